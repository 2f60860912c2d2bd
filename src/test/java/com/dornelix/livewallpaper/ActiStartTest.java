package com.dornelix.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.dornelix.livewallpaper.actvt.ActiStart;
import com.dornelix.livewallpaper.fragmetnsdg.S_fragmentss;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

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

        ArrayList<View> share = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_TEXT);
        share.get(0).performClick();
        App.idle();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
        assertTrue(dialog instanceof S_fragmentss);
        assertTrue(dialog.getDialog().isShowing());
    }
}
