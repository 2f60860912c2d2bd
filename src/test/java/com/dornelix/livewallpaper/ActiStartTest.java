/*
 * Starts ActiStart the way the launcher does and checks the four tabs, their first and last titles
 * and the pager's page count, then opens the share dialog through the action bar.
 */
package com.dornelix.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.dornelix.livewallpaper.actvt.ActiStart;
import com.dornelix.livewallpaper.fragmetnsdg.ShareDialogFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActiStartTest {

    @Test
    public void startsWithFourTabsAndSharesFromTheActionBar() {
        ActiStart activity = App.start();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Live", tabs.getTabAt(0).getText());
        assertEquals("More apps", tabs.getTabAt(3).getText());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());

        // App.share clicks the view showing "Share" and looks up the fragment tagged "share", so
        // this checks that wiring as well as that the dialog is showing.
        DialogFragment dialog = App.share(activity);
        assertTrue(dialog instanceof ShareDialogFragment);
        assertTrue(dialog.getDialog().isShowing());
    }
}
