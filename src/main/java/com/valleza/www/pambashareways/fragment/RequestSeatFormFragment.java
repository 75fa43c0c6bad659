/*
 * Collects a trip request (origin and destination places, a date, a time and a free-text note) and
 * submits it to the backend. The origin and destination come from the Places autocomplete screen,
 * whose result comes back through onActivityResult; the origin can also come from the device's
 * most likely current place. Each choice stores both the shown name and a place ID in shared
 * fields. On submit, after validation and a confirm dialog, a WebView loads a findLatLng page for
 * the two IDs, and a Timer task waits for that page to finish before asking the direction service
 * for the distance. Only a successful direction reply with data leads to the create-request call,
 * and only that call's success clears the form.
 */
package com.valleza.www.pambashareways.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceDetectionClient;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBufferResponse;
import com.google.android.gms.location.places.Places;
import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.dao.RequestDirectionCollectionItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.manager.AppContext;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * Views are bound and all listeners are attached in onCreateView, so every click handler and
 * callback below relies on those fields being set there first. The selected place IDs live only in
 * instance fields and are not written to the saved-state bundle.
 */
public final class RequestSeatFormFragment extends Fragment {
    /**
     * Request code for the location permission request. It is passed with the activity to
     * ActivityCompat.requestPermissions, so the permission result goes to the activity's callback
     * and not to this fragment.
     */
    private final int initialValue = 1;
    EditText locationFromField;
    EditText locationToField;
    EditText tripStartDateField;
    EditText tripStartTimeField;
    EditText requestTripDetailField;
    WebView scriptWebView;
    private ImageButton currentLocationButton;
    private Button requestSeatButton;
    /**
     * Set to 1 by the origin field and 2 by the destination field just before the autocomplete
     * screen opens. onActivityResult reads it to decide which field and ID to fill, and ignores a
     * result when it holds any other value.
     */
    int pickerTarget;
    /**
     * Both place pickers share this one request code, so pickerTarget alone tells their results
     * apart.
     */
    int placePickerRequestCode = 1;
    private com.google.android.gms.location.places.GeoDataClient geoDataClient;
    /**
     * Used by the current-location button to ask for the places the device is most likely at.
     */
    PlaceDetectionClient placesClient;
    /**
     * Empty until a place is chosen, either from the picker or from the current location. The
     * submit button refuses to go on while either ID is empty, so typed text without a picked
     * place does not count.
     */
    String originPlaceId = "";
    String destinationPlaceId = "";
    /**
     * Created in onCreateView and used for the dialogs, toasts and pickers; some helpers are also
     * called statically on the class.
     */
    ThaiDialogUtils utils;

    public RequestSeatFormFragment() {
    }

