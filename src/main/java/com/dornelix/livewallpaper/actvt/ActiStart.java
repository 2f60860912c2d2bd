/*
 * Builds the main screen: a ViewPager whose adapter makes one fragment per entry of TITLES, linked
 * to a TabLayout that takes each tab's text from getPageTitle. The action bar gets a single Share
 * item, and choosing a menu item opens ShareDialogFragment.
 */
package com.dornelix.livewallpaper.actvt;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dornelix.livewallpaper.R;
import com.dornelix.livewallpaper.fragmetnsdg.ExclusiveFragment;
import com.dornelix.livewallpaper.fragmetnsdg.LiveWallpapersFragment;
import com.dornelix.livewallpaper.fragmetnsdg.MoreAppsFragment;
import com.dornelix.livewallpaper.fragmetnsdg.ShareDialogFragment;
import com.dornelix.livewallpaper.fragmetnsdg.WallpapersFragment;

/**
 * The start: the app's screens as tabs, and a Share item in the action bar.
 */
public class ActiStart extends AppCompatActivity {
    /**
     * The length of this array sets the page count and its order sets the tab texts, so a new tab
     * needs an entry here and a case in getItem.
     */
    private static final String[] TITLES = {"Live", "Wallpapers", "Exclusive", "More apps"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_start);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new LiveWallpapersFragment();
                    case 1:
                        return new WallpapersFragment();
                    case 2:
                        return new ExclusiveFragment();
                    // Position 3, and any position past the named cases, gets MoreAppsFragment.
                    default:
                        return new MoreAppsFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps Share in the bar itself, where a view carrying its text can
        // be found and clicked.
        menu.add("Share").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is not checked, so any menu selection opens the dialog; the "share" tag lets
        // the fragment manager find it again.
        new ShareDialogFragment().show(getSupportFragmentManager(), "share");
        return true;
    }
}
