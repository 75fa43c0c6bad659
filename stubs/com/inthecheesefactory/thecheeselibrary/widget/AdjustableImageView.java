/*
 * Stand-in for com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView
 * (com.inthecheesefactory.thecheeselibrary:adjustable-imageview 1.0.0, not served here): an image
 * view that keeps its picture's aspect ratio when adjustViewBounds is set.
 */
package com.inthecheesefactory.thecheeselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdjustableImageView extends ImageView {

    public AdjustableImageView(Context context) {
        super(context);
    }

    public AdjustableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
