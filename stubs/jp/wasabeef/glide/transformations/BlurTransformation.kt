/*
 * Stand-in for glide-transformations' BlurTransformation (jp.wasabeef:glide-transformations 3.x,
 * not served for Glide 4.8): a Glide bitmap transformation that box-blurs the picture.
 */
package jp.wasabeef.glide.transformations

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class BlurTransformation @JvmOverloads constructor(private val radius: Int = 25) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = toTransform.width
        val h = toTransform.height
        val src = IntArray(w * h)
        toTransform.getPixels(src, 0, w, 0, 0, w, h)
        val out = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
            // Averages a grid of samples spaced every max(1, radius / 4) pixels, clamped at the
            // edges, with equal weights, rather than the library's weighted blur; with radius 25
            // the step is 6, giving 9 by 9 = 81 samples per pixel.
            for (dy in -radius..radius step maxOf(1, radius / 4)) for (dx in -radius..radius step maxOf(1, radius / 4)) {
                val px = (x + dx).coerceIn(0, w - 1); val py = (y + dy).coerceIn(0, h - 1)
                val c = src[py * w + px]
                a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
            }
            out[y * w + x] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
        }
        val result = pool.get(w, h, Bitmap.Config.ARGB_8888)
        result.setPixels(out, 0, w, 0, 0, w, h)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("jp.wasabeef.glide.transformations.BlurTransformation.$radius".toByteArray())
    }
}
