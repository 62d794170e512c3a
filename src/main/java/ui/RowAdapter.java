/*
 * Binds a list of mixed items to CheckedTextView rows: the item's type picks the text, the
 * optional checked predicate drives the check mark, and a row's click hands its item to onClick.
 * The adapter keeps the list it was given, so callers change that list and then notify the
 * adapter.
 */
package ui;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitec.loopsic.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import app.model.Track;
import listeners.ItemClickListener;
import model.ShopApp;

/**
 * One row a loop, playlist or shop app. A tap hands the row's item to onClick; where checked is
 * given, the row shows whether it holds for the item.
 */
public class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {
    public final List items;
    public final Consumer onClick;
    public final Predicate checked;

    public RowAdapter(final List items, final Consumer onClick, final Predicate checked) {
        this.items = items;
        this.onClick = onClick;
        this.checked = checked;
    }

    /**
     * Builds an adapter with no check marks.
     */
    public RowAdapter(final Context context, final List items, final Consumer onClick) {
        this(items, onClick, null);
    }

    /** The shop's list: a tap opens the app's store page. */
    public RowAdapter(final Context context) {
        // Starts with an empty list of its own; callers fill items and notify.
        this(context, new ArrayList(), new ItemClickListener(context, 0));
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final Object item = items.get(position);
        final CheckedTextView title = holder.title;
        if (item instanceof Track) {
            title.setText(((Track) item).title);
        } else if (item instanceof ShopApp) {
            final ShopApp app = (ShopApp) item;
            // A shop app reads as its title, a dot and the free or paid label.
            title.setText(app.title + " · " + title.getContext().getString(app.free ? R.string.shop_free : R.string.shop_paid));
        } else {
            // Anything else is cast to a Pair whose second is the name, as getPlaylists returns
            // them.
            title.setText((String) ((Pair) item).second);
        }
        // With no predicate the check mark drawable is removed, so plain lists show none.
        if (checked == null) {
            title.setCheckMarkDrawable(null);
        } else {
            title.setChecked(checked.test(item));
        }
        // Set on every bind because a recycled row now holds a different item.
        title.setOnClickListener(v -> onClick.accept(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final CheckedTextView title;

        public Holder(final View view) {
            super(view);
            title = view.findViewById(R.id.rowTitle);
        }
    }
}
