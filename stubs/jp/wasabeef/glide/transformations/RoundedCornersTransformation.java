/*
 * Stand-in for jp.wasabeef.glide.transformations.RoundedCornersTransformation
 * (jp.wasabeef:glide-transformations 3.3.0, not served here; 4.x needs AndroidX): rounds one corner
 * of the picture, in the (radius, corner) form the app calls.
 */
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Only the four single corners exist here, while the library's enum also has ALL, whole sides
     * and diagonal pairs.
     */
    public enum CornerType { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

    private final int radius;
    private final CornerType cornerType;

    /**
     * Takes no margin, unlike the library, whose constructors take a radius and a margin before
     * the corner type.
     */
    public RoundedCornersTransformation(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(source, 0, 0, null);
        boolean left = cornerType == CornerType.TOP_LEFT || cornerType == CornerType.BOTTOM_LEFT;
        boolean top = cornerType == CornerType.TOP_LEFT || cornerType == CornerType.TOP_RIGHT;
        float x = left ? 0 : w - radius;
        float y = top ? 0 : h - radius;
        Path corner = new Path();
        corner.addRect(new RectF(x, y, x + radius, y + radius), Path.Direction.CW);
        Path arc = new Path();
        arc.addCircle(left ? radius : w - radius, top ? radius : h - radius, radius, Path.Direction.CW);
        corner.op(arc, Path.Op.DIFFERENCE);
        Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(corner, clear);
        return out;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        digest.update(("RoundedCorners" + radius + cornerType).getBytes(StandardCharsets.UTF_8));
    }
}
