/*
 * Exercises the status browser end to end on files written into the shadow external storage. It
 * covers the listing tabs, the image viewer and video player opened by tapping grid cells, and
 * saving into the Status Saver folder. It also checks sharing through content URIs, deleting saved
 * copies and the save history. Fragments' lists are read through static fields on the fragment
 * classes, and listing follows SplashScreen.whatsappPackageName, which setUp sets. Refreshes call
 * a SwipeRefreshLayout's listener directly, and grids are laid out by hand before cells are
 * tapped.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.status.saver.models.MediaFile;
import app.status.ui.SavedImagesFragment;
import app.status.ui.SavedMediaTabsFragment;
import app.status.ui.SavedVideosFragment;
import app.status.ui.StatusImagesFragment;
import app.status.ui.StatusVideosFragment;

import com.zenmevan.whatswebstatussaver.R;
import com.zenmevan.whatswebstatussaver.Viewer.ImageViewer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * Source folder that the status tabs list; saved copies go under Images or Videos in the
     * folder below.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    private final File saved = new File(Environment.getExternalStorageDirectory(), "Status Saver");

    private static File write(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file's content is its own name, so its length equals the name's length, which
            // the second save check relies on.
            out.write(name.getBytes());
        }
        return file;
    }

    private static List<String> paths(List<MediaFile> files) {
        List<String> paths = new ArrayList<>();
        for (MediaFile file : files) {
            // Only file names are kept, so lists compare without the storage root.
            paths.add(new File(file.getPath()).getName());
        }
        return paths;
    }

    /**
     * Reads SwipeRefreshLayout's private mListener and calls onRefresh on it, doing what a
     * finished swipe would without the gesture.
     */
    private static void pull(View refresh) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
    }

    /** Taps a cell of the grid in the given tab and returns the screen it opens. */
    private static Intent tapCell(Activity activity, Fragment tab, int position) {
        // The video tab's grid has its own id; every other tab uses the image grid id.
        RecyclerView grid = tab.getView().findViewById(tab instanceof StatusVideosFragment ? R.id.recyclerview_wa_video : R.id.recyclerview_wa_image);
        grid.measure(0, 0);
        // Without a measure and layout pass the grid binds no view holders and
        // findViewHolderForAdapterPosition returns null.
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Fragment tab(FragmentManager fragments, Class<? extends Fragment> type) {
        for (Fragment fragment : fragments.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // The saved image and video tabs sit in SavedMediaTabsFragment's child manager, so a
        // search that misses at the top level continues there.
        return tab(tab(fragments, SavedMediaTabsFragment.class).getChildFragmentManager(), type);
    }

    /**
     * FileProvider caches its path mappings in the static sCache map; clearing it keeps mappings
     * built in earlier tests from being reused.
     */
    @Before
    public void setUp() throws IOException {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        write(statuses, "a.jpg");
        write(statuses, "b.png");
        write(statuses, "c.mp4");
        // notes.txt has no media extension and must appear in neither tab.
        write(statuses, "notes.txt");
        // Listing only happens while this name is set.
        SplashScreen.whatsappPackageName = "com.whatsapp";
    }

    @Test
    public void statusesAreListedByExtensionOnlyForTheMessagingApp() throws IOException {
        StatusSaver saver = Robolectric.setupActivity(StatusSaver.class);
        // The status saver has three pages: images, videos and saved media.
        assertEquals(3, StatusSaver.viewPager.getAdapter().getCount());
        // Images are sorted before comparing because this test does not fix the listing order.
        assertEquals(List.of("a.jpg", "b.png"), paths(StatusImagesFragment.images).stream().sorted().toList());
        assertEquals(List.of("c.mp4"), paths(StatusVideosFragment.videos));

        write(statuses, "d.jpeg");
        // A refresh rescans the folder; .jpeg counts as an image, which makes three.
        pull(saver.findViewById(R.id.ref));
        assertEquals(3, StatusImagesFragment.images.size());
        assertEquals(3, ((RecyclerView) saver.findViewById(R.id.recyclerview_wa_image)).getAdapter().getItemCount());

        // With the name cleared, each refresh empties its list, so the name is checked on every
        // scan and not just at start.
        SplashScreen.whatsappPackageName = "";
        pull(saver.findViewById(R.id.video_Swipe));
        assertTrue(StatusVideosFragment.videos.isEmpty());
        pull(saver.findViewById(R.id.ref));
        assertTrue(StatusImagesFragment.images.isEmpty());
    }

    @Test
    public void theImageViewerSavesAndSharesAStatus() {
        StatusSaver saver = Robolectric.setupActivity(StatusSaver.class);
        Intent open = tapCell(saver, tab(saver.getSupportFragmentManager(), StatusImagesFragment.class), 1);
        assertEquals(1, open.getIntExtra("POSITION", -1));
        // The viewer gets the tap's intent and pages through the two status images, starting at
        // the tapped one.
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.idViewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        String name = new File(StatusImagesFragment.images.get(1).getPath()).getName();

        viewer.findViewById(R.id.iddownload).performClick();
        // Saving copies the file under the same name into Status Saver/Images and registers it
        // with the media scanner.
        File copy = new File(saved, "Images/" + name);
        assertTrue(copy.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getPath()));
        assertEquals("Image Saved SuccessFully", ShadowToast.getTextOfLatestToast());
        // With the source gone the save fails and the earlier copy keeps its length, so that copy
        // was not overwritten.
        new File(statuses, name).delete();
        viewer.findViewById(R.id.iddownload).performClick();
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(name.length(), copy.length());

        viewer.findViewById(R.id.idwhatsapp).performClick();
        // Sharing starts a chooser, and the real share intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI uses the app's FileProvider authority and its external root, followed by the
        // path under storage.
        assertEquals("content://com.zenmevan.whatswebstatussaver/external/WhatsApp/Media/.Statuses/" + name, stream.toString());
        viewer.findViewById(R.id.idshare).performClick();
        share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The plain share button sets no target package, unlike the messaging-app button.
        assertEquals(null, share.getPackage());
    }

    @Test
    public void savedMediaShowsOnTabTwoAndTheViewerDeletesIt() throws IOException {
        write(new File(saved, "Images"), "x.jpg");
        write(new File(saved, "Images"), "y.png");
        write(new File(saved, "Videos"), "v.mkv");
        // skip.gif does not have a video extension and is left out of the saved video tab.
        write(new File(saved, "Videos"), "skip.gif");
        StatusSaver saver = Robolectric.setupActivity(StatusSaver.class);
        StatusSaver.viewPager.setCurrentItem(2);
        // Selecting page 2 creates the saved media tabs; idling lets that fragment and its two
        // sub-tabs attach.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, SavedMediaTabsFragment.viewPager.getAdapter().getCount());
        assertEquals(List.of("x.jpg", "y.png"), paths(SavedImagesFragment.images).stream().sorted().toList());
        assertEquals(List.of("v.mkv"), paths(SavedVideosFragment.videos));

        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, tapCell(saver, tab(saver.getSupportFragmentManager(), SavedImagesFragment.class), 0)).setup().get();
        ViewPager pager = viewer.findViewById(R.id.idViewpager);
        String first = SavedImagesFragment.images.get(0).getPath();
        // Deleting removes the shown file and its page, and the viewer stays open while pages
        // remain.
        viewer.findViewById(R.id.iddelete).performClick();
        assertFalse(new File(first).exists());
        assertEquals(1, pager.getAdapter().getCount());
        assertFalse(viewer.isFinishing());
        // Deleting the last saved image empties the list and finishes the viewer.
        viewer.findViewById(R.id.iddelete).performClick();
        assertTrue(SavedImagesFragment.images.isEmpty());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theVideoPlayerPlaysSavesSharesAndDeletes() {
        StatusSaver saver = Robolectric.setupActivity(StatusSaver.class);
        StatusSaver.viewPager.setCurrentItem(1);
        // Idling after selecting page 1 lets the video tab finish setting up before its grid is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = tapCell(saver, tab(saver.getSupportFragmentManager(), StatusVideosFragment.class), 0);
        String path = new File(statuses, "c.mp4").getAbsolutePath();
        assertEquals(path, open.getStringExtra("video_path"));
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, open).setup().get();
        // The player plays straight from the file path, not from a content URI.
        assertEquals(path, shadowOf((android.widget.VideoView) player.findViewById(R.id.videoplayer)).getVideoURIString());
        // Status videos can be saved but not deleted; the saved-video player below shows the
        // opposite buttons.
        assertEquals(View.GONE, player.findViewById(R.id.iddelete).getVisibility());

        player.findViewById(R.id.iddownload).performClick();
        File copy = new File(saved, "Videos/c.mp4");
        assertTrue(copy.exists());
        assertEquals("Video Saved", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.idshare).performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals("content://com.zenmevan.whatswebstatussaver/external/WhatsApp/Media/.Statuses/c.mp4",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Removing the source makes the next save fail.
        new File(path).delete();
        player.findViewById(R.id.iddownload).performClick();
        assertEquals("Video Not Saved", ShadowToast.getTextOfLatestToast());

        StatusSaver.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        SavedMediaTabsFragment.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Reaching the saved video tab needs both pagers moved, with the looper idled after each
        // move.
        VideoPlayer savedPlayer = Robolectric.buildActivity(VideoPlayer.class, tapCell(saver, tab(saver.getSupportFragmentManager(), SavedVideosFragment.class), 0)).setup().get();
        assertEquals(View.GONE, savedPlayer.findViewById(R.id.iddownload).getVisibility());
        assertEquals(View.VISIBLE, savedPlayer.findViewById(R.id.iddelete).getVisibility());
        savedPlayer.findViewById(R.id.iddelete).performClick();
        assertFalse(copy.exists());
        assertFalse(paths(SavedVideosFragment.videos).contains("c.mp4"));
        assertTrue(SavedImagesFragment.images.isEmpty());
        assertTrue(savedPlayer.isFinishing());
    }

    @Test
    public void savesInTheViewersAreListedInTheHistoryNewestFirst() {
        Robolectric.setupActivity(StatusSaver.class);
        // The viewer opened without extras still saves an image, which gives the first history
        // entry.
        Robolectric.setupActivity(ImageViewer.class).findViewById(R.id.iddownload).performClick();
        StatusSaver.viewPager.setCurrentItem(1);
        Intent video = new Intent().putExtra("video_path", new File(statuses, "c.mp4").getPath());
        // The player gets only a video_path extra, and its save gives the second, newer entry.
        Robolectric.buildActivity(VideoPlayer.class, video).setup().get().findViewById(R.id.iddownload).performClick();

        HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.historyRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView newest = list.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text2);
        // Position 0 holds the video saved last, so history lists newest first; text2 shows the
        // saved copy's path.
        assertEquals(new File(saved, "Videos/c.mp4").getAbsolutePath(), newest.getText().toString());

        history.findViewById(R.id.clearButton).performClick();
        // Clearing does not refresh the list shown, so the adapter still holds two entries.
        assertEquals(2, list.getAdapter().getItemCount());
        pull(history.findViewById(R.id.historySwipeRefreshLayout));
        // The refresh completes only after queued main-looper work runs, so two seconds of looper
        // time pass before the count drops to zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
