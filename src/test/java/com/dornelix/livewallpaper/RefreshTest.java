/*
 * Checks that the connect button reloads a grid's feed. withFeed rewrites a feed file under
 * stubs/feeds for the length of a block and then restores its bytes; refreshed waits for the
 * three-entry sample feed, swaps in a one-entry feed and presses the connect button until the grid
 * holds one cell.
 */
package com.dornelix.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornelix.livewallpaper.actvt.ActiStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    /** Serves this feed in place of the sample one at path while refresh runs, then puts it back. */
    private static void withFeed(String path, String feed, Runnable refresh) throws IOException {
        Path file = Paths.get("stubs/feeds", path);
        // The sample bytes are read first so the finally block can put back exactly what was
        // there, even if refresh throws or times out.
        byte[] sample = Files.readAllBytes(file);
        try {
            Files.write(file, feed.getBytes(StandardCharsets.UTF_8));
            refresh.run();
        } finally {
            Files.write(file, sample);
        }
    }

    /** Waits for the first feed, then presses the connect button and waits for the new one-entry feed. */
    private static RecyclerView refreshed(ActiStart activity, int tab, String path, String feed) throws IOException {
        View page = App.page(activity, tab);
        RecyclerView grid = page.findViewById(R.id.rv_images);
        App.waitUntil("first feed", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        withFeed(path, feed, () -> {
            page.findViewById(R.id.connect_button).performClick();
            App.waitUntil("new feed", () -> grid.getAdapter().getItemCount() == 1);
        });
        return grid;
    }

    @Test
    public void aFailedExclusiveFeedGivesWayToTheConnectButtonWhichLoadsIt() throws IOException {
        ActiStart activity = App.start();
        // A one-element array gives the lambda a slot it can fill while the variable itself stays
        // effectively final.
        View[] page = new View[1];
        // The exclusive feed is broken only while tab 2 is first shown, so its first load fails;
        // the file is restored before the connect button is pressed.
        withFeed("urls_images/poke7E/url", "not a feed", () -> {
            page[0] = App.page(activity, 2);
            App.waitUntil("connect layout", () -> page[0].findViewById(R.id.simpleSwipeRefreshLayoutGone2).getVisibility() == View.VISIBLE);
        });
        // After the failed load the loading panel is gone, not merely invisible.
        assertEquals(View.GONE, page[0].findViewById(R.id.loadingPanel).getVisibility());
        RecyclerView grid = page[0].findViewById(R.id.rv_images);
        page[0].findViewById(R.id.connect_button).performClick();
        // The retry reads the restored sample feed of three entries, and the grid becomes visible
        // again.
        App.waitUntil("feed", () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void refreshShowsAndOpensTheNewFeedInTheLiveAndWallpaperGrids() throws IOException {
        ActiStart activity = App.start();
        String teal = "https://wallpapers.example/img/teal_";
        App.tap(refreshed(activity, 0, "urls_images/pokelive/url", "[{\"name\":\"Teal\",\"url\":{\"small\":\"" + teal
                + "small.png\",\"big\":\"" + teal + "big.png\",\"urlVideo\":\"https://wallpapers.example/video/teal.mp4\"}}]"), 0);
        // Tapping the single Teal cell stores its video address under "random_string" in the
        // "remove ads" preferences.
        assertEquals("https://wallpapers.example/video/teal.mp4", activity.getSharedPreferences("remove ads",
                Context.MODE_PRIVATE).getString("random_string", null));
        // Consumes the intent that the live tap started, so the next read gets the viewer intent
        // from the wallpaper grid.
        shadowOf(activity).getNextStartedActivity(); // the live-wallpaper chooser

        String yellow = "https://images.example/img/yellow_";
        App.tap(refreshed(activity, 1, "urls_images/poke7/url", "[{\"name\":\"Yellow\",\"url\":{\"small\":\"" + yellow
                + "small.png\",\"big\":\"" + yellow + "big.png\"}}]"), 0);
        // The viewer's key list holds only the Yellow big image, which shows that the tap reads
        // the refreshed list.
        assertEquals(Collections.singletonList(yellow + "big.png"),
                shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("key"));
    }
}
