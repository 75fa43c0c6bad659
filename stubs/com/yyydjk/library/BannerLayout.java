/*
 * Stand-in for com.yyydjk.library.BannerLayout (com.github.dongjunkun:BannerLayout 1.0.6, JitPack,
 * not served here): one image view per URL, filled by the image loader; a tap on a banner reports
 * its position to the click listener. No auto-scroll.
 */
package com.yyydjk.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.List;

/**
 * Builds one full-size, equally weighted image view per URL, each reporting its index on a tap;
 * the loader must be set before setViewUrls because it is read only during that call, while the
 * listener is read at tap time.
 */
public class BannerLayout extends LinearLayout {

    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private ImageLoader imageLoader;
    private OnBannerItemClickListener listener;

    public BannerLayout(Context context) {
        super(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void setViewUrls(List<String> urls) {
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            ImageView image = new ImageView(getContext());
            final int position = i;
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), urls.get(i), image);
            }
        }
    }
}
