/*
 * Turns incoming XMPP messages of type "flash_notify" into FlashChatMessageItem objects, then
 * announces and displays them. checkActionType filters the messages, and onRecvNode passes each
 * one to processFlashMessage. processFlashMessage converts the message with toMessageItem, sends
 * broadcasts, asks FlashSessionDB.shouldNotify whether to alert the user, and then chooses between
 * an overlay on the visible screen and a system notification. The choice depends on whether the
 * app is in the foreground and which activity or fragment is on top. Overlays are built by
 * showOverlay on the application handler, and the overlayView field makes sure only one overlay is
 * attached at a time.
 */
package com.meltavex.mobile.android.videochat.flashChatDataProcess;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.FlashChatNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.notificationManager.NotificationHelper;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videochat.FlashChatActivity;
import com.meltavex.mobile.android.videochat.FlashChatMainFragment;
import com.meltavex.mobile.android.videochat.flashSession.FlashSessionDB;

/**
 * Action subclass bound to Message nodes. Only nodes that pass checkActionType are delivered to
 * onRecvNode.
 */
public class FlashChatAction extends Action {
    private static String TAG = "FlashChatAction";
    //请求大小为50x50
    private static final String avatarUrlPrefix = "http://img.example/gn?op=resize&w=50&h=50&p=";
    /**
     * Holds the overlay currently attached by showOverlay, so the next call can detach it first.
     * It is cleared by that overlay's own fade-out listener.
     */
    volatile View overlayView = null;

    public FlashChatAction() {
        // checkActionType and onRecvNode cast every node to Message, so they rely on this action
        // being registered for Message nodes.
        super(Message.class);
    }

    @Override
    public boolean checkActionType(XMPPNode node) {
        return isFlashNotify((Message) node);
    }


    @Override
    public void onRecvNode(XMPPNode node) {
        processFlashMessage((Message) node);
    }

    private static boolean isFlashNotify(Message msg) {
        // The match is exact and case-sensitive, so any other spelling of the type is ignored by
        // this action.
        return msg.type.equals("flash_notify");
    }

