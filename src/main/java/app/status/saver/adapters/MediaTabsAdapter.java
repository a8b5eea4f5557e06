/*
 * Supplies the two pages of the saved-media tab. TITLES sets both the page count and the tab
 * labels, so it must stay in step with the order that getItem returns.
 */
package app.status.saver.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.status.ui.SavedImagesFragment;
import app.status.ui.SavedVideosFragment;

/**
 * The nested tabs of the saved-media tab: 0 saved images, 1 saved videos.
 */
public class MediaTabsAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Images", "Videos"};

    public MediaTabsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the saved-videos fragment. Since getCount returns 2,
        // the pager only asks for positions 0 and 1.
        return position == 0 ? new SavedImagesFragment() : new SavedVideosFragment();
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
