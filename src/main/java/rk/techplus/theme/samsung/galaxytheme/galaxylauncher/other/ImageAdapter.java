/*
 * Backs a ViewPager with three fixed drawables. Each page is a new ImageView that instantiateItem
 * adds to the pager and returns as the page's own key object; destroyItem removes that same view
 * when the pager drops the page.
 */
package rk.techplus.theme.samsung.galaxytheme.galaxylauncher.other;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import rk.techplus.theme.samsung.galaxytheme.galaxylauncher.R;

/**
 * Pages through the theme's preview images, one image a page.
 */
public class ImageAdapter extends PagerAdapter {
    /**
     * Page count and order come only from this array, so adding a drawable here adds a page with
     * no other change.
     */
    private final int[] images = {R.drawable.preview1, R.drawable.preview2, R.drawable.preview3};
    private final Context context;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the view itself as the key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
