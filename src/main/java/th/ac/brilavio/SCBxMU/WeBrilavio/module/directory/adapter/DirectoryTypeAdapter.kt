/*
 * Lists directory types and reports taps on them through an optional callback. Each name is shown
 * in English or Thai, depending on the saved language code. The adapter passes each DirectoryType
 * and the callback to CategoryViewHolder.bind, which sets the label and wires a throttled click
 * stream to the row.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.directory.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.directory_adapter_item.view.*

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryTypeData
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DirectoryTypeAdapter(
    private var directoryTypeData: DirectoryTypeData?,
    private var callBack: ((DirectoryType) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {

        // A null data object counts as zero rows, so nothing is bound until data is supplied.
        return directoryTypeData?.let { it.directoryTypes.size } ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is CategoryViewHolder) {

            val directory = directoryTypeData!!.directoryTypes[position]
            holder.bind(directory, callBack)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layout = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.directory_adapter_item, parent, false)

        return CategoryViewHolder(layout)
    }

    class CategoryViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        fun bind(directoryType: DirectoryType, callBack: ((DirectoryType) -> Unit)?) {

            // Only the exact code "en" selects nameEn; any other value, including null, shows
            // nameTh.
            RxTextView.text(itemView.tv_direct_type).accept(if ("en" == UniversityPrefs.getInstance().getCodeLang()) { directoryType.nameEn } else { directoryType.nameTh })

            RxView.clicks(itemView.ll_category_click)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe {
                    callBack?.invoke(directoryType)
                }
        }
    }
}
