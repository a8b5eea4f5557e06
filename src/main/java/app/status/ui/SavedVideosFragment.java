/*
 * Shows saved video files from a folder on external storage in a two-column grid with swipe
 * refresh, working the same way as the saved images screen. loadVideos fills the shared static
 * videos list, and setUpRecycler wraps it in a fresh VideoAdapter each time it runs. onCreateView
 * must run before setUpRecycler, because it sets the recycler and activity. onResume rebuilds the
 * grid on every return, and refreshList ends any action mode, rebuilds the grid and stops the
 * spinner.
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

import app.status.saver.adapters.VideoAdapter;
import app.status.saver.models.MediaFile;

import com.google.android.material.tabs.TabLayout;
import com.zenmevan.whatswebstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class SavedVideosFragment extends Fragment {

    /**
     * Static list that other classes can reach; loadVideos clears and refills this same object
     * rather than replacing it.
     */
    public static ArrayList<MediaFile> videos = new ArrayList<>();
    public static VideoAdapter videoAdapter;
    private View rootView;
    FragmentActivity activity;
    SwipeRefreshLayout swipeRefresh;
    ActionMode actionMode;
    private RecyclerView recyclerView;


    private void setUpRecycler() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        loadVideos();
        // A new adapter is built on every setup, so any state kept in the old adapter is dropped.
        videoAdapter = new VideoAdapter(activity, videos, true);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with an intent present triggers a reload whether the result is OK or
        // cancelled; other codes or a null intent change nothing.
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
        // Rebuilt on each resume, so the grid reflects files added or removed while the fragment
        // was hidden.
        setUpRecycler();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_save_video, container, false);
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

    public void loadVideos() {
        // Same path layout as the images folder but ending in Videos/; for example,
        // /storage/emulated/0/X/Videos/ for app name X.
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getActivity().getResources().getString(com.wang.avi.R.string.app_name) + File.separator + "Videos/";
        File target = new File(dirPath);
        // Null when the folder does not exist, in which case the list is left empty.
        File[] listFile = target.listFiles();
        videos.clear();
        if (listFile != null) {
            // No sorting here, so the order is whatever listFiles returns, and File does not
            // promise any particular order.
            for (File mediafiles : listFile) {
                // Case-sensitive suffix match on .mp4, .mkv and .avi; every other file is skipped.
                if (mediafiles.getName().endsWith(".mp4") || mediafiles.getName().endsWith(".mkv") || mediafiles.getName().endsWith(".avi")) {
                    videos.add(new MediaFile(mediafiles.getAbsolutePath()));
                }
            }
        }
    }

    public void refreshList() {
        if (actionMode != null) {
            actionMode.finish();
        }
        setUpRecycler();
        swipeRefresh.setRefreshing(false);
    }
}
