/*
 * Hosts the earn-and-burn deals screen: onCreate takes the toolbar title from UniversityPrefs,
 * sends the back arrow to onBackPressed and places EarnAndBurnLandingFragment in
 * earnAndBurnContainer. Tapping the info menu item asks burnPresenter to load point conditions.
 * Its answer arrives through the View2 methods: showPointCondition opens PointRuleWebViewActivity
 * with the condition data, and showMessage shows an alert. Both presenters receive this activity
 * when they are built and get it back as their Context from getContext.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import kotlinx.android.synthetic.main.activity_earn_and_burn.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base.Helpers
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PointConditionResponseMasterModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.EmptyContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.PointConditionContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin.EarnAndBurnLandingFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.EarnAndBurnPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter.PointConditionPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class EarnAndBurnActivity : BaseActivity(), PointConditionContract.View2, EmptyContract.View2 {

    var callback: EarnAndBurnCallback? = null
    /**
     * Both presenters are built during field initialization, so they receive this activity before
     * onCreate has run.
     */
    private var earnPresenter: EmptyContract.Presenter = EarnAndBurnPresenter(this)
    /**
     * This one is nullable, so the menu handler calls it with ?. and does nothing when it is null.
     */
    private var burnPresenter: PointConditionContract.Presenter? = PointConditionPresenter(this)

    override fun getContext(): Context {
        return this
    }

    /**
     * The superclass back handling runs first, and then the fragment back stack is popped. The
     * toolbar arrow reaches this method too, through EarnAndBurnBackListener.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        supportFragmentManager.popBackStack() // pop current fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_earn_and_burn)

        // The toolbar has to be the support action bar before onCreateOptionsMenu can put the info
        // item on it.
        setSupportActionBar(toolbar)

        tv_app_bar_name.text = UniversityPrefs.getInstance().getDealTileTitle2()

        // toolbar
        val toolbarView = toolbar
        // The listener only calls onBackPressed, so the arrow and the system back key take the
        // same path.
        setupDarkToolbarWithListener(toolbarView, EarnAndBurnBackListener(this))

        //Main Fragment
        Helpers.replaceFragment(supportFragmentManager, EarnAndBurnLandingFragment.newInstance(), R.id.earnAndBurnContainer, "EaBFragment")
    }

    /**
     * A null model or null data makes both checks false, so nothing opens. For example, a url of
     * "" is skipped, while any non-empty url opens the web view.
     */
    override fun showPointCondition(model: PointConditionResponseMasterModel?) {
        // opens the point rules only when a condition URL is present
        if (!model?.data?.pointConditionUrl.isNullOrEmpty() || model?.data?.pointConditionUrl?.isNotEmpty() == true) {
            val intent = Intent(this, PointRuleWebViewActivity::class.java)
            // The data is sent under the key pointCon and must implement Parcelable for this cast
            // to succeed. It cannot be null here, because the check above needed a url read from
            // it.
            intent.putExtra("pointCon", model?.data as Parcelable?)
            startActivity(intent)
        }
    }

    /**
     * Called by the point-condition presenter when the rules can't be had: the server's message,
     * or the failure's text, in the app's language.
     */
    override fun showMessage(response: MessageModelResponse?) {
        // Only a codeLang of exactly "en" picks messageEn. Any other value, null included, picks
        // messageTh.
        val message = if (UniversityPrefs.getInstance().codeLang == "en") response?.messageEn else response?.messageTh
        // orEmpty turns a missing message into "", so the dialog still shows, with an empty title
        // and body and one OK button.
        Helpers.showAlertDialog(this, "", message.orEmpty(), resources.getString(R.string.dialog_error_ok), null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.eab_info_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only item_menu is handled here. Every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_menu -> {
                burnPresenter?.loadPointCondition()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    interface EarnAndBurnCallback {
        fun onRefresh()
    }
}
