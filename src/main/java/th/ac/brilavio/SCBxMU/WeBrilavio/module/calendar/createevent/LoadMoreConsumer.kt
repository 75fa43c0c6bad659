/*
 * Decides, on each scroll event of the contact list, whether another page should be fetched, and
 * how, based on the fragment's tab position. Tabs 0 and 2 use checkLoadMore, which asks the
 * presenter. Tab 1 pages the university list from UniversityRealmUtils itself: it shows a loading
 * row for two seconds, then appends up to ten more entries. Any other tab position does nothing.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.ContactSearchFragment.Companion.checkLoadMore
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class LoadMoreConsumer(
    private val mContactSearchFragment: ContactSearchFragment,
    private val layoutManager: LinearLayoutManager
) :
        Consumer<Any> {

    override fun accept(any: Any) {

        when (mContactSearchFragment.tabMenuPosition) {
            0 -> checkLoadMore(mContactSearchFragment, layoutManager, mContactSearchFragment.tabMenuPosition)
            1 -> {
                mContactSearchFragment.totalItemCount = layoutManager.itemCount
                mContactSearchFragment.lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // Same trigger as checkLoadMore: the last visible row is within visibleThreshold
                // of the end and no load is pending.
                if (!mContactSearchFragment.loading && mContactSearchFragment.totalItemCount <= mContactSearchFragment.lastVisiblePosition + mContactSearchFragment.visibleThreshold) {
                    mContactSearchFragment.contacts?.add(null as KUContactRealmModel?)
                    mContactSearchFragment.adapter?.notifyItemInserted(mContactSearchFragment.contacts!!.lastIndex)

                    val handler = Handler()
                    handler.postDelayed({

                        // Takes away the null loading row added just before the delay.
                        mContactSearchFragment.contacts?.removeAt(mContactSearchFragment.contacts!!.lastIndex)

                        mContactSearchFragment.adapter?.notifyItemRemoved(mContactSearchFragment.contacts!!.size)
                        val currentSize = mContactSearchFragment.contacts!!.size
                        val nextLimit = currentSize + 10

                        // The page ends at most ten items further, but never past the total count
                        mContactSearchFragment.lastIndex = mContactSearchFragment.contacts!!.lastIndex
                        (currentSize until nextLimit).forEach {
                            // For 25 loaded items and 30 universities, the range 25 to 34 leaves
                            // lastIndex at 30. For 10 loaded items and 100 universities, it leaves
                            // lastIndex at 19.
                            if (it <= (UniversityRealmUtils.getInstance().universities.size)) {
                                mContactSearchFragment.lastIndex = it
                            }
                        }

                        // Once every university is shown, loading stays true, so later scroll
                        // events never start another page.
                        if (mContactSearchFragment.contacts?.size == (UniversityRealmUtils.getInstance().universities.size)) {
                            mContactSearchFragment.loading = true
                            return@postDelayed
                        }

                        mContactSearchFragment.loading = false

                        mContactSearchFragment.contacts?.addAll(UniversityRealmUtils.getInstance().getUniversityPage(currentSize, mContactSearchFragment.lastIndex))
                        mContactSearchFragment.adapter?.notifyDataSetChanged()


                    }, 2000)

                    // Set at once, before the delayed block runs, so scroll events during the
                    // two-second wait add no second loading row.
                    mContactSearchFragment.loading = true
                }
            }
            2 -> checkLoadMore(mContactSearchFragment, layoutManager, mContactSearchFragment.tabMenuPosition)
        }

    }
}
