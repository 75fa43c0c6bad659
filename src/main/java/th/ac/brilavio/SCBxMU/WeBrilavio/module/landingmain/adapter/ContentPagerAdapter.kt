package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.RegisteredFragmentPagerAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesDes
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu.DirectMainNewsFragment

class ContentPagerAdapter(fragmentManager: FragmentManager,
                          private val contentPages: ArrayList<ContentPagesDes>)
    : RegisteredFragmentPagerAdapter(fragmentManager) {
    /**
     * The pager reports 200 pages regardless of how many items contentPages holds.
     */
    var pageCount = 200

    override fun getItem(position: Int): Fragment {
        // Every position shows the first page, so contentPages must not be empty.
        return DirectMainNewsFragment.newInstance(contentPages[position % contentPages.size])
    }

    override fun getCount() = pageCount

}
