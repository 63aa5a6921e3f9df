/*
 * Renders view-once secret image messages in the chat list and drives their viewing cycle.
 * bindContent takes the shared popup views, renders the row, and queues a history reload that
 * renders it again. For received messages, renderMessage reads the state in data3 (null, "unread",
 * "read", "destory" or "capture"), the URL in data0, the key in data1 and the play time in data4,
 * then attaches long-press and touch listeners. A viewing runs its countdown through
 * SecretMessageTimer and ends in handleImageOpened, which marks the message read and destroys it.
 * popupWindow, secretImage, time and imageState are shared with the helper classes, which read and
 * write them.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_SecretImage extends ChatItemFacade {
    private static final String TAG = "SecretImage";
    /**
     * These are the download states kept in imageState; onLongClick opens the popup only on
     * STATE_LOADED and retries on STATE_IDLE or STATE_FAILED.
     */
    private static final int STATE_LOADING = -101;
    private static final int STATE_FAILED = -102;
    private static final int STATE_LOADED = -103;
    private static final int STATE_IDLE = -104;
    /**
     * These views are taken from the SecretPopView singleton on each bind, so every row shows its
     * image in the same popup.
     */
    ImageView secretImage;
    TextView countdownText;
    PopupWindow popupWindow;
    private ImageLoader imageLoader;
    /**
     * The countdown length in seconds, restored from data4 or from the server's playtime. It is
     * held on the facade, not on a message, so it reflects whichever row last set it.
     */
    int time;
    /**
     * The data1 key of the message last opened in the popup; $2$1 compares tick keys against it
     * before updating the popup counter.
     */
    public static String currentMessageKey;
    /**
     * Starts idle. loadImage moves it to loading, and $12 moves it to loaded or failed; a
     * memory-cache hit in loadImage sets loaded directly.
     */
    int imageState = STATE_IDLE;
    /**
     * Set in bindContent; $11 uses its activity to reach the UI thread.
     */
    ChatListAdapter chatAdapter;

    /**
     *   向服务端发送销毁图片请求
     */
    private void sendDestroyRequest(final ChatMessageModel chatMessageModel) {
        // The work is done by $9 on the database thread; renderMessage also calls this for rows
        // left in the "read" state.
        DBEvent.sendDbRequest(new ChatItemFacade_SecretImage$9(this, chatMessageModel));
    }

    /**
     * 将消息在本地数据库销毁，将data3置为销毁状态
     */
    private void destroyMessageInDb(final ChatMessageModel chatMessageModel) {
        // The $10 request also reports the screen capture before marking the message destroyed.
        DBEvent.sendDbRequest(new ChatItemFacade_SecretImage$10(this, chatMessageModel));
    }

    /**
     * Ends one viewing. It saves data3 as "read" before either destroy path, so a rebind that
     * happens before the destroy is saved still shows the destroyed tip and resends the destroy
     * request. A true screenshot record leads to the local capture report and destroy in $10. A
     * false or missing record leads to the server destroy in $9. Each path also shows the
     * destroyed tip on the UI thread.
     */
    void handleImageOpened(final ChatListAdapter adapter, final ChatMessageModel model, final TextView statusText, final View hideView, final String key) {
        // The list is invalidated here and notified again at the end, after the state and tip have
        // changed.
        adapter.notifyDataSetInvalidated();
        model.getMessageHistory().data3 = "read";
        model.getMessageHistory().save();
        ScreenshotDetector.getInstance().checkScreenshot();
        //首次读取消息，检查是否被截屏
        new StringBuilder("key ").append(key);
        // Keys here are the message keys that onLongClick passes to startTrace when the popup
        // opens.
        if (ScreenshotDetector.getInstance().screenshotRecords.containsKey(key)) {
            boolean inScreenShot = ScreenshotDetector.getInstance().screenshotRecords.get(key);
            new StringBuilder("contains key inScreenShot ").append(inScreenShot);
            if (inScreenShot) {
                //执行截屏销毁
                adapter.activity.runOnUiThread(new ChatItemFacade_SecretImage$4(this, statusText, hideView));
                //本地数据库销毁
                DBEvent.sendDbRequest(new ChatItemFacade_SecretImage$10(this, model));
            } else {
                //未截屏，阅后即焚销毁
                adapter.activity.runOnUiThread(new ChatItemFacade_SecretImage$5(this, statusText, hideView));
                sendDestroyRequest(model);
            }
        } else {
            //无截屏记录，阅后即焚销毁
            adapter.activity.runOnUiThread(new ChatItemFacade_SecretImage$6(this, statusText, hideView));
            sendDestroyRequest(model);
        }

        adapter.notifyDataSetChanged();
    }


    private void openSecretImage(final ChatListAdapter adapter, final ChatMessageModel model, final TextView statusText, final View hideView, final String key, final View focusView) {
        if (popupWindow != null && popupWindow.isShowing()) {
            animateDismiss(adapter, model, statusText, hideView, key, focusView);
        } else {
            handleImageOpened(adapter, model, statusText, hideView, key);
        }
    }


    /**
     * The cover image is passed in the position $11 calls revealView, so a status of 1 makes the
     * cover visible again. $11 caches the URL and play time and loads only unread images.
     */
    void requestImageUrl (final String messageKey, final ChatMessageModel model, final TextView statusText, final View hideView, final View coverImage) {
        ServiceProvider.getChatSecretResourceUrl(new ChatItemFacade_SecretImage$11(this, model, statusText, coverImage, hideView), messageKey);
    }

    /**
     * 弹出图片消失的动画
     */
    final void animateDismiss(final ChatListAdapter adapter, final ChatMessageModel model, final TextView statusText, final View hideView, final String key, final View focusView) {
        Animation disappear = AnimationUtils.loadAnimation(RenrenApplication.getContext(), R.anim.view_disappear_80);
        // A 400 ms fade whose fill-after keeps the last frame until $7 dismisses the popup 100 ms
        // after the end.
        disappear.setDuration(400);
        disappear.setFillEnabled(true);
        disappear.setFillAfter(true);
        // All arguments go to $7; with a null focusView the end of the animation finishes the
        // viewing, and otherwise it only clears focus.
        Animation.AnimationListener listener = new ChatItemFacade_SecretImage$7(this, focusView, adapter, model, statusText, hideView, key);
        disappear.setAnimationListener(listener);
        secretImage.startAnimation(disappear);
    }

    /**
     * Called from bindContent and again from $1 after the reload, so every step must tolerate
     * repeating. It first resets the row to the covered, unread look and then applies the stored
     * state. Received messages get the full secret handling, while sent messages only show a
     * status tip.
     */
    final void renderMessage(final View view, final ChatMessageModel messageModel, final ChatListAdapter adapter) {
        final MessageDirection direction = messageModel.getMessageHistory().direction;
        if (direction == MessageDirection.RECV_FROM_SERVER) {
            String imageURL = messageModel.getMessageHistory().data0;
            String state = messageModel.getMessageHistory().data3;
            final String key = messageModel.getMessageHistory().data1;
            final View contentHolder = view.findViewById(R.id.content_holder);
            final TextView statusText = (TextView) view.findViewById(R.id.secret_status_text);
            final TextView countText = (TextView) view.findViewById(R.id.secret_count_down);
            final View hideView = view.findViewById(R.id.secret_hide);
            final View placeholderView = view.findViewById(R.id.image_placeholder);
            contentHolder.setVisibility(View.VISIBLE);
            final ImageView coverImage = (ImageView) view.findViewById(R.id.secret_cover);
            // The popup image is shared, so it is cleared before this row's image is loaded.
            secretImage.setImageBitmap(null);
            statusText.setText(RenrenApplication.getContext().getResources().getString(R.string.chat_attach_session_tip_secret));
            coverImage.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
            hideView.setVisibility(View.VISIBLE);

            imageLoader = ImageLoaderManager.get(3, adapter.activity);

            // Created on the UI thread during rendering; $2 posts each tick through it.
            final Handler handler = new Handler();
            final SecretMessageTimer$TimeUpdateListener timeListener = new ChatItemFacade_SecretImage$2(this, handler,
                    countText, adapter, messageModel, statusText, hideView, coverImage, placeholderView);

            // 已读or销毁
            if (!TextUtils.isEmpty(state) && state.equals("destory")) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(RenrenApplication.getContext().getResources().getString(R.string.chat_attach_secret_tip_destroy));
                hideView.setVisibility(View.GONE);
                return;
            }

            boolean contains = false;
            //消息正在倒计时，重新绑定倒计时监听
            if (SecretMessageTimer.getInstance().contains(key)) {
                statusText.setText(RenrenApplication.getContext().getResources().getString(R.string.chat_attach_session_tip_secret));
                placeholderView.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.GONE);
                SecretMessageTimer.getInstance().addSecret(key, time, timeListener);
                int nowTime = SecretMessageTimer.getInstance().getRemainingTime(key);
                new StringBuilder("NOW ").append(nowTime);
                countText.setText("" + nowTime);
                contains = true;
            }
            new StringBuilder("Message ").append(messageModel.getMessageHistory().data0).append("  ")
                    .append(messageModel.getMessageHistory().data1).append("   ")
                    .append(messageModel.getMessageHistory().data2).append("   ")
                    .append(messageModel.getMessageHistory().data3).append("  ")
                    .append(messageModel.getMessageHistory().data4);
            //本地没缓存url
            if (TextUtils.isEmpty(imageURL)) {
                new StringBuilder("in 1 ").append(imageURL);
                requestImageUrl(key, messageModel, statusText, hideView, coverImage);
                statusText.setText(RenrenApplication.getContext().getResources().getString(R.string.chat_attach_session_tip_secret));
                coverImage.setImageResource(R.drawable.secret_placeholder);
                statusText.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.VISIBLE);
            } else if (!contains && (!TextUtils.isEmpty(imageURL)) && (state == null || state.equals("unread"))) {
                //查看未读消息，并且没有在SecretMessageTimer中存在
                //倒计时时间赋值
                if (!TextUtils.isEmpty(messageModel.getMessageHistory().data4) && TextUtils.isDigitsOnly(messageModel.getMessageHistory().data4)) {
                    time = Integer.valueOf(messageModel.getMessageHistory().data4);
                    new StringBuilder("in 2 time ").append(time);
                }
                new StringBuilder("in 2 time after").append(time);
                statusText.setText(RenrenApplication.getContext().getResources().getString(R.string.chat_attach_session_tip_secret));
                coverImage.setImageResource(R.drawable.secret_placeholder);
                statusText.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.VISIBLE);
                loadImage(secretImage, imageURL);
            } else if ((!TextUtils.isEmpty(imageURL)) && (!TextUtils.isEmpty(state)) && (state.equals("read") || state.equals("destory") || state.equals("capture"))){
                new StringBuilder("in 3 ").append(imageURL).append(" ").append(state);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(RenrenApplication.getContext().getResources().getString(R.string.chat_attach_secret_tip_destroy));
                hideView.setVisibility(View.GONE);
                //查看过未发送销毁消息，发送
                if (state.equals("read") && !SecretMessageTimer.getInstance().contains(key)) {
                    sendDestroyRequest(messageModel);
                }
                return;
            } else {
                // Reached for an unread row whose countdown is running, or for an unrecognised
                // data3 value; nothing further changes.
                if (TextUtils.isEmpty(state)) {
                    new StringBuilder("  log here ++++++++++++++++++++>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> ")
                            .append(state);
                }
            }

            // Listeners are attached for every received row that did not return early, including
            // rows still counting down.
            contentHolder.setOnLongClickListener(new ChatItemFacade_SecretImage$3(this, messageModel, key, view,
                    timeListener, placeholderView, coverImage, statusText, hideView));

            contentHolder.setOnTouchListener(touchListener);

        } else if (direction == MessageDirection.SEND_TO_SERVER) {
            View statusContainer = view.findViewById(R.id.normal_status_container);
            statusContainer.setVisibility(View.VISIBLE);
            ImageView normalSendStatus = (ImageView) view.findViewById(R.id.normal_send_status);
            TextView statusText = (TextView) view.findViewById(R.id.status_text);
            // The tip starts as failed, switches to success on SEND_SUCCESS, and is then
            // overridden by destroyed or capture. The error icon stays visible only for an unsent
            // message that is neither destroyed nor captured.
            String tip = RenrenApplication.getContext().getResources().getString(R.string.chat_attach_session_tip_failed_secret);
            normalSendStatus.setBackgroundResource(R.drawable.secret_normal_message_error);
            if (messageModel.getMessageHistory().status == MessageStatus.SEND_SUCCESS) {
                tip = RenrenApplication.getContext().getResources().getString(R.string.chat_attach_session_tip_success_secret);
                normalSendStatus.setVisibility(View.GONE);
            } else {
                normalSendStatus.setVisibility(View.VISIBLE);
            }
            if ("destory".equals(messageModel.getMessageHistory().data3)) {
                tip = RenrenApplication.getContext().getResources().getString(R.string.chat_attach_secret_tip_destroy);
                normalSendStatus.setVisibility(View.GONE);
            }
            if ("capture".equals(messageModel.getMessageHistory().data3)) {
                tip = RenrenApplication.getContext().getResources().getString(R.string.chat_attach_secret_tip_capture);
                normalSendStatus.setVisibility(View.GONE);
            }
            // The text colour depends only on isReceived.
            statusText.setTextColor(ThemeManager.getInstance().getResources().getColor(
                    messageModel.isReceived() ? R.color.chat_status_received_secret
                            : R.color.chat_status_send_secret));
            statusText.setText(tip);
        }
    }

    /**
     * One listener for the whole facade; every received row's content area gets this same
     * instance.
     */
    private View.OnTouchListener touchListener = new ChatItemFacade_SecretImage$8(this);

    public final void loadImage(ImageView imageView, String imageURL) {
        new StringBuilder("setImage ").append(imageURL);
        // The state becomes loading before the URL is checked, so an empty URL leaves it at
        // STATE_LOADING.
        imageState = STATE_LOADING;
        if (TextUtils.isEmpty(imageURL)) {
            return;
        }
        // The view's tag records the URL it should show; $12 applies a bitmap only while the tag
        // still matches.
        imageView.setTag(imageURL);
        ImageLoader.HttpImageRequest request = new ImageLoader.HttpImageRequest(imageURL, true);
        ImageLoader.TagResponse response = new ChatItemFacade_SecretImage$12(this, imageURL, imageURL, imageView);
        // A memory-cache hit sets the bitmap at once and marks the state loaded without asking the
        // loader.
        Bitmap memoryCache = imageLoader.getMemoryCache(request);
        if(memoryCache != null) {
            imageState = STATE_LOADED;
            imageView.setImageBitmap(memoryCache);
            return;
        }
        // On a cache miss the loader calls back $12 with the bitmap or a failure.
        imageLoader.get(request, response);
    }
    @Override
    protected final void bindContent(View view, final ChatMessageModel messageModel,
                                     final ChatListAdapter adapter) {
        // 阅后即焚只弹出一只Popup
        chatAdapter = adapter;
        // These are reassigned on every bind from the SecretPopView singleton, so all rows share
        // one popup window, image and counter.
        secretImage = SecretPopView.getInstance().getImageView();
        countdownText = SecretPopView.getInstance().getTextView();
        popupWindow = SecretPopView.getInstance().getPopupWindow();

        View contentHolder = view.findViewById(R.id.content_holder);
        // Received messages get the white bubble background and sent messages the right-side
        // bubble.
        ThemeManager
                .getInstance()
                .applyResource(contentHolder,
                        "setBackgroundDrawable",
                        messageModel.isReceived()?R.drawable.chat_item_content_bg_white :R.drawable.friend_chat_right_dialog_bg,
                        Drawable.class);
        contentHolder.setVisibility(View.VISIBLE);
        renderMessage(view, messageModel, adapter);

        String state = messageModel.getMessageHistory().data3;
        // Destroyed or captured rows are rendered once, with no reload.
        if (!TextUtils.isEmpty(state) && (state.equals("destory") || state.equals("capture"))) {
            return;
        }

        // $1 reloads the history record and calls renderMessage again on the UI thread.
        DBEvent.sendDbRequest(new ChatItemFacade_SecretImage$1(this, messageModel, view, adapter));

    }
}
