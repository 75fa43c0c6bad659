/*
 * Binds a list of Knowledge entries to rows, each showing an image loaded through Glide and a
 * title in English or Thai chosen by the stored language code. Tapping a row logs an analytics
 * event named after the English title. It then opens UniversityNewWebViewActivity with the title,
 * the content URL and a source tag as extras. The list is set from outside through items, and a
 * null list shows no rows.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.knowledge_main_item.view.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Knowledge
import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.KuKnowledgeActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.holder.KnowledgeViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class KnowledgeAdapter(private val acivityKnow: KuKnowledgeActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not by itself notify the RecyclerView.
     */
    var items: List<Knowledge>? = null


    override fun getItemCount(): Int {
        return items?.size?:0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only KnowledgeViewHolder rows are bound; any other holder is left as it is.
        if (holder is KnowledgeViewHolder) {
            val item = items!![position]
            holder.run {
                itemView.run {
                    Glide.with(activity).load(item.imageUrl).into(imv_image_knowledge)
                    // Any code other than "en", null included, falls back to the Thai title.
                    tv_desc_knowledge.text = if (UniversityPrefs.getInstance().codeLang == "en") item.titleEn else item.titleTh
                }
                // A subscription is made on each bind, and the handler re-reads items at the bound
                // position when tapped. throttleFirst lets the first click through and drops the
                // rest for 500 ms: taps at 0, 200 and 600 ms open the page twice.
                RxView.clicks(itemView)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe {
                            items!![position].let {
                                // The English title replaces TitleName, so "Tips" gives
                                // "Knowledge_Tips_select"; the id is sent as text.
                                UniversityAnalyticUtils.getInstance().logEvent("Knowledge_TitleName_select".replace("TitleName", it.titleEn), hashMapOf(Keys.ParamKeys.knowledgeId to it.id.toString()))
                            }
                            val intent = Intent(acivityKnow, UniversityNewWebViewActivity::class.java)
                            intent.putExtra("menu_title", if (UniversityPrefs.getInstance().codeLang == "en") items!![position].titleEn else items!![position].titleTh)
                            intent.putExtra("University_URL", items!![position].contentUrl)
                            intent.putExtra("WEBVIEW_FROM", "BUNDLE_WEBVIEW_KNOWLEDGE")
                            acivityKnow.startActivity(intent)
                            acivityKnow.overridePendingTransition(th.ac.brilavio.SCBxMU.WeBrilavio.R.anim.slide_up, th.ac.brilavio.SCBxMU.WeBrilavio.R.anim.slide_idle_out)
                        }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every holder receives the owning activity.
        return KnowledgeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.knowledge_main_item, parent, false), acivityKnow)
    }
}
