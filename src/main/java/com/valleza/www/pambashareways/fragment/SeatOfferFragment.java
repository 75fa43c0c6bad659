/*
 * Lists seat offers for the logged-in user, either as a plain list or, through a sort spinner, by
 * distance from the device's last known network location. The user ID comes from the Login shared
 * preferences in onCreateView and is passed to both server calls. Each load stores its result in
 * its own shared cache singleton and installs a fresh adapter of the matching kind on the one
 * ListView, so the row click handler has to tell the two item types apart. The plain list is
 * loaded on creation, on every resume, on pull to refresh and when the spinner selects any
 * position other than 1.
 */
package com.valleza.www.pambashareways.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.OfferDetailActivity;
import com.valleza.www.pambashareways.activity.SearchSeatOfferActivity;
import com.valleza.www.pambashareways.adapter.OfferListAdapter;
import com.valleza.www.pambashareways.adapter.OfferListByDistanceAdapter;
import com.valleza.www.pambashareways.dao.OfferListByDistanceCollectionItemDao;
import com.valleza.www.pambashareways.dao.OfferListByDistanceItemDao;
import com.valleza.www.pambashareways.dao.OfferListCollectionItemDao;
import com.valleza.www.pambashareways.dao.OfferListItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.manager.OfferListByDistanceCache;
import com.valleza.www.pambashareways.manager.OfferListCache;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SeatOfferFragment extends Fragment {
    ListView offerList;
    private OfferListAdapter offerListAdapter;
    ThaiDialogUtils utils;
    SwipeRefreshLayout swipeRefresh;
    private Spinner sortTypeSpinner;
    LocationManager locationManager;
    OfferListByDistanceAdapter distanceAdapter;
    String userId;
    private String email;
    /**
     * The coordinates are kept as strings, start empty and are updated only when a location fix
     * exists.
     */
    String latitude = "";
    String longitude = "";

    /**
     * Positions at or past the size of the list shown (plain or near me) are ignored. The list can
     * be replaced by a reload between drawing and clicking.
     */
    final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < parent.getCount()) {
                Object item = parent.getItemAtPosition(position);
                Intent intent = new Intent(getContext(), OfferDetailActivity.class);
                // Which DAO type arrives here depends on which adapter was installed last, and any
                // item that is not an OfferListItemDao is cast to the distance type.
                intent.putExtra("tripID", item instanceof OfferListItemDao ? ((OfferListItemDao) item).id : ((OfferListByDistanceItemDao) item).id);
                startActivity(intent);
            }
        }
    };

    /**
     * The search background and the search icon both open the same search screen.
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

    public static SeatOfferFragment newInstance() {
        SeatOfferFragment fragment = new SeatOfferFragment();
        // Arguments stay empty, because this fragment reads its user from shared preferences
        // instead.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Package-private so that the refresh and spinner handlers can call it, and each call shows
     * the loading dialog and then fetches the offers for userId.
     */
    void loadOfferList() {
        utils.showSuccessDialog(getActivity(), "Loading", "Wait For Loading...");
        ApiClient.getInstance().offerListService.offerList(userId)
                .enqueue(new Callback<OfferListCollectionItemDao>() {
                    @Override
                    public void onResponse(Call<OfferListCollectionItemDao> call, Response<OfferListCollectionItemDao> response) {
                        swipeRefresh.setRefreshing(false);
                        // Only HTTP 2xx replies reach the cache, while other codes show the error
                        // body as a toast and keep the current adapter.
                        if (response.raw().isSuccessful()) {
                            OfferListCollectionItemDao result = response.body();
                            // The result is stored in the shared cache before a new adapter is
                            // built and attached, and that adapter replaces whichever one the list
                            // showed before, plain or distance.
                            OfferListCache.getInstance().offerListItemDao = result;
                            offerListAdapter = new OfferListAdapter();
                            offerList.setAdapter(offerListAdapter);
                            offerListAdapter.notifyDataSetChanged();
                        } else {
                            try {
                                ThaiDialogUtils.showToast(response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OfferListCollectionItemDao> call, Throwable t) {
                        swipeRefresh.setRefreshing(false);
                        ThaiDialogUtils.showToast(t.toString());
                    }
                });
    }

    /**
     * Needs location permission and a cached network fix, and without either one it returns after
     * showing the loading dialog and sends no server call, so the list keeps the adapter it
     * already had.
     */
    private void loadOfferListByDistance() {
        utils.showSuccessDialog(getActivity(), "Loading", "Wait For Loading...");
        Context context = getContext();
        // Location permission is requested when neither fine nor coarse access is granted
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            FragmentActivity activity = getActivity();
            // Only fine location is requested, with request code 1, and this method returns at
            // once without loading, because the grant arrives later through the permission
            // callback.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        // Uses the network provider's last known fix and does not ask for a new one, and a null
        // result means no fix is cached, so no request is sent.
        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (lastKnownLocation != null) {
            // String.valueOf keeps the full text of the double, so a latitude of 13.7563 is sent
            // as "13.7563".
            latitude = String.valueOf(lastKnownLocation.getLatitude());
            longitude = String.valueOf(lastKnownLocation.getLongitude());
            ApiClient.getInstance().offerListByDistanceService.list(latitude, longitude, userId)
                    .enqueue(new Callback<OfferListByDistanceCollectionItemDao>() {
                        @Override
                        public void onResponse(Call<OfferListByDistanceCollectionItemDao> call,
                                Response<OfferListByDistanceCollectionItemDao> response) {
                            // Both callbacks stop the refresh spinner first, even though pulling
                            // to refresh reaches only loadOfferList.
                            swipeRefresh.setRefreshing(false);
                            if (response.raw().isSuccessful()) {
                                OfferListByDistanceCollectionItemDao result = response.body();
                                OfferListByDistanceCache.getInstance().offerListByDistanceItemDao = result;
                                // The distance results go into their own shared manager and
                                // adapter, which the click listener reads while it is shown.
                                distanceAdapter = new OfferListByDistanceAdapter();
                                offerList.setAdapter(distanceAdapter);
                                distanceAdapter.notifyDataSetChanged();
                            } else {
                                try {
                                    ThaiDialogUtils.showToast(response.errorBody().string());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<OfferListByDistanceCollectionItemDao> call, Throwable t) {
                            swipeRefresh.setRefreshing(false);
                            ThaiDialogUtils.showToast(t.toString());
                        }
                    });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_seat_offer, container, false);
        utils = new ThaiDialogUtils();
        // locationManager must be set here, before the spinner can start the distance load that
        // reads it.
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        ImageView searchBg = rootView.findViewById(R.id.search_bg);
        ImageView searchIcon = rootView.findViewById(R.id.search_icon);
        sortTypeSpinner = rootView.findViewById(R.id.sort_type_sp);
        offerList = rootView.findViewById(R.id.listView);
        // The user ID is read again each time the view is created, and it falls back to an empty
        // string when nothing is stored under user_id.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("user_id", "");
        email = sharedPreferences.getString("email", "");
        offerList.setOnItemClickListener(itemClickListener);
        searchBg.setOnClickListener(searchBgClickListener);
        searchIcon.setOnClickListener(searchIconClickListener);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        // Pull to refresh always reloads the plain list, whatever sort the spinner shows.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOfferList();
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

        // Both overrides style their rows the same way. getDropDownView calls super.getView, so
        // the dropdown rows use simple_list_item_1 and not the dropdown layout set below.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.spinnerSortType)) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View itemView = super.getView(position, convertView, parent);
                // The cast holds because the root view of simple_list_item_1 is a TextView.
                TextView textView = (TextView) itemView;
                ThaiDialogUtils.applyFont(textView,
                        getResources().getString(R.string.scb_font_main),
                        getResources().getDimension(R.dimen.scb_size_h3));
                textView.setTextColor(getResources().getColor(R.color.scb_colorWhite4));
                return itemView;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View itemView = super.getView(position, convertView, parent);
                TextView textView = (TextView) itemView;
                ThaiDialogUtils.applyFont(textView,
                        getResources().getString(R.string.scb_font_main),
                        getResources().getDimension(R.dimen.scb_size_h3));
                textView.setTextColor(getResources().getColor(R.color.scb_colorWhite4));
                return itemView;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortTypeSpinner.setAdapter(adapter);
        sortTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The second sort type lists offers by distance from the current location
                if (position != 0) {
                    // Position 0 and every position past 1 load the plain list, so position 2, for
                    // example, reaches this inner branch and calls loadOfferList.
                    if (position != 1) {
                        loadOfferList();
                        return;
                    }
                    loadOfferListByDistance();
                    return;
                }
                loadOfferList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The first plain load starts here, before the fragment resumes.
        loadOfferList();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the plain list again and moves the spinner back to its first entry,
        // so coming back to this screen shows the plain order again.
        loadOfferList();
        sortTypeSpinner.setSelection(0);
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
}
