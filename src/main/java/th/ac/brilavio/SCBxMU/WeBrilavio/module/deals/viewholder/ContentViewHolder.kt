/*
 * Row holder for a deal's content that acts as the view for a DealFavoritePresenter. It supplies
 * the presenter with its item view's context. FavoriteClickListener flips the holder's isFavorite
 * flag and asks the presenter to favorite or unfavorite the deal. returnResult reports a deal id
 * and favorite state back through the owning activity's result.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealDetailDataModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.ContractView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.DealFavoritePresenter

class ContentViewHolder(itemView : View, activity: Activity) : RecyclerView.ViewHolder(itemView), ContractView {

    var dealDetail : DealDetailDataModelResponse ? = null
    private var activity : Activity ? = null
    private var presenter: DealFavoritePresenter

    /**
     * Starts true, so the first click calls unfavDeal unless the caller sets the real state first.
     */
    var isFavorite : Boolean = true

    init {
        presenter = DealFavoritePresenter(this)
        this.activity = activity
    }

    fun returnResult(dealId: Int? , isFav: Boolean ?) {
        val returnIntent = Intent()
        returnIntent.putExtra("dealId", dealId)
        returnIntent.putExtra("isFav", isFav)
        // Does nothing if no activity was given; otherwise the caller receives RESULT_OK with the
        // "dealId" and "isFav" extras.
        activity?.setResult(Activity.RESULT_OK, returnIntent);
    }

    override fun getContext() : Context {
        return itemView.context
    }

    class FavoriteClickListener(holder: ContentViewHolder, response: DealDetailDataModelResponse?) : View.OnClickListener {
        private var holder : ContentViewHolder? = null
        private var response : DealDetailDataModelResponse? = null
        init {
            this.holder = holder
            this.response = response
        }
        override fun onClick(v: View?) {
            // The holder, the response and its dealId must be non-null here, or the !! operators
            // throw.
            if(holder!!.isFavorite) {
                holder!!.presenter.unfavDeal(response!!.dealId!!)
                holder!!.isFavorite = false
            } else {
                holder!!.presenter.favDeal(response!!.dealId!!)
                holder!!.isFavorite = true
            }
        }
    }

}
