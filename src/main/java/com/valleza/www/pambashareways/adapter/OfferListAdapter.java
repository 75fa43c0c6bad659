/*
 * Shows offers from the OfferListCache singleton as OfferListItemView rows. Each row is built from
 * one OfferListItemDao's picture, first rating, name, route, price, date, seat count and id. The
 * cache is read again on every call.
 */
package com.valleza.www.pambashareways.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.www.pambashareways.dao.OfferListItemDao;
import com.valleza.www.pambashareways.manager.OfferListCache;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;
import com.valleza.www.pambashareways.view.OfferListItemView;

public final class OfferListAdapter extends BaseAdapter {

	@Override
	public final int getCount() {
		// A null dao or item list means zero rows.
		if(OfferListCache.getInstance().offerListItemDao == null) {
			return 0;
		}
		if(OfferListCache.getInstance().offerListItemDao.items == null) {
			return 0;
		}
		return OfferListCache.getInstance().offerListItemDao.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return OfferListCache.getInstance().offerListItemDao.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ThaiDialogUtils dialogUtils = new ThaiDialogUtils();
		OfferListItemView offerListItemView;
		// A passed-in row is reused only when this item's type is non-empty. Otherwise a fresh
		// view is built, so an item without a type always gets a view on which setShowMoreBtn has
		// never been called.
		if(convertView != null && ThaiDialogUtils.isNotNullOrEmpty(((OfferListItemDao) getItem(position)).type)) {
			offerListItemView = (OfferListItemView) convertView;
		} else {
			offerListItemView = new OfferListItemView(parent.getContext());
		}

		OfferListItemDao offerListItemDao = (OfferListItemDao) getItem(position);
		offerListItemView.setImageUrl(offerListItemDao.picture);
		// rates needs at least one entry, and only the first is shown. For example, a reviewCount
		// of 12 gives "(12 รีวิว)".
		offerListItemView.setReviewTextView("(" + offerListItemDao.rates.get(0).reviewCount.toString() + " รีวิว)");
		offerListItemView.setUserNameTextVieww(offerListItemDao.forename + " " + offerListItemDao.surname);
		offerListItemView.setStartCellTextView(offerListItemDao.from);
		offerListItemView.setEndCellTextView(offerListItemDao.to);
		offerListItemView.setPriceOfferTextView(offerListItemDao.price);
		offerListItemView.setTripDateTextView(offerListItemDao.departureDate);
		offerListItemView.setTripSeatTextView(offerListItemDao.nowSeat + " ที่นั่ง");
		// The rate is turned to text and parsed back, so 4.5 becomes 4.5d. Text that is not a
		// number throws NumberFormatException.
		offerListItemView.setRateStar(Double.valueOf(offerListItemDao.rates.get(0).rate.toString()));
		offerListItemView.setTripID(offerListItemDao.id.toString());
		if(ThaiDialogUtils.isNotNullOrEmpty(offerListItemDao.type)) {
			offerListItemView.setShowMoreBtn(offerListItemDao.type.toString());
		}
		return offerListItemView;
	}

}
