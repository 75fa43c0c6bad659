/*
 * Stand-in for Google Places (play-services-places 16.0.0, not served here); see PlaceData.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;

/** The place picker: IntentBuilder opens PlaceAutocompleteActivity, getPlace reads its answer. */
public class PlaceAutocomplete {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;
    public static final int MODE_FULLSCREEN = 1;
    public static final int MODE_OVERLAY = 2;

    static final String EXTRA_PLACE = "selected_place";
    static final String EXTRA_STATUS = "status";
    static final String EXTRA_FILTER = "filter";

    public static Place getPlace(Context context, Intent intent) {
        return intent.getParcelableExtra(EXTRA_PLACE);
    }

    public static Status getStatus(Context context, Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent();

        public IntentBuilder() {
            this(MODE_FULLSCREEN);
        }

        public IntentBuilder(int mode) {
            intent.putExtra("mode", mode);
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            if (filter != null) {
                intent.putExtra(EXTRA_FILTER, filter);
            } else {
                intent.removeExtra(EXTRA_FILTER);
            }
            return this;
        }

        /**
         * Never throws either Play services exception. The mode and filter extras ride along, but
         * the picker reads neither of them.
         */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(intent).setClass(activity, PlaceAutocompleteActivity.class);
        }
    }
}
