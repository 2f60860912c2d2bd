/*
 * Checks the feed-driven grids online and offline. Online, each of the first three tabs must reach
 * exactly three cells and hide its loading panel, and the promo tab must reach two entries.
 * Offline, with no active network set before start, each grid stays invisible behind the offline
 * layout; the connect button and a grid tap both show the no-connection message, and the tap
 * starts nothing.
 */
package com.dornelix.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornelix.livewallpaper.actvt.ActiStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    @Test
    public void eachGridFillsFromItsFeedWithoutTheBrokenEntry() {
        ActiStart activity = App.start();
        for (int tab = 0; tab < 3; tab++) {
            View page = App.page(activity, tab);
            RecyclerView grid = page.findViewById(R.id.rv_images);
            View loading = page.findViewById(R.id.loadingPanel);
            App.waitUntil("grid " + tab, () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
            App.waitUntil("thumbnail " + tab, () -> loading.getVisibility() != View.VISIBLE);
        }
        GridView promos = App.page(activity, 3).findViewById(R.id.promo_list);
        App.waitUntil("promos", () -> promos.getAdapter().getCount() == 2);
    }

    @Test
    public void offlineGridsShowTheOfflineLayoutAndTheConnectButtonSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before the activity exists, so every fragment sees no network from its first check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActiStart activity = App.start();

        for (int tab = 0; tab < 3; tab++) {
            View page = App.page(activity, tab);
            assertEquals(View.INVISIBLE, page.findViewById(R.id.rv_images).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.simpleSwipeRefreshLayoutGone2).getVisibility());
            // Not visible covers both INVISIBLE and GONE.
            assertTrue(page.findViewById(R.id.loadingPanel).getVisibility() != View.VISIBLE);
        }
        App.page(activity, 1).findViewById(R.id.connect_button).performClick();
        App.idle();
        assertTrue(App.shows(activity.getWindow(), "No Internet Connection"));
        // The message is expected to leave the window by itself, so it is not a lasting view.
        App.waitUntil("the message to go", () -> !App.shows(activity.getWindow(), "No Internet Connection"));

        // The feed still arrives behind the offline layout; a cell tapped there says so too.
        RecyclerView grid = App.page(activity, 0).findViewById(R.id.rv_images);
        // Waiting for three cells shows that the feed loaded even though the grid is not visible.
        App.waitUntil("grid", () -> grid.getAdapter().getItemCount() == 3);
        App.tap(grid, 0);
        assertTrue(App.shows(activity.getWindow(), "No Internet Connection"));
        // Null means the tap started no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
