/*
 * Lists status videos from the same hidden statuses folder as the status images screen, in a
 * two-column grid with swipe refresh. The grid is built once in onCreateView, after the swipe
 * layout and recycler are found. loadVideos reads the folder only when the chosen package matches
 * the package-name resource, keeps the video files in the shared static videos list and reverses
 * their order. setUpRecycler wraps that list in a new VideoAdapter, and refreshList first hands
 * the current adapter an empty list, then rebuilds.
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

import app.status.saver.adapters.VideoAdapter;
import app.status.saver.models.MediaFile;

import com.zenmevan.whatswebstatussaver.Activities.SplashScreen;
import com.zenmevan.whatswebstatussaver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class StatusVideosFragment extends Fragment {
    /**
     * Static list, separate from SavedVideosFragment.videos; loadVideos clears and refills this
     * same object.
     */
    public static ArrayList<MediaFile> videos = new ArrayList<>();
    ActionMode actionMode;
    VideoAdapter adapter;
    FragmentActivity activity;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    private View rootView;

    private void setUpRecycler() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        loadVideos();
        // A fresh adapter is built on each setup; the false flag matches the status images screen,
        // while the saved screens pass true.
        this.adapter = new VideoAdapter(this.activity, videos, false);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with a non-null intent reloads for an OK or a cancelled result; anything
        // else is ignored.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_video, container, false);
        this.activity = getActivity();
        this.swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.video_Swipe);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_wa_video);

        // Needs the activity and recyclerView set just above, so it must come after those lookups.
        setUpRecycler();

        this.swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimaryDark);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });


        return rootView;
    }

    public void loadVideos() {
        File[] listFile = null;
        // Statuses are only read when the selected package is regular WhatsApp
        if (SplashScreen.whatsappPackageName.equals(getResources().getString(R.string.whatsapp_packagename))) {
            // Reads the same folder as StatusImagesFragment; the suffix filter below picks out the
            // videos.
            listFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/").listFiles();
        }
        videos.clear();
        if (listFile != null) {
            for (File mediafiles : listFile) {
                // Case-sensitive match on .mp4, .avi and .mkv, so image files in the folder are
                // skipped.
                if (mediafiles.getName().endsWith(".mp4") || mediafiles.getName().endsWith(".avi") || mediafiles.getName().endsWith(".mkv")) {
                    videos.add(new MediaFile(mediafiles.getAbsolutePath()));
                }
            }
        }
        // Reverses the order listFiles returned, so a, b, c becomes c, b, a; no sort by date
        // happens first.
        if (videos.size() > 0) {
            Collections.reverse(videos);
        }
    }


    public void refreshList() {
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        // adapter is only set once onCreateView has run, so refreshList must not be called before
        // the view exists; the old adapter gets an empty list before setUpRecycler installs a new
        // one.
        this.adapter.setItems(new ArrayList<MediaFile>());
        setUpRecycler();
        this.swipeRefresh.setRefreshing(false);
    }


}
