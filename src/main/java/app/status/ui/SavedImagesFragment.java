/*
 * Shows saved image files from a folder on external storage in a two-column grid that the user can
 * refresh by swiping. loadImages fills the shared static images list from that folder, newest
 * first. setUpRecycler then builds a fresh ImageAdapter over the list and attaches it.
 * onCreateView must run before setUpRecycler, because it sets the recycler and activity that
 * setUpRecycler uses. onResume rebuilds the grid each time the fragment comes back, and
 * refreshList closes any action mode, rebuilds the grid and stops the spinner.
 */
package app.status.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.status.saver.adapters.ImageAdapter;
import app.status.saver.models.MediaFile;

import com.google.android.material.tabs.TabLayout;
import com.zenmevan.whatswebstatussaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SavedImagesFragment extends Fragment {

    /**
     * Static, so other classes can reach the current adapter and list beyond this fragment
     * instance; every setUpRecycler call replaces the adapter.
     */
    public static ImageAdapter imageAdapter;
    public static ArrayList<MediaFile> images = new ArrayList<>();
    private View rootView;
    FragmentActivity activity;
    SwipeRefreshLayout swipeRefresh;
    ActionMode actionMode;
    private RecyclerView recyclerView;


    private void setUpRecycler() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        loadImages();
        // The third argument is true on the saved-media screens and false on the status screens.
        imageAdapter = new ImageAdapter(activity, images, true);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a non-null intent reloads, and both the OK result and the
        // cancelled result lead to the same reload.
        if (requestCode == 1 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                refreshList();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                refreshList();
            }
        }
    }

    @Override
    public void onResume() {
        // Rebuilding on every resume means images saved or deleted elsewhere show up when the user
        // returns.
        setUpRecycler();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_save_image, container, false);
        activity = getActivity();
        swipeRefresh = rootView.findViewById(R.id.ref);
        recyclerView = rootView.findViewById(R.id.recyclerview_wa_image);

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.idSaveTablayout);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.idSaveViewPager);

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        return rootView;
    }


    public void loadImages() {
        // The path is the external storage root, then the app_name string, then Images/; for
        // example, root /storage/emulated/0 and app name X give /storage/emulated/0/X/Images/.
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getActivity().getResources().getString(com.wang.avi.R.string.app_name) + File.separator + "Images/";
        File target = new File(dirPath);
        // listFiles returns null when the folder is missing or unreadable, and the null check
        // below then leaves the list empty.
        File[] listFile = target.listFiles();
        // The list is cleared before filling so that repeated loads do not duplicate entries in
        // the shared static list.
        images.clear();
        if (listFile != null) {
            // Sorts by modification time, ascending; files with times 100, 300 and 200 end up in
            // the order 100, 200, 300.
            Arrays.sort(listFile, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (File mediafiles : listFile) {
                // The suffix match is case-sensitive, so a name ending in .JPG is skipped.
                if (mediafiles.getName().endsWith(".jpg") || mediafiles.getName().endsWith(".jpeg") || mediafiles.getName().endsWith(".png")) {
                    images.add(new MediaFile(mediafiles.getAbsolutePath()));
                }
            }
        }
        // The listing is sorted oldest-first above, so reversing it puts the newest first.
        if (images.size() > 0) {
            Collections.reverse(images);
        }
    }

    public void refreshList() {
        if (actionMode != null) {
            actionMode.finish();
        }
        setUpRecycler();
        // Stops the swipe indicator once the reload, which runs synchronously, has finished;
        // without this call it keeps spinning.
        swipeRefresh.setRefreshing(false);
    }
}
