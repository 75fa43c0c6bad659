package com.valleza.www.pambashareways.view;

import android.content.Context;

/** A row of the chat list: the other user's picture and name and the last message. */
public class ChatMessageItemView extends TripRowView {
    public ChatMessageItemView(Context context) {
        super(context);
        // Chat rows show no stars; GONE also frees the space the bar would take.
        rating.setVisibility(GONE);
    }

    public void setUserImage(String url) { setImageUrl(url); }

    /**
     * Uses the same "name" key as setUserNameTextVieww, so both write the same line.
     */
    public void setUserName(String text) { line("name", text); }

    public void setChatDetail(String text) { line("message", text); }
}
