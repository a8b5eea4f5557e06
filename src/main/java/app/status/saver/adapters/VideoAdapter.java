package app.status.saver.adapters;

import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.status.saver.models.MediaFile;

import com.zenmevan.whatswebstatussaver.Activities.VideoPlayer;
import com.zenmevan.whatswebstatussaver.R;

import java.util.ArrayList;

/**
 * The two-column grid of videos: each cell shows a video placeholder, and a tap plays the file in
 * VideoPlayer.
 */
public class VideoAdapter extends ImageAdapter {

    public VideoAdapter(FragmentActivity activity, ArrayList<MediaFile> items, boolean saved) {
        super(activity, items, saved);
    }

    /** Replaces the items and redraws the grid. */
    public void setItems(ArrayList<MediaFile> items) {
        // Only the reference changes; later edits to the passed list show after the next refresh.
        this.items = items;
        refresh();
    }

    @Override
    void show(ImageView cell, MediaFile file) {
        // A fixed icon, so drawing a cell never reads the video file.
        cell.setImageResource(R.drawable.ic_video);
    }

    @Override
    Intent open(int position) {
        // Unlike the image grid, the player receives the file path itself rather than an index.
        return new Intent(activity, VideoPlayer.class).putExtra("video_path", items.get(position).getPath());
    }
}
