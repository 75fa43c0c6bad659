/*
 * Pages through onboarding images, loading each URL with Glide into the single ImageView of its
 * row. Before loading, onBindViewHolder rewrites the image's dimension ratio inside the topBoss
 * ConstraintLayout. It uses 3:4 when aspectRatio is "aspectRatio3:4" and 9:16 for any other value.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.adapter

import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder.DealFooterViewHolder

class OnBoardAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var aspectRatio:String =""

    /**
     * Assigning a new list does not notify the RecyclerView.
     */
    var imageUrls : List<String>? = null

    override fun getItemCount(): Int {
        // A null list and an empty list both give a count of 0, so onBindViewHolder only runs when
        // imageUrls holds entries.
        val size = imageUrls?.size ?: return 0
        return if(size == 0) 0 else imageUrls?.size!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val temp = holder as DealFooterViewHolder
        val item = imageUrls!![position]

        if(aspectRatio == "aspectRatio3:4") {
            // The ConstraintSet copies the current constraints of topBoss, changes only the ratio
            // of imgOnBoard, then writes them back, so a recycled row never keeps a ratio from an
            // earlier bind.
            ConstraintSet().apply {
                clone(temp.itemView.findViewById<ConstraintLayout>(ResourceIds.ViewIds.topBoss))
                setDimensionRatio(temp.itemView.findViewById<ImageView>(ResourceIds.ViewIds.imgOnBoard).id, "3:4")
                applyTo(temp.itemView.findViewById(ResourceIds.ViewIds.topBoss))
            }

        } else {
            ConstraintSet().apply {
                clone(temp.itemView.findViewById<ConstraintLayout>(ResourceIds.ViewIds.topBoss))
                setDimensionRatio(temp.itemView.findViewById<ImageView>(ResourceIds.ViewIds.imgOnBoard).id, "9:16")
                applyTo(temp.itemView.findViewById(ResourceIds.ViewIds.topBoss))
            }

        }
        Glide.with(temp.itemView.context).load(item).into(temp.itemView.findViewById<ImageView>(ResourceIds.ViewIds.imgOnBoard))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DealFooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.onboard_item_viewholder, parent, false))
    }
}
