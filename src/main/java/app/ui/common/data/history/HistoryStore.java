package app.ui.common.data.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenmevan.whatswebstatussaver.Util.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The history of saved files, kept on the device as one path per line, newest first.
 */
public class HistoryStore {
    private static final String KEY = "paths";

    public List<MediaItem> load(Context context) {
        List<MediaItem> items = new ArrayList<>();
        // Blank entries are skipped, so an unset key or a stray newline adds no item.
        for (String path : prefs(context).getString(KEY, "").split("\n")) {
            if (!path.isEmpty()) {
                MediaItem item = new MediaItem();
                item.setPath(path);
                // The name is the last segment of the path.
                item.setName(new File(path).getName());
                items.add(item);
            }
        }
        return items;
    }

    /** Records a saved file ahead of the older ones. */
    public void add(Context context, File saved) {
        SharedPreferences prefs = prefs(context);
        // Prepending keeps the newest first. Saving the same file twice stores two lines, and a
        // path holding a newline would load as two entries.
        prefs.edit().putString(KEY, saved.getAbsolutePath() + "\n" + prefs.getString(KEY, "")).apply();
    }

    public void clear(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("history", Context.MODE_PRIVATE);
    }
}
