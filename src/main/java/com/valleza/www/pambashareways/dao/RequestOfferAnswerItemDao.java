/*
 * Maps one answer entry from JSON keys into user, contact, rating, review-count and request date
 * and time fields, and flattens it into a Parcel. Strings go in as plain Parcel strings. The two
 * boxed numbers, rate and totalReview, each sit behind a presence byte so that null survives the
 * round trip. A Parcel stores no field names, so the constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestOfferAnswerItemDao implements Parcelable {
    @SerializedName("oid")
    @Expose
    public String oid;
    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("pic")
    @Expose
    public String pic;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("rate")
    @Expose
    public Double rate;
    @SerializedName("request_cdate")
    @Expose
    private String requestCdate;
    @SerializedName("request_ctime")
    @Expose
    private String requestCtime;
    @SerializedName("request_mdate")
    @Expose
    private String requestMdate;
    @SerializedName("request_mtime")
    @Expose
    private String requestMtime;
    @SerializedName("total_review")
    @Expose
    public Integer totalReview;
    @SerializedName("accept_bt")
    @Expose
    public String acceptBt;
    @SerializedName("refuse_bt")
    @Expose
    public String refuseBt;


    protected RequestOfferAnswerItemDao(Parcel in) {
        oid = in.readString();
        userId = in.readString();
        email = in.readString();
        name = in.readString();
        mobile = in.readString();
        pic = in.readString();
        status = in.readString();
        // A 0 byte means rate was null when written and no double follows it. Any other value
        // means a double comes next.
        if (in.readByte() == 0) {
            rate = null;
        } else {
            rate = in.readDouble();
        }
        requestCdate = in.readString();
        requestCtime = in.readString();
        requestMdate = in.readString();
        requestMtime = in.readString();
        // This is the same presence byte as for rate. With totalReview null the stream holds just
        // 0, and the next read is acceptBt.
        if (in.readByte() == 0) {
            totalReview = null;
        } else {
            totalReview = in.readInt();
        }
        acceptBt = in.readString();
        refuseBt = in.readString();
    }

    public static final Creator<RequestOfferAnswerItemDao> CREATOR = new Creator<RequestOfferAnswerItemDao>() {
        @Override
        public RequestOfferAnswerItemDao createFromParcel(Parcel in) {
            return new RequestOfferAnswerItemDao(in);
        }

        @Override
        public RequestOfferAnswerItemDao[] newArray(int size) {
            return new RequestOfferAnswerItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(oid);
        parcel.writeString(userId);
        parcel.writeString(email);
        parcel.writeString(name);
        parcel.writeString(mobile);
        parcel.writeString(pic);
        parcel.writeString(status);
        // Writes 0 alone for null, or 1 followed by the value. For rate 4.5 the Parcel gets 1 then
        // 4.5, and the constructor rebuilds 4.5.
        if (rate == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(rate);
        }
        parcel.writeString(requestCdate);
        parcel.writeString(requestCtime);
        parcel.writeString(requestMdate);
        parcel.writeString(requestMtime);
        // totalReview is unboxed only inside the non-null branch, because writeInt takes a
        // primitive and unboxing a null Integer throws a NullPointerException.
        if (totalReview == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(totalReview);
        }
        parcel.writeString(acceptBt);
        parcel.writeString(refuseBt);
    }
}
