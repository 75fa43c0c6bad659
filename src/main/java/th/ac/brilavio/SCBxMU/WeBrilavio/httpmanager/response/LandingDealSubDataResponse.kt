/*
 * Groups the reward and privilege lists of a landing-deal reply and parcels them for
 * LandingDealResponse. Both lists share one layout: an int flag (0 for null), then, when present,
 * the item count followed by each item's own parcel data. rewardList is always written and read
 * before privilegeList.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class LandingDealSubDataResponse(
    @SerializedName("rewardList") var rewardList: List<LandingDealDataResponse>?,
    @SerializedName("privilegeList") var privilegeList: List<LandingDealDataResponse>?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list: presence flag, then size and items when present
        val rewardList = this.rewardList
        if (rewardList != null) {
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many to rebuild. An empty
            // list writes flag 1 and size 0, and it reads back as an empty list, not null.
            parcel.writeInt(rewardList.size)
            for (response in rewardList) {
                response.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        val privilegeList = this.privilegeList
        if (privilegeList != null) {
            parcel.writeInt(1)
            parcel.writeInt(privilegeList.size)
            for (response in privilegeList) {
                response.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LandingDealSubDataResponse> {
        override fun createFromParcel(parcel: Parcel): LandingDealSubDataResponse {
            var rewardList: ArrayList<LandingDealDataResponse>? = null
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                rewardList = ArrayList(size)
                // Counts down from the stored size; for example, a size of 2 reads two items and
                // then stops at 0.
                while (size != 0) {
                    rewardList.add(LandingDealDataResponse.CREATOR.createFromParcel(parcel))
                    size--
                }
            }
            // This must be read only after all of rewardList's items, because parcel reads are
            // positional.
            var privilegeList: ArrayList<LandingDealDataResponse>? = null
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                privilegeList = ArrayList(size)
                while (size != 0) {
                    privilegeList.add(LandingDealDataResponse.CREATOR.createFromParcel(parcel))
                    size--
                }
            }
            return LandingDealSubDataResponse(rewardList, privilegeList)
        }

        override fun newArray(size: Int): Array<LandingDealSubDataResponse?> {
            return arrayOfNulls(size)
        }
    }
}
