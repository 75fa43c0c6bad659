/*
 * Tracks the chosen color view in fragment.fragmentView, clearing the previous view's selected
 * flag whenever a different view is picked.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.view.View

internal class ColorSelectionHandler(private val fragment: CreateEventFragment2) : Function1<View, Unit> {

    override fun invoke(v: View) {
        // Picking the same view again does nothing, and on the first pick there is no previous
        // view to clear.
        if (v != fragment.fragmentView) {
            if (fragment.fragmentView != null) {
                fragment.fragmentView!!.isSelected = false
            }
            fragment.fragmentView = v
        }
    }
}
