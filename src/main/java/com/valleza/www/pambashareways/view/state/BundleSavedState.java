/*
 * A saved-state holder for views that have no state of their own to add. It writes and reads back
 * only the superclass state through BaseSavedState.
 */
package com.valleza.www.pambashareways.view.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** A view's saved state that keeps only its superclass's state. */
public class BundleSavedState extends View.BaseSavedState {
    public BundleSavedState(Parcelable superState) {
        super(superState);
    }

    BundleSavedState(Parcel source) {
        super(source);
    }

    /**
     * The framework rebuilds a Parcelable from a parcel through this public static CREATOR. Each
     * rebuilt object reads only the superclass state.
     */
    public static final Parcelable.Creator<BundleSavedState> CREATOR = new Parcelable.Creator<BundleSavedState>() {
        @Override public BundleSavedState createFromParcel(Parcel in) { return new BundleSavedState(in); }
        @Override public BundleSavedState[] newArray(int size) { return new BundleSavedState[size]; }
    };
}
