/*
 * Fills the trip's starting point from the device's current place. Without the fine-location
 * permission it only requests it with request code 1 and returns, so the user taps again once it
 * is granted. With the permission and the GPS provider on, it shows a loading dialog and asks
 * placeDetectionClient for the current places. LastLocationCallback then writes the result into
 * the fragment. With GPS off, a warning dialog is shown instead.
 */
package com.valleza.www.pambashareways.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.google.android.gms.location.places.PlaceLikelihoodBufferResponse;
import com.google.android.gms.tasks.Task;

final class LocationButtonClickListener implements View.OnClickListener {

    /**
     * Package-visible so that LastLocationCallback, which is given this listener, can reach the
     * fragment's fields.
     */
    final OfferSeatDetailFragment fragment;

    LocationButtonClickListener(final OfferSeatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (ActivityCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(fragment.getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            } else {
                ActivityCompat.requestPermissions(fragment.getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }
            return;
        }
        final LocationManager manager = (LocationManager) fragment.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with GPS switched off gets the warning
        // even if other location sources are on.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            fragment.dialogHelper.showSuccessDialog(
                    fragment.getActivity(),
                    "Loading",
                    "Get Location..."
            );
            try {
                final Task<PlaceLikelihoodBufferResponse> placeResult =
                        fragment.placeDetectionClient.getCurrentPlace(null);
                // The callback runs after this method returns, so the place fields change
                // asynchronously.
                placeResult.addOnCompleteListener(new LastLocationCallback(this));
            } catch (SecurityException e) {
                e.getMessage();
            }
        } else {
            fragment.dialogHelper.showWarningDialog(
                    fragment.getActivity(),
                    "GPS Warning!",
                    "Enable GPS On This Device."
            );
        }
    }
}
