/*
 * Lists the signed-in user's offers with pull-to-refresh and opens a detail screen when an offer
 * is tapped. loadOffers requests offers for the user id read from the "Login" preferences. A
 * "success" result is stored in the ItemCache singleton, any other status clears that cache to
 * null, and the adapter is notified in both cases. The item click listener reads the same
 * ItemCache collection, so what a tap opens depends on the last stored result. Loads start from
 * onCreateView, onStart, onResume and swipe refresh, and onCreateView must first set the views,
 * adapter, helper and user id.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.RequestOfferAnswerListActivity;
import com.valleza.www.pambashareways.adapter.OfferListAdapter2;
import com.valleza.www.pambashareways.dao.ShowMemberOfferCollectionDao;
import com.valleza.www.pambashareways.dao.ShowMemberOfferItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.manager.ItemCache;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public final class OfferListFragment extends Fragment {
  private ListView listView;
  private String userId;
  private String email;
  private ThaiDialogUtils dialogHelper;
  private OfferListAdapter2 adapter;
  /**
   * Package-private so the callbacks and listeners can stop the spinner or toggle swipe refresh.
   */
  SwipeRefreshLayout swipeRefreshLayout;
  private TextView notFoundText;

  public static OfferListFragment newInstance() {
    OfferListFragment fragment = new OfferListFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  /**
   * Runs asynchronously through enqueue, with callbacks on the main thread. Every outcome ends the
   * refresh spinner before anything else.
   */
  final void loadOffers() {
    ApiClient.getInstance().showMemberOfferService.offerData(userId).enqueue(new Callback<ShowMemberOfferCollectionDao>() {
      @Override
      public void onResponse(Call<ShowMemberOfferCollectionDao> call, Response<ShowMemberOfferCollectionDao> response) {
        swipeRefreshLayout.setRefreshing(false);
        if (response.isSuccessful()) {
          ShowMemberOfferCollectionDao collectionDao = response.body();

          // Only the exact status string "success" shows the list; other values clear the cache
          // and show the not-found text.
          if(collectionDao.status.toString().equals("success")){
            listView.setVisibility(View.VISIBLE);
            notFoundText.setVisibility(View.GONE);
            // The cache is replaced before notifyDataSetChanged, so the next click reads the new
            // collection.
            ItemCache.getInstance().itemDao = collectionDao;
            adapter.notifyDataSetChanged();
          }else{
            // Here the adapter stays attached to the list, and the shared cached collection is set
            // to null instead of being detached.
            ItemCache.getInstance().itemDao  = null;
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.GONE);
            notFoundText.setVisibility(View.VISIBLE);

          }


        } else {
          // A non-2xx response toasts its error body text. An IOException while reading it only
          // prints the stack trace.
          try {
            dialogHelper.showToast(response.errorBody().string());
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onFailure(Call<ShowMemberOfferCollectionDao> call, Throwable t) {
        swipeRefreshLayout.setRefreshing(false);
        dialogHelper.showToast(t.toString());
      }
    });
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_show_member_offer, container, false);
    dialogHelper = new ThaiDialogUtils();

    SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
    userId = sharedPreferences.getString("user_id", "");
    email = sharedPreferences.getString("email", "");

    listView = view.findViewById(R.id.listView);
    adapter = new OfferListAdapter2();
    listView.setAdapter(adapter);
    // The listener is a field initializer, so it already exists when onCreateView runs.
    listView.setOnItemClickListener(onItemClickListener);
    notFoundText = view.findViewById(R.id.not_found_alert_tv);
    swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadOffers();
      }
    });

    // The scroll listener is created but never attached to the list view.
    new AbsListView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem,
                           int visibleItemCount, int totalItemCount) {

        // Enables swipe refresh only while the first visible row is position 0.
        swipeRefreshLayout.setEnabled(firstVisibleItem == 0);
      }
    };

    // The loading message is shown once here, before the first load. Swipe refreshes and lifecycle
    // reloads do not show it.
    dialogHelper.showSuccessDialog(getActivity(), "Loading", "Wait For Loading...");
    loadOffers();

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on each resume. Together with onStart and onCreateView, one appearance of the screen
    // can send several requests.
    loadOffers();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
    loadOffers();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Builds an Intent for RequestOfferAnswerListActivity from the tapped offer in the cached
   * collection. The offer's fields and its list position are passed under keys prefixed with
   * "trip".
   */
  final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      ShowMemberOfferCollectionDao collection = ItemCache.getInstance().itemDao;
      // Ignores positions beyond the cached items; with 3 items, positions 0 to 2 open details and
      // position 3 does nothing.
      if (position < collection.items.size()) {
        ShowMemberOfferItemDao item = collection.items.get(position);
        Intent intent = new Intent(getContext(), RequestOfferAnswerListActivity.class);
        intent.putExtra("tripID", item.offerId);
        intent.putExtra("dataSelectPosition", position);
        intent.putExtra("tripFrom", item.from);
        intent.putExtra("tripTo", item.to);
        intent.putExtra("tripPrice", item.price);
        intent.putExtra("tripGoDate", item.goDate);
        // Joins the localized remain text, the current seat count and a seat suffix with single
        // spaces; for example, nowSeat 2 yields remain_text, then " 2 ", then the suffix.
        intent.putExtra("tripRemainSeat", getResources().getString(R.string.remain_text) + " " + item.nowSeat + " " + getResources().getString(R.string.offer_detail_trip_seat_2_text));

        // Maps type codes "1" to "4" to car_type_1 to car_type_4. Any other code, such as "5" or
        // "0", falls through to car_type_0.
        if (item.type.equals("1")) {
          intent.putExtra("tripCarType", getResources().getString(R.string.car_type_1));
        } else if (item.type.equals("2")) {
          intent.putExtra("tripCarType", getResources().getString(R.string.car_type_2));
        } else if (item.type.equals("3")) {
          intent.putExtra("tripCarType", getResources().getString(R.string.car_type_3));
        } else if (item.type.equals("4")) {
          intent.putExtra("tripCarType", getResources().getString(R.string.car_type_4));
        } else {
          intent.putExtra("tripCarType", getResources().getString(R.string.car_type_0));
        }

        startActivity(intent);
      }
    }
  };

}
