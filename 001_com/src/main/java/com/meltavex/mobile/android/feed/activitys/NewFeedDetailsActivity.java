package com.meltavex.mobile.android.feed.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvadex.renren.android.lib.base.utils.T;
import com.meltavex.mobile.android.feed.activitys.contracts.FeedDetailActivityContract;
import com.meltavex.mobile.android.feed.activitys.presenters.FeedDetailActivityPresenter;
import com.meltavex.mobile.android.feed.adapters.CommentAdapter;
import com.meltavex.mobile.android.feed.adapters.FeedAdapter;
import com.meltavex.mobile.android.feed.beans.CommentItemBean;
import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.views.InputView;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed detail: the feed card in detail mode, its comments below (paged as the list reaches the
 * end), and an input bar to comment or reply. Data comes from FeedDetailActivityPresenter.
 */
public class NewFeedDetailsActivity extends FragmentActivity implements FeedDetailActivityContract.View {

    /**
     * Lets callers write NewFeedDetailsActivity.Companion.start(...).
     */
    public static final Companion Companion = new Companion();

    private FeedDetailActivityContract.Presenter presenter;
    private final List<FeedBean> feeds = new ArrayList<FeedBean>();
    private FeedAdapter feedAdapter;
    private CommentAdapter commentAdapter;
    private RecyclerView recyclerView;
    private TextView titleText;
    private TextView emptyText;
    private TextView noMoreText;
    private InputView inputView;
    private boolean loading;

    public static void start(Activity activity, long publisherId, long feedId) {
        Intent intent = new Intent(activity, NewFeedDetailsActivity.class);
        intent.putExtra("param_source_uid", publisherId);
        intent.putExtra("param_source_id", feedId);
        activity.startActivity(intent);
    }

    public static final class Companion {

        public void start(Activity activity, long publisherId, long feedId) {
            NewFeedDetailsActivity.start(activity, publisherId, feedId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());
        presenter = new FeedDetailActivityPresenter(this);
        inputView.setInputResultListener(presenter);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        presenter.initData(extras == null ? new Bundle() : extras);
        loading = true;
        presenter.onRefresh();
    }

    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(this);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("详情");
        root.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        emptyText = new TextView(this);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText("内容已删除");
        emptyText.setVisibility(View.GONE);
        root.addView(emptyText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        feedAdapter = new FeedAdapter(this, feeds);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Loads the next page once the list can no longer scroll down.
                if (dy > 0 && !loading && !rv.canScrollVertically(1) && noMoreText.getVisibility() != View.VISIBLE) {
                    loading = true;
                    presenter.onLoadMore();
                }
            }
        });
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        noMoreText = new TextView(this);
        noMoreText.setGravity(Gravity.CENTER);
        noMoreText.setText("没有更多评论了");
        noMoreText.setVisibility(View.GONE);
        root.addView(noMoreText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputView = new InputView(this);
        root.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void showFeed(FeedBean feed) {
        emptyText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        inputView.setVisibility(View.VISIBLE);
        feeds.clear();
        feeds.add(feed);
        feedAdapter.notifyDataSetChanged();
        updateCommentCount(feed.comment_count);
    }

    @Override
    public void showComments(List<CommentItemBean> comments) {
        commentAdapter = new CommentAdapter(this, comments);
        commentAdapter.setOnCommentEventListener(new CommentAdapter.OnCommentEventListener() {
            @Override
            public void onCommentClicked(CommentItemBean comment) {
                // Tapping a comment replies to it.
                inputView.setParentComment(comment);
            }

            @Override
            public void onCommentSelected(CommentItemBean comment) {
                // Reported after the user confirmed the delete in the comment's menu.
                presenter.deleteComment(NewFeedDetailsActivity.this, comment);
            }
        });
        recyclerView.setAdapter(new ConcatAdapter(feedAdapter, commentAdapter));
    }

    @Override
    public void showEmptyState() {
        loading = false;
        feeds.clear();
        feedAdapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);
        inputView.setVisibility(View.GONE);
        noMoreText.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyAdapter() {
        loading = false;
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefresh() {
        loading = false;
    }

    @Override
    public void setLoadMoreVisible(boolean visible) {
        noMoreText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateCommentCount(int comment_count) {
        titleText.setText(comment_count > 0 ? "详情 · " + comment_count + "条评论" : "详情");
    }

    @Override
    public void showMessage(String message) {
        T.show(message);
    }

    @Override
    public void showRootLayoutStatus(int status) {
    }

    @Override
    protected void onDestroy() {
        presenter.unBindPresenter();
        super.onDestroy();
    }
}
