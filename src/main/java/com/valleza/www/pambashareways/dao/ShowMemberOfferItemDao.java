/*
 * Maps one offer from JSON keys such as From, To, distance, duration, goDate, goH, goM, seats,
 * now_seat, price, forename, surname and pic. It also carries a list of rate entries, notification
 * text, a type and a nested offer status object. It parcels twenty-four values in one shared
 * order. The rate list and the status object are written and read through their own CREATOR and
 * writeToParcel, so this class relies on ShowMemberOfferRateItemDao and
 * ShowMemberOfferStatusItemDao keeping their own formats.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowMemberOfferItemDao implements Parcelable {
    @SerializedName("id")
    @Expose
    public String offerId;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The JSON keys "From" and "To" are capitalized. Gson matches keys case-sensitively, so a
     * payload using "from" would leave this field null.
     */
    @SerializedName("From")
    @Expose
    public String from;
    @SerializedName("To")
    @Expose
    public String to;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("origin")
    @Expose
    private String origin;
    @SerializedName("destination")
    @Expose
    private String destination;
    /**
     * Date, hour and minute arrive as three separate strings, goDate, goH and goM, and are never
     * combined in this class.
     */
    @SerializedName("goDate")
    @Expose
    public String goDate;
    @SerializedName("goH")
    @Expose
    public String goH;
    @SerializedName("goM")
    @Expose
    public String goM;
    @SerializedName("exTime")
    @Expose
    private String exTime;
    /**
     * Seat counts and price are kept as the strings received, so any arithmetic on them needs
     * parsing by the caller.
     */
    @SerializedName("seats")
    @Expose
    public String seats;
    @SerializedName("now_seat")
    @Expose
    public String nowSeat;
    @SerializedName("price")
    @Expose
    public String price;
    @SerializedName("forename")
    @Expose
    private String forename;
    @SerializedName("surname")
    @Expose
    private String surname;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("cdate")
    @Expose
    public String cdate;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Here the JSON "rate" key is read as an array of rate entries, not as a single number as in
     * RequestOfferAnswerItemDao.
     */
    @SerializedName("rate")
    @Expose
    private List<ShowMemberOfferRateItemDao> rates = null;
    @SerializedName("notification")
    @Expose
    public String notification;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("offer_status")
    public ShowMemberOfferStatusItemDao offerStatus;

    protected ShowMemberOfferItemDao(Parcel in) {
        offerId = in.readString();
        email = in.readString();
        from = in.readString();
        to = in.readString();
        distance = in.readString();
        duration = in.readString();
        origin = in.readString();
        destination = in.readString();
        goDate = in.readString();
        goH = in.readString();
        goM = in.readString();
        exTime = in.readString();
        seats = in.readString();
        nowSeat = in.readString();
        price = in.readString();
        forename = in.readString();
        surname = in.readString();
        pic = in.readString();
        cdate = in.readString();
        status = in.readString();
        // The typed list sits between status and notification, and writeToParcel calls
        // writeTypedList at the same position. A null rates list returns as null.
        rates = in.createTypedArrayList(ShowMemberOfferRateItemDao.CREATOR);
        notification = in.readString();
        type = in.readString();
        // The class loader of ShowMemberOfferStatusItemDao lets the Parcel resolve the class name
        // that writeParcelable stored and find its CREATOR. A null offerStatus comes back as null.
        offerStatus = in.readParcelable(ShowMemberOfferStatusItemDao.class.getClassLoader());
    }

    public static final Creator<ShowMemberOfferItemDao> CREATOR = new Creator<ShowMemberOfferItemDao>() {
        @Override
        public ShowMemberOfferItemDao createFromParcel(Parcel in) {
            return new ShowMemberOfferItemDao(in);
        }

        @Override
        public ShowMemberOfferItemDao[] newArray(int size) {
            return new ShowMemberOfferItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(offerId);
        parcel.writeString(email);
        parcel.writeString(from);
        parcel.writeString(to);
        parcel.writeString(distance);
        parcel.writeString(duration);
        parcel.writeString(origin);
        parcel.writeString(destination);
        parcel.writeString(goDate);
        parcel.writeString(goH);
        parcel.writeString(goM);
        parcel.writeString(exTime);
        parcel.writeString(seats);
        parcel.writeString(nowSeat);
        parcel.writeString(price);
        parcel.writeString(forename);
        parcel.writeString(surname);
        parcel.writeString(pic);
        parcel.writeString(cdate);
        parcel.writeString(status);
        parcel.writeTypedList(rates);
        parcel.writeString(notification);
        parcel.writeString(type);
        // Passes the flags this method received on to the nested status object's writeToParcel.
        parcel.writeParcelable(offerStatus, i);
    }
}
