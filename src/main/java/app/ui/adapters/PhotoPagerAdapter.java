/*
 * Shows a list of image files as ViewPager pages. Each page is a plain ImageView, built when the
 * pager asks for it and removed when the pager drops it. The view itself serves as the page key.
 */
package app.ui.adapters;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.status.saver.models.MediaFile;

import java.util.ArrayList;

/**
 * One page per image, each shown whole.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<MediaFile> images;

    public PhotoPagerAdapter(Activity activity, ArrayList<MediaFile> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = new ImageView(activity);
        // FIT_CENTER scales the whole bitmap inside the page and keeps its aspect ratio, so
        // nothing is cropped.
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The file is decoded at full size on the calling thread each time its page is built. A
        // file that can't be decoded gives a null bitmap and a blank page.
        page.setImageBitmap(BitmapFactory.decodeFile(images.get(position).getPath()));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
