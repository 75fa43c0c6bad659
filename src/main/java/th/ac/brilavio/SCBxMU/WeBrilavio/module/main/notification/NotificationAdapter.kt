/*
 * A RecyclerView adapter that lists notifications with endless scrolling, where a null entry in
 * dataItem is drawn as a loading spinner row instead of a notification. The constructor attaches a
 * scroll listener that calls loadMoreListener once the last item comes into view and then sets
 * isLoading, which the owner must clear after appending data or no further loads are requested.
 * Each bound row gets handlers that mark it read, open its link, expand or collapse its
 * description, or delete it through main.presenter. The owner supplies the list and main, and the
 * handlers change that list in place.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main.notification

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.daimajia.swipe.SwipeLayout

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationV2
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.activity.UniversitySelectedLoginActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.viewholder.NotificationViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.viewholder.NotificationViewHolder.ExpandDescriptionTask
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.viewholder.NotificationViewHolder.NoOpSwipeListener
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.viewholder.PlainViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityNewWebViewActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * rc_list must already have a LinearLayoutManager attached before the adapter is built, because
 * init casts its layoutManager and would throw otherwise.
 */
class NotificationAdapter(rc_list: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type 0 is a notification row and 1 is the loading row; getItemViewType and
     * onCreateViewHolder must agree on both values.
     */
    private var notificationViewType = 0
    private val loadingViewType = 1
    /**
     * Must be assigned before any row is tapped, because every click handler uses it to start
     * activities or to reach its presenter.
     */
    lateinit var main: UniversityMainActivity

    /**
     * Set to true by the scroll listener right after it requests more data, and it stays true
     * until the owner sets it back to false.
     */
    var isLoading = false
    /**
     * Recomputed on every scroll from dataItem's size, so a trailing null loading entry is counted
     * as an item.
     */
    var totalItemCount = 0
    private var lastVisibleItem = 0
    private var firstVisibleItem = 0
    var loadMoreListener: LoadMoreListener? = null
    lateinit var itemClickListener: ((Int, Int) -> Unit)

    /**
     * Shared with the owner and changed in place here, through readFlag updates and removeAt on
     * delete. Most reads use !!, so the list must be non-null whenever rows exist; getItemCount
     * reports 0 while it is null, so nothing is bound then.
     */
    var dataItem: ArrayList<NotificationV2?>? = null

    init {
        val linearLayoutManager = rc_list.layoutManager as LinearLayoutManager
        rc_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 20 entries and a last visible index of 19, the check 20 <= 20
                // passes and more data is requested. An empty list also passes, because
                // findLastVisibleItemPosition returns NO_POSITION (-1), which gives 0 <= 0.
                totalItemCount = dataItem?.size ?: 0
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                // The isLoading check keeps each scroll event that follows from firing a second
                // request while one is still pending.
                if (!isLoading) {
                    if (totalItemCount <= lastVisibleItem + 1) {
                        loadMoreListener?.onLoadMore()
                        isLoading = true
                    }
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return dataItem?.size ?: 0
    }

    // a null entry stands for the loading row
    override fun getItemViewType(position: Int): Int {
        return if (dataItem!![position] == null) loadingViewType else notificationViewType
    }

    interface LoadMoreListener {
        fun onLoadMore()
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows are told apart by holder class, not by the view type number, so this must match the
        // holders built in onCreateViewHolder.
        when (holder) {
            is NotificationViewHolder -> {
                val notification = dataItem!![position]!!

                val notificationHour = UniversityFormatorUtils.formatTime(notification.eventCreatedDate)?.substringBefore(":")?.toInt()

                // Recycled rows can still show an expand or collapse button from an earlier
                // binding, so both are hidden here before this notification is drawn.
                val viewDropIcon = holder.itemView.findViewById<View>(R.id.imb_show_more_drop) as ImageButton
                viewDropIcon.visibility = View.GONE

                val viewIcon = holder.itemView.findViewById<View>(R.id.imb_show_more) as ImageButton
                viewIcon.visibility = View.GONE

                // Swiping to reveal the delete action is allowed only when the login flag
                // preference is set.
                holder.itemView.findViewById<SwipeLayout>(R.id.srl_list_noti).isSwipeEnabled = UniversityPrefs.getInstance().isLoginFlag
                (holder.itemView.findViewById<SwipeLayout>(R.id.srl_list_noti)).addSwipeListener(NoOpSwipeListener())

                // A readFlag of 0 shows the unread icon; any other value shows the read icon.
                if (notification.readFlag == 0) {
                    holder.itemView.findViewById<ImageView>(R.id.imv_new_noti).setImageResource(R.drawable.noti_not_read)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.imv_new_noti).setImageResource(R.drawable.noti_read)
                }
                // With the short format only formatDateTimeAmPm is shown; otherwise formatTimeAmPm
                // is appended after a space.
                if (UniversityPrefs.getInstance().isShortDateFormat()) {
                    RxTextView.text(holder.itemView.findViewById<View>(R.id.tv_noti_date_ago) as TextView)
                            .accept(UniversityFormatorUtils.formatDateTimeAmPm(notification.eventCreatedDate))
                } else {
                    RxTextView.text(holder.itemView.findViewById<View>(R.id.tv_noti_date_ago) as TextView)
                            .accept("${UniversityFormatorUtils.formatDateTimeAmPm(notification.eventCreatedDate)} ${UniversityFormatorUtils.formatTimeAmPm(notification.eventCreatedDate)}")
                }
                RxTextView.text(holder.itemView.findViewById<View>(R.id.tv_noti_title) as TextView).accept(notification.eventTitle)
                // For notiType 3 the description is shown alone; for every other type linkUrl is
                // appended after a space.
                RxTextView.text(holder.itemView.findViewById<View>(R.id.tv_noti_description) as TextView).accept(
                        if (notification.notiType == 3) {
                            notification.eventDescription
                        } else {
                            "${notification.eventDescription} ${notification.linkUrl}"
                        }
                )

                // let is called without ?., so the task is posted whether or not the description
                // is null. post queues it on the view's UI thread to run after this bind returns.
                notification.eventDescription?.count().let {
                    holder.itemView.findViewById<View>(R.id.tv_noti_description).post(ExpandDescriptionTask(holder.itemView, notification))
                }

                // throttleFirst keeps only the first tap in each 500 ms window, which stops a
                // double tap from starting two activities. The position check skips taps on a row
                // that has already been removed.
                RxView.clicks(holder.getItemView().findViewById<RelativeLayout>(R.id.rl_noti_his))
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(object : Consumer<Any> {
                            override fun accept(t: Any) {
                                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                                holder.getItemView().findViewById<ImageView>(R.id.imv_new_noti).setImageResource(R.drawable.noti_read)

                                // Only the local copy is marked read here; no server call is made
                                // in this handler.
                                dataItem!![holder.adapterPosition]?.readFlag = 1

                                // Only linkType 1 opens anything; for any other value the tap just
                                // marks the row read.
                                when (dataItem!![holder.adapterPosition]?.linkType) {
                                    1 -> {
                                        // notiType 3 needs a logged-in user: logged-in users get
                                        // the web view with the extra flag, and others are sent to
                                        // the login screen.
                                        if (dataItem!![holder.adapterPosition]?.notiType == 3) {
                                            if (UniversityPrefs.getInstance().isLoggedIn) {
                                                UniversityPrefs.getInstance().isPollDirty = false

                                                val intent = Intent(main, UniversityNewWebViewActivity::class.java)
                                                val url = dataItem!![holder.adapterPosition]?.linkUrl
                                                intent.putExtra("Flag_Chana", "FLAG_CHANA")
                                                intent.putExtra("University_URL", url.toString())
                                                main.startActivity(intent)
                                                main.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
                                            } else {
                                                val intent = Intent(main, UniversitySelectedLoginActivity::class.java)
                                                main.startActivity(intent)
                                                main.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
                                            }
                                        } else {
                                            val intent = Intent(main, UniversityNewWebViewActivity::class.java)
                                            val url = dataItem!![holder.adapterPosition]?.linkUrl
                                            if (url!!.startsWith("http://") || url.startsWith("https://")) {
                                                intent.putExtra("University_URL", url)
                                            } else {
                                                intent.putExtra("University_URL", "http://" + url)
                                            }
                                            main.startActivity(intent)
                                        }
                                    }
                                }
                            }
                        })

                // The expand button marks the row read, writes the full text again, lifts the line
                // limit, and swaps itself for the collapse button.
                holder.getItemView().findViewById<ImageButton>(R.id.imb_show_more).let {
                    RxView.clicks(it)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe(object : Consumer<Any> {
                                override fun accept(t: Any) {
                                    if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                                    dataItem!![holder.adapterPosition]!!.readFlag = 1

                                    holder.getItemView().findViewById<ImageView>(R.id.imv_new_noti).setImageResource(R.drawable.noti_read)
                                    if (dataItem!![holder.adapterPosition]?.notiType == 3) {
                                        (holder.getItemView().findViewById<View>(R.id.tv_noti_description) as TextView).text = dataItem!![holder.adapterPosition]!!.eventDescription
                                    } else {
                                        (holder.getItemView().findViewById<View>(R.id.tv_noti_description) as TextView).text = "${dataItem!![holder.adapterPosition]!!.eventDescription} ${dataItem!![holder.adapterPosition]!!.linkUrl}"
                                    }
                                    (holder.getItemView().findViewById<View>(R.id.tv_noti_description) as TextView).maxLines = Int.MAX_VALUE
                                    (holder.getItemView().findViewById<View>(R.id.imb_show_more_drop) as ImageButton).visibility = View.VISIBLE
                                    (holder.getItemView().findViewById<View>(R.id.imb_show_more) as ImageButton).visibility = View.GONE
                                }
                            })
                }

                // The collapse button does the reverse: it writes the text again, limits the
                // description to two lines, and shows the expand button.
                holder.getItemView().findViewById<ImageButton>(R.id.imb_show_more_drop).let {
                    RxView.clicks(it)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe(object : Consumer<Any> {
                                override fun accept(t: Any) {
                                    if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                                    if (dataItem!![holder.adapterPosition]?.notiType == 3) {
                                        (holder.getItemView().findViewById<View>(R.id.tv_noti_description) as TextView).text = dataItem!![holder.adapterPosition]!!.eventDescription
                                    } else {
                                        (holder.getItemView().findViewById<View>(R.id.tv_noti_description) as TextView).text = "${dataItem!![holder.adapterPosition]!!.eventDescription} ${dataItem!![holder.adapterPosition]!!.linkUrl}"
                                    }
                                    (holder.getItemView().findViewById<View>(R.id.tv_noti_description) as TextView).maxLines = 2

                                    (holder.getItemView().findViewById<View>(R.id.imb_show_more_drop) as ImageButton).visibility = View.GONE
                                    (holder.getItemView().findViewById<View>(R.id.imb_show_more) as ImageButton).visibility = View.VISIBLE
                                }
                            })
                }

                // setOnClickListener replaces any listener left on a recycled view, so each row
                // keeps exactly one delete handler.
                holder.getItemView().findViewById<LinearLayout>(R.id.delete_friend_layout).setOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The swipe panel is closed before the row is removed, so the menu
                                // is not left open over the row that takes its place.
                                holder.getItemView().findViewById<SwipeLayout>(R.id.srl_list_noti).close()
                                val position = holder.adapterPosition
                                if (position == RecyclerView.NO_POSITION) return
                                // The row's id must be non-null. The server delete is requested
                                // first, and then the entry is removed locally and every row is
                                // redrawn without waiting for that request to finish.
                                main.presenter.deleteNotification(dataItem!![position]?.id!!)

                                dataItem!!.removeAt(position)
                                notifyDataSetChanged()
                            }
                        })
            }
            is PlainViewHolder -> {
                // The loading row only needs its spinner set to indeterminate; it has no data to
                // bind.
                holder.itemView.findViewById<ProgressBar>(R.id.loadmore_progress).isIndeterminate = true
            }
        }
    }

    /**
     * Any view type other than the two constants throws, so getItemViewType must return only 0 or
     * 1.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            notificationViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_nav_item, parent, false)
                holder = NotificationViewHolder((view))
            }
            loadingViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
                holder = PlainViewHolder(view)
            }
            else -> {
                throw Exception("not found view type")
            }
        }

        return holder
    }

}
