/*
 * Checks what a tap on each grid leads to. A live cell stores its video address and asks to change
 * to VideoWallpaperService, whose engine then plays that video looping and releases the player
 * when the surface goes. A wallpaper cell or an unlocked exclusive cell opens AnimeWallpap with
 * the list and the index, and setsWallpaper checks that the viewer shows and sets the expected
 * image. With ads loaded, one ad cell joins each grid and shifts the later cells down by one;
 * locked exclusive cells open a dialog instead.
 */
package com.dornelix.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dornelix.livewallpaper.actvt.ActiStart;
import com.dornelix.livewallpaper.actvt.AnimeWallpap;
import com.dornelix.livewallpaper.actvt.VideoWallpaperService;
import com.dornelix.livewallpaper.lemodell.GridImage;
import com.facebook.ads.NativeAdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpapersTest {
    private static final String LIVE = "https://wallpapers.example/";

    private static RecyclerView filledGrid(ActiStart activity, int tab) {
        RecyclerView grid = App.page(activity, tab).findViewById(R.id.rv_images);
        // Three cells is the size of the sample feed; the extra idle lets the grid finish laying
        // out its cells before a tap.
        App.waitUntil("grid " + tab, () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        App.idle();
        return grid;
    }

    /** Opens the viewer with the intent that a grid started, and sets its image as the wallpaper. */
    private static void setsWallpaper(Intent viewer, int colour) {
        AnimeWallpap activity = Robolectric.buildActivity(AnimeWallpap.class, viewer).setup().get();
        ImageView image = activity.findViewById(R.id.image);
        // Waits until Glide has put a bitmap in the view whose top-left pixel equals the colour
        // expected for that entry.
        App.waitUntil("big image", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == colour);

        activity.findViewById(R.id.set_wallpaper).performClick();
        WallpaperManager wallpaper = WallpaperManager.getInstance(activity);
        // Setting the wallpaper happens in a second bitmap load, so the test waits until the
        // shadow WallpaperManager holds a system bitmap.
        App.waitUntil("wallpaper", () -> shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap set = shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The set bitmap must have height 160 and the same top-left colour, so what was set is the
        // viewer's own image.
        assertEquals(160, set.getHeight());
        assertEquals(colour, set.getPixel(0, 0));
    }

    @Test
    public void liveTapStoresTheVideoAndItsWallpaperPlaysItLooping() {
        ActiStart activity = App.start();
        // Position 2 of the live grid, with no ads, is the entry whose video is blue.mp4.
        App.tap(filledGrid(activity, 0), 2);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, VideoWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        String video = activity.getSharedPreferences("remove ads", Context.MODE_PRIVATE).getString("random_string", null);
        assertEquals(LIVE + "video/blue.mp4", video);

        // Registers a 1000 ms duration and no preparation delay for the video, so the shadow
        // player can take the source and prepareAsync completes on the next idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer the engine creates, since the engine keeps its player private.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        WallpaperService.Engine engine = Robolectric.setupService(VideoWallpaperService.class).onCreateEngine();
        // The engine is given its own holder as the created surface; the idle after it lets
        // onPrepared run and start playback.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        App.idle();

        MediaPlayer player = players.get(0);
        assertEquals(DataSource.toDataSource(video), shadowOf(player).getDataSource());
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        // END is the state of a released player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void wallpaperTapOpensTheViewerWhichSetsTheBigImage() {
        ActiStart activity = App.start();
        App.tap(filledGrid(activity, 1), 1);

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnimeWallpap.class.getName(), viewer.getComponent().getClassName());
        // Tapping position 1 passes id 1 and every big address of the grid, in feed order.
        assertEquals(1, viewer.getIntExtra("id", -1));
        assertEquals(Arrays.asList("https://images.example/img/orange_big.png", "https://images.example/img/purple_big.png",
                "https://images.example/img/teal_big.png"), viewer.getStringArrayListExtra("key"));
        setsWallpaper(viewer, 0xFF8C32B4);
    }

    @Test
    public void withAdsInTheGridsATapOpensItsOwnWallpaperAndAnAdCellNothing() {
        // hold keeps the ad answers back until fill; the finally block releases them even if start
        // throws.
        NativeAdsManager.hold();
        ActiStart activity;
        try {
            activity = App.start();
        } finally {
            NativeAdsManager.fill(6); // answered whether the feeds are in yet or not
        }
        RecyclerView live = App.page(activity, 0).findViewById(R.id.rv_images);
        App.waitUntil("live grid with its ad", () -> live.getAdapter().getItemCount() == 4);
        App.tap(live, 1);
        // Position 1 is the ad cell here, so the tap starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        App.tap(live, 3);
        // Position 3 is feed entry 2 moved down by the ad, so the blue video is stored as in the
        // test without ads.
        assertEquals(LIVE + "video/blue.mp4", activity.getSharedPreferences("remove ads", Context.MODE_PRIVATE)
                .getString("random_string", null));

        RecyclerView stills = App.page(activity, 1).findViewById(R.id.rv_images);
        App.waitUntil("wallpaper grid with its ad", () -> stills.getAdapter().getItemCount() == 4);
        App.tap(stills, 0);
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("id", -1));
        App.tap(stills, 3);
        // Positions before the ad keep their index; position 3 maps to id 2 because one ad cell
        // comes earlier.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("id", -1));

        // Paged away and back, both grids load ads again over the lists that they kept.
        App.page(activity, 3);
        NativeAdsManager.hold();
        try {
            App.page(activity, 1);
        } finally {
            NativeAdsManager.fill(6);
        }
        // Looked up from the page's current view rather than reusing stills.
        RecyclerView again = App.page(activity, 1).findViewById(R.id.rv_images);
        App.waitUntil("wallpaper grid again", () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 4);
        App.tap(again, 0);
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("id", -1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void exclusiveOpensUnlockedPositionsAndAsksForTheOthers() {
        // Stored with commit, which writes synchronously, before the activity starts; with "[0,2]"
        // the test expects positions 0 and 2 to open and position 1 to be locked.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("try", "[0,2]").commit();
        ActiStart activity = App.start();
        RecyclerView grid = filledGrid(activity, 2);

        App.tap(grid, 2);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        // A num of 2 tells AnimeWallpap to read key as a GridImage list rather than as address
        // strings.
        assertEquals(2, viewer.getIntExtra("num", 0));
        assertEquals(2, viewer.getIntExtra("id", -1));
        List<GridImage> images = (List<GridImage>) viewer.getSerializableExtra("key");
        assertEquals("https://wallpaper-feed.example/img/blue_big.png", images.get(2).getBig());
        setsWallpaper(viewer, 0xFF2850DC);

        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL}) {
            App.tap(grid, 1);
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            // A locked cell starts nothing and shows an AlertDialog asking the user to watch a
            // video.
            assertTrue(App.shows(ask.getWindow(), "Watch video for unlock wallpaper"));
            ask.getButton(button).performClick();
            App.idle();
            // Both the positive and the neutral button must close the dialog; each pass taps the
            // locked cell afresh.
            assertFalse(ask.isShowing());
        }
    }
}
