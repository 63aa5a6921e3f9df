package com.meltavex.mobile.android.ui.comment;

import com.meltavex.mobile.android.comment.CommentItem;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.common.ConfigConstants;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.PasswordDialog;
import com.meltavex.mobile.android.ui.photo.PhotoComment;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public abstract class BaseCommentActivity extends BaseActivity implements CommentPageHost
{
    public static int pendingResultCode = -1;

    public static boolean resultPosted;

    private Button addCommentButton;

    private TextView titleText;

    private LinearLayout addCommentLayout;

    private CommentAdapter adapter;

    private ProgressDialog progressDialog;

    private int commentCount;

    private int totalCount;

    private long targetId;

    long feedId;

    String targetName;

    private String extraText;

    private String subtitle = "";

    private View headerView;

    private ViewGroup topContainer;

    private Button leftButton;

    private Button rightButton;

    LoadMoreViewItem loadMoreView;

    public ListView commentListView;

    private ArrayList commentItems = new ArrayList();

    public int pageIndex = 1;

    protected boolean loadEnabled = true;

    private void resetState()
    {
        if (this.adapter != null)
        {
            CommentAdapter.release();
        }
        if (resultPosted)
        {
            resultPosted = false;
        }
        if (pendingResultCode != -1)
        {
            pendingResultCode = -1;
        }
    }

    protected void onCommentReady()
    {
    }

    private void finishWithResult()
    {
        Intent intent = new Intent();
        switch (pendingResultCode)
        {
            case 4352:
            {
                intent.putExtra("thePhotoCommentTotal", PhotoComment.commentTotal);
                setResult(4352, intent);
            }
        }
        finish();
    }

    public final void setTotalCount(int total)
    {
        this.totalCount = total;
    }

    public final void setFeedId(long feedId)
    {
        this.feedId = feedId;
    }

    protected final void bindClickListener(View listener)
    {
        listener.setOnClickListener(new ViewClickListener(this));
    }

    protected final void loadAvatar(ImageView view)
    {
        AvatarLoadListener listener = new AvatarLoadListener(this, view);
        Bitmap avatar = ConfigConstants.getCachedBitmap(ServiceClient.avatarKeyPrefix + "" + this.feedId);
        if (avatar != null)
        {
            view.setImageBitmap(avatar);
            return;
        }
        ServiceClient.loadHeadImage(this.feedId, listener, 0);
    }

    public final void addComment(CommentItem item)
    {
        commentItems.add(item);
    }

    public final void handleError(JsonObject result, BaseActivity activity, String message)
    {
        int error = (int)result.getNum("error_code");
        if (error == 20701 || error == 20003 || error == 20105)
        {
            PasswordDialog dialog = new PasswordDialog(activity, message);
            dialog.setConfirmListener(new ErrorDialogListener(this, dialog));
            dialog.setDismissListener(new ErrorDismissListener(this));
        }
        else if (error == 200)
        {
            finish();
        }
    }

    protected final void setTitle(String subtitle)
    {
        titleText.setText(subtitle);
    }

    public final void showProgress(String s, boolean show)
    {
        if (show)
        {
            progressDialog.setMessage(s);
            progressDialog.show();
        }
        else if (progressDialog != null)
        {
            try
            {
                progressDialog.dismiss();
            }
            catch (Exception e)
            {
            }
        }
    }

    public final void setAdapterItems(ArrayList items)
    {
        adapter.setItems(items);
    }

    protected View createHeaderView()
    {
        return null;
    }

    public final void setCommentCount(int c)
    {
        commentCount = c;
    }

    public final void setTargetId(long targetId)
    {
        this.targetId = targetId;
    }

    protected final void setAddCommentText(String text)
    {
        addCommentButton.setText(text);
        addCommentLayout.setVisibility(0);
    }

    protected abstract void initLayout();

    public final void setTargetName(String name)
    {
        targetName = name;
    }

    public void refresh(boolean showLoading)
    {
        loadEnabled = true;
        pageIndex = 1;
        if (showLoading)
        {
            setLoadMoreVisible(false);
            showProgress(getResources().getString(R.string.loading), true);
        }
        loadComments();
        scrollToTop();
    }

    @Override
    public final Context getHostContext()
    {
        return this;
    }

    public final void setSubtitle(String subTitle)
    {
        subtitle = subTitle;
    }

    public final void setLoadMoreVisible(boolean visible)
    {
        if (visible)
        {
            loadMoreView.setVisibility(0);
        }
        else
        {
            loadMoreView.setVisibility(4);
        }
    }

    public final void setExtraText(String text)
    {
        extraText = text;
    }

    @Override
    public final ViewGroup getTopContainer()
    {
        return topContainer;
    }

    @Override
    public final ViewGroup getBottomContainer()
    {
        return addCommentLayout;
    }

    public abstract void loadComments();

    @Override
    public final ListView getListView()
    {
        return commentListView;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setContentView(R.layout.k_comment_activity_template);
        initLayout();
        topContainer = (ViewGroup)findViewById(R.id.title_bar_layout);
        topContainer.setOnClickListener(new TitleClickListener(this));
        leftButton = (Button)findViewById(R.id.title_left_button);
        leftButton.setOnClickListener(new LeftButtonListener(this));
        rightButton = (Button)findViewById(R.id.title_right_button);
        rightButton.setOnClickListener(new RightButtonListener(this));
        addCommentButton = (Button)findViewById(R.id.add_comment_button);
        addCommentButton.setOnClickListener(new AddCommentListener(this));
        titleText = (TextView)findViewById(R.id.title_text);
        addCommentLayout = (LinearLayout)findViewById(R.id.add_comment_layout);
        commentListView = (ListView)findViewById(R.id.comment_listview);
        commentListView.setScrollingCacheEnabled(false);
        commentListView.setItemsCanFocus(true);
        commentListView.setFocusable(false);
        commentListView.setAddStatesFromChildren(true);
        commentListView.setFocusableInTouchMode(false);
        commentListView.setVerticalFadingEdgeEnabled(false);
        commentListView.setDivider(getResources().getDrawable(R.drawable.divider_new));
        loadMoreView = LoadMoreViewItem.create(this);
        loadMoreView.setOnLoadListener(new LoadMoreListener(this));
        headerView = createHeaderView();
        if (headerView != null)
        {
            commentListView.addHeaderView(headerView);
            commentListView.setHeaderDividersEnabled(false);
        }
        commentListView.addFooterView(loadMoreView);
        commentListView.setFooterDividersEnabled(false);
        setLoadMoreVisible(false);
        adapter = new CommentAdapter(this);
        commentListView.setAdapter(adapter);
        commentListView.setOnScrollListener(new CommentScrollListener(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        onConfigurationChanged(getResources().getConfiguration());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.comment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        if (progressDialog != null)
        {
            progressDialog = null;
        }
        resetState();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case 4:
                if (resultPosted)
                {
                    finishWithResult();
                    break;
                }
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        resetState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_location_return_home:
                goToDesktop();
                break;
            case R.id.menu_comment_refresh:
                refresh(true);
                break;
            case R.id.menu_comment_top:
                scrollToTop();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void scrollToTop()
    {
        if (commentListView != null || adapter != null)
        {
            commentListView.setSelection(0);
        }
    }

    public final void finishLoadMore()
    {
        loadMoreView.finishLoad();
    }

    public final void reloadComments()
    {
        if (this.loadEnabled && commentItems != null)
        {
            this.commentItems.clear();
            setAdapterItems(commentItems);
        }
    }

    public final ArrayList getCommentItems()
    {
        return commentItems;
    }

    public final long getFeedId()
    {
        return feedId;
    }

    public final String getTargetName()
    {
        return targetName;
    }

    public final long getTargetId()
    {
        return targetId;
    }

    public final String getSubtitle()
    {
        return subtitle;
    }

    public final int getTotalCount()
    {
        return totalCount;
    }

    public final int getCommentCount()
    {
        return commentCount;
    }

    public final String getExtraText()
    {
        return extraText;
    }
}
