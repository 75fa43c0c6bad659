package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import android.widget.ImageView
import io.b.d.Consumer
import a.a.a.a.a.c_2
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.FavoriteResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.ContractPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.ContentViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * The view holder is held directly. The consumers read it when the response arrives, so setting
 * view to null silences later updates.
 */
class DealFavoritePresenter (var view: ContentViewHolder?) : ContractPresenter {

    /**
     * These values are read once, at construction.
     */
    val accessToken = UniversityPrefs.getInstance9().getDealAuthorization2()
    val customerId = UniversityPrefs.getInstance9().getUserDealToken2()
    val languageCode = if (UniversityPrefs.getInstance9().getCodeLang().toString().equals("en")) {
        "EN"
    } else {
        "TH"
    }

    override fun detachView() {
        TODO("not implemented")
    }

    override fun attachView(mvpView: c_2) {
        TODO("not implemented")
    }

    class FavoriteAddConsumer(private val presenter: DealFavoritePresenter) : Consumer<Any> {
        override fun accept(t: Any?) {
            val response = t as FavoriteResponseModel
            // On success the icon and the stored favorite flag are set on. Otherwise both are set
            // off, so the item reflects the server's answer.
            if (response.resultCode!!.contains("200")) {
                presenter.view?.let {
                    it.itemView.findViewById<ImageView>(ResourceIds.ViewIds.btnFav).setImageResource(R.drawable.ic_fav_detail_active)
                    // dealDetail may be null, in which case a null deal id is passed on.
                    it.updateFavorite(it.dealDetail?.dealId, true)
                }
            } else {
                presenter.view?.let {
                    // This throws if message is null, and the icon and flag are then left
                    // unchanged.
                    response.message!!
                    it.itemView.findViewById<ImageView>(ResourceIds.ViewIds.btnFav).setImageResource(R.drawable.ic_fav_detail_inactive)
                    it.updateFavorite(it.dealDetail?.dealId, false)
                }
            }
        }
    }

    /**
     * This only prints the stack trace, so the icon keeps its current state. Passing anything
     * other than a Throwable fails the cast.
     */
    object FavoriteErrorLogger : Consumer<Any> {
        override fun accept(t: Any) {
            (t as Throwable).printStackTrace()
        }
    }


    class FavoriteRemoveConsumer(private val presenter: DealFavoritePresenter) : Consumer<Any> {
        override fun accept(t: Any?) {
            val response = t as FavoriteResponseModel
            // This mirrors the add case: success shows the inactive icon, and failure restores the
            // active one.
            if (response.resultCode!!.contains("200")) {
                presenter.view?.let {
                    it.itemView.findViewById<ImageView>(ResourceIds.ViewIds.btnFav).setImageResource(R.drawable.ic_fav_detail_inactive)
                    it.updateFavorite(it.dealDetail?.dealId, false)
                }
            } else {
                presenter.view?.let {
                    response.message!!
                    it.itemView.findViewById<ImageView>(ResourceIds.ViewIds.btnFav).setImageResource(R.drawable.ic_fav_detail_active)
                    it.updateFavorite(it.dealDetail?.dealId, true)
                }
            }
        }
    }

    object FavoriteRemoveErrorLogger : Consumer<Any> {
        override fun accept(t: Any) {
            (t as Throwable).printStackTrace()
        }
    }
}
