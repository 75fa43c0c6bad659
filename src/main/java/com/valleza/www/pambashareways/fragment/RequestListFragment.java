/*
 * Shows a pull-to-refresh list of requests for the signed-in user and opens a detail screen for a
 * tapped row. loadRequests shows a loading message, then requests the list for the user id read
 * from the "Login" preferences. On any successful HTTP response the body is stored in the
 * RequestListCache singleton without a status check, and the adapter is notified. The click
 * listener reads that cache to get the tapped request's id. Loads run from onCreateView, each
 * onResume and each swipe, but onStart here does not load.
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
import android.widget.ImageView;
import android.widget.ListView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.RequestDetailActivity;
import com.valleza.www.pambashareways.adapter.RequestListAdapter;
import com.valleza.www.pambashareways.dao.RequestListCollectionItemDao;
import com.valleza.www.pambashareways.dao.RequestListItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.manager.RequestListCache;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public final class RequestListFragment extends Fragment {
  private ListView listView;
  private String userId;
  private String email;
  private ThaiDialogUtils dialogHelper;
  private RequestListAdapter adapter;
  /**
   * Package-private so the callbacks can stop the spinner and the scroll listener can toggle it.
   */
  SwipeRefreshLayout swipeRefreshLayout;

  public static RequestListFragment newInstance() {
    RequestListFragment fragment = new RequestListFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  final void loadRequests() {
    // The loading message is shown on every load, including swipe refreshes and resumes, because
    // this call is inside loadRequests.
    dialogHelper.showSuccessDialog(getActivity(), "Loading", "Wait For Loading...");
    ApiClient.getInstance().requestListService.requestList(userId).enqueue(new Callback<RequestListCollectionItemDao>() {
      @Override
      public void onResponse(Call<RequestListCollectionItemDao> call, Response<RequestListCollectionItemDao> response) {
        swipeRefreshLayout.setRefreshing(false);
        if (response.isSuccessful()) {
          RequestListCollectionItemDao collectionDao = response.body();
          // Stores the body as received, with no status check, so the adapter is notified about
          // whatever collection the server returned.
          RequestListCache.getInstance().requestListItemDao = collectionDao;
          adapter.notifyDataSetChanged();
        } else {
          try {
            // For a non-2xx status, the error body is toasted. If reading it fails with
            // IOException, only the stack trace is printed.
            dialogHelper.showToast(response.errorBody().string());
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onFailure(Call<RequestListCollectionItemDao> call, Throwable t) {
        // A network or conversion failure stops the spinner and toasts the exception text.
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
    View view = inflater.inflate(R.layout.fragment_seat_request, container, false);
    // Created before loadRequests runs, because loadRequests uses it before sending the request.
    dialogHelper = new ThaiDialogUtils();
    ImageView searchBg = view.findViewById(R.id.search_bg);
    ImageView searchIcon = view.findViewById(R.id.search_icon);
    listView = view.findViewById(R.id.listView);
    adapter = new RequestListAdapter();
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(onItemClickListener);
    // Both search images receive listeners whose onClick bodies are empty, so tapping them has no
    // effect.
    searchBg.setOnClickListener(searchBgClickListener);
    searchIcon.setOnClickListener(searchIconClickListener);

    swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadRequests();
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

        // Swipe refresh is enabled only while row 0 is the first visible row.
        swipeRefreshLayout.setEnabled(firstVisibleItem == 0);
      }
    };

    // The preferences are read before loadRequests because the request needs userId. A missing
    // user_id becomes the empty string.
    SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
    userId = sharedPreferences.getString("user_id", "");
    email = sharedPreferences.getString("email", "");
    loadRequests();

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Every resume sends another request. Because onCreateView also loads, a newly created view
    // usually requests twice.
    loadRequests();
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
   * Opens RequestDetailActivity for the tapped row. The row's request id comes from the cached
   * collection, not from the adapter.
   */
  final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      RequestListCollectionItemDao collection = RequestListCache.getInstance().requestListItemDao;
      // Positions at or beyond the cached item count are ignored; with 2 items, a tap at position
      // 2 does nothing.
      if (position < collection.items.size()) {
        RequestListItemDao item = collection.items.get(position);
        Intent intent = new Intent(getContext(), RequestDetailActivity.class);
        // The request id is converted with toString and passed under the key "tripID".
        intent.putExtra("tripID", item.requestId.toString());
        startActivity(intent);
      }
    }
  };

  /**
   * The search listeners are field initializers, so they exist before onCreateView attaches them.
   */
  final View.OnClickListener searchBgClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

    }
  };

  final View.OnClickListener searchIconClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

    }

  };

}
