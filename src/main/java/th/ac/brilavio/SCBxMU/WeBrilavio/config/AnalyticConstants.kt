package th.ac.brilavio.SCBxMU.WeBrilavio.config

/** Analytics names the home screen logs under. */
object AnalyticConstants {
    /**
     * Values are returned from functions, so callers write ParamKeys.tileIds() rather than reading
     * a constant.
     */
    object ParamKeys {
        fun tileIds() = "tile_ids"
    }

    object ScreenNames {
        fun dealCategory() = "Deal Category"
    }
}
