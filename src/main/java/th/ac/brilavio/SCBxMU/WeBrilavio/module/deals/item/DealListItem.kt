/*
 * Renders one deal as a row in a list and acts as the view passed to a presenter that adds or
 * removes favorites. Callers drive it only through bind, which stores the deal, type, position,
 * list size and page name in fields and then runs the update steps that read them. The page name
 * ("favoriteList", "dealList", "historyList" or null) decides which overlay, boxes and navigation
 * target apply. The active field carries the favorite state from binding into the favorite
 * button's click handler.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.item

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.item_deal_list.view.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base.Helpers
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealRedeemActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.ContractView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.DealListPresenter2
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DateViewUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DealListItem : LinearLayout, ContractView {

    lateinit var mItemView: View

    /**
     * Null until updateFavoriteIcon runs on a non-history page, then flipped by each favorite
     * click so the next click chooses between remove and add.
     */
    var active: Boolean? = null

    var mDealContentModelResponse: ContentModelResponse? = null
    var mWhichPage: String? = null
    var search: Boolean = false
    var mDealType: String? = null
    var mPosition: Int = 0
    var mDataSize: Int = 0

    /**
     * Built during field initialization with this row as its view, so it exists before any
     * constructor body inflates the layout.
     */
    var mPresenter: DealListPresenter2 = DealListPresenter2(this)

    /**
     * Every constructor inflates the same layout into this LinearLayout, which is what the
     * synthetic view references such as btnFav and itemPicture resolve against.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.item_deal_list, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.item_deal_list, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        View.inflate(context, R.layout.item_deal_list, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyle2: Int) : super(context, attrs, defStyle, defStyle2) {
        View.inflate(context, R.layout.item_deal_list, this)
    }

    /**
     * Position 0 is checked first, so a one-item list never reaches the last-record branch. For
     * dataSize 3: position 0 shows gap and line, position 1 shows only the line, position 2 shows
     * neither.
     */
    private fun updateDividers() {
        if (mPosition == 0) {
            showGap()
            if (mDataSize == 1) {
                //one record
                hideDecorateLine()
            } else {
                //first record
                showDecorateLine()
            }
        } else if (mPosition == mDataSize - 1) {
            //last record
            hideGap()
            hideDecorateLine()
        } else {
            //middle records
            hideGap()
            showDecorateLine()

        }
    }

    /**
     * Precedence is expired, then closed, then the redeem overlay; a null expire or close flag
     * counts as not set and falls through to the redeem check.
     */
    private fun updateAvailability() {
        if (mDealContentModelResponse?.isExpire() != null) {
            if (mDealContentModelResponse?.isExpire()!!) {
                showExpiredOverlay()
            } else if (mDealContentModelResponse?.isClose() != null) {
                if (mDealContentModelResponse?.isClose()!!) {
                    showClosedOverlay()
                } else {
                    //open for redeem, check for full redeem
                    updateRedeemOverlay()
                }
            } else {
                //open for redeem, check for full redeem
                updateRedeemOverlay()
            }
        } else {
            //open for redeem, check for full redeem
            updateRedeemOverlay()
        }
    }

    private fun showClosedOverlay() {
        itemPictureDimmed.visibility = View.VISIBLE
        // Only the code "en" picks the English label; any other language code, including null,
        // gets the Thai text.
        itemPictureDimmed.text = if ("en" == UniversityPrefs.getInstance().codeLang) "No Longer Available" else "ไม่สามารถใช้ได้อีก"
    }

    private fun showExpiredOverlay() {
        itemPictureDimmed.visibility = View.VISIBLE
        itemPictureDimmed.text =
            if ("en" == UniversityPrefs.getInstance().codeLang) "Expired"
            else "หมดอายุ"
    }

    /**
     * The fully-redeemed label appears only on favoriteList and dealList pages, when isCanRedeem
     * is false and the error code is RED002. Every other case hides the overlay, which also clears
     * an overlay left from an earlier bind of the same row.
     */
    private fun updateRedeemOverlay() {

        if (mWhichPage == "favoriteList" || mWhichPage == "dealList") {
            if (mDealContentModelResponse?.isCanRedeem() == false) {
                if (mDealContentModelResponse?.getDealErrorCode() == "RED002") {
                    itemPictureDimmed.visibility = View.VISIBLE
                    itemPictureDimmed.text =
                        (context as Activity).resources.getString(R.string.fully_redeemed)
                } else {
                    itemPictureDimmed.visibility = View.GONE
                }
            } else {
                itemPictureDimmed.visibility = View.GONE
            }
        } else {
            itemPictureDimmed.visibility = View.GONE
        }


    }

    /**
     * History rows hide the button. On other pages isFavorite is force-unwrapped, so it must be
     * non-null there or this throws.
     */
    private fun updateFavoriteIcon() {
        if (mWhichPage == null || mWhichPage != "historyList") {
            active = mDealContentModelResponse?.isFavorite()
            if (mDealContentModelResponse?.isFavorite()!!) {
                btnFav.setImageResource(R.drawable.ic_favourite_active)
            } else {
                btnFav.setImageResource(R.drawable.ic_favourite_inactive)
            }
        } else {
            btnFav.visibility = View.GONE
        }
    }

    private fun updateRedeemDate() {
        if (mWhichPage == null || mWhichPage != "historyList") {
            // Non-history pages, including a null page, hide the date box.
            redeemedDateBox.visibility = View.GONE
        } else {
            redeemedDateBox.visibility = View.VISIBLE
            // The expiry text is the deal end date as a short date with an "EXP " prefix; without
            // an end date the text is cleared so a reused row shows no stale date.
            if (mDealContentModelResponse?.getDealEndDtm() != null) {
                redeemDate.text =
                    if ("en" == UniversityPrefs.getInstance().codeLang)
                        "EXP ${DateViewUtils.formatShortDate(mDealContentModelResponse?.getDealEndDtm()!!, context)}"
                    else
                        "EXP ${DateViewUtils.formatShortDate(mDealContentModelResponse?.getDealEndDtm()!!, context)}"
            } else {
                redeemDate.text = ""
            }
        }
    }

    private fun updatePointBox() {
        // Branches are tried in order: favoriteList and historyList decide by the deal's own type
        // code, any other page falls back to the stored mDealType, and with neither the point box
        // is hidden.
        when {
            mWhichPage != null && mWhichPage == "favoriteList" -> {
                if (mDealContentModelResponse?.getDealTypeCode() == "PRIVILEGE") {
                    pointBox.visibility = View.GONE
                } else {
                    pointBox.visibility = View.VISIBLE
                }
            }
            mWhichPage != null && mWhichPage == "historyList" -> {
                if (mDealContentModelResponse?.getDealTypeCode() == "PRIVILEGE") {
                    // INVISIBLE rather than GONE keeps the box's space in history rows, so
                    // privilege and non-privilege rows stay aligned.
                    pointBox.visibility = View.INVISIBLE
                } else {
                    pointBox.visibility = View.VISIBLE
                }
                // Repeats what updateRedeemDate already set for history rows, since bind runs that
                // step first.
                redeemedDateBox.visibility = View.VISIBLE
            }
            mDealType != null -> {
                if (mDealType == "PRIVILEGE") {
                    pointBox.visibility = View.GONE
                } else {
                    pointBox.visibility = View.VISIBLE
                }
            }
            else -> {
                pointBox.visibility = View.GONE
            }
        }
    }

    private fun bindDealContent() {
        // The same radius goes into four transformations, one per corner, so the image ends up
        // rounded on all sides.
        val cornerRadius = Helpers.dpToPixels(context.resources)
        val requestOptions = RequestOptions()
            .transforms(
                RoundedCornersTransformation(cornerRadius, RoundedCornersTransformation.CornerType.TOP_LEFT),
                RoundedCornersTransformation(cornerRadius, RoundedCornersTransformation.CornerType.TOP_RIGHT),
                RoundedCornersTransformation(cornerRadius, RoundedCornersTransformation.CornerType.BOTTOM_LEFT),
                RoundedCornersTransformation(cornerRadius, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT)
            )
        mDealContentModelResponse?.let {
            Glide.with(context).load(it.getDealImageUrl()).apply(requestOptions).into(itemPicture)
            // Title is built as "merchant: title" in the chosen language.
            dealListTitle.text =
                if ("en" == UniversityPrefs.getInstance().codeLang) {
                    "${it.getMerchantNameEn()}: ${it.getDealTitleEn()}"
                } else {
                    "${it.getMerchantNameTh()}: ${it.getDealTitleTh()}"
                }
            dealListDesc.text =
                if ("en" == UniversityPrefs.getInstance().codeLang) it.getDealDetailEn()
                else it.getDealDetailTh()
            // The number goes through formatClamped and the label is picked from the same points
            // value, which is force-unwrapped and must be non-null.
            pointAmount.text =
                "${Helpers.formatClamped(
                    it.getDealPointsRequired()
                )} ${Helpers.pointLabel(it.getDealPointsRequired()!!)}"

            // Reinstalled on every bind, so it always reads the current deal and the active flag
            // set by updateFavoriteIcon.
            btnFav.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (active!!) {
                        // The button stays disabled until the next bind re-enables it, which
                        // blocks repeated requests. active flips right after the request is made,
                        // not when a result arrives.
                        btnFav.isEnabled = false
                        mPresenter.removeFav(mDealContentModelResponse?.getDealId()!!)
                        active = false
                    } else {
                        btnFav.isEnabled = false
                        mPresenter.addFav(mDealContentModelResponse?.getDealId()!!)
                        active = true
                    }
                }
            })
        }
    }

    private fun showGap() {
        rvGap.visibility = View.VISIBLE
    }

    private fun hideGap() {
        rvGap.visibility = View.GONE
    }

    private fun showDecorateLine() {
        decorateLine.visibility = View.VISIBLE
    }

    private fun hideDecorateLine() {
        decorateLine.visibility = View.GONE
    }

    private fun setupItemClick() {
        // The listener is installed through DateViewUtils.setDebouncedClickListener on the whole
        // row box, so rapid repeat taps are handled there.
        DateViewUtils.setDebouncedClickListener(motherBox) {
            when {
                mWhichPage == "historyList" -> {
                    // expired or closed history items do not open anything
                    if (mDealContentModelResponse?.isExpire() != true
                        && mDealContentModelResponse?.isClose() != true
                    ) {
                        // A REWARD deal with an empty or null expire time opens the detail page
                        // with request code 3213; any other open history item goes to the redeem
                        // page.
                        if (mDealContentModelResponse?.getDealTypeCode() == "REWARD"
                            && mDealContentModelResponse?.getExpireDtm().isNullOrEmpty()
                        ) {
                            //goto detail page
                            val act = context as Activity
                            val intent = Intent(context, DealDetailActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            intent.putExtra("whichPage", "redeemFromHist")
                            intent.putExtra("dealId", mDealContentModelResponse?.getDealId())
                            // The detail page gets both the deal id and the user's redeem id,
                            // tagged as coming from history.
                            intent.putExtra("dealRedeemId", mDealContentModelResponse?.getUserRedeemDealId())
                            act.startActivityForResult(intent, 3213)
                        } else {
                            //goto redeem page
                            mDealContentModelResponse?.getUserRedeemDealId()?.let {
                                val dealId = it
                                val act = context as Activity
                                val intent = Intent(context, DealRedeemActivity::class.java)
                                intent.putExtra("whichPage", "redeemFromHist")
                                // On this path the "dealId" extra carries the user's redeem deal
                                // id, not the deal id.
                                intent.putExtra("dealId", dealId)
                                act.startActivityForResult(intent, 1287)
                            }

                        }
                    }
                }
                else -> {
                    //goto detail page
                    val act = context as Activity
                    val intent = Intent(context, DealDetailActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    // Deal id is force-unwrapped; dealType may be null when no type was ever
                    // bound.
                    intent.putExtra("dealId", mDealContentModelResponse?.getDealId()!!)
                    intent.putExtra("dealType", mDealType)

                    act.startActivityForResult(intent, 1412)
                }
            }

        }


    }

    /**
     * Entry point for each list row: it stores the inputs, then runs every update step, so one
     * call fully redraws the row.
     */
    fun bind(
        dealContent: ContentModelResponse?,
        dealType: String?,
        position: Int,
        dataSize: Int,
        whichPage: String?,
        search: Boolean
    ) {

        mDealContentModelResponse = dealContent
        // A null dealType keeps the previous value, so a reused row retains the last non-null type
        // it was bound with.
        if (dealType != null) {
            mDealType = dealType
        }
        mPosition = position
        mDataSize = dataSize
        mWhichPage = whichPage
        this.search = search

        //dividers
        updateDividers()
        // updateFavoriteIcon must run before bindDealContent, since the click handler installed
        // there relies on active being set.
        updateAvailability()
        updateFavoriteIcon()
        updateRedeemDate()
        updatePointBox()
        bindDealContent()

        setupItemClick()

        // Re-enables the favorite button that a previous click disabled, as the final step of each
        // bind.
        btnFav.isEnabled = true
    }


}
