/*
 * Sends add-favourite and remove-favourite requests for a deal and shows the server's answer on
 * the favourite button of the held ContentViewHolder. The access token, customer id and language
 * code are read from UniversityPrefs once, when the presenter is built, and are reused for every
 * call. favDeal and unfavDeal each subscribe a matching consumer pair on the main thread. The
 * success consumers set the button icon and report the deal id and its favourite state through
 * returnResult. On a non-200 result they show the opposite of what was asked, and the error
 * loggers only print the stack trace.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import android.widget.ImageView
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.FavoriteResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.ContractPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.ContentViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DealFavoritePresenter (var view: ContentViewHolder?) : ContractPresenter {

    val accessToken = UniversityPrefs.getInstance().getDealAuthorization2()
    val customerId = UniversityPrefs.getInstance().getUserDealToken2()
    /**
     * Becomes "EN" only when the stored code's string form is exactly "en"; any other value gives
     * "TH".
     */
    val languageCode = if (UniversityPrefs.getInstance().getCodeLang().toString().equals("en")) {
        "EN"
    } else {
        "TH"
    }

    override fun detachView() {
        TODO("not implemented")
    }

    override fun attachView(mvpView: MvpView) {
        TODO("not implemented")
    }

    /**
     * Handles a favourite-add reply; a reply of another type fails the cast, and a null resultCode
     * throws before any view change.
     */
    class FavoriteAddConsumer(private val presenter: DealFavoritePresenter) : Consumer<Any> {
        override fun accept(t: Any?) {
            val response = t as FavoriteResponseModel
            // Success means "200" appears anywhere in the code, so a code such as "2001" also
            // counts.
            if (response.resultCode!!.contains("200")) {
                // If the view holder has been set to null, the reply is dropped.
                presenter.view?.let {
                    it.itemView.findViewById<ImageView>(ResourceIds.ViewIds.btnFav).setImageResource(R.drawable.ic_fav_detail_active)
                    // dealId is null when the holder has no dealDetail, and it is still reported.
                    it.returnResult(it.dealDetail?.dealId, true)
                }
            } else {
                presenter.view?.let {
                    response.message!!
                    // When the add fails, the button goes back to inactive and false is reported,
                    // so the caller sees that the deal is not a favourite.
                    it.itemView.findViewById<ImageView>(ResourceIds.ViewIds.btnFav).setImageResource(R.drawable.ic_fav_detail_inactive)
                    it.returnResult(it.dealDetail?.dealId, false)
                }
            }
        }
    }

    /**
     * A single shared instance serves every favDeal call; it casts whatever it receives to
     * Throwable.
     */
    object FavoriteErrorLogger : Consumer<Any> {
        override fun accept(t: Any) {
            (t as Throwable).printStackTrace()
        }
    }


    /**
     * Mirrors FavoriteAddConsumer with the states swapped: success shows inactive and reports
     * false, and failure restores active and reports true.
     */
    class FavoriteRemoveConsumer(private val presenter: DealFavoritePresenter) : Consumer<Any> {
        override fun accept(t: Any?) {
            val response = t as FavoriteResponseModel
            if (response.resultCode!!.contains("200")) {
                presenter.view?.let {
                    it.itemView.findViewById<ImageView>(ResourceIds.ViewIds.btnFav).setImageResource(R.drawable.ic_fav_detail_inactive)
                    it.returnResult(it.dealDetail?.dealId, false)
                }
            } else {
                presenter.view?.let {
                    response.message!!
                    it.itemView.findViewById<ImageView>(ResourceIds.ViewIds.btnFav).setImageResource(R.drawable.ic_fav_detail_active)
                    it.returnResult(it.dealDetail?.dealId, true)
                }
            }
        }
    }

    object FavoriteRemoveErrorLogger : Consumer<Any> {
        override fun accept(t: Any) {
            (t as Throwable).printStackTrace()
        }
    }

    // The detail screen's favourite toggle posts the deal; the answers go to the consumers above.
    fun favDeal(dealId: Int) {
        // observeOn moves the consumers to the main thread, so they can touch the button's
        // ImageView.
        UniversityHttpManager.getInstance().dealApi.favoriteDeal(accessToken, customerId, languageCode, dealId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FavoriteAddConsumer(this), FavoriteErrorLogger)
    }

    fun unfavDeal(dealId: Int) {
        UniversityHttpManager.getInstance().dealApi.unFavoriteDeal(accessToken, customerId, languageCode, dealId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FavoriteRemoveConsumer(this), FavoriteRemoveErrorLogger)
    }
}
