/*
 * Counts image load callbacks in a shared one-slot IntArray. On the first main launch, it
 * refreshes the grid once the count reaches the number of tiles that have Android images.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import android.support.v7.widget.RecyclerView
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class ImageTileCounter(private val fragment: DirectMainFragment, private val counter: IntArray) : (Int) -> Unit {
    
    override fun invoke(ignored: Int) {
        val count = counter[0]
        val imagesList = fragment.filterMenu.filter { it.androidImages.isNotEmpty() }
        
        if (count == imagesList.size) {
            if (UniversityPrefs.instance.isFirstMainLaunch) {
                val grid = fragment.requireView().findViewById<RecyclerView>(ResourceIds.ViewIds.rc_grid_main)
                if (!grid.isComputingLayout) {
                    UniversityPrefs.instance.isFirstMainLaunch = false
                    fragment.directMainAdapter.notifyDataSetChanged()
                }
            }
        }
        // Incremented on every call, so with three image tiles the fourth call sees 3 and triggers
        // the refresh.
        counter[0] = count + 1
    }
}
