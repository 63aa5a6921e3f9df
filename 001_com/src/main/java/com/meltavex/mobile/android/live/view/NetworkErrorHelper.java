/*
 * Shows and tracks two kinds of network-failure UI for live rooms through one shared instance: a
 * confirm dialog from showNetworkErrorDialog and a full-screen FullScreenGuideView page from
 * showNetworkView. Each is held in a field until its dismiss method clears it, so isDialogShowing
 * and isViewShowing report on the one currently held and destroy tears down both. Button handlers
 * branch on whether the host activity is a LiveRecorderActivity or a NewDesktopActivity. The
 * page's leave and continue buttons act only when V2TIMManager.getLoginStatus() returns 1;
 * otherwise they show a toast and ask IMLoginInIt to log in again.
 */
package com.meltavex.mobile.android.live.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.T;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.live.service.RecorderDataSaveHelper;
import com.meltavex.mobile.android.log.LogcatCollector;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.IMLoginInIt;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.live.preview.BeforeLiveRoomActivity;
import com.tencent.imsdk.v2.V2TIMManager;

public class NetworkErrorHelper {

    /**
     * Held only between show and dismiss; while it is non-null, showNetworkErrorDialog creates no
     * second dialog.
     */
    private RenrenConceptDialog netErrorDialog = null;
    /**
     * Overwritten on each showNetworkView call without dismissing any page already held; set back
     * to null by dismissNetworkView.
     */
    private FullScreenGuideView view = null;

    /**
     * Returns the one instance made when the nested holder class is first loaded, so every caller
     * shares the same dialog and view fields.
     */
    public static NetworkErrorHelper getInstance() {
        return SigleInstance.instance;
    }

    /**
     * Clears both the page and the dialog; each step does nothing when its field is already null.
     */
    public void destroy() {
        dismissNetworkView();
        dismissNetworkErrorDialog();
    }

    /** Whether the network error dialog is on screen. */
    public boolean isDialogShowing() {
        return netErrorDialog != null && netErrorDialog.isShowing();
    }

    /**
     * Returns true only when a dialog was held and has now been dismissed and dropped, false when
     * nothing was held.
     */
    public boolean dismissNetworkErrorDialog() {
        if (null != netErrorDialog) {
            netErrorDialog.dismiss();
            netErrorDialog = null;
            return true;
        }
        return false;
    }

	public void dismissNetworkView() {
		if (view != null) {
			view.dismiss();
			view = null;
		}
	}

    /**
     * False when no page has been shown or it has already been dismissed, since the field is then
     * null.
     */
    public boolean isViewShowing() {
        if (view != null) {
            return view.isShowing();
        }
        return false;
    }


    /**
     * 网络错误弹窗
     * from 0:主播直播中;1:粉丝直播中
     */
    public void showNetworkErrorDialog(final Activity context, final BaseLiveRoomFragment baseLiveRoomFragment, int from) {

        // The builder is filled on every call, but a dialog is created from it only when none is
        // held (see the check below). A from of 0 selects the streamer texts and any other value
        // the viewer texts.
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(context);
        builder.setCanceledOnTouchOutside(true);

        if (from == 0) {
            //来自主播
            builder.setTitle("Sorry啦，网络出错了！");
            builder.setButtonNumber(257);
            builder.setMessage("请检查网络设置，重新开始直播");

            // The streamer branch casts context to LiveRecorderActivity, so from 0 requires that
            // activity type. Both buttons first drop the full-screen page before ending the stream
            // or reconnecting.
            builder.setNegativeButton("结束直播", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissNetworkView();
                    ((LiveRecorderActivity) context).finishLive();
                }
            });

