/*
 * Lets a signed-in user search for offered trips by origin, destination and an optional start
 * date, then shows the matching offers in a list. Origin and destination come from a Places
 * autocomplete screen, limited to Thailand, or from the device's current place, and each is kept
 * as both the displayed name and a place ID. A search first loads a lookup page in a hidden
 * WebView with the user ID and both place IDs. Once that page has finished, a background timer
 * task calls the search service with the user ID and date. Results are stored in the shared
 * AppState so that the item click handler can map list rows to offers and open their detail
 * screen.
 */
package com.valleza.www.pambashareways.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.location.places.AutocompleteFilter;
import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.OfferDetailActivity;
import com.valleza.www.pambashareways.activity.RequestSeatFormActivity;
import com.valleza.www.pambashareways.adapter.SearchResultAdapter;
import com.valleza.www.pambashareways.dao.SearchOfferCollectionDao;
import com.valleza.www.pambashareways.dao.SearchOfferItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.manager.AppState;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

public final class SearchSeatFormFragment extends Fragment {
    String userId;
    private String email;

    EditText fromField;
    EditText toField;
    EditText startDateField;

    /**
     * An empty string means the place has not been chosen yet. Swap and search both do nothing
     * until both IDs are non-empty. The IDs are set by the autocomplete result or, for the origin,
     * by the current-location lookup.
     */
    String originPlaceId = "";
    String destinationPlaceId = "";

    private com.google.android.gms.location.places.GeoDataClient placesClient;
    com.google.android.gms.location.places.PlaceDetectionClient locationClient;

    ListView resultList;
    SearchResultAdapter resultAdapter;

    private Button swapButton;
    private ImageButton searchButton;
    private ImageButton currentLocationButton;
    ImageButton requestSeatButton;
    TextView notFoundText;

    WebView scriptWebView;

    // 1 = origin field, 2 = destination field
    int pickerTarget;
    private final int baseValue = 0x01;
    /**
     * Both place pickers start the autocomplete screen with this same code (1). onActivityResult
     * then uses pickerTarget, not the request code, to decide which field receives the chosen
     * place.
     */
    int requestCode = baseValue;

    ThaiDialogUtils dialogHelper;
    Intent requestSeatIntent;

