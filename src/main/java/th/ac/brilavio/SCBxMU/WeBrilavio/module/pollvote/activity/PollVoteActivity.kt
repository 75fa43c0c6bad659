/*
 * Hosts the poll voting screen. It reads a PollInfo and a poll key from the launching intent, or
 * from saved state after recreation, and passes them as arguments to a PollVoteFragment placed in
 * the content container. The fragment closes the screen through showProgressBar or finish, and the
 * toolbar's close item also finishes it.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.activity

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import org.jetbrains.anko.find
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollInfo
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.fragment.PollVoteFragment

class PollVoteActivity : BaseActivity() {

    // Closes the screen with RESULT_OK
    fun showProgressBar() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On first creation the values come from the intent extras; after recreation they come
        // from the keys written in onSaveInstanceState. Either may be null and is passed on
        // unchanged.
        var pollInfo: PollInfo?
        var pollKey: String?
        if (savedInstanceState == null) {
            pollInfo = intent?.getParcelableExtra("pollInfo")
            pollKey = intent.getStringExtra("pollKey")
        } else {
            pollInfo = savedInstanceState.getParcelable("pollInfo")
            pollKey = savedInstanceState.getString("pollKey")
        }

        setContentView(R.layout.activity_poll_vote)
        setSupportActionBar(find<Toolbar>(ResourceIds.ViewIds.toolbar))
        // Relies on setSupportActionBar above having installed the toolbar, since supportActionBar
        // is force-unwrapped.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // replace puts a fresh fragment with the same arguments into the container instead of
        // adding a second one on top of a restored fragment.
        supportFragmentManager.beginTransaction()
                .replace(find<FrameLayout>(ResourceIds.ViewIds.content_container).getId(),
                        PollVoteFragment().apply {
                            arguments =  Bundle().apply {
                                putParcelable("pollInfo", pollInfo)
                                putString("pollKey", pollKey)
                            }
                        },
                        "PullVoteFragment")
                .commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both values are copied from the launching intent, under the same keys that onCreate
        // reads back.
        outState.putParcelable("pollInfo", intent?.getParcelableExtra<PollInfo>("pollInfo"))
        outState.putString("pollKey", intent?.getStringExtra("pollKey"))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.poll_vote_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.let {
            when (item.itemId) {
                R.id.item_menu_close -> finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        analyticUtils.trackScreen(this, Keys.ScreenNames.pollScreen)
    }
}
