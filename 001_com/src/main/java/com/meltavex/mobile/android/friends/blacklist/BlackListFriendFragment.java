package com.meltavex.mobile.android.friends.blacklist;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 黑名单: the users the signed-in user has blocked, each with a button that takes them off the
 * list (BlackListFriendAdapter). An empty list shows a hint instead.
 */
public class BlackListFriendFragment extends BaseFragment implements BlackListAdapterChangeListener {

    private static final int PAGE_SIZE = 500;

    private ListView listView;
    private TextView emptyView;
    private BlackListFriendAdapter adapter;
    private final ArrayList<BlackListFriendMode> items = new ArrayList<BlackListFriendMode>();

    @Override
    public String onSetTitleString() {
        return "黑名单";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        listView = new ListView(inflater.getContext());
        listView.setDivider(null);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(inflater.getContext());
        emptyView.setText("黑名单中还没有人");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new BlackListFriendAdapter(getActivity(), this, this);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        initProgressBar(root);
        loadBlackList();
        return root;
    }

    private void loadBlackList() {
        showProgressBar();
        ServiceProvider.getBlackList(new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response, Throwable error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressBar();
                        if (!(response instanceof JsonObject)) {
                            onEmptyStateChanged(items.isEmpty());
                            return;
                        }
                        JsonObject json = (JsonObject) response;
                        if (!Methods.noError(request, json)) {
                            Methods.showToast(json.getString("error_msg"), true);
                            onEmptyStateChanged(items.isEmpty());
                            return;
                        }
                        items.clear();
                        items.addAll(parseUsers(json.getJsonArray("black_list")));
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        onEmptyStateChanged(items.isEmpty());
                    }
                });
            }
        }, 1, PAGE_SIZE, false);
    }

    private static ArrayList<BlackListFriendMode> parseUsers(JsonArray array) {
        ArrayList<BlackListFriendMode> users = new ArrayList<BlackListFriendMode>();
        if (array == null || array.size() == 0) {
            return users;
        }
        JsonObject[] objects = new JsonObject[array.size()];
        array.copyInto(objects);
        for (JsonObject object : objects) {
            if (object == null) {
                continue;
            }
            BlackListFriendMode user = new BlackListFriendMode();
            user.setUid(object.getNum("user_id"));
            user.setName(object.getString("user_name"));
            user.setHeadUrl(object.getString("head_url"));
            users.add(user);
        }
        return users;
    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
        if (emptyView == null || listView == null) {
            return;
        }
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
