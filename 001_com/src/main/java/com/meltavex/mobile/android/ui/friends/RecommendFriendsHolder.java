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
                final JsonArray array = result.getJsonArray("friend_list");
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
        friends.clear();
        if (array != null) {
            JsonObject[] items = new JsonObject[array.size()];
            array.copyInto(items);
            for (JsonObject item : items) {
                if (accept(item)) {
                    friends.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToTop() {
        listView.setSelection(0);
    }

    @Override
    public void destroy() {
        destroyed = true;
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
            return friends.get(position).getNum("user_id");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(activity);
            row.setPadding(20, 20, 20, 20);
            row.setText(friends.get(position).getString("user_name"));
            return row;
        }
    }
}
