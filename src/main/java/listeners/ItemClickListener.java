/*
 * Routes a tapped row's item by kind, casting it to the type that kind expects: a ShopApp's
 * storeUrl opens in a viewer, a Track goes to MainActivity.play, and any other kind opens
 * PlaylistDetailActivity.
 */
package listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import com.syvitec.loopsic.MainActivity;
import com.syvitec.loopsic.PlaylistDetailActivity;

import java.util.function.Consumer;

import app.model.Track;
import model.ShopApp;

/**
 * A tapped row: 0 opens a shop app's store page, 1 plays or pauses a loop on the Loops screen,
 * 16 opens a playlist.
 */
public final class ItemClickListener implements Consumer {
    public final Context context;
    public final int kind;

    public ItemClickListener(final Context context, final int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void accept(final Object item) {
        switch (kind) {
            case 0:
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((ShopApp) item).storeUrl)));
                break;
            case 1:
                ((MainActivity) context).play((Track) item);
                break;
            default:
                // The item is an id-name Pair; its first is unboxed to long so the extra is stored
                // as a long under playlistId.
                context.startActivity(new Intent(context, PlaylistDetailActivity.class)
                        .putExtra("playlistId", (long) (Long) ((Pair) item).first));
        }
    }
}
