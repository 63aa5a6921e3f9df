package com.meltavex.mobile.android.ui.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.BaseTab;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 聊天页的联系人页签: 好友列表, 标题显示在线数/总数
 */
public class ContactListTab extends BaseTab {

    private static final int PAGE_SIZE = 2000;

    private final LinearLayout root;
    private final ListView listView;
    private final ContactTitleBar contactTitle;
    private final ContactList contacts = new ContactList();
    private final ChatContactAdapter adapter;
    private INetRequest pending;
    private boolean destroyed;

    public ContactListTab(Activity activity) {
        super(activity);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        contactTitle = new ContactTitleBar(activity);
        SearchEditText searchText = new SearchEditText(activity);
        listView = new ListView(activity);
        root.addView(contactTitle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(searchText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        adapter = new ChatContactAdapter(activity, listView, contactTitle, searchText, contacts);
        listView.setAdapter(adapter);
        titleBar.setVisible(false);
        load();
    }

    @Override
    public View getView() {
        return root;
    }

    /** 从服务器取好友列表 */
    @Override
    public void load() {
        if (pending != null) {
            return;
        }
        pending = ServiceProvider.getFriendList(new INetResponse() {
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
        }, 1, PAGE_SIZE, false);
    }

    private void fill(JsonArray array) {
        if (destroyed) {
            return;
        }
        contacts.clear();
        if (array != null) {
            JsonObject[] items = new JsonObject[array.size()];
            array.copyInto(items);
            for (JsonObject item : items) {
                contacts.add(new ChatContact(item.getNum("user_id"), item.getString("user_name"),
                        item.getString("head_url"), (int) item.getNum("online")));
            }
        }
        adapter.refreshTitle();
    }

    @Override
    public void scrollToTop() {
        listView.setSelection(0);
    }

    @Override
    public void destroy() {
        destroyed = true;
        contacts.clear();
        adapter.notifyDataSetChanged();
    }
}
