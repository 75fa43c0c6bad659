/*
 * Lists trip requests held in the ShowMemberRequestCache singleton, reading the cache on every
 * call rather than keeping a copy. Each row is a TripSummaryView, reused when the list passes one
 * back, and filled from one ShowMemberRequestItemDao's route, price, date, status, request id and
 * car type.
 */
package com.valleza.www.pambashareways.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.www.pambashareways.dao.ShowMemberRequestItemDao;
import com.valleza.www.pambashareways.manager.ShowMemberRequestCache;
import com.valleza.www.pambashareways.view.TripSummaryView;

public final class MemberRequestListAdapter extends BaseAdapter {

	@Override
	public final int getCount() {
		// A missing dao or item list counts as zero rows, so the list can be attached before any
		// data arrives.
		if(ShowMemberRequestCache.getInstance().showMemberRequestItemDao == null) {
			return 0;
		}
		if(ShowMemberRequestCache.getInstance().showMemberRequestItemDao.items == null) {
			return 0;
		}
		return ShowMemberRequestCache.getInstance().showMemberRequestItemDao.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// There are no null checks here, so only positions below getCount are valid.
		return ShowMemberRequestCache.getInstance().showMemberRequestItemDao.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TripSummaryView offerListItemView;
		if(convertView != null) {
			offerListItemView = (TripSummaryView) convertView;
		} else {
			offerListItemView = new TripSummaryView(parent.getContext());
		}

		ShowMemberRequestItemDao offerListItemDao = (ShowMemberRequestItemDao) getItem(position);
		offerListItemView.setStartCellTextView(offerListItemDao.from);
		offerListItemView.setEndCellTextView(offerListItemDao.to);
		offerListItemView.setPriceOfferTextView(offerListItemDao.price);
		offerListItemView.setTripDateTextView(offerListItemDao.goDate);
		// requestStatus must be non-null, because both its color and its statusDetailText are
		// read.
		offerListItemView.setStatusColor(offerListItemDao.requestStatus.color);
		offerListItemView.setStatusDetailTextView(offerListItemDao.requestStatus.statusDetailText);
		offerListItemView.setTripID(offerListItemDao.requestId);
		offerListItemView.setCarTypeSelect(offerListItemDao.type);
		return offerListItemView;
	}

}
