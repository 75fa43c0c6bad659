/* Stand-in for eightbitlab.com.blurview.RenderScriptBlur (com.eightbitlab:blurview 1.4.0, not served here): keeps its context. */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    final Context context;

    public RenderScriptBlur(Context context) {
        this.context = context;
    }
}
