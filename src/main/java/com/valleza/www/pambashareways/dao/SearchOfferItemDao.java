/*
 * Gson fills one search result entry from JSON, keeping every scalar, including price, date and
 * seat count, as a String, with the rate array nested as its own item type.
 */
package com.valleza.www.pambashareways.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SearchOfferItemDao {

    @Expose
    @SerializedName("id")
    public String id;
    /**
     * Key matching is case-sensitive, so the payload must spell "From" and "To" with capital
     * letters.
     */
    @Expose
    @SerializedName("From")
    public String from;
    @Expose
    @SerializedName("To")
    public String to;
    @Expose
    @SerializedName("goDate")
    public String goDate;
    @Expose
    @SerializedName("now_seat")
    public String nowSeat;
    @Expose
    @SerializedName("type")
    public String type;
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
    public String pic;
    @Expose
    @SerializedName("rate")
    public List<SearchOfferRateItemDao> rates = null;
}
