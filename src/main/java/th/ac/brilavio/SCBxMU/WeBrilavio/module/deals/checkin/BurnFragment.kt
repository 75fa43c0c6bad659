package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.checkin

/** The "Burn" tab of the points screen: the points the user spent (transpoint/getBurn). */
class BurnFragment : EarnFragment() {

    /**
     * Overrides the earn code 13256. The base class passes it to the adapter and to every request.
     */
    override val pointType = 33124

    companion object {
        fun newInstance(): BurnFragment = BurnFragment()
    }
}
