/*
 * Centered dialog shown while this side's PK request is pending. flag selects either the
 * connecting or the matching state, each with its own animated image. show runs on the UI thread,
 * then reads the image background as an AnimationDrawable and starts it, and dismiss stops it. The
 * cancel button closes the dialog, shows a toast, sends PK message "24" to playerId for roomId,
 * and returns the link manager to STATE_IDLE. Back presses are ignored, so only cancel or outside
 * code closes it.
 */
package com.meltavex.mobile.android.live.manager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.recorder.NewStarPKLinkManager;
import com.meltavex.mobile.android.live.util.SendPkMsgUtils;
import com.meltavex.mobile.android.utils.Variables;

public class NewStarPKInviteDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private long playerId;
    private long roomId;  // 直播间roomId
    private ImageView stateImage;
    private TextView stateText;
    /**
     * Any value other than 1 or 2 leaves the layout's own image and text.
     */
    private int flag = 0;//1.连线中  2.匹配中
    public View cancelButton;
    private AnimationDrawable animation;
    private String pkType;
    private NewStarPKLinkManager linkManager;
    public NewStarPKInviteDialog(Activity activity, int flag, long player_id, long roomId, NewStarPKLinkManager linkManager,String PKTYPE){
        super(activity , R.style.LiveRoomTreasureBoxDialog);
        this.activity = activity;
        this.flag = flag;
        this.playerId = player_id;
        this.roomId = roomId;
        this.linkManager = linkManager;
        pkType = PKTYPE;

    }

    private void initViews() {
        setContentView(R.layout.dialog_new_star_pk_invite);
        stateImage = (ImageView) findViewById(R.id.state_image);
        stateText = (TextView)findViewById(R.id.state);
        cancelButton = findViewById(R.id.cancle);
        cancelButton.setOnClickListener(this);
        updateState(flag);
    }

    @Override
    public void dismiss() {
        // Stops the animation that show started.
        animation.stop();
        super.dismiss();
    }
    public int getFlag() {
        return flag;
    }


    public void adjustWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = Variables.screenWidthForPortrait;
        params.height = Variables.screenHeightForPortrait;
        window.setAttributes(params);
    }

    /**
     * These setters change where the cancel message is sent.
     */
    public void setPlayerId(long player_id){
        this.playerId = player_id;
    }

    public void setRoomId(long roomid){
        this.roomId = roomid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        adjustWindow();
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Needs initViews to have run, because stateImage and stateText are written without a null
     * check.
     */
    public void updateState(int newFlag){
        if(newFlag == 1){
            stateImage.setBackgroundResource(R.drawable.lining);
            stateText.setText("连线中...");
        }else if(newFlag == 2){
            stateImage.setBackgroundResource(R.drawable.pipei);
            stateText.setText("匹配中...");
        }
    }

    @Override
    protected void onStop() {

    }

    @Override
    public void show() {
        if(!activity.isFinishing()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NewStarPKInviteDialog.super.show();
                    adjustWindow();
                    // The cast requires the background set in updateState to be an animation-list
                    // drawable.
                    animation = (AnimationDrawable) stateImage.getBackground();
                    animation.start();
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId==R.id.cancle){
            // Order on cancel: close, tell the user, notify the other side with code "24", then
            // mark the link idle.
            this.dismiss();
            Toast.makeText(activity,"已取消",Toast.LENGTH_SHORT).show();
            SendPkMsgUtils.sendPkMessage(playerId,"24", Variables.head_url,roomId,"");
            linkManager.setLinkState(NewStarPKLinkManager.STATE_IDLE);
        }
    }

    @Override
    public void onBackPressed() {//屏蔽back按键
    }
}
