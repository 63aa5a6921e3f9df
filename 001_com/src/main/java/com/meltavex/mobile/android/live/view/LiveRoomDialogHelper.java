/*
 * Owns the dialogs of a live room and keeps a field for each, so that they can be dismissed later
 * and, for some of them, reused. The leave, game-exit, new-star PK, over dialog and network paths
 * first close the other dialogs, so these screens do not stack. Network errors are handled by a
 * NetworkErrorHelper. The over dialog, the leave dialog and the must-live dialog take precedence
 * and block the network error dialog from opening. The recording-screen dialogs are rebuilt on
 * every show and route their actions through RecorderDialogHost when the activity implements it.
 * onDestroy drops the references without closing anything.
 */
package com.meltavex.mobile.android.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.LiveRoomLeaveDialog;
import com.meltavex.mobile.android.live.LiveRoomNewStarPKLeaveDialog;
import com.meltavex.mobile.android.live.LiveShareData;
import com.meltavex.mobile.android.live.LiveVideoOverDialog;
import com.meltavex.mobile.android.live.LiveVideoShareDialog;
import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Variables;

public class LiveRoomDialogHelper
{
    /**
     * The leave, over, share, game-exit and PK dialogs are built once and then reused, while the
     * personal card and the concept dialogs are rebuilt on each show.
     */
    private LiveRoomLeaveDialog mLeaveDialog = null;

    private LiveVideoOverDialog mOverDialog = null;

    private LiveVideoShareDialog mShareDialog = null;

    /**
     * Created once in the constructor and set to null by onDestroy. After that,
     * isNetworkViewShowing returns false and showNetWorkDialog returns early.
     */
    private NetworkErrorHelper networkErrorHelper = null;

    private LiveVideoPersonalCardDialog personalCardDialog = null;

    private RenrenConceptDialog choiceConceptDialog = null;

    private RenrenConceptDialog sureConceptDialog = null;

    private LiveRoomLeaveDialog mLeaveDialogForGame = null;

    private LiveRoomNewStarPKLeaveDialog mLiveRoomNewStarPKLeaveDialog = null;

    public LiveRoomDialogHelper()
    {
        networkErrorHelper = new NetworkErrorHelper();
    }

    /**
     * There is no isShowing check and the field is not cleared, so the same instance is reused by
     * showExitLiveWhenGaming.
     */
    public void disMissGameDialog()
    {
        if (mLeaveDialogForGame != null)
        {
            mLeaveDialogForGame.dismiss();
        }
    }
    public void disMissMustDialog()
    {
        // The field is cleared after dismissing, so the next showMustLiveDialog builds a fresh
        // dialog.
        if(mustdialog != null && mustdialog.isShowing())
        {
            mustdialog.dismiss();
            mustdialog = null;
        }
    }

    public void dismissChoiceConceptDialog()
    {
        if (choiceConceptDialog != null && choiceConceptDialog.isShowing())
        {
            choiceConceptDialog.dismiss();
        }
    }

    public void dismissLeaveDialog()
    {
        if (mLeaveDialog != null && mLeaveDialog.isShowing())
        {
            mLeaveDialog.dismiss();
        }
    }

    public boolean dismissNetWorkDialog()
    {

        // Returns whatever NetworkErrorHelper reports about closing its dialog.
        return networkErrorHelper.dismissNetworkErrorDialog();

    }

    public void dismissNetworkView(Runnable controllerUIShow)
    {
        // The callback runs even when no network view was showing. Callers inside this class pass
        // null.
        networkErrorHelper.dismissNetworkView();
        if (controllerUIShow != null)
        {
            controllerUIShow.run();
        }
    }

    public void dismissNewStarPKLeaveDialog()
    {
        if (mLiveRoomNewStarPKLeaveDialog != null && mLiveRoomNewStarPKLeaveDialog.isShowing())
        {
            mLiveRoomNewStarPKLeaveDialog.dismiss();
        }
    }

