/*
 * Dialog shown to a host who received a PK invitation: an avatar with an animated ring, the
 * inviter's name, a mode line taken from linkManager.seasonInfo, and agree and refuse buttons.
 * setInviteInfo has to be called before the first show, because onCreate reads headUrl and
 * inviteText only once. Agree sends ServiceProvider.acceptLinePk with the season and timing values
 * held by linkManager and stores the returned record id. A positive id sends code "21" to the
 * inviter and reports position 0 to the listener. Refuse sends "22" and reports position 1. Both
 * buttons close the dialog first, and back presses are ignored.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.bean.LinePkSeasonInfo;
import com.meltavex.mobile.android.live.recorder.NewStarPKLinkManager;
import com.meltavex.mobile.android.live.util.SendPkMsgUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class NewStarPKInvitedDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private OnButtonClickListener buttonClickListener;
    private long playerId;
    private long roomId;
    private ImageView headBackground;
    private RoundedImageView headView;
    /**
     * Loaded into headView once in initViews.
     */
    private String headUrl = "";
    private String inviteText;
    private TextView stateText;
    private View refuseButton;
    private View agreeButton;
    private TextView modelText;
    private AnimationDrawable animation;
    private NewStarPKLinkManager linkManager;
    public NewStarPKInvitedDialog(Activity activity,NewStarPKLinkManager manager) {
        super(activity, R.style.LiveRoomTreasureBoxDialog);
        this.activity = activity;
        linkManager = manager;
    }

    private void initViews() {
        setContentView(R.layout.dialog_new_star_pk_invited);
        modelText = (TextView) findViewById(R.id.model);
        headBackground = (ImageView) findViewById(R.id.headViewBg);
        headView = (RoundedImageView) findViewById(R.id.headview);
        // Sets the avatar's corner radius to 50dp converted to pixels.
        headView.setCornerRadius(Methods.dipToPx(50));
        stateText = (TextView)findViewById(R.id.state);
        refuseButton = findViewById(R.id.refuse);
        agreeButton = findViewById(R.id.agree);
        headView.loadImage(headUrl);
        stateText.setText(inviteText);
        agreeButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        // The cast requires headViewBg's background to be an animation-list. The animation starts
        // at creation and stops in dismiss.
        animation = (AnimationDrawable) headBackground.getBackground();
        headBackground.getBackground();
        animation.start();

        // Without season info the type is -1, so the layout's own text stays. 0 shows
        // single-screen mode and 1 shows dual-screen mode.
        int type = linkManager.seasonInfo == null ? -1 : linkManager.seasonInfo.seasonNowType;
        if (type==0){
            modelText.setText("•模式：单屏•");
        }else if (type==1){
            modelText.setText("•模式：双屏•");
        }
    }

    @Override
    public void dismiss() {
        animation.stop();
        super.dismiss();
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
     * Example: name "A" gives "A邀请你PK~". playerid and roomid are read later, at click time, as the
     * target of the reply message.
     */
    public void setInviteInfo(String headurl,String name,long playerid,long roomid){
        headUrl = headurl;
        this.inviteText = name + "邀请你PK~";
        this.roomId = roomid;
        this.playerId = playerid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        adjustWindow();
        super.onCreate(savedInstanceState);
        initViews();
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
                    NewStarPKInvitedDialog.super.show();
                    adjustWindow();
                }
            });
        }
    }
    //设置监听器，对话框中的一个监听功能
    public void setOnButtonClickListener(OnButtonClickListener onClickListener) {
        // The listener receives (0, 0) after a successful accept and (1, 0) after a refusal.
        this.buttonClickListener = onClickListener;
    }
    //定义接口
    public interface OnButtonClickListener {
        /**
         * 某项被点击的回调
         */
        void onItemClick(int position, long loveId);
    }

    @Override
    public void onClick(View v) {
        // Closing first means the dialog goes away even when the accept returns early below.
        dismiss();
        int id = v.getId();
        if(id==R.id.agree){
            LinePkSeasonInfo info = linkManager.seasonInfo;
            // With no season data there is nothing to accept with, so no request is sent.
            if (info == null){
                Toast.makeText(activity, "网络繁忙", Toast.LENGTH_SHORT).show();
                return;
            }
            ServiceProvider.acceptLinePk(false, info.seasonNowSort, info.seasonNowType,linkManager.countDownTime, linkManager.startTime,
                    linkManager.lastUpdateTime, linkManager.endTime, new INetResponse() {
                        @Override
                        public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                            // Toasts are posted through runOnUiThread because this callback is not
                            // assumed to run on the UI thread.
                            if (throwable != null || jsonValue == null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "网络繁忙", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                return;
                            }
                            JsonObject object = (JsonObject) jsonValue;
                            // The id is stored in linkManager even when it is 0 or negative. Only
                            // a positive id counts as a successful link.
                            int num = object.getInt("id");
                            final int recordId = num;
                            linkManager.recordId = recordId;
                            if(recordId>0){
                                // The "21" message is sent from the callback thread, before the
                                // listener and toast run on the UI thread.
                                SendPkMsgUtils.sendPkMessage(playerId,"21",Variables.head_url,roomId,"");//发送匹配成功给主播
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(NewStarPKInvitedDialog.this.buttonClickListener!=null){
                                            NewStarPKInvitedDialog.this.buttonClickListener.onItemClick(0,0);
                                        }
                                        Toast.makeText(activity,"已连线成功",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }else{
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity,"匹配不成功，再试一下吧~",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });

        }else if(id==R.id.refuse){
            // Code "22" tells the inviter that the invitation was refused.
            SendPkMsgUtils.sendPkMessage(playerId,"22",Variables.head_url,roomId,"");
            if(buttonClickListener!=null){
                buttonClickListener.onItemClick(1,0);
            }

        }
    }

    @Override
    public void onBackPressed() {

    }
}
