/*
 * A short-lived activity that turns push extras into a live room launch and then finishes. It acts
 * only when the desktop manager reports ready and SettingManager reports a login. Otherwise it
 * finishes at once without opening anything.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.giftanim.GiftAnimItem;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.userinfomodel.SendGiftToUserModel;
import com.meltavex.mobile.utils.SysUtils;

import java.util.ArrayList;

public class PushTempActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(DesktopActivityManager.getInstance().isDesktopReady() && SettingManager.getInstance().isLoggedIn()){
			if(intent.getBooleanExtra("showGift", false)){
			    String liveRoomIdStr = intent.getStringExtra("liveRoomId");
			    SendGiftToUserModel model = (SendGiftToUserModel) intent.getSerializableExtra("sendGiftToUserModel");
			    long liveRoomId=0;
			    // Trims and parses the room id; a parse failure is printed and leaves 0.
			    if (!TextUtils.isEmpty(liveRoomIdStr)) {
			        try {
			            liveRoomId = Long.valueOf(liveRoomIdStr.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
			    }
			}else{
				String playerIdStr = intent.getStringExtra("playerId");
				String liveRoomIdStr = intent.getStringExtra("liveRoomId");
				String guardData = intent.getStringExtra("guardData");
				// Both ids default to 0. For example, " 42 " trims to 42, while "abc" throws
				// inside the try, is printed and leaves 0.
				long playerId = 0;
				if (!TextUtils.isEmpty(playerIdStr)) {
					try {
						playerId = Long.valueOf(playerIdStr.trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				long liveRoomId=0;
				if (!TextUtils.isEmpty(liveRoomIdStr)) {
					try {
						liveRoomId = Long.valueOf(liveRoomIdStr.trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// On devices where isHuaweiOrHonor is true, onCreate blocks the main thread for
				// 500 ms before the starts below.
				if (SysUtils.isHuaweiOrHonor()) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			    // Opens the room with the gift item and guard data, then also starts the room list
			    // below with a single item at position 0.
			    LiveVideoActivity.startWithGift(this, liveRoomId, playerId, (GiftAnimItem) intent.getSerializableExtra("giftAnimItem"), guardData);
			    ArrayList<LiveDataItem> dataItems = new ArrayList<LiveDataItem>();
			    LiveDataItem item = new LiveDataItem();
			    item.liveRoomId = liveRoomId;
			    // The cast keeps only the low 32 bits, so a player id above Integer.MAX_VALUE
			    // changes value.
			    item.playerId = (int)playerId;
			    dataItems.add(item);
			    LiveVideoActivity.startWithPosition(VarComponent.getCurrentActivity(), 0, false, 1, dataItems);
			}
		}
		// Reached on every path, so this activity never stays on screen.
		this.finish();
	}
	
}