    public void dismissOverDialog()
    {
        if (mOverDialog != null && mOverDialog.isShowing())
        {
            mOverDialog.dismiss();
        }
    }

    public void dismissPersonalInfoDialog()
    {
        if (personalCardDialog != null && personalCardDialog.isShowing())
        {
            personalCardDialog.dismiss();
        }
    }

    public void dismissShareDialog()
    {
        if (mShareDialog != null && mShareDialog.isShowing())
        {
            mShareDialog.dismiss();
        }
    }

    public void dismissSureConceptDialog()
    {
        if (sureConceptDialog != null && sureConceptDialog.isShowing())
        {
            sureConceptDialog.dismiss();
        }
    }

    public boolean isNetworkViewShowing()
    {
        if (networkErrorHelper != null)
        {
            return networkErrorHelper.isViewShowing();
        }
        // Returns false after onDestroy has cleared the helper.
        return false;

    }

    public boolean isShareDialogShowing()
    {
        if (mShareDialog == null)
        {
            return false;
        }
        return mShareDialog.isShowing();
    }

    public void onDestroy()
    {
        // Drops the references only and closes nothing that is on screen. mustdialog and the three
        // recorder dialogs are left as they are.
        mLeaveDialog = null;
        mOverDialog = null;
        mShareDialog = null;
        networkErrorHelper = null;
        personalCardDialog = null;
        choiceConceptDialog = null;
        sureConceptDialog = null;
        mLeaveDialogForGame = null;
        mLiveRoomNewStarPKLeaveDialog = null;
    }

    public void showChoiceConceptDialog(Activity activity, String[] array, AdapterView.OnItemClickListener itemClickListener)
    {
        // A new dialog is created on every call, and the previous choice dialog is not closed
        // here.
        choiceConceptDialog = new RenrenConceptDialog.Builder(activity).create();
        choiceConceptDialog.setTitleVisible(false);
        choiceConceptDialog.setListItems(array, itemClickListener);
        choiceConceptDialog.show();

    }

    public void showExitLiveWhenGaming(Activity mActivity, View.OnClickListener mPositiveBtnClickListener,
                                       View.OnClickListener mNegativeBtnClickListener, boolean BackKeyEnable,
                                       String msg, String pText, String nText)
    {

        // The over dialog and the must-live dialog are not among those closed, so they can remain
        // underneath this one.
        dismissNewStarPKLeaveDialog();
        disMissGameDialog();
        dismissLeaveDialog();
        dismissShareDialog();
        dismissNetWorkDialog();
        dismissNetworkView(null);
        dismissPersonalInfoDialog();
        dismissChoiceConceptDialog();
        dismissSureConceptDialog();
        // Listeners and back-key handling are fixed when the dialog is first built. Later calls
        // change only the message and the button texts, and any listeners passed in later are
        // ignored.
        if (mLeaveDialogForGame == null)
        {
            mLeaveDialogForGame = new LiveRoomLeaveDialog.Builder(mActivity).create();
            mLeaveDialogForGame.setCanceledOnTouchOutside(false);
            mLeaveDialogForGame.setMessageGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            if (mPositiveBtnClickListener != null)
            {
                mLeaveDialogForGame.setConfirmListener(mPositiveBtnClickListener);
            }
            if (mNegativeBtnClickListener != null)
            {
                mLeaveDialogForGame.setCancelListener(mNegativeBtnClickListener);
            }
            if (!BackKeyEnable)
            {
                mLeaveDialogForGame.setOnKeyListener(new DialogInterface.OnKeyListener()
                {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        // Returning true consumes the back key, so the dialog can only be left
                        // through its buttons.
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
        }
        // The message and the button texts are applied on every call, including when the dialog is
        // reused.
        mLeaveDialogForGame.setMessage(msg);
        mLeaveDialogForGame.setButtonTexts(pText, nText);
        mLeaveDialogForGame.show();

    }

    public void showLeaveDialog(Activity mActivity, View.OnClickListener mPositiveBtnClickListener,
                                View.OnClickListener mNegativeBtnClickListener, boolean BackKeyEnable, String msg,
                                String pText, String nText)
    {

        dismissNewStarPKLeaveDialog();
        dismissLeaveDialog();
        dismissShareDialog();
        dismissNetWorkDialog();
        dismissNetworkView(null);
        dismissPersonalInfoDialog();
        dismissChoiceConceptDialog();
        dismissSureConceptDialog();
        disMissGameDialog();
        // As in showExitLiveWhenGaming, only the first call's listeners and BackKeyEnable take
        // effect.
        if (mLeaveDialog == null)
        {
            mLeaveDialog = new LiveRoomLeaveDialog.Builder(mActivity).create();
            mLeaveDialog.setCanceledOnTouchOutside(false);
            if (mPositiveBtnClickListener != null)
            {
                mLeaveDialog.setConfirmListener(mPositiveBtnClickListener);
            }
            if (mNegativeBtnClickListener != null)
            {
                mLeaveDialog.setCancelListener(mNegativeBtnClickListener);
            }
            if (!BackKeyEnable)
            {
                mLeaveDialog.setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) ->
                        keyCode == KeyEvent.KEYCODE_BACK);
            }
        }
        mLeaveDialog.setButtonTexts(pText, nText);
        mLeaveDialog.setMessage(msg);
        mLeaveDialog.show();

    }

    /**
     * A shared listener that consumes only the back key and passes every other key on to the
     * dialog.
     */
    public static DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener()
    {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {

            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                return true;
            }
            return false;
        }
    };

