/*
 * Hosts the knowledge screen: it takes a MenuData from the saved state or from the launching
 * intent, both under the "menuData" key, titles the toolbar with its English or Thai name, and
 * places a KnowledgeMainFragment in the content container. Back press and the toolbar navigation
 * both finish with the same slide-down animation, while the options-menu home item finishes
 * without it. Each resume reports the knowledge screen to analytics.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import kotlinx.android.synthetic.main.activity_ku_knowledge.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.contract.KnowledgeActivityContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.main.KnowledgeMainFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.presenter.KnowledgeActivityPresenterImpl

class KuKnowledgeActivity : BaseActivity(), KnowledgeActivityContract.KnowledgeActivityView {

    /**
     * Built with the activity instance itself, so before onCreate and setContentView have run.
     */
    private val presenter = KnowledgeActivityPresenterImpl(this, this)
    private var menuData: MenuData? = null
    override fun getContext(): Context {
        return this
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key onCreate reads, so a recreated activity keeps its title.
        outState.putParcelable("menuData", menuData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the intent; if neither holds the value, it stays null
        // and the title text is set to null.
        menuData = when (savedInstanceState) {
            null -> intent.getParcelableExtra("menuData")
            else -> savedInstanceState.getParcelable("menuData")
        }
        setContentView(R.layout.activity_ku_knowledge)
        setSupportActionBar(toolbar)
        tv_title_knowledge.text = when (isEnglish()) {
            true -> menuData?.nameEn
            else -> menuData?.nameTh
        }
        setupDarkToolbarWithListener(toolbar, NavigationClickListener(this))
        // Hides the action bar's own title so only tv_title_knowledge shows one; the !! throws if
        // no support action bar is set.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // Runs on every create, recreation included, so any fragment already in the container is
        // replaced by a new one.
        supportFragmentManager.beginTransaction().replace(content_container.id, KnowledgeMainFragment(), "KnowMainFragment").commit()
    }

    /**
     * Repeats the onBackPressed exit: finish, then the same transition, so both ways out animate
     * alike.
     */
    private class NavigationClickListener(private val activity: KuKnowledgeActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.finish()
            activity.overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The !! throws if a null item is passed in.
        when (item!!.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        analyticUtils.trackScreen(this,Keys.ScreenNames.knowledgeScreen)
    }
}
