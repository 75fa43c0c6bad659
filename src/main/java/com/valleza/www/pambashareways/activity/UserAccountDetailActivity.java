/*
 * Shows UserAccountDetailFragment below a toolbar with a header, a back arrow and an edit button.
 * The edit button reads the stored "user_id" from the "Login" preferences and opens
 * EditUserAccountProfileAllActivity with a profile URL built from it. While the screen is in
 * front, local broadcasts with action "myFunction" become confirm dialogs from their title and
 * message extras; uiHelper is created in onCreate, before onResume registers the receiver. Unlike
 * the list screens, the toolbar arrow finishes this activity, returning to whatever screen is
 * below it.
 */
package com.valleza.www.pambashareways.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.fragment.UserAccountDetailFragment;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class UserAccountDetailActivity extends BaseActivity {

    private TextView headerTopic;
    private ThaiDialogUtils uiHelper;

    Toolbar toolbar;

    /**
     * Registered in onResume and unregistered in onPause, so only broadcasts sent while this
     * screen is in front are shown.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() { //Detect case app is running
        @Override
        public void onReceive(Context context, Intent intent) {

            String title_receive = intent.getStringExtra("title");
            String msg = intent.getStringExtra("message");

            Intent next = new Intent(getApplication(), MainActivity.class);
            Intent intent_onClick_Ok = new Intent(getApplication(), MainActivity.class);

            // The dialog gets the two label strings and the MainActivity intent; missing extras
            // arrive as null and are handed on unchanged.
            uiHelper.showConfirmDialog(UserAccountDetailActivity.this
                    ,title_receive
                    ,msg
                    ,"แสดง"
                    ,"ปิด"
                    ,next);

        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context lets Calligraphy apply fontPath fonts to views inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_main);

        applyDefaultFont();

        // Only on first creation; a recreated activity gets the fragment back from the
        // FragmentManager, so adding it again would duplicate it.
        if (savedInstanceState == null) {

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, UserAccountDetailFragment.newInstance())
                    .commit();
        }

        uiHelper = new ThaiDialogUtils();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true); //for back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //for back button
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white); //for back button
        // Cleared so the header_topic text below is the only heading.
        getSupportActionBar().setTitle("");

        headerTopic = findViewById(R.id.header_topic);
        ThaiDialogUtils.applyFont(headerTopic
                ,getResources().getString(R.string.scb_font_main_bold)
                ,getResources().getDimension(R.dimen.scb_size_h1));

        headerTopic.setTextColor(getResources().getColor(R.color.scb_colorWhite1));
        headerTopic.setText(getResources().getString(R.string.user_account_detail_header_topic));

        // right_btn is part of the shared toolbar layout; it is made visible and given the edit
        // label here.
        TextView rightBtn = findViewById(R.id.right_btn);
        ThaiDialogUtils.applyFont(rightBtn
                ,getResources().getString(R.string.scb_font_main_bold)
                ,getResources().getDimension(R.dimen.scb_size_h2));
        rightBtn.setTextColor(getResources().getColor(R.color.scb_colorWhite1));
        rightBtn.setText(getResources().getString(R.string.edit_profile_text));
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The stored value is read at click time, so an id saved after this screen opened
                // is still used.
                SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
                // An absent key gives "", which leaves the URL's userEmail parameter empty.
                String memberEmail = sharedPreferences.getString("user_id", "");

                Intent intent = new Intent(UserAccountDetailActivity.this, EditUserAccountProfileAllActivity.class);
                // The id is appended as it is; for a stored id "u1" the URL is the main_url_api
                // value followed by "/profileWebview/viewProfile?userEmail=u1".
                intent.putExtra("url",getResources().getString(R.string.main_url_api) + "/profileWebview/viewProfile?userEmail="+memberEmail);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // finish() pops this screen off the task instead of starting MainActivity; other
                // menu ids go to super.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(UserAccountDetailActivity.this)
                .registerReceiver(messageReceiver, new IntentFilter("myFunction"));
    }
}