    //解决必须网络连接dialog和网络连接错误dialog重复问题
    RenrenConceptDialog mustdialog;

    public void showMustLiveDialog(final Activity mActivity, final String message){
        // Posted to the UI thread so that it can be called from a network callback.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // While a must-live dialog is on screen, repeated calls are ignored, which
                // prevents duplicate dialogs from piling up.
                if (mustdialog == null || (mustdialog!=null && !mustdialog.isShowing())){
                    mustdialog = new RenrenConceptDialog.Builder(mActivity).setMessage(message).setCanceledOnTouchOutside(false).
                            setNeutralButton("结束直播", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((LiveRecorderActivity)mActivity).endLive();
                                }
                            }).create();
                    mustdialog.getMessageView().setGravity(Gravity.CENTER_VERTICAL);
                    mustdialog.setOnKeyListener(keylistener);
                    mustdialog.show();
                    //如果网络提示dialog存在则隐藏
                    dismissNetWorkDialog();
                }
            }
        });

    }

    public void showMustLiveDialog(final Activity mActivity){
        /*如果显示"直播已结束"的弹窗就不需要再显示其他弹窗了*/
        if (mOverDialog != null && mOverDialog.isShowing()){
            return;
        }
        showMustLiveDialog(mActivity, "直播失败啦，您的网络并不稳定，请检查网络。");
    }


    public void showNetWorkDialog(final Activity activity, final BaseLiveRoomFragment baseLiveRoomFragment, final int fromPage)
    {
        // The checks and the showing run on the UI thread, which makes the isShowing checks
        // consistent with what is on screen.
        activity.runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                // Any one of the over, leave or must-live dialogs being visible stops the network
                // error dialog from appearing.
                if (mOverDialog != null && mOverDialog.isShowing())
                {
                    return;
                }
                if (mLeaveDialog != null && mLeaveDialog.isShowing())
                {
                    return;
                }
                //解决必须网络dialog和网络链接重复问题
                if(mustdialog != null && mustdialog.isShowing()){
                    return;
                }
                // After onDestroy the helper is null, so the method returns instead of failing.
                if (networkErrorHelper == null)
                {
                    return;
                }
                disMissGameDialog();
                // The previous network dialog and network view are closed before the new one is
                // shown, so only one network prompt exists at a time.
                dismissNetWorkDialog();
                dismissNetworkView(null);
                dismissPersonalInfoDialog();
                dismissChoiceConceptDialog();
                dismissSureConceptDialog();
                networkErrorHelper.showNetworkErrorDialog(activity, baseLiveRoomFragment, fromPage);
            }
        });
    }

    public void showNetworkView(Activity activity)
    {
        if (mOverDialog != null && mOverDialog.isShowing())
        {
            return;
        }
        if (mLeaveDialog != null && mLeaveDialog.isShowing())
        {
            return;
        }
        // Logs an event before showing the view. This method is not posted to the UI thread, so it
        // has to be called from that thread.
        OpLog.create("Bl").setAction("Ea").submit();
        disMissGameDialog();
        dismissNetWorkDialog();
        dismissNetworkView(null);
        dismissPersonalInfoDialog();
        dismissChoiceConceptDialog();
        dismissSureConceptDialog();
        // Unlike showNetWorkDialog, this call has no null check on the helper.
        networkErrorHelper.showNetworkView(activity);
    }

    public void showNewStarPKLeaveDialog(Activity mActivity, View.OnClickListener mPositiveBtnClickListener,
                                         View.OnClickListener mNegativeBtnClickListener, boolean BackKeyEnable,
                                         String msg, String pText, String nText)
    {

        disMissGameDialog();
        disMissGameDialog();
        dismissLeaveDialog();
        dismissShareDialog();
        dismissNetWorkDialog();
        dismissNetworkView(null);
        dismissPersonalInfoDialog();
        dismissChoiceConceptDialog();
        dismissSureConceptDialog();
        // Built once, so the first call's listeners and back-key setting remain in effect on later
        // calls.
        if (mLiveRoomNewStarPKLeaveDialog == null)
        {
            mLiveRoomNewStarPKLeaveDialog = new LiveRoomNewStarPKLeaveDialog.Builder(mActivity).create();
            mLiveRoomNewStarPKLeaveDialog.setCanceledOnTouchOutside(false);
            if (mPositiveBtnClickListener != null)
            {
                mLiveRoomNewStarPKLeaveDialog.setConfirmListener(mPositiveBtnClickListener);
            }
            if (mNegativeBtnClickListener != null)
            {
                mLiveRoomNewStarPKLeaveDialog.setCancelListener(mNegativeBtnClickListener);
            }
            if (!BackKeyEnable)
            {
                mLiveRoomNewStarPKLeaveDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
        }
        mLiveRoomNewStarPKLeaveDialog.setMessage(msg);
        mLiveRoomNewStarPKLeaveDialog.setButtonTexts(pText, nText);
        mLiveRoomNewStarPKLeaveDialog.show();
    }

    public View showOverDialog(Context mContext, LiveRoomInfo liveRoomInfo, boolean backKeyEnable,
                               final LiveVideoOverDialog.LiveVideoOverResponse liveVideoOverResponse, int status)
    {
        dismissNewStarPKLeaveDialog();
        dismissOverDialog();
        dismissLeaveDialog();
        dismissShareDialog();
        dismissNetWorkDialog();
        dismissNetworkView(null);
        dismissPersonalInfoDialog();
        dismissChoiceConceptDialog();
        dismissSureConceptDialog();
        disMissGameDialog();
        // This is the only show method that also closes the must-live dialog, because the end
        // screen replaces every other prompt.
        disMissMustDialog();
        // map the page the dialog is shown from to the over dialog's display mode
        int mStatus = 2;
        // Maps the caller's status to the dialog's display mode: 0 becomes 1, 1 becomes 0, and
        // values other than 0, 1 and 2 become -1. A status of 2 becomes 3 when the room's pushId
        // equals the current user_id, and stays 2 otherwise. For example, status 2 on the anchor's
        // own room gives 3.
        if (status == 0)
        {
            mStatus = 1;
        }
        else if (status == 2)
        {
            if (liveRoomInfo.pushId == Variables.user_id)
            {
                mStatus = 3;
            }
        }
        else
        {
            mStatus = status == 1 ? 0 : -1;
        }
        // A landscape activity is switched to portrait before the over dialog is shown. A Context
        // that is not an Activity is left unchanged.
        if (!LiveVideoUtils.isPortrait(mContext) && mContext instanceof Activity)
        {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The dialog is reused once it has been built, so the room info, the mode and the response
        // from the first call remain in use.
        if (mOverDialog == null)
        {
            mOverDialog = new LiveVideoOverDialog.Builder(mContext).create(liveRoomInfo, mStatus);
            mOverDialog.setOverResponse(liveVideoOverResponse);
            mOverDialog.setCanceledOnTouchOutside(false);
            if (!backKeyEnable)
            {
                mOverDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        // Back is turned into a close request on the response, and the key is
                        // consumed so that the dialog does not close by itself.
                        if (keyCode == KeyEvent.KEYCODE_BACK)
                        {
                            liveVideoOverResponse.close();
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                });
            }
        }
        // Returns the view that the over dialog produces when shown.
        return mOverDialog.showAndGetView();
    }

    public void showPersonalInfoDialog(Activity activity, BaseLiveRoomFragment audienceFragment,
                                       final LiveRoomAudienceModel liveRoomAudienceModel, LiveCommentManager liveCommentManager,
                                       View.OnClickListener mountEntranceClickListener)
    {
        // Nothing is shown when the activity is null or finishing.
        if (activity != null && !activity.isFinishing())
        {
            if (personalCardDialog == null)
            {
                personalCardDialog = new LiveVideoPersonalCardDialog(activity, liveRoomAudienceModel,
                        liveCommentManager);
                // The card gets this helper so that it can reach the other dialogs from its own
                // actions.
                personalCardDialog.setLiveRoomDialogHelper(this);
                if (audienceFragment != null)
                {
                    personalCardDialog.setFragment(audienceFragment);
                }
            }
            else
            {
                // The old card is dismissed and replaced on each call, so every call shows fresh
                // data for the given viewer.
                personalCardDialog.dismiss();
                personalCardDialog = new LiveVideoPersonalCardDialog(activity, liveRoomAudienceModel,
                        liveCommentManager);
                personalCardDialog.setLiveRoomDialogHelper(this);
                if (audienceFragment != null)
                {
                    personalCardDialog.setFragment(audienceFragment);
                }
            }
            personalCardDialog.setOnMountEntranceClickListener(mountEntranceClickListener);
            personalCardDialog.show();
        }
    }

    public void showShareDialog(Activity activity, LiveShareData data)
    {
        // The share dialog is built once, and later calls only swap its data.
        if (mShareDialog == null)
        {
            mShareDialog = new LiveVideoShareDialog(activity, data);
        }
        else
        {
            mShareDialog.setShareData(data);
        }
        mShareDialog.show();
    }

    public void showSureConceptDialog(Activity activity, int res, View.OnClickListener ok)
    {
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
        // The OK button runs the caller's listener. The cancel listener has an empty body.
        builder.setMessage(res).setPositiveButton(R.string.dialog_positive, ok)
                .setNegativeButton(R.string.dialog_cancel, new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                    }
                });
        // Replaces the stored reference without closing a sure dialog that may already be on
        // screen.
        sureConceptDialog = builder.create();
        sureConceptDialog.show();
    }


    public void showSureConceptDialog(Activity activity, String message, View.OnClickListener ok)
    {
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
        // Works like the resource overload, but takes the message as a string.
        builder.setMessage(message).setPositiveButton(R.string.dialog_positive, ok)
                .setNegativeButton(R.string.dialog_cancel, new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                    }
                });
        sureConceptDialog = builder.create();
        sureConceptDialog.show();
    }


    /**
     * A recording screen that these dialogs act on: leave the room and close, or go on recording.
     */
    public interface RecorderDialogHost
    {
        void leaveRoomAndFinish();

        void resumeRecording();
    }

    /** The dialogs of the recording screen (network, exit, end, resume). */
    private RenrenConceptDialog recorderNetworkDialog = null;
    private RenrenConceptDialog recorderExitDialog = null;
    private RenrenConceptDialog recorderResumeDialog = null;

    /**
     * Hosts that implement RecorderDialogHost leave the room through their own method, while other
     * activities are simply finished.
     */
    private static void leaveAndFinish(Activity activity)
    {
        if (activity instanceof RecorderDialogHost)
        {
            ((RecorderDialogHost) activity).leaveRoomAndFinish();
        }
        else
        {
            activity.finish();
        }
    }

    /**
     * A null-safe close that does nothing when the dialog is null or already hidden.
     */
    private static void dismiss(Dialog dialog)
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    /**
     * Tells the anchor the upload is too weak for the stream; shown once until dismissed.
     */
    public void showNetworkPoorDialog(final Activity activity)
    {
        activity.runOnUiThread(() -> {
            // Skipped when the activity is finishing or a poor-network dialog is still up, so
            // repeated warnings do not stack.
            if (activity.isFinishing() || (recorderNetworkDialog != null && recorderNetworkDialog.isShowing()))
            {
                return;
            }
            recorderNetworkDialog = new RenrenConceptDialog.Builder(activity)
                    .setMessage("当前网络状况不佳，直播可能会卡顿，请检查网络")
                    .setPositiveButton("知道了", (View v) -> {
                    }).create();
            recorderNetworkDialog.show();
        });
    }

    /**
     * The recording screen's own dialogs and the viewer card.
     */
    public void dismissAll()
    {
        // Closes the recording screen's dialogs and the viewer card only. The leave, over,
        // game-exit and network dialogs are not touched.
        dismiss(recorderNetworkDialog);
        dismiss(recorderExitDialog);
        dismiss(recorderResumeDialog);
        dismissPersonalInfoDialog();
        dismissSureConceptDialog();
        dismissChoiceConceptDialog();
    }

    /**
     * The card of one viewer, opened from the recording screen.
     */
    public void showProfileDialog(Activity activity, LiveRoomAudienceModel model)
    {
        // No fragment, comment manager or mount listener is passed, so the card is built without
        // them.
        showPersonalInfoDialog(activity, null, model, null, null);
    }

    /**
     * Asks the anchor to confirm leaving; confirming leaves the room and closes the screen.
     */
    public void showExitDialog(final Activity activity, String message)
    {
        // The previous exit dialog is closed before the field is overwritten, so only one can be
        // on screen.
        dismiss(recorderExitDialog);
        recorderExitDialog = new RenrenConceptDialog.Builder(activity).setMessage(message)
                .setPositiveButton("离开", (View v) -> leaveAndFinish(activity))
                .setNegativeButton("继续直播", (View v) -> {
                }).create();
        recorderExitDialog.show();
    }

    /**
     * As showExitDialog, while a guess game is running.
     */
    public void showGuessExitDialog(Activity activity)
    {
        showExitDialog(activity, "猜词游戏正在进行中，离开将结束游戏，您确定要离开吗？");
    }

    /**
     * The broadcast has ended: the only way on is out of the room.
     */
    public void showEndDialog(final Activity activity)
    {
        // Everything else is closed first. The end dialog shares the recorderExitDialog field, so
        // a later showExitDialog replaces it.
        dismissAll();
        recorderExitDialog = new RenrenConceptDialog.Builder(activity).setMessage("直播已结束")
                .setCanceledOnTouchOutside(false)
                .setNeutralButton("确定", (View v) -> leaveAndFinish(activity)).create();
        // The shared key listener consumes back, and with outside touches disabled the button is
        // the only way to close the dialog.
        recorderExitDialog.setOnKeyListener(keylistener);
        recorderExitDialog.show();
    }

    /**
     * Back from the background: go on recording, or end the broadcast.
     */
    public void showResumeDialog(final Activity activity)
    {
        // Any earlier resume dialog is closed first, so a second call shows only one.
        dismiss(recorderResumeDialog);
        recorderResumeDialog = new RenrenConceptDialog.Builder(activity).setMessage("是否继续直播？")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("继续直播", (View v) -> {
                    // If the activity is not a RecorderDialogHost, this listener takes no action.
                    if (activity instanceof RecorderDialogHost)
                    {
                        ((RecorderDialogHost) activity).resumeRecording();
                    }
                })
                .setNegativeButton("结束直播", (View v) -> leaveAndFinish(activity)).create();
        recorderResumeDialog.setOnKeyListener(keylistener);
        recorderResumeDialog.show();
    }

    public void dismissResumeDialog()
    {
        dismiss(recorderResumeDialog);
    }

    /**
     * Whether one of the recording screen's dialogs, or the viewer card, is on screen.
     */
    public boolean isShowing()
    {
        // Checks the three recorder dialogs and the viewer card only. The leave, over and network
        // dialogs are not included.
        return (recorderNetworkDialog != null && recorderNetworkDialog.isShowing())
                || (recorderExitDialog != null && recorderExitDialog.isShowing())
                || (recorderResumeDialog != null && recorderResumeDialog.isShowing())
                || (personalCardDialog != null && personalCardDialog.isShowing());
    }

    /** Same as showLeaveDialog, with the buttons "确定" and "取消". */
    public void showExitDialog(Activity activity, View.OnClickListener positiveListener,
                               View.OnClickListener negativeListener, boolean backKeyEnable, String msg)
    {
        // Passes fixed texts for the positive and negative buttons.
        showLeaveDialog(activity, positiveListener, negativeListener, backKeyEnable, msg, "确定", "取消");
    }

    /** Same as showExitLiveWhenGaming. */
    public void showExitDialogWithButtons(Activity activity, View.OnClickListener positiveListener,
                                          View.OnClickListener negativeListener, boolean backKeyEnable,
                                          String msg, String pText, String nText)
    {
        showExitLiveWhenGaming(activity, positiveListener, negativeListener, backKeyEnable, msg, pText, nText);
    }

    /** Same as dismissLeaveDialog. */
    public void dismissExitDialog()
    {
        dismissLeaveDialog();
    }

    /** Same as disMissGameDialog. */
    public void dismissGameExitDialog()
    {
        disMissGameDialog();
    }

    /** Same as showOverDialog. */
    public View showLiveOverDialog(Context context, LiveRoomInfo liveRoomInfo, boolean backKeyEnable,
                                   LiveVideoOverDialog.LiveVideoOverResponse response, int status)
    {
        return showOverDialog(context, liveRoomInfo, backKeyEnable, response, status);
    }

    /** Same as dismissOverDialog. */
    public void dismissLiveOverDialog()
    {
        dismissOverDialog();
    }

    /** Same as showNetWorkDialog. */
    public void showNetworkErrorDialog(Activity activity, BaseLiveRoomFragment fragment, int fromPage)
    {
        showNetWorkDialog(activity, fragment, fromPage);
    }

    /** Whether the network error dialog is on screen. */
    public boolean isNetworkErrorShowing()
    {
        // Checks the helper's dialog only, whereas isNetworkViewShowing checks its view. Returns
        // false after onDestroy.
        return networkErrorHelper != null && networkErrorHelper.isDialogShowing();
    }

    /** The card of one viewer, with the room's comments for its actions. */
    public void showAudienceInfoDialog(Activity activity, LiveRoomAudienceModel model, LiveCommentManager commentManager)
    {
        // Passes no fragment and no mount listener, but does pass the comment manager for the
        // card's actions.
        showPersonalInfoDialog(activity, null, model, commentManager, null);
    }
}
