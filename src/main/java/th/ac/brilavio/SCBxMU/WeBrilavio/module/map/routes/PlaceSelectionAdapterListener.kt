/*
 * Applies the place types chosen in the dialog to both the autocomplete adapter's type filter and
 * the visibility of the place markers.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog.OnPlaceTypesSelectedListener
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PlaceType

// Select place type on dialog.
class PlaceSelectionAdapterListener(private val fragment: UniversityMapFragment) : OnPlaceTypesSelectedListener {
    override fun onPlaceTypesSelected(holder: ArrayList<PlaceType>) {
        fragment.placeAdapter?.let {  viewAdapter ->
            val ids = ArrayList<Int>()
            for (i in 0 until holder.size) {
                // Unselected types add 0, so ids keeps holder's order and size; for example, [id 3
                // selected, id 5 not] gives [3, 0].
                val selectedId = if (holder[i].isSelected) holder[i].id else 0
                ids.add(selectedId)
            }
            "ListPlaceAutoCompleteAdapter $ids"
            viewAdapter.placeTypeIds = ids
        }

        "onSelectedPlace $holder"

        // Filter place marker
        if (fragment.placeMarkers.isNotEmpty()) {
            for (j in fragment.placeMarkers.indices) {
                val hide = ArrayList<Int>()
                for (i in 0 until holder.size) {
                    // Each marker's snippet must parse as an integer type id, or toInt throws; a
                    // match with a selected type adds that type's index.
                    if (holder[i].id == fragment.placeMarkers[j].snippet.toInt() && holder[i].isSelected) {
                        hide.add(i)
                    }
                }
                for (k in hide) {
                    fragment.placeMarkers[j].isVisible = true
                }
            }
        }
    }
}
