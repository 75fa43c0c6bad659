/*
 * Gson maps a search response onto this holder: the status string and the JSON "data" array of
 * offer items.
 */
package com.valleza.www.pambashareways.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SearchOfferCollectionDao {

    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("data")
    public List<SearchOfferItemDao> items = null;
}
