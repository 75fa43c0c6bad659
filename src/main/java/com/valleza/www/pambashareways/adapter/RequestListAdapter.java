/*
 * Shows trip requests from the RequestListCache singleton as RequestListItemView rows. Each row
 * gets one RequestListItemDao's picture, first rating, full name, route, date and request id. The
 * cache is read on every call, so the rows follow whatever dao it holds when the list redraws.
 */
package com.valleza.www.pambashareways.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.www.pambashareways.dao.RequestListItemDao;
import com.valleza.www.pambashareways.manager.RequestListCache;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;
import com.valleza.www.pambashareways.view.RequestListItemView;

public final class RequestListAdapter extends BaseAdapter {

	@Override
	public final int getCount() {
		// A null dao or item list means zero rows.
		if(RequestListCache.getInstance().requestListItemDao == null) {
			return 0;
		}
		if(RequestListCache.getInstance().requestListItemDao.items == null) {
			return 0;
		}
		return RequestListCache.getInstance().requestListItemDao.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return RequestListCache.getInstance().requestListItemDao.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ThaiDialogUtils dialogUtils = new ThaiDialogUtils();
		RequestListItemView requestListItemView;
		// Unlike the offer lists, any passed-in row is reused, whatever the item holds.
		if(convertView != null) {
			requestListItemView = (RequestListItemView) convertView;
		} else {
			requestListItemView = new RequestListItemView(parent.getContext());
		}

		RequestListItemDao requestListItemDao = (RequestListItemDao) getItem(position);
		requestListItemView.setImageUrl(requestListItemDao.picture);
		// rates must hold at least one entry. A reviewCount of 5 gives "(5 รีวิว)".
		requestListItemView.setReviewTextView("(" + requestListItemDao.rates.get(0).reviewCount.toString() + " รีวิว)");
		requestListItemView.setUserNameTextVieww(requestListItemDao.forename + " " + requestListItemDao.surname);
		requestListItemView.setStartCellTextView(requestListItemDao.from);
		requestListItemView.setEndCellTextView(requestListItemDao.to);
		requestListItemView.setTripDateTextView(requestListItemDao.goDate);
		// The rate goes through toString and Double.valueOf, so it must read as a number.
		requestListItemView.setRateStar(Double.valueOf(requestListItemDao.rates.get(0).rate.toString()));
		// requestId must be non-null, since toString is called on it.
		requestListItemView.setTripID(requestListItemDao.requestId.toString());
		return requestListItemView;
	}

}
