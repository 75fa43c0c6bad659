/*
 * Lists the signed-in user's chat conversations and opens one when it is tapped. On creation it
 * shows a loading dialog, binds a MessageListAdapter to the list and requests messages for the
 * user id stored in the "Login" preferences. The response is stored in the ChatMessageCache
 * singleton and the adapter is told to refresh. The click handler reads rows back from that same
 * cache, so list position i is taken to be index i of the cached items. Request errors are shown
 * as toasts.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.ChatBoxActivity;
import com.valleza.www.pambashareways.adapter.MessageListAdapter;
import com.valleza.www.pambashareways.dao.ChatMessageCollectionItemDao;
import com.valleza.www.pambashareways.dao.ChatMessageItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.manager.ChatMessageCache;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChatMessageFragment extends Fragment {
    private ListView listView;
    /**
     * Created in onCreateView. The response callback calls notifyDataSetChanged on it after
     * replacing the cached data.
     */
    MessageListAdapter adapter;
    ThaiDialogUtils helper;


    public static ChatMessageFragment newInstance() {
        ChatMessageFragment fragment = new ChatMessageFragment();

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

        View rootView = inflater.inflate(R.layout.fragment_chat_message, container, false);

        helper = new ThaiDialogUtils();
        helper.showSuccessDialog(getActivity(), "Loading", "Wait For Loading...");

        listView = rootView.findViewById(R.id.listView);
        adapter = new MessageListAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Checks the tapped position against the cached item count. A tap on a row past
                // the cached list then shows a toast instead of indexing out of range.
                if (i < ChatMessageCache.getInstance().chatMessageItemDao.items.size()) {
                    ChatMessageItemDao itemDao = ChatMessageCache.getInstance().chatMessageItemDao.items.get(i);
                    Intent nextIntent = new Intent(getActivity(), ChatBoxActivity.class);
                    // The conversation partner is passed as the contactEmail extra, taken from the
                    // item's user value through toString.
                    nextIntent.putExtra("contactEmail", itemDao.user.toString());
                    startActivity(nextIntent);
                } else {
                    helper.showToast("Sorry! Data Not Found.");
                }
            }
        });

        SharedPreferences preferences = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE);
        // An empty string is sent as the user id when nothing has been stored under user_id.
        String userId = preferences.getString("user_id", "");
        String userName = preferences.getString("email", "");

        ApiClient.getInstance().chatMessageListService.getMessage(userId).enqueue(new Callback<ChatMessageCollectionItemDao>() {
            @Override
            public void onResponse(Call<ChatMessageCollectionItemDao> call, Response<ChatMessageCollectionItemDao> response) {
                if(response.isSuccessful()){
                    ChatMessageCollectionItemDao dao = response.body();
                    // Replaces the whole cached collection rather than merging, so each load shows
                    // only the latest server list.
                    ChatMessageCache.getInstance().chatMessageItemDao = dao;
                    adapter.notifyDataSetChanged();
                }else{
                    try {
                        // On a non-2xx reply the raw error body text is shown. If reading it
                        // fails, the exception is only printed and no toast appears.
                        helper.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatMessageCollectionItemDao> call, Throwable t) {
                // Network or conversion failures show the throwable's string form.
                helper.showToast(t.toString());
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
