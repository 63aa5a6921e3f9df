/*
 * Reacts to incoming chat messages of type invite_chat. When the app is not in the foreground and
 * hints are on, it keeps the sender uid and posts a two-button dialog on the current activity's UI
 * thread. The ignore button only dismisses; the view button also opens PrivateChatLiveActivity
 * with the uid bundle. Both buttons turn hints back on. The shared hintEnabled flag is turned off
 * once a dialog is shown, so further invites are dropped until the user answers. handleInvite and
 * onRecvNode do the same steps, and showInviteDialog runs only the dialog part for a bundle it is
 * given.
 */
package com.meltavex.mobile.android.privatechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.network.talk.xmpp.node.PrivateChatNode;
import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintDialog;
import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintDialog.OnDealTextListener;
import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintDialog.SetTwoBttonClickListener;
import com.meltavex.mobile.android.utils.DisplayUtil;

public class PrivateChatAction extends Action {
    /**
     * Gate shared by all three dialog paths: it is cleared on the UI thread after show and set
     * again by either button; while it is false, invites are dropped, not queued.
     */
    boolean hintEnabled = true;

    /**
     * Exact, case-sensitive match on the type string, the same test checkActionType uses.
     */
    private static boolean isInviteMessage(Message message) {
        return message.type.equals("invite_chat");
    }

    public PrivateChatAction() {
        super(Message.class);
    }

