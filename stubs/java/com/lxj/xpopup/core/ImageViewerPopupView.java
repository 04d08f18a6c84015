// Stand-in for XPopup's ImageViewerPopupView (com.lxj.xpopup, not served by Maven Central): a full
// screen pager over a list of images, loaded by the caller's XPopupImageLoader, with an "n/total"
// line; a tap closes it. Moving to another page calls the OnSrcViewUpdateListener.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images in a black full-screen pager that builds each page's ImageView only when
 * needed, opens at the given position clamped into range, and reports each page change to the
 * listener. In this stub the viewer opens and closes with no animation, and srcView (as given or
 * as set by updateSrcView) is only stored, unlike XPopup, which animates the image out of and back
 * into that view.
 */
public class ImageViewerPopupView extends BasePopupView {
    private final List<Object> urls;
    private final XPopupImageLoader imageLoader;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private final ViewPager pager;
    private final TextView indicator;
    private ImageView srcView;

    public ImageViewerPopupView(Context context, ImageView srcView, int position, List<Object> urls,
                                OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader) {
        super(context);
        this.srcView = srcView;
        this.urls = urls == null ? new ArrayList<>() : urls;
        this.imageLoader = imageLoader;
        this.srcViewUpdateListener = srcViewUpdateListener;
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ImageViewerPopupView.this.urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dismiss());
                if (ImageViewerPopupView.this.imageLoader != null) {
                    ImageViewerPopupView.this.imageLoader.loadImage(index, ImageViewerPopupView.this.urls.get(index), image);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
                if (ImageViewerPopupView.this.srcViewUpdateListener != null) {
                    ImageViewerPopupView.this.srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, index);
                }
            }
        });
        int start = Math.max(0, Math.min(position, this.urls.size() - 1));
        pager.setCurrentItem(start, false);
        showIndex(start);
    }

    private void showIndex(int index) {
        indicator.setText(urls.isEmpty() ? "" : (index + 1) + "/" + urls.size());
    }

    /** The view on the screen that shows the current image. */
    public void updateSrcView(ImageView srcView) {
        this.srcView = srcView;
    }
}
