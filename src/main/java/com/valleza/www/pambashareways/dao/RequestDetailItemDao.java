/*
 * Describes one request detail entry as Gson fills it from JSON, with its values kept as strings
 * plus a nested list of rating summaries, and lets it pass between Android components as a
 * Parcelable. The constructor and writeToParcel handle fourteen strings and then the rating list
 * in a single shared order.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestDetailItemDao implements Parcelable {

    @SerializedName("oid")
    @Expose
    private String oid;
    /**
     * The JSON key "user" fills userId. Only the annotation ties the two together, so renaming the
     * Java field leaves parsing unchanged.
     */
    @SerializedName("user")
    @Expose
    public String userId;
    @SerializedName("origin")
    @Expose
    private String origin;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("goDate")
    @Expose
    public String goDate;
    /**
     * Gson key matching is case-sensitive, so these two fields fill only from the capitalized keys
     * "From" and "To".
     */
    @SerializedName("From")
    @Expose
    public String from;
    @SerializedName("To")
    @Expose
    public String to;
    @SerializedName("goH")
    @Expose
    public String goH;
    @SerializedName("goM")
    @Expose
    public String goM;
    @SerializedName("distance")
    @Expose
    public String distance;
    @SerializedName("cdate")
    @Expose
    public String cdate;
    @SerializedName("remark")
    @Expose
    public String remark;
    @SerializedName("userPic")
    @Expose
    public String userPic;
    /**
     * Each element is parsed as a RequestDetailRateItemDao with a Double rate and an Integer
     * review count. The list stays null when the key is missing.
     */
    @SerializedName("rate")
    @Expose
    public List<RequestDetailRateItemDao> rates = null;

    /**
     * Reads follow writeToParcel's order. The rating list is the last item, so any new string
     * added before it needs the same change in both methods.
     */
    protected RequestDetailItemDao(Parcel in) {
        oid = in.readString();
        userId = in.readString();
        origin = in.readString();
        destination = in.readString();
        name = in.readString();
        goDate = in.readString();
        from = in.readString();
        to = in.readString();
        goH = in.readString();
        goM = in.readString();
        distance = in.readString();
        cdate = in.readString();
        remark = in.readString();
        userPic = in.readString();
        rates = in.createTypedArrayList(RequestDetailRateItemDao.CREATOR);
    }

    public static final Creator<RequestDetailItemDao> CREATOR = new Creator<RequestDetailItemDao>() {
        @Override
        public RequestDetailItemDao createFromParcel(Parcel in) {
            return new RequestDetailItemDao(in);
        }

        @Override
        public RequestDetailItemDao[] newArray(int size) {
            return new RequestDetailItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oid);
        dest.writeString(userId);
        dest.writeString(origin);
        dest.writeString(destination);
        dest.writeString(name);
        dest.writeString(goDate);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(goH);
        dest.writeString(goM);
        dest.writeString(distance);
        dest.writeString(cdate);
        dest.writeString(remark);
        dest.writeString(userPic);
        dest.writeTypedList(rates);
    }
}
