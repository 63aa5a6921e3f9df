/*
 * Builds a share panel from a layout and wires its close button and three share buttons. The host
 * places rootView in a Dialog and hands that dialog back through setDialog, so any button can
 * close it. Each share button logs an event with the room id, copies a share command to the
 * clipboard, launches the target app by package name and then closes the dialog. If no dialog was
 * set, closing does nothing.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.ShareCommandUtils;
import com.meltavex.mobile.android.utils.Variables;

public class LiveShareCodeView {

    private Activity activity;
    public View rootView;
    private RelativeLayout mainLayout;
    private Context context;
    private ImageView closeButton;
    private ImageView wxShareButton;
    private ImageView qqShareButton;
    private ImageView weiboShareButton;
    /**
     * Set by the host through setDialog; until then dismissDialog skips the dismiss call.
     */
    public Dialog dialog;
    private LiveShareData shareData;
    /**
     * The views are inflated in the constructor, so rootView is ready for the host as soon as this
     * returns.
     */
    public LiveShareCodeView(Activity activity, LiveShareData data) {
        this.activity = activity;
        this.shareData = data;
        initViews();
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener((View v) -> onCloseClicked(v));
        qqShareButton.setOnClickListener((View v) -> onQqShareClicked(v));
        wxShareButton.setOnClickListener((View v) -> onWxShareClicked(v));
        weiboShareButton.setOnClickListener((View v) -> onWeiboShareClicked(v));
    }
    private void dismissDialog(){
        if(dialog != null){
            dialog.dismiss();
        }
    }
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.live_share_code_view, null);
        mainLayout = rootView.findViewById(R.id.main_rl);

        closeButton = rootView.findViewById(R.id.close_share_code_btn);
        wxShareButton = rootView.findViewById(R.id.share_code_to_wx);
        qqShareButton = rootView.findViewById(R.id.share_code_to_qq);
        weiboShareButton = rootView.findViewById(R.id.share_code_to_weibo);

        bindClickListeners();
    }
    private void onCloseClicked(View view) {
        dismissDialog();
    }

    private void onQqShareClicked(View v) {
        // The order is log, copy, launch, close, so the clipboard already holds the command when
        // the other app opens. The extra is plain text such as {liveRoomId:123}.
        OpLog.create("Xa").setSource("spzb").setTarget("qq").setExtra("{liveRoomId:" + shareData.roomId + "}").commit();
        copyShareCommand();
        openAppByPackage("com.tencent.mobileqq");
        dismissDialog();
    }

    private void onWxShareClicked(View v) {
        OpLog.create("Xa").setSource("spzb").setTarget("wx").setExtra("{liveRoomId:" + shareData.roomId + "}").commit();
        copyShareCommand();
        openAppByPackage("com.tencent.mm");
        dismissDialog();
    }

    private void onWeiboShareClicked(View v) {
        OpLog.create("Xa").setSource("spzb").setTarget("wb").setExtra("{liveRoomId:" + shareData.roomId + "}").commit();
        copyShareCommand();
        openAppByPackage("com.sina.weibo");
        dismissDialog();
    }
    // Puts the share command text on the clipboard so it can be pasted in the target app
    private void copyShareCommand() {
        ClipboardManager clip = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The command is built from the room cover, the player id, the current user's name and id,
        // and the room id; the clip label is null.
        ClipData data = ClipData.newPlainText(null, ShareCommandUtils.buildShareCommand(shareData.roomCover, shareData.playerId, Variables.user_name, Variables.user_id, shareData.roomId));
        Log.d("BJJ"," ROOMID (SEND) : " + shareData.roomId);
        clip.setPrimaryClip(data);
    }
    /**
     * Static and uses the application context. A launch intent returned by
     * getLaunchIntentForPackage already carries FLAG_ACTIVITY_NEW_TASK, so it can be started from
     * there.
     */
    public static void openAppByPackage(String packageName){
        try {
            PackageManager packageManager = RenrenApplication.getContext().getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            RenrenApplication.getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(RenrenApplication.getContext(), "没有安装", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Used by close and by each share button; a later call replaces the earlier dialog.
     */
    public void setDialog(Dialog dialog){
        this.dialog = dialog;
    }
}
