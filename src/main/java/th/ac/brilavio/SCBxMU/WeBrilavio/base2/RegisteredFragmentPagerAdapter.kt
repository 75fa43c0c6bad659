/*
 * Pager adapter that remembers, by position, each fragment the pager currently holds.
 * getRegisteredFragment can then reach the live page at a position without creating one.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.base2

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.util.SparseArray
import android.view.ViewGroup

open class RegisteredFragmentPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private val fragments: SparseArray<Fragment> = SparseArray()

    override fun getItem(position: Int): Fragment {
        TODO("not implemented")
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super.instantiateItem can hand back a fragment the FragmentManager already holds instead
        // of a new one. Either way it is registered under this position.
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun getCount(): Int {
        return 0
    }


    /**
     * Returns null for a position that was never instantiated or has since been destroyed.
     */
    fun getRegisteredFragment(position: Int) : Fragment? = fragments.get(position)
}
