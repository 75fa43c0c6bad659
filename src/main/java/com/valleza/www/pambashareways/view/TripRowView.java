/*
 * Builds a vertical list row in code: a Glide-loaded image, a small five-star rating bar, and text
 * lines created on demand by key. Subclasses fill the row through line(key, text). The first call
 * with a key adds a TextView below the existing children, and later calls only replace that view's
 * text. A row's lines therefore keep the order in which their keys were first set.
 */
package com.valleza.www.pambashareways.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.LinkedHashMap;
import java.util.Map;

/** A list row of the ride-sharing lists: a picture, a rating and one line per value set. */
public class TripRowView extends LinearLayout {
    final ImageView image;
    final RatingBar rating;
    /**
     * Insertion order matches the order in which lines were added, so iterating the map visits
     * lines top to bottom.
     */
    private final Map<String, TextView> lines = new LinkedHashMap<>();
    String tripId;

    public TripRowView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        image = new ImageView(context);
        rating = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        rating.setNumStars(5);
        // The 96 × 96 size is in raw pixels, not dp, so the image's on-screen size changes with
        // screen density.
        addView(image, new LayoutParams(96, 96));
        addView(rating, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the text of the line named key, adding the line the first time. */
    void line(String key, CharSequence text) {
        TextView view = lines.get(key);
        // A repeated key reuses its TextView rather than adding a second one. Calling a setter
        // twice with the same key leaves a single line.
        if (view == null) {
            view = new TextView(getContext());
            lines.put(key, view);
            addView(view);
        }
        view.setText(text);
    }

    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).into(image);
    }

    public void setReviewTextView(String text) { line("review", text); }

    /**
     * This setter writes the "name" key, the same key ChatMessageItemView.setUserName uses, so
     * both setters update one line.
     */
    public void setUserNameTextVieww(String text) { line("name", text); }

    public void setRateStar(Double rate) { rating.setRating(rate.floatValue()); }

    public void setTripID(String id) { tripId = id; }
}