            builder.setPositiveButton("重新连接", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissNetworkView();
                    ((LiveRecorderActivity) context).reconnect();
                }
            });
        } else {
            //来自粉丝
            builder.setButtonNumber(257);
            builder.setTitle("网络连接异常...");

            // Leaving closes the viewer's activity; continuing only drops the full-screen page.
            builder.setNegativeButton("离开直播", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissNetworkView();
                    context.finish();
                }
            });

            builder.setPositiveButton("继续观看", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissNetworkView();
                }
            });
        }

        // While a dialog is held, this call shows nothing and the builder is discarded. Back-key
        // handling comes from LiveRoomDialogHelper's shared listener.
        if (null == netErrorDialog) {
            netErrorDialog = builder.create();
            netErrorDialog.setOnKeyListener(LiveRoomDialogHelper.keylistener);
            netErrorDialog.show();
        }
    }

	/**
	 * Builds the leave page from leave_live_room_page inside a new FullScreenGuideView, wires its
	 * three buttons and shows it. Because the new view replaces the field, a later
	 * dismissNetworkView acts on this page.
	 */
	public void showNetworkView(final Activity activity) {
		view = new FullScreenGuideView(activity);
		view.setMaskColor(activity.getResources().getColor(R.color.transparent));
		LayoutInflater inflater = activity.getLayoutInflater();
		XmlResourceParser leavePage = activity.getResources().getLayout(R.layout.leave_live_room_page);
        View headerView = inflater.inflate(leavePage, null);
		Button leave_confirm = (Button) headerView.findViewById(R.id.leave_confirm);
        Button leave_cancel = (Button) headerView.findViewById(R.id.leave_cancel);
        ImageView cancel_page = (ImageView) headerView.findViewById(R.id.cancel_page);
		RoundedImageView headImageView = (RoundedImageView) headerView.findViewById(R.id.dialog_head_image);
		TextView playerNameView = (TextView) headerView.findViewById(R.id.player_name);
		// Created up front so the close button can clear saved recorder data, whichever activity
		// hosts the page.
		final RecorderDataSaveHelper recorderDataSaveHelper = new RecorderDataSaveHelper(activity);
		// Shared with the continue handler, which adds the from key to it before starting the
		// recorder.
		final Bundle bundle = new Bundle();
		// Recorder and desktop hosts both show the stored head image and user name; for any other
		// activity the header stays as inflated.
		if (activity instanceof LiveRecorderActivity){//推流
			LoadOptions loadOptions = new LoadOptions();
			loadOptions.imageOnFail = R.drawable.common_default_head;
			LiveRecorderActivity liveRecorderActivity = (LiveRecorderActivity) activity;
			headImageView.loadImage(Variables.head_url);
			playerNameView.setText(Variables.user_name);
		}else if (activity instanceof NewDesktopActivity){
			LoadOptions loadOptions = new LoadOptions();
			loadOptions.imageOnFail = R.drawable.common_default_head;
			headImageView.loadImage(Variables.head_url);
			playerNameView.setText(Variables.user_name);
		}

		// Ends the current stream and opens the pre-live screen. A recorder host stops and
		// releases its stream and then finishes itself, while a desktop host stays underneath.
		leave_confirm.setOnClickListener(view -> {
			if(V2TIMManager.getInstance().getLoginStatus() == 1) {
				if (activity instanceof LiveRecorderActivity) {//推流
					//结束本次直播，并开始新直播
					OpLog.create("Bl").setAction("Eb").submit();
					((LiveRecorderActivity) activity).stopLive();
					((LiveRecorderActivity) activity).releaseLive();
					dismissNetworkView();
					BeforeLiveRoomActivity.Companion.start(activity);
					activity.finish();
				} else if (activity instanceof NewDesktopActivity) {
					OpLog.create("Bl").setAction("Eb").submit();
					dismissNetworkView();
					BeforeLiveRoomActivity.Companion.start(activity);
				}
			}else {
				T.show("连接断开,请重试!");
				IMLoginInIt.getInstance().relogin();
			}
		});

		// Resumes streaming. A recorder host reconnects through runOnUiThread, while a desktop
		// host launches LiveRecorderActivity with from set to unplannedOutages and starts log
		// collection under the host tag.
		leave_cancel.setOnClickListener(view -> {
			if(V2TIMManager.getInstance().getLoginStatus() == 1) {
				dismissNetworkView();
				OpLog.create("Bl").setAction("Ec").submit();
				if (activity instanceof LiveRecorderActivity) {//推流
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((LiveRecorderActivity) activity).reconnect();
						}
					});
				} else if (activity instanceof NewDesktopActivity) {
					Intent intent = new Intent(activity, LiveRecorderActivity.class);
					bundle.putString("from", "unplannedOutages");
					intent.putExtras(bundle);
					activity.startActivity(intent);
					LogcatCollector.INSTANCE.start("host");
				}
			}else {
				T.show("连接断开,请重试!");
				IMLoginInIt.getInstance().relogin();
			}
		});

        // Closes without the login check. A recorder host finishes, a desktop host just drops the
        // page, and saved recorder data is cleared for every host.
        cancel_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (activity instanceof LiveRecorderActivity) {
					dismissNetworkView();
					activity.finish();
				} else if (activity instanceof NewDesktopActivity) {
					dismissNetworkView();
				}
                recorderDataSaveHelper.clearData();
            }
        });

		// Match-parent params are applied after adding, so the header fills the guide view.
		view.addGuideView(headerView, Gravity.CENTER, 0, 0, 0, 0, null);
		headerView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		view.setCancelable(false);
		view.show();
	}

    /**
     * Holder class: the JVM initializes it, and so the instance, on the first getInstance call.
     */
    private static class SigleInstance {
        public static NetworkErrorHelper instance = new NetworkErrorHelper();
    }
}
