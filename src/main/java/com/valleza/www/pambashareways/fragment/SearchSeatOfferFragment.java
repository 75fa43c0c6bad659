/*
 * Lets a user choose a trip origin and destination, optionally fix a start date, and then search
 * for seat offers, opening a result screen when any come back. Places come from an autocomplete
 * picker limited to Thailand or from the device's current place. Each choice is kept as a place id
 * in originPlaceId or destPlaceId, where an empty string means "not chosen yet". pickTarget is set
 * before the picker starts and read when its result returns, so it decides which field gets the
 * place. A search first loads a lookup page in the WebView with the user and both place ids. Once
 * that page has finished and at least three seconds have passed, it calls the search service with
 * only the user and date; the result screen gets the same user and date as extras.
 */
package com.valleza.www.pambashareways.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.location.places.AutocompleteFilter;
import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.OfferDetailActivity;
import com.valleza.www.pambashareways.activity.SearchSeatOfferResultActivity;
import com.valleza.www.pambashareways.dao.SearchOfferCollectionDao;
import com.valleza.www.pambashareways.dao.SearchOfferItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.manager.AppState;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

public final class SearchSeatOfferFragment extends Fragment {

    private ImageButton currentLocationButton, swapButton;
    private Button searchButton;
    private com.google.android.gms.location.places.GeoDataClient geoDataClient;
    com.google.android.gms.location.places.PlaceDetectionClient placeDetectionClient;

    /**
     * Request code shared by both place pickers. onActivityResult accepts only results with this
     * code, and pickTarget, not the code, decides between origin and destination.
     */
    int placePickerRequestCode = 1;
    /**
     * 1 sends a picked place to the origin field and 2 to the destination. Any other value,
     * including the initial 0, makes a picker result change nothing.
     */
    int pickTarget;
    private final int defaultTab = 1;

    String originPlaceId = "", destPlaceId = "";

    EditText fromField, toField, startDateField;
    RadioButton fixDateRadio, noFixDateRadio;

    String userId;
    private String email;

    ThaiDialogUtils utils;

    WebView webView;

    Intent resultIntent;

