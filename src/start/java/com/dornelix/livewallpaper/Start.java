/*
 * Starts ActiStart and walks every tab. For the three grid tabs it waits until the loading panel
 * is no longer visible and records the adapter's cell count; for the promo tab it waits for promos
 * and records each name with its getPlay value. After a further second it draws the whole window
 * into a PNG named after the tab and prints a line such as "Live: N cells; picture
 * target/start/tab0.png".
 */
package com.dornelix.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dornelix.livewallpaper.actvt.ActiStart;
import com.dornelix.livewallpaper.apps_moree.ItemPromo;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): ActiStart under Robolectric from its launcher intent. It lets the feeds and
 * thumbnails arrive, prints what each grid holds and saves a picture of each tab under
 * target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        ActiStart activity = App.start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        File pictures = new File("target/start");
        // mkdirs reports false when the directory already exists; its result is not needed.
        pictures.mkdirs();
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            View page = App.page(activity, tab);
            StringBuilder holds = new StringBuilder();
            // Tabs 0 to 2 hold rv_images grids; any later tab is read as the promo GridView.
            if (tab < 3) {
                RecyclerView grid = page.findViewById(R.id.rv_images);
                View loading = page.findViewById(R.id.loadingPanel);
                App.waitUntil("thumbnails", () -> loading.getVisibility() != View.VISIBLE);
                holds.append(grid.getAdapter().getItemCount()).append(" cells");
            } else {
                ListAdapter promos = ((GridView) page.findViewById(R.id.promo_list)).getAdapter();
                App.waitUntil("promos", () -> promos.getCount() > 0);
                for (int i = 0; i < promos.getCount(); i++) {
                    ItemPromo promo = (ItemPromo) promos.getItem(i);
                    holds.append(i == 0 ? "" : ", ").append(promo.getName()).append(" (").append(promo.getPlay()).append(")");
                }
            }
            // Gives images still arriving a moment before the picture is drawn.
            App.settle();
            File picture = new File(pictures, "tab" + tab + ".png");
            save(activity.getWindow().getDecorView(), picture);
            System.out.println(tabs.getTabAt(tab).getText() + ": " + holds + "; picture " + picture);
        }
    }

    private static void save(View root, File file) throws IOException {
        // Sized to the decor view as laid out, so the picture covers the whole window; drawing
        // yields real pixels because of the native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
