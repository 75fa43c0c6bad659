/*
 * Feeds an ExpandableListView from a list of group header strings and a map from each header to
 * its child strings. Group rows inflate list_group and child rows inflate list_item, reusing a
 * passed-in row when one is given. If a header or child text holds "1" after its first character,
 * it is cut at the first ':' and shows a notification icon. Both kinds of row style their label
 * through ThaiDialogUtils.applyFont, with the font name and size read through the AppContext
 * singleton's context.
 */
package com.valleza.www.pambashareways.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.manager.AppContext;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.util.HashMap;
import java.util.List;

public final class GroupedListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<String> groupHeaders; 
	/**
	 * Keyed by the raw header string, including any ':' suffix, so lookups use the same text that
	 * getGroup returns. Every header needs an entry here, or getChild and getChildrenCount throw
	 * NullPointerException.
	 */
	private HashMap<String, List<String>> childItems; 

	public GroupedListAdapter(Context context,List<String> groupHeaders, HashMap<String, List<String>> childItems) {
		this.context = context;
		this.groupHeaders = groupHeaders;
		this.childItems = childItems;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return childItems.get(groupHeaders.get(groupPosition)).get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within their group, and hasStableIds is false, so an id only holds
		// until the data changes.
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		String itemsTitle = (String) getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item, null);
		}

		TextView itemsTextView = convertView.findViewById(R.id.lblListItem);
		ImageView notificationButtonLeft = convertView.findViewById(R.id.notification_btn);
		ImageView notificationButtonLeft2 = convertView.findViewById(R.id.notification_btn_2);
		// A recycled row may still show either icon from its last group, so both start hidden.
		notificationButtonLeft.setVisibility(View.GONE);
		notificationButtonLeft2.setVisibility(View.GONE);
		// A "1" after the first character flags a notification; the text before ':' is shown
		if(itemsTitle.indexOf("1") > 0) {
			// For example, "Bus:1" has "1" at index 4, so it splits to "Bus" and shows an icon.
			// "Room 1" is also flagged, but it has no ':' so the whole text is kept.
			String[] splitTile = itemsTitle.split(":");

			itemsTitle = splitTile[0];
			// Children of group 0 use notification_btn, and children of every other group use
			// notification_btn_2.
			if(groupPosition != 0) {
				notificationButtonLeft2.setVisibility(View.VISIBLE);
			} else {
				notificationButtonLeft.setVisibility(View.VISIBLE);
			}

		} else {
			if(groupPosition != 0) {
				notificationButtonLeft2.setVisibility(View.GONE);
			} else {
				notificationButtonLeft.setVisibility(View.GONE);
			}

		}

		ThaiDialogUtils dialogUtils = new ThaiDialogUtils();
		// Passes the scb_font_main string and the scb_size_h3 dimension, both read through the
		// AppContext singleton rather than the adapter's own context.
		ThaiDialogUtils.applyFont(itemsTextView, AppContext.getInstance().context.getResources().getString(R.string.scb_font_main), AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h3));
		itemsTextView.setText(itemsTitle);

		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return childItems.get(groupHeaders.get(groupPosition)).size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groupHeaders.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return groupHeaders.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {  
		String headerTitle = (String) getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_group, null);
		}

		TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
		ImageView notificationButton = convertView.findViewById(R.id.notification_btn);
		// Same rule as child rows, but the header layout has only notification_btn. Both branches
		// set its visibility, so a recycled header is always reset. "1st" is not flagged, because
		// indexOf returns 0 there.
		if(headerTitle.indexOf("1") > 0) {
			String[] tokens2 = headerTitle.split(":");
			headerTitle = tokens2[0];
			notificationButton.setVisibility(View.VISIBLE);
		} else {
			notificationButton.setVisibility(View.GONE);
		}
		ThaiDialogUtils dialogUtils = new ThaiDialogUtils();
		ThaiDialogUtils.applyFont(lblListHeader, AppContext.getInstance().context.getResources().getString(R.string.scb_font_main), AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h3));
		lblListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
