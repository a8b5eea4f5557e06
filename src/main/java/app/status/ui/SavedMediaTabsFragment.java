/*
 * Hosts the saved-media screen as tabs over a ViewPager whose pages come from MediaTabsAdapter.
 * The adapter is built on the child fragment manager, so its pages are nested inside this
 * fragment. The tab layout, pager and adapter sit in static fields, so other classes can reach
 * them after onCreateView runs, and each new view replaces them.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.status.saver.adapters.MediaTabsAdapter;

import com.google.android.material.tabs.TabLayout;
import com.zenmevan.whatswebstatussaver.R;

public class SavedMediaTabsFragment extends Fragment {

    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    private View rootView;
    public static MediaTabsAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_save, container, false);

        FragmentActivity activity = getActivity();

        tabLayout = rootView.findViewById(R.id.idSaveTablayout);
        viewPager = rootView.findViewById(R.id.idSaveViewPager);

        // The adapter is attached here and its tabs linked, so the saved tabs show however the
        // screen is reached.
        pagerAdapter = new MediaTabsAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Fills the tabs from the pager adapter's page titles and keeps tab selection and page
        // selection in step, so the adapter is set on the pager first.
        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }
}
