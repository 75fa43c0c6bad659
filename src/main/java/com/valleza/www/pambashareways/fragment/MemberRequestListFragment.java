/*
 * Shows the signed-in user's member requests in a pull-to-refresh list. loadMemberRequests sends
 * the user id from the "Login" preferences through ApiClient's member-request service. Its
 * asynchronous callback stores a "success" result in the ShowMemberRequestCache singleton and
 * notifies the adapter; for any other status it hides the list and shows the not-found text.
 * onCreateView must run before any load, because it sets the views, adapter, dialog helper and
 * user id that the request and callback use. Loads start from onCreateView, onStart, onResume and
 * each swipe refresh.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.adapter.MemberRequestListAdapter;
import com.valleza.www.pambashareways.dao.ShowMemberRequestCollectionItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.manager.ShowMemberRequestCache;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public final class MemberRequestListFragment extends Fragment {
  private ListView listView;
  private MemberRequestListAdapter adapter;
  private String userId;
  private String email;
  private ThaiDialogUtils dialogHelper;
  /**
   * Package-private rather than private; the anonymous callbacks and listeners use it to stop or
   * enable the refresh spinner.
   */
  SwipeRefreshLayout swipeRefreshLayout;
  private TextView notFoundText;

  public static MemberRequestListFragment newInstance() {
    MemberRequestListFragment fragment = new MemberRequestListFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  /**
   * Returns at once, because enqueue runs the call in the background. Retrofit on Android delivers
   * onResponse or onFailure on the main thread, so the callback can touch views directly. Every
   * outcome stops the refresh spinner first.
   */
  final void loadMemberRequests() {
    ApiClient.getInstance().showMemberRequestService.requestData(userId).enqueue(new Callback<ShowMemberRequestCollectionItemDao>() {
      @Override
      public void onResponse(Call<ShowMemberRequestCollectionItemDao> call, Response<ShowMemberRequestCollectionItemDao> response) {
        swipeRefreshLayout.setRefreshing(false);
        if (response.isSuccessful()) {
          ShowMemberRequestCollectionItemDao collectionDao = response.body();

          // Compares the status as a string, so only the exact value "success" fills the list; any
          // other value, such as "fail", takes the not-found branch.
          if(collectionDao.status.toString().equals("success")){
            listView.setVisibility(View.VISIBLE);
            notFoundText.setVisibility(View.GONE);
            // Replaces the shared cached collection before notifying the adapter. The adapter is
            // never handed the data directly.
            ShowMemberRequestCache.getInstance().showMemberRequestItemDao = collectionDao;
            // Only a response after a non-success one needs this, because that branch sets the
            // list's adapter to null.
            if (listView.getAdapter() != adapter) {
              listView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
          }else{
            // Detaches the adapter; a later "success" response attaches it again.
            listView.setAdapter(null);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.GONE);
            notFoundText.setVisibility(View.VISIBLE);

          }


        } else {
          // An HTTP error status shows the raw error body as a toast. If reading that body throws
          // IOException, only the stack trace is printed and no toast appears.
          try {
            dialogHelper.showToast(response.errorBody().string());
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onFailure(Call<ShowMemberRequestCollectionItemDao> call, Throwable t) {
        // Network or conversion failures reach here; the exception's text becomes the toast.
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
    View view = inflater.inflate(R.layout.fragment_show_member_request, container, false);
    // Must be created before the first loadMemberRequests call, since both callback paths use it.
    dialogHelper = new ThaiDialogUtils();
    dialogHelper.showSuccessDialog(getActivity(), "Loading", "Wait For Loading...");

    SharedPreferences sharedPreferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
    // If no user_id is stored, the empty string is sent as the id.
    userId = sharedPreferences.getString("user_id", "");
    email = sharedPreferences.getString("email", "");

    listView = view.findViewById(R.id.listView);
    adapter = new MemberRequestListAdapter();
    // Binds the adapter before the first response arrives, so the list already has an adapter when
    // it is notified.
    listView.setAdapter(adapter);
    notFoundText = view.findViewById(R.id.not_found_alert_tv);
    swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadMemberRequests();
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

        // Allows pull-to-refresh only while row 0 is the first visible row; for example, scrolling
        // so row 3 is on top turns it off.
        swipeRefreshLayout.setEnabled(firstVisibleItem == 0);
      }
    };

    // Shows the same loading message again just before the first load; refreshes triggered later
    // do not show it.
    dialogHelper.showSuccessDialog(getActivity(), "Loading", "Wait For Loading...");
    loadMemberRequests();

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each return to the foreground sends a new request.
    loadMemberRequests();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Also reloads. A start followed by a resume therefore sends two separate requests, and each
    // one overwrites the cache when it completes.
    loadMemberRequests();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
