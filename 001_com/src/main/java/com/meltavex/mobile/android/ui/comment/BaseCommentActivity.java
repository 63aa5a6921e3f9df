package com.meltavex.mobile.android.ui.comment;

import android.view.Window;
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
import com.meltavex.mobile.android.config.ConfigConstants;
import com.meltavex.mobile.android.profile.UserFragment2;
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

    /** Set by a launcher that starts the screen for a result: a posted comment is then reported back. */
    public static boolean launchedForResult;

    /** The request code a photo viewer opened the comment screen with; -1 once the result is read. */
    public static int commentRequestCode = -1;

    private String userName;

    private long userId;

    private String password;

    private String time;

    private long sourceId;

    private int type;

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
            this.adapter.release();
        }
        if (resultPosted)
        {
            resultPosted = false;
        }
        if (pendingResultCode != -1)
        {
            pendingResultCode = -1;
        }
        launchedForResult = false;
    }

    /** The "add comment" bar was tapped; a screen opens its editor here. */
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
                intent.putExtra("thePhotoCommentTotal", PhotoComment.lastCommentCount);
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

    /** Reads the launch extras; runs before the layout and the header are made. */
    protected void readIntent()
    {
    }

    /** Reads the launch extras of the share and place screens; runs right after readIntent. */
    protected void readIntentExtras()
    {
    }

    /** Reads the launch extras of the album and message screens; runs right after readIntentExtras. */
    protected void loadIntentArgs()
    {
    }

    /** The "add comment" bar was tapped: a new comment, not a reply. */
    protected void addComment()
    {
        onCommentReady();
        initActions();
        onAddComment();
        startReply();
    }

    /** The "add comment" bar was tapped, for the screens that name it so. */
    protected void onAddComment()
    {
    }

    /** The "add comment" bar was tapped, for the screens that name it so. */
    protected void startReply()
    {
    }

    /** The "add comment" bar was tapped; the album and message screens open their editor here. */
    protected void initActions()
    {
    }

    /** Opens the editor for a comment, or for a reply to reId when reId is not 0. */
    public void openEditor(String commentName, long reId, int position)
    {
        sendComment(commentName, reId, position);
    }

    /** Opens the editor for a comment or a reply, for the screens that name it so. */
    public void sendComment(String hint, long replyToUser, int commentType)
    {
        showReplyEditor(hint, replyToUser, commentType);
    }

    /** Opens the editor for a comment or a reply, for the screens that name it so. */
    public void showReplyEditor(String userName, long replyToId, int position)
    {
        sendReply(userName, replyToId, position);
    }

    /** Opens the editor for a comment or a reply, for the screens that name it so. */
    public void sendReply(String name, long userId, int floor)
    {
    }

    /** The head image or the title of the header was tapped: opens the owner's profile. */
    protected void onHeadClick()
    {
        UserFragment2.openProfile(this, getUid(), getUserName());
    }

    protected final void initHeadView(View head)
    {
        bindClickListener(head);
    }

    protected final void loadHeadImage(ImageView view)
    {
        AvatarLoadListener listener = new AvatarLoadListener(this, view);
        Bitmap avatar = ConfigConstants.getCachedBitmap(ServiceClient.avatarKeyPrefix + "" + getUid());
        if (avatar != null)
        {
            view.setImageBitmap(avatar);
            return;
        }
        ServiceClient.loadHeadImage(getUid(), listener, 0);
    }

    /** A comment was sent: a screen started for a result reports it when it closes. */
    public final void onCommentPosted()
    {
        if (launchedForResult || commentRequestCode != -1)
        {
            resultPosted = true;
            pendingResultCode = commentRequestCode != -1 ? commentRequestCode : 4352;
        }
        reloadComments(true);
    }

    /** Back from the title bar: a posted comment is reported before the screen closes. */
    final void goBack()
    {
        if (resultPosted)
        {
            finishWithResult();
            return;
        }
        finish();
    }

    /** The next page of comments, while more remain. */
    final void loadNextPage()
    {
        if (!loadEnabled)
        {
            finishLoadMore();
            return;
        }
        pageIndex++;
        loadComments();
    }

    /** Loads the comments again from the first page; a screen may add its own progress text. */
    public void refreshData(boolean showLoading)
    {
        refresh(showLoading);
    }

    public final void updateProgress(String message, boolean show)
    {
        showProgress(message, show);
    }

    public final void setHasMore(boolean hasMore)
    {
        loadEnabled = hasMore;
        setLoadMoreVisible(hasMore);
    }

    public final void setTitleText(String text)
    {
        setTitle(text);
    }

    public final void setInputHint(String hint)
    {
        setAddCommentText(hint);
    }

    public final String getUserName()
    {
        return userName;
    }

    public final void setUserName(String userName)
    {
        this.userName = userName;
    }

    public final long getUid()
    {
        return userId;
    }

    public final void setUid(long userId)
    {
        this.userId = userId;
    }

    public final String getPassword()
    {
        return password;
    }

    public final void setPassword(String password)
    {
        this.password = password;
    }

    public final long getSourceId()
    {
        return sourceId;
    }

    public final void setSourceId(long sourceId)
    {
        this.sourceId = sourceId;
    }

    public final int getType()
    {
        return type;
    }

    public final void setType(int type)
    {
        this.type = type;
    }

    public final String getTime()
    {
        return time;
    }

    public final void setTime(String time)
    {
        this.time = time;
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
        addCommentLayout.setVisibility(View.VISIBLE);
    }

    protected void initLayout()
    {
    }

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
    public final Context getContext()
    {
        return this;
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
            loadMoreView.setVisibility(View.VISIBLE);
        }
        else
        {
            loadMoreView.setVisibility(View.INVISIBLE);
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

    /** Loads the current page of comments; screens override this or loadData. */
    public void loadComments()
    {
        loadData();
    }

    /** Loads the current page of comments for the screens that name it so. */
    public void loadData()
    {
    }

    @Override
    public final ListView getListView()
    {
        return commentListView;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.k_comment_activity_template);
        readIntent();
        readIntentExtras();
        loadIntentArgs();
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
            case KeyEvent.KEYCODE_BACK:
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

    /** Clears the list and loads it again from the first page. */
    public final void reloadComments(boolean showLoading)
    {
        reloadComments();
        refresh(showLoading);
    }

    public final ArrayList getCommentItems()
    {
        return commentItems;
    }

    /** The comments loaded so far, under the names some screens use. */
    public final ArrayList getCommentList()
    {
        return commentItems;
    }

    public final ArrayList getComments()
    {
        return commentItems;
    }

    /** Shows these comments in the list. */
    public final void updateCommentList(ArrayList items)
    {
        setAdapterItems(items);
    }

    public final void updateList(ArrayList items)
    {
        updateCommentList(items);
    }

    public final void showComments(ArrayList items)
    {
        setAdapterItems(items);
    }

    /** The owner of the commented item: the user the header shows. */
    public long getOwnerId()
    {
        return getUid();
    }

    public void setOwnerId(long ownerId)
    {
        setUid(ownerId);
    }

    /** The header's head image: a tap opens the owner's profile. */
    protected final void setHeadImageView(View head)
    {
        initHeadView(head);
    }

    protected final void addHeaderView(View head)
    {
        initHeadView(head);
    }

    /** Text of the "add comment" bar. */
    protected final void setButtonText(String text)
    {
        setAddCommentText(text);
    }

    /** Text of the title bar's right button. */
    protected final void setRightText(String text)
    {
        rightButton.setText(text);
    }

    public final void showLoading(String message, boolean show)
    {
        showProgress(message, show);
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
