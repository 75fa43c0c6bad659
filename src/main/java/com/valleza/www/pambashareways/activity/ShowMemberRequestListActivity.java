/*
 * Screen that hosts MemberRequestListFragment below a toolbar with a styled header and a back
 * arrow. While it is in the foreground, it receives local broadcasts with action "myFunction" and
 * shows each one as a confirm dialog using the broadcast's title and message extras. uiHelper is
 * created in onCreate, which runs before onResume registers the receiver, so it is ready for every
 * broadcast. The back key and the toolbar arrow both start MainActivity.
 */
package com.valleza.www.pambashareways.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.fragment.MemberRequestListFragment;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowMemberRequestListActivity extends BaseActivity {

    private TextView headerTopic;
    private ThaiDialogUtils uiHelper;

    Toolbar toolbar;

    /**
     * Active only between onResume and onPause, so broadcasts sent while another screen is in
     * front are not handled here.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() { //Detect case app is running
        @Override
        public void onReceive(Context context, Intent intent) {
            String title_receive = intent.getStringExtra("title");
            String msg = intent.getStringExtra("message");

            Intent next = new Intent(getApplication(), MainActivity.class);
            Intent intent_onClick_Ok = new Intent(getApplication(), MainActivity.class);

            // The dialog receives the two label strings and the MainActivity intent; a missing
            // "title" or "message" extra is null and is passed on as it is.
            uiHelper.showConfirmDialog(ShowMemberRequestListActivity.this
                    ,title_receive
                    ,msg
                    ,"แสดง"
                    ,"ปิด"
                    ,next);
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy needs the wrapped context so that inflated views pick up fontPath fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // super is skipped, so this activity stays in the task; MainActivity is started on top of
        // it.
        startActivity(new Intent(ShowMemberRequestListActivity.this.getApplication(), MainActivity.class)); //Redirect to Homepage
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_include_main);

        applyDefaultFont();

        // The fragment is added only on first creation, because the FragmentManager restores it
        // after a configuration change and a second add would duplicate it.
        if (savedInstanceState == null) {

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, MemberRequestListFragment.newInstance())
                    .commit();
        }

        uiHelper = new ThaiDialogUtils();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true); //for back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //for back button
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_white); //for back button
        // The title is cleared so the header_topic view below is the only heading.
        getSupportActionBar().setTitle("");

        headerTopic = findViewById(R.id.header_topic);
        ThaiDialogUtils.applyFont(headerTopic
                ,getResources().getString(R.string.scb_font_main_bold)
                ,getResources().getDimension(R.dimen.scb_size_h1));

        headerTopic.setTextColor(getResources().getColor(R.color.scb_colorWhite1));
        headerTopic.setText(getResources().getString(R.string.show_member_request_list_header_topic));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                Intent homeIntent = new Intent(getApplication(), MainActivity.class);
                // CLEAR_TOP finishes everything above an existing MainActivity in the task, this
                // screen included; unhandled ids go to super.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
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
        LocalBroadcastManager.getInstance(ShowMemberRequestListActivity.this)
                .registerReceiver(messageReceiver, new IntentFilter("myFunction"));
    }
}
