package th.ac.brilavio.SCBxMU.WeBrilavio.realm

import io.realm.RealmObject
import io.realm.ao

open class RecentPlaceRealmModel : RealmObject, ao {

    /**
     * The private no-argument constructor gives empty text and coordinates of 0.0, 0.0.
     */
    private constructor() : this("",
    "",
    "",
    0.0,
    0.0)

    /**
     * Takes non-null values, although the stored fields and the setters accept null.
     */
    constructor(
        id: String,
        titlePlace: String,
        detailPlace: String,
        recentlatitude: Double,
        recentLongitude: Double) {
        this.id = id
        this.titlePlace = titlePlace
        this.detailPlace = detailPlace
        this.recentLatitude = recentlatitude
        this.recentLongitude = recentLongitude
    }

    private var id: String? = ""
    private var titlePlace: String? = ""
    private var detailPlace: String? = ""
    private var recentLatitude: Double = 0.0
    private var recentLongitude: Double = 0.0

    override fun a(): String?  = id

    override fun a(recentLatitude: Double) {
        this.recentLatitude = recentLatitude
    }

    fun a(id: String?) {
        this.id = id
    }

    override fun b(recentLongitude: Double) {
        this.recentLongitude = recentLongitude
    }

    override fun b(titlePlace: String?) {
        this.titlePlace = titlePlace
    }

    override fun c(detailPlace: String?) {
        this.detailPlace = detailPlace
    }

    override fun d(): String? = titlePlace

    override fun e(): String? = detailPlace

    override fun f(): Double {
        return recentLatitude
    }

    override fun g(): Double {
        return recentLongitude
    }
}
