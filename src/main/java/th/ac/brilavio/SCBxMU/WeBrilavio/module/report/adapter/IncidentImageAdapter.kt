/*
 * Lists the images picked for an incident report as thumbnail rows, followed by an add-image row
 * while there is room. viewTypes holds one entry per row and drives getItemCount and
 * getItemViewType, so it must stay in step with imagePaths; setImagePaths and the delete button
 * rebuild or trim both lists together. selectedMap keeps a flag per path for multi-select mode.
 * setMultiSelect switches a tap on a row between opening the activity's zoom dialog and toggling
 * that row's selection, and selectionListener is told the selected count after each toggle.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentReportActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.holder.ClickableReportHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.holder.PlainReportHolder

class IncidentImageAdapter(internal val activity: IncidentReportActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the number of paths flagged true in selectedMap after each toggle in multi-select
     * mode.
     */
    var selectionListener: ((Int) -> Unit)? = null

    private val viewTypeImage = 1
    private val viewTypeAdd = 2

    /**
     * Stays 0 until it is set, and with 0 setImagePaths takes the full branch, so the new list is
     * not added and only the existing paths are rebuilt; set it before the first setImagePaths
     * call.
     */
    var maxImages = 0
    var addImageListener: ImageListener? = null
    private var multiSelect = false
    val imagePaths = ArrayList<String>()
    internal var viewTypes = ArrayList<Int>()
    /**
     * Keyed by image path; clearSelection gives every path a false entry, which the multi-select
     * toggle relies on because a missing key throws.
     */
    var selectedMap = HashMap<String, Boolean>()

    fun clearSelection() {
        selectedMap.clear()
        for (path in imagePaths) {
            selectedMap[path] = false
        }
        notifyDataSetChanged()
    }

    /**
     * Appends the given paths when below maxImages and rebuilds viewTypes from scratch; list must
     * be non-null on that branch. For example, maxImages 4 with one image plus two new paths gives
     * three image rows and one add row, while adding three reaches exactly four and builds no add
     * row.
     */
    fun setImagePaths(list: ArrayList<String>?) {
        viewTypes.clear()
        if (imagePaths.size < maxImages) {
            imagePaths.addAll(list!!.toMutableList())
            if (imagePaths.size == maxImages) {
                for (i in 0 until imagePaths.size) {
                    viewTypes.add(i, viewTypeImage)
                }
            } else {
                // The extra pass where i equals the size places the add row last.
                for (i in 0 until imagePaths.size + 1) {
                    if (imagePaths.size == i) {
                        viewTypes.add(i, viewTypeAdd)
                    } else {
                        viewTypes.add(i, viewTypeImage)
                    }
                }
            }
            // Resets selection so that every path, new ones included, has a false flag.
            clearSelection()
        } else {
            // When already full, the rows are rebuilt as one image row per entry in imagePaths,
            // with no add slot.
            for (i in 0 until imagePaths.size) {
                viewTypes.add(i, viewTypeImage)
            }
        }
        notifyDataSetChanged()
    }

    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return viewTypes.size
    }

    override fun getItemViewType(position: Int): Int {
        return viewTypes[position]
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is PlainReportHolder -> {
                RxView.clicks(holder.getItemView().findViewById<ImageView>(ResourceIds.ViewIds.imv_select_deleted_x))
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(Consumer<Any> {
                            // Removes the path and the row at this row's bound position, then
                            // reports the new image count to the activity.
                            imagePaths.removeAt(position)
                            viewTypes.removeAt(position)
                            notifyItemRemoved(position)
                            notifyItemRangeChanged(position, imagePaths.size)
                            notifyDataSetChanged()
                            activity.imageCount = imagePaths.size

                            // bring back the add-image slot when the last item is an image
                            if (imagePaths.size < 4) {
                                val v = viewTypes[viewTypes.size - 1]
                                if (v == viewTypeImage)
                                    viewTypes.add(viewTypes.size, viewTypeAdd)
                            }

                        })

                // Picks which overlay shows: a selected image shows imv_select_image_deleted,
                // outside multi-select both overlays are hidden, and an unselected image in
                // multi-select shows imv_select_deleted. The unused overlay is hidden first, then
                // targetConsumer applies targetState.
                val targetState: Boolean
                val targetConsumer: Consumer<in Boolean>
                when {
                selectedMap[imagePaths[position]] == true -> {
                    holder.getItemView().apply {
                        RxView.visibility(findViewById<ImageView>(ResourceIds.ViewIds.imv_select_deleted))
                                .accept(false)
                        targetConsumer = RxView.visibility(findViewById<ImageView>(ResourceIds.ViewIds.imv_select_image_deleted))
                        targetState = true
                    }
                }
                !multiSelect -> {
                    holder.getItemView().apply {
                        RxView.visibility(findViewById<ImageView>(ResourceIds.ViewIds.imv_select_image_deleted))
                                .accept(false)
                        targetConsumer = RxView.visibility(findViewById<ImageView>(ResourceIds.ViewIds.imv_select_deleted))
                        targetState = false
                    }
                }
                else -> {
                    holder.getItemView().apply {
                        RxView.visibility(findViewById<ImageView>(ResourceIds.ViewIds.imv_select_image_deleted))
                                .accept(false)
                        targetConsumer = RxView.visibility(findViewById<ImageView>(ResourceIds.ViewIds.imv_select_deleted))
                        targetState = true
                    }
                }
            }
                targetConsumer.accept(targetState)
                // Glide loads the stored path into the thumbnail view.
                Glide.with(activity)
                        .load(imagePaths[position])
                        .into(holder.getItemView().findViewById<ImageView>(ResourceIds.ViewIds.imv_image_selected))

                val clickStream: Observable<Any>
                val clickAction: Consumer<Any>
                when {
                    // In multi-select a tap anywhere on the row flips its flag, reports the count
                    // and redraws all rows so the overlays match.
                    multiSelect -> {
                        clickStream = RxView.clicks(holder.getItemView())
                                .throttleFirst(500, TimeUnit.MILLISECONDS)
                        clickAction = Consumer<Any> {
                            selectedMap[imagePaths[position]] = selectedMap[imagePaths[position]]?.not()
                                    ?: throw NullPointerException()
                            // Counts the entries whose value is true; for example, flags a=true,
                            // b=false, c=true report 2.
                            selectionListener?.invoke(selectedMap.filter { it.value }.size)
                            notifyDataSetChanged()
                        }
                    }
                    else -> {
                        // Outside multi-select only the thumbnail reacts, and it opens the zoom
                        // dialog for this path.
                        clickStream = RxView.clicks(holder.getItemView().findViewById<ImageView>(ResourceIds.ViewIds.imv_image_selected))
                                .throttleFirst(500, TimeUnit.MILLISECONDS)
                        clickAction = Consumer<Any> {
                            activity.createDialogZoomImage(imagePaths[position])
                        }
                    }
                }

                clickStream.subscribe(clickAction)

            }

            is ClickableReportHolder -> {
                // The holder itself is set as the row's click listener, with addImageListener
                // handed to it.
                holder.listener = addImageListener
                holder.itemView.setOnClickListener(holder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Maps viewTypeImage to the thumbnail layout and viewTypeAdd to the add-image layout; any
        // other type throws.
        return when(viewType) {
            viewTypeImage -> {
                PlainReportHolder(LayoutInflater.from(parent.context).inflate(R.layout.incident_report_item, parent, false))
            }
            viewTypeAdd -> {
                ClickableReportHolder(LayoutInflater.from(parent.context).inflate(R.layout.incident_report_add_image, parent, false))
            }
            else -> {
                throw Exception("not found view type")
            }
        }
    }

    /**
     * Callback handed to the add-image row's holder.
     */
    interface ImageListener {
        fun onChanged()
    }
}
