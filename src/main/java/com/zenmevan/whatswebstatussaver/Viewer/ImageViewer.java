/*
 * Full-screen pager of status images with share, WhatsApp share, save and delete actions. onCreate
 * copies its list from a static list in StatusImagesFragment or SavedImagesFragment, chosen by the
 * tab StatusSaver's pager shows (item 0 or 2), and shows either the save button or the delete
 * button to match. Saving copies the file into an Images folder under external storage, records it
 * in HistoryStore and has the media scanner index it. Deleting removes that saved copy, rebuilds
 * SavedImagesFragment's static list without it and resets the pager.
 */
package com.zenmevan.whatswebstatussaver.Viewer;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.ui.AdHelper;
import app.ui.adapters.PhotoPagerAdapter;
import app.status.ui.SavedImagesFragment;
import app.status.ui.StatusImagesFragment;
import app.status.saver.models.MediaFile;
import app.ui.common.data.history.HistoryStore;

import com.facebook.ads.NativeAdLayout;
import com.zenmevan.whatswebstatussaver.Activities.SplashScreen;
import com.zenmevan.whatswebstatussaver.Activities.StatusSaver;
import com.zenmevan.whatswebstatussaver.R;
import com.zenmevan.whatswebstatussaver.Util.CubePageTransformer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class ImageViewer extends AppCompatActivity {
    ViewPager pager;
    ImageView whatsappButton, shareButton, downloadButton, deleteButton;
    /**
     * Static so that the static saveImage can reach resources and a Context. onCreate must have
     * run first, and onDestroy lets go of it.
     */
    static Activity activity;
    /**
     * The starting page comes from the POSITION extra, which defaults to 0. deleteImage later
     * reuses this field for the page being removed.
     */
    int position;
    private PhotoPagerAdapter adapter;
    /**
     * A separate list filled with addAll from a fragment's static list. Pager indexes point into
     * this list.
     */
    private ArrayList<MediaFile> images=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        activity = this;

        TextView tv = findViewById(R.id.ntive_banner_ads_text);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        AdHelper.showNativeBannerAd(this, nativeAdLayout, tv, getString(R.string.fb_nativebanner_id));

//        facebook ad
        AdHelper.showBannerAd(this,
                findViewById(R.id.banner_container),
                findViewById(R.id.bannerAdText),
                getResources()
                        .getString(R.string
                                .fb_banner_id));


        pager = findViewById(R.id.idViewpager);
        pager.setPageTransformer(true, new CubePageTransformer());
        whatsappButton = findViewById(R.id.idwhatsapp);
        shareButton = findViewById(R.id.idshare);
        downloadButton = findViewById(R.id.iddownload);
        deleteButton = findViewById(R.id.iddelete);

        position = getIntent().getIntExtra("POSITION", 0);
images.clear();
        // On any tab other than 0 or 2, the list stays empty, no adapter is set, and both buttons
        // keep the visibility set in the layout.
        if(StatusSaver.viewPager.getCurrentItem()==0){
            images.addAll(StatusImagesFragment.images);
            downloadButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);

        }else if(StatusSaver.viewPager.getCurrentItem()==2){
            images.addAll(SavedImagesFragment.images);
            downloadButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);

        }
        if (images.size() > 0) {
            adapter = new PhotoPagerAdapter(activity,
                    images);

            pager.setAdapter(adapter);
            pager.setCurrentItem(position);

        }
        whatsappButton.setOnClickListener((v) -> {
            Toast.makeText(activity, "Share on WhatsApp", Toast.LENGTH_LONG).show();

            // Passing SplashScreen.whatsappPackageName limits the share intent to that package.
            shareImage(SplashScreen.whatsappPackageName);
        });
        downloadButton.setOnClickListener((v) -> {
            // pager.getCurrentItem() indexes images, which is the same list the adapter was built
            // from.
            String source = images.get(pager.getCurrentItem()).getPath();


            if (saveImage(new File(source)))
                Toast.makeText(this, "Image Saved SuccessFully", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(this, "Image Not Saved", Toast.LENGTH_SHORT).show();
        });
        shareButton.setOnClickListener((v) -> {
            Toast.makeText(activity, "Share", Toast.LENGTH_LONG).show();
            // An empty package name makes shareImage skip setPackage, so the chooser offers every
            // app that accepts images.
            shareImage("");
        });
        deleteButton.setOnClickListener((v) -> {
            deleteImage();
        });
    }


    /**
     * Copies into <external storage>/<app_name>/Images/, keeping the source file name. Any
     * exception is printed and not rethrown; false tells the caller that nothing was saved.
     */
    public static boolean saveImage(File sd) {
        try {
            // If activity is null because onCreate has not run or onDestroy has cleared it, this
            // line throws. The catch below turns that into false.
            String pathToSave = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + activity.getResources().getString(R.string.app_name) + File.separator + "Images/";

            copyFile(sd, new File(pathToSave + sd.getName()));
            // The file is recorded in HistoryStore only after copyFile returns. A failed copy
            // throws first and skips both the history entry and the scan.
            new HistoryStore().add(activity, new File(pathToSave + sd.getName()));

            // From API 19 on, MediaScannerConnection indexes the new file directly. Older versions
            // send the scan-file broadcast instead.
            if (Build.VERSION.SDK_INT >= 19) {
                MediaScannerConnection.scanFile(activity,
                        new String[]{pathToSave + sd.getName()},
                        null,
                        null);
            } else {
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(pathToSave + sd.getName()));
                mediaScanIntent.setData(contentUri);
                activity.sendBroadcast(mediaScanIntent);
            }
            return true;

        } catch (Exception ex) {

            ex.printStackTrace();
            return false;


        }
    }

    public static void copyFile(File source, File destination) throws IOException {
        FileChannel src = null;
        FileChannel dst = null;

        File parent = destination.getParentFile(); // Returns null if pathname does not name a parent

        // The result of mkdirs is not checked. If the folder still does not exist, createNewFile
        // or the output stream throws an IOException to the caller.
        if (!parent.exists()) {
            parent.mkdirs();
        }

        if (!destination.exists()) {
            destination.createNewFile();
        }

        try {

            src = new FileInputStream(source).getChannel();
            // FileOutputStream truncates an existing destination, so a file with the same name is
            // overwritten, not appended to.
            dst = new FileOutputStream(destination).getChannel();
            // Errors during the transfer are printed and passed on to the caller.
            dst.transferFrom(src, 0, src.size());

        } catch (Throwable e) {

            e.printStackTrace();
            throw e;

        } finally {

            // Each channel is closed only if it was opened. If the source fails to open, both are
            // null. If only the destination fails, only the source is closed.
            if (src != null) {
                src.close();
            }

            if (dst != null) {
                dst.close();
            }
        }
    }

    public void shareImage(String packageName) {

        String mfilePath = images.get(pager.getCurrentItem()).getPath();
        File image = new File(mfilePath);
        // Turns the current page's file into a content URI through FileProvider, using the app's
        // package name as the authority.
        Uri fileUri = FileProvider.getUriForFile(
                ImageViewer.this,
                getPackageName(),
                image);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (!packageName.equals("")) {
            shareIntent.setPackage(packageName);
        }

        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        startActivity(Intent.createChooser(shareIntent, "Share Image Using"));


    }

    public void deleteImage() {

        position = pager.getCurrentItem();
        String mfilePath = images.get(position).getPath();
        // Only the file name after the last slash is kept and looked up in the app's Images
        // folder. If no file with that name exists there, nothing is deleted and the lists stay
        // unchanged.
        String path = mfilePath.substring(mfilePath.lastIndexOf("/") + 1);
        String pathToSave = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + activity.getResources().getString(R.string.app_name) + File.separator + "Images/";

        Log.e("LLL", pathToSave+ "          "+path);
        File fdelete = new File(pathToSave+path);
        if (fdelete.exists()) {
            fdelete.delete();
            // The static list is rebuilt from this viewer's list, dropping every entry whose path
            // equals the deleted one. It is then copied back into images, so both lists stay in
            // step.
            SavedImagesFragment.images.clear();
            for(int i=0; i<images.size(); i++){
if(!images.get(i).getPath().equals(mfilePath)){
    SavedImagesFragment.images.add(images.get(i));
}
            }


            images.clear();
            images.addAll(SavedImagesFragment.images);
            if(images.size()>0){
                adapter = new PhotoPagerAdapter(activity,
                        images);
                pager.setAdapter(adapter);
                // The page after the deleted one moves into its place; when the last page was
                // deleted, the new last page is shown.
                if(position < images.size()){
                    pager.setCurrentItem(position);
                }else {
                    pager.setCurrentItem(position -1);
                }

            }else {
                // When no images are left, the viewer closes.
                onBackPressed();
            }
            Toast.makeText(activity,"Image Deleted",Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only when it still points to this instance, so a newer viewer that
        // has already set it keeps its reference.
        if (activity == this) activity = null;
    }

}
