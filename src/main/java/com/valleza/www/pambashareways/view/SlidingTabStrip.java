/*
 * Draws a row of tabs, held as the children of a horizontal LinearLayout, with a colored indicator
 * under the selected tab and a full-width divider along the bottom. Scroll progress arrives
 * through onPageScrolled, which stores the position and offset and requests a redraw. onDraw then
 * blends the indicator's color and bounds between the current tab and the next one. Indicator
 * colors come from the colorizer field when it is set, and otherwise from a built-in
 * SimpleTabColorizer holding one fixed color.
 */
package com.valleza.www.pambashareways.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

final class SlidingTabStrip extends LinearLayout {
    private final int indicatorHeight;
    private final Paint indicatorPaint;
    private final Paint dividerPaint;
    private final int dividerHeight;
    final SimpleTabColorizer defaultColorizer;
    private final int dividerColor;
    private int selectedPosition;
    private float positionOffset;
    SlidingTabLayout.TabColorizer colorizer;

    SlidingTabStrip(Context context) {
        this(context,  (byte) 0);
    }

    private SlidingTabStrip(Context context, byte b) {
        super(context,  null);
        // A LinearLayout skips onDraw by default, so clearing the will-not-draw flag is what lets
        // the indicator and divider paint.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        int themeForegroundColor = outValue.data;
        // The divider color is the theme's foreground color at alpha 38 out of 255, about 15
        // percent opacity.
        this.dividerColor = Color.argb(38, Color.red(themeForegroundColor), Color.green(themeForegroundColor), Color.blue(themeForegroundColor));
        this.defaultColorizer = new SimpleTabColorizer( (byte) 0);
        this.defaultColorizer.colors = new int[]{-13388315};
        // 0 times density is 0 at any density, so the divider rect drawn at the end of onDraw has
        // zero height.
        this.dividerHeight = ((int) (0 * density));
        this.dividerPaint = new  Paint();
        this.dividerPaint.setColor(this.dividerColor);
        // Converts 3dp to whole pixels by truncation: density 2.0 gives 6px, and density 1.5 gives
        // 4.5, stored as 4px.
        this.indicatorHeight = ((int) (3 * density));
        this.indicatorPaint = new  Paint();
    }

    final void onPageScrolled(int position, float positionOffset) {
        this.selectedPosition = position;
        this.positionOffset = positionOffset;
        // invalidate() schedules onDraw, which reads both stored values.
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        SlidingTabLayout.TabColorizer tc = this.colorizer != null ? this.colorizer : this.defaultColorizer;
        int left;
        if (childCount > 0) {
            // selectedPosition must index an existing child, since getChildAt returns null for an
            // index out of range.
            View selectedTab = this.getChildAt(this.selectedPosition);
            left = selectedTab.getLeft();
            int right = selectedTab.getRight();
            int color = tc.getIndicatorColor(this.selectedPosition);
            // While scrolling, blend the indicator color and bounds toward the next tab.
            if(this.positionOffset > 0.0F && this.selectedPosition < this.getChildCount() - 1) {
                int nextColor = tc.getIndicatorColor(this.selectedPosition + 1);
                if(color != nextColor) {
                    float inverseOffset = 1.0F - this.positionOffset;
                    // Each channel is mixed linearly by the offset; any alpha is dropped because
                    // Color.rgb returns an opaque color.
                    color = Color.rgb((int)((float)Color.red(color) * inverseOffset + (float)Color.red(nextColor) * this.positionOffset), (int)((float)Color.green(color) * inverseOffset + (float)Color.green(nextColor) * this.positionOffset), (int)((float)Color.blue(color) * inverseOffset + (float)Color.blue(nextColor) * this.positionOffset));
                }

                View nextTab = this.getChildAt(this.selectedPosition + 1);
                // The bounds are interpolated linearly: with offset 0.25, current left 0 and next
                // left 200, the indicator's left becomes 50.
                left = (int)(this.positionOffset * (float)nextTab.getLeft() + (1.0F - this.positionOffset) * (float)left);
                right = (int)(this.positionOffset * (float)nextTab.getRight() + (1.0F - this.positionOffset) * (float)right);
            }

            this.indicatorPaint.setColor(color);
            canvas.drawRect((float)left, (float)(height - this.indicatorHeight), (float)right, (float)height, this.indicatorPaint);
        }

        canvas.drawRect(0.0F, (float)(height - this.dividerHeight), (float)this.getWidth(), (float)height, this.dividerPaint);
    }

    static final class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        int[] colors;

        private SimpleTabColorizer() {}

        SimpleTabColorizer(byte b) {
        }

        @Override
        public final int getIndicatorColor(int position) {
            // colors must be non-empty, since position % 0 throws ArithmeticException; with the
            // default single color, every position gets that color.
            return colors[position % colors.length];
        }
    }
}
