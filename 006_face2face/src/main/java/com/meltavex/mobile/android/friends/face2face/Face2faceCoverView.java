/*
 * Shows one nearby person as a full-screen dialog with their avatar, name and an action button
 * whose text, colors, icon and click action follow that person's relation status. showItem renders
 * an item, shows the dialog and registers a broadcast receiver. Status changes from that receiver,
 * and from the add and accept requests sent through RelationUtils, are posted to a main-looper
 * Handler, which redraws the dialog through updateStatus and, for the requests, passes the new
 * status to friendView. Every way of closing the dialog (the back button, the Back key or the
 * action button) dismisses it, makes friendView visible and unregisters the receiver.
 */
package com.meltavex.mobile.android.friends.face2face;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsFriendDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

public class Face2faceCoverView extends AlertDialog implements
        android.view.View.OnClickListener {

    private static final String TAG = "Face2faceCoverView";

    /**
     * Message code that makes the handler redraw the dialog; msg.obj must be a
     * Face2FaceFriendItem.
     */
    private static final int MSG_ITEM_UPDATED = 0x00000100;

    /**
     * Message code that passes a relation change on to friendView; msg.obj must be a Bundle
     * holding "uid" (long) and "status" (RelationStatus).
     */
    private static final int MSG_RELATION_CHANGED = 0x00000101;
    /**
     * Used for resources, for registering and unregistering the receiver, for DAO calls and for
     * sending broadcasts.
     */
    Context mContext;

    private LayoutInflater layoutInflater;

    private View contentView;

    private RoundedImageView headView;

    private ImageView backButton;

    private TextView nameView;

    private TextView addFriendButton;

    private ScaleAnimation scaleAnimation;

    /**
     * Image options for the avatar, filled in the constructor: the default head is shown while
     * loading and on failure, decoded at 95dp square.
     */
    private LoadOptions loadOptions = null;

    /**
     * Made visible again whenever the dialog closes, and told about relation changes by the
     * MSG_RELATION_CHANGED branch.
     */
    Face2FaceFriendView friendView;

    /**
     * The item currently on screen, set by showItem; the receiver compares broadcasts against it
     * and changes its relationStatus in place.
     */
    Face2FaceConstant.Face2FaceFriendItem friendItem;

    /**
     * StatusBrocast
     */
    private BroadcastReceiver statusReceiver;

    /**
     * Bound to the main looper, so the redraws requested by the receiver and by the RelationUtils
     * callbacks always run on the main thread, whatever thread those callbacks come from.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ITEM_UPDATED:
                    updateStatus((Face2FaceConstant.Face2FaceFriendItem) msg.obj);
                    break;
                case MSG_RELATION_CHANGED:
                    // The Bundle is built in addFriend and acceptFriend with the same two keys
                    // read here.
                    Bundle data = (Bundle) msg.obj;
                    long uid = data.getLong("uid");
                    RelationStatus status = (RelationStatus) data.getSerializable("status");
                    friendView.updateRelationStatus(uid, status);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only calls super, so every view field stays null; it can't be reached from outside the
     * class.
     */
    private Face2faceCoverView(Context context) {
        super(context);
    }

    /**
     * Inflates and wires the layout once; contentView is attached to the window later, in
     * onCreate. The dialog style is always R.style.TransparentDialog.
     */
    public Face2faceCoverView(Context context, int theme,
            Face2FaceFriendView friendV) {
        super(context, R.style.TransparentDialog);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        friendView = friendV;
        this.mContext = context;

        contentView = layoutInflater.inflate(R.layout.face2face_cover_view,
                null);
        headView = (RoundedImageView) contentView
                .findViewById(R.id.face2face_cover_head);
        backButton = (ImageView) contentView
                .findViewById(R.id.face2face_cover_back_btn);
        nameView = (TextView) contentView
                .findViewById(R.id.face2face_cover_name);
        addFriendButton = (TextView) contentView
                .findViewById(R.id.face2face_cover_add_friends_btn);
        // A 2dp transparent border and a 47dp corner radius, which is about half of the 95dp image
        // size, so the square avatar is drawn as a circle.
        headView.setBorderColor(mContext.getResources().getColor(
                R.color.transparent));
        headView.setBorderWidth(Methods.dipToPx(2));
        headView.setCornerRadius(Methods.dipToPx(47));

        backButton.setOnClickListener(this);

        // Scales the avatar from 79% to full size around its center, running 500 ms after a 300 ms
        // delay; updateStatus restarts it on every render.
        scaleAnimation = new ScaleAnimation(0.79f, 1.0f, 0.79f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setStartOffset(300);

        loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        loadOptions.setSize(Methods.dipToPx(95), Methods.dipToPx(95));
    }

    /**
     * 注册好友状态变化的广播
     */
    private void registerStatusReceiver() {
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Methods.logInfo(TAG, "@onReceive()");
                if (intent != null) {
                    if (Face2FaceConstant.inScene) {
                        String intentType = intent
                                .getStringExtra("tag_notify_type");
                        // 注册服务器推送的添加好友请求，同意好友请求通知
                        if ("request_received".equals(intentType)
                                || "request_accepted"
                                        .equals(intentType)) {
                            long uid = Long.parseLong(intent
                                    .getStringExtra("uid"));
                            RelationStatus status = (RelationStatus) intent
                                    .getSerializableExtra("status");
                            if (uid == friendItem.userId && status != friendItem.relationStatus) {
                                friendItem.relationStatus = status;
                                Message message = new Message();
                                message.what = MSG_ITEM_UPDATED;
                                message.obj = friendItem;
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(
                "com.meltavex.mobile.addfriends.face2face");
        registerAppReceiver(statusReceiver, filter);
    }

    /**
     * From API 33 (TIRAMISU) it passes RECEIVER_NOT_EXPORTED, so only broadcasts sent from inside
     * the app arrive; older releases have no such flag and use the two-argument call.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * 初始化View，并添加各种事件监听
     */
    private void initView(LayoutInflater inflater) {
        // Repeats the constructor's view setup with a given inflater, replacing each view field,
        // the animation and the load options.
        contentView = inflater.inflate(R.layout.face2face_cover_view, null);
        headView = (RoundedImageView) contentView
                .findViewById(R.id.face2face_cover_head);
        backButton = (ImageView) contentView
                .findViewById(R.id.face2face_cover_back_btn);
        nameView = (TextView) contentView
                .findViewById(R.id.face2face_cover_name);
        addFriendButton = (TextView) contentView
                .findViewById(R.id.face2face_cover_add_friends_btn);
        headView.setBorderColor(mContext.getResources().getColor(
                R.color.transparent));
        headView.setBorderWidth(Methods.dipToPx(2));
        headView.setCornerRadius(Methods.dipToPx(47));
        backButton.setOnClickListener(this);

        scaleAnimation = new ScaleAnimation(0.79f, 1.0f, 0.79f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setStartOffset(300);

        loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        loadOptions.setSize(Methods.dipToPx(95), Methods.dipToPx(95));
    }

    /**
     * Clears the friend-news entries for uid and tells the news screen to drop its notification.
     * If the DAO can't be found, the error is printed, id stays 0 in the log, and the broadcast is
     * still sent.
     */
    private void removeNewsFriend(long uid) {
        // news_friends表中取消该通知（新鲜事通知）
        Intent intent;
        long id = 0;
        try {
            NewsFriendDAO dao = (NewsFriendDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
            // This id is read only for the log line below; the delete is done by uid.
            id = dao.getunReadFriendNewsIdByUid(uid, mContext);
            dao.deleteNewsFriendByUserId(mContext, uid);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        Methods.logInfo(TAG, "minusFriendCount id = " + id);

        // 发广播更新新鲜事
        intent = new Intent();
        intent.setAction("com.meltavex.mobile.android.desktop.newspush");
        intent.putExtra("from", "news_notification_cancel");
        // The notification to cancel is identified by the user id, not by the news id read above.
        intent.putExtra("cancel_notification_id", uid);
        intent.putExtra("type", 17);
        mContext.sendBroadcast(intent);
    }

    /**
     * 添加好友
     * @param item
     */
    private void addFriend(final Face2FaceConstant.Face2FaceFriendItem item) {
        // Sends a friend request for item.userId. Only on success does it store the returned
        // status in the item and post two messages in order: first a redraw of the dialog, then
        // the status update for friendView. On failure nothing changes.
        RelationUtils.sendFriendRequest(null, item.userId, false, new IRelationCallback() {
            @Override
            public void onResult(boolean success, RelationStatus status, JsonObject response) {
                if (success) {
                    Message message = new Message();
                    item.relationStatus = status;
                    message.what = MSG_ITEM_UPDATED;
                    message.obj = item;
                    mHandler.sendMessage(message);
                    message = new Message();
                    message.what = MSG_RELATION_CHANGED;
                    Bundle data = new Bundle();
                    data.putLong("uid", item.userId);
                    data.putSerializable("status", status);
                    message.obj = data;
                    mHandler.sendMessage(message);
                }
            }
        }, new String[]{"3G_ANDROID_NEARFIELDQUEST_addFriend"});
    }

    /**
     * 接受加好友
     * @param item
     */
    private void acceptFriend(final Face2FaceConstant.Face2FaceFriendItem item) {
        // Accepts the pending request from item.userId. On success it stores the new status, posts
        // a redraw, removes the matching friend news and its notification, and then posts the
        // status update for friendView. The removal runs on whatever thread delivers the callback.
        RelationUtils.acceptFriendRequest(item.userId, new IRelationCallback() {
            @Override
            public void onResult(boolean success, RelationStatus status, JsonObject response) {
                if (success) {
                    item.relationStatus = status;
                    Message message = new Message();
                    message.what = MSG_ITEM_UPDATED;
                    message.obj = item;
                    mHandler.sendMessage(message);
                    removeNewsFriend(item.userId);
                    message = new Message();
                    message.what = MSG_RELATION_CHANGED;
                    Bundle data = new Bundle();
                    data.putLong("uid", item.userId);
                    data.putSerializable("status", item.relationStatus);
                    message.obj = data;
                    mHandler.sendMessage(message);
                }
            }
        }, false);
    }

    /**
     * 注销广播
     */
    private void unregisterReceiver() {
        // statusReceiver is not cleared after it is unregistered, so closing the dialog a second
        // time reaches unregisterReceiver again; the exception this throws is caught and printed.
        try {
            if (statusReceiver != null) {
                mContext.unregisterReceiver(statusReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the item before storing it in friendItem, because updateStatus works only from its
     * argument; the first show() runs onCreate, which attaches contentView. Each call registers a
     * new receiver and assigns it to statusReceiver.
     */
    public final void showItem(Face2FaceConstant.Face2FaceFriendItem item) {
        updateStatus(item);
        friendItem = item;
        show();
        // 重新开始监听通知
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Methods.logInfo(TAG, "@onReceive()");
                if (intent != null) {
                    // Acts only while Face2FaceConstant.inScene is set and the notify type is
                    // "request_received" or "request_accepted"; other broadcasts on the same
                    // action are ignored.
                    if (Face2FaceConstant.inScene) {
                        String intentType = intent
                                .getStringExtra("tag_notify_type");
                        // 注册服务器推送的添加好友请求，同意好友请求通知
                        if ("request_received".equals(intentType)
                                || "request_accepted"
                                        .equals(intentType)) {
                            // The "uid" extra arrives as a decimal string and is parsed to a long.
                            long uid = Long.parseLong(intent
                                    .getStringExtra("uid"));
                            RelationStatus status = (RelationStatus) intent
                                    .getSerializableExtra("status");
                            // Redraws only for the person on screen and only when the status
                            // really changed. For example, if user 42 is shown as NO_WATCH and a
                            // broadcast brings uid "42" with APPLY_WATCHED, the item is updated
                            // and the button turns into "accept request". This path does not post
                            // MSG_RELATION_CHANGED.
                            if (uid == friendItem.userId && status != friendItem.relationStatus) {
                                friendItem.relationStatus = status;
                                Message message = new Message();
                                message.what = MSG_ITEM_UPDATED;
                                message.obj = friendItem;
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(
                "com.meltavex.mobile.addfriends.face2face");
        registerAppReceiver(statusReceiver, filter);

    }

    /**
     * Returns after logging if item is null. Otherwise it restarts the avatar animation, loads the
     * avatar, sets the name and restyles the button from item.relationStatus. The button is reused
     * from one item to the next, so every branch resets its text, color, background and listener.
     */
    public final void updateStatus(final Face2FaceConstant.Face2FaceFriendItem item) {
        if (item == null) {
            Methods.logInfo(TAG, "updateStatus item为空");
            return ;
        }
        // Only the two cases that offer an action set an icon; its being null later selects the
        // plain, centered button layout.
        Drawable drawable = null;

        headView.startAnimation(scaleAnimation);
        headView.loadImage(item.headUrl, loadOptions, null);
        nameView.setText(item.name);

        switch (item.relationStatus) {
            case NO_WATCH:// 啥也不是
                addFriendButton.setText(mContext.getResources().getString(
                        R.string.face2face_cover_btn_text_add_friend));
                addFriendButton.setTextColor(mContext.getResources().getColor(
                        R.color.face2face_cover_text_color_add_friend));
                addFriendButton.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.face2fac2_cover_add_friend_bg));
                drawable = mContext.getResources().getDrawable(
                        R.drawable.face2face_cover_add_friend_icon);
                // The request is only sent here; the dialog closes at once, and the result arrives
                // later through the callback in addFriend.
                addFriendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addFriend(item);
                        dismiss();
                        friendView.setVisibility(View.VISIBLE);
                        unregisterReceiver();
                    }
                });
                break;
            case APPLY_WATCHED:// 等待同意
                addFriendButton.setText(mContext.getResources().getString(
                        R.string.face2face_cover_btn_text_accept_request));
                addFriendButton.setTextColor(mContext.getResources().getColor(
                        R.color.face2face_cover_text_color_accept_friend));
                addFriendButton.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.face2fac2_cover_add_friend_bg));

                drawable = mContext.getResources().getDrawable(
                        R.drawable.face2face_cover_accept_friend_icon);
                // Same closing sequence as the add case, but it accepts the incoming request
                // through acceptFriend.
                addFriendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        acceptFriend(item);
                        dismiss();
                        friendView.setVisibility(View.VISIBLE);
                        unregisterReceiver();
                    }
                });
                break;
            case DOUBLE_WATCH:// 互为好友
                addFriendButton.setText(mContext.getResources().getString(
                        R.string.face2face_cover_btn_text_is_friend));
                addFriendButton.setTextColor(mContext.getResources().getColor(
                        R.color.face2face_cover_text_color_is_friend));
                addFriendButton.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.face2face_cover_is_friend_bg));
                // Null listener: the button no longer reacts to taps once the two are friends.
                addFriendButton.setOnClickListener(null);
                break;
            case SINGLE_WATCH:
            case APPLY_WATCH:
                // SINGLE_WATCH and APPLY_WATCH share the muted styling and the lack of an action;
                // only the label differs.
                if (item.relationStatus == RelationStatus.APPLY_WATCH)
                {
                    addFriendButton.setText(mContext.getResources().getString(
                            R.string.face2face_cover_btn_text_request_sended));
                } else {
                    addFriendButton
                            .setText(mContext
                                    .getResources()
                                    .getString(
                                            R.string.face2face_cover_btn_text_single_watch));
                }

                addFriendButton.setTextColor(mContext.getResources().getColor(
                        R.color.face2face_cover_text_color_is_friend));
                addFriendButton.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.face2face_cover_is_friend_bg));
                addFriendButton.setOnClickListener(null);
                break;
        }
        // With an icon: a 17dp square icon at the left, 10dp of spacing, 46 scaled pixels of left
        // padding and vertical centering. Without one, the icon and padding are cleared and the
        // text is centered, which undoes the icon layout left by an earlier status.
        if (drawable != null) {
            drawable.setBounds(0, 0, Methods.dipToPx(17), Methods.dipToPx(17));
            addFriendButton.setCompoundDrawables(drawable, null, null, null);

            addFriendButton.setCompoundDrawablePadding(Methods.dipToPx(10));
            addFriendButton.setPadding(Methods.dipToScaledPx(46), 0, 0, 0);
            addFriendButton.setGravity(Gravity.CENTER_VERTICAL);

        } else {
            addFriendButton.setCompoundDrawables(null, null, null, null);
            addFriendButton.setCompoundDrawablePadding(0);
            addFriendButton.setGravity(Gravity.CENTER);
            addFriendButton.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button uses this listener; the action button gets its own listeners in
        // updateStatus.
        switch (view.getId()) {
        case R.id.face2face_cover_back_btn:
            this.dismiss();
            friendView.setVisibility(View.VISIBLE);
            unregisterReceiver();
            break;
            
        }
    }

    /**
     * Runs on the first show(): stretches the window to the full screen and attaches the view
     * built in the constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        this.setContentView(contentView);
    }

    @Override
    public void onDetachedFromWindow() {
        // 清理消息
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Drops any pending redraw or relation messages so none of them run after the window
            // is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The Back key takes the same closing path as the back button; the event is still passed
        // to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
            friendView.setVisibility(View.VISIBLE);
            unregisterReceiver();
        }
        return super.onKeyDown(keyCode, event);
    }
}
