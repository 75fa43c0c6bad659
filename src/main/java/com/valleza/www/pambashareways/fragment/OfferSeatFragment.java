/*
 * Builds the last step of offering a seat on a trip. It reads the trip details from the host
 * activity's intent extras and the stored user id and email from the "Login" preferences. Pickup
 * points chosen on the Places autocomplete screen come back in onActivityResult, which adds a row
 * to the pickup layout and a "name,lat,lng|" entry to pickupList. On confirm, a WebView loads the
 * findLatLng page for the route. A Timer task waits for that page, then reads the rule checkboxes
 * and notes and calls the create-offer service. A successful response opens the member's offer
 * list.
 */
package com.valleza.www.pambashareways.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.location.places.AutocompleteFilter;
import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.ShowMemberOfferListActivity;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.manager.AppContext;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

public final class OfferSeatFragment extends Fragment {
    /**
     * Rebuilt from pickupList each time an offer is sent, so it holds only the pickups present at
     * send time.
     */
    String pickupData = "";
    private LinearLayout pickupLayout;
    private Button offerSeatButton;
    private String email;
    private ImageButton addPickupButton;
    /**
     * Used as the view id of each pickup row and its delete button; starts at 0 and rises by one
     * per added place, and is not lowered when a row is deleted.
     */
    private int pickupCount = 0;
    /**
     * Request code for the place picker; onActivityResult handles only results carrying this code.
     */
    int placeRequestCode = 1;
    CheckBox smokingCheckBox;
    CheckBox foodCheckBox;
    CheckBox musicCheckBox;
    CheckBox petCheckBox;
    ThaiDialogUtils utils;
    EditText informationField;
    /**
     * One entry per picked place, in the order added, each "name,latitude,longitude|". Entries are
     * joined with no other separator when sent, e.g. "A,13.7,100.5|B,13.8,100.6|".
     */
    ArrayList<String> pickupList = new ArrayList<>();
    WebView scriptWebView;
    /**
     * Read in onCreateView, "" when not stored; sent both in the findLatLng URL and as the offer's
     * first argument.
     */
    String userId;

    public OfferSeatFragment() {
        // Required empty public constructor
    }

    /**
     * The argument bundle stays empty; the trip details are read from the host activity's intent
     * instead.
     */
    public static OfferSeatFragment newInstance() {
        OfferSeatFragment fragment = new OfferSeatFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_offer_seat_detail_section_2_scb, container, false);
        utils = new ThaiDialogUtils();
        smokingCheckBox = view.findViewById(R.id.checkBox_no_smoke_id);
        foodCheckBox = view.findViewById(R.id.checkBox_no_food_id);
        petCheckBox = view.findViewById(R.id.checkBox_no_pet_id);
        musicCheckBox = view.findViewById(R.id.checkBox_no_music_id);

        informationField = view.findViewById(R.id.information_field_id);
        addPickupButton = view.findViewById(R.id.add_pickup_btn);
        offerSeatButton = view.findViewById(R.id.offer_seat_btn);
        scriptWebView = view.findViewById(R.id.script_webview);
        pickupLayout = view.findViewById(R.id.pickup_linearLayout);
        TextView ruleText = view.findViewById(R.id.rule_text_id);
        view.findViewById(R.id.trip_information_text_id);
        view.findViewById(R.id.pickup_text_id);

        // The host activity must be started with extras, since a null bundle here makes the next
        // line throw. Missing keys fall back to "" or 0.0.
        Bundle b = getActivity().getIntent().getExtras();
        final String carType = b.getString("cartype", "");
        final String fromName = b.getString("fromname", "");
        final String toName = b.getString("toname", "");
        final String fromId = b.getString("fromid", "");
        final String toId = b.getString("toid", "");
        final String tripDate = b.getString("tripdate", "");
        final String tripTime = b.getString("triptime", "");
        // Truncated to a whole number when the offer is sent.
        final double tripPrice = b.getDouble("tripprice", 0.0);
        final String tripSpecifyTime = b.getString("tripspecifytime", "");
        final String tripSeat = b.getString("tripseat", "");
        final String tripBag = b.getString("tripbag", "");
        final String tripDistance = b.getString("tripDistance", "");
        SharedPreferences prefs = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        userId = prefs.getString("user_id", "");
        email = prefs.getString("email", "");



