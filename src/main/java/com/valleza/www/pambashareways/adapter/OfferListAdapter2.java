/*
 * Shows the member's own offers from the ItemCache singleton as ShowMemberOfferView rows. Besides
 * route, price, date and id, each row gets a seat line built from two string resources. The status
 * code picks the status text, its colour, and whether the delete and review buttons show. Time and
 * date values are also passed on for duplicating the trip. The cache is read on every call.
 */
package com.valleza.www.pambashareways.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.dao.ShowMemberOfferItemDao;
import com.valleza.www.pambashareways.manager.AppContext;
import com.valleza.www.pambashareways.manager.ItemCache;
import com.valleza.www.pambashareways.view.ShowMemberOfferView;

public final class OfferListAdapter2 extends BaseAdapter {

	@Override
	public final int getCount() {
		// A null dao or item list means zero rows.
		if(ItemCache.getInstance().itemDao == null) {
			return 0;
		}
		if(ItemCache.getInstance().itemDao.items == null) {
			return 0;
		}
		return ItemCache.getInstance().itemDao.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return ItemCache.getInstance().itemDao.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShowMemberOfferView offerListItemView;
		if(convertView != null) {
			// A reused row keeps no button state from an earlier offer, since every status branch
			// below sets the visibility of both buttons.
			offerListItemView = (ShowMemberOfferView) convertView;
		} else {
			offerListItemView = new ShowMemberOfferView(parent.getContext());
		}

		ShowMemberOfferItemDao offerListItemDao = (ShowMemberOfferItemDao) getItem(position);
		offerListItemView.setStartCellTextView(offerListItemDao.from);
		offerListItemView.setEndCellTextView(offerListItemDao.to);
		offerListItemView.setPriceOfferTextView(offerListItemDao.price);
		offerListItemView.setTripDateTextView(offerListItemDao.goDate);
		// Builds remain_text, a space, nowSeat, a space, then offer_detail_trip_seat_2_text. For
		// example, nowSeat "3" puts 3 between the two resource strings.
		offerListItemView.setTripSeatTextView(AppContext.getInstance().context.getResources().getString(R.string.remain_text)+ " " +offerListItemDao.nowSeat + " " +AppContext.getInstance().context.getResources().getString(R.string.offer_detail_trip_seat_2_text));
		offerListItemView.setTripID(offerListItemDao.offerId);

		// Status "1" shows a warning, "2" an ended trip, anything else a denied trip
		String statusCode = offerListItemDao.offerStatus.code;
		String oldSeat = offerListItemDao.seats;
		String nowSeat = offerListItemDao.nowSeat;
		// offerStatus and its code must be non-null, since equals is called on the code.
		if(statusCode.equals("1")) {
			offerListItemView.statusDetailTextView.setText(offerListItemView.getResources().getString(R.string.warning_text));
			offerListItemView.statusDetailTextView.setTextColor(offerListItemView.getResources().getColor(R.color.colorBlack));
			offerListItemView.deleteTripButton.setVisibility(View.VISIBLE);
			offerListItemView.reviewTripButton.setVisibility(View.GONE);
		} else if(statusCode.equals("2")){
			offerListItemView.statusDetailTextView.setText(offerListItemView.getResources().getString(R.string.end_trip_text));
			offerListItemView.statusDetailTextView.setTextColor(offerListItemView.getResources().getColor(R.color.colorBlack));
			offerListItemView.deleteTripButton.setVisibility(View.GONE);
			// On an ended trip, review shows only when nowSeat differs from seats. For example,
			// seats "4" with nowSeat "2" shows it, and "4" with "4" hides it. The values are
			// compared as text, so "04" and "4" count as different.
			if(!oldSeat.equals(nowSeat)) {
				offerListItemView.reviewTripButton.setVisibility(View.VISIBLE);
			} else {
				offerListItemView.reviewTripButton.setVisibility(View.GONE);
			}
		} else {
			offerListItemView.statusDetailTextView.setText(offerListItemView.getResources().getString(R.string.deny_trip_text));
			offerListItemView.statusDetailTextView.setTextColor(offerListItemView.getResources().getColor(R.color.colorRed));
			offerListItemView.deleteTripButton.setVisibility(View.VISIBLE);
			offerListItemView.reviewTripButton.setVisibility(View.GONE);
		}
		// Joins hour and minute as given with no padding, so goH "9" and goM "05" give "9:05".
		offerListItemView.setTripTimeForDuplicate(offerListItemDao.goH+":"+offerListItemDao.goM);
		// Keeps the text before the first space of cdate. A cdate with no space is kept whole.
		offerListItemView.setTripDateForDuplicate(offerListItemDao.cdate.split(" ")[0]);
		offerListItemView.setNotificationImageView(offerListItemDao.notification);
		offerListItemView.setCarTypeSelect(offerListItemDao.type);
		return offerListItemView;
	}

}
