/*
 * Test helpers that drive ActiStart under Robolectric. Each helper that touches the UI runs the
 * main looper afterwards through idle, and waitUntil mixes short real sleeps with idles so that
 * work finishing on other threads can post its results and be seen.
 */
package com.dornelix.livewallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornelix.livewallpaper.actvt.ActiStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does, and lets the main thread run while the feeds answer. */
final class App {

    static ActiStart start() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent builds the activity as the launcher would start it; setup
        // takes it through create, start and resume and makes it visible.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(ActiStart.class, launch).setup().get();
    }

    /** Shows tab i and returns its fragment's view. */
    static View page(ActiStart activity, int i) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(i, false);
        idle();
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", which
        // is how the page's fragment is found.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
    }

    /** Opens the share dialog from the Share item in the action bar. */
    static DialogFragment share(ActiStart activity) {
        // found collects views whose text contains "Share", ignoring case; the first such view is
        // clicked.
        found(activity.getWindow(), "Share").get(0).performClick();
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
    }

    /** Taps the grid cell at this position as a finger would. */
    static void tap(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        idle();
        View cell = grid.getLayoutManager().findViewByPosition(position);
        // The cell's centre in the grid's coordinates: a cell at left 0 and width 200 gives x 100.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down at the same point 50 ms later, which the grid handles as a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static boolean shows(Window window, String text) {
        return !found(window, text).isEmpty();
    }

    private static ArrayList<View> found(Window window, String text) {
        ArrayList<View> found = new ArrayList<>();
        window.getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    static void idle() {
        // Advances the main looper's clock by 100 ms, running every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets a second of background work (images on their way) finish. */
    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitUntil("a second", () -> System.currentTimeMillis() > end);
    }

    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before each sleep, so one that is already true returns at once;
        // otherwise it polls every 20 ms of real time, idling between polls, and fails after 20
        // seconds.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
