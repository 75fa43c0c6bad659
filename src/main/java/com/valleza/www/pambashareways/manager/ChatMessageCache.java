/*
 * Holds one process-wide chat message result in a public field that stays null until a caller
 * assigns it. The constructor copies AppContext's context at first getInstance.
 */
package com.valleza.www.pambashareways.manager;

import android.content.Context;

import com.valleza.www.pambashareways.dao.ChatMessageCollectionItemDao;

/**
 * Single shared instance whose chatMessageItemDao field any caller may read or replace.
 */
public final class ChatMessageCache {
    private static ChatMessageCache instance;
    private Context context;

    public ChatMessageCollectionItemDao chatMessageItemDao;

    private ChatMessageCache() {
        context = AppContext.getInstance().context;
    }

    public static ChatMessageCache getInstance() {
        if (instance == null) {
            instance = new ChatMessageCache();
        }
        return instance;
    }
}