    private void handleInvite(Message message) {
        // Returns when the app is in the foreground, so this dialog only appears while the app is
        // not.
        if (RenrenApplication.isAppInForeground() || message == null) {
            return;
        }
        if (!this.hintEnabled) {
            return;
        }
        PrivateChatNode privateChatNode = message.inviteInfo;
        privateChatNode.type.getValue();
        String fromUid = privateChatNode.from.getValue();
        privateChatNode.head.getValue();
        privateChatNode.name.getValue();
        privateChatNode.level.getValue();
        privateChatNode.follow.getValue();
        final Bundle bundle = new Bundle();
        // The uid goes under linking_uid, and the whole bundle is later attached to the live
        // activity as the linking_user_data extra.
        bundle.putString("linking_uid", fromUid);
        // runOnUiThread runs the block at once if already on the UI thread, and otherwise posts it
        // there.
        final Activity currentActivity = RenrenApplication.getCurrentActivity();
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetTwoBttonClickListener buttonListener = new SetTwoBttonClickListener() {
                    @Override
                    public final void onButtonsBound(Button negativeButton, Button positiveButton, final PrivateChatHintDialog privateChatHintDialog) {
                        negativeButton.setText("忽略");
                        negativeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                privateChatHintDialog.dismiss();
                                PrivateChatAction.this.hintEnabled = true;
                            }
                        });
                        positiveButton.setText("立即查看");
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                privateChatHintDialog.dismiss();
                                PrivateChatAction.this.hintEnabled = true;
                                // Starts from the activity captured when the invite arrived, not
                                // whichever activity is current at click time.
                                Intent intent = new Intent(currentActivity, PrivateChatLiveActivity.class);
                                intent.putExtra("linking_user_data", bundle);
                                currentActivity.startActivity(intent);
                            }
                        });
                    }
                };
                OnDealTextListener textListener = new OnDealTextListener() {
                    @Override
                    public final void dealText(TextView title, TextView message) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            // 63 is Html.FROM_HTML_MODE_COMPACT; the flags overload exists only
                            // from API 24, so older versions use the one-argument form below.
                            title.setText(Html.fromHtml("<font color='#333333'>您收到一条</font><font color='#ff2f60'>1v1视频</font><font color='#333333'>申请</font>", 63));
                        } else {
                            title.setText(Html.fromHtml("<font color='#333333'>您收到一条</font><font color='#ff2f60'>1v1视频</font><font color='#333333'>申请</font>"));
                        }
                        ((FrameLayout.LayoutParams) title.getLayoutParams()).topMargin = DisplayUtil.dip2px(48.0f);
                        // GONE, so the second text takes no layout space.
                        message.setVisibility(View.GONE);
                    }
                };
                // The dialog gets a 135 dp height value converted to pixels, plus both listeners,
                // which set up its buttons and texts.
                final PrivateChatHintDialog privateChatHintDialog = new PrivateChatHintDialog(currentActivity, DisplayUtil.dip2px(135.0f), buttonListener, textListener);
                privateChatHintDialog.show();
                // Set only after show, so from here on incoming invites are skipped until a button
                // sets it back.
                PrivateChatAction.this.hintEnabled = false;
            }
        });
    }

    /**
     * Builds the same dialog as handleInvite from a ready bundle, with no foreground check and no
     * hint check of its own.
     */
    private void showInviteDialog(final Bundle bundle) {
        final Activity currentActivity = RenrenApplication.getCurrentActivity();
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetTwoBttonClickListener buttonListener = new SetTwoBttonClickListener() {
                    @Override
                    public final void onButtonsBound(Button negativeButton, Button positiveButton, final PrivateChatHintDialog privateChatHintDialog) {
                        negativeButton.setText("忽略");
                        negativeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                privateChatHintDialog.dismiss();
                                PrivateChatAction.this.hintEnabled = true;
                            }
                        });
                        positiveButton.setText("立即查看");
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                privateChatHintDialog.dismiss();
                                PrivateChatAction.this.hintEnabled = true;
                                Intent intent = new Intent(currentActivity, PrivateChatLiveActivity.class);
                                intent.putExtra("linking_user_data", bundle);
                                currentActivity.startActivity(intent);
                            }
                        });
                    }
                };
                OnDealTextListener textListener = new OnDealTextListener() {
                    @Override
                    public final void dealText(TextView title, TextView message) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            title.setText(Html.fromHtml("<font color='#333333'>您收到一条</font><font color='#ff2f60'>1v1视频</font><font color='#333333'>申请</font>", 63));
                        } else {
                            title.setText(Html.fromHtml("<font color='#333333'>您收到一条</font><font color='#ff2f60'>1v1视频</font><font color='#333333'>申请</font>"));
                        }
                        ((FrameLayout.LayoutParams) title.getLayoutParams()).topMargin = DisplayUtil.dip2px(48.0f);
                        message.setVisibility(View.GONE);
                    }
                };
                final PrivateChatHintDialog privateChatHintDialog = new PrivateChatHintDialog(currentActivity, DisplayUtil.dip2px(135.0f), buttonListener, textListener);
                privateChatHintDialog.show();
                // Turns hints off just as the other paths do, even though this method never checks
                // the flag before showing.
                PrivateChatAction.this.hintEnabled = false;
            }
        });
    }

    @Override
    public boolean checkActionType(XMPPNode node) {
        return ((Message) node).type.equals("invite_chat");
    }

    @Override
    public void onRecvNode(final XMPPNode node) {
        Message message = (Message) node;
        if (!RenrenApplication.isAppInForeground() && message != null) {
            if (this.hintEnabled) {
                PrivateChatNode privateChatNode = message.inviteInfo;
                privateChatNode.type.getValue();
                String fromUid = privateChatNode.from.getValue();
                privateChatNode.head.getValue();
                privateChatNode.name.getValue();
                privateChatNode.level.getValue();
                privateChatNode.follow.getValue();
                final Bundle bundle = new Bundle();
                // Only the sender uid is carried forward, under linking_uid.
                bundle.putString("linking_uid", fromUid);
                final Activity currentActivity = RenrenApplication.getCurrentActivity();
                // UI work has to happen on the captured activity's UI thread, since this callback
                // may arrive on another thread.
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SetTwoBttonClickListener buttonListener = new SetTwoBttonClickListener() {
                            @Override
                            public final void onButtonsBound(Button negativeButton, Button positiveButton, final PrivateChatHintDialog privateChatHintDialog) {
                                negativeButton.setText("忽略");
                                negativeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        privateChatHintDialog.dismiss();
                                        PrivateChatAction.this.hintEnabled = true;
                                    }
                                });
                                positiveButton.setText("立即查看");
                                positiveButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Dismiss and re-enable come first, so hints are back on
                                        // even when the new activity is started from here.
                                        privateChatHintDialog.dismiss();
                                        PrivateChatAction.this.hintEnabled = true;
                                        Intent intent = new Intent(currentActivity, PrivateChatLiveActivity.class);
                                        intent.putExtra("linking_user_data", bundle);
                                        currentActivity.startActivity(intent);
                                    }
                                });
                            }
                        };
                        OnDealTextListener textListener = new OnDealTextListener() {
                            @Override
                            public final void dealText(TextView title, TextView message) {
                                if (Build.VERSION.SDK_INT >= 24) {
                                    // Same styled title as in the other paths, using the compact
                                    // HTML mode from API 24.
                                    title.setText(Html.fromHtml("<font color='#333333'>您收到一条</font><font color='#ff2f60'>1v1视频</font><font color='#333333'>申请</font>", 63));
                                } else {
                                    title.setText(Html.fromHtml("<font color='#333333'>您收到一条</font><font color='#ff2f60'>1v1视频</font><font color='#333333'>申请</font>"));
                                }
                                ((FrameLayout.LayoutParams) title.getLayoutParams()).topMargin = DisplayUtil.dip2px(48.0f);
                                // Hides the body text so that only the styled title shows, as in
                                // handleInvite.
                                message.setVisibility(View.GONE);
                            }
                        };
                        final PrivateChatHintDialog privateChatHintDialog = new PrivateChatHintDialog(currentActivity, DisplayUtil.dip2px(135.0f), buttonListener, textListener);
                        privateChatHintDialog.show();
                        // Ends this path with hints off, which blocks further invite dialogs until
                        // a button is pressed.
                        PrivateChatAction.this.hintEnabled = false;
                    }
                });
            }
        }
    }
}
