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
        OfferMapFragment localOfferMapFragment = new OfferMapFragment();
        localOfferMapFragment.setArguments(new Bundle());
        return localOfferMapFragment;
    }

    public final void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
    }

    /**
     * The loading dialog is shown here but is never dismissed in this fragment.
     */
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View localView = paramLayoutInflater.inflate(R.layout.fragment_offer_map, paramViewGroup, false);
        progressDialog = new ThaiDialogUtils();
        progressDialog.showSuccessDialog(getActivity(), "Loading", "Wait For Loading...");
        // Throws if the activity was started with no extras at all. A missing key falls back to
        // the default URL.
        String str= getActivity().getIntent().getExtras().getString("offerUrl", "https://app.example/");
        WebView webView = (WebView) localView.findViewById(R.id.map_webview);
        // JavaScript is enabled after loadUrl. Settings applied after the load starts may not
        // affect that first page.
        webView.loadUrl(str);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The client that cancels on SSL errors is set after loadUrl, so an SSL error before this
        // line is not handled by it.
        webView.setWebViewClient(new OfferMapFragment$1(this));
        return localView;
    }

    public final void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
    }

    public final void onStart() {
        super.onStart();
    }

    public final void onStop() {
        super.onStop();
    }
}
