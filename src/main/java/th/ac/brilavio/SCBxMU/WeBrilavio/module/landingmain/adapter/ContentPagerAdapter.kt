package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.ViewGroup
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
        // Each position shows the page at position % size, so contentPages must not be empty.
        return DirectMainNewsFragment.newInstance(contentPages[position % contentPages.size])
    }

    override fun getCount() = pageCount

    // After a refresh the fragment manager hands back the earlier adapter's page for a position by
    // its tag; that page is given this adapter's content, which its view is made again from.
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        (super.instantiateItem(container, position) as DirectMainNewsFragment)
            .apply { dataBoardcast = contentPages[position % contentPages.size] }

}
