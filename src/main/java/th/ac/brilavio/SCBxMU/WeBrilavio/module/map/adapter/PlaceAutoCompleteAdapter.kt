/*
 * Filters a list of places by typed text and by a set of allowed place types, and shows each match
 * as a row with its name in the chosen language and one small colored circle for each route. The
 * Filter's performFiltering builds the matches from originalList, and publishResults copies them
 * into suggestions. Only suggestions backs getCount, getItem and getView, so the rows shown are
 * whatever the last filter run produced. Until a filter publishes, the adapter reports zero items.
 * Reassigning placeTypeIds changes which types pass, starting with the next filtering run.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.map.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.LinearLayout
import android.widget.TextView

import com.jakewharton.rxbinding2.widget.RxTextView
import com.github.pavlospt.CircleView

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Place
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * A custom ArrayAdapter used with the place search text view.
 */
class PlaceAutoCompleteAdapter(context: Context, val originalList: ArrayList<Place>) :
    ArrayAdapter<Place>(context, R.layout.list_item_auto_complete, originalList) {

    private val layoutResId: Int = R.layout.list_item_auto_complete
    /**
     * Rows currently shown in the dropdown. publishResults replaces them all at once, while
     * originalList is only ever read.
     */
    private val suggestions = ArrayList<Place>()
    /**
     * Place type ids the filter lets through. An entry of 0 is skipped, so an empty or all-zero
     * list lets no place through.
     */
    var placeTypeIds: ArrayList<Int> = arrayListOf(1, 2, 3, 4, 5)

    /**
     * Indexes the current filtered results, not originalList, so position must be below getCount.
     */
    fun getPlace(position: Int): Place {
        return suggestions[position]
    }

    /**
     * True when any nonzero id equals the place's type id. For ids [0, 3] and a place of type 3,
     * the 0 is skipped and the 3 matches. A null list gives false.
     */
    private fun matchesPlaceType(placesTypeId: ArrayList<Int>?, place: Place): Boolean {
        placesTypeId?.forEach {
            if (it != 0) {
                if (it == place.placeType.id) {
                    return true
                }
            }
        }
        return false
    }

    override fun getFilter(): Filter {
        val nameFilter = object : Filter() {

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Starts empty so a null constraint leaves the list empty and the dropdown shows
                // nothing.
                val matches = ArrayList<Place>()
                // Walks originalList in order and keeps each place that passes the type check and
                // whose English or Thai name contains the text, so matches keep the original
                // ordering.
                constraint?.let {
                    (0 until originalList.size)
                        .filter {
                            // The English name and the typed text are both lowercased, so case
                            // does not matter; the Thai name is compared as typed.
                            matchesPlaceType(placeTypeIds, originalList[it]) && (originalList[it].nameEn.toLowerCase()
                                .contains(constraint.toString().toLowerCase()) || originalList[it].nameTh.contains(constraint))
                        }
                        .forEach {
                            matches.add(originalList[it])
                        }
                }

                val filterResults = FilterResults()
                filterResults.values = matches
                filterResults.count = matches.size
                return filterResults
            }

            override fun publishResults(contraint: CharSequence?, results: FilterResults?) {
                // Cleared first so matches from an earlier query never mix with the new ones.
                suggestions.clear()
                @Suppress("UNCHECKED_CAST")
                suggestions.addAll(results!!.values as ArrayList<Place>)
                // With matches the list refreshes in place. With none it is invalidated, so the
                // dropdown drops its stale rows.
                if (results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
        return nameFilter
    }

    override fun getItem(index: Int): Place {
        return getPlace(index)
    }

    override fun getItemId(index: Int): Long {
        // The position serves as the id, so an item's id changes whenever filtering reorders the
        // results.
        return index.toLong()
    }

    override fun getCount(): Int {
        return suggestions.size
    }

    override fun getView(index: Int, convertView: View?, parent: ViewGroup): View {
        // A fresh row is inflated on every call, so the route container starts empty and circles
        // from earlier rows never pile up.
        val view = LayoutInflater.from(context).inflate(layoutResId, parent, false)

        val holder = PlaceViewHolder().apply {
            nameView = view.findViewById<View>(R.id.tv_auto_complete_value) as TextView
            parentLayout = view.findViewById<View>(R.id.ll_parent_auto_complete) as LinearLayout
            routeContainer = view.findViewById<View>(R.id.ll_bus_route_parent) as LinearLayout
        }

        view?.tag = holder

        RxTextView.text(holder.nameView!!).accept(if (UniversityPrefs.getInstance().isEnglish()) suggestions[index].nameEn else suggestions[index].nameTh)

        val routeContainer = holder.routeContainer

        // Adds one 15dp circle per route, with 3dp padding on each side, filled with the route
        // color. Each circle's id is its route index. A color of "FF0000" becomes "#FF0000" before
        // parsing, and parseColor throws IllegalArgumentException on text it cannot parse.
        repeat(suggestions[index].routes.size) {
            val routeColor: String? = suggestions[index].routes[it].color
            val mColor: Int = Color.parseColor("#$routeColor")
            val circleView = CircleView(context).apply {
                id = it
                layoutParams = LinearLayout.LayoutParams(
                    UniversityFormatorUtils.getInstance().dpToPx(15),
                    UniversityFormatorUtils.getInstance().dpToPx(15)
                )
                fillColor = mColor
                strokeColor = 0
                setTitleText("")
                setSubtitleText("")
                setPadding(UniversityFormatorUtils.getInstance().dpToPx(3), 0, UniversityFormatorUtils.getInstance().dpToPx(3), 0)
            }
            routeContainer?.addView(circleView)
        }
        return view!!
    }

    /**
     * Holds the row's looked-up views and is stored as the row's tag.
     */
    class PlaceViewHolder {
        var nameView: TextView? = null
        var parentLayout: LinearLayout? = null
        var routeContainer: LinearLayout? = null
    }
}
