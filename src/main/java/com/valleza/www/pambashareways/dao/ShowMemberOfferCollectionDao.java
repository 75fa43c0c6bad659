/*
 * Gson reads a member offers response into a status string and a list of offer items.
 */
package com.valleza.www.pambashareways.dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ShowMemberOfferCollectionDao {

    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public List<ShowMemberOfferItemDao> items = null;
}
