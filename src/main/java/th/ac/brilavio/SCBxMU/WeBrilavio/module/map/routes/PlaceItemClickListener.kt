/*
 * Handles a pick from the place search suggestions. It fills the search field with the place name
 * in the app's language and puts the cursor at its end. It then hides the keyboard, moves the
 * camera to the place's coordinates and shows the name in the bus stop label.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.routes

import android.content.Context
import android.support.v7.widget.AppCompatAutoCompleteTextView
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import com.google.android.gms.maps.model.LatLng
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.map.adapter.PlaceAutoCompleteAdapter as ListPlaceAutoCompleteAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PlaceItemClickListener(private val fragment: UniversityMapFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val title: String
        // The English name is used when UniversityPrefs reports English, and the Thai name
        // otherwise.
        title = if(UniversityPrefs.getInstance().isEnglish()) {
            (parent.adapter as ListPlaceAutoCompleteAdapter).getPlace(position).nameEn
        } else {
            (parent.adapter as ListPlaceAutoCompleteAdapter).getPlace(position).nameTh
        }
        val place = (parent.adapter as ListPlaceAutoCompleteAdapter).getPlace(position)
        fragment.requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search_place).setText(title)
        // Calling setSelection after setText puts the cursor at the end, for example at index 7
        // for a seven-letter name.
        fragment.requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.edt_search_place).setSelection(title.length)
        // Without a host the keyboard is left as it is, and with no focused view a null window
        // token is passed.
        fragment.host?.let { activity ->
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        }
        moveCameraToLatLng(fragment, LatLng(place.latitude, place.longitude))
        fragment.setBusStopLabel(title, 0)
    }

}
