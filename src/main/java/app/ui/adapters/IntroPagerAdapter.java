/*
 * Turns a list of intro slides into ViewPager pages. Each page is inflated from the item layout,
 * filled from its slide and added to the container. The inflated view itself is returned as the
 * page key. isViewFromObject and destroyItem both rely on that view being the key.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.ui.common.models.IntroSlide;

import com.zenmevan.whatswebstatussaver.R;

import java.util.List;

/**
 * One page per intro slide, showing its image, title and description.
 */
public class IntroPagerAdapter extends PagerAdapter {
    private final List<IntroSlide> slides;
    private final Context context;

    public IntroPagerAdapter(List<IntroSlide> slides, Context context) {
        this.slides = slides;
        this.context = context;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key that instantiateItem returns is the page view, so comparing identities is how
        // the pager matches each key to its view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        IntroSlide slide = slides.get(position);
        // Passing the container supplies layout parameters without attaching, because the page is
        // added to the container explicitly below.
        View page = LayoutInflater.from(context).inflate(R.layout.item_intro, container, false);
        ((ImageView) page.findViewById(R.id.intro_image)).setImageResource(slide.getImage());
        ((TextView) page.findViewById(R.id.intro_title)).setText(slide.getTitle());
        ((TextView) page.findViewById(R.id.intro_description)).setText(slide.getDescription());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned, so the container only
        // holds the pages the pager keeps.
        container.removeView((View) object);
    }
}
