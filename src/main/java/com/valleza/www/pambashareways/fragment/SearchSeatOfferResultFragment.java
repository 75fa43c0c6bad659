/*
 * Shows the seat offers that match a member ID and a trip date, which it reads from the hosting
 * activity's intent and fetches with an asynchronous search call. onCreateView wires the views,
 * reads the two extras once and starts the first load. Pull to refresh repeats the same search
 * with the same captured values. A successful search that has items is stored in the shared
 * AppState singleton, and the row click handler reads that collection by position to open the
 * offer detail screen. The search icon and background, the floating button's dialog and a contact
 * button lead away to other screens.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.OfferDetailActivity;
import com.valleza.www.pambashareways.activity.OfferSeatDetailSectionOneActivity;
import com.valleza.www.pambashareways.activity.RequestSeatFormActivity;
import com.valleza.www.pambashareways.activity.SearchSeatOfferActivity;
import com.valleza.www.pambashareways.adapter.SearchResultAdapter;
import com.valleza.www.pambashareways.dao.SearchOfferCollectionDao;
import com.valleza.www.pambashareways.dao.SearchOfferItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.manager.AppState;
import com.valleza.www.pambashareways.third_party.ContactHelper;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SearchSeatOfferResultFragment extends Fragment {
    private ListView resultList;
    private SearchResultAdapter resultAdapter;
    private ThaiDialogUtils utils;

    private TextView notFoundText;
    private Button requestSeatButton;

    /**
     * Arguments start empty, because the values this fragment needs come from the host activity's
     * intent and not from this bundle.
     */
    public static SearchSeatOfferResultFragment newInstance() {
        SearchSeatOfferResultFragment fragment = new SearchSeatOfferResultFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_seat_offer_result_scb, container, false);
        utils = new ThaiDialogUtils();
        ImageView searchBg = rootView.findViewById(R.id.search_bg);
        ImageView searchIcon = rootView.findViewById(R.id.search_icon);
        notFoundText = rootView.findViewById(R.id.not_found_trip_textview);
        requestSeatButton = rootView.findViewById(R.id.request_seat_btn);

        resultList = rootView.findViewById(R.id.listView);
        // One adapter instance is reused across loads, and it is attached to the list only after
        // the first search that returns items.
        resultAdapter = new SearchResultAdapter();

        resultList.setOnItemClickListener(itemClickListener);
        searchBg.setOnClickListener(searchBgClickListener);
        searchIcon.setOnClickListener(searchIconClickListener);

        // Both extras fall back to empty strings when their keys are missing, but getExtras
        // returns null when the intent carries no extras at all, so the host must start this
        // screen with extras.
        Bundle bundleFromActivity = getActivity().getIntent().getExtras();
        final String memberUserId = bundleFromActivity.getString("memberUserID", "");
        final String selectTripDate = bundleFromActivity.getString("selectTripDate", "");
        // swipeRefresh has to be assigned here, before the first load further down, because both
        // search callbacks call setRefreshing on it.
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The final locals captured here make each refresh repeat the original search, so
                // searching for a different member or date needs a new screen.
                loadSearchResults(memberUserId, selectTripDate);
            }
        });

        // The scroll listener is created but never attached to the list
        new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                swipeRefresh.setEnabled(firstVisibleItem == 0);
            }
        };
        ThaiDialogUtils.applyFont(
                notFoundText,
                getResources().getString(R.string.scb_font_main_bold),
                getResources().getDimension(R.dimen.scb_size_h2));
        FloatingActionButton fab =
                rootView.findViewById(R.id.floatingActionButtonForOfferSeat);
        // Each tap builds and shows a new dialog from custom_create_trip_dialog, and its two
        // buttons open the offer-seat form and the request-seat form.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builderOnStart = new AlertDialog.Builder(getContext());
                View viewForm = getLayoutInflater().inflate(R.layout.custom_create_trip_dialog, null);
                builderOnStart.setView(viewForm);

                Button create_offer_seat_btn = viewForm.findViewById(R.id.create_offer_seat_btn);
                create_offer_seat_btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), OfferSeatDetailSectionOneActivity.class);
                        startActivity(intent);
                    }
                });

                Button create_request_seat_btn = viewForm.findViewById(R.id.create_request_seat_btn);
                create_request_seat_btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), RequestSeatFormActivity.class);
                        startActivity(intent);
                    }
                });
                builderOnStart.show();
            }
        });

        ImageButton scbPayBtn = rootView.findViewById(R.id.scb_pay_btn);
        scbPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactHelper helper = new ContactHelper();
                helper.open(getContext());
            }
        });
        // The button stays visible only when main_version_control equals version_kuapp and differs
        // from version_public. A value equal to version_public gives GONE through the first
        // branch, and any other value that is not version_kuapp gives GONE through the second.
        int visible = View.VISIBLE;
        if (getResources().getString(R.string.main_version_control).equals(
                getResources().getString(R.string.version_public))) {
            visible = View.GONE;
        } else if (!getResources().getString(R.string.main_version_control).equals(
                getResources().getString(R.string.version_kuapp))) {
            visible = View.GONE;
        }

        scbPayBtn.setVisibility(visible);

        // The loading dialog is shown once, before the first search, and later refreshes show only
        // the swipe indicator.
        utils.showSuccessDialog(getActivity(), "Loading", "Wait For Loading...");
        loadSearchResults(memberUserId, selectTripDate);

        return rootView;
    }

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

    /**
     * Reads the tapped row from the shared AppState search result by its position, and the size
     * check skips any position beyond that collection.
     */
    final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(position < AppState.getInstance().searchOffers.items.size()) {
                SearchOfferItemDao item = AppState.getInstance().searchOffers.items.get(position);
                Intent intent = new Intent(getContext(), OfferDetailActivity.class);
                // The trip ID is passed to the detail screen as a string under the tripID extra.
                intent.putExtra("tripID", item.id.toString());
                startActivity(intent);
            }
        }
    };

    /**
     * Both the search background and the search icon open the search form screen, so either one
     * starts a new search.
     */
    final View.OnClickListener searchBgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), SearchSeatOfferActivity.class);
            startActivity(intent);
        }
    };

    final View.OnClickListener searchIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), SearchSeatOfferActivity.class);
            startActivity(intent);
        }
    };

    SwipeRefreshLayout swipeRefresh;


    /**
     * Runs the search asynchronously, and on Android Retrofit delivers both callbacks on the main
     * thread, so they can change views directly. Every outcome first stops the refresh spinner.
     */
    void loadSearchResults(String requestMemberUserID, String requestSelectTripDate) {
        ApiClient.getInstance().searchOfferService.search(requestMemberUserID, requestSelectTripDate)
                .enqueue(new Callback<SearchOfferCollectionDao>() {
                    @Override
                    public void onResponse(Call<SearchOfferCollectionDao> call, Response<SearchOfferCollectionDao> response) {
                        swipeRefresh.setRefreshing(false);
                        // raw().isSuccessful() is true only for HTTP 2xx codes, and for any other
                        // code the error body's text is shown as a toast.
                        if (response.raw().isSuccessful()) {
                            SearchOfferCollectionDao result = response.body();
                            // A 2xx reply can still report failure through its status field, and
                            // any value other than the exact string success is shown the same way
                            // as an empty result.
                            if (result.status.equals("success")) {

                                // Only a non-empty result replaces AppState.searchOffers, so an
                                // empty search or a failed search leaves the earlier collection in
                                // place.
                                if (result.items.size() > 0) {
                                    resultList.setVisibility(View.VISIBLE);
                                    // The adapter is attached here and not in onCreateView, so the
                                    // list has no rows until a search returns items.
                                    // notifyDataSetChanged then redraws the list after the shared
                                    // result has been swapped.
                                    resultList.setAdapter(resultAdapter);
                                    AppState.getInstance().searchOffers = result;
                                    resultAdapter.notifyDataSetChanged();
                                } else {
                                    resultList.setVisibility(View.GONE);
                                    notFoundText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                resultList.setVisibility(View.GONE);
                                notFoundText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            try {
                                // Reading the error body can throw IOException, and in that case
                                // only a stack trace is printed and no message reaches the user.
                                ThaiDialogUtils.showToast(response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchOfferCollectionDao> call, Throwable t) {
                        swipeRefresh.setRefreshing(false);
                        // Network errors and failures to turn the reply into the result type
                        // arrive here, and the throwable's text is shown as a toast.
                        ThaiDialogUtils.showToast(t.toString());
                    }
                });
    }
}
