/*
 * Shows alert types in a RecyclerView as single text rows and reports a tapped row's AlertType to
 * the itemClick callback. onCreateViewHolder inflates the row layout and hands the callback to
 * each holder. onBindViewHolder reads the item at the position, picks its English or Thai name
 * from the saved language code, and subscribes to clicks on the row's text view.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.common_dialog_list_layout.view.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertType
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class AlertTypeAdapter(private val alertTypes: ArrayList<AlertType>?,
                       private val itemClick: (AlertType) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return alertTypes!!.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderItem = holder as AlertTypeViewHolder
        val eachItemData = alertTypes!!.get(position)

        holderItem.itemView.run {
            eachItemData?.run {
                val locale = UniversityPrefs.instance.getCodeLang()
                // Code "en" selects nameEn and any other code selects nameTh; a missing name is
                // shown as the literal text "null".
                val alertName = if (locale == "en") eachItemData?.nameEn
                        ?: "null" else eachItemData?.nameTh ?: "null"

                tv_item_list.text = alertName
                // throttleFirst lets the first click through and drops further clicks for 500 ms,
                // so a quick double tap calls back once.
                RxView.clicks(tv_item_list).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
                    holderItem.callBackClick(eachItemData)
                })
            }
        }
    }

    override fun onCreateViewHolder(holderGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return AlertTypeViewHolder(LayoutInflater.from(holderGroup.context)
                .inflate(R.layout.common_dialog_list_layout, holderGroup, false), itemClick)
    }


    class AlertTypeViewHolder(itemView: View,
                              val callBackClick: (AlertType) -> Unit) : RecyclerView.ViewHolder(itemView)
}
