/*
 * Stand-in for com.github.pavlospt.CircleView (com.github.pavlospt:circleview 1.3, not served
 * here): a View that draws a circle filled with a settable colour, an optional outline, and an
 * optional title with a subtitle below it in the middle.
 */
package com.github.pavlospt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int fillColor = Color.DKGRAY;
    private int strokeColor = Color.TRANSPARENT;
    private String titleText = "";
    private String subtitleText = "";

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The AttributeSet only reaches View here, so layout attributes for the fill and outline
        // colours and the title and subtitle texts are not read, unlike the library's CircleView,
        // which takes them from the layout; here those values come only from the field defaults
        // and the setters.
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f * density);
        strokePaint.setColor(strokeColor);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(16f * density);
        subtitlePaint.setColor(Color.WHITE);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
        subtitlePaint.setTextSize(10f * density);
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    /** Colour of the outline; 0 (transparent) draws no outline. */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setTitleText(String title) {
        titleText = title == null ? "" : title;
        invalidate();
    }

    public void setSubtitleText(String subtitle) {
        subtitleText = subtitle == null ? "" : subtitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(cx, cy, radius, fillPaint);
        if (strokeColor != Color.TRANSPARENT) {
            canvas.drawCircle(cx, cy, radius - strokePaint.getStrokeWidth() / 2f, strokePaint);
        }
        if (!titleText.isEmpty()) {
            canvas.drawText(titleText, cx, cy - (titlePaint.descent() + titlePaint.ascent()) / 2f, titlePaint);
        }
        if (!subtitleText.isEmpty()) {
            canvas.drawText(subtitleText, cx, cy + radius / 2f, subtitlePaint);
        }
    }
}
