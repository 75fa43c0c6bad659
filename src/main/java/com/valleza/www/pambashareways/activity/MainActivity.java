/*
 * Runs the main screen: it hosts MainFragment in a content container and surrounds it with a
 * toolbar, an end-side navigation drawer and two floating buttons that open a create-trip chooser.
 * onCreate reads the "Login" shared preferences into fields, wires every drawer entry, and sends
 * two requests whose callbacks update the drawer. loadProfile rebuilds the trip menu, the toggle
 * icon and the chat badge; loadOfferData only reports errors. onResume repeats both requests and
 * resets the drawer highlight. A local broadcast receiver is registered only between onResume and
 * onPause. Logout clears the stored login, may revoke Facebook permissions and returns to
 * LoginActivity.
 */
package com.valleza.www.pambashareways.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.adapter.GroupedListAdapter;
import com.valleza.www.pambashareways.callback.DialogCallback;
import com.valleza.www.pambashareways.dao.ShowMemberOfferCollectionDao;
import com.valleza.www.pambashareways.dao.ViewProfileCollectionItemDao;
import com.valleza.www.pambashareways.fragment.MainFragment;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.manager.AppContext;
import com.valleza.www.pambashareways.third_party.TextDrawerArrowDrawable;
import com.valleza.www.pambashareways.util.FacebookLogoutCallback;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements DialogCallback so that a dialog elsewhere can show or hide the floating buttons
 * through onConfirm, onCancel and onNeutral.
 */
public class MainActivity extends BaseActivity implements DialogCallback{

    /**
     * Shared by several click handlers; each one assigns a new Intent here just before passing it
     * to startActivity, so the value only lives until the next navigation.
     */
    private Intent pendingIntent;
    private FloatingActionButton offerSeatButton;
    private FloatingActionButton requestSeatButton;
    private ImageView backToScbView;
    private ImageView notificationChatView;
    private TextView logoutView;
    /**
     * Filled in onCreate from the "Login" preferences, defaulting to an empty string when a key is
     * absent; userId is then passed to every API call on this screen.
     */
    String forename, surname, userId;
    /**
     * Read from the same preferences; appId is shown in the header only in the variant branch of
     * onCreate, and email is read but not shown by this class.
     */
    private String email, appId;

    /**
     * Rebuilt on every populateTripMenu call, together with groupTitles and childTitles, so it
     * always holds the newest counts.
     */
    ExpandableListAdapter tripDetailAdapter;
    ExpandableListView tripDetailList;
    List<String> groupTitles;
    /**
     * Maps each group title string to its child rows; since the key is the full title including
     * any ":1" suffix, the map and the group list must be built in the same call.
     */
    HashMap<String, List<String>> childTitles;
    TextView accountDetailView, mailView, promptPayView;
    /**
     * Created in onCreate before any network call is sent, because every callback below uses it to
     * show toasts and dialogs.
     */
    ThaiDialogUtils dialogHelper;
    /**
     * Kept as a field so that loadProfile, whose callback runs later, can replace the toggle's
     * drawer arrow drawable.
     */
    private ActionBarDrawerToggle drawerToggle;

    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    /**
     * Receives local broadcasts with the action "myFunction"; it is registered in onResume and
     * unregistered in onPause, so messages only reach it while this screen is in the foreground.
     */
    private BroadcastReceiver userBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras may be null if the sender omitted them; they are passed unchanged to the
            // dialog.
            String title = intent.getStringExtra("title");
            String text = intent.getStringExtra("message");

