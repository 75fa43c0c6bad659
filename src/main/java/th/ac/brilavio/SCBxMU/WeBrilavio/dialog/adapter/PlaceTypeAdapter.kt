/*
 * Lists place types as checkbox rows, each labelled with its English or Thai name depending on
 * UniversityPrefs. The isSelected flag on each PlaceType sets its checkbox at bind time. Checking
 * or unchecking a box writes the flag back into the list and passes the whole list to itemClick.
 * Each view holder keeps the list it was created with, so a holder built before setItems writes
 * into that earlier list.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PlaceType
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import com.jakewharton.rxbinding2.widget.RxTextView

class PlaceTypeAdapter(var placeTypes: ArrayList<PlaceType>,private val itemClick: (ArrayList<PlaceType>) -> Unit) : RecyclerView.Adapter<PlaceTypeAdapter.PlaceTypeViewHolder>() {
    override fun getItemCount(): Int = placeTypes!!.size
    override fun onBindViewHolder(holder: PlaceTypeViewHolder, position: Int) {
        val type  = placeTypes!![position]

        // The name is pushed into the TextView through the RxBinding text consumer. The language
        // is chosen per bind, so rows rebound after a language change show the new name.
        RxTextView.text(holder.itemView.findViewById<TextView>(ViewIds.tv_item_place_name)).accept((if(UniversityPrefs.getInstance().isEnglish()) type.nameEn else type.nameTh))
        if (type.isSelected ) {
            holder.itemView.findViewById<CheckBox>(ViewIds.cb_item_place).isChecked = true
        } else {
            holder.itemView.findViewById<CheckBox>(ViewIds.cb_item_place).isChecked = false
        }
        // The click handler uses adapterPosition at the moment of the change, not the bind-time
        // position. It hands out the holder's full list, so the caller sees every current
        // selection rather than only this row.
        holder.itemView.findViewById<CheckBox>(ViewIds.cb_item_place).setOnCheckedChangeListener {buttonView, isChecked ->
            holder.placeTypes!![holder.adapterPosition].isSelected = isChecked
            buttonView.isChecked = isChecked
            holder.callback.invoke(holder.placeTypes)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceTypeViewHolder =
        PlaceTypeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.place_type_dialog_layout, parent, false),itemClick,placeTypes)

    /**
     * Hands the adapter its list again (the same or a new one) and redraws every row, for
     * example after "select all" flipped every isSelected flag.
     */
    fun setItems(items: ArrayList<PlaceType>) {
        placeTypes = items
        notifyDataSetChanged()
    }

    /**
     * The holder carries the callback and list reference given in onCreateViewHolder, and the
     * checkbox listener reads them from here.
     */
    class PlaceTypeViewHolder(itemView: View, val callback: (ArrayList<PlaceType>) -> Unit, val placeTypes: ArrayList<PlaceType>) : RecyclerView.ViewHolder(itemView)
}
