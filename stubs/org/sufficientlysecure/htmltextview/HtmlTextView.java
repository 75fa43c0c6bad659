/*
 * Stand-in for org.sufficientlysecure.htmltextview.HtmlTextView (org.sufficientlysecure:html-textview
 * 3.6, not served here): a text view showing HTML through android.text.Html.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only plain Html.fromHtml here; the library's setHtml also adds its own tag handling, such as
     * for lists.
     */
    public void setHtml(String html) {
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
