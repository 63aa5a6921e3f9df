package com.meltavex.mobile.android.ui.video;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.BaseTab;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频的评论页签: 这条分享的评论, 按页加载, 滑到底加载下一页
 */
public class CommentFragment extends BaseTab {

    private static final int PAGE_SIZE = 20;

    private final VideoParams params;
    private final List<String> comments = new ArrayList<String>();
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private int page = 1;
    private boolean hasMore = true;
    private boolean requesting;
    private boolean loaded;
    private boolean released;

    public CommentFragment(Activity activity, VideoParams params) {
        super(activity);
        this.params = params;
    }

    @Override
    public View getView() {
        if (listView == null) {
            listView = new ListView(activity);
            adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, comments);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                        int totalItemCount) {
                    if (loaded && hasMore && totalItemCount > 0
                            && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        request(false);
                    }
                }
            });
        }
        return listView;
    }

    @Override
    public void onSelected() {
        if (!loaded) {
            load();
        }
    }

    @Override
    public void load() {
        page = 1;
        hasMore = true;
        request(true);
    }

    private void request(final boolean first) {
        if (requesting || released) {
            return;
        }
        requesting = true;
        ServiceProvider.getShareCommentList(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject value) {
                final List<String> got = new ArrayList<String>();
                final boolean ok = value != null && Methods.noError(request, value);
                if (ok) {
                    JsonArray array = value.getJsonArray("comment_list");
                    if (array != null) {
                        for (JsonValue item : array.toArray()) {
                            if (item instanceof JsonObject) {
                                JsonObject comment = (JsonObject) item;
                                got.add(comment.getString("user_name", "") + ": "
                                        + comment.getString("content", ""));
                            }
                        }
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requesting = false;
                        if (!ok || released) {
                            return;
                        }
                        if (first) {
                            comments.clear();
                        }
                        comments.addAll(got);
                        loaded = true;
                        hasMore = got.size() >= PAGE_SIZE;
                        page++;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }, params.getSourceId(), params.getOwnerId(), page, PAGE_SIZE, 0, null, false);
    }

    @Override
    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /** 页面销毁: 不再接收应答, 放掉评论 */
    public void release() {
        released = true;
        comments.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void destroy() {
        release();
    }
}