    /**
     * Opens the detail screen for a tapped row, passing the offer's id as the "tripID" extra. The
     * position is checked against the size of the shared AppState collection, so a tap on a row
     * beyond that list does nothing.
     */
    final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < AppState.getInstance().searchOffers.items.size()) {
                SearchOfferItemDao item = AppState.getInstance().searchOffers.items.get(position);
                Intent intent = new Intent(getContext(), OfferDetailActivity.class);
                intent.putExtra("tripID", item.id.toString());
                startActivity(intent);
            }
        }
    };

    /**
     * Creates the fragment with an empty arguments bundle. None of the code here reads any
     * argument.
     */
    public static SearchSeatFormFragment newInstance() {
        SearchSeatFormFragment fragment = new SearchSeatFormFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(getActivity(), data);
                if (pickerTarget == 0x01) {
                    fromField.setText(place.getName());
                    originPlaceId = place.getId();
                } else if (pickerTarget == 0x02) {
                    toField.setText(place.getName());
                    destinationPlaceId = place.getId();
                }
            } else if (resultCode == 2) {
                // For result code 2, the status read from the returned intent is shown as a toast
                // instead of filling a field.
                ThaiDialogUtils.showToast(String.valueOf(com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(getActivity(), data)));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form, creates the Places clients and the result adapter, reads the login
        // data and wires every button and field. The click handlers share the place-ID fields and
        // pickerTarget with onActivityResult.
        View searchSeatFormLayout = inflater.inflate(R.layout.fragment_search_seat_form, container, false);

        dialogHelper = new ThaiDialogUtils();
        placesClient = com.google.android.gms.location.places.Places.getGeoDataClient(getContext());
        locationClient = com.google.android.gms.location.places.Places.getPlaceDetectionClient(getContext());

        resultList = searchSeatFormLayout.findViewById(R.id.listView);
        resultAdapter = new SearchResultAdapter();

        resultList.setOnItemClickListener(itemClickListener);

        // User ID and email are read from the "Login" preferences and default to an empty string
        // when absent. The user ID is sent both in the lookup URL and in the search call.
        SharedPreferences userPref = this.getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        userId = userPref.getString("user_id", "");
        email = userPref.getString("email", "");

        currentLocationButton = searchSeatFormLayout.findViewById(R.id.get_current_location_btn);
        searchButton = searchSeatFormLayout.findViewById(R.id.searchBtn_id);
        swapButton = searchSeatFormLayout.findViewById(R.id.swap_location_btn_2);
        fromField = searchSeatFormLayout.findViewById(R.id.location_from_detail_et);
        toField = searchSeatFormLayout.findViewById(R.id.location_to_detail_et);
        startDateField = searchSeatFormLayout.findViewById(R.id.trip_start_date_detail_et);
        notFoundText = searchSeatFormLayout.findViewById(R.id.not_found_trip_textview);
        requestSeatButton = searchSeatFormLayout.findViewById(R.id.request_seat_btn);
        ImageView imageView = searchSeatFormLayout.findViewById(R.id.road_imageView_id);
        imageView.requestFocus();
        imageView.setFocusableInTouchMode(true);

        scriptWebView = searchSeatFormLayout.findViewById(R.id.script_webview);

        currentLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without fine-location permission, both branches make the same request with code
                // 1 to the host activity, and this click ends there. After permission is granted
                // the user must tap again to get the location.
                int permissionCheck = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);

                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0x01);
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0x01);
                    }
                } else {
                    LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                    // The location lookup runs only when the GPS provider is enabled; otherwise a
                    // warning dialog asks the user to turn GPS on.
                    boolean gpsFlag = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (gpsFlag) {
                        dialogHelper.showSuccessDialog(getActivity(), "Loading", "Get Location...");

                        try {
                            // A null filter asks for candidate places with no restriction. The
                            // result arrives asynchronously in the listener below.
                            com.google.android.gms.tasks.Task<com.google.android.gms.location.places.PlaceLikelihoodBufferResponse> locationResultTask = locationClient.getCurrentPlace(null);
                            locationResultTask.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<com.google.android.gms.location.places.PlaceLikelihoodBufferResponse>() {
                                @SuppressLint("RestrictedApi")
                                @Override
                                public void onComplete(com.google.android.gms.tasks.Task<com.google.android.gms.location.places.PlaceLikelihoodBufferResponse> task) {
                                    // If the lookup failed, the origin field and its place ID keep
                                    // their previous values.
                                    if (!task.isSuccessful()) {
                                        return;
                                    }
                                    com.google.android.gms.location.places.PlaceLikelihoodBufferResponse likelyPlaces = task.getResult();
                                    // Only the first (most likely) place is used
                                    for (com.google.android.gms.location.places.PlaceLikelihood placeLikelihood : likelyPlaces) {
                                        fromField.setText(String.valueOf(placeLikelihood.getPlace().getName()));
                                        originPlaceId = placeLikelihood.getPlace().getId();
                                        break;
                                    }

                                    // The likelihood buffer is released once the first entry has
                                    // been copied into the origin field and place ID.
                                    likelyPlaces.release();
                                }
                            });
                        } catch (SecurityException e) {
                            e.getMessage();
                        }
                    } else {
                        dialogHelper.showWarningDialog(getActivity(), "GPS Warning!", "Enable GPS On This Device.");
                    }
                }
            }
        });

        requestSeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the request-seat form, which is offered when a search finds no trips.
                requestSeatIntent = new Intent(getActivity(), RequestSeatFormActivity.class);
                startActivity(requestSeatIntent);
            }
        });

        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps both the displayed texts and the place IDs, but only when both places are
                // set. Both texts are read before either field is overwritten, and the origin ID
                // is held in placeId so the two IDs can be exchanged.
                if (!originPlaceId.equals("") && !destinationPlaceId.equals("")) {
                    String placeId = originPlaceId;

                    Editable from = fromField.getText();
                    Editable to = toField.getText();

                    fromField.setText(to);
                    toField.setText(from);

                    originPlaceId = destinationPlaceId;
                    destinationPlaceId = placeId;
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            String tripId;
            @Override
            public void onClick(final View v) {
                // Searches only when both place IDs are set; otherwise it shows a toast message.
                // The date is optional.
                if (!originPlaceId.equals("") && !destinationPlaceId.equals("")) {
                    if (!startDateField.getText().toString().equals("")) {
                        // A non-empty date field is converted with ThaiDialogUtils.toIsoDate and
                        // sent as the search's second argument. An empty field sends an empty
                        // string.
                        tripId = ThaiDialogUtils.toIsoDate(startDateField.getText().toString());
                    } else {
                        tripId = "";
                    }

                    dialogHelper.showSuccessDialog(getActivity(), "Waiting", "Loading Trip...");

                    // All result views are hidden before a new search, so an old list or "not
                    // found" state does not remain visible while loading.
                    requestSeatButton.setVisibility(View.GONE);
                    resultList.setVisibility(View.GONE);
                    notFoundText.setVisibility(View.GONE);

                    String webViewUrl = getResources().getString(R.string.main_url_api) + "/webApi_new";
                    // The lookup URL is built from the main_url_api string resource plus
                    // "/webApi_new/findLatLng", with the user ID and both place IDs as query
                    // parameters.
                    scriptWebView.loadUrl(webViewUrl + "/findLatLng?user=" + userId + "&ori=" + originPlaceId + "&des=" + destinationPlaceId);
                    scriptWebView.getSettings().setJavaScriptEnabled(true);
                    scriptWebView.getSettings().setLoadWithOverviewMode(true);
                    // Counted down once the lookup page has loaded; the search below waits for it.
                    final CountDownLatch pageLoaded = new CountDownLatch(1);
                    // onPageFinished releases the latch that the search task waits on. A page with
                    // an SSL error has its load cancelled.
                    scriptWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            pageLoaded.countDown();
                        }

                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            handler.cancel();
                        }
                    });

                    // Run the search one second after the lookup page starts loading, and not
                    // before that page has finished loading
                    Timer timer = new Timer();
                    // The task runs on the Timer's own thread after 1000 ms. Blocking on the latch
                    // there holds back only the search and does not block the UI thread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                pageLoaded.await();
                            } catch (InterruptedException e) {
                                return;
                            }
                            // The search call carries only the user ID and the date value. Origin
                            // and destination reach the server only through the lookup page's URL
                            // loaded above.
                            retrofit2.Call<SearchOfferCollectionDao> call = ApiClient.getInstance().searchOfferService.search(userId, tripId);
                            call.enqueue(new retrofit2.Callback<SearchOfferCollectionDao>() {
                                @Override
                                public void onResponse(retrofit2.Call<SearchOfferCollectionDao> call, retrofit2.Response<SearchOfferCollectionDao> response) {
                                    // When the HTTP exchange succeeds, the body's status and item
                                    // count decide what is shown. For example, a "success" body
                                    // with 3 items shows the list, while a "success" body with 0
                                    // items or any other status shows the request-seat button and
                                    // the not-found text.
                                    if (response.raw().isSuccessful()) {
                                        SearchOfferCollectionDao body = response.body();

                                        if (body.status.equals("success")) {
                                            if (body.items.size() > 0) {
                                                resultList.setVisibility(View.VISIBLE);
                                                resultList.setAdapter(resultAdapter);
                                                // The item click listener reads the collection
                                                // stored here, so list rows map to these same items.
                                                AppState.getInstance().searchOffers = body;
                                                resultAdapter.notifyDataSetChanged();
                                            } else {
                                                requestSeatButton.setVisibility(View.VISIBLE);
                                                notFoundText.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            requestSeatButton.setVisibility(View.VISIBLE);
                                            notFoundText.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        try {
                                            // For an unsuccessful HTTP response, the raw error
                                            // body text is shown as a toast. A failure reading
                                            // that body is only printed to the log.
                                            String errorJson = response.errorBody().string();
                                            dialogHelper.showToast(errorJson);
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(retrofit2.Call<SearchOfferCollectionDao> call, Throwable t) {
                                    // A network or conversion failure is shown to the user as the
                                    // throwable's text.
                                    dialogHelper.showToast(t.toString());
                                }
                            });
                        }
                    }, 1000);

                } else {
                    dialogHelper.showToast("กรุณาเลือกจุดเริ่มต้นและจุดสิ้นสุดก่อน");
                }
            }
        });

        startDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date picker dialog writes the chosen date into startDateField, which the
                // search later reads.
                dialogHelper.showDatePicker(getActivity(), startDateField);
            }
        });

        fromField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the origin field as the target before opening the picker, so
                // onActivityResult fills fromField and originPlaceId.
                pickerTarget = 0x01;

                try {
                    AutocompleteFilter.Builder builder = new AutocompleteFilter.Builder();
                    // Autocomplete suggestions are restricted to the country code "TH".
                    builder.setCountry("TH");
                    AutocompleteFilter autocompleteFilter = builder.build();

                    // Construct an intent for the place picker
                    com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder intentBuilder = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder();
                    // The picker is started from this fragment with requestCode, so its result
                    // comes back to this fragment's onActivityResult.
                    Intent intent = intentBuilder.setFilter(autocompleteFilter).build(getActivity());
                    // Start the intent by requesting a result,
                    // identified by a request code.
                    startActivityForResult(intent, requestCode);

                } catch (com.google.android.gms.common.GooglePlayServicesRepairableException repairable) {
                    // Indicates that Google Play Services is either not installed or not up to date. Prompt
                    // the user to correct the issue.
                    com.google.android.gms.common.GoogleApiAvailability.getInstance();
                    // For a repairable Play Services problem, a system dialog is shown that lets
                    // the user install or update Play Services.
                    com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog((Activity) getActivity(), repairable.getConnectionStatusCode(), 0 /* requestCode */, (DialogInterface.OnCancelListener) null).show();
                } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
                    // Indicates that Google Play Services is not available and the problem is not easily
                    // resolvable.
                    String message = "Google Play Services is not available: " +
                            com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorString(e.errorCode);

                }
            }
        });

        toField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the destination field as the target, so the picker result fills toField
                // and destinationPlaceId. The rest of the setup matches the origin picker.
                pickerTarget = 0x02;

                try {
                    AutocompleteFilter.Builder builder = new AutocompleteFilter.Builder();
                    builder.setCountry("TH");
                    AutocompleteFilter autocompleteFilter = builder.build();

                    // Construct an intent for the place picker
                    com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder intentBuilder = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder();
                    Intent intent = intentBuilder.setFilter(autocompleteFilter).build(getActivity());
                    // Start the intent by requesting a result,
                    // identified by a request code.
                    startActivityForResult(intent, requestCode);

                } catch (com.google.android.gms.common.GooglePlayServicesRepairableException repairable) {
                    // Indicates that Google Play Services is either not installed or not up to date. Prompt
                    // the user to correct the issue.
                    com.google.android.gms.common.GoogleApiAvailability.getInstance();
                    // Same repair dialog as for the origin picker, shown when Play Services needs
                    // installing or updating.
                    com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog((Activity) getActivity(), repairable.getConnectionStatusCode(), 0 /* requestCode */, (DialogInterface.OnCancelListener) null).show();
                } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
                    // Indicates that Google Play Services is not available and the problem is not easily
                    // resolvable.
                    String message = "Google Play Services is not available: " +
                            com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorString(e.errorCode);

                }
            }
        });

        // Every listener is attached before the view is returned, so the form is fully interactive
        // as soon as it is shown.
        return searchSeatFormLayout;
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
}
