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
import com.dornelix.livewallpaper.fragmetnsdg.EX_fragmen;
import com.dornelix.livewallpaper.fragmetnsdg.M_fragmen;
import com.dornelix.livewallpaper.fragmetnsdg.S_fragmentss;
import com.dornelix.livewallpaper.fragmetnsdg.W_fragmentsss;
import com.dornelix.livewallpaper.fragmetnsdg.W_fragmentsss2;

/**
 * The start: the app's screens as tabs, and a Share item in the action bar.
 */
public class ActiStart extends AppCompatActivity {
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
                        return new W_fragmentsss();
                    case 1:
                        return new W_fragmentsss2();
                    case 2:
                        return new EX_fragmen();
                    default:
                        return new M_fragmen();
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
        menu.add("Share").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        new S_fragmentss().show(getSupportFragmentManager(), "share");
        return true;
    }
}
