package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin

/** The "expired" tab of the history screen: the user's expired deals (history/findExpiredDealsPage). */
class ExpireHistoryFragment : HistoryFragment() {

    /**
     * Pages come from requestHistoryDetail, whose answer reaches showHistoryDetail and is paged
     * like the parent's list.
     */
    override fun requestPage(page: Int) = presenter.requestHistoryDetail(page)

    companion object {
        fun newInstance(): ExpireHistoryFragment = ExpireHistoryFragment()
    }
}
