/*
 * Holds one deal category's id and its list of deals, with Gson field names for JSON, and copies
 * both into an Android Parcel and back. writeToParcel writes a presence flag before each nullable
 * field, and for the list it writes a count followed by each element's own parcel form. The
 * private Parcel constructor reads these values back in exactly that order, and CREATOR exposes it
 * to the Parcelable machinery.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DealStarterListDataModelResponse (
        @SerializedName("categoryId") var dealCategoryId : Int?,
        @SerializedName("deals") val deals : MutableList<ContentModelResponse>?
        ) : Parcelable {
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 1/0 flag comes before the id so that a null id survives the round trip, because an Int
        // slot alone cannot carry null.
        if(dealCategoryId != null){
            dest.writeInt(1)
            dest.writeInt(dealCategoryId!!)
        }else{
            dest.writeInt(0)
        }

        if(deals != null){
            dest.writeInt(1)
            // The count tells the reader how many ContentModelResponse records follow; for
            // example, two deals give 1, 2, then each record in turn.
            dest.writeInt(deals.size)
            deals.forEach {
                it.writeToParcel(dest, 0)
            }
        }else dest.writeInt(0)
    }

    /**
     * Reads must match writeToParcel field for field, so any change to one side must be mirrored
     * on the other.
     */
    private constructor(input: Parcel) : this(
        if(input.readInt() != 0){
            input.readInt()
        }else null,
        if(input.readInt() != 0){
            var sizeDealsList =  input.readInt()
            val dealsList =  mutableListOf<ContentModelResponse>()
            // This counts down from the written size, so a size of 0 gives an empty list rather
            // than null.
            while (sizeDealsList != 0 ){
                dealsList.add(ContentModelResponse.CREATOR.createFromParcel(input))
                sizeDealsList--
            }
            dealsList
        }else null
    )

    companion object CREATOR : Parcelable.Creator<DealStarterListDataModelResponse> {
        override fun createFromParcel(input: Parcel) = DealStarterListDataModelResponse(input)
        override fun newArray(size: Int) = Array<DealStarterListDataModelResponse?>(size) { null }
    }
}
