/*
 * Maps one request entry from keys such as From, To, distance, duration, goDate, seats, price,
 * forename, surname and pic. It also carries a list of rate entries, a type and a nested request
 * status. It parcels twenty-three values in a fixed order, passing the list to
 * ShowMemberRequestRateItemDao and the status to ShowMemberRequestStatusItemDao. Its order differs
 * from ShowMemberOfferItemDao's: type comes before the rate list, and there is no notification
 * field.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowMemberRequestItemDao implements Parcelable {
    @SerializedName("id")
    public String requestId;
    @SerializedName("email")
    private String email;
    @SerializedName("From")
    public String from;
    @SerializedName("To")
    public String to;
    @SerializedName("distance")
    private String distance;
    @SerializedName("duration")
    private String duration;
    @SerializedName("origin")
    private String origin;
    @SerializedName("destination")
    private String destination;
    @SerializedName("goDate")
    public String goDate;
    @SerializedName("goH")
    private String goH;
    @SerializedName("goM")
    private String goM;
    @SerializedName("exTime")
    private String exTime;
    @SerializedName("seats")
    private String seats;
    @SerializedName("now_seat")
    private String nowSeat;
    @SerializedName("price")
    public String price;
    @SerializedName("forename")
    private String forename;
    @SerializedName("surname")
    private String surname;
    @SerializedName("cdate")
    private String cdate;
    @SerializedName("status")
    private String status;
    @SerializedName("pic")
    private String pic;
    @SerializedName("rate")
    private List<ShowMemberRequestRateItemDao> rates = null;
    @SerializedName("type")
    public String type;
    @SerializedName("request_status")
    public ShowMemberRequestStatusItemDao requestStatus;

    /**
     * pic is read after surname and before cdate, which is not the order the fields are declared
     * in. New fields must follow the write order, not the declaration order.
     */
    protected ShowMemberRequestItemDao(Parcel in) {
        requestId = in.readString();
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
        // type is read before the rate list, matching writeToParcel. The offer class does the
        // reverse, so code copied between the two must keep each class's own order.
        type = in.readString();
        rates = in.createTypedArrayList(ShowMemberRequestRateItemDao.CREATOR);
        // Resolves the nested status through the class loader of ShowMemberRequestStatusItemDao. A
        // null requestStatus written by writeParcelable comes back as null.
        requestStatus = in.readParcelable(ShowMemberRequestStatusItemDao.class.getClassLoader());
    }

    public static final Creator<ShowMemberRequestItemDao> CREATOR = new Creator<ShowMemberRequestItemDao>() {
        @Override
        public ShowMemberRequestItemDao createFromParcel(Parcel in) {
            return new ShowMemberRequestItemDao(in);
        }

        @Override
        public ShowMemberRequestItemDao[] newArray(int size) {
            return new ShowMemberRequestItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(requestId);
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
        parcel.writeString(type);
        // writeTypedList writes a count, or a null marker, and then each rate entry through its
        // own writeToParcel. createTypedArrayList reads that same layout.
        parcel.writeTypedList(rates);
        // Passes this call's flags on to the nested status object.
        parcel.writeParcelable(requestStatus, i);
    }
}
