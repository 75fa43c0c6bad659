/*
 * Adds or removes a deal from favourites for the one DealListItem row passed to the constructor.
 * attachView and detachView do nothing, so that row stays the target for the presenter's whole
 * life. addFav and removeFav post to the deal API and hand the replies, on the main thread, to
 * FavAddConsumer and FavRemoveConsumer. On success those consumers update the row's favourite
 * button and tell the hosting activity which deal changed. On any other result code they re-enable
 * the button and set its icon to the opposite state.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import android.widget.ImageView
import mvp.core.base.ui.contract.MvpView
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.FavoriteResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealListActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.SearchDealActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.ContractPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.item.DealListItem
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * The view is held here rather than through attachView, and the consumers read it through their
 * presenter reference when a reply arrives.
 */
class DealListPresenter2 (private var view: DealListItem?) : ContractPresenter {
    val userId: String = UniversityPrefs.getInstance().userDealToken2
    val sessionId: String = UniversityPrefs.getInstance().dealAuthorization2
    val languageCode: String = if ("en" == UniversityPrefs.getInstance().codeLang) "EN" else "TH"
    override fun attachView(view: MvpView) {
    }

    override fun detachView() {
    }

    /**
     * Reads presenter.view at reply time, so a null view turns the reply into a no-op.
     */
    class FavAddConsumer<T>(private val presenter : DealListPresenter2) : Consumer<Any>
    {
        @Throws(Exception::class)
        override fun accept(result: Any) {
            val response : FavoriteResponseModel = result as FavoriteResponseModel
            if (response.resultCode!!.contains("200")) {
                val item = presenter.view
                if (item != null) {
                    item.findViewById<ImageView>(ViewIds.btnFav).isEnabled = true
                    item.findViewById<ImageView>(ViewIds.btnFav).setImageResource(R.drawable.ic_favourite_active)
                    // The row's search flag picks the host: true casts the context to
                    // SearchDealActivity and false to DealListActivity, so the row must live in
                    // the matching activity or the cast throws. The deal id is passed as null when
                    // the row has no content model.
                    if (item.search) {
                        (item.context as SearchDealActivity).notifyFavoriteChanged(if (item.mDealContentModelResponse != null) item.mDealContentModelResponse!!.dealId else null, true)
                    } else {
                        (item.context as DealListActivity).notifyListener(if (item.mDealContentModelResponse != null) item.mDealContentModelResponse!!.dealId else null, true)
                    }
                }
            } else {
                val item = presenter.view
                if (item != null) {
                    response.message!!
                    item.findViewById<ImageView>(ViewIds.btnFav).isEnabled = true
                    // A failed add leaves the button enabled and showing the inactive icon.
                    item.findViewById<ImageView>(ViewIds.btnFav).setImageResource(R.drawable.ic_favourite_inactive)
                }
            }
        }
    }

    /**
     * Error channels always carry a Throwable, so the cast holds; the failure is only printed and
     * the row's button is not touched.
     */
    object ThrowableLogger : Consumer<Any> {
        override fun accept(throwable: Any) {
            (throwable as Throwable).printStackTrace()
        }
    }
    class FavRemoveConsumer<T>(private val presenter : DealListPresenter2 ) : Consumer<Any>
    {
        @Throws(Exception::class)
        override fun accept(result: Any) {
            val response: FavoriteResponseModel = result as FavoriteResponseModel
            if (response.resultCode!!.contains("200")) {
                val item = presenter.view
                if (item != null) {
                    item.findViewById<ImageView>(ViewIds.btnFav).isEnabled = true
                    item.findViewById<ImageView>(ViewIds.btnFav).setImageResource(R.drawable.ic_favourite_inactive)
                    if (item.search) {
                        (item.context as SearchDealActivity).notifyFavoriteChanged(if (item.mDealContentModelResponse != null) item.mDealContentModelResponse!!.dealId else null, false)
                    } else {
                        val dealListActivity = item.context as DealListActivity
                        // On the "favoriteList" page the activity's listener is called directly
                        // instead of going through notifyListener.
                        if (item.mWhichPage == "favoriteList") {
                            val callback = dealListActivity.mListener
                            callback.onFavouriteToggled(if (item.mDealContentModelResponse != null) item.mDealContentModelResponse!!.dealId else null, false)
                        } else {
                            dealListActivity.notifyListener(if (item.mDealContentModelResponse != null) item.mDealContentModelResponse!!.dealId else null, false)
                        }
                    }
                }
            } else {
                val item = presenter.view
                if (item != null) {
                    response.message!!
                    item.findViewById<ImageView>(ViewIds.btnFav).isEnabled = true
                    // A failed remove restores the active icon.
                    item.findViewById<ImageView>(ViewIds.btnFav).setImageResource(R.drawable.ic_favourite_active)
                }
            }

        }
    }

    object ThrowableLoggerAlt : Consumer<Any> {
        override fun accept(throwable: Any) {
            (throwable as Throwable).printStackTrace()
        }
    }

    // A list row's favourite toggle posts the deal; the answers go to the consumers above.
    fun addFav(dealId: Int) {
        // dealId is sent as is, with the stored session, user and language values; the consumer
        // gets this presenter so it can reach the row.
        UniversityHttpManager.getInstance().dealApi.favoriteDeal(sessionId, userId, languageCode, dealId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FavAddConsumer<Any>(this), ThrowableLogger)
    }

    fun removeFav(dealId: Int) {
        UniversityHttpManager.getInstance().dealApi.unFavoriteDeal(sessionId, userId, languageCode, dealId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FavRemoveConsumer<Any>(this), ThrowableLoggerAlt)
    }
}
