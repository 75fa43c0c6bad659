package th.ac.brilavio.SCBxMU.WeBrilavio.config

/** The home screen's fixed top tiles (menu ids 1-3) and their places in the fixed-menu list. */
object MenuConstants {
    /**
     * index counts from 0, so PROFILE is the first entry in the fixed-menu list.
     */
    enum class MainTile(val index: Int) {
        PROFILE(0),
        CLASSINFO(1),
        MAP(2)
    }
}
