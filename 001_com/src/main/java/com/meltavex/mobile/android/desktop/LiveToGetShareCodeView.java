/*
 * Builds the content view for a prompt that shows a streamer's name and offers to open that live
 * room. The constructor inflates the layout and binds the listeners immediately. The caller owns
 * the Dialog and passes it in through setDialog. Every dismissal sends the DISMISS_ACTION
 * broadcast with share_code_dialog_show false, even when no dialog was set.
 */
package com.meltavex.mobile.android.desktop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.statisticsLog.OpLog;

public class LiveToGetShareCodeView {

    /**
     * Action string for the dismissal broadcast; it is public, static and not final.
     */
    public static String DISMISS_ACTION = "com.meltavex.mobile.android.desktop.dimiss.share.code.dialog";

    private Activity activity;
    private TextView cancelButton;
    private TextView toLiveButton;
    private TextView contentText;
    private String playerName;
    private String roomId;
    private String playerId;
    private Dialog dialog;
    public View rootView;
    private String shareUserId;

    public LiveToGetShareCodeView(Activity activity, String playerName, String roomId, String playerId, String shareUserId) {
        this.activity = activity;
        this.playerName = playerName;
        this.roomId = roomId;
        this.playerId = playerId;
        this.shareUserId = shareUserId;
        initViews();
    }

    private void bindListeners() {
        // Fires for every touch event the root receives, so one gesture can dismiss and broadcast
        // several times; returning false leaves the event unconsumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissDialog();
                return  false;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        toLiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no room id the prompt only closes; an empty or non-numeric id makes
                // Long.valueOf throw below.
                if(roomId == null) {
                    dismissDialog();
                    return;
                }
                // Logs the action with the sharing user as the target and the player id inside the
                // extra text.
                OpLog.forAction("Xl")
                        .setSubAction("Aa")
                        .setTargetId(shareUserId)
                        .setExtra("{isLogin:1,playerId:" + playerId + "}")
                        .commit();
                LiveVideoActivity.start(activity, Long.valueOf(roomId));
                dismissDialog();
            }
        });
    }

    private void dismissDialog() {
        // The dialog is null until setDialog is called, but the broadcast below is still sent.
        if (this.dialog != null) {
            dialog.dismiss();
        }

        Intent intent = new Intent(DISMISS_ACTION);
        intent.putExtra("share_code_dialog_show", false);
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Inflated with no parent, so the root's layout_ attributes are not applied until the view
        // is attached.
        rootView = layoutInflater.inflate(R.layout.live_to_get_share_code_view, null);
        cancelButton = rootView.findViewById(R.id.share_code_cancle);
        toLiveButton = rootView.findViewById(R.id.share_code_to_live);
        contentText = rootView.findViewById(R.id.share_code_content);
        // E.g. a playerName of Ann shows as 【Ann】, and a null name shows as 【null】.
        contentText.setText("【" + playerName + "】");
        bindListeners();
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
