/*
 * Shows images from file paths in a list with a selection mark and turns chosen positions back
 * into paths. imagePaths, selectedPositions and listener are public state that every bind reads.
 * Each bind passes the listener to the holder and makes the holder the item view's click and
 * long-click handler. It then loads the image with Glide and shows or hides the mark based on
 * selectedPositions. getSelectedImages maps the chosen positions back to their paths.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.UniversitySelectImageActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.holder.SelectableReportHolder

class ImageSelectAdapter(private val activity: UniversitySelectImageActivity)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    /**
     * Each holder gets this as its selectionListener during bind. The Boolean from onItemLongClick
     * has the shape of a long-click handler's "consumed" result.
     */
    interface OnImageSelectListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(position: Int): Boolean
    }

    var imagePaths: ArrayList<String> ?= null
    /**
     * Stores positions, not paths, so entries only stay right while imagePaths keeps the same
     * order. Being a set, it holds each position once.
     */
    var selectedPositions: HashSet<Int> = hashSetOf()
    var listener: OnImageSelectListener ?= null

    /**
     * Returns 0 while imagePaths is null, so no bind runs before the list is assigned.
     */
    override fun getItemCount(): Int {
        imagePaths?.let {
            return it.size
        }
        return 0
    }

    /**
     * The set's hash order decides the result order, not the order of selection. While imagePaths
     * is null, each selected position adds an empty string, so {2, 0} gives two empty entries.
     */
    fun getSelectedImages(): ArrayList<String> {
        val selectedImages = arrayListOf<String>()
        selectedPositions.forEach {
            selectedImages.add(imagePaths?.get(it) ?: "")
        }
        return selectedImages
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectableReportHolder) {

            holder.selectionListener = listener
            holder.itemView.setOnClickListener(holder)
            holder.itemView.setOnLongClickListener(holder)

            Glide.with(activity)
                .load(imagePaths!![position])
                .into(holder.getItemView().findViewById<ImageView>(ResourceIds.ViewIds.imv_image_gallery))

            // Recycled holders keep their last state, so the mark is set both ways on every bind,
            // and false hides it.
            if (selectedPositions.contains(position))
                RxView.visibility(holder.getItemView().findViewById<ImageView>(ResourceIds.ViewIds.imv_selected))
                    .accept(true)
            else
                RxView.visibility(holder.getItemView().findViewById<ImageView>(ResourceIds.ViewIds.imv_selected))
                    .accept(false)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
                .inflate(R.layout.university_multi_select_image_item, parent, false)
        return SelectableReportHolder(layoutInflater)
    }

}
