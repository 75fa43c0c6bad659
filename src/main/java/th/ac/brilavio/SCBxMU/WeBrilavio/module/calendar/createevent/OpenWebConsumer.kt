/*
 * Opens the fragment's webUrl in the web view from the host activity with the slide-up animation,
 * sending only the address with no token or source marker; it serves events that are not SSO.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.content.Intent
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity

class OpenWebConsumer(private var fragment: CalendarInviteFragment) : Consumer<Any>{
    override fun accept(res: Any) {
        val it = Intent(fragment.getEventActivity(), UniversityNewWebViewActivity::class.java)
        it.putExtra("University_URL", fragment.webUrl)
        fragment.getEventActivity().startActivity(it)
        fragment.getEventActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out);
    }
}
