/*
 * Static helpers for the live-connect feature. They parse connection JSON into LiveConnectItem
 * objects and split a connection array into a list of audience connections with duplicates
 * removed. They also build a two-step pulse animation and turn server result codes into dialogs or
 * toasts on the UI thread. The banned and too-many dialogs are kept in static fields, each with a
 * weak reference to the Activity that built it.
 */
package com.meltavex.mobile.android.live.recorder.liveconnect;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LiveRecorderConnectUtil
{
	/**
	 * bannedDialog and tooManyDialog are reused while the calling Activity stays the same, and
	 * rebuilt for a new Activity. errorDialog is rebuilt on every call.
	 */
	private static RenrenConceptDialog bannedDialog;
	private static RenrenConceptDialog tooManyDialog;
	private static WeakReference<Activity> bannedOwner;
	private static WeakReference<Activity> tooManyOwner;
	
	private static RenrenConceptDialog errorDialog;
	/**
	 * A linear scan matching on userId only, so splitConnectList costs time quadratic in the
	 * number of items.
	 */
	private static boolean containsConnect(List<LiveConnectItem> connectItems, LiveConnectItem connectItem)
	{
		for (LiveConnectItem item : connectItems)
		{
			if (item.userId == connectItem.userId)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Adds a pulse about the view centre: it grows to 112.5% over 100 ms, then shrinks back over
	 * the next 100 ms, starting at offset 100. The caller still has to start the set.
	 */
	public static void playConnectAnimation(AnimationSet connectAnimSet)
	{
		Animation scaleAnimationS = new ScaleAnimation(1.0f, 1.125f, 1.0f, 1.125f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		Animation scaleAnimationB = new ScaleAnimation(1.125f, 1.0f, 1.125f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		
		scaleAnimationS.setDuration(100);
		scaleAnimationB.setDuration(100);
		scaleAnimationB.setStartOffset(100);
		connectAnimSet.addAnimation(scaleAnimationS);
		connectAnimSet.addAnimation(scaleAnimationB);
	}
	
	/**
	 * 给出连线列表，拆分为观众连线列表和主播连线列表
	 * 
	 * @param connectArray
	 */
	public static void splitConnectList(JsonArray connectArray, List<LiveConnectItem> audienceConnectList,
			List<LiveConnectItem> anchorConnectList)
	{
		// Both lists are cleared before the null check, so a null array leaves them empty.
		audienceConnectList.clear();
		anchorConnectList.clear();
		
		if (connectArray == null)
		{
			return;
		}
		for (int i = 0; i < connectArray.size(); i++)
		{
			JsonObject obj = (JsonObject) connectArray.get(i);
			LiveConnectItem connectItem = parseConnectItem(obj);
			// 如果是主播连线则过滤
			if (!connectItem.isPlayer)
			{
				// When a userId appears more than once, only its first entry is kept.
				if (!containsConnect(audienceConnectList, connectItem))
				{
					audienceConnectList.add(connectItem);
				}
			}
		}
	}
	
	public static LiveConnectItem parseConnectItem(JsonObject obj)
	{
		LiveConnectItem connectItem = new LiveConnectItem();
		connectItem.roomId = obj.getNum("roomId");
		// The JSON guestId becomes userId, which drives both the duplicate check and isSelf.
		connectItem.userId = obj.getNum("guestId");
		connectItem.hostId = obj.getNum("hostId");
		connectItem.fromName = obj.getString("fromName");
		connectItem.fromHeadUrl = obj.getString("fromHeadUrl");
		connectItem.lineState = obj.getNum("lineState");
		// 是否是主播连线的标识 0是观众连线,1是主播连线
		connectItem.isPlayer = obj.getNum("isPlayer", 0) == 1;
		connectItem.toName = obj.getString("toName");
		connectItem.toHeadUrl = obj.getString("toHeadUrl");
		// isSelf is true only when guestId equals the logged-in Variables.user_id.
		if (Variables.user_id == connectItem.userId)
		{
			connectItem.isSelf = true;
		}
		else
		{
			connectItem.isSelf = false;
		}
		return connectItem;
	}
	
	public static List<LiveConnectItem> parseRoomInfoList(JsonObject obj)
	{
		// A missing array yields an empty list. Each entry fills only userId (from playerId),
		// fromName, roomId and fromHeadUrl; the other fields stay at their defaults.
		JsonArray selectableConnectArray = obj.getJsonArray("getLiveRoomInfolist");
		List<LiveConnectItem> similarConnectItems = new ArrayList<LiveConnectItem>();
		if (selectableConnectArray != null)
		{
			for (int i = 0; i < selectableConnectArray.size(); i++)
			{
				LiveConnectItem connectItem = new LiveConnectItem();
				JsonObject nobj = (JsonObject) selectableConnectArray.get(i);
				connectItem.userId = nobj.getNum("playerId");
				connectItem.fromName = nobj.getString("fromName");
				connectItem.roomId = nobj.getNum("roomId");
				connectItem.fromHeadUrl = nobj.getString("fromHeadUrl");
				connectItem.isSelf = false;
				similarConnectItems.add(connectItem);
			}
		}
		return similarConnectItems;
	}
	
	public static void showConnectResult(final Activity activity, final int resultCode, final String errorMessage)
	{
		// Runs on the UI thread, so callers may report from any thread. Codes not listed below
		// show nothing.
		activity.runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				// 被主播禁言
				if (resultCode == 1204)
				{
					showBannedDialog(activity);
				}
				// 主播连线申请过多
				else if (resultCode == 1205)
				{
					showTooManyDialog(activity);
				}
				// 异常提示
				else if (resultCode == 1206)
				{
					showErrorDialog(activity, errorMessage);
				}
				else if (resultCode == 1207)
				{
					Methods.showToast("抱歉，您只能申请一个连线", false);
				}
				else if (resultCode == 1208)
				{
					Methods.showToast("抱歉，主播的当前连线数超过最大限制", false);
				}
				else if (resultCode == 1209)
				{
					Methods.showToast("抱歉，您已离线", false);
				}
				else if (resultCode == 1211)
				{
					Methods.showToast("主播暂不接受任何连线，您的申请已被取消", false);
				}
				else if (resultCode == 1212)
				{
					Methods.showToast("抱歉，此机型暂时不支持连线", false);
				}
				else if (resultCode == -97 || resultCode == -99)
				{
					
					// Both of these codes share the generic connection-failure toast.
					Methods.showToast(activity.getString(R.string.session_head_connect_fail), false);
				}
			}
		});
	}
	
	/**
	 * 连线已满
	 */
	private static void showTooManyDialog(Activity activity)
	{
		// Builds a new dialog when none exists, when no owner is recorded, or when the owner
		// differs. A collected owner returns null from get, so it also forces a rebuild.
		if (tooManyDialog == null || tooManyOwner == null || tooManyOwner.get() != activity)
		{
			tooManyOwner = new WeakReference<Activity>(activity);
			tooManyDialog = new RenrenConceptDialog.Builder(activity)
					.setMessage("主人，主播连线申请太多啦，请过\n会儿再来试吧！").setMessageGravity(Gravity.CENTER_HORIZONTAL)
					.setPositiveButton("确定", new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Reads the static field at click time, so it dismisses whichever
							// dialog is stored there then.
							tooManyDialog.dismiss();
						}
					}).create();
		}
		tooManyDialog.setCancelableOnOutside(false);
		tooManyDialog.show();
	}
	
	/**
	 * 您已经被主播禁言，不能连线
	 */
	private static void showBannedDialog(Activity activity)
	{
		if (bannedDialog == null || bannedOwner == null || bannedOwner.get() != activity)
		{
			bannedOwner = new WeakReference<Activity>(activity);
			bannedDialog = new RenrenConceptDialog.Builder(activity)
					.setMessage("您已被主播禁言，\n暂不能申请连线直播。")
					.setMessageGravity(Gravity.CENTER_HORIZONTAL)
					.setPositiveButton("确定", new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							bannedDialog.dismiss();
						}
					}).create();
		}
		bannedDialog.setCancelableOnOutside(false);
		bannedDialog.show();
	}
	
	/**
	 * 连线异常
	 */
	private static void showErrorDialog(Activity activity, String errorMessage)
	{
		// A new dialog is built on every call to carry the given message, replacing the stored one
		// so that its button dismisses the latest dialog.
		errorDialog = new RenrenConceptDialog.Builder(activity).setMessage(errorMessage)
				.setMessageGravity(Gravity.CENTER_HORIZONTAL)
				.setPositiveButton("确定", new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						errorDialog.dismiss();
					}
				}).create();
		errorDialog.setCancelableOnOutside(false);
		errorDialog.show();
	}
	
}
