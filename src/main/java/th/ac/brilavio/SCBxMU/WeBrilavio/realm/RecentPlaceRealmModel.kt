/*
 * Keeps one recently used place in Realm: an id, a title, a detail line, and a latitude and
 * longitude. Values come in through the five-argument constructor or the letter setters.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.realm

import io.realm.RealmObject

open class RecentPlaceRealmModel : RealmObject {

    /**
     * The public no-argument constructor gives empty text and coordinates of 0.0, 0.0.
     */
    constructor() : this("",
    "",
    "",
    0.0,
    0.0)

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

    var id: String? = ""
    var titlePlace: String? = ""
    var detailPlace: String? = ""
    var recentLatitude: Double = 0.0
    var recentLongitude: Double = 0.0

    fun a(): String?  = id

    /**
     * a and b are overloaded by argument type, so a(1.5) sets recentLatitude while a("x") sets id.
     * a(null) can only match the String? setter, because Double is not nullable.
     */
    fun a(recentLatitude: Double) {
        this.recentLatitude = recentLatitude
    }

    fun a(id: String?) {
        this.id = id
    }

    fun b(recentLongitude: Double) {
        this.recentLongitude = recentLongitude
    }

    fun b(titlePlace: String?) {
        this.titlePlace = titlePlace
    }

    fun c(detailPlace: String?) {
        this.detailPlace = detailPlace
    }

    fun d(): String? = titlePlace

    fun e(): String? = detailPlace

    fun f(): Double {
        return recentLatitude
    }

    fun g(): Double {
        return recentLongitude
    }
}