            Intent intent1 = new Intent(getApplication(), MainActivity.class);
            Intent intet2 = new Intent(getApplication(), MainActivity.class);
            // Shows the broadcast title and message with two button labels and an Intent back to
            // MainActivity, which the helper receives for its confirm action.
            dialogHelper.showConfirmDialog(MainActivity.this,
                    title,
                    text,
                    "แสดง",
                    "ปิด",
                    intent1);

        }
    };

    /**
     * DialogCallback confirm: shows the offer-seat button again.
     */
    @Override
    public void onConfirm() {
        offerSeatButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so font attributes in the inflated layouts are
        // applied; this has to happen here, before the activity inflates any view.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCancel() {
        // DialogCallback cancel: removes the offer-seat button from the layout; View.GONE frees
        // its space.
        offerSeatButton.setVisibility(View.GONE);
    }

    @Override
    public void onNeutral() {
        // DialogCallback neutral: removes the request-seat button, leaving the offer-seat button
        // as it is.
        requestSeatButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Closing the drawer does not end the method; the exit logic below still runs on the same
        // press.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }

        // Same variant test as in onCreate: true only when main_version_control equals
        // version_kuapp and differs from version_public. In that case back leaves the activity at
        // once; otherwise a confirm dialog asks first.
        if (!getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_public)) &&
                getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_kuapp)))
        {
            super.onBackPressed();
            // finish() after super.onBackPressed() makes sure the activity ends even if the
            // default handling did something else.
            finish();
        }
        else
        {
            final SweetAlertDialog dialog = new SweetAlertDialog(MainActivity.this);
            dialog.setTitleText("");
            dialog.setContentText(getResources().getString(R.string.dialog_message_mian_text));
            dialog.setConfirmText(getResources().getString(R.string.ok_btn_text));
            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dialog.dismiss();
                    // moveTaskToBack(true) sends the whole task to the background rather than
                    // finishing it, so the activity stays alive and returns in its current state.
                    moveTaskToBack(true);
                }
            });
            dialog.setCancelText(getResources().getString(R.string.cancel_btn_text));
            dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dialog.dismiss();
                }
            });

            // The dialog's child views only exist once it is shown, so the fonts, sizes and
            // colours are applied in the show listener; findViewById before show() could return
            // null.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface id) {

                    TextView titleText = dialog.findViewById(R.id.title_text);
                    TextView contentText = dialog.findViewById(R.id.content_text);

                    Typeface fontTextBold = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main_bold));
                    // getDimension returns pixels; dividing by density gives the value back in dp,
                    // which is then applied as sp. Example: a 24dp resource on a density of 2.0
                    // gives 48 / 2.0 = 24, shown as 24sp.
                    float defaultSizeTitleText = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1)/ AppContext.getInstance().context.getResources().getDisplayMetrics().density;

                    titleText.setTypeface(fontTextBold);
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSizeTitleText);
                    titleText.setIncludeFontPadding(false);

                    Typeface fontText = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main));
                    // Uses the same scb_size_h1 dimension as the title, so the content and both
                    // buttons get the same size as the title.
                    float defaultSizeContentText = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1)/ AppContext.getInstance().context.getResources().getDisplayMetrics().density;

                    contentText.setTypeface(fontText);
                    contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSizeContentText);
                    contentText.setIncludeFontPadding(false);

                    Button confirmBtn = dialog.findViewById(R.id.confirm_button);
                    confirmBtn.setTypeface(fontText);
                    confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSizeContentText);
                    confirmBtn.setIncludeFontPadding(false);

                    // Context.getColor exists only from API 23; on older devices a fixed colour
                    // literal is used instead.
                    int colorOkAPI = Build.VERSION.SDK_INT >= 23 ? AppContext.getInstance().context.getColor(R.color.colorPopupOKButton) : Color.parseColor("#B2BB1E");
                    confirmBtn.setBackgroundColor(colorOkAPI);

                    Button cancelBtn = dialog.findViewById(R.id.cancel_button);
                    cancelBtn.setTypeface(fontText);
                    cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSizeContentText);
                    cancelBtn.setIncludeFontPadding(false);

                    // On devices below API 23 the cancel button falls back to the same literal as
                    // the confirm button, so both buttons look alike there.
                    int colorCancelAPI = Build.VERSION.SDK_INT >= 23 ? AppContext.getInstance().context.getColor(R.color.colorPopupCancelButton) : Color.parseColor("#B2BB1E");
                    cancelBtn.setBackgroundColor(colorCancelAPI);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer_scb);
        applyDefaultFont();

        // On recreation the fragment manager restores MainFragment by itself, so adding it only
        // when there is no saved state avoids a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentContainer, MainFragment.newInstance())
                    .commit();
        }

       dialogHelper = new ThaiDialogUtils();
       // Every value has a default, so a missing login gives an empty userId, which is still sent
       // to the API calls below.
       SharedPreferences loginMemberInfo = getSharedPreferences("Login", Context.MODE_PRIVATE);
       userId = loginMemberInfo.getString("user_id", "");
       email = loginMemberInfo.getString("email", "");
       forename = loginMemberInfo.getString("forename", "");
       surname = loginMemberInfo.getString("surname", "");
       appId = loginMemberInfo.getString("appID", "");
       // Only the exact value "yes" triggers the Facebook permission revoke on logout; any other
       // value, including the default "no", skips it.
       String fbLogin = loginMemberInfo.getString("fblogin", "no");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own title is cleared; header_topic carries the visible header text.
        getSupportActionBar().setTitle("");

        TextView headerTopic = findViewById(R.id.header_topic);
        ThaiDialogUtils.applyFont(headerTopic, getResources().getString(R.string.scb_font_main_bold), getResources().getDimension(R.dimen.scb_size_h1));
        headerTopic.setTextColor(getResources().getColor(R.color.scb_colorWhite1));

        drawerLayout = findViewById(R.id.drawe_layout);
        navigationView = findViewById(R.id.navigation_view);
        accountDetailView = findViewById(R.id.account_detail_id);
        mailView = findViewById(R.id.mail_id);
        promptPayView = findViewById(R.id.promptpay_id);
        logoutView = findViewById(R.id.logout_id);
        // The back view is only made visible in the variant branch below; clicking it closes the
        // drawer and finishes this activity.
        backToScbView = findViewById(R.id.back_to_scb);
        notificationChatView = findViewById(R.id.notification_chat_iv);

        ThaiDialogUtils.applyFont(accountDetailView, getResources().getString(R.string.scb_font_main), getResources().getDimension(R.dimen.scb_size_h3));
        ThaiDialogUtils.applyFont(mailView, getResources().getString(R.string.scb_font_main), getResources().getDimension(R.dimen.scb_size_h3));
        ThaiDialogUtils.applyFont(promptPayView, getResources().getString(R.string.scb_font_main), getResources().getDimension(R.dimen.scb_size_h3));
        ThaiDialogUtils.applyFont(logoutView, getResources().getString(R.string.scb_font_main), getResources().getDimension(R.dimen.scb_size_h3));

        backToScbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                }
                finish();
            }
        });

        // Variant switch: when main_version_control equals version_kuapp and differs from
        // version_public, the drawer shows the promptPay and back entries, hides logout and
        // prefixes the header with appId. Otherwise the promptPay and back entries are hidden and
        // logout is shown.
        if (!getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_public)) &&
                getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_kuapp)))
        {
            promptPayView.setVisibility(View.VISIBLE);
            backToScbView.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.GONE);
            headerTopic.setText(appId + " " + getResources().getString(R.string.main_header_topic));
        }
        else
        {
            promptPayView.setVisibility(View.GONE);
            backToScbView.setVisibility(View.GONE);
            logoutView.setVisibility(View.VISIBLE);

        }

        tripDetailList = findViewById(R.id.trip_detail_id);
        // Fills the menu with zero counts so it has content before loadProfile returns real
        // counts.
        populateTripMenu(0, 0);

        tripDetailList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int childPosition, long l)
            {
                // Only the child position is checked, not the group index, because the menu has
                // exactly one group. Position 0 opens the member offer list, 1 the member request
                // list; any other position returns without navigating.
                switch (childPosition)
                {
                    case 0:
                        pendingIntent = new Intent(getApplication(), ShowMemberOfferListActivity.class);
                        break;
                    case 1:
                        pendingIntent = new Intent(getApplication(), ShowMemberRequestListActivity.class);
                        break;
                    default:
                        return false;
                }
                startActivity(pendingIntent);
                drawerLayout.closeDrawers();
                // Returning false reports the click as not handled; navigation has already started
                // either way.
                return false;
            }
        });

        drawerToggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout, toolbar,
                R.string.open_drawer, R.string.close_drawer);
        // Registering the toggle as the drawer listener keeps the toolbar icon in step with the
        // drawer's open state; syncState sets the initial icon.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Sent here and again from onResume, which runs right after onCreate; on a fresh start the
        // offer request and the profile request are therefore each sent twice.
        loadOfferData(userId);

        // Set after the toggle is built, so it replaces the click listener the toggle put on the
        // toolbar. The navigation icon therefore opens and closes the right-hand drawer.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        accountDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //change background color
                accountDetailView.setBackgroundColor(getResources().getColor(R.color.colorDarkGray2));
                // Exactly one of the three drawer entries is highlighted; onResume sets all three
                // back to white.
                mailView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                promptPayView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                pendingIntent = new Intent(getApplication(), UserAccountDetailActivity.class);
                startActivity(pendingIntent);
                drawerLayout.closeDrawers();
            }
        });

        mailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //change background color
                accountDetailView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                mailView.setBackgroundColor(getResources().getColor(R.color.colorDarkGray2));
                promptPayView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                pendingIntent = new Intent(getApplication(), ChatMessageListActivity.class);
                startActivity(pendingIntent);
                drawerLayout.closeDrawers();
            }
        });



        // Shows a loading dialog, highlights this entry, then fetches the profile to decide
        // between showing a QR dialog for the stored promptPay value and asking the user to enter
        // one.
        promptPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogHelper.showSuccessDialog(MainActivity.this,
                        "Loading",
                        "Wait For Loading...");

                //change background color
                accountDetailView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                mailView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                promptPayView.setBackgroundColor(getResources().getColor(R.color.colorDarkGray2));

                // Same profile endpoint as loadProfile; it is fetched again here so the decision
                // uses the latest promptPay fields.
                Call<ViewProfileCollectionItemDao> promptpayCallService = ApiClient.getInstance().viewProfileService.viewProfile(userId);
                promptpayCallService.enqueue(new Callback<ViewProfileCollectionItemDao>() {
                    @Override
                    public void onResponse(Call<ViewProfileCollectionItemDao> call, Response<ViewProfileCollectionItemDao> response) {

                        if(response.raw().isSuccessful())
                        {

                            ViewProfileCollectionItemDao data = response.body();
                            String promptpayId = "";

                            // Assumes the response holds at least one item. Type "00" leads to the
                            // insert dialog; "01" shows promptPayMobile, and any other type shows
                            // promptPayIdCard.
                            if(!data.items.get(0).promptPayType.equals("00"))
                            {
                                if(data.items.get(0).promptPayType.equals("01"))
                                {
                                    promptpayId = data.items.get(0).promptPayMobile;

                                }
                                else
                                {
                                    promptpayId = data.items.get(0).promptPayIdCard;
                                }


                                AlertDialog.Builder myBuilder = new AlertDialog.Builder(MainActivity.this);

                                View mView = getLayoutInflater().inflate(R.layout.custom_show_promptpay_dialog, null);

                                myBuilder.setView(mView);

                                WebView wv = mView.findViewById (R.id.qr_code_wv);

                                TextView topicPromptpay = mView.findViewById(R.id.promptpay_topic_tv);
                                TextView detailPromptpay = mView.findViewById(R.id.promptpay_detail_tv);

                                // The QR page is requested from the API base URL in main_url_api
                                // plus the fixed path, with the user's id as the only query
                                // parameter.
                                String fullUrl = getResources().getString(R.string.main_url_api) + "/WebApi_new/myQrPayment" +
                                        "?user_id=" + userId;
                                wv.loadUrl(fullUrl);
                                wv.getSettings().setJavaScriptEnabled(true);
                                // Overview mode together with a wide viewport scales the page to
                                // fit the dialog's width.
                                wv.getSettings().setLoadWithOverviewMode(true);
                                wv.getSettings().setUseWideViewPort(true);
                                wv.setWebViewClient(new WebViewClient(){
                                    @Override
                                    public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error) {
                                        // never load the page over an untrusted connection
                                        handler.cancel();
                                    }
                                });

                                // The QR dialog shows the stored forename and surname from the
                                // preferences, not the names in the profile response.
                                String topicTextPayment = getResources().getString(R.string.promptpay_qr_name_text) + " " + forename + " " + surname;
                                String detailTextPayment = getResources().getString(R.string.promptpay_qr_detail_text) + " " + promptpayId;
                                topicPromptpay.setText(topicTextPayment);
                                detailPromptpay.setText(detailTextPayment);

                                myBuilder.show();

                            }
                            else
                            {

                                // Final so that the button handler below can reach this builder's
                                // dialog.
                                final AlertDialog.Builder myBuilder = new AlertDialog.Builder(MainActivity.this);

                                View mView = getLayoutInflater().inflate(R.layout.custom_insert_promptpay_dialog, null);

                                myBuilder.setView(mView);
                                // show() returns the AlertDialog so it can be dismissed after a
                                // successful update; the builder is not kept.
                                final AlertDialog insertDialog = myBuilder.show();

                                final EditText promptpayDataEditText = mView.findViewById(R.id.promptpay_data_tv);
                                Button addPromptpayBtn = mView.findViewById(R.id.add_promptpay_btn);

                                addPromptpayBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                       // Three outcomes: empty input gives one toast; input of
                                       // exactly 10 or 13 characters is sent to the server; any
                                       // other length gives a different toast. Example: 12
                                       // characters are rejected, 10 are sent. Only the length is
                                       // checked, not the characters.
                                       if(!promptpayDataEditText.getText().toString().equals(""))
                                       {
                                           if(promptpayDataEditText.getText().toString().length() == 13 || promptpayDataEditText.getText().toString().length() == 10)
                                           {
                                               Call<Object> updatePromptpayService = ApiClient.getInstance().updatePromptpayService.find(userId,
                                                       promptpayDataEditText.getText().toString());
                                               updatePromptpayService.enqueue(new Callback<Object>() {
                                                   // A successful HTTP response is reported as complete
                                                   // and closes the insert dialog. An error status shows
                                                   // the error body. Only network failure reaches onFailure.
                                                   @Override
                                                   public void onResponse(Call<Object> call, Response<Object> response) {
                                                       if (!response.isSuccessful()) {
                                                           try {
                                                               // Reading errorBody as a string can throw
                                                               // IOException; in that case only the stack trace is
                                                               // printed and the user sees nothing.
                                                               dialogHelper.showToast(response.errorBody().string());
                                                           } catch (IOException e) {
                                                               e.printStackTrace();
                                                           }
                                                           return;
                                                       }
                                                       dialogHelper.showSuccessDialog(MainActivity.this,
                                                               "Comfirm",
                                                               "Insert Data Complete....");
                                                       // The dialog is dismissed only on success, so after
                                                       // an error the user can edit the value and try
                                                       // again.
                                                       insertDialog.dismiss();

                                                    }

                                                   @Override
                                                   public void onFailure(Call<Object> call, Throwable t) {
                                                       dialogHelper.showToast(t.toString());
                                                   }
                                               });

                                           }
                                           else
                                           {
                                               dialogHelper.showToast(getResources().getString(R.string.promptpay_insert_number_not_equal_alert));
                                           }

                                       }
                                       else
                                       {
                                           dialogHelper.showToast(getResources().getString(R.string.promptpay_insert_number_alert));
                                       }
                                    }
                                });

                            }
                        }
                        else
                        {
                            // Non-2xx profile response: the raw error body is shown as a toast.
                            try {
                                dialogHelper.showToast(response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ViewProfileCollectionItemDao> call, Throwable t) {
                        dialogHelper.showToast(t.toString());

                    }
                });



                // Runs as soon as the request is queued, without waiting for the result; the
                // drawer closes while the loading dialog is showing.
                drawerLayout.closeDrawer(GravityCompat.END);
            }
        });

        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation with the same message string as the back-press dialog.
                final SweetAlertDialog dialog = new SweetAlertDialog(MainActivity.this);
                dialog.setTitleText("");
                dialog.setContentText(getResources().getString(R.string.dialog_message_mian_text));
                dialog.setConfirmText(getResources().getString(R.string.ok_btn_text));
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                        SharedPreferences clearLoginInfo = getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
                        // Removes every key from the "Login" preferences, including the user id
                        // and the fblogin flag; apply() writes them asynchronously.
                        clearLoginInfo.edit().clear().apply();

                        // fbLogin was read before the preferences were cleared, so it still holds
                        // the value from onCreate.
                        if(fbLogin.equals("yes")){
                            AccessToken accessToken = AccessToken.getCurrentAccessToken();
                            if (accessToken != null) {
                                // A DELETE on the Graph API /me/permissions path revokes the
                                // permissions granted to the app; the result goes to
                                // FacebookLogoutCallback, which runs asynchronously after this
                                // activity has finished.
                                new GraphRequest(
                                        AccessToken.getCurrentAccessToken(),
                                        "/me/permissions/",
                                        null,
                                        HttpMethod.DELETE,
                                        new FacebookLogoutCallback(dialogHelper)).executeAsync();
                            }
                        }
                        pendingIntent = new Intent(getApplication(), LoginActivity.class);
                        startActivity(pendingIntent);
                        drawerLayout.closeDrawers();
                        // finish() removes the main screen, so back from LoginActivity does not
                        // return to it.
                        finish();
                    }
                });
                dialog.setCancelText(getResources().getString(R.string.cancel_btn_text));
                dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                    }
                });

                // Same styling as the back-press dialog, applied once the views exist.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface id) {

                        TextView titleText = dialog.findViewById(R.id.title_text);
                        TextView contentText = dialog.findViewById(R.id.content_text);

                        Typeface fontTextBold = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main_bold));
                        float defaultSizeTitleText = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1)/ AppContext.getInstance().context.getResources().getDisplayMetrics().density;

                        titleText.setTypeface(fontTextBold);
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSizeTitleText);
                        titleText.setIncludeFontPadding(false);

                        Typeface fontText = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main));
                        float defaultSizeContentText = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1)/ AppContext.getInstance().context.getResources().getDisplayMetrics().density;

                        contentText.setTypeface(fontText);
                        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSizeContentText);
                        contentText.setIncludeFontPadding(false);

                        Button confirmBtn = dialog.findViewById(R.id.confirm_button);
                        confirmBtn.setTypeface(fontText);
                        confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSizeContentText);
                        confirmBtn.setIncludeFontPadding(false);

                        int colorOkAPI = Build.VERSION.SDK_INT >= 23 ? AppContext.getInstance().context.getColor(R.color.colorPopupOKButton) : Color.parseColor("#B2BB1E");
                        confirmBtn.setBackgroundColor(colorOkAPI);

                        Button cancelBtn = dialog.findViewById(R.id.cancel_button);
                        cancelBtn.setTypeface(fontText);
                        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSizeContentText);
                        cancelBtn.setIncludeFontPadding(false);

                        int colorCancelAPI = Build.VERSION.SDK_INT >= 23 ? AppContext.getInstance().context.getColor(R.color.colorPopupCancelButton) : Color.parseColor("#B2BB1E");
                        cancelBtn.setBackgroundColor(colorCancelAPI);
                    }
                });
                dialog.show();
            }
        });


        // Both floating buttons open the same chooser dialog; one creates an offer, the other a
        // seat request.
        offerSeatButton = findViewById(R.id.floatingActionButtonForOfferSeat);
        offerSeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder myBuilder = new AlertDialog.Builder(MainActivity.this);

                View mView = getLayoutInflater().inflate(R.layout.custom_create_trip_dialog, null);

                myBuilder.setView(mView);

                // The chooser dialog stays open after either choice starts its activity, because
                // neither handler dismisses it.
                Button createOfferButton = mView.findViewById(R.id.create_offer_seat_btn);
                createOfferButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplication(), OfferSeatDetailSectionOneActivity.class);
                        startActivity(intent);
                    }
                });

                Button createRequestButton = mView.findViewById(R.id.create_request_seat_btn);
                createRequestButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplication(), RequestSeatFormActivity.class);
                        startActivity(intent);
                    }
                });

                myBuilder.show();
            }
        });

        // Same dialog as the offer button; only the visibility rules in the DialogCallback methods
        // tell the two buttons apart.
        requestSeatButton = findViewById(R.id.floatingActionButtonForRequestSeat);
        requestSeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder myBuilder = new AlertDialog.Builder(MainActivity.this);

                View mView = getLayoutInflater().inflate(R.layout.custom_create_trip_dialog, null);

                myBuilder.setView(mView);

                Button createOfferButton = mView.findViewById(R.id.create_offer_seat_btn);
                createOfferButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplication(), OfferSeatDetailSectionOneActivity.class);
                        startActivity(intent);
                    }
                });

                Button createRequestButton = mView.findViewById(R.id.create_request_seat_btn);
                createRequestButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplication(), RequestSeatFormActivity.class);
                        startActivity(intent);
                    }
                });

                myBuilder.show();
            }
        });

        // Fetches the drawer data; the result updates the menu, the toggle icon and the chat badge
        // on the main thread.
        loadProfile();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here matches the registration in onResume, so broadcasts sent while the
        // screen is paused are not received.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(userBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(userBroadcastReceiver,
                new IntentFilter("myFunction"));

        // Reloaded on every resume so that counts and flags changed on other screens appear when
        // the user returns.
        loadOfferData(userId);
        loadProfile();
        // Clears the highlight that a drawer click left before it opened another screen.
        accountDetailView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mailView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        promptPayView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    }

    /**
     * Rebuilds the one-group trip menu. A non-zero count adds ":1" as a marker, not the count
     * itself. Example: offerCount 3, reqCount 0 gives the group title with ":1", the first child
     * with ":1" and the second child plain. Both arguments must be non-null, since == 0 unboxes
     * them.
     */
    private void populateTripMenu(Integer offerCount, Integer reqCount)
    {
        groupTitles = new ArrayList<String>();
        childTitles = new HashMap<String, List<String>>();

        if(offerCount==0 && reqCount==0) {
            groupTitles.add(" " + getString(R.string.trip_detail));
        }
        else {
            groupTitles.add(" " + getString(R.string.trip_detail) + ":1");
        }

        List<String> trip_detail = new ArrayList<String>();

        // Child order matters: the click listener in onCreate maps position 0 to offers and 1 to
        // requests.
        trip_detail.add(offerCount==0 ? getString(R.string.sub_menu_1) : (getString(R.string.sub_menu_1)+":1"));
        trip_detail.add(reqCount==0 ? getString(R.string.sub_menu_2) : (getString(R.string.sub_menu_2)+":1"));

        childTitles.put(groupTitles.get(0), trip_detail);

        // A new adapter is created each call rather than updating the old one, so the list shows
        // the new titles right away.
        tripDetailAdapter = new GroupedListAdapter(this, groupTitles, childTitles);
        tripDetailList.setAdapter(tripDetailAdapter);
    }


    private void loadOfferData(String userId)
    {
       // Sends the member offer request for the given user; the callback only acts when the
       // request fails.
       Call<ShowMemberOfferCollectionDao> showOfferDataService = ApiClient.getInstance().showMemberOfferService.offerData(userId);

       showOfferDataService.enqueue(new Callback<ShowMemberOfferCollectionDao>() {
           @Override
           public void onResponse(Call<ShowMemberOfferCollectionDao> call, final Response<ShowMemberOfferCollectionDao> response) {
               // Only a non-2xx status has a visible effect: the error body is shown as a toast. A
               // network failure goes to onFailure instead.
               if(!response.raw().isSuccessful())
               {
                   try {
                       dialogHelper.showToast(response.errorBody().string());
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
               }
           }

           @Override
           public void onFailure(Call<ShowMemberOfferCollectionDao> call, Throwable t) {
               dialogHelper.showToast(t.toString());
           }
       });

    }

    private void loadProfile()
    {
        // Reads the profile and uses its first item for three drawer details; the response must
        // contain at least one item.
        Call<ViewProfileCollectionItemDao> profileDetailService = ApiClient.getInstance().viewProfileService.viewProfile(userId);
        profileDetailService.enqueue(new Callback<ViewProfileCollectionItemDao>() {
            @Override
            public void onResponse(Call<ViewProfileCollectionItemDao> call, Response<ViewProfileCollectionItemDao> response) {

                if(response.raw().isSuccessful())
                {
                    ViewProfileCollectionItemDao data = response.body();

                    // When drawerTextFlag is not 0, the toggle's icon is replaced with a
                    // TextDrawerArrowDrawable and its text is cleared. invalidateSelf redraws the
                    // icon with the new text, and is skipped when the text is already empty.
                    if(!data.items.get(0).drawerTextFlag.equals(0))
                    {
                        TextDrawerArrowDrawable drawerArrow = new TextDrawerArrowDrawable(getSupportActionBar().getThemedContext());
                        drawerToggle.setDrawerArrowDrawable(drawerArrow);
                        if (!Objects.equals(drawerArrow.text, ""))
                        {
                            drawerArrow.text = "";
                            drawerArrow.invalidateSelf();
                        }
                    }

                    // notificationFlag controls the chat badge: any value other than 0 shows it, 0
                    // removes it from the layout.
                    if(!data.items.get(0).notificationFlag.equals(0))
                    {
                        notificationChatView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        notificationChatView.setVisibility(View.GONE);
                    }

                    // The server counts decide which ":1" markers appear. populateTripMenu already
                    // attaches the new adapter, so the next line attaches the same adapter again.
                    populateTripMenu(data.items.get(0).offerCount, data.items.get(0).requestCount);
                    tripDetailList.setAdapter(tripDetailAdapter);

                }
                else
                {
                    try {
                        dialogHelper.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ViewProfileCollectionItemDao> call, Throwable t) {
                dialogHelper.showToast(t.toString());
            }

        });
    }


    public void showPopup (View view)
    {
        // Builds a popup menu from filter_menu, anchored to the passed view.
        PopupMenu popup = new PopupMenu(MainActivity.this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.filter_menu, popup.getMenu());
        popup.show();

        // The listener is attached after show(); this still works because item clicks can only
        // come after the popup is displayed.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.date_filter:
                        // The date filter entry starts a new MainActivity on top of this one;
                        // other entries do nothing.
                        pendingIntent = new Intent(getApplication(), MainActivity.class);
                        startActivity(pendingIntent);
                        break;
                }

                // Returns true for every item, so every click counts as handled, including ones
                // the switch ignores.
                return true;
            }
        });

    }

}
