package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.places.AutocompleteFilter
import com.google.android.gms.location.places.Places
import com.google.android.gms.maps.model.LatLngBounds
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R

/**
 * Gives place suggestions for typed text within the given bounds. It fills the list inside a
 * Filter, and clicks on rows go to the listener.
 */
class PlaceAutocompleteAdapter(private var context: Context, private val apiClient: GoogleApiClient,
                               private var bounds: LatLngBounds, private val autocompleteFilter: AutocompleteFilter, private var listener: PredictionClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    private val layoutResId: Int = R.layout.place_search_result_item
    var predictions: ArrayList<PlacePrediction>? = null

    override fun getItemCount(): Int {
        return if (predictions != null) predictions?.size ?: 0 else 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        val view = viewHolder as PredictionViewHolder
        predictions?.let {
            if (predictions != null) {
                val item = predictions
                view.addressView.text = item!![pos].secondaryText
                // The whole current list and the position are passed, so the listener reads the
                // item itself. If the list is replaced after binding, that position may point at a
                // different prediction.
                view.rowLayout.setOnClickListener { v -> listener.onItemClick(predictions, pos) }
                view.titleView.text = item[pos].primaryText
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val convertView = layoutInflater.inflate(layoutResId, parent, false)
        return PredictionViewHolder(convertView)
    }

    override fun getFilter(): Filter? {
        return object : Filter() {
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The new list is taken on the main thread and the rows are redrawn, also when
                // the query gave no results.
                if (constraint != null) {
                    predictions = results?.values as ArrayList<PlacePrediction>?
                    notifyDataSetChanged()
                }
            }

            /**
             * Runs on the Filter's worker thread, which is required because performAutocomplete
             * blocks. A null constraint keeps the previous predictions and returns count 0.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                val filterResults = FilterResults()
                if (constraint != null) {
                    // The new list is only passed on here; predictions is assigned in
                    // publishResults, on the main thread.
                    val resultList = performAutocomplete(constraint)
                    if (resultList != null) {
                        filterResults.values = resultList
                        filterResults.count = resultList.size
                    }
                }
                return filterResults
            }
        }
    }

    /**
     * Submits an autocomplete query to the Places Geo Data Autocomplete API.
     * Returns an empty list if no results were found.
     * Returns null if the API client is not available or the query did not complete
     * successfully.
     * This method MUST be called off the main UI thread, as it will block until data is returned
     * from the API, which may include a network request.
     *
     * @param constraint Autocomplete query string
     * @return Results from the autocomplete API or null if the query was not successful.
     * @see PlacePrediction
     */
    private fun performAutocomplete(constraint: CharSequence): ArrayList<PlacePrediction>? {
        if (apiClient.isConnected()) {
            val results = Places.GeoDataApi.getAutocompletePredictions(this.apiClient, constraint
                    .toString(), this.bounds, this.autocompleteFilter).await(60, TimeUnit.SECONDS)
            val status = results.status
            if (status.isSuccess) {
                val iterator = results.iterator()
                val resultList = ArrayList<PlacePrediction>()
                while (iterator.hasNext()) {
                    val prediction = iterator.next()
                    // Predictions whose c() is null are skipped. So the list can be shorter than
                    // the buffer, or empty.
                    prediction.placeId?.let {
                        resultList.add(PlacePrediction(it, prediction.getPrimaryText(null), prediction.getSecondaryText(null))
                        )
                    }
                }
                // The results buffer is released on both the success and the failure path, after
                // its items have been copied into PlacePrediction objects.
                results.release()
                // Buffer release
                return resultList
            } else {
                // Buffer release
                results.release()
            }
        }
        // Null means the client check failed or the status check failed. It is distinct from an
        // empty list.
        return null
    }

    interface PredictionClickListener {
        fun onItemClick(prediction: ArrayList<PlacePrediction>?, pos: Int)
    }

    inner class PlacePrediction(val placeId: CharSequence, val primaryText: CharSequence, val secondaryText: CharSequence) {
        override fun toString(): String {
            return primaryText.toString()
        }
    }

    companion object {
        private val logTag = "PlaceAutocompleteAdapter"
        private val boldStyle = StyleSpan(android.graphics.Typeface.BOLD)
    }

    inner class PredictionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var rowLayout: RelativeLayout = view.findViewById(R.id.predictedRow)
        internal var titleView: TextView = view.findViewById(R.id.title_place)
        internal var addressView: TextView = view.findViewById(R.id.address)
    }
}