    private void processFlashMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // toMessageItem returns null when the message carries no flash chat node, and then nothing
        // below runs.
        final FlashChatMessageItem item = toMessageItem(msg);
        if(item!=null) {
            // flashType 1 is a new flash chat. flashType 2 produces "watching your flash chat"
            // tips further down. Any other flashType only gets the item built and no other effect.
            if (item.flashType == 1) {
                Intent intent = new Intent();
                intent.setAction("receive_new_flash_chat_message");
                Bundle bundle = new Bundle();
                bundle.putSerializable("new_flash_chat_message_data", item);
                intent.putExtras(bundle);
                RenrenApplication.getContext().sendBroadcast(intent);
            }
            // Counts as unread only if the duration is 0 and the message is either a one-to-one
            // message (msgType 1) addressed to the current user, or a room message (msgType 2)
            // from someone else. For example, with user_id 100, an item with msgType 1, groupId
            // 100 and fromUid 7 qualifies, but an item with msgType 2 and fromUid 100 (the user's
            // own room message) does not.
            if (item.flashType == 1 && item.duration == 0 &&
                    ((item.msgType == 1 && item.groupId == Variables.user_id) ||
                            (item.msgType == 2 && item.fromUid != Variables.user_id))) {
                broadcastUnreadUpdate(item);
            }
            // 判断是否应该显示通知
            boolean isShowNotification = true;
            // The default is to notify. shouldNotify is keyed by msgType plus a peer id: the
            // sender uid for one-to-one messages, and groupId for room messages and for flashType
            // 2 views. Any case not listed here keeps the default of true.
            if (item.flashType == 1) {
                if (item.msgType == 1 && item.groupId == Variables.user_id) {
                    isShowNotification = FlashSessionDB.shouldNotify(item.msgType, item.fromUid);
                } else if (item.msgType == 2 && item.fromUid != Variables.user_id) {
                    isShowNotification = FlashSessionDB.shouldNotify(item.msgType, (int) item.groupId);
                }
            } else if (item.flashType == 2) {
                if (item.msgType == 1 && item.fromUid == Variables.user_id) {
                    isShowNotification = FlashSessionDB.shouldNotify(item.msgType, (int) item.groupId);
                }
            }
            if (isShowNotification) {
                // This is the same condition as the unread broadcast, so only messages counted as
                // unread can raise an alert in this branch.
                if (item.flashType == 1 && item.duration == 0 &&
                        ((item.msgType == 1 && item.groupId == Variables.user_id) ||
                                (item.msgType == 2 && item.fromUid != Variables.user_id))) {
                    // In the foreground, an overlay is shown only over FlashChatActivity or over
                    // the desktop while FlashChatMainFragment is current. On any other foreground
                    // screen, neither an overlay nor a notification appears. System notifications
                    // are posted only when the app is in the background.
                    if(Methods.isAppInForeground(RenrenApplication.getContext())) {
                        if(Variables.getTopActivity()!=null&&Variables.getTopActivity() instanceof FlashChatActivity) {
                            //正在视频聊, 延迟两秒弹浮层
                            RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // After the 2 s delay, the overlay is skipped if the video now
                                    // open in FlashChatActivity is this message's own video,
                                    // matched by sendTime, which is parsed from the node's msgId.
                                    if(FlashChatActivity.currentVideoId!=item.sendTime) {
                                        showOverlay(item.fromUid, item.fromName+"正在录制中...", 2);
                                    }
                                }
                            },2000);
                            return;
                        } else if(Variables.getTopActivity()!=null&&Variables.getTopActivity() instanceof NewDesktopActivity&&
                                Variables.getTopActivity().getContainerManage().getCurrentFragment()!=null&&
                                Variables.getTopActivity().getContainerManage().getCurrentFragment() instanceof FlashChatMainFragment) {
                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    showOverlay(item.fromUid, item.fromName+"发来一条闪聊", 1);
                                }
                            });
                            return;
                        }
                    }else if (item.msgType == 1) {
                        Intent intent = new Intent(RenrenApplication.getContext(), FlashChatActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("flash_chat_message", item);
                        intent.putExtra("pushType", "flash_chat");
                        // Using the current time as the action makes each Intent differ under
                        // Intent.filterEquals, which ignores extras. This keeps one notification's
                        // intent from being treated as equal to an earlier one.
                        intent.setAction(String.valueOf(System.currentTimeMillis()));
                        NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());

                        notificationHelper
                                .showNotification((int) item.groupId, 2131233149,
                                        2131233148,
                                        TextUtils.isEmpty(item.fromName) ? "未知用户" : item.fromName,
                                        item.fromName + "发来了一条闪聊",
                                        item.fromName + "发来了一条闪聊", true, true,
                                        intent, 257);
                    } else if (item.msgType == 2) {
                        // A room message needs the room name for the notification title. The
                        // lookup runs in dbOperation, and its result is handed to
                        // onDbOperationFinishInUI.
                        DBEvent.sendDbRequest(new DBInUiRequest(null) {

                            @Override
                            public Object dbOperation(Object request) {
                                Room room = queryRoom();

                                return room;
                            }

                            private Room queryRoom() {
                                // groupId is used as the room_id key. When the result is null,
                                // showGroupNotification posts nothing.
                                return (Room) new Select().from(Room.class).where("room_id = ?", new Long(item.groupId))
                                        .executeSingle();
                            }

                            @Override
                            public void onDbOperationFinishInUI(Object request, Object result) {
                                showGroupNotification((Room) result);
                            }

                            private void showGroupNotification(Room room) {
                                if (room != null) {
                                    // This writes groupName onto the shared item before the item
                                    // is put into the intent, so FlashChatActivity receives the
                                    // resolved name. An empty room name becomes a placeholder.
                                    item.groupName = TextUtils.isEmpty(room.roomName) ? "未知群组" : room.roomName;
                                    Intent intent = new Intent(RenrenApplication.getContext(), FlashChatActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("flash_chat_message", item);
                                    intent.putExtra("pushType", "flash_chat");
                                    intent.setAction(String.valueOf(System.currentTimeMillis()));
                                    NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
                                    notificationHelper
                                            .showNotification((int) item.groupId, 2131233149,
                                                    2131233148, item.groupName,
                                                    item.fromName + "发来了一条闪聊",
                                                    item.fromName + "发来了一条闪聊", true, true,
                                                    intent, 257);
                                }
                            }


                        });
                    }
                } else if(item.flashType == 2&&item.msgType == 1&&item.fromUid == Variables.user_id) {
                    //正在看你的闪聊
                    if(Methods.isAppInForeground(RenrenApplication.getContext())) {
                        // A flashType 2 item where the current user is fromUid is shown as an
                        // overlay carrying groupId's avatar. The same foreground and background
                        // rules apply as for new messages.
                        if(Variables.getTopActivity()!=null&&Variables.getTopActivity() instanceof FlashChatActivity) {
                            //正在视频聊
                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    showOverlay(item.groupId, item.fromName+"正在看你的闪聊", 2);
                                }
                            });
                            return;
                        } else if(Variables.getTopActivity()!=null&&Variables.getTopActivity() instanceof NewDesktopActivity&&
                                Variables.getTopActivity().getContainerManage().getCurrentFragment()!=null&&
                                Variables.getTopActivity().getContainerManage().getCurrentFragment() instanceof FlashChatMainFragment) {
                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    showOverlay(item.groupId, item.fromName+"正在看你的闪聊", 1);
                                }
                            });
                            return;
                        }
                    }else {
                        // In the background, a "watching your flash chat" notification is posted,
                        // built the same way as the one-to-one message notification.
                        Intent intent = new Intent(RenrenApplication.getContext(), FlashChatActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("flash_chat_message", item);
                        intent.putExtra("pushType", "flash_chat");
                        intent.setAction(String.valueOf(System.currentTimeMillis()));
                        NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
                        notificationHelper
                                .showNotification((int) item.groupId, 2131233149,
                                        2131233148,
                                        TextUtils.isEmpty(item.fromName) ? "未知用户" : item.fromName,
                                        item.fromName + "正在看你的闪聊",
                                        item.fromName + "正在看你的闪聊", true, true,
                                        intent, 257);
                    }
                }
            }
        }
    }

    /**
     * Attaches a tip view, showing the avatar for uid and the text tip, to the top activity's
     * decor view. Every caller posts to the application handler because this touches views. For
     * type 2, a broadcast first asks FlashChatActivity to hide the name. The tip is centred
     * horizontally, faded out 5 s later over 500 ms, and then removed.
     */
    private void showOverlay(long uid, String tip, int type) {
        if(type==1) {
            return;
        }
        // The tip is added to the window's root view only when that view is a FrameLayout.
        // Otherwise nothing is shown and no broadcast is sent.
        View view = Variables.getTopActivity().getWindow().getDecorView().getRootView();
        if (view instanceof FrameLayout) {
            LayoutInflater mInflate = (LayoutInflater)Variables.getTopActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View rv;
            if(type==1) {
                rv =mInflate.inflate(R.layout.flash_chat_watched_layout, null);
                rv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                rv.setPivotY(0);
            } else {
                Intent intent = new Intent();
                intent.setAction("hide_name_in_flash_chat_activity");
                RenrenApplication.getContext().sendBroadcast(intent);
                rv =mInflate.inflate(R.layout.flash_chat_watched_layout2, null);
            }
            RoundedImageView headImg = (RoundedImageView) rv
                    .findViewById(R.id.miniicon_head);

            TextView contentV = (TextView)rv.findViewById(R.id.content);
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            // The avatar is requested at 27 or 40 dp. The default head image is used both while
            // loading and when loading fails.
            int size = type==1?27:40;
            options.setSize(Methods.dipToPx(size),Methods.dipToPx(size));
            // The avatar URL is the fixed prefix followed by the numeric id. For example, uid
            // 12345 appends "12345".
            headImg.loadImage(avatarUrlPrefix+uid, options, null);
            contentV.setText(tip);
            FrameLayout.LayoutParams mParams;
            if(type==1) {
                mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, Methods.dipToPx(55));
                mParams.setMargins(0, Methods.getStatusBarHeight(), 0, 0);
            } else {
                mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                mParams.gravity = Gravity.CENTER_HORIZONTAL;
                // The tip sits 32 dp below the status bar. For example, if dipToPx(32) returns 64
                // and the status bar is 48 px, the top margin is 112 px.
                mParams.setMargins(0, Methods.dipToPx(32)+ Methods.getStatusBarHeight(), 0, 0);
            }

            // The animation runs from 1 to 0 on scaleY or alpha depending on type. This animator
            // is started by the 5 s timer below.
            final Animator animator = ObjectAnimator.ofFloat(rv, type==1?"scaleY":"alpha", 1, 0).setDuration(500);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // overlayView is cleared only while this view is still attached. A tip that a
                    // newer call has already detached has no parent, so its late animation cannot
                    // null the reference to its replacement.
                    ViewParent parent =rv.getParent();
                    if(parent!=null&&parent instanceof ViewGroup) {
                        ((ViewGroup)parent).removeView(rv);
                        overlayView=null;
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // The previous tip is removed before the new one is added, so two tips never stack.
            if(overlayView!=null) {
                ViewParent parent =overlayView.getParent();
                if(parent!=null&&parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(overlayView);
                }
            }
            overlayView = rv;
            ((FrameLayout)view).addView(rv, mParams);
            // The timer is posted on the tip view itself, so the fade starts 5 s after the tip is
            // attached.
            rv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animator.start();
                }
            },5000);
        }
    }

    /**
     * Looks up the room for item.groupId and posts a notification titled with the room name. It is
     * the same request that processFlashMessage builds inline for room messages.
     */
    private void sendRoomQuery(final FlashChatMessageItem item) {
        DBEvent.sendDbRequest(new DBInUiRequest(null) {
            @Override
            public Object dbOperation(Object request) {
                Room room = queryRoom();

                return room;
            }

            private void showGroupNotification(Room room) {
                if (room != null) {
                    item.groupName = TextUtils.isEmpty(room.roomName) ? "未知群组" : room.roomName;
                    Intent intent = new Intent(RenrenApplication.getContext(), FlashChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("flash_chat_message", item);
                    intent.putExtra("pushType", "flash_chat");
                    intent.setAction(String.valueOf(System.currentTimeMillis()));
                    NotificationHelper notificationHelper = new NotificationHelper(RenrenApplication.getContext());
                    notificationHelper
                            .showNotification((int) item.groupId, 2131233149,
                                    2131233148, item.groupName,
                                    item.fromName + "发来了一条闪聊",
                                    item.fromName + "发来了一条闪聊", true, true,
                                    intent, 257);
                }
            }

            @Override
            public void onDbOperationFinishInUI(Object request, Object result) {
                showGroupNotification((Room) result);
            }


            private Room queryRoom() {
                return (Room) new Select().from(Room.class).where("room_id = ?", new Long(item.groupId))
                        .executeSingle();
            }
        });
    }

    /**
     * Uses the same bundle key as the new-message broadcast, but a different action, so receivers
     * can refresh unread counts separately.
     */
    private static void broadcastUnreadUpdate(FlashChatMessageItem item) {
        Intent intent = new Intent();
        intent.setAction("update_flash_chat_unread");
        Bundle bundle = new Bundle();
        bundle.putSerializable("new_flash_chat_message_data", item);
        intent.putExtras(bundle);
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    /**
     * Returns null for a null message or a message without a flash chat node. Empty fields leave
     * the item's defaults in place. Non-numeric text in a numeric field throws
     * NumberFormatException out of this method, and that exception also leaves
     * processFlashMessage.
     */
    private static FlashChatMessageItem toMessageItem(Message msg) {
        FlashChatMessageItem flashChatMessageItem = null;
        if (msg == null) {
            return flashChatMessageItem;
        }
        FlashChatNode flashChatNode = msg.flashChatNode;
        if (flashChatNode != null) {
            flashChatMessageItem = new FlashChatMessageItem();
            // The node fields are mapped under different names: msgId becomes sendTime, lastMsgId
            // becomes msgId, toId becomes groupId, and jointId becomes endTime.
            if (!TextUtils.isEmpty(flashChatNode.msgId.getValue())) {
                flashChatMessageItem.sendTime = Long.parseLong(flashChatNode.msgId.getValue());
            }
            if (!TextUtils.isEmpty(flashChatNode.lastMsgId.getValue())) {
                flashChatMessageItem.msgId = Long.parseLong(flashChatNode.lastMsgId.getValue());
            }
            if (!TextUtils.isEmpty(flashChatNode.fromUserId.getValue())) {
                flashChatMessageItem.fromUid = Integer.parseInt(flashChatNode.fromUserId.getValue());
            }
            if (!TextUtils.isEmpty(flashChatNode.toId.getValue())) {
                flashChatMessageItem.groupId = Long.parseLong(flashChatNode.toId.getValue());
            }
            if (!TextUtils.isEmpty(flashChatNode.msgType.getValue())) {
                flashChatMessageItem.msgType = Integer.parseInt(flashChatNode.msgType.getValue());
            }
            flashChatMessageItem.isDeleted = false;
            flashChatMessageItem.gifUrl = flashChatNode.gifUrl.getValue();
            flashChatMessageItem.playUrl = flashChatNode.playUrl.getValue();
            if (!TextUtils.isEmpty(flashChatNode.duration.getValue())) {
                flashChatMessageItem.duration = Integer.parseInt(flashChatNode.duration.getValue());
            }
            flashChatMessageItem.fromName = flashChatNode.fromName.getValue();
            if (!TextUtils.isEmpty(flashChatNode.startTime.getValue())) {
                flashChatMessageItem.startTime = Long.parseLong(flashChatNode.startTime.getValue());
            }
            if (!TextUtils.isEmpty(flashChatNode.jointId.getValue())) {
                flashChatMessageItem.endTime = Long.parseLong(flashChatNode.jointId.getValue());
            }
            if (!TextUtils.isEmpty(flashChatNode.flashType.getValue())) {
                flashChatMessageItem.flashType = Integer.parseInt(flashChatNode.flashType.getValue());
            }
            // isSelf is true exactly when the duration is 0, which includes a missing duration. A
            // duration of "15", for example, gives isSelf false.
            if (flashChatMessageItem.duration == 0) {
                flashChatMessageItem.isSelf = true;
            } else {
                flashChatMessageItem.isSelf = false;
            }
            // Every freshly parsed item is marked new and not deleted.
            flashChatMessageItem.isNew = true;
            if (!TextUtils.isEmpty(flashChatNode.hasRedPacket.getValue())) {
                // parseBoolean yields true only for "true" in any letter case, so any other text
                // sets isRead to false. An absent value leaves the default.
                flashChatMessageItem.isRead = Boolean.parseBoolean(flashChatNode.hasRedPacket.getValue());
            }
        }
        return flashChatMessageItem;
    }
}
