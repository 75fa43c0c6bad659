/*
 * Adds a red dot to the support library's drawer arrow icon. The arrow is drawn first, then the
 * dot is drawn at the top-right corner of the bounds whenever text is neither null nor empty.
 */
package com.valleza.www.pambashareways.third_party;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;

/** The drawer toggle's icon with a short text (a badge) drawn at its top right. */
public class TextDrawerArrowDrawable extends DrawerArrowDrawable {
    public String text = " ";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextDrawerArrowDrawable(Context context) {
        super(context);
        paint.setColor(Color.RED);
        // The text size is 10 dp in pixels, for example 20 px at density 2. draw reuses it for the
        // dot, so the dot's radius there is 10 px.
        paint.setTextSize(context.getResources().getDisplayMetrics().density * 10);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (text != null && !text.isEmpty()) {
            // The circle is centred exactly on the bounds' top-right corner, so only a quarter of
            // it falls inside the bounds.
            canvas.drawCircle(getBounds().right, getBounds().top, paint.getTextSize() / 2, paint);
        }
    }
}
