/*
 * Shows a community detail screen for one MenuData. The MenuData comes from the launching intent,
 * or from the saved-state bundle after recreation. Its English or Thai name goes in the toolbar,
 * and a CommunityDetailFragment is placed in the content container. onSaveInstanceState writes the
 * MenuData back under the same "menuData" key, so the title survives recreation. The back press
 * and the toolbar click both end with the same slide-down transition, and each resume records a
 * screen view.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.community.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.community.contract.DetailContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.community.presenter.CommunityDetailPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.community.detail2.CommunityDetailFragment

class KuCommunityDetailActivity : BaseActivity(), DetailContract.DetailView {
    private var menuData: MenuData? = null
    override fun getContext(): Context = this
    /**
     * Built when the activity is constructed, before onCreate runs, with the activity passed in
     * both constructor arguments.
     */
    private val presenter = CommunityDetailPresenter(this, this)

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super.onBackPressed so that this animation replaces the default one for the
        // finishing activity.
        overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved bundle is used once the activity is recreated, and the intent extra is used on
        // a first launch. A missing entry leaves menuData null.
        menuData = if (savedInstanceState == null) intent.getParcelableExtra<MenuData>("menuData") else savedInstanceState.getParcelable<MenuData>("menuData")
        setContentView(R.layout.activity_ku_community)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        setupDarkToolbarWithListener(findViewById<Toolbar>(ViewIds.toolbar), View.OnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
        })
        // Uses nameEn when isEnglish() is true and nameTh otherwise. A null menuData sets null
        // text.
        findViewById<TextView>(ViewIds.tv_toolbar_community).text = if(isEnglish()) menuData?.nameEn else menuData?.nameTh

        supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(ViewIds.content_container).id, CommunityDetailFragment(), "KuCommunityDetailFragment").commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onCreate reads back.
        outState.putParcelable("menuData", menuData)
    }

    override fun onResume() {
        super.onResume()
        analyticUtils.trackScreen(this, Keys.ScreenNames.communityDetailScreen)
    }
}
