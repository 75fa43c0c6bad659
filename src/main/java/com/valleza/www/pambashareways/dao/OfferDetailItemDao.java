/*
 * Holds one offer's full record as Gson maps it from JSON: the owner, places, the departure and
 * return parts, seats, price, option and way-point string lists, a nested rate list, and status
 * fields. For Parcel transfer it writes thirty-one fields in one fixed order, which the
 * constructor reads back exactly. Nullable Integers (seats, joinStatus) get a presence byte, and
 * the rates list is delegated to OfferDetailRateItemDao.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parcel data has no field tags, so a field added here must go in the same position in both
 * writeToParcel and the Parcel constructor.
 */
public class OfferDetailItemDao implements Parcelable
{
    @Expose
    @SerializedName("oid")
    private String offerId;
    @Expose
    @SerializedName("user")
    public String user;
    @Expose
    @SerializedName("origin")
    private String origin;
    @Expose
    @SerializedName("destination")
    private String destination;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("goDate")
    public String departureDate;
    /**
     * "From" and "To" are JSON keys kept separate from "origin" and "destination"; both pairs are
     * carried independently.
     */
    @Expose
    @SerializedName("From")
    public String from;
    @Expose
    @SerializedName("To")
    public String to;
    @Expose
    @SerializedName("goH")
    public String departureHour;
    @Expose @SerializedName("goM") public String departureMinute;
    @Expose
    @SerializedName("distance")
    public String distance;
    /**
     * A boxed Integer, unlike the String nowSeat, so it may be null and needs a marker byte when
     * parcelled.
     */
    @Expose
    @SerializedName("seats")
    public Integer seats;
    @Expose
    @SerializedName("now_seat")
    public String nowSeat;
    @Expose
    @SerializedName("cdate")
    public String createdDate;
    @Expose
    @SerializedName("exTime")
    public String expireTime;
    @Expose
    @SerializedName("oStatus")
    private String offerStatus;
    @Expose
    @SerializedName("luggage")
    public String luggage;
    @Expose
    @SerializedName("price")
    public String price;
    /**
     * The JSON key and the field name are used as they stand; the value is carried as a plain
     * string.
     */
    @Expose
    @SerializedName("JF")
    private String jfCode;
    @Expose
    @SerializedName("returnH")
    private String returnHour;
    @Expose
    @SerializedName("returnM")
    private String returnMinute;
    @Expose
    @SerializedName("backDate")
    private String returnDate;
    @Expose
    @SerializedName("rtDate")
    private String roundTripDate;
    @Expose
    @SerializedName("option")
    public List<String> options = null;
    @Expose
    @SerializedName("remark")
    public String remark;
    @Expose
    @SerializedName("userPic")
    public String userPicture;
    @Expose
    @SerializedName("way_point")
    private List<String> wayPoints = null;
    @Expose
    @SerializedName("rate")
    public List<OfferDetailRateItemDao> rates = null;
    @Expose
    @SerializedName("join_status")
    public Integer joinStatus;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("userReserveStatus")
    public String userReserveStatus;

    /**
     * Reads every field in exactly the order writeToParcel writes it. One read out of place shifts
     * all later reads onto the wrong bytes.
     */
    protected OfferDetailItemDao(Parcel in)
    {
        this.offerId = in.readString();
        this.user = in.readString();
        this.origin = in.readString();
        this.destination = in.readString();
        this.name = in.readString();
        this.departureDate = in.readString();
        this.from = in.readString();
        this.to = in.readString();
        this.departureHour = in.readString();
        this.departureMinute = in.readString();
        this.distance = in.readString();
        // Marker 0 means seats was null and no int follows; otherwise the next int is the seat
        // count.
        if (in.readByte() == 0)
            this.seats = null;
        else
            this.seats = in.readInt();
        this.nowSeat = in.readString();
        this.createdDate = in.readString();
        this.expireTime = in.readString();
        this.offerStatus = in.readString();
        this.luggage = in.readString();
        this.price = in.readString();
        this.jfCode = in.readString();
        this.returnHour = in.readString();
        this.returnMinute = in.readString();
        this.returnDate = in.readString();
        this.roundTripDate = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so options and
        // wayPoints keep their null state.
        this.options = in.createStringArrayList();
        this.remark = in.readString();
        this.userPicture = in.readString();
        this.wayPoints = in.createStringArrayList();
        // Each rate element is rebuilt by OfferDetailRateItemDao.CREATOR, which reads its own two
        // marker-prefixed values before the joinStatus marker here is read.
        this.rates = in.createTypedArrayList(OfferDetailRateItemDao.CREATOR);

        // Same presence-byte rule as seats: byte 0 gives null, and any other byte is followed by
        // the int.
        if (in.readByte() == 0)
            this.joinStatus = null;
       else
           this.joinStatus = in.readInt();

        this.type = in.readString();
        this.userReserveStatus = in.readString();
    }
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The write order must stay identical to the constructor's read order, field by field,
     * including the marker bytes for seats and joinStatus.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.offerId);
        dest.writeString(this.user);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeString(this.name);
        dest.writeString(this.departureDate);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.departureHour);
        dest.writeString(this.departureMinute);
        dest.writeString(this.distance);
        // For example, 4 seats writes byte 1 then int 4, and a null seat count writes only byte 0.
        if (this.seats == null)
            dest.writeByte((byte) 0);
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(this.seats);
        }
        dest.writeString(this.nowSeat);
        dest.writeString(this.createdDate);
        dest.writeString(this.expireTime);
        dest.writeString(this.offerStatus);
        dest.writeString(this.luggage);
        dest.writeString(this.price);
        dest.writeString(this.jfCode);
        dest.writeString(this.returnHour);
        dest.writeString(this.returnMinute);
        dest.writeString(this.returnDate);
        dest.writeString(this.roundTripDate);
        // Writes the list size and then each string; a null list is recorded so that the reader
        // gets null back.
        dest.writeStringList(this.options);
        dest.writeString(this.remark);
        dest.writeString(this.userPicture);
        dest.writeStringList(this.wayPoints);
        // Delegates each element to OfferDetailRateItemDao.writeToParcel, so that class's layout
        // becomes part of this one.
        dest.writeTypedList(rates);
        // joinStatus follows the rates list, matching the constructor, which reads this marker
        // right after the list.
        if (this.joinStatus == null)
            dest.writeByte((byte) 0);
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(this.joinStatus);
        }

        dest.writeString(this.type);
        dest.writeString(this.userReserveStatus);
    }
    public static final Creator<OfferDetailItemDao> CREATOR = new Creator<OfferDetailItemDao>()
    {
        @Override
        public OfferDetailItemDao createFromParcel(Parcel source) { return new OfferDetailItemDao(source); }

        @Override
        public OfferDetailItemDao[] newArray(int size)
        {
            return new OfferDetailItemDao[size];
        }
    };

}
