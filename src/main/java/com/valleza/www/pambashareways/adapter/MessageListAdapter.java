/*
 * Shows chat conversations from the ChatMessageCache singleton, one ChatMessageItemView per
 * ChatMessageItemDao, with the user's picture, name and last message. The cache is read on every
 * call, so the rows follow whatever dao it holds when the list redraws.
 */
package com.valleza.www.pambashareways.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valleza.www.pambashareways.dao.ChatMessageItemDao;
import com.valleza.www.pambashareways.manager.ChatMessageCache;
import com.valleza.www.pambashareways.view.ChatMessageItemView;

public final class MessageListAdapter extends BaseAdapter {

	@Override
	public final int getCount() {
		// A null dao or item list means zero rows.
		if(ChatMessageCache.getInstance().chatMessageItemDao == null) {
			return 0;
		}
		if(ChatMessageCache.getInstance().chatMessageItemDao.items == null) {
			return 0;
		}
		return ChatMessageCache.getInstance().chatMessageItemDao.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return ChatMessageCache.getInstance().chatMessageItemDao.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChatMessageItemView itemView;
		if(convertView != null) {
			// A passed-in row is reused as is, and each of the three setters below runs for every
			// position.
			itemView = (ChatMessageItemView) convertView;
		} else {
			itemView = new ChatMessageItemView(parent.getContext());
		}

		ChatMessageItemDao itemDao = (ChatMessageItemDao)getItem(position);
		itemView.setUserImage(itemDao.userPicture);
		itemView.setUserName(itemDao.name);
		itemView.setChatDetail(itemDao.lastMessageChecked);
		return itemView;
	}

}
