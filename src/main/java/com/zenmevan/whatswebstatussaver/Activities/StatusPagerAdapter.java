/*
 * Supplies the three top-level StatusSaver pages. TITLES sets both the page count and the labels,
 * so the order of getItem and of TITLES must change together.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.status.ui.SavedMediaTabsFragment;
import app.status.ui.StatusImagesFragment;
import app.status.ui.StatusVideosFragment;

/**
 * The StatusSaver tabs: 0 status images, 1 status videos, 2 saved media. ImageViewer and
 * VideoPlayer read these numbers from StatusSaver.viewPager.
 */
public class StatusPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Images", "Videos", "Saved"};

    public StatusPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new StatusImagesFragment();
        }
        // Every position from 2 up falls through to the saved-media tabs. getCount keeps the pager
        // to positions 0 through 2.
        return position == 1 ? new StatusVideosFragment() : new SavedMediaTabsFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
