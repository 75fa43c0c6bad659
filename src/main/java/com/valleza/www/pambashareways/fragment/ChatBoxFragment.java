/*
 * Shows one chat conversation in a WebView. When the view is created, it shows a loading dialog
 * and takes the contact from the hosting activity's intent extras. It takes the signed-in user id
 * from the "Login" preferences, then loads the server's chat page for that pair of users with
 * JavaScript enabled.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

public final class ChatBoxFragment extends Fragment {
    private ThaiDialogUtils helper;

    /**
     * The arguments bundle is left empty, because every input comes from the activity intent and
     * the preferences.
     */
    public static ChatBoxFragment newInstance() {
        ChatBoxFragment fragment = new ChatBoxFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_chat_box, container, false);

        helper = new ThaiDialogUtils();
        helper.showSuccessDialog(getActivity(), "Loading", "Wait For Loading...");

        // Reads the extras of the intent that started the hosting activity, not this fragment's
        // arguments. A missing contactEmail key gives an empty string.
        Bundle bundle = getActivity().getIntent().getExtras();
        String contactEmail = bundle.getString("contactEmail","");

        SharedPreferences preferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        String userId = preferences.getString("user_id", "");
        String userName = preferences.getString("email", "");

        String chatUrl = getResources().getString(R.string.main_url_api)+"/ChatWV/message?userFrom="+userId+"&userTo="+contactEmail;

        WebView testWebView = rootView.findViewById(R.id.chat_box_webview);
        testWebView.loadUrl(chatUrl);
        testWebView.getSettings().setJavaScriptEnabled(true);
        testWebView.getSettings().setLoadWithOverviewMode(true);
        testWebView.getSettings().setUseWideViewPort(true);

        testWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Never load a page whose certificate failed validation
                handler.cancel();
            }
        });

        return rootView;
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
