/*
 * Shows an offer page in a web view. A loading dialog opens first, then the URL passed in the
 * hosting activity's intent is loaded with JavaScript enabled and the page scaled to fit its
 * overview width. The web view client is given this fragment, so page events can reach it.
 */
package com.valleza.www.pambashareways.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

public final class OfferMapFragment extends Fragment {
    private ThaiDialogUtils progressDialog;

    public static OfferMapFragment newInstance() {
        OfferMapFragment fragment = new OfferMapFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_offer_map, container, false);
        progressDialog = new ThaiDialogUtils();
        // The loading dialog opens before any page request starts and is kept in progressDialog
        // rather than a local variable.
        progressDialog.showSuccessDialog(getActivity(), "Loading", "Wait For Loading...");
        // The intent extra offerUrl names the page; when that key is absent, the fixed fallback
        // address is used instead.
        String offerUrl= getActivity().getIntent().getExtras().getString("offerUrl", "https://app.example/");
        WebView webView = rootView.findViewById(R.id.map_webview);
        webView.loadUrl(offerUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new OfferMapWebViewClient(this));
        return rootView;
    }

    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public final void onStart() {
        super.onStart();
    }

    public final void onStop() {
        super.onStop();
    }
}
