/*
 * Opens the place autocomplete screen to choose the trip's destination. It sets locationTarget to
 * 2 first, then starts the screen for a result under the shared placeRequestCode. The fragment's
 * onActivityResult writes the chosen place into the to field and toPlaceId, then requests the
 * route. Searches are limited to the country code "TH". A repairable Play services problem shows
 * the library's error dialog instead.
 */
package com.valleza.www.pambashareways.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

final class ToLocationClickListener implements View.OnClickListener {

    private final OfferSeatDetailFragment fragment;

    ToLocationClickListener(final OfferSeatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Must come before the screen starts. The start picker uses the same request code, so only
        // this flag tells onActivityResult which end to fill.
        fragment.locationTarget = 2;
        try {
            final AutocompleteFilter.Builder filterBuilder = new AutocompleteFilter.Builder();
            filterBuilder.setCountry("TH");
            final AutocompleteFilter autocompleteFilter = filterBuilder.build();
            final Intent intent =
                    new PlaceAutocomplete.IntentBuilder()
                            .setFilter(autocompleteFilter)
                            .build(fragment.getActivity());
            fragment.startActivityForResult(intent, fragment.placeRequestCode);
        } catch (GooglePlayServicesRepairableException e) {
            // The repairable case shows the library's error dialog for the reported status code on
            // the host activity, with request code 0 and no cancel listener.
            GoogleApiAvailability.getInstance()
                    .getErrorDialog(
                            (Activity) fragment.getActivity(),
                            e.getConnectionStatusCode(),
                            0,
                            null
                    ).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            final String message =
                    "Google Play Services is not available: " + GoogleApiAvailability.getInstance().getErrorString(e.errorCode);
        }

    }
}
