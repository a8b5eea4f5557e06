/*
 * Plays one video whose path arrives in the intent extra video_path, and offers sharing, saving
 * and deleting it. Saving copies the file into the app's Videos folder on external storage,
 * records it in HistoryStore and asks the media scanner to index it. Deleting removes the file of
 * the same name from that folder and drops matching entries from SavedVideosFragment's static
 * list. Which buttons show depends on the current tab of StatusSaver's and
 * SavedMediaTabsFragment's static pagers, so those pagers must already exist when this screen
 * opens.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.ui.AdHelper;
import app.ui.common.data.history.HistoryStore;
import app.status.saver.models.MediaFile;
import app.status.ui.SavedMediaTabsFragment;
import app.status.ui.SavedVideosFragment;
import app.status.ui.StatusImagesFragment;

import com.facebook.ads.NativeAdLayout;
import com.zenmevan.whatswebstatussaver.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class VideoPlayer extends AppCompatActivity {
    /**
     * Set from the intent in onCreate and read by shareVideo, deleteVideo and the save button, so
     * all three act on the video being shown.
     */
    public static String videoPath ="";
    VideoView videoView;
    ImageView whatsappButton;
    ImageView shareButton;
    ImageView downloadButton;
    ImageView deleteButton;
    boolean downloadVisible;

    /**
     * Static reference set in onCreate and let go of in onDestroy. saveVideo and deleteVideo read
     * it, so they need an instance created first.
     */
    static Activity activity;
    /**
     * Copies the file to <external storage>/<app_name>/Videos/ under the same name, then has the
     * media scanner index it. Failures are printed, and false tells the caller that nothing was
     * saved.
     */
    public static boolean saveVideo(File videoFile) {
        try {
            // The folder is <external storage>/<app_name>/Videos. File drops the trailing slash
            // from getPath, so the folder and the file name join with a single separator.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + activity.getResources().getString(R.string.app_name) + File.separator + "Videos/");

            File imageSave = new File(mediaStorageDir.getPath() + File.separator + videoFile.getName());
            // copyFile creates the folder if needed. If it throws, the history entry and the scan
            // are skipped, and the catch below returns false.
            copyFile(videoFile, imageSave);
            new HistoryStore().add(activity, imageSave);

            // The scan is given the saved copy's path, not the source's, so the copy in the Videos
            // folder is the file that gets indexed.
            String[] allfilepath = {mediaStorageDir.getPath() + File.separator + videoFile.getName()};

            // From KitKat on, MediaScannerConnection.scanFile indexes the file; older versions get
            // the same result through the scan-file broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(activity, allfilepath, null, null);
            } else {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator + videoFile.getName())));
                activity.sendBroadcast(intent);
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates missing parent folders and the destination file. An existing file is overwritten
     * from offset 0. Copy errors are printed and thrown on to the caller.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Each channel is closed only if it was opened. A failure while opening the source
            // leaves both null and skips both closes.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    public void shareVideo(String packagename) {
        Uri videoURI = FileProvider.getUriForFile(this, getPackageName(), new File(videoPath));
        Intent share = new Intent(Intent.ACTION_SEND);
        if (!packagename.equals(""))
            share.setPackage(packagename);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, videoURI);
        startActivity(Intent.createChooser(share, "Share Video Using"));
    }

    /**
     * Takes the file name after the last '/' in videoPath and looks for a file of that name in the
     * app's Videos folder. For example, /a/b/clip.mp4 targets <external
     * storage>/<app_name>/Videos/clip.mp4. The list update and the return to the previous screen
     * happen only when that file exists.
     */
    public void deleteVideo() {
        String s = videoPath.substring(videoPath.lastIndexOf("/") + 1);
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + activity.getResources().getString(R.string.app_name) + File.separator + "Videos/";
        Log.e("LLL", path + "          " + s);
        File dir = new File(path + s);
        if (dir.exists()) {
            dir.delete();
            // The list is copied and cleared, then every entry whose path differs from videoPath
            // is added back. This removes all matching entries while keeping the rest in order.
            ArrayList<MediaFile> videos = new ArrayList<>(SavedVideosFragment.videos);
            SavedVideosFragment.videos.clear();
            for (int i = 0; i < videos.size(); i++) {
                if (!videos.get(i).getPath().equals(videoPath)) {
                    SavedVideosFragment.videos.add(videos.get(i));
                }
            }
            onBackPressed();

        }
        Toast.makeText(activity, "Video Deleted", Toast.LENGTH_SHORT).show();

    }

    /**
     * activity is assigned before any button can be tapped, because saveVideo reads it for
     * resources, the history store and the scan.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        activity = this;
        TextView adHeadline = findViewById(R.id.ntive_banner_ads_text);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        AdHelper.showNativeBannerAd(this, nativeAdLayout, adHeadline, getString(R.string.fb_nativebanner_id));

        RelativeLayout adContainer = findViewById(R.id.banner_container);
        TextView adHeadLinetext = findViewById(R.id.bannerAdText);
        AdHelper.showBannerAd(VideoPlayer.this, adContainer, adHeadLinetext, getResources().getString(R.string.fb_banner_id));
        if (downloadVisible)
            downloadButton.setVisibility(View.VISIBLE);

        videoPath = getIntent().getStringExtra("video_path");
        videoView = findViewById(R.id.videoplayer);
        whatsappButton = findViewById(R.id.idwhatsapp);
        shareButton = findViewById(R.id.idshare);
        downloadButton = findViewById(R.id.iddownload);
        deleteButton = findViewById(R.id.iddelete);
        // StatusSaver on tab 1 hides delete. Otherwise, SavedMediaTabsFragment on tab 1 hides
        // download and shows delete. In any other case the layout's defaults stand.
        if (StatusSaver.viewPager.getCurrentItem() == 1) {
            SavedVideosFragment.videos.addAll(StatusImagesFragment.images);

            deleteButton.setVisibility(View.GONE);
        } else if (SavedMediaTabsFragment.viewPager.getCurrentItem() == 1) {

            SavedVideosFragment.videos.addAll(StatusImagesFragment.images);
                downloadButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);

        }
        // Anchoring the MediaController to the VideoView places its play, pause and seek controls
        // over the video. Playback starts as soon as the URI is set.
        MediaController mediaController= new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.requestFocus();
        videoView.start();

        // Shares to the package name SplashScreen stored. When that app was not found at startup
        // the name is empty, and the share is not tied to any app.
        whatsappButton.setOnClickListener(v -> {
            Toast.makeText(activity,"Share on Whatsapp",Toast.LENGTH_SHORT).show();
            shareVideo(SplashScreen.whatsappPackageName);
        });


        shareButton.setOnClickListener(v -> {
            shareVideo("");
            Toast.makeText(activity,"Share",Toast.LENGTH_SHORT).show();
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // saveVideo copies the file being played, and its boolean result picks the toast.
                if (saveVideo(new File(videoPath)))
                    Toast.makeText(activity, "Video Saved", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(activity, "Video Not Saved", Toast.LENGTH_SHORT).show();

            }

        });

        deleteButton.setOnClickListener(v -> {
            deleteVideo();
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this instance, so a newer VideoPlayer
        // that set it before this one was destroyed keeps its reference.
        if (activity == this) activity = null;
    }
}
