package app.status.saver.adapters;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.status.saver.models.MediaFile;

import com.zenmevan.whatswebstatussaver.R;
import com.zenmevan.whatswebstatussaver.Viewer.ImageViewer;

import java.util.ArrayList;

/**
 * The two-column grid of images: each cell shows its picture, and a tap opens ImageViewer at the
 * cell's index. Both the status and the saved lists show alike, so the saved flag changes nothing
 * here.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    final FragmentActivity activity;
    ArrayList<MediaFile> items;

    /**
     * The list is kept by reference, not copied, so changes to it show only after refresh() or
     * another notify call.
     */
    public ImageAdapter(FragmentActivity activity, ArrayList<MediaFile> items, boolean saved) {
        this.activity = activity;
        this.items = items;
    }

    /** Redraws the grid from the list. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Subclasses override this to draw something other than the file's pixels. decodeFile gives
     * null for a file it cannot decode, which leaves the cell empty.
     */
    void show(ImageView cell, MediaFile file) {
        cell.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    /**
     * Only the index travels, under "POSITION", so it points at the right file only in a list
     * ordered like items.
     */
    Intent open(int position) {
        return new Intent(activity, ImageViewer.class).putExtra("POSITION", position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root must be an ImageView or this cast fails. attachToRoot is false because
        // RecyclerView attaches the view itself.
        return new Holder((ImageView) LayoutInflater.from(activity).inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        show(holder.cell, items.get(position));
        // The position is read when the cell is tapped, not when it was bound, so it follows moves
        // made since binding.
        holder.cell.setOnClickListener(v -> activity.startActivity(open(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cell;

        Holder(ImageView cell) {
            super(cell);
            this.cell = cell;
        }
    }
}
