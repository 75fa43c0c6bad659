/*
 * Stand-in for info.abdolahi.CircularMusicProgressBar (info.abdolahi:CircularMusicProgressBar 1.1.0,
 * not served here): an ImageView that shows its picture in a circle surrounded by a progress ring.
 * setValue(0..100) animates the ring to that value and reports each step to the change listener.
 */
package info.abdolahi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws the picture clipped to a circle inside a grey track ring, plus a round-capped arc from the
 * top, clockwise, covering progress/100 of the ring. setValue clamps its argument and animates
 * from the current progress over one second, cancelling any running animation. Each frame redraws,
 * and the listener hears a rounded value only when it differs from the last one reported.
 */
public class CircularMusicProgressBar extends ImageView {

    private static final long ANIMATION_DURATION_MS = 1000L;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF ringBounds = new RectF();

    private float borderWidth;
    private float progress;
    private int lastReportedProgress = -1;
    private ValueAnimator animator;
    private OnCircularSeekBarChangeListener listener;

    public CircularMusicProgressBar(Context context) {
        this(context, null);
    }

    public CircularMusicProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularMusicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderWidth = 3f * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(borderWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.BLUE);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Colour of the filled part of the ring. */
    public void setBorderProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /** Animates the ring from its current value to {@code value} (clamped to 0..100). */
    public void setValue(float value) {
        float target = Math.max(0f, Math.min(100f, value));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void setOnCircularBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private void updateProgress(float value) {
        progress = value;
        invalidate();
        int rounded = Math.round(value);
        if (rounded != lastReportedProgress) {
            lastReportedProgress = rounded;
            if (listener != null) {
                listener.onProgressChanged(rounded);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0f) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ringRadius = size / 2f - borderWidth / 2f;
        float imageRadius = ringRadius - borderWidth;

        // The picture is drawn inside the ring, cut to a circle.
        int saved = canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, Math.max(imageRadius, 0f), Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);

        ringBounds.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        canvas.drawCircle(cx, cy, ringRadius, borderPaint);
        canvas.drawArc(ringBounds, -90f, 360f * progress / 100f, false, progressPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
