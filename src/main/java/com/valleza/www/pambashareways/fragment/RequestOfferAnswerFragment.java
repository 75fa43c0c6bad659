/*
 * Shows one trip's summary, taken from the hosting activity's intent extras, above a list of
 * request and offer answers for that trip fetched from a remote service. onCreateView reads the
 * login preferences and the extras, fills the header text views, sets up the list adapter and
 * swipe layout, and then starts a load. Pull-to-refresh and onResume also call loadRequestOffers.
 * Each load enqueues an asynchronous Retrofit call keyed by tripId. Its callback either stores the
 * result in the shared RequestOfferCache singleton or clears it, and then notifies the adapter.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.adapter.RequestOfferAnswerAdapter;
import com.valleza.www.pambashareways.dao.RequestOfferAnswerCollectionItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.manager.RequestOfferCache;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public final class RequestOfferAnswerFragment
extends Fragment {
    /**
     * Created in onCreateView and notified from the network callback after the cached answer
     * changes, so loadRequestOffers relies on onCreateView having run first.
     */
    private RequestOfferAnswerAdapter adapter;
    private String email;
    private ListView listView;
    /**
     * Both network callbacks stop this layout's spinner, so a refresh ends whether the request
     * succeeds or fails.
     */
    SwipeRefreshLayout refreshLayout;
    private ThaiDialogUtils uiHelper;
    /**
     * Read from the "Login" preferences in onCreateView, defaulting to an empty string when the
     * key is absent.
     */
    private String userId;

    /**
     * Taken from the "tripID" extra and sent as the only argument of the service call; it is an
     * empty string if the extra is missing.
     */
    private String tripId;
    private String tripFrom;
    private String tripTo;
    private String tripPrice;
    private String tripGoDate;
    private String tripRemainSeat;
    private String tripCarType;

    /**
     * The arguments bundle stays empty because the trip data is read from the activity's intent,
     * not from fragment arguments.
     */
    public static RequestOfferAnswerFragment newInstance() {
        RequestOfferAnswerFragment requestOfferAnswerFragment = new RequestOfferAnswerFragment();
        Bundle bundle = new Bundle();
        requestOfferAnswerFragment.setArguments(bundle);
        return requestOfferAnswerFragment;
    }

    /**
     * Runs asynchronously, so the list updates only when the callback below fires on a later pass.
     */
    public final void loadRequestOffers() {
        ApiClient.getInstance().requestOfferAnswerService.showRequestOffer(this.tripId).enqueue(new Callback<RequestOfferAnswerCollectionItemDao>(){

            public final void onResponse(Call<RequestOfferAnswerCollectionItemDao> call, Response<RequestOfferAnswerCollectionItemDao> response) {
                RequestOfferAnswerFragment.this.refreshLayout.setRefreshing(false);
                // Only a 2xx HTTP status enters this branch; any other status falls through to the
                // error-body toast below.
                if (response.raw().isSuccessful()) {
                    RequestOfferAnswerCollectionItemDao answer = response.body();
                    // Any status other than exactly "success" takes the else branch, which clears
                    // the cache and warns the user.
                    if (answer.status.toString().equals("success")) {
                        RequestOfferCache.getInstance().requestOfferAnswerItemDao = answer;
                        RequestOfferAnswerFragment.this.adapter.notifyDataSetChanged();
                        return;
                    } else {
                        // Clearing the cache before notifying lets the list drop answers left over
                        // from an earlier trip or load.
                        RequestOfferCache.getInstance().requestOfferAnswerItemDao = null;
                        RequestOfferAnswerFragment.this.adapter.notifyDataSetChanged();
                        // The response can arrive after the fragment is detached, and getActivity
                        // and getResources need an attached fragment, so the warning is skipped in
                        // that case.
                        if (!RequestOfferAnswerFragment.this.isAdded()) {
                            return;
                        }
                        ThaiDialogUtils dialogUtils = RequestOfferAnswerFragment.this.uiHelper;
                        FragmentActivity fragmentActivity = RequestOfferAnswerFragment.this.getActivity();
                        String message = RequestOfferAnswerFragment.this.getResources().getString(R.string.offer_seat_list_not_found_text);
                        dialogUtils.showWarningDialog(fragmentActivity, "", message);
                        return;
                    }
                }
                // Reading the error body can throw IOException; that case is only logged, and no
                // message reaches the user.
                try {
                    ThaiDialogUtils.showToast(response.errorBody().string());
                    return;
                }
                catch (IOException exception) {
                    exception.printStackTrace();
                    return;
                }
            }

            // Called for transport or conversion errors rather than HTTP error codes, and the
            // exception text is shown as a toast.
            public final void onFailure(Call<RequestOfferAnswerCollectionItemDao> call, Throwable throwable) {
                RequestOfferAnswerFragment.this.refreshLayout.setRefreshing(false);
                ThaiDialogUtils.showToast(throwable.toString());
            }
        });
    }

    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_show_request_offer_answer_scb, viewGroup, false);
        this.uiHelper = new ThaiDialogUtils();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("Login", 0);
        this.userId = sharedPreferences.getString("user_id", "");
        this.email = sharedPreferences.getString("email", "");
        // Each trip field falls back to an empty string, so a missing extra shows a blank header
        // cell.
        Bundle extras = this.getActivity().getIntent().getExtras();
        this.tripId = extras.getString("tripID", "");
        this.tripFrom = extras.getString("tripFrom", "");
        this.tripTo = extras.getString("tripTo", "");
        this.tripPrice = extras.getString("tripPrice", "");
        this.tripGoDate = extras.getString("tripGoDate", "");
        this.tripRemainSeat = extras.getString("tripRemainSeat", "");
        this.tripCarType = extras.getString("tripCarType", "");
        TextView startTextView = view.findViewById(R.id.start_cell_textview);
        TextView endTextView = view.findViewById(R.id.end_cell_textview);
        TextView priceTextView = view.findViewById(R.id.price_tv);
        TextView dateTextView = view.findViewById(R.id.trip_date_textview);
        TextView seatTextView = view.findViewById(R.id.trip_seat_textview);
        TextView carTypeTextView = view.findViewById(R.id.car_type_select_tv);
        // Only the price gets the custom font and size, and turning off font padding removes the
        // extra space above and below the larger glyphs.
        ThaiDialogUtils.applyFont(priceTextView, this.getResources().getString(R.string.scb_font_main_light), this.getResources().getDimension(R.dimen.scb_size_for_price));
        priceTextView.setIncludeFontPadding(false);
        startTextView.setText(this.tripFrom);
        endTextView.setText(this.tripTo);
        priceTextView.setText(this.tripPrice);
        dateTextView.setText(this.tripGoDate);
        seatTextView.setText(this.tripRemainSeat);
        carTypeTextView.setText(this.tripCarType);
        this.listView = view.findViewById(R.id.listView);
        this.adapter = new RequestOfferAnswerAdapter();
        this.listView.setAdapter(this.adapter);
        this.refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // A swipe re-runs the same load, and its callback clears the spinner.
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            public final void onRefresh() {
                RequestOfferAnswerFragment.this.loadRequestOffers();
            }
        });
        // Enables swipe-to-refresh only when the list's first visible row is index 0; for example,
        // firstVisibleItem 3 disables it, so an upward scroll is not read as a refresh.
        new AbsListView.OnScrollListener(){

            public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                RequestOfferAnswerFragment requestOfferAnswerFragment = RequestOfferAnswerFragment.this;
                boolean atTop = firstVisibleItem == 0;
                requestOfferAnswerFragment.refreshLayout.setEnabled(atTop);
            }

            public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }
        };
        // Shown before the first load is enqueued.
        this.uiHelper.showSuccessDialog(this.getActivity(), "Loading", "Wait For Loading...");
        this.loadRequestOffers();
        return view;
    }

    /**
     * Loads again each time the fragment resumes, so the list reflects answers that arrived while
     * it was in the background.
     */
    public final void onResume() {
        super.onResume();
        this.loadRequestOffers();
    }

    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    public final void onStart() {
        super.onStart();
    }

    public final void onStop() {
        super.onStop();
    }

}
