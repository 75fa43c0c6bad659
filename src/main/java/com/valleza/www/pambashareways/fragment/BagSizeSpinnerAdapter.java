/*
 * Supplies the bag-size spinner's rows from a string array. Each row is built with the platform's
 * simple spinner item layout, and its text is then restyled through the owning fragment's
 * dialogHelper, using the main font string resource and the h2 size dimension.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;

final class BagSizeSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * The owning fragment supplies dialogHelper and resources. dialogHelper must already exist
     * when the spinner first asks for a row, which onCreateView ensures by creating it before
     * attaching this adapter.
     */
    private final OfferSeatDetailFragment fragment;

    BagSizeSpinnerAdapter(final OfferSeatDetailFragment fragment, Context context, String[] objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
        this.fragment = fragment;
    }

    /**
     * Drop-down rows go through the same getView path and the same styling call, so the open list
     * looks like the closed spinner.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        fragment.dialogHelper.applyFont(
                (TextView) view,
                fragment.getResources().getString(R.string.scb_font_main),
                fragment.getResources().getDimension(R.dimen.scb_size_h2)
        );
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        fragment.dialogHelper.applyFont(
                (TextView) view,
                fragment.getResources().getString(R.string.scb_font_main),
                fragment.getResources().getDimension(R.dimen.scb_size_h2)
        );
        return view;
    }
}
