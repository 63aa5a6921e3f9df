/*
 * Receives the share result broadcast, marks the matching share button selected and, for shares it
 * counts, reports them with the room id, user id and a range code. The shareTo extra picks the
 * branch: wx gives range 1, pyq 2, wb_web 3 and qz 4. An unknown value leaves range at 0 and
 * reports nothing.
 */
package com.meltavex.mobile.android.live.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;

/**
 * 记录分享操作信息的receiver
 * 
 *
 */
class LivePreRoomActivity$2 extends BroadcastReceiver {
    private LivePreRoomActivity activity;
    
	LivePreRoomActivity$2(LivePreRoomActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String shareTo = bundle.getString("shareTo");
			boolean reportShare = false;
			int shareRange = 0;
			if ("wx".equals(shareTo)) {
				// For wx it is the pyq button that is toggled, and it is cleared when
				// share_success is not 1.
				if (bundle.getInt("share_success", 0) == 1) {
					activity.sharePyqButton.setSelected(true);
					reportShare = true;
				} else {
					activity.sharePyqButton.setSelected(false);
				}
				//分享的范围  分享到微信的好友
				shareRange = 1;
			} else if ("pyq".equals(shareTo)) {
				// pyq selects its button even without share_success, but only a share_success of 1
				// is reported.
				activity.sharePyqButton.setSelected(true);
				//有待处理的朋友圈分享时继续尝试开始直播
                if(activity.pendingShareFlag){
                    // The flag is cleared before tryStartLive, so a later pyq broadcast does not
                    // call it again.
                    activity.pendingShareFlag = false;
                    activity.tryStartLive();
                }
				if (bundle.getInt("share_success", 0) == 1) {
					reportShare = true;
				}
				//分享的范围  分享到微信的朋友圈
				shareRange = 2;
			} else if("wb_web".equals(shareTo)){
			    // Weibo and QQ Zone results are selected and reported without checking
			    // share_success.
			    activity.shareSinaButton.setSelected(true);
			    reportShare = true;
			    //微博
			    shareRange = 3;
			} else if("qz".equals(shareTo)){
			    activity.shareQzButton.setSelected(true);
			    reportShare = true;
			    //qq空间
			    shareRange = 4;
			}
			/*
			 * 上报分享结果
			 */
			if (reportShare) {
				ServiceProvider.shareLiveroom(false, null,
						activity.liveRoomId, Variables.user_id,shareRange);
			}
		}
	}
}
