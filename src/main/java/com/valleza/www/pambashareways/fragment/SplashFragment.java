/*
 * Inflates a splash layout and starts a background thread that waits three seconds. It then passes
 * a fixed SharewayRequestItem built by createSampleItem to LoginHelper.login with the fragment's
 * current context. The remaining lifecycle overrides only call through to Fragment.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.dao.SharewayRequestItem;
import com.valleza.www.pambashareways.manager.LoginHelper;

/*
 * Splash Fragment
 */
public final class SplashFragment extends Fragment {

    public SplashFragment() {
    }

    public static SplashFragment newInstance() {
        SplashFragment fragment = new SplashFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_splash, container, false);
        // An anonymous Thread subclass keeps the delay off the UI thread, so LoginHelper.login is
        // also called from this background thread.
        Thread timerThread = new Thread(){
            public void run(){
                try{
                    // Thread.sleep inherited from the subclass; 3000 ms gives the three-second
                    // splash delay.
                    sleep(3000);
                    SharewayRequestItem tempShareworkRequest = createSampleItem();
                    // getContext() is read after the sleep. If the fragment has been detached by
                    // then, it returns null and login is skipped.
                    Context context = getContext();
                    if (context == null) {
                        return;
                    }
                    LoginHelper.login(context, tempShareworkRequest);
                } catch(InterruptedException e){
                    // An interrupt during the sleep ends the thread here, and login is never
                    // called.
                    e.printStackTrace();
                }
            }
        };
        // A new timer starts every time onCreateView runs, so each view creation leads to its own
        // delayed login call.
        timerThread.start();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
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
     * Static, so it needs no fragment instance. It returns a new item on each call, with every
     * listed field set to the same fixed strings.
     */
    public static SharewayRequestItem createSampleItem(){
        SharewayRequestItem sampleItem = new SharewayRequestItem();
        sampleItem.studentCode = "123456789";
        sampleItem.firstNameTh = "สมชาย";
        sampleItem.lastNameTh = "ใจดี";
        sampleItem.firstNameEn = "Test";
        sampleItem.lastNameEn = "Data";
        sampleItem.facultyNameTh = "คอมพิวเตอร์ธุรกิจ";
        sampleItem.facultyNameEn = "Bissness infomation Thecnology";
        sampleItem.profileImageUrl ="https://app.example/images/userPic/female_logo.png?134916";
        sampleItem.gender = "M";
        sampleItem.isSharewayAccepted = "Y";
        sampleItem.deviceId = "1";
        sampleItem.appId = "CMU";
        sampleItem.funcCode = "1";
        sampleItem.userToken = "1";
        sampleItem.xAuthorization = "1";

        sampleItem.appLanguage = "TH";
        sampleItem.requestTime = "1";
        sampleItem.pushAndroid = "hcjanklghfbmkjvmad;lgkls;GMJJKDL;FEWf";
        return sampleItem;
    }
}
