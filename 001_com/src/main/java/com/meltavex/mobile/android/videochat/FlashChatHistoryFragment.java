package com.meltavex.mobile.android.videochat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.videochat.flashChatDataProcess.FlashChatMessageItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Older flash chat messages of one chat, newest first, paged from the server as the list scrolls
 * to its end. Args: userName, toId, lastMsgId (the paging anchor), chatType. Tapping a message
 * plays it. On leaving, the result is 3 when unwatched messages are left, else 2.
 */
public class FlashChatHistoryFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;

    private String userName;
    private long toId;
    private long anchorId;
    private int chatType;
    private boolean loading;
    private boolean hasMore = true;
    private final ArrayList<FlashChatMessageItem> items = new ArrayList<FlashChatMessageItem>();
    private HistoryAdapter adapter;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (args != null) {
            userName = args.getString("userName");
            toId = args.getLong("toId");
            anchorId = args.getLong("lastMsgId");
            chatType = args.getInt("chatType");
        }
    }

    @Override
    public String onSetTitleString() {
        return userName == null ? "" : userName;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new HistoryAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(items.get(position));
            }
        });
        loadMore();
        return listView;
    }

    private void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        ServiceProvider.getFlashChatList(chatType, toId, anchorId, PAGE_SIZE, new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue value, final Throwable error) {
                final ArrayList<FlashChatMessageItem> page = parse(req, value);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (page == null) {
                            return;
                        }
                        hasMore = page.size() >= PAGE_SIZE;
                        if (!page.isEmpty()) {
                            items.addAll(page);
                            anchorId = page.get(page.size() - 1).msgId;
                            if (anchorId == 0) {
                                anchorId = page.get(page.size() - 1).sendTime - 1;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, 1, false);
    }

    /** Server order is newest first, which is the order shown. Null on a failed request. */
    private ArrayList<FlashChatMessageItem> parse(INetRequest req, JsonValue value) {
        JsonObject result = (JsonObject) value;
        if (!LiveMethods.noError(req, result) || result == null) {
            return null;
        }
        ArrayList<FlashChatMessageItem> page = new ArrayList<FlashChatMessageItem>();
        JsonArray msgList = result.getJsonArray("flashChatList");
        if (msgList == null) {
            return page;
        }
        for (int i = 0; i < msgList.size(); i++) {
            JsonObject obj = (JsonObject) msgList.get(i);
            if (obj == null) {
                continue;
            }
            FlashChatMessageItem item = new FlashChatMessageItem();
            item.sendTime = obj.getNum("id");
            item.msgId = obj.getNum("lastMsgId");
            item.fromUid = (int) obj.getNum("userId");
            item.groupId = obj.getNum("toId");
            item.msgType = (int) obj.getNum("imType");
            item.isDeleted = obj.getBool("viewed");
            item.gifUrl = obj.getString("gifUrl");
            item.playUrl = obj.getString("playUrl");
            item.duration = (int) obj.getNum("duration");
            item.fromName = obj.getString("userName");
            item.startTime = obj.getNum("startTime");
            item.endTime = obj.getNum("jointId");
            item.isSelf = item.duration == 0;
            item.isRead = obj.getBool("hasRedPacket");
            page.add(item);
        }
        return page;
    }

    private void play(FlashChatMessageItem item) {
        if (getActivity() == null || item.duration == 0) {
            Methods.showToast("视频还在录制中", false);
            return;
        }
        item.isDeleted = true;
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(getActivity(), FlashChatPlayingActivity.class);
        intent.putExtra("userName", item.fromName);
        intent.putExtra("playUrl", item.playUrl);
        intent.putExtra("duration", item.duration);
        intent.putExtra("has_red_packet", item.isRead);
        intent.putExtra("video_id", item.sendTime);
        intent.putExtra("video_type", item.msgType);
        intent.putExtra("to_id", item.groupId);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            boolean unwatchedLeft = false;
            for (FlashChatMessageItem item : items) {
                if (!item.isDeleted && !item.isSelf) {
                    unwatchedLeft = true;
                    break;
                }
            }
            getActivity().setResult(unwatchedLeft ? 3 : 2);
        }
        super.onDestroy();
    }

    private class HistoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).sendTime;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = Methods.dpToPx(12);
            view.setPadding(padding, padding, padding, padding);
            FlashChatMessageItem item = items.get(position);
            view.setText(item.fromName + "  " + timeFormat.format(new Date(item.startTime))
                    + "  " + item.duration + "\"");
            view.setTextColor(item.isDeleted || item.isSelf ? Color.GRAY : Color.BLACK);
            return view;
        }
    }
}
