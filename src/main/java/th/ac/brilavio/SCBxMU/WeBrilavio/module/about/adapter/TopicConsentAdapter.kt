/*
 * Lists consent topics in a RecyclerView, with one consent_list row per Topic bound through
 * ConsentViewHolder. The click callback is forwarded to each holder when it is bound.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Topic
import th.ac.brilavio.SCBxMU.WeBrilavio.module.about.consent.ConsentViewHolder

class TopicConsentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This lateinit field must be assigned, directly or through topics, before the list is
     * measured. Otherwise getItemCount throws.
     */
    lateinit var consentData: ArrayList<Topic>
    /** The consent screen's name for the listed topics; setting it shows them. */
    var topics: ArrayList<Topic>
        get() = consentData
        set(value) {
            consentData = value
            // Setting the data directly skips this refresh. Only the topics setter redraws the
            // list.
            notifyDataSetChanged()
        }
    var onItemClick: ((Topic, Int) -> Unit)? = null
    private var onItemBound: ((Topic) -> Unit)? = null
    private val selectedIds = arrayListOf<String>()

    override fun getItemCount(): Int = consentData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only builds ConsentViewHolder, so this check passes for every row
        // this adapter creates.
        if (holder is ConsentViewHolder) {
            val topic = consentData[position]
            // Shows the topic title and adds one check box per consent choice
            holder.bind2(topic, onItemClick, onItemBound)
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mView = LayoutInflater.from(parent.context)
                .inflate(R.layout.consent_list, parent, false)

        return ConsentViewHolder(mView)
    }
}
