/*
 * Builds one ContactSearchFragment page per menu title for a ViewPager, giving each page the
 * contact list at the same index, the shared selected-contacts list and its own position. The page
 * count comes from menuTitles, so contactLists needs at least as many entries as menuTitles or
 * getItem throws.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter

import android.support.v4.app.Fragment
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.RegisteredFragmentPagerAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.ContactSearchFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel

class ContactPagerAdapter(fm: android.support.v4.app.FragmentManager, private val menuTitles: ArrayList<String>,
                          private val contactLists: ArrayList<ArrayList<KUContactRealmModel>>,
                          private val selectedContacts: ArrayList<KUContactRealmModel>) : RegisteredFragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // The same selectedContacts reference goes to every page's newInstance call, together with
        // the page index.
        return ContactSearchFragment.newInstance(contactLists[position], selectedContacts, position)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return menuTitles[position]
    }

    override fun getCount(): Int {
        return menuTitles.size
    }
}
