/*
 * Binds saved-file history entries to rows of the platform's two-line list item, with the name on
 * the first line and the path on the second. The holder looks up the two text views once, so each
 * bind only sets their text.
 */
package app.ui.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmevan.whatswebstatussaver.Util.MediaItem;

import java.util.List;

/**
 * Lists each saved file's name with its path below it.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
    private final List<MediaItem> items;

    public HistoryAdapter(List<MediaItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The platform's simple_list_item_2 layout provides the text1 and text2 ids that the
        // holder looks up. A layout without those ids would leave the holder's views null.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(items.get(position).getName());
        holder.path.setText(items.get(position).getPath());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView path;

        Holder(View row) {
            super(row);
            name = row.findViewById(android.R.id.text1);
            path = row.findViewById(android.R.id.text2);
        }
    }
}
