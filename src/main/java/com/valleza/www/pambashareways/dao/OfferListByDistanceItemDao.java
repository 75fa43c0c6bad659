/*
 * Holds one offer entry from a by-distance search: ids, the user's email and names, places,
 * departure parts, seats, price, status, an "avg" string and a nested rate list, all mapped by
 * Gson. For Parcel transfer it writes twenty-four fields in one fixed order that the constructor
 * mirrors. Only originRadius is a boxed Integer with a presence byte, and the rate list is
 * delegated to OfferListByDistanceRateItemDao. The Parcel order differs from the declaration order
 * at the end, where rates comes before averageRating.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferListByDistanceItemDao implements Parcelable
{
    @Expose
    @SerializedName("id")
    public String id;
    /**
     * The JSON key "originRadis" is matched exactly as written; the field may be null.
     */
    @Expose
    @SerializedName("originRadis")
    private Integer originRadius;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("From")
    public String from;
    @Expose
    @SerializedName("To")
    public String to;
    @Expose
    @SerializedName("distance")
    private String distance;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("origin")
    private String origin;
    @Expose
    @SerializedName("destination")
    private String destination;
    @Expose
    @SerializedName("goDate")
    public String departureDate;
    @Expose
    @SerializedName("goH")
    private String departureHour;
    @Expose
    @SerializedName("goM")
    private String departureMinute;
    @Expose
    @SerializedName("exTime")
    private String expireTime;
    /**
     * Kept as a String here, so it is parcelled with writeString and needs no marker byte.
     */
    @Expose
    @SerializedName("seats")
    private String seats;
    @Expose
    @SerializedName("now_seat")
    public String nowSeat;
    @Expose
    @SerializedName("price")
    public String price;
    @Expose
    @SerializedName("forename")
    public String forename;
    @Expose
    @SerializedName("surname")
    public String surname;
    @Expose
    @SerializedName("pic")
    public String picture;
    @Expose
    @SerializedName("cdate")
    private String createdDate;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("type")
    public String type;
    /**
     * Declared before rates, yet it is parcelled after them; the Parcel order, not the declaration
     * order, is what the constructor must follow.
     */
    @Expose
    @SerializedName("avg")
    private String averageRating;
    @Expose
    @SerializedName("rate")
    public List<OfferListByDistanceRateItemDao> rates = null;

    /**
     * Reads in the exact order writeToParcel writes; since the Parcel carries no field names, one
     * misplaced read shifts every later field.
     */
    protected OfferListByDistanceItemDao(Parcel in)
    {
        this.id = in.readString();
        // Byte 0 means originRadius was null and no int follows; otherwise the next int is the
        // radius.
        if (in.readByte() == 0)
            this.originRadius = null;
        else
            this.originRadius = in.readInt();
        this.email = in.readString();
        this.from = in.readString();
        this.to = in.readString();
        this.distance = in.readString();
        this.duration = in.readString();
        this.origin = in.readString();
        this.destination = in.readString();
        this.departureDate = in.readString();
        this.departureHour = in.readString();
        this.departureMinute = in.readString();
        this.expireTime = in.readString();
        // Read as a string to match writeString on the write side.
        this.seats = in.readString();
        this.nowSeat = in.readString();
        this.price = in.readString();
        this.forename = in.readString();
        this.surname = in.readString();
        this.picture = in.readString();
        this.createdDate = in.readString();
        this.status = in.readString();
        this.type = in.readString();
        // The rates list is read before averageRating because it is written before it. Each
        // element comes from OfferListByDistanceRateItemDao.CREATOR, and a null list stays null.
        this.rates = in.createTypedArrayList(OfferListByDistanceRateItemDao.CREATOR);
        this.averageRating = in.readString();
    }
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes id, the originRadius marker and value, the strings from email to type, then rates,
     * then averageRating. The constructor relies on this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        // For example, a radius of 5 writes byte 1 then int 5, while null writes only byte 0.
        if (this.originRadius == null)
            dest.writeByte((byte) 0);
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(this.originRadius);
        }
        dest.writeString(this.email);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.distance);
        dest.writeString(this.duration);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeString(this.departureDate);
        dest.writeString(this.departureHour);
        dest.writeString(this.departureMinute);
        dest.writeString(this.expireTime);
        dest.writeString(this.seats);
        dest.writeString(this.nowSeat);
        dest.writeString(this.price);
        dest.writeString(this.forename);
        dest.writeString(this.surname);
        dest.writeString(this.picture);
        dest.writeString(this.createdDate);
        dest.writeString(this.status);
        dest.writeString(this.type);
        // Each element is written by OfferListByDistanceRateItemDao.writeToParcel, so that class's
        // layout sits in the middle of this one.
        dest.writeTypedList(this.rates);
        // Written last, after the list, to match the constructor's final read.
        dest.writeString(this.averageRating);
    }

    /**
     * Used by OfferListByDistanceCollectionItemDao through createTypedArrayList to rebuild each
     * list element.
     */
    public static final Creator<OfferListByDistanceItemDao> CREATOR = new Creator<OfferListByDistanceItemDao>()
    {
        @Override
        public OfferListByDistanceItemDao createFromParcel(Parcel source) {
            return new OfferListByDistanceItemDao(source);
        }

        @Override
        public OfferListByDistanceItemDao[] newArray(int size)
        {
            return new OfferListByDistanceItemDao[size];
        }
    };
}
