/*
 * Stand-in for eightbitlab.com.blurview.BlurView (com.eightbitlab:blurview 1.4.0, not served here):
 * a frame that keeps the root, background drawable and algorithm it is set up with. Robolectric
 * draws nothing, so no blur is computed. The two last calls of the app's set-up chain are known only
 * by their scrambled names (b, a) and are kept under them.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    ViewGroup root;
    Drawable frameClearDrawable;
    BlurAlgorithm algorithm;
    boolean autoUpdate;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurViewFacade setupWith(ViewGroup rootView) {
        root = rootView;
        return new BlurViewFacade(this);
    }

    public static class BlurViewFacade {
        private final BlurView view;

        BlurViewFacade(BlurView view) {
            this.view = view;
        }

        public BlurViewFacade setFrameClearDrawable(Drawable drawable) {
            view.frameClearDrawable = drawable;
            return this;
        }

        public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
            view.algorithm = algorithm;
            return this;
        }

        public BlurViewFacade b() {
            view.autoUpdate = true;
            return this;
        }

        public void a() {
            view.invalidate();
        }
    }
}
