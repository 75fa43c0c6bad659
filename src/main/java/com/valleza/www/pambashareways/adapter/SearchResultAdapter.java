/*
 * Shows search results from the searchOffers field of the AppState singleton as TripItemView rows.
 * Each row is filled from one SearchOfferItemDao's picture, first rating, name, route, price,
 * date, seat count and id. The more button is set only for items with a type. The singleton is
 * read on every call, so a new search result appears when the list redraws.
 */
package com.valleza.www.pambashareways.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.www.pambashareways.dao.SearchOfferItemDao;
import com.valleza.www.pambashareways.manager.AppState;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;
import com.valleza.www.pambashareways.view.TripItemView;

public final class SearchResultAdapter extends BaseAdapter {

	@Override
	public final int getCount() {
		// A null result or item list means zero rows, such as before any search has run.
		if(AppState.getInstance().searchOffers == null) {
			return 0;
		}
		if(AppState.getInstance().searchOffers.items == null) {
			return 0;
		}
		return AppState.getInstance().searchOffers.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return AppState.getInstance().searchOffers.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ThaiDialogUtils dialogUtils = new ThaiDialogUtils();
		TripItemView tripItemView;
		// A passed-in row is reused only when this item's type is non-empty. Otherwise a new
		// TripItemView is built, so an item without a type always gets a view on which
		// setShowMoreBtn has never been called.
		if(convertView != null && ThaiDialogUtils.isNotNullOrEmpty(((SearchOfferItemDao) getItem(position)).type)) {
			tripItemView = (TripItemView) convertView;
		} else {
			tripItemView = new TripItemView(parent.getContext());
		}

		SearchOfferItemDao searchOfferItemDao = (SearchOfferItemDao) getItem(position);
		tripItemView.setImageUrl(searchOfferItemDao.pic);
		// Only the first rating is read, so rates must not be empty. A reviewCount of 9 gives "(9
		// รีวิว)".
		tripItemView.setReviewTextView("(" + searchOfferItemDao.rates.get(0).reviewCount.toString() + " รีวิว)");
		tripItemView.setUserNameTextVieww(searchOfferItemDao.forename + " " + searchOfferItemDao.surname);
		tripItemView.setStartCellTextView(searchOfferItemDao.from);
		tripItemView.setEndCellTextView(searchOfferItemDao.to);
		tripItemView.setPriceOfferTextView(searchOfferItemDao.price);
		tripItemView.setTripDateTextView(searchOfferItemDao.goDate);
		tripItemView.setTripSeatTextView(searchOfferItemDao.nowSeat + " ที่นั่ง");
		// The rate is parsed from its text, so a non-numeric value throws NumberFormatException.
		tripItemView.setRateStar(Double.valueOf(searchOfferItemDao.rates.get(0).rate.toString()));
		tripItemView.setTripID(searchOfferItemDao.id.toString());
		if(ThaiDialogUtils.isNotNullOrEmpty(searchOfferItemDao.type)) {
			tripItemView.setShowMoreBtn(searchOfferItemDao.type.toString());
		}
		return tripItemView;
	}

}
