package com.meltavex.mobile.android.ui.friends;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.BaseTab;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表页签: 子类发请求(friend_list: user_id, user_name, head_url), 这里解析并显示, 点一项交给子类
 */
public abstract class RecommendFriendsHolder extends BaseTab {

    protected final ListView listView;
    protected final List<JsonObject> friends = new ArrayList<JsonObject>();
    /** Every row the last load accepted; friends holds those that match filterKey. */
    private final List<JsonObject> allFriends = new ArrayList<JsonObject>();
    private String filterKey;
    private final FriendAdapter adapter = new FriendAdapter();
    private INetRequest pending;
    protected boolean destroyed;

    public RecommendFriendsHolder(Activity activity) {
        super(activity);
        listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFriendClick(friends.get(position));
            }
        });
    }

    /** 发出取好友列表的请求 */
    protected abstract INetRequest request(INetResponse response);

    /** 点了一个好友 */
    protected abstract void onFriendClick(JsonObject friend);

    /** 应答里列表的 key */
    protected String listKey() {
        return "friend_list";
    }

    /** 一行显示的名字 */
    protected String nameOf(JsonObject friend) {
        return friend.getString("user_name");
    }

    /** 一行的 id */
    protected long idOf(JsonObject friend) {
        return friend.getNum("user_id");
    }

    /** 是否显示这个好友 */
    protected boolean accept(JsonObject friend) {
        return true;
    }

    @Override
    public View getView() {
        return listView;
    }

    @Override
    public void load() {
        if (pending != null || destroyed) {
            return;
        }
        pending = request(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject result) {
                pending = null;
                if (destroyed || result == null || !Methods.noError(request, result)) {
                    return;
                }
                final JsonArray array = result.getJsonArray(listKey());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fill(array);
                    }
                });
            }
        });
    }

    private void fill(JsonArray array) {
        if (destroyed) {
            return;
        }
        allFriends.clear();
        if (array != null) {
            JsonObject[] items = new JsonObject[array.size()];
            array.copyInto(items);
            for (JsonObject item : items) {
                if (accept(item)) {
                    allFriends.add(item);
                }
            }
        }
        applyFilter();
    }

    /** 只显示名字里含 key 的行; 空 key 显示全部 */
    @Override
    public void filter(String key) {
        filterKey = key;
        applyFilter();
    }

    private void applyFilter() {
        friends.clear();
        for (JsonObject item : allFriends) {
            String name = nameOf(item);
            if (filterKey == null || filterKey.length() == 0
                    || (name != null && name.contains(filterKey))) {
                friends.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** 去掉一行(如处理过的请求) */
    protected void removeFriend(JsonObject friend) {
        allFriends.remove(friend);
        applyFilter();
    }

    @Override
    public void scrollToTop() {
        listView.setSelection(0);
    }

    @Override
    public void destroy() {
        destroyed = true;
        allFriends.clear();
        friends.clear();
        adapter.notifyDataSetChanged();
    }

    private class FriendAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return idOf(friends.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(activity);
            row.setPadding(20, 20, 20, 20);
            row.setText(nameOf(friends.get(position)));
            return row;
        }
    }
}