        ruleText.requestFocus();
        ruleText.setFocusableInTouchMode(true);

        // The public version and any unrecognised version get the same icon; only the kuapp
        // version uses form_add.
        if (getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_public))) {
            addPickupButton.setImageDrawable(getResources().getDrawable(R.drawable.form_add_public));
        } else if (getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_kuapp))) {
            addPickupButton.setImageDrawable(getResources().getDrawable(R.drawable.form_add));
        } else {
            addPickupButton.setImageDrawable(getResources().getDrawable(R.drawable.form_add_public));
        }

        addPickupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Limits suggestions to Thailand by ISO country code. The fragment's own
                    // startActivityForResult is used, so the pick returns to this fragment's
                    // onActivityResult with placeRequestCode.
                    AutocompleteFilter.Builder filterBuilder = new AutocompleteFilter.Builder();
                    filterBuilder.setCountry("TH");
                    AutocompleteFilter filter = filterBuilder.build();
                    Intent intent = new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder().setFilter(filter).build(getActivity());
                    startActivityForResult(intent, placeRequestCode);

                } catch (com.google.android.gms.common.GooglePlayServicesRepairableException e) {
                    // A repairable Play services problem shows the platform's error dialog so the
                    // user can fix it.
                    com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), e.getConnectionStatusCode(), 0, (DialogInterface.OnCancelListener) null).show();
                } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
                    new StringBuilder().append("Google Play Services is not available: ").append(com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorString(e.errorCode));
                }
            }
        });

        offerSeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the user presses confirm; cancel only dismisses the
                // dialog.
                final SweetAlertDialog alert = new SweetAlertDialog(getContext());
                alert.setTitleText("");
                alert.setContentText(getResources().getString(R.string.dialog_confirm_offer_seat_text));
                alert.setConfirmText(getResources().getString(R.string.ok_btn_text));
                alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        alert.dismiss();

                        utils.showInfoDialog(getActivity(), "Offer Seat", "Wait For Offer Seat...");
                        // Built from the main API base URL, the user id and the origin and
                        // destination place ids from the intent extras.
                        String url = getResources().getString(R.string.main_url_api)+"/webApi_new/findLatLng?user="+userId+"&ori=" + fromId + "&des=" + toId;

                        // loadUrl is called before JavaScript is enabled and before the
                        // WebViewClient is set; they still apply to this page, because the load
                        // runs after this handler returns.
                        scriptWebView.loadUrl(url);
                        scriptWebView.getSettings().setJavaScriptEnabled(true);
                        scriptWebView.getSettings().setLoadWithOverviewMode(true);
                        // Counted down once the findLatLng page has loaded; the offer below waits for it.
                        final CountDownLatch pageLoaded = new CountDownLatch(1);
                        scriptWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                pageLoaded.countDown();
                            }

                            @Override
                            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                // A certificate error cancels the page load instead of continuing
                                // it.
                                handler.cancel();
                            }
                        });
                        // The offer is sent after a fixed delay, and not before the findLatLng
                        // page has finished loading: that page records the route's coordinates.
                        Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    // Blocks the timer thread, not the UI, until onPageFinished
                                    // counts the latch down; an interrupt abandons the send.
                                    pageLoaded.await();
                                } catch (InterruptedException e) {
                                    return;
                                }
                                // This runs on the Timer's background thread, not the UI thread,
                                // so the checkbox and field values are read when the offer is
                                // sent, 3 seconds or more after confirm.
                                String information = informationField.getText().toString();
                                // Example: all four checked gives "smoking-food-music-pet"; none
                                // checked gives "---"; only food gives "-food--".
                                String tradeRule = "";
                                if (smokingCheckBox.isChecked()) {
                                    tradeRule += "smoking";
                                }
                                if (foodCheckBox.isChecked()) {
                                    tradeRule += "-food";
                                } else {
                                    tradeRule += "-";
                                }
                                if (musicCheckBox.isChecked()) {
                                    tradeRule += "-music";
                                } else {
                                    tradeRule += "-";
                                }
                                if (petCheckBox.isChecked()) {
                                    tradeRule += "-pet";
                                } else {
                                    tradeRule += "-";
                                }

                                // tripTime must contain a colon. "08:30" splits into "08" and
                                // "30", which are sent as hour and minute; a value without a colon
                                // has no second element to read.
                                String timeArray[] = tripTime.split(":");
                                pickupData = "";

                                // An empty pickupList sends "" as the pickup data.
                                for (int i = 0; i < pickupList.size(); i++) {
                                    pickupData += pickupList.get(i);
                                }

                                // The call is queued and runs asynchronously. The price is sent as
                                // a whole number, e.g. 349.9 becomes "349".
                                ApiClient.getInstance()
                                        .createOfferService
                                        .create(userId, fromName, toName, tripDistance, "", "", "", fromId, toId, tripDate, timeArray[0], timeArray[1], tripSpecifyTime, tripSeat, tripBag, tradeRule, String.valueOf((int) tripPrice), information,pickupData , carType)
                                        .enqueue(new retrofit2.Callback<Object>() {
                                            @Override
                                            public void onResponse(retrofit2.Call<Object> call, retrofit2.Response<Object> response) {

                                                // Checks the raw HTTP status for a 2xx code.
                                                // Otherwise the error body is read as text and
                                                // shown, and reading it can throw IOException.
                                                if (response.raw().isSuccessful()) {
                                                    // A screen left while the offer was sent opens nothing.
                                                    if (!isAdded()) {
                                                        return;
                                                    }
                                                    Intent intent = new Intent(getActivity(), ShowMemberOfferListActivity.class);
                                                    startActivity(intent);
                                                } else {
                                                    try {
                                                        utils.showToast(response.errorBody().string());
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            }

                                            @Override
                                            public void onFailure(retrofit2.Call<Object> call, Throwable t) {
                                                // Network or conversion failures are shown as the
                                                // throwable's text.
                                                utils.showToast(t.toString());
                                            }
                                        });

                            }
                        };
                        timer.schedule(task, 3000); // submit the offer after 3 sec

                    }
                });
                alert.setCancelText(getResources().getString(R.string.cancel_btn_text));
                alert.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        alert.dismiss();
                    }
                });
                // The title, content and button views are looked up only once the dialog is
                // showing, so restyling happens in this listener.
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                        SweetAlertDialog d = (SweetAlertDialog) dialog;
                        TextView title = d.findViewById(com.valleza.www.pambashareways.R.id.title_text);
                        TextView content = d.findViewById(com.valleza.www.pambashareways.R.id.content_text);

                        Typeface titleFont = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(com.valleza.www.pambashareways.R.string.scb_font_main_bold));
                        // getDimension returns pixels; dividing by density gives the dp value,
                        // which is then applied as sp. Example: 48 px at density 2.0 gives 24 sp.
                        float settingsTitleFontSize = (AppContext.getInstance().context.getResources().getDimension(com.valleza.www.pambashareways.R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density);
                        title.setTypeface(titleFont);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, settingsTitleFontSize);
                        title.setIncludeFontPadding(false);

                        Typeface font = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(com.valleza.www.pambashareways.R.string.scb_font_main));
                        // Content and buttons use the same h1 dimension as the title, differing
                        // only in typeface.
                        float settingsFontSize = (AppContext.getInstance().context.getResources().getDimension(com.valleza.www.pambashareways.R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density);
                        content.setTypeface(font);
                        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, settingsFontSize);
                        content.setIncludeFontPadding(false);

                        Button confirm = alert.findViewById(R.id.confirm_button);
                        confirm.setTypeface(font);
                        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, settingsFontSize);
                        confirm.setIncludeFontPadding(false);
                        // Context.getColor needs API 23 (M); older devices get a fixed colour.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            confirm.setBackgroundColor(AppContext.getInstance().context.getColor(com.valleza.www.pambashareways.R.color.colorPopupOKButton));
                        } else {
                            confirm.setBackgroundColor(Color.parseColor("#B2BB1E"));
                        }

                        Button cancel = alert.findViewById(R.id.cancel_button);
                        cancel.setTypeface(font);
                        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, settingsFontSize);
                        cancel.setIncludeFontPadding(false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            cancel.setBackgroundColor(AppContext.getInstance().context.getColor(com.valleza.www.pambashareways.R.color.colorPopupCancelButton));
                        } else {
                            cancel.setBackgroundColor(Color.parseColor("#B2BB1E"));
                        }
                    }
                });
                alert.show();


            }
        });


        return view;

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == placeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Reads the chosen place from the result intent; its name and coordinates feed
                // both the row and the pickupList entry.
                final com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(getActivity(), data);

                // One horizontal row per pickup: reorder icon, place name, then a delete button.
                final LinearLayout b = new LinearLayout(getContext());
                LinearLayout.LayoutParams paramsMAIN = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsMAIN.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                b.setLayoutParams(paramsMAIN);
                b.setOrientation(LinearLayout.HORIZONTAL);
                b.setPadding(0, 0, 0, 0);
                // The row and its delete button both get the current pickupCount as id.
                b.setId(pickupCount);
                //FOR INSERT ICON
                LinearLayout.LayoutParams paramsICON = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsICON.rightMargin = 30;
                paramsICON.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                ImageView tmp_icon = new ImageView(getContext());
                tmp_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tmp_icon.setImageDrawable(getResources().getDrawable(R.drawable.form_reorder));
                tmp_icon.setBackgroundColor(0);

                b.addView(tmp_icon, paramsICON);
                //FOR INSERT NAME
                LinearLayout.LayoutParams paramsPName = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsPName.rightMargin = 30;
                paramsPName.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                TextView tmp_place_name = new TextView(getContext());
                tmp_place_name.setText(place.getName());

                String p_place_name_font = getResources().getString(R.string.scb_font_main);
                float p_place_name_size = getResources().getDimension(R.dimen.scb_size_h2);
                ThaiDialogUtils.applyFont(tmp_place_name, p_place_name_font, p_place_name_size);
                b.addView(tmp_place_name, paramsPName);
                //FOR INSERT DELETE
                LinearLayout.LayoutParams paramsDel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsDel.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                ImageButton tmp_del = new ImageButton(getContext());
                tmp_del.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tmp_del.setImageDrawable(getResources().getDrawable(R.drawable.form_delete));
                tmp_del.setBackgroundColor(0);
                tmp_del.setId(pickupCount);
                tmp_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the row's children; the empty row itself stays in pickupLayout.
                        b.removeAllViews();
                        // The string is rebuilt exactly as at the add below, so it equals the
                        // stored entry. ArrayList.remove(Object) removes only the first equal
                        // entry, so picking the same place twice leaves one entry per remaining
                        // row.
                        pickupList.remove(place.getName().toString() + "," + String.valueOf(place.getLatLng().latitude) + "," + String.valueOf(place.getLatLng().longitude) + "|");
                    }

                });
                b.addView(tmp_del, paramsDel);
                //LAST INSERT IN PARENT LAYOUT
                pickupLayout.addView(b);
                pickupCount++;

                // Added after the row is attached. Example: a place "Central" at 13.74, 100.53 is
                // stored as "Central,13.74,100.53|".
                pickupList.add(place.getName().toString() + "," + String.valueOf(place.getLatLng().latitude) + "," + String.valueOf(place.getLatLng().longitude) + "|");


            } else if (resultCode == 2) {
                Object status = com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(getActivity(), data);
                ThaiDialogUtils.showToast(String.valueOf(status));
            }
        }
    }
}
