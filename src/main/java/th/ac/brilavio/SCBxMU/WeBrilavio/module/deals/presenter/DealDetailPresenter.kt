/*
 * Presenter for a deal detail screen. Each method calls one deal API endpoint with the member id,
 * token and language code cached at construction. It observes the reply on the Android main thread
 * and writes the result straight into the DealDetailActivity it holds: its fields, views, dialogs
 * and navigation. Replies branch on resultCode: "RED004" and "RED001" go to the activity's message
 * handlers, codes containing "200" update the screen or open DealRedeemActivity, and anything else
 * goes to the same handlers. attachView and detachView do nothing, so the view comes only from the
 * constructor.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import android.content.Intent
import android.os.Parcelable
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.CardView
import android.view.View
import android.widget.Button
import android.widget.TextView
import io.reactivex.android.schedulers.AndroidSchedulers
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealRedeemActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.ItemActionContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DateViewUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ApiException
import mvp.core.base.ui.contract.MvpView

class DealDetailPresenter(view: DealDetailActivity) : ItemActionContract.Presenter {

  /**
   * Nullable so every callback reaches the activity through view?. and skips UI work when it is
   * null.
   */
  var view: DealDetailActivity? = view
  /**
   * Token and member id are read from preferences once, so a later change to them is not seen by
   * this presenter instance.
   */
  private val token = UniversityPrefs.getInstance().userDealToken2
  private val memberId = UniversityPrefs.getInstance().dealAuthorization2
  /**
   * Example: codeLang "en" gives "EN"; any other value, null included, gives "TH". The title
   * choices below re-read codeLang on each reply instead of using this cached value.
   */
  private val languageCode = if ("en" == UniversityPrefs.getInstance().codeLang) "EN" else "TH"

  override fun attachView(mvpView: MvpView) {

  }

  override fun detachView() {
  }

  /**
   * Loads the deal detail for itemId and fills the screen. shareItem does the same against a
   * different endpoint.
   */
  override fun selectItem(itemId: Int) {
    // dealApi is force-unwrapped here, so a null dealApi throws at call time, while the other
    // methods skip the request instead.
    UniversityHttpManager.getInstance().dealApi!!.getDealDetail(
        memberId,
        token,
        languageCode,
        itemId
    )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
          view?.stopRefreshing()
          if (response.resultCode!! == "RED004") {
            // For RED004 only the message dialog is shown; the redeem button and list are left
            // untouched.
            view?.showMessageDialog(response.message!!, response.resultCode)
          } else {
            view?.apply {
              // When data is null the names and analytics are skipped, but the button is still
              // shown and the list is still set up.
              response.data?.also {
                dealName =
                    if ("en" == UniversityPrefs.getInstance().codeLang) it.dealTitleEn!! else it.dealTitleTh!!
                dealLabel =
                    if ("en" == UniversityPrefs.getInstance().codeLang) it.merchantNameEn!! else it.merchantNameTh!!
                // dealPoints always takes the English category name, whatever the language, and is
                // logged as the deal category.
                dealPoints = it.dealCategoryNameEn
                // Logs "DealsDetail_select" with title, merchant, the activity's current dealType
                // and category.
                UniversityAnalyticUtils.getInstance()
                    .logEvent(
                        "DealsDetail_select",
                        hashMapOf(
                            Pair(Keys.ParamKeys.dealTitle, dealName),
                            Pair(Keys.ParamKeys.merchantName, dealLabel),
                            Pair(Keys.ParamKeys.dealType, dealType.toString()),
                            Pair(Keys.ParamKeys.dealCategory, dealPoints.toString())
                        )
                    )
              }
              findViewById<CardView>(R.id.btnRedeem).visibility = View.VISIBLE
              // The response is stored on the activity before updateRedeemButton and
              // setupRecyclerView run.
              dealResponse = response
              findViewById<SwipeRefreshLayout>(R.id.refreshOnDetail).isRefreshing = false
              showProgressBar()
              updateRedeemButton()
              setupRecyclerView()
            }
          }
        }, {
          it.printStackTrace()
          // Errors other than ApiException are only printed, with no message to the user.
          if (it is ApiException) {
            view?.showMessageDialog(MessageModelResponse(
                "เกิดข้อผิดพลาด",
                "ไม่สามารถเชื่อมต่ออินเตอร์เน็ต กรุณาลองใหม่อีกครั้ง",
                "Something went wrong",
                "Internet not connect, please try again"), "noInternet")
          }
        })
  }

  /**
   * Calls useNow with the deal id and a count. On success it opens the redeem screen with the
   * response.
   */
  override fun selectItemRange(itemId: Int, count: Int) {
    UniversityHttpManager.getInstance().dealApi?.useNow(
        memberId, token,
        languageCode, itemId, count
    )
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe({ response ->
          when {
            // RED004 and RED001 both reach onRedeemError with that same code passed on.
            response.resultCode!! == "RED004" -> view?.onRedeemError(response.message!!, "RED004")
            response.resultCode!! == "RED001" -> view?.onRedeemError(response.message!!, "RED001")
            // contains matches any code holding "200", for example "200" or "RED200".
            response.resultCode?.contains("200") == true -> view?.apply {
              hideProgress2()
              // Example: isCanRedeem null or data null gives null != false, which is true, so the
              // button stays enabled; only an explicit false disables it.
              findViewById<CardView>(R.id.btnRedeem).isEnabled = response.data?.isCanRedeem != false
              val intent = Intent(this, DealRedeemActivity::class.java).apply {
                putExtra("whichPage", "redeemFromDetail")
                // The response is cast to Parcelable for the extra; a response type that is not
                // Parcelable throws ClassCastException here.
                putExtra("dealRedeemObj", response as Parcelable)
                putExtra("dealId", dealId)
              }
              // Request code 1324 marks a start from the history page and 1287 any other start.
              if (whichPage == "redeemFromHist") startActivityForResult(intent, 1324)
              else startActivityForResult(intent, 1287)
            }
            else -> view?.onRedeemError(response.message!!, response.resultCode)
          }
        }, {
          it.printStackTrace()
          if (it is ApiException) {
            view?.showMessageDialog(MessageModelResponse(
                "เกิดข้อผิดพลาด",
                "ไม่สามารถเชื่อมต่ออินเตอร์เน็ต กรุณาลองใหม่อีกครั้ง",
                "Something went wrong",
                "Internet not connect, please try again"), "noInternet")
          }
        })
  }

  /**
   * Redeems the reward for transId. On success it refreshes the screen and shows a bottom sheet
   * offering use now or later.
   */
  override fun removeItem(transId: Int) {
    UniversityHttpManager.getInstance().dealApi?.redeemReward(
        memberId, token,
        languageCode, transId
    )
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe({ response ->
          when {
            response.resultCode!! == "RED004" -> view?.onRedeemFailure(response.message!!, "RED004")
            response.resultCode!! == "RED001" -> view?.onRedeemFailure(response.message!!, "RED001")
            response.resultCode?.contains("200") == true -> view?.apply {
              hideProgress2()
              // The stored response, the redeem message and the adapter's detail all switch to
              // this reply. data!! throws if a success reply has no data.
              dealResponse = response
              redeemMessage = response.data?.dealMsgRedeemAgain
              updateRedeemButton()
              // defaultRedeemId changes only when the reply carries a redeem id; otherwise it
              // keeps its previous value.
              response.data?.dealRedeemId?.also { defaultRedeemId = it.toInt() }
              dealDetailAdapter.apply {
                detail = response.data!!
                notifyDataSetChanged()
              }
              // awaitingRedeemResult is cleared before the sheet is shown.
              awaitingRedeemResult = false
              val bottomView = layoutInflater.inflate(R.layout.use_method_bottom_dialog, null)
              lateinit var bottomSheetDialog: BottomSheetDialog
              bottomSheetDialog = BottomSheetDialog(this)
              bottomSheetDialog.setContentView(bottomView)
              // Set the BottomSheetBehavior so that the BottomSheet can not be hidden
              BottomSheetBehavior.from(bottomView.parent as View).apply {
                val emptyBottomSheetCallback = DealDetailActivity.EmptyBottomSheetCallback()
                isHideable = false
                setBottomSheetCallback(emptyBottomSheetCallback)
              }
              // With isHideable false and outside taps ignored, the sheet closes only through its
              // two buttons.
              bottomSheetDialog.setCanceledOnTouchOutside(false)
              bottomSheetDialog.show()
              // Set bottomsheet dialog
              bottomView.findViewById<TextView>(R.id.unDealTitleTV).text =
                  if ("en" == UniversityPrefs.getInstance().codeLang)
                    "${dealResponse?.data?.merchantNameEn} : ${dealResponse?.data?.dealTitleEn}"
                  else "${dealResponse?.data?.merchantNameTh} : ${dealResponse?.data?.dealTitleTh}"
              bottomView.findViewById<TextView>(R.id.unDealRedeemStatusTV).text =
                  if ("en" == UniversityPrefs.getInstance().codeLang) "Redemption Success"
                  else "คุณแลกรีวอร์ดสำเร็จ"
              // If dealEndDtm is null, the template prints "null" inside the parentheses after the
              // "valid" label.
              bottomView.findViewById<TextView>(R.id.unDealExpireDateTV).text =
                  "(${resources.getString(R.string.valid)} ${dealResponse?.data?.dealEndDtm?.let {
                    DateViewUtils.formatLongDate(it, this)
                  }})"
              bottomView.findViewById<Button>(R.id.btnUseLater).text =
                  if ("en" == UniversityPrefs.getInstance().codeLang) "Use later"
                  else "ใช้ทีหลัง"
              bottomView.findViewById<Button>(R.id.btnUseNow).text =
                  if ("en" == UniversityPrefs.getInstance().codeLang) "Use Now"
                  else "ใช้ตอนนี้"
              // Use later only dismisses the sheet.
              bottomView.findViewById<Button>(R.id.btnUseLater).setOnClickListener(DealDetailActivity.DismissDialogClickListener(bottomSheetDialog))
              // Use now passes the activity and the sheet to ConfirmRedeemClickListener.
              bottomView.findViewById<Button>(R.id.btnUseNow).setOnClickListener(DealDetailActivity.ConfirmRedeemClickListener(this, bottomSheetDialog))
            }
            else -> view?.onRedeemFailure(response.message!!, response.resultCode)
          }
        }, {
          it.printStackTrace()
          if (it is ApiException) {
            view?.showMessageDialog(MessageModelResponse(
                "เกิดข้อผิดพลาด",
                "ไม่สามารถเชื่อมต่ออินเตอร์เน็ต กรุณาลองใหม่อีกครั้ง",
                "Something went wrong",
                "Internet not connect, please try again"), "noInternet")
          }
        })
  }

  /**
   * Redeems a privilege for itemId. Every non-200 reply, RED004 and RED001 included, is passed to
   * onRedeemSuccess with its message and code.
   */
  override fun favoriteItem(itemId: Int) {
    UniversityHttpManager.getInstance().dealApi?.redeemPrivilege(
        memberId, token, languageCode, itemId
    )
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe({ response ->
          when {
            response.resultCode!! == "RED004" -> view?.onRedeemSuccess(response.message!!, "RED004")
            response.resultCode!! == "RED001" -> view?.onRedeemSuccess(response.message!!, "RED001")
            response.resultCode?.contains("200") == true -> view?.apply {
              hideProgress2()
              val intent = Intent(this, DealRedeemActivity::class.java).apply {
                putExtra("whichPage", "redeemFromDetail")
                putExtra("dealRedeemObj", response as Parcelable)
                putExtra("dealId", dealId)
              }
              // Always uses request code 1287, unlike selectItemRange, which checks whichPage.
              startActivityForResult(intent, 1287)
            }
            else -> view?.onRedeemSuccess(response.message!!, response.resultCode)
          }
        }, {
          it.printStackTrace()
          if (it is ApiException) {
            view?.showMessageDialog(MessageModelResponse(
                "เกิดข้อผิดพลาด",
                "ไม่สามารถเชื่อมต่ออินเตอร์เน็ต กรุณาลองใหม่อีกครั้ง",
                "Something went wrong",
                "Internet not connect, please try again"), "noInternet")
          }
        })
  }

  /**
   * Fills the screen the same way as selectItem, but from dealRedeemRewardDetail, with itemId sent
   * as a string.
   */
  override fun shareItem(itemId: Int) {

    UniversityHttpManager.getInstance().dealApi?.dealRedeemRewardDetail(
        memberId,
        token,
        languageCode,
        itemId.toString()
    )?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response ->
      view?.apply {
        // Refreshing stops before the resultCode check, so the RED004 dialog also ends the
        // refresh.
        stopRefreshing()
        if (response.resultCode!! == "RED004") {
          showMessageDialog(response.message!!, response.resultCode)
        } else {
          response.data?.also {
            dealName =
                if ("en" == UniversityPrefs.getInstance().codeLang) it.dealTitleEn!! else it.dealTitleTh!!
            dealLabel =
                if ("en" == UniversityPrefs.getInstance().codeLang) it.merchantNameEn!! else it.merchantNameTh!!
            dealPoints = it.dealCategoryNameEn
            UniversityAnalyticUtils.getInstance()
                .logEvent(
                    "DealsDetail_select",
                    hashMapOf(
                        Pair(Keys.ParamKeys.dealTitle, dealName),
                        Pair(Keys.ParamKeys.merchantName, dealLabel),
                        Pair(Keys.ParamKeys.dealType, dealType.toString()),
                        Pair(Keys.ParamKeys.dealCategory, dealPoints.toString())
                    )
                )
          }
          findViewById<CardView>(R.id.btnRedeem).visibility = View.VISIBLE
          dealResponse = response
          findViewById<SwipeRefreshLayout>(R.id.refreshOnDetail).isRefreshing = false
          showProgressBar()
          updateRedeemButton()
          setupRecyclerView()
        }
      }
    }, {
      it.printStackTrace()
      // As in the other methods, only an ApiException shows the bilingual no-internet dialog.
      if (it is ApiException) {
        view?.showMessageDialog(MessageModelResponse(
            "เกิดข้อผิดพลาด",
            "ไม่สามารถเชื่อมต่ออินเตอร์เน็ต กรุณาลองใหม่อีกครั้ง",
            "Something went wrong",
            "Internet not connect, please try again"), "noInternet")
      }
    })
  }
}
