/*
 * Describes one offer entry as Gson fills it from JSON, mostly as raw strings plus a nested list
 * of rating summaries, and lets it pass between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor walk the same twenty-one string fields and one list in a single fixed
 * sequence. The parcel therefore carries values by position, not by name.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferListItemDao implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("email")
    private String email;
    /**
     * The JSON keys "From" and "To" start with capitals, and Gson matches key names exactly, so
     * lowercase keys would leave these fields null.
     */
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
    /**
     * The values of "goDate", "goH", "goM", "seats", "now_seat" and "price" are kept as strings
     * exactly as received; nothing here parses them or checks ranges.
     */
    @SerializedName("goDate")
    public String departureDate;
    @SerializedName("goH")
    private String goH;
    @SerializedName("goM")
    private String goM;
    @SerializedName("exTime")
    private String exTime;
    @SerializedName("seats")
    private String seats;
    @SerializedName("now_seat")
    public String nowSeat;
    @SerializedName("price")
    public String price;
    @SerializedName("forename")
    public String forename;
    @SerializedName("surname")
    public String surname;
    @SerializedName("pic")
    public String picture;
    @SerializedName("cdate")
    private String cdate;
    @SerializedName("status")
    private String status;
    /**
     * Each rating element is parsed as an OfferListRateItemDao, whose rate is a Double. The field
     * stays null when the key is absent from the JSON.
     */
    @SerializedName("rate")
    public List<OfferListRateItemDao> rates = null;
    @SerializedName("type")
    public String type;

    /**
     * Values are read in the exact order writeToParcel writes them. The rate list sits between
     * status and type, so adding a field on one side only would make every later string land in
     * the wrong field.
     */
    protected OfferListItemDao(Parcel in) {
        id = in.readString();
        email = in.readString();
        from = in.readString();
        to = in.readString();
        distance = in.readString();
        duration = in.readString();
        origin = in.readString();
        destination = in.readString();
        departureDate = in.readString();
        goH = in.readString();
        goM = in.readString();
        exTime = in.readString();
        seats = in.readString();
        nowSeat = in.readString();
        price = in.readString();
        forename = in.readString();
        surname = in.readString();
        picture = in.readString();
        cdate = in.readString();
        status = in.readString();
        rates = in.createTypedArrayList(OfferListRateItemDao.CREATOR);
        type = in.readString();
    }

    public static final Creator<OfferListItemDao> CREATOR = new Creator<OfferListItemDao>() {
        @Override
        public OfferListItemDao createFromParcel(Parcel in) {
            return new OfferListItemDao(in);
        }

        @Override
        public OfferListItemDao[] newArray(int size) {
            return new OfferListItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(email);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(distance);
        dest.writeString(duration);
        dest.writeString(origin);
        dest.writeString(destination);
        dest.writeString(departureDate);
        dest.writeString(goH);
        dest.writeString(goM);
        dest.writeString(exTime);
        dest.writeString(seats);
        dest.writeString(nowSeat);
        dest.writeString(price);
        dest.writeString(forename);
        dest.writeString(surname);
        dest.writeString(picture);
        dest.writeString(cdate);
        dest.writeString(status);
        dest.writeTypedList(rates);
        dest.writeString(type);
    }
}
