/*
 * Checks the promo tab and the share dialog. A promo cell shows its name and an image whose first
 * pixel must match, and a click opens the store page: as a market URI while Robolectric does not
 * check activities, and as the web address once no activity answers market URIs but a browser
 * answers https ones. The share dialog's Twitter button closes it and opens a tweet URI, the
 * share-all button opens a chooser around a plain-text send, and the Facebook button closes it and
 * starts nothing.
 */
package com.dornelix.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dornelix.livewallpaper.actvt.ActiStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAppsAndShareTest {
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.dornelix.livewallpaper";

    @Test
    public void morePromosShowNameAndImageAndOpenTheirStorePage() {
        ActiStart activity = App.start();
        GridView promos = App.page(activity, 3).findViewById(R.id.promo_list);
        // Two child views mean the GridView has laid out both promos, so getChildAt(0) and
        // getChildAt(1) are real cells.
        App.waitUntil("promos", () -> promos.getAdapter().getCount() == 2 && promos.getChildCount() == 2);
        assertEquals("Poke Clock", ((TextView) promos.getChildAt(0).findViewById(R.id.tvProgramNameMAHAds)).getText());
        ImageView image = promos.getChildAt(0).findViewById(R.id.ivProgramImgMAHAds);
        App.waitUntil("promo image", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF00968C);

        promos.getChildAt(0).performClick();
        assertEquals(Uri.parse("market://details?id=com.dornelix.pokeclock"), shadowOf(activity).getNextStartedActivity().getData());

        // Where no store app answers, the page opens on the web.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, which sends Utils.showMarket to its https fallback.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        // The browser answers only VIEW intents with the default category and the https scheme, so
        // the market URI still fails.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        promos.getChildAt(1).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.dornelix.pokepuzzle"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareDialogTweetsSharesTheStoreLinkOrCloses() {
        ActiStart activity = App.start();

        DialogFragment dialog = App.share(activity);
        dialog.getDialog().findViewById(R.id.share_button_twitter).performClick();
        App.idle();
        assertFalse(dialog.isAdded());
        // getNextStartedActivity removes the intent it returns, so each later read sees only what
        // was started after it.
        Uri tweet = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("twitter.com", tweet.getHost());
        assertEquals("I love Poke Wallpapers! You have to try it! \n #poke", tweet.getQueryParameter("text"));
        assertEquals(STORE_LINK, tweet.getQueryParameter("url"));

        App.share(activity).getDialog().findViewById(R.id.share_button_all).performClick();
        App.idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The send text must end with the store link; the wording before that is not checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_LINK));

        dialog = App.share(activity);
        dialog.getDialog().findViewById(R.id.share_button_facebook).performClick();
        App.idle();
        assertFalse(dialog.isAdded());
        // Null confirms that the Facebook button started nothing after the chooser was read above.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