    /**
     * Builds the fragment with an empty argument bundle; nothing is passed in, since onCreateView
     * reads everything from preferences and the layout.
     */
    public static SearchSeatOfferFragment newInstance() {
        SearchSeatOfferFragment fragment = new SearchSeatOfferFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SearchSeatOfferFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Takes the autocomplete picker's result and writes the place name into the field chosen by
     * pickTarget, and its id into the matching place-id field. Results with another request code,
     * and a cancelled picker (neither OK nor 2), leave everything unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        com.google.android.gms.location.places.Place place;
        if (requestCode == placePickerRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(getActivity(), intent);
                if (pickTarget == 1) {
                    fromField.setText(place.getName());
                    originPlaceId = place.getId();
                } else if (pickTarget == 2) {
                    toField.setText(place.getName());
                    destPlaceId = place.getId();
                }
            } else if (resultCode == 2) {
                // the place search reported an error; show its status
                ThaiDialogUtils.showToast(String.valueOf(
                        com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(getActivity(), intent)));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_search_seat_offer_scb,
                container, false);
        // A new dialog helper is made each time the view is created, and every handler below shows
        // its dialogs and date picker through this instance.
        utils = new ThaiDialogUtils();
        geoDataClient = com.google.android.gms.location.places.Places.getGeoDataClient(getContext());
        placeDetectionClient = com.google.android.gms.location.places.Places.getPlaceDetectionClient(getContext());

        // The signed-in user's id and email come from the "Login" preferences. A missing key gives
        // an empty string, which is then sent as it is in the lookup URL and the search call.
        SharedPreferences pref = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        userId = pref.getString("user_id", "");
        email = pref.getString("email", "");

        currentLocationButton = layout.findViewById(R.id.get_current_location_btn);
        searchButton = layout.findViewById(R.id.searchBtn_id);

        swapButton = layout.findViewById(R.id.swap_location_btn_1);
        fromField = layout.findViewById(R.id.location_from_detail_et);
        toField = layout.findViewById(R.id.location_to_detail_et);
        startDateField = layout.findViewById(R.id.trip_start_date_detail_et);
        noFixDateRadio = layout.findViewById(R.id.no_fix_date_radioButton);
        fixDateRadio = layout.findViewById(R.id.fix_date_radioButton);

        // Pre-fills today's date, but the search sends it only if the fixed-date radio is checked
        // at that time.
        startDateField.setText(ThaiDialogUtils.getCurrentThaiDate());

        TextView locationTopic = layout.findViewById(R.id.from_topic_tv);
        locationTopic.requestFocus();
        locationTopic.setFocusableInTouchMode(true);

        // The WebView serves only to load the lookup page before each search.
        webView = layout.findViewById(R.id.script_webview);

        // ประกาศ event ให้ปุ่ม
        currentLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without fine-location permission, this click only requests it (request code 1 in
                // both branches) and ends. The place lookup runs only on a click made while the
                // permission is held.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                1);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                1);
                    }
                } else {
                    // Only the GPS provider is checked. With GPS off, a warning is shown and no
                    // lookup starts, even though permission is held.
                    LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                    boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                    if (gps_enabled) {
                        utils.showSuccessDialog(getActivity(), "Loading", "Get Location...");
                        com.google.android.gms.tasks.Task<com.google.android.gms.location.places.PlaceLikelihoodBufferResponse> placeResult;

                        try {
                            // A null filter asks for all likely places. The result arrives later
                            // in the listener, which fills the origin only, never the destination.
                            placeResult = placeDetectionClient.getCurrentPlace(null);
                            placeResult.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<com.google.android.gms.location.places.PlaceLikelihoodBufferResponse>() {
                                @Override
                                @SuppressLint("RestrictedApi")
                                public final void onComplete(com.google.android.gms.tasks.Task<com.google.android.gms.location.places.PlaceLikelihoodBufferResponse> task) {
                                    // On a failed lookup the origin field and id stay as they
                                    // were.
                                    if (!task.isSuccessful()) {
                                        return;
                                    }
                                    com.google.android.gms.location.places.PlaceLikelihoodBufferResponse likelyPlaces = task.getResult();

                                    // only the first (most likely) place is used as the origin
                                    for (com.google.android.gms.location.places.PlaceLikelihood placeLikelihood : likelyPlaces) {
                                        // If the response holds no places, the loop body never
                                        // runs and the origin is unchanged, but the buffer is
                                        // still released below.
                                        fromField.setText(String.valueOf(placeLikelihood.getPlace().getName()));
                                        originPlaceId = placeLikelihood.getPlace().getId();
                                        break;
                                    }

                                    // The response is a data buffer that has to be released once
                                    // read; the name has already been copied out as a String and
                                    // the id as a String.
                                    likelyPlaces.release();
                                }
                            });
                        } catch (SecurityException ex) {
                            ex.getMessage();
                        }
                    } else {
                        utils.showWarningDialog(getActivity(), "GPS Warning!", "Enable GPS On This Device.");
                    }
                }
            }
        });

        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swapping needs both places chosen; if either id is empty, the click does nothing
                // and shows no message. Text and ids are swapped together, so each field keeps the
                // id of the place it shows.
                if (!originPlaceId.equals("") && !destPlaceId.equals("")) {
                    Editable oldFromText = fromField.getText();
                    fromField.setText(toField.getText());
                    toField.setText(oldFromText);

                    String oldOrigin = originPlaceId;
                    originPlaceId = destPlaceId;
                    destPlaceId = oldOrigin;
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            // Kept on the listener rather than as a local so that the timer task and the network
            // callback below can read it. They see whatever value the most recent click stored.
            public String tripDate;

            @Override
            public void onClick(View view) {
                if (!originPlaceId.equals("") && !destPlaceId.equals("")) {
                    // Example: with the fixed-date radio checked and the field showing a date,
                    // that text goes through ThaiDialogUtils.toIsoDate. With the no-fixed-date
                    // radio checked or an empty field, tripDate is "" whatever the field shows.
                    if (!startDateField.getText().toString().equals("") && fixDateRadio.isChecked()) {
                        tripDate = ThaiDialogUtils.toIsoDate(startDateField.getText().toString());
                    } else {
                        tripDate = "";
                    }
                    utils.showInfoDialog(getActivity(), "Waiting", "Loading Trip...");

                    // The lookup URL is the configured API base plus the user id and both place
                    // ids as query parameters.
                    String req = getResources().getString(R.string.main_url_api);
                    req += "/webApi_new/findLatLng?user=" + userId + "&ori=" + originPlaceId + "&des=" + destPlaceId;

                    // The load starts asynchronously, and its callbacks arrive later on this UI
                    // thread. So the client set just below is already in place when this page
                    // finishes.
                    webView.loadUrl(req);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    // Counted down once the lookup page has loaded; the search below waits for it.
                    final CountDownLatch pageLoaded = new CountDownLatch(1);
                    // Each search click installs a new client tied to its own latch, replacing any
                    // client from an earlier click.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            pageLoaded.countDown();
                        }

                        @Override
                        public void onReceivedSslError(WebView view,
                                                       SslErrorHandler handler,
                                                       SslError error) {
                            // never continue over a connection whose certificate failed validation
                            handler.cancel();
                        }
                    });

                    // The search runs 3000 ms after the page load starts, on a Timer background
                    // thread rather than the UI thread, and not before the page has finished
                    // loading: the search call itself carries no places, the page hands them on.
                    Timer timer = new Timer();
                    // wait 3 seconds to do job.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                // Example: if the page finished at 1200 ms, await returns at once
                                // when the task runs at 3000 ms. If it finishes at 4500 ms, this
                                // timer thread blocks until then. An interrupt drops the search
                                // without a message.
                                pageLoaded.await();
                            } catch (InterruptedException e) {
                                return;
                            }
                            // A screen left in the meantime has no context for the results.
                            if (!isAdded()) {
                                return;
                            }
                            // The intent is built before the search call and stored in a field so
                            // the callback can start it. It carries only the user id and trip
                            // date, not the search results.
                            resultIntent = new Intent(getContext(), SearchSeatOfferResultActivity.class);

                            resultIntent.putExtra("memberUserID", userId);
                            resultIntent.putExtra("selectTripDate", tripDate);

                            // get trip data to intent
                            ApiClient.getInstance().searchOfferService.search(userId, tripDate).enqueue(new retrofit2.Callback<SearchOfferCollectionDao>() {

                                @Override
                                public void onResponse(retrofit2.Call<SearchOfferCollectionDao> call, retrofit2.Response<SearchOfferCollectionDao> response) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // Checks the HTTP status of the raw response. A 2xx whose body
                                    // has status "success" and at least one item opens the result
                                    // screen.
                                    if (response.raw().isSuccessful()) {
                                        SearchOfferCollectionDao searchOfferResult = response.body();
                                        // A status other than "success" and an empty item list
                                        // both lead to the same not-found warning.
                                        if (searchOfferResult.status.equals("success")) {
                                            if (searchOfferResult.items.size() > 0) {
                                                startActivity(resultIntent);
                                            } else {
                                                utils.showWarningDialog(
                                                        getActivity(),
                                                        getResources().getString(R.string.search_result_topic_detail_text),
                                                        getResources().getString(R.string.search_resul_not_found_text));
                                            }
                                        } else {
                                            utils.showWarningDialog(
                                                    getActivity(),
                                                    getResources().getString(R.string.search_result_topic_detail_text),
                                                    getResources().getString(R.string.search_resul_not_found_text));
                                        }
                                    } else {
                                        // For a non-2xx status, the error body's text is shown as
                                        // a toast; if reading it throws, the error is only
                                        // printed.
                                        try {
                                            utils.showToast(response.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(retrofit2.Call<SearchOfferCollectionDao> call, Throwable t) {
                                    // Network or conversion failures show the exception's text as
                                    // a toast.
                                    utils.showToast(t.toString());
                                }
                            });
                        }
                    }, 3000);
                } else {
                    // Shown when either place is still unchosen; no lookup page or search call is
                    // started.
                    utils.showToast("กรุณาเลือกจุดเริ่มต้นและจุดสิ้นสุดก่อน");
                }
            }
        });

        // Tapping the date field opens the helper's date picker, which is given the field to fill.
        startDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.showDatePicker(getActivity(), startDateField);
            }
        });

        // Marks the origin as the picker's target before launching it, because onActivityResult
        // reads this value to route the result.
        fromField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTarget = 1;
                try {
                    AutocompleteFilter.Builder filterBuilder = new AutocompleteFilter.Builder();
                    // Autocomplete suggestions are limited to places in Thailand by country code.
                    filterBuilder.setCountry("TH");
                    AutocompleteFilter filter = filterBuilder.build();

                    Intent pickerIntent = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder().setFilter(filter).build(getActivity());
                    startActivityForResult(pickerIntent, placePickerRequestCode);
                } catch (com.google.android.gms.common.GooglePlayServicesRepairableException ex) {
                    // When Play Services can be repaired, the library's own error dialog is shown
                    // for the status code. Its request code 0 differs from placePickerRequestCode,
                    // so its result never reaches the place handling.
                    Dialog dialog = com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog((Activity) getActivity(), ex.getConnectionStatusCode(), 0,
                            (DialogInterface.OnCancelListener) null);
                    dialog.show();
                } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException ex) {
                    new StringBuilder().append("Google Play Services is not available: ")
                            .append(com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorString(ex.errorCode));
                }
            }
        });

        toField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination picker works like the origin one, except that it sets pickTarget
                // to 2.
                pickTarget = 2;
                try {
                    AutocompleteFilter.Builder filterBuilder = new AutocompleteFilter.Builder();
                    filterBuilder.setCountry("TH");
                    AutocompleteFilter filter = filterBuilder.build();

                    Intent pickerIntent = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder().setFilter(filter).build(getActivity());
                    startActivityForResult(pickerIntent, placePickerRequestCode);
                } catch (com.google.android.gms.common.GooglePlayServicesRepairableException ex) {
                    Dialog dialog = com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog((Activity) getActivity(), ex.getConnectionStatusCode(), 0,
                            (DialogInterface.OnCancelListener) null);
                    dialog.show();
                } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException ex) {
                    new StringBuilder().append("Google Play Services is not available: ")
                            .append(com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorString(ex.errorCode));
                }
            }
        });

        // The two date radios are paired by hand: clicking one unchecks the other, so at most one
        // is checked, and that decides whether the search sends a date.
        noFixDateRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixDateRadio.setChecked(false);
            }
        });

        fixDateRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noFixDateRadio.setChecked(false);
            }
        });

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Opens the detail screen for a tapped search result, reading the item by position from the
     * shared AppState search results. Positions past the end of that list are ignored, and the
     * trip id is passed as text under "tripID".
     */
    final AdapterView.OnItemClickListener onTripClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < AppState.getInstance().searchOffers.items.size()) {
                final SearchOfferItemDao groupTrips = AppState.getInstance().searchOffers.items.get(position);

                Intent intent = new Intent(getContext(), OfferDetailActivity.class);
                intent.putExtra("tripID", groupTrips.id.toString());
                startActivity(intent);
            }
        }
    };
}
