/*
 * Routes the text of a scanned QR code to a screen inside the app. handleResult first calls
 * getScannedId, which parses the URL path for a numeric id and records its kind in the static
 * scanType field. handleResult then picks the profile, group or public-account screen from that
 * field, or shows an error toast when no positive id was found. scanType is static and is written
 * only when a parse succeeds, so each routing decision depends on getScannedId running immediately
 * before it.
 */
package com.meltavex.mobile.android.barcode;

import android.os.Bundle;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.PublicAccountChatFragment;
import com.meltavex.mobile.android.chat.PublicServiceSettingFragment;
import com.meltavex.mobile.android.lbsgroup.StatisticsEnum$EnterGroupProfile;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment$ParamsBuilder;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 二维码扫描结果解析
 */
public class ScanResultParser {
	private static String LBS_POI_TYPE = "lbspoi";
	// 默认扫描类型
	private static String scanType = "normal";

	public static void handleResult(String barcodeFormat, Result result) {
		String resultString = result.getText();
		new StringBuilder("CaptureActivity.handleResult contents = ").append(resultString);
        long uid = getScannedId(resultString);
        if (uid > 0 && "profile".equals(scanType)) {
            Bundle datas = new Bundle();
            datas.putLong("uid", uid);
            datas.putString("name", "");
            UserFragment2.viewUserProfile(VarComponent.getCurrentActivity(), uid, "");
        }else if(uid>0 && "group".equals(scanType)){
            LbsGroupFeedFragment$ParamsBuilder paramsBuilder = new LbsGroupFeedFragment$ParamsBuilder(uid);
			paramsBuilder.setStatisticsType(StatisticsEnum$EnterGroupProfile.SCANE_QRCODE_GROUP);
            paramsBuilder.build();
            LbsGroupFeedFragment.show(VarComponent.getCurrentActivity(), paramsBuilder);
        }else if(uid>0 && "publicaccount".equals(scanType)){
            // Stores a draft keyed by the account id plus the action name, so the chat opens with
            // the scanned id between # marks.
            ChatContentFragment.inputDraftMap.put(
                    "630000003" + ChatAction.NORMAL_MESSAGE.name(),
                    "#" + uid + "#");
            PublicAccountChatFragment.start2(VarComponent.getCurrentActivity(),
                    630000003L,
                    VarComponent.getCurrentActivity().getString(R.string.public_account_manager),
                    MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
            AnimationManager.applyActivityAnimation(VarComponent.getCurrentActivity(), true, AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
        }else if(uid>0 && "publicaccount2".equals(scanType)){
            // Only ids that Utils.isPublicAccount accepts open the settings screen; any other id
            // does nothing and shows no toast.
            if (Utils.isPublicAccount(uid)) {
                PublicServiceSettingFragment.loadAccount(
                        String.valueOf(uid), VarComponent.getCurrentActivity(), null);
            }
        } else{
            Methods.showToast(
                    RenrenApplication.getContext().getResources().getString(R.string.errorcode_10000),
                    false);
        }
    }

	/**
	 * 根据返回的字符串获取用户或小组的 id，二维码路径格式：
	 * /qr/profile/{id}  //用户
	 * /qr/group/{id}    //小组
	 */
	private static long getScannedId(String result) {
		new StringBuilder(" .ScanResultParser.getRenrenUid result = ").append(result);
		long ret = -1;
		String[] s = result.split("/");
		if (s != null) {
			for (String item : s) {
				new StringBuilder(" result s = ").append(item);
			}
			// Anything not on the profile path falls through to the group check, and failing both
			// returns -1.
			if (s.length < 6 || !s[2].equals("mt.example")
					|| !s[3].equals("qr") || !s[4].equals("profile")) {
				if(s.length < 6 || !s[2].equals("mt.example")
					|| !s[3].equals("qr") || !s[4].equals("group")){
					return ret;
				}else{
					try {
						ret = Long.valueOf(s[5]);
						scanType = "group";
						return ret;
					}catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				return ret;
			}
			try {
				ret = Long.valueOf(s[5]);
				scanType = "profile";
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 根据返回的字符串获取地点 pid，二维码路径格式：
	 * /place/nearby[-new]/poi/{pid}
	 */
	private static String getPoiId(String result) {
		new StringBuilder(" .ScanResultParser.getRenrenPid result = ").append(result);
		String ret = "";
		String[] s = result.split("/");
		if (s != null) {
			for (String item : s) {
				new StringBuilder(" result s = ").append(item);
			}
			if (s.length < 7 || !s[2].equals("ios.mt.example")
					|| !s[3].equals("place")
					|| !(s[4].equals("nearby-new") || s[4].equals("nearby"))
					|| !s[5].equals("poi")) {
				return ret;
			}
			scanType = LBS_POI_TYPE;
			ret = s[6].trim();
		}
		return ret;
	}

	/**
	 * Delegates to ZXing's ResultParser, which classifies the raw text into a typed result.
	 */
	private static ParsedResult parseResult(Result rawResult) {
		return ResultParser.parseResult(rawResult);
	}

}
