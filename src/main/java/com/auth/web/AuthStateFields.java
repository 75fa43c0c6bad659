package com.auth.web;

import net.openid.appauth.AuthState;

import java.lang.reflect.Field;

/**
 * Fills one field of an AuthState that WebAuthFlow.loadAuthState rebuilds from its stored JSON.
 * AppAuth 0.7.1 keeps those fields (mRefreshToken, mScope, mConfig, ...) private and offers no
 * setters, so they are set by name, the same fields AuthState.jsonDeserialize fills.
 */
final class AuthStateFields {

    private AuthStateFields() {
    }

    /**
     * Sets the private field with this name on state. A missing name ends in
     * IllegalStateException. A value of the wrong type is rejected by Field.set.
     */
    static void set(AuthState state, String name, Object value) {
        try {
            Field field = AuthState.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(state, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("AuthState has no settable field " + name, e);
        }
    }
}
