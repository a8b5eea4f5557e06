/*
 * Lists status images from a fixed hidden statuses folder on external storage in a two-column grid
 * with swipe refresh. Unlike the saved screens, the grid is built once inside onCreateView, right
 * after the recycler and activity are looked up, and not on resume. loadImages reads the folder
 * only when the package name chosen in SplashScreen equals the package-name string resource, and
 * fills the shared static images list. setUpRecycler then wraps that list in a new ImageAdapter
 * with its flag set to false.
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

import app.status.saver.adapters.ImageAdapter;
import app.status.saver.models.MediaFile;

import com.zenmevan.whatswebstatussaver.Activities.SplashScreen;
import com.zenmevan.whatswebstatussaver.R;

import java.io.File;
import java.util.ArrayList;

public class StatusImagesFragment extends Fragment {
    /**
     * Static and separate from SavedImagesFragment.images, so the status image list and the saved
     * image list do not overwrite each other.
     */
    public static ArrayList<MediaFile> images = new ArrayList<>();
    private ImageAdapter adapter;
    ActionMode actionMode;
    SwipeRefreshLayout swipeRefresh;
    FragmentActivity activity;
    private RecyclerView recyclerView;
    private View rootView;

    private void setUpRecycler() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        loadImages();
        // The flag is false on the status screens and true on the saved screens.
        this.adapter = new ImageAdapter(this.activity, images, false);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a non-null intent reloads, and it does so for both the OK and
        // the cancelled result.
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
        rootView=inflater.inflate(R.layout.fragment_image, container, false);
        this.activity = getActivity();
        this.swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.ref);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_wa_image);


        // Called after both views are found, since setUpRecycler dereferences recyclerView and
        // uses activity.
        setUpRecycler();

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
        // Starts as null, so when the package check fails the list below is simply cleared and
        // left empty.
        File[] listFile = null;

        // Statuses are only read when the selected package is regular WhatsApp
        if (SplashScreen.whatsappPackageName.equals(getResources().getString(R.string.whatsapp_packagename))) {
            // listFiles gives null if the folder is absent, and the check below turns that into an
            // empty list.
            listFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/").listFiles();
        }
        images.clear();
        if (listFile != null) {
            for (File mediafiles : listFile) {
                // The folder also holds videos; only names ending in .jpg, .jpeg or .png, matched
                // case-sensitively, are kept here.
                if (mediafiles.getName().endsWith(".jpg") || mediafiles.getName().endsWith(".jpeg") || mediafiles.getName().endsWith(".png")) {
                    images.add(new MediaFile(mediafiles.getAbsolutePath()));
                }
            }
        }

    }


    public void refreshList() {
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        setUpRecycler();
        this.swipeRefresh.setRefreshing(false);

    }

}