    /**
     * Creates the fragment with an empty argument bundle, since the form needs no input to start.
     */
    public static RequestSeatFormFragment newInstance() {
        RequestSeatFormFragment fragment = new RequestSeatFormFragment();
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

        // Only picker results are handled here. Results with any other request code go only to the
        // super call.
        if (requestCode == placePickerRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Reads the chosen Place out of the result intent. Both its name, for display, and
                // its ID, for the later requests, are kept.
                Place googlePlace = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(getActivity(), data);
                if (pickerTarget == 1) {
                    locationFromField.setText(googlePlace.getName());
                    // This ID, not the shown name, goes into the findLatLng URL and the direction
                    // and create requests.
                    originPlaceId = googlePlace.getId();
                } else if (pickerTarget == 2) {
                    locationToField.setText(googlePlace.getName());
                    destinationPlaceId = googlePlace.getId();
                }
            }
            // the autocomplete screen reported an error
            else if (resultCode == 2) {
                ThaiDialogUtils.showToast(String.valueOf(com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(getActivity(), data)));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form layout. Every findViewById below depends on the ids in this layout.
        View v = inflater.inflate(R.layout.fragment_request_seat_form_scb, container, false);

        utils = new ThaiDialogUtils();
        // The Places clients need a Context, so they are created here rather than at field
        // initialisation.
        geoDataClient = Places.getGeoDataClient(getContext());
        placesClient = Places.getPlaceDetectionClient(getContext());
        locationFromField = v.findViewById(R.id.location_from_detail_et);
        locationToField = v.findViewById(R.id.location_to_detail_et);
        tripStartDateField = v.findViewById(R.id.trip_start_date_detail_et);
        tripStartTimeField = v.findViewById(R.id.trip_start_time_detail_et);
        requestTripDetailField = v.findViewById(R.id.request_trip_detail_et);
        currentLocationButton = v.findViewById(R.id.get_current_location_btn);
        requestSeatButton = v.findViewById(R.id.request_seat_form_btn);
        scriptWebView = v.findViewById(R.id.script_webview);
        // Tapping the button either asks for the location permission or, if it is already granted
        // and GPS is on, fills the origin from the current place.
        currentLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the fine-location permission, the handler only requests it and returns.
                // Once it is granted, the user must tap again to actually fetch the place.
                if(ActivityCompat.checkSelfPermission(RequestSeatFormFragment.this.getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Both branches send the same permission request with initialValue as the
                    // request code.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(RequestSeatFormFragment.this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ActivityCompat.requestPermissions(RequestSeatFormFragment.this.getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                initialValue);
                    } else {
                        ActivityCompat.requestPermissions(RequestSeatFormFragment.this.getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                initialValue);
                    }
                }//end if
                else{ // Permission was granted
                    //location check
                    LocationManager locationManager = (LocationManager) RequestSeatFormFragment.this.getContext().getSystemService(Context.LOCATION_SERVICE);
                    // The current place is only looked up while the GPS provider is enabled.
                    // Otherwise a warning dialog asks the user to turn it on.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        utils.showSuccessDialog(getActivity(), "Loading", "Get Location...");
                        com.google.android.gms.tasks.Task<PlaceLikelihoodBufferResponse> first;
                        try{
                            // A null filter asks for likelihoods over all place types. The result
                            // arrives asynchronously in the listener below.
                            first = placesClient.getCurrentPlace(null);
                            // fill the origin with the most likely current place
                            first.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<PlaceLikelihoodBufferResponse>() {
                                @SuppressLint("RestrictedApi")
                                @Override
                                public void onComplete(com.google.android.gms.tasks.Task<PlaceLikelihoodBufferResponse> task) {
                                    // A failed lookup leaves the origin field and originPlaceId as
                                    // they were.
                                    if (!task.isSuccessful()) {
                                        return;
                                    }
                                    PlaceLikelihoodBufferResponse likelyPlaces = task.getResult();
                                    // The loop only takes the first likelihood in the buffer and
                                    // then breaks. An empty buffer leaves the origin unchanged,
                                    // but the buffer is still released.
                                    for(PlaceLikelihood placeLikelihood : likelyPlaces){
                                        locationFromField.setText(String.valueOf(placeLikelihood.getPlace().getName()));
                                        originPlaceId = placeLikelihood.getPlace().getId();
                                        break;
                                    }
                                    // The response buffer must be released once read, so this line
                                    // runs whether or not an entry was used.
                                    likelyPlaces.release();
                                }
                            });
                        }
                        catch(SecurityException e){
                            // A SecurityException, for example if the permission was withdrawn
                            // between the check and the call, is caught here and nothing else
                            // happens.
                            e.getMessage();
                        }
                    }
                    else{
                        utils.showWarningDialog(getActivity(), "GPS Warning!", "Enable GPS On This Device.");
                    }
                }
            }
        });
        requestSeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order: both place IDs, then the date text, then the time text.
                // The first one that fails shows its toast and stops; only when all pass is the
                // confirm dialog built.
                if(originPlaceId.equals("") || destinationPlaceId.equals("")){
                    utils.showToast("กรุณาเลือกจุดเริ่มต้นและจุดสิ้นสุดก่อน");
                }
                else if(tripStartDateField.getText().toString().equals("")){
                    utils.showToast("กรุณาเลือกวันที่เดินทางก่อน");
                }
                else if(tripStartTimeField.getText().toString().equals("")){
                    utils.showToast("กรุณาเลือกเวลาเดินทางก่อน");
                }
                else {
                    // The request itself starts only from this dialog's confirm button. Cancel
                    // just closes the dialog.
                    final SweetAlertDialog dialog = new SweetAlertDialog(getContext());
                    dialog.setTitleText("");
                    dialog.setContentText(getResources().getString(R.string.dialog_confirm_request_seat_text));
                    dialog.setConfirmText(getResources().getString(R.string.ok_btn_text));
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The confirm dialog is closed before the progress dialog is shown in
                            // its place.
                            dialog.dismiss();
                            utils.showSuccessDialog(getActivity(), "Request Seat", "Wait For Request Seat...");

                            // Date and time are read once, at confirm time, into final locals. The
                            // later background and network callbacks therefore use these values
                            // even if the fields change.
                            final String tripDate = utils.toIsoDate(tripStartDateField.getText().toString());
                            // The time text is split on the colon, so "08:30" gives "08" and "30",
                            // which are later sent as two separate arguments. The text must hold a
                            // colon for the second part to exist.
                            final String[] tripTime = tripStartTimeField.getText().toString().split(":");

                            // The user ID and email come from the "Login" preferences; a missing
                            // key yields an empty string.
                            SharedPreferences sharedPreferences = RequestSeatFormFragment.this.getContext().getSharedPreferences("Login", RequestSeatFormFragment.this.getContext().MODE_PRIVATE);
                            final String userId = sharedPreferences.getString("user_id", "");
                            final String userEmail = sharedPreferences.getString("email", "");
                            // The URL is the main_url_api string followed by
                            // "/webApi_new/findLatLng?user=" plus the user ID, "&ori=" plus the
                            // origin ID, and "&des=" plus the destination ID. The values are
                            // appended without extra encoding.
                            String scriptLink = getResources().getString(R.string.main_url_api) +
                                    "/webApi_new/findLatLng?user=" + userId +
                                    "&ori=" + originPlaceId +
                                    "&des=" + destinationPlaceId;
                            // Starts loading the findLatLng page. Its finish is what releases the
                            // latch that the direction request waits on.
                            scriptWebView.loadUrl(scriptLink);
                            scriptWebView.getSettings().setJavaScriptEnabled(true);
                            scriptWebView.getSettings().setLoadWithOverviewMode(true);
                            // Counted down once the findLatLng page has loaded; the request below waits for it.
                            final CountDownLatch pageLoaded = new CountDownLatch(1);
                            scriptWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    // Lets the Timer thread waiting in await() go on to the
                                    // direction request.
                                    pageLoaded.countDown();
                                }

                                @Override
                                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                    // Any certificate error cancels the page load instead of going
                                    // ahead with it.
                                    handler.cancel();
                                }
                            });

                            // The direction request is delayed by 1000 ms after the page load
                            // starts, waits for the page to finish, and runs once on a Timer
                            // background thread; only the Retrofit-style callbacks touch the views
                            // afterwards.
                            TimerTask startRequestLoop = new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        // Blocks only the Timer's background thread until the page
                                        // has finished, so the UI thread keeps running while it
                                        // waits.
                                        pageLoaded.await();
                                    } catch (InterruptedException e) {
                                        // If the waiting thread is interrupted, no direction or
                                        // create request is sent.
                                        return;
                                    }
                                    // Asks the direction service for a route between the two
                                    // chosen place IDs. Its distance becomes part of the create
                                    // request.
                                    ApiClient.getInstance().requestDirectionService.requestDirection(originPlaceId, destinationPlaceId).enqueue(new retrofit2.Callback<RequestDirectionCollectionItemDao>() {
                                        @Override
                                        public void onResponse(retrofit2.Call<RequestDirectionCollectionItemDao> call, retrofit2.Response<RequestDirectionCollectionItemDao> response) {
                                            // isSuccessful on the raw response is true for an HTTP
                                            // status in the 2xx range. Any other status shows the
                                            // error body as a toast.
                                            if (response.raw().isSuccessful()) {
                                                // Only the first entry of the returned data is used
                                                // for the distance; no body or an empty list (no
                                                // route) sends no request. For example, a distance
                                                // of 12.5 becomes "12.5 กม.".
                                                if (response.body() == null || response.body().data == null || response.body().data.isEmpty()) {
                                                    return;
                                                }
                                                String distanceKM = response.body().data.get(0).distance.toString() + " กม.";
                                                // Arguments in order: user ID, origin and
                                                // destination text, distance text, three empty
                                                // strings, the two place IDs, the ISO date, the two
                                                // time parts and the detail note. They are read from
                                                // the fields now, after the direction reply, apart
                                                // from the date and time captured at confirm time.
                                                retrofit2.Call<Object> mService = ApiClient.getInstance().createRequestService.create(
                                                        userId,
                                                        locationFromField.getText().toString(),
                                                        locationToField.getText().toString(),
                                                        distanceKM,
                                                        "",
                                                        "",
                                                        "",
                                                        originPlaceId,
                                                        destinationPlaceId,
                                                        tripDate,
                                                        tripTime[0],
                                                        tripTime[1],
                                                        requestTripDetailField.getText().toString()
                                                );
                                                mService.enqueue(new retrofit2.Callback<Object>() {
                                                    @Override
                                                    public void onResponse(retrofit2.Call<Object> call, retrofit2.Response<Object> response) {
                                                        // Only a 2xx reply clears the form and shows the
                                                        // success dialog. Other statuses show the server's
                                                        // error body.
                                                        if (response.raw().isSuccessful()) {
                                                            // A screen left while the request was sent has nothing to clear or show.
                                                            if (!isAdded()) {
                                                                return;
                                                            }
                                                            // All five text fields are emptied after a
                                                            // successful create. originPlaceId and
                                                            // destinationPlaceId keep their values.
                                                            locationFromField.setText("");
                                                            locationToField.setText("");
                                                            tripStartDateField.setText("");
                                                            tripStartTimeField.setText("");
                                                            requestTripDetailField.setText("");

                                                            // The success dialog text comes from a string
                                                            // resource, which is why the fragment must still be
                                                            // added at this point.
                                                            utils.confirmRequestSeatSuccess(getActivity(),
                                                                    getResources().getString(R.string.confirm_request_seat_dialog_create_text));
                                                        } else {
                                                            try {
                                                                // Reading the error body can throw IOException. In
                                                                // that case the stack trace is printed and no toast
                                                                // is shown.
                                                                utils.showToast(response.errorBody().string());
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(retrofit2.Call<Object> call, Throwable t) {
                                                        // Network or conversion failures of the create call
                                                        // show the throwable's text as a toast.
                                                        utils.showToast(t.toString());
                                                    }
                                                });
                                            } else {
                                                try {
                                                    // A non-2xx direction reply shows its error body,
                                                    // and no create request is sent.
                                                    utils.showToast(response.errorBody().string());
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(retrofit2.Call<RequestDirectionCollectionItemDao> call, Throwable t) {
                                            // A failed direction call shows the throwable's text,
                                            // and no create request is sent.
                                            utils.showToast(t.toString());
                                        }
                                    });
                                }
                            };
                            // A new Timer, and so a new background thread, is created each time
                            // the confirm button is pressed.
                            new Timer().schedule(startRequestLoop, 1000);
                        }
                    });
                    // The cancel button only dismisses the dialog; no field or ID is changed.
                    dialog.setCancelText(getResources().getString(R.string.cancel_btn_text));
                    dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            dialog.dismiss();
                        }
                    });
                    // The title, message and buttons are styled in onShow because the dialog's
                    // views can only be looked up once it is showing.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            SweetAlertDialog alertDialog = (SweetAlertDialog) dialogInterface;
                            TextView txt_dialog_title = alertDialog.findViewById(R.id.title_text);
                            TextView txt_dialog_message = alertDialog.findViewById(R.id.content_text);
                            // The title uses the bold font asset named by the scb_font_main_bold
                            // string, while the message and buttons use the regular font.
                            Typeface typefaceBold = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main_bold));
                            // getDimension returns pixels, so dividing by density gives back the
                            // dp value, which is then applied as sp. For example, a 20dp dimension
                            // at density 2.0 is 40px, and 40 / 2.0 = 20, giving 20sp.
                            float txtSizeHolderBold = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;
                            txt_dialog_title.setTypeface(typefaceBold);
                            txt_dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSizeHolderBold);
                            txt_dialog_title.setIncludeFontPadding(false);

                            Typeface typeface = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main));
                            // The same scb_size_h1 conversion as the title, so the title, message
                            // and both buttons all share one text size.
                            float txtSizeHolder = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;
                            txt_dialog_message.setTypeface(typeface);
                            txt_dialog_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSizeHolder);
                            txt_dialog_message.setIncludeFontPadding(false);

                            Button okButton = dialog.findViewById(R.id.confirm_button);
                            okButton.setTypeface(typeface);
                            okButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSizeHolder);
                            okButton.setIncludeFontPadding(false);
                            // Context.getColor exists from API 23 (M) onward. Older devices get a
                            // fixed colour literal instead of the resource.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                okButton.setBackgroundColor(AppContext.getInstance().context.getColor(R.color.colorPopupOKButton));
                            } else {
                                okButton.setBackgroundColor(Color.parseColor("#B2BB1E"));
                            }

                            Button cancelButton = dialog.findViewById(R.id.cancel_button);
                            cancelButton.setTypeface(typeface);
                            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSizeHolder);
                            cancelButton.setIncludeFontPadding(false);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                cancelButton.setBackgroundColor(AppContext.getInstance().context.getColor(R.color.colorPopupCancelButton));
                            } else {
                                cancelButton.setBackgroundColor(Color.parseColor("#B2BB1E"));
                            }
                        }
                    });
                    // Showing the dialog fires the OnShowListener above, which applies the fonts,
                    // sizes and colours.
                    dialog.show();
                }
            }
        });
        tripStartDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared date picker writes the chosen date straight into this field, and the
                // submit step later converts it with toIsoDate.
                utils.showDatePicker(RequestSeatFormFragment.this.getActivity(), tripStartDateField);
            }
        });
        tripStartTimeField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time picker writes into the field whose text is later split on the colon.
                utils.showTimePicker(RequestSeatFormFragment.this.getActivity(), tripStartTimeField);
            }
        });
        locationFromField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks this pick as the origin, so onActivityResult fills locationFromField and
                // originPlaceId.
                pickerTarget = 1;
                AutocompleteFilter.Builder filterBuilder = new AutocompleteFilter.Builder();
                // "TH" limits the autocomplete suggestions to Thailand.
                filterBuilder.setCountry("TH");
                AutocompleteFilter typeFilter = filterBuilder.build();

                try {
                    Intent intent =
                            new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder()
                                    .setFilter(typeFilter)
                                    .build(getActivity());

                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult with placePickerRequestCode.
                    startActivityForResult(intent, placePickerRequestCode);
                } catch (GooglePlayServicesRepairableException e) {
                    // Indicates that Google Play Services is either not installed or not up to date. Prompt
                    // the user to correct the issue.
                    GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), e.getConnectionStatusCode(), 0, null).show();
                } catch (GooglePlayServicesNotAvailableException e) {
                    // Indicates that Google Play Services is not available and the problem is not easily
                    // resolvable.
                    String message = "Google Play Services is not available: " + GoogleApiAvailability.getInstance().getErrorString(e.errorCode);
                }
            }
        });
        locationToField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks this pick as the destination, so onActivityResult fills locationToField
                // and destinationPlaceId.
                pickerTarget = 2;
                AutocompleteFilter.Builder filterBuilder = new AutocompleteFilter.Builder();
                filterBuilder.setCountry("TH");
                AutocompleteFilter typeFilter = filterBuilder.build();

                try {
                    Intent intent =
                            new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder()
                                    .setFilter(typeFilter)
                                    .build(getActivity());

                    // Uses the same request code as the origin picker; pickerTarget, set just
                    // above, tells the results apart.
                    startActivityForResult(intent, placePickerRequestCode);
                } catch (GooglePlayServicesRepairableException e) {
                    // Indicates that Google Play Services is either not installed or not up to date. Prompt
                    // the user to correct the issue.
                    GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), e.getConnectionStatusCode(), 0, null).show();
                } catch (GooglePlayServicesNotAvailableException e) {
                    // Indicates that Google Play Services is not available and the problem is not easily
                    // resolvable.
                    String message = "Google Play Services is not available: " + GoogleApiAvailability.getInstance().getErrorString(e.errorCode);
                }
            }
        });

        // Pre-filling the current date and time means the date and time checks on submit pass
        // unless the user clears these fields.
        tripStartDateField.setText(ThaiDialogUtils.getCurrentThaiDate());
        tripStartTimeField.setText(ThaiDialogUtils.getCurrentTime());

        return v;
    }

    /**
     * Only calls super, so nothing from the form is added to the saved-state bundle.
     */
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
