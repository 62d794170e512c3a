/*
 * Shows a catalog of apps read from a bundled apps.json. The file is looked up first in assets and
 * then as a raw resource named apps, and this app's own package is filtered out. Each entry's
 * appId, title, iconUrl, storeUrl and free flag become a ShopApp placed into the adapter's items.
 * A missing or unparsable catalog is logged and the adapter's items are left unchanged. Both
 * onCreate and onResume select the shop item on the bottom bar with suppressNavCallbacks raised.
 */
package com.syvitec.loopsic;

import actions.ActivityAction;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationBarView;

import model.ShopApp;

import navigation.NavItemListener;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.PackageNameFilter;
import ui.RowAdapter;

public class ShopActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    public RecyclerView recyclerView;
    public RowAdapter adapter;

    // Bottom nav callback'lerini yutmamak için flag
    public boolean suppressNavCallbacks = false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        recyclerView = findViewById(R.id.shopRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new RowAdapter(this);
        recyclerView.setAdapter(adapter);

        NavigationBarView nav = findViewById(R.id.bottomNavigation);
        if (nav != null) {
            suppressNavCallbacks = true;
            // The flag is raised only when the bar exists. The listener is attached before the
            // selection, so that selection reaches it while the flag is set.
            nav.setOnItemSelectedListener(new NavItemListener(this, 26));
        }
        nav.setSelectedItemId(R.id.nav_shop);
        suppressNavCallbacks = false;

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.menu_shop));
        }

        try {
            String json = loadAppsJsonFromAssets();
            if (json == null) {
                // getIdentifier returns 0 when no raw resource named apps is packaged, and then
                // the raw loader is skipped.
                int id = getResources().getIdentifier("apps", "raw", getPackageName());
                if (id != 0) json = loadAppsJsonFromRaw(id);
            }
            // Throwing here sends the not-found case to the same catch as a parse error, so both
            // end in one error log line.
            if (json == null) throw new IllegalStateException("apps.json not found in assets or res/raw");
            android.util.Log.d("Shop", "apps.json length=" + json.length());
            JSONObject root = new JSONObject(json);
            JSONArray arr = root.getJSONArray("apps");
            java.util.ArrayList apps = new java.util.ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                ShopApp app = new ShopApp();
                app.appId = o.optString("appId");
                app.title = o.optString("title");
                app.iconUrl = o.optString("iconUrl");
                app.storeUrl = o.optString("storeUrl");
                // An entry without "free" counts as free. Missing string fields become empty
                // strings through optString.
                app.free = o.optBoolean("free", true);
                o.optString("tagline", null);
                apps.add(app);
            }
            String ourPkg = getPackageName();
            apps.removeIf(new PackageNameFilter(ourPkg));
            java.util.List items = adapter.items;
            // The list is cleared and refilled in place only after every entry has parsed. A
            // failure partway through therefore leaves the old items untouched.
            items.clear();
            items.addAll(apps);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            android.util.Log.e("Shop", "Catalog load error", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Shop için nav seçimini güncelle (suppress ederek; programatik seçim geri besleme döngüsünü önler)
        NavigationBarView nav = findViewById(R.id.bottomNavigation);
        // The flag is raised before selecting and is not lowered here. The posted ActivityAction
        // runs from the bar's message queue after onResume returns.
        suppressNavCallbacks = true;
        nav.setSelectedItemId(R.id.nav_shop);
        nav.post(new ActivityAction(this, 17));
        // This rebinds every row on each resume without changing the items.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public final String loadAppsJsonFromAssets() {
        try (java.io.InputStream is = getAssets().open("apps.json");
             java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(is, java.nio.charset.StandardCharsets.UTF_8))) {
            // Lines are joined with "\n", so the original line endings and any final newline are
            // dropped. Returning null on any error lets onCreate fall back to the raw resource.
            return r.lines().collect(java.util.stream.Collectors.joining("\n"));
        } catch (Exception ignored) { return null; }
    }

    public final String loadAppsJsonFromRaw(int resId) {
        try (java.io.InputStream is = getResources().openRawResource(resId);
             java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(is, java.nio.charset.StandardCharsets.UTF_8))) {
            // The raw resource is read the same way as the asset. A null result here makes
            // onCreate throw its not-found exception.
            return r.lines().collect(java.util.stream.Collectors.joining("\n"));
        } catch (Exception ignored) { return null; }
    }
}
