/*
 * Base fragment for MVP screens: in onCreate it creates a presenter, attaches itself to it as the
 * view, and records the hosting activity as host. The dialog and progress helpers forward to host,
 * and showMessage and showCalendarError do nothing while host is null. Views found by id are kept
 * in a lazily created map from findCachedView until onDestroyView clears it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.base2

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import android.content.Context
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.view.View
import java.util.Calendar
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog

abstract class BaseMvpFragment<V : MvpView, T : MvpPresenter<in V>> : Fragment(), MvpView {

    @JvmField
    var host : BaseActivity?=null

    /** The screen this fragment is in (host, set in onCreate). */
    val baseActivity: BaseActivity?
        get() = host

    protected abstract fun createPresenter(): T

    private var viewCache:HashMap<Int, View>? =null
    var calendar = Calendar.getInstance()

    /**
     * Checks the cache first. On a miss it searches the fragment's current root view and stores
     * the result, so later calls skip findViewById. Before the root view exists it returns null
     * without caching anything. A lookup that found nothing stores null, so the next call searches
     * again.
     */
    open fun findCachedView(@IdRes viewId:Int) : View?{

        if (viewCache==null)
            viewCache = HashMap()

        var view:View? = viewCache!![viewId]

        if (view == null){
            val contentView = this.view
            if (contentView==null) return null
            view = contentView.findViewById(viewId)
            viewCache!![viewId] = view
        }

        return  view
    }

    fun showMessage(title: String, message: String) {
        host?.showDismissableDialog(title, message)
    }
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun getContext(): Context {
        return host as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createPresenter().attachView(this as V)
        this.host = activity as BaseActivity?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        createPresenter().detachView()
        // Cached views belong to the view hierarchy just destroyed, so the map is emptied. Lookups
        // after the view is recreated then search the new root view.
        clearViewCache()
    }

    fun showLoading2() {
        this.host!!.showProgress3()
    }

    fun hideLoading2() {
        host!!.hideProgress()
    }

    fun showCalendarError() {
        if (host != null) {
            val title = getString(R.string.common_sorry_university)
            val message = getString(R.string.error_message_calendar_common)
            host!!.showDismissableDialog(title, message, NoOpCallback())
        }
    }

    /**
     * The listener's onOk does nothing, so pressing OK only dismisses the dialog.
     */
    class NoOpCallback : MultiPurposeDialog.OnErrorOkListener {
        override fun onOk() {

        }
    }


}
