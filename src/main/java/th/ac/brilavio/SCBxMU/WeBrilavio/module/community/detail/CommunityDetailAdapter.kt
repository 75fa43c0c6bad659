/*
 * Lists Community items in a RecyclerView. Each row shows a localized title and a Glide-loaded
 * image, and passes taps to an optional callback. The caller assigns the list and the callback
 * through public mutable properties. The row count follows the list and is zero while the list is
 * null. Each bind finds views by id in the row and subscribes a new click stream for that row's
 * item.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.community.detail

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Community
import th.ac.brilavio.SCBxMU.WeBrilavio.module.community.activity.KuCommunityDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class CommunityDetailAdapter(private val activity: KuCommunityDetailActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var communities: List<Community>? = null
    var onItemClick: ((Community) -> Unit)? = null

    override fun getItemCount(): Int = communities?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is CommunityDetailAdapter.CommunityViewHolder -> {
                // The list is taken as non-null here because getItemCount returns 0 while it is
                // null, so no row is bound without a list.
                val community = communities!![position]
                holder.bindData(community, onItemClick, activity)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses this one layout and this one holder type, which is the type
        // onBindViewHolder matches.
        return CommunityViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.community_detail_item, parent, false))
    }

    class CommunityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(community: Community, itemClick: ((Community) -> Unit)?, context: KuCommunityDetailActivity) {
            // Shows titleEn only when the stored code is exactly "en". Any other code shows
            // titleTh.
            itemView.findViewById<TextView>(ViewIds.tv_community_name).text = if(UniversityPrefs.getInstance().codeLang == "en") community.titleEn else community.titleTh

            // Glide is tied to the hosting activity, so image loads follow that activity's
            // lifecycle.
            Glide.with(context).load(community.imageUrl).into(itemView.findViewById<AdjustableImageView>(ViewIds.ajv_topics))

            // Pass item clicks, rate-limited over 500 ms, to the click callback
            RxView.clicks(itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {

                    // throttleFirst passes the first tap in each 500 ms window. For example, taps
                    // at 0, 200 and 600 ms reach the callback at 0 and 600. A null callback makes
                    // a tap do nothing.
                    itemClick?.invoke(community)
            })
        }
    }
}
