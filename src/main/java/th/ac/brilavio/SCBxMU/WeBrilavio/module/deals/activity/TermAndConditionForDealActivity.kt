/*
 * Shows a deal's terms and conditions in a borderless dialog over this activity's layout, and
 * reports how the user left it through the activity result. onCreate builds the dialog, fills it
 * from UniversityPrefs with the HTML terms, the deal title and labels chosen by language code,
 * then attaches the listeners. The accept button calls the presenter's submit, while showProgress
 * and hideProgress, the View2 callbacks, store the show-terms flag, set the result and finish.
 * Every exit sets RESULT_OK with a boolean "backToMainMenu" extra, so callers tell outcomes apart
 * by that extra rather than by the result code.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.ActionContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.TermsPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class TermAndConditionForDealActivity : AppCompatActivity(), ActionContract.View2 {


    /**
     * Despite its name, this shows no progress indicator: it clears the show-terms flag, returns
     * backToMainMenu = false and closes the activity.
     */
    override fun showProgress() {
        UniversityPrefs.getInstance().setShowTermAndCon(false);
        setResult(Activity.RESULT_OK, Intent().putExtra("backToMainMenu", false));
        finish()
    }

    /**
     * Mirrors showProgress with both values flipped: the flag becomes true and backToMainMenu is
     * true.
     */
    override fun hideProgress() {
        UniversityPrefs.getInstance().setShowTermAndCon(true);
        setResult(Activity.RESULT_OK, Intent().putExtra("backToMainMenu", true));
        finish()
    }

    override fun getContext(): Context? {

        return this
    }


    /**
     * Created during construction with this activity as its view; the accept listener is its only
     * caller here.
     */
    private val presenter: ActionContract.Presenter? = TermsPresenter(this)
    override fun onBackPressed() {
        // setResult comes before super.onBackPressed, which calls finish. Any back press the
        // dialog doesn't catch returns backToMainMenu = true.
        setResult(Activity.RESULT_OK, Intent().putExtra("backToMainMenu", true));
        super.onBackPressed()


    }

    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_term_and_condition_for_deal)

        // All visible controls live in the dialog, so every lookup below goes through
        // dialog.findViewById, not the activity.
        dialog = Dialog(this)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps can't dismiss the dialog, so it only closes through the listeners that set
        // a result first.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(R.layout.term_and_con_deal_dialog)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog?.show()
        // API 24 added the flags parameter to Html.fromHtml; older versions take the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= 24) {
            dialog?.findViewById<TextView>(ViewIds.termDealTV)?.text = Html.fromHtml(UniversityPrefs.getInstance().getTacHtml2(), Html.FROM_HTML_MODE_LEGACY)
        } else {
            dialog?.findViewById<TextView>(ViewIds.termDealTV)?.text = Html.fromHtml(UniversityPrefs.getInstance().getTacHtml2())
        }

        // The movement method lets long terms scroll inside the TextView.
        dialog?.findViewById<TextView>(ViewIds.termDealTV)?.movementMethod = ScrollingMovementMethod()

        dialog?.findViewById<TextView>(ViewIds.acceptDealTermBtn)?.setOnClickListener(AcceptClickListener())
        dialog?.findViewById<ImageView>(ViewIds.closeTermDeal)?.setOnClickListener(CloseClickListener())
        dialog?.setOnKeyListener(BackKeyListener())
        // Any language code other than exactly "en", including null, gets the Thai text.
        dialog?.findViewById<CheckBox>(ViewIds.cbAgreeFirst)?.text = if ("en"==UniversityPrefs.getInstance().getCodeLang()) "I accept the terms in the licence agreement." else "ฉันยอมรับเงื่อนไขในข้อตกลงใบอนุญาต"
        dialog?.findViewById<TextView>(ViewIds.acceptDealTermBtn)?.text = if ("en"==UniversityPrefs.getInstance().getCodeLang()) "Accept" else "ยอมรับ"
        dialog?.findViewById<CheckBox>(ViewIds.cbAgreeFirst)?.setOnClickListener(AgreeCheckListener())

        dialog?.findViewById<TextView>(ViewIds.dealTitleTop)?.text = UniversityPrefs.getInstance().getDealTileTitle2()
        dialog?.findViewById<TextView>(ViewIds.termDealTitle)?.text=if ("en"==UniversityPrefs.getInstance().getCodeLang()) "Terms and Conditions" else "ข้อกำหนดและเงื่อนไข"


    }

    inner class AcceptClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            presenter?.submit()


        }

    }

    inner class AgreeCheckListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The accept button is enabled and given the redeem color only while the box is
            // checked; unchecking disables it and turns it grey.
            if (dialog?.findViewById<CheckBox>(ViewIds.cbAgreeFirst)?.isChecked!!) {
                dialog?.findViewById<TextView>(ViewIds.acceptDealTermBtn)?.isEnabled = true
                dialog?.findViewById<TextView>(ViewIds.acceptDealTermBtn)?.setBackgroundColor(resources.getColor(R.color.deal_detail_btn_redeem))
            } else {
                dialog?.findViewById<TextView>(ViewIds.acceptDealTermBtn)?.isEnabled = false
                dialog?.findViewById<TextView>(ViewIds.acceptDealTermBtn)?.setBackgroundColor(resources.getColor(R.color.light_grey))

            }

        }


    }

    inner class CloseClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Close clears the flag like showProgress does, but returns backToMainMenu = true.
            UniversityPrefs.getInstance().setShowTermAndCon(false);
            setResult(Activity.RESULT_OK, Intent().putExtra("backToMainMenu", true));
            finish()

        }

    }

    inner class BackKeyListener : DialogInterface.OnKeyListener {
        /**
         * Back keeps the stored flag unchanged, unlike close.
         */
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) { //Back key pressed
                setResult(Activity.RESULT_OK, Intent().putExtra("backToMainMenu", true));
                finish()
            }
            // Returning true for every key, not only back, means the dialog handles no keys
            // itself.
            return true
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // Dismissing here keeps the dialog window from staying attached to the destroyed activity.
        dialog?.dismiss()
    }


}
