/*
 * Shows the answers to an offer or request from the RequestOfferCache singleton as
 * OfferRequestView rows. Each row gets one RequestOfferAnswerItemDao's picture, review count,
 * name, rating, user id, accept and refuse button values, status and offer id. The cache is read
 * on every call.
 */
package com.valleza.www.pambashareways.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.www.pambashareways.dao.RequestOfferAnswerItemDao;
import com.valleza.www.pambashareways.manager.RequestOfferCache;
import com.valleza.www.pambashareways.view.OfferRequestView;

public final class RequestOfferAnswerAdapter extends BaseAdapter {

	@Override
	public final int getCount() {
		// A null dao or item list means zero rows.
		if(RequestOfferCache.getInstance().requestOfferAnswerItemDao == null) {
			return 0;
		}
		if(RequestOfferCache.getInstance().requestOfferAnswerItemDao.items == null) {
			return 0;
		}
		return RequestOfferCache.getInstance().requestOfferAnswerItemDao.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return RequestOfferCache.getInstance().requestOfferAnswerItemDao.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OfferRequestView requestOfferAnswerItemView;
		if(convertView != null) {
			// Any passed-in row is reused, and every setter below runs for each position.
			requestOfferAnswerItemView = (OfferRequestView) convertView;
		} else {
			requestOfferAnswerItemView = new OfferRequestView(parent.getContext());
		}

		RequestOfferAnswerItemDao requestOfferAnswerItemDao = (RequestOfferAnswerItemDao)getItem(position);
		requestOfferAnswerItemView.setImageUrl(requestOfferAnswerItemDao.pic);
		// totalReview must be non-null. A value of 3 gives "(3 รีวิว)".
		requestOfferAnswerItemView.setReviewTextView("("+requestOfferAnswerItemDao.totalReview.toString()+" รีวิว)");
		requestOfferAnswerItemView.setUserNameTextVieww(requestOfferAnswerItemDao.name);
		// rate must be a non-null number, since doubleValue is called on it directly.
		requestOfferAnswerItemView.setRateStar(requestOfferAnswerItemDao.rate.doubleValue());
		requestOfferAnswerItemView.setChatEmail(requestOfferAnswerItemDao.userId);
		requestOfferAnswerItemView.setAcceptBtn(requestOfferAnswerItemDao.acceptBt);
		requestOfferAnswerItemView.setRefuseBtn(requestOfferAnswerItemDao.refuseBt);
		// The status goes through Integer.valueOf. If it is text, it must be a whole number such
		// as "2", or NumberFormatException is thrown.
		requestOfferAnswerItemView.setStatusID(Integer.valueOf(requestOfferAnswerItemDao.status));
		requestOfferAnswerItemView.setTripID(requestOfferAnswerItemDao.oid);
		return requestOfferAnswerItemView;
	}

}
