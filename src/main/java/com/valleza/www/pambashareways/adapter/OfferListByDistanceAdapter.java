/*
 * Shows offers sorted by distance from the OfferListByDistanceCache singleton, using the same
 * OfferListItemView rows as the plain offer list. Each row is filled from one
 * OfferListByDistanceItemDao's picture, first rating, name, route, price, departure date, seat
 * count and id. The cache is read on every call, so the rows follow whatever dao it holds.
 */
package com.valleza.www.pambashareways.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.www.pambashareways.dao.OfferListByDistanceItemDao;
import com.valleza.www.pambashareways.manager.OfferListByDistanceCache;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;
import com.valleza.www.pambashareways.view.OfferListItemView;

public final class OfferListByDistanceAdapter extends BaseAdapter {
    @Override
    public final int getCount() {
        // A null dao or item list means zero rows, which lets the list show before any distance
        // search finishes.
        if(OfferListByDistanceCache.getInstance().offerListByDistanceItemDao == null) {
            return 0;
        }
        if(OfferListByDistanceCache.getInstance().offerListByDistanceItemDao.items == null) {
            return 0;
        }
        return OfferListByDistanceCache.getInstance().offerListByDistanceItemDao.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // There are no null checks, so positions must be below getCount.
        return OfferListByDistanceCache.getInstance().offerListByDistanceItemDao.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ThaiDialogUtils thaiDialogUtils = new ThaiDialogUtils();

        OfferListItemView offerListItemView;
        // A passed-in row is reused only when this item has a non-empty type. An item without one
        // always gets a new view, on which setShowMoreBtn is never called.
        if(convertView != null && ThaiDialogUtils.isNotNullOrEmpty(((OfferListByDistanceItemDao) getItem(position)).type)) {
            offerListItemView = (OfferListItemView) convertView;
        } else {
            offerListItemView = new OfferListItemView(parent.getContext());
        }



        OfferListByDistanceItemDao offerListByDistanceItemDao = (OfferListByDistanceItemDao)getItem(position);
        offerListItemView.setImageUrl(offerListByDistanceItemDao.picture);
        // Only the first rating is read, so rates must not be empty. A reviewCount of 7 gives "(7
        // รีวิว)".
        offerListItemView.setReviewTextView("("+offerListByDistanceItemDao.rates.get(0).reviewCount.toString()+" รีวิว)");
        offerListItemView.setUserNameTextVieww(offerListByDistanceItemDao.forename+" "+ offerListByDistanceItemDao.surname);
        offerListItemView.setStartCellTextView(offerListByDistanceItemDao.from);
        offerListItemView.setEndCellTextView(offerListByDistanceItemDao.to);
        offerListItemView.setPriceOfferTextView(offerListByDistanceItemDao.price);
        offerListItemView.setTripDateTextView(offerListByDistanceItemDao.departureDate);
        offerListItemView.setTripSeatTextView(offerListByDistanceItemDao.nowSeat+" ที่นั่ง");
        // The rate is converted to text and parsed, so a non-numeric value throws
        // NumberFormatException.
        offerListItemView.setRateStar(Double.valueOf(offerListByDistanceItemDao.rates.get(0).rate.toString()));
        offerListItemView.setTripID(offerListByDistanceItemDao.id.toString());
        if(ThaiDialogUtils.isNotNullOrEmpty(offerListByDistanceItemDao.type)) {
            offerListItemView.setShowMoreBtn(offerListByDistanceItemDao.type.toString());
        }

        return offerListItemView;
    }

}
