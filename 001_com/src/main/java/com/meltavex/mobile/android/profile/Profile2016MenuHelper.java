/*
 * Builds the profile page's overflow menu and carries out the action for whichever entry is
 * tapped. refreshMenu derives the entries (block or unblock, report, shield or unshield) from a
 * ProfileModel and hands them to the fragment's title-bar more window. onItemClick matches the
 * tapped label's text to start follow, special-follow, block, shield, report or navigation
 * requests. Network callbacks post message codes to messageHandler, which updates the shared
 * profileModel flags, rebuilds the menu and hides the fragment's loading indicator. The
 * constructor must set fragment before its first refreshMenu call, because refreshMenu reads
 * fragment.titleBarHelper.
 */
package com.meltavex.mobile.android.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.obvadex.renren.android.lib.base.managers.CommonApiManager;
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.base.views.CenterTipDialog;
import com.obvadex.renren.android.lib.base.views.LoadingDialog;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.feed.broadcasts.FeedReceiver;
import com.meltavex.mobile.android.profile.info.ProfileInfoFragment;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.profile.oct.UserGroupsFragment2015;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns a ListView whose ArrayAdapter wraps menuItems, and handles that list's clicks itself, so a
 * click position is read straight back out of menuItems.
 */
public class Profile2016MenuHelper implements AdapterView.OnItemClickListener {

	// 显示布局
	private ListView listView;

	/**
	 * Backs menuAdapter directly, so onItemClick reads the label at the clicked position from this
	 * list and must see the same order as the rows on screen.
	 */
	private List<String> menuItems = new ArrayList<String>();

	private ArrayAdapter<String> menuAdapter;

	private ProfileModel profileModel;

	private BaseActivity activity;

	/**
	 * Chooses the branch of onItemClick: own-profile entries such as collection and edit info, or
	 * actions taken on another user.
	 */
	private boolean isMe;

	/**
	 * Copy of profileModel.relationType taken on each refreshMenu call; onItemClick compares it
	 * with 9 and 8 to decide which unfollow handler applies.
	 */
	private int relationType;

	private ProfileFragment2016 fragment;


	/**
	 * Codes sent to messageHandler. MSG_FOLLOW_ON and MSG_FOLLOW_ON_ALT both hold 19, so sending
	 * either one reaches the single case labelled MSG_FOLLOW_ON_ALT.
	 */
	private final int MSG_LOADING = 24;
	private final int MSG_DISMISS_LOADING = 9;
	private final int MSG_SPECIAL_FOLLOW_ADDED = 1;
	private final int MSG_SPECIAL_FOLLOW_REMOVED = 2;
	private final int MSG_BLOCK_SUCCESS = 3;
	private final int MSG_RESET_RELATION = 7;
	private final int MSG_RESET_FOLLOW = 8;
	private final int MSG_UNFOLLOW_DONE = 18;
	private final int MSG_FOLLOW_ON = 19;
	private final int MSG_FOLLOW_ON_ALT = 19;
	/**
	 * 屏蔽
	 */
	private final int MSG_SHIELD_DONE = 20;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this helper.
	 * Network callbacks send codes here so that model and view updates run on that thread.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the fragment or model is gone are dropped, and no loading
			// state is touched.
			if (fragment == null || profileModel == null) {
				return;
			}
			switch (msg.what) {
		        case MSG_DISMISS_LOADING : {
		        	fragment.hideLoading();
		        	break;
		        }
		        case MSG_LOADING : {
		        	fragment.showLoading("请求中");
		        	break;
		        }
		        // Sets the model flag before refreshMenu so the rebuilt list reflects it, then
		        // notifies the adapter and hides the loading indicator.
		        case MSG_SPECIAL_FOLLOW_ADDED :
		        	Methods.showToast("添加特别关注成功",false);
		        	profileModel.specialFollow = true;
		        	refreshMenu(profileModel);
					menuAdapter.notifyDataSetChanged();
					fragment.hideLoading();
					break;
		        case MSG_SPECIAL_FOLLOW_REMOVED :
		        	Methods.showToast(getStringRes(R.string.profile_2015_delete_focuse_account_success), false);
		        	profileModel.specialFollow = false;
					Log.d("取消后", String.valueOf(profileModel.specialFollow));
					refreshMenu(profileModel);
		        	menuAdapter.notifyDataSetChanged();
					fragment.hideLoading();
		        	break;
		        // Clears the follow flags and sets relationType to 3 but leaves blacklistFlag
		        // alone. MSG_RESET_RELATION below also sets blacklistFlag to 1, which makes
		        // refreshMenu show 取消拉黑.
		        case  MSG_BLOCK_SUCCESS:
					fragment.hideLoading();
					profileModel.specialFollow = false;
					profileModel.followOn = false;
					profileModel.relationType = 3;
					refreshMenu(profileModel);
					menuAdapter.notifyDataSetChanged();
		        	break;
		        case MSG_RESET_RELATION:
					fragment.hideLoading();
					profileModel.specialFollow = false;
					profileModel.followOn = false;
					profileModel.blacklistFlag = 1;
					profileModel.relationType = 3;
					refreshMenu(profileModel);
					menuAdapter.notifyDataSetChanged();
					break;
				// Only isBlacklisted changes here. refreshMenu reads blacklistFlag and
				// shieldState, so the rebuilt list depends on those two fields alone.
				case MSG_UNFOLLOW_DONE:
					fragment.hideLoading();
					profileModel.isBlacklisted = false;
					refreshMenu(profileModel);
					menuAdapter.notifyDataSetChanged();
					break;
				case MSG_FOLLOW_ON_ALT:
					fragment.hideLoading();
					profileModel.isBlacklisted = true;
					refreshMenu(profileModel);
					menuAdapter.notifyDataSetChanged();
					break;
				// A shieldState of 1 makes refreshMenu offer 取消屏蔽 in place of 屏蔽.
				case MSG_SHIELD_DONE:
					fragment.hideLoading();
					Methods.showToast("已屏蔽"+profileModel.userName+"的新鲜事", false);
					profileModel.shieldState = 1;
					refreshMenu(profileModel);
					menuAdapter.notifyDataSetChanged();
					break;
			}
		}

	};


	/**
	 * 个人资料页面 右上角菜单
	 * @param activity
	 * @param profileModel
	 * @param isMe
	 * @param fragment
	 */
	public Profile2016MenuHelper(BaseActivity activity, ProfileModel profileModel, boolean isMe, ProfileFragment2016 fragment) {
		this.activity = activity;
		// fragment must be assigned before refreshMenu() below, which writes into
		// fragment.titleBarHelper.
		this.fragment = fragment;
		this.isMe = isMe;
		listView = new ListView(activity);
		menuAdapter = new ArrayAdapter<String>(activity, R.layout.v5_0_1_flipper_pop_up_black_menu_item, menuItems);
		listView.setAdapter(menuAdapter);
		listView.setOnItemClickListener(this);
		refreshMenu(profileModel);
	}

	/**
	 * 添加特别关注 请求
	 */
	private void addSpecialFollow(){
		// A null or non-object response returns without any message, so loading state is left as
		// it was. A failed session check calls handleSessionError and then dismisses loading.
		// Otherwise, noError with result 1 sends MSG_SPECIAL_FOLLOW_ADDED, and every other outcome
		// dismisses loading and shows a failure toast.
		INetResponse response = new INetResponse() {

			public void response(INetRequest req, JsonValue response, Throwable e) {
				if (response == null)
					return;
				if (!(response instanceof JsonObject))
					return;
				JsonObject result = (JsonObject) response;
				if(!ServiceProvider.checkSession((JsonObject)response)){
					activity.handleSessionError((JsonObject)response);
					messageHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
					return;
				}
				if (Methods.noError(req, result)) {
					if(result.getNum("result") == 1){
						messageHandler.sendEmptyMessage(MSG_SPECIAL_FOLLOW_ADDED);
					}else{
						messageHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
						Methods.showToast("添加特别关注失败",false);
					}
				} else {
					messageHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
					showErrorToast(result, "添加特别关注失败");
					return;
				}
			}

		};

		ServiceProvider.addSpecialFollow(profileModel.uid, response, false);

	}

	/**
	 * Blocking passes the title "拉黑", which makes showBlockDialog ask for confirmation first.
	 */
	private void confirmBlock(String tip) {
		showBlockDialog(tip, R.color.c_BEC4D6, R.color.c_4652EC);
	}

	// 同意关注请求
	private void acceptFollowRequest() {
		// On success this sets the fixed DOUBLE_WATCH status rather than the callback's newStatus,
		// then redraws the header. Failure changes nothing.
		RelationUtils.addDoubleWatch(profileModel.uid, new IRelationCallback() {
			@Override
			public void onHandleRelation(boolean succ, RelationStatus newStatus, JsonObject extraData) {
				if (succ) {
					fragment.relationStatus = RelationStatus.DOUBLE_WATCH;
					fragment.headerManager.refresh();
				}
			}
		}, true);
	}

	// 取消 为关注按钮
	private void toggleFollow() {
		// On success it stores the returned status, redraws the header, and re-requests the
		// profile data so counts come from the server instead of a local adjustment.
		RelationUtils.cancelSingleWatch(
				profileModel.uid,
				true,
				new IRelationCallback() {
					@Override
					public void onHandleRelation(boolean succ, RelationStatus newStatus, JsonObject extraData) {
						if (succ) {
							fragment.relationStatus = newStatus;
							fragment.headerManager.refresh();
							fragment.requestProfileData();
						}
					}
				});
	}

	// 关注
	private void addFollow() {
		RelationUtils.watchSingle(profileModel.uid, true, new IRelationCallback() {
			@Override
			public void onHandleRelation(boolean succ, RelationStatus newStatus, JsonObject extraData) {
				if (succ) {
					fragment.relationStatus = newStatus;
					fragment.headerManager.refresh();
					// The follower count is adjusted locally only when the new status is
					// SINGLE_WATCH; for example, 10 becomes 11.
					if (fragment.relationStatus == RelationStatus.SINGLE_WATCH) {//单向关注，关注人的个数加1
						profileModel.followerCount++;
					}
				}
			}
		});
	}

	// 双方取消关注
	private void removeBothFollow() {
		RelationUtils.cancelSingleWatch(
				profileModel.uid,
				true,
				new IRelationCallback() {
					@Override
					public void onHandleRelation(boolean succ, RelationStatus newStatus, JsonObject extraData) {
						if (succ) {
							fragment.relationStatus = newStatus;
							fragment.headerManager.refresh();
							// On any successful cancel the count drops by one, for example 11
							// becomes 10, and the profile is not re-requested.
							profileModel.followerCount--;
						}
					}
				});
	}
	/**
	 * 移除特别关注 请求
	 */
	private void removeSpecialFollow(){
		// Follows the same response chain as addSpecialFollow, except that success sends
		// MSG_SPECIAL_FOLLOW_REMOVED.
		INetResponse response = new INetResponse() {

			public void response(INetRequest req, JsonValue response, Throwable e) {
				if (response == null)
					return;
				if (!(response instanceof JsonObject))
					return;
				JsonObject result = (JsonObject) response;
				if(!ServiceProvider.checkSession((JsonObject)response)){
					activity.handleSessionError((JsonObject)response);
					messageHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
					return;
				}
				if (Methods.noError(req, result)) {
					if(result.getNum("result") == 1){
						messageHandler.sendEmptyMessage(MSG_SPECIAL_FOLLOW_REMOVED);
					}else{
						messageHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
						Methods.showToast("删除特别关注失败",false);
					}
				} else {
					messageHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
					showErrorToast(result, "删除特别关注失败");
					return;
				}
			}

		};

		ServiceProvider.removeSpecialFollow(profileModel.uid, response, false);

	}
	private String getStringRes(int resId) {
		return activity.getResources().getString(resId);
	}

	/**
	 * 拉黑 或 取消拉黑
	 * @param menuTitle 操作名称
	 * @param cancelColor 取消按钮颜色
	 * @param submitColor 确定按钮颜色
	 */
	private void showBlockDialog(String menuTitle, int cancelColor, int submitColor){
		// Only the exact title "拉黑" means block. Any other title, including "取消拉黑", sends an
		// unblock request.
		final boolean isBlack = TextUtils.equals(menuTitle, "拉黑");
		CenterTipDialog.ClickMenuListener submitClick = new CenterTipDialog.ClickMenuListener() {
			@Override
			public void clickSubmit(View v) {
				final LoadingDialog dialog1 = LoadingDialog.showLoading(activity, "请求中...");
				// The loading dialog is dismissed whatever the result. On success the feed
				// receiver is told about the block change, but neither profileModel nor the menu
				// is updated here.
				CommonApiManager.blackUser(profileModel.uid, isBlack, new CommonCallback<Boolean>() {
					@Override
					public void callback(Boolean result) {
						dialog1.dismiss();
						if (result) {
							FeedReceiver.getInstance().notifyUserBlack(profileModel.uid, isBlack);
						}
					}
				});
			}
		};
		// Only blocking asks for confirmation. Unblocking calls the submit listener at once with a
		// null view, which clickSubmit does not read.
		if (isBlack) {
			CenterTipDialog dialog = new CenterTipDialog(activity);
			dialog.setCancelText(StringUtils.instance().getColorSpannable(activity, "再想想", cancelColor));
			dialog.setSubmitText(StringUtils.instance().getColorSpannable(activity, "确定", submitColor));
			dialog.setShowCancel(true);
			dialog.setTip("拉黑后你们彼此不能私聊和访问主页，新鲜事中也不会再出现彼此的动态，确定要拉黑ta吗？");
			dialog.setSubmitClick(submitClick);
			dialog.show();
		} else {
			submitClick.clickSubmit(null);
		}
	}

	/**
	 * The user id goes under both "uid" and "userId", and the whole model is passed as a
	 * Serializable under "model".
	 */
	private void openProfileSubPage(String type) {
		Bundle args = new Bundle();
		args.putSerializable("model", profileModel);
		args.putString("type", type);
		args.putString("name", profileModel.userName);
		args.putLong("uid", profileModel.uid);
		args.putLong("userId", profileModel.uid);
		TerminalIAcitvity.openSubPage(activity, ProfileSubFragment.class, args, null);
	}

	/**
	 * A server error_msg is preferred. Otherwise the fallback text is shown, unless it is null or
	 * empty, in which case nothing appears. A null result shows nothing.
	 */
	private void showErrorToast(JsonObject result, String expiredTip) {
		if (result == null) {
			return;
		}
		String message = result.getString("error_msg");
		if (message != null) {
			Methods.showToast(message, false);
		} else {
			if (TextUtils.isEmpty(expiredTip)) {
				return;
			}
			Methods.showToast(expiredTip, false);
		}
	}

	/**
	 * Loading is shown through the handler before the request. On success MSG_SHIELD_DONE hides it
	 * and sets shieldState, and both that case and this callback show a toast, so two appear.
	 */
	protected void addShield(long mUserID) {
		messageHandler.sendEmptyMessage(MSG_LOADING);
		CommonApiManager.addShieldUser(mUserID, -1, new CommonCallback<Boolean>() {
			@Override
			public void callback(Boolean result) {
				if (result) {
					messageHandler.sendEmptyMessage(MSG_SHIELD_DONE);
					T.show("屏蔽成功");
				} else {
					messageHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
					T.show("屏蔽失败");
				}
			}
		});
	}



	public void removeShield() {
		messageHandler.sendEmptyMessage(MSG_LOADING);
		INetResponse response = new INetResponse() {
			@Override
			public void response(final INetRequest req, final JsonValue json, Throwable arg2) {
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					@Override
					public void run() {
						if (json == null || !(json instanceof JsonObject)) {
							messageHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
							return;
						}
						final JsonObject result = (JsonObject) json;
						if (Methods.noError(req, result)) {
							if ((int) result.getNum("result") == 1) {
								messageHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
								Methods.showToast("已取消屏蔽", true);
								profileModel.shieldState = 0;
								refreshMenu(profileModel);
								menuAdapter.notifyDataSetChanged();
							} else {
								messageHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
								Methods.showToast("取消屏蔽失败", true);
							}
						} else {
							messageHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
							Methods.showToast(result.getString("error_msg"), true);
						}
					}
				});
			}
		};
		// This callback updates shieldState and the menu directly rather than through
		// messageHandler, and on success it shows two toasts.
		CommonApiManager.removeShieldUser(profileModel.uid, new CommonCallback<Boolean>() {
			@Override
			public void callback(Boolean result) {
				if (result) {
					messageHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
					Methods.showToast("已取消屏蔽", true);
					profileModel.shieldState = 0;
					refreshMenu(profileModel);
					menuAdapter.notifyDataSetChanged();
					T.show("取消屏蔽成功");
				} else {
					messageHandler.sendEmptyMessage(MSG_DISMISS_LOADING);
					T.show("取消屏蔽失败");
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Entries are dispatched by comparing label text against string resources and literals, so
		// changing a resource string or a literal in refreshMenu changes which branch runs. A
		// label that matches nothing does nothing.
		String menuItem = menuItems.get(arg2);
		if (isMe) {
			if (menuItem.equals(getStringRes(R.string.profile_my_collect))) {
				if (profileModel == null) {
					return;
				}
				// A uid of 0 means no usable profile, so the tap is ignored.
				if (profileModel.uid == 0) {
					return;
				}
				openProfileSubPage("profile_collection");
			} else if (menuItem.equals(getStringRes(R.string.profile_my_edit_info))) {
				if (profileModel == null) {
					return;
				}
				long id = profileModel.uid;
				if (id == 0) {
					return;
				}

				// Editing needs the fragment's emotionModel; until it is set, the tap does
				// nothing.
				EmotionModel emotionModel = fragment.emotionModel;
				if (emotionModel == null) {
					return;
				}
				ProfileInfoFragment.startProfile(activity, id, profileModel.specificId, profileModel.userName, emotionModel);
			} else if (menuItem.equals("取消")) {
				return;
			}
		} else {
			// Branches are tested in order and the first match wins. In the unfollow condition
			// below, && binds tighter than ||, so the open label matches whatever relationType is,
			// while the close label matches only when relationType is 9.
			if (menuItem.equals(getStringRes(R.string.profile_2015_add_focuse_friend))) {// 加入特别关注
				addSpecialFollow();
			} else if (menuItem.equals(getStringRes(R.string.profile_2015_remove_focuse_friend))) {// 删除特别关注
				removeSpecialFollow();
			} else if (menuItem.equals(getStringRes(R.string.profile_2015_add_balcklist))) {// 加入黑名单
				showBlacklistConfirm();

			} else if (menuItem.equals(getStringRes(R.string.profile_2015_add_follow))) {// 加为关注
				addFollow();
			} else if (menuItem.equals(getStringRes(R.string.profile_2015_remove_both_follow_open))
					|| menuItem.equals(getStringRes(R.string.profile_2015_remove_both_follow_close)) && relationType == 9) {
				// 取消双方关注
				toggleFollow();
			} else if (menuItem.equals(getStringRes(R.string.profile_unban_newsfeed))) {
				// 取消屏蔽
				removeShield();
			} else if (menuItem.equals(getStringRes(R.string.profile_ban_newsfeed))) {
				// 屏蔽
				showBanNewsfeedDialog();
			} else if (menuItem.equals(getStringRes(R.string.profile_2015_report))) {// 举报
				reportUser();
			} else if (menuItem.equals(getStringRes(R.string.profile_2015_remove_balcklist))) {// 取消拉黑
				confirmUnblock("取消拉黑");
			} else if (menuItem.equals("取消")) {
				return;
			} else if (menuItem.equals(getStringRes(R.string.profile_invite_friend))) {
			} else if (menuItem.equals(getStringRes(R.string.profile_2015_accept_follow))) {// 同意关注请求
				// Accepting a follow request updates only the fragment's relation status and
				// header, not the menu list.
				acceptFollowRequest();
			} else if (menuItem.equals(getStringRes(R.string.profile_2015_remove_both_follow_open)) && relationType == 8) {
				// 取消双方关注
				removeBothFollow();
			} else if (menuItem.equals(getStringRes(R.string.profile_share_card))) {
			} else if (menuItem.equals("最近来访")) {
				// The sync time is stamped before the visitors page opens.
				UserGroupsFragment2015.lastSyncTime = System.currentTimeMillis();
				ProfileVisitorFragment.launch(activity, profileModel, "prof");
			} else if (menuItem.equals("个人资料")) {
				// Opens the info page with no emotion model, tagged with the source "prof".
				ProfileInfoFragment.startProfileWithSource(activity, profileModel.uid, profileModel.specificId, profileModel.userName, null, "prof");
			}
		}
	}
	
	public void showBlacklistConfirm() {
		// Blocking takes two confirmations: this yes/no dialog, then the CenterTipDialog from
		// confirmBlock. Its negative listener has an empty body.
		final RenrenConceptDialog renrenConceptDialog = new RenrenConceptDialog.Builder(activity)
				.setMessage("确定要加入黑名单吗？")
				.setPositiveButton("是", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						confirmBlock("拉黑");
					}
				}).setNegativeButton("否", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				}).create();
		renrenConceptDialog.show();
	}
	
	public void showBanNewsfeedDialog() {
		RenrenConceptDialog.Builder builder1 = new RenrenConceptDialog.Builder(activity);
		builder1.setPositiveBinderButton(
				activity.getApplicationContext().getString(
						R.string.dialog_positive),
				new RenrenConceptDialog.BinderOnClickListener() {

					@Override
					public void onClick(View arg0, RenrenConceptDialog.Binder binder) {
						// On confirm, shielding starts through addShield, which handles the
						// loading state and the result.
						addShield(profileModel.uid);
					}

				});
		builder1.setNegativeButton(
				activity.getApplicationContext().getString(
						R.string.dialog_cancel),
						new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}

				});
		// Fills newsfeed_ban_friend with the user's name. Wrapping the result in a StringBuilder
		// only copies the string.
		builder1.setMessage(new StringBuilder(String.format(activity
				.getApplicationContext().getResources()
				.getString(R.string.newsfeed_ban_friend), profileModel.userName)).toString());
		RenrenConceptDialog conceptDialog = builder1.create();
		conceptDialog.show();
	}
	/**
	 * Called with "取消拉黑", so showBlockDialog skips its dialog and sends the unblock request at
	 * once.
	 */
	public void confirmUnblock(String tip) {
		showBlockDialog(tip, R.color.c_BEC4D6, R.color.c_4652EC);
	}

	/**
	 * Replaces the shared profileModel reference that the handler and click code read, and caches
	 * its relationType. A null argument throws NullPointerException on that read. For example,
	 * blacklistFlag 1 with shieldState 0 gives [取消拉黑, 举报, 屏蔽], and any nonzero shieldState gives
	 * 取消屏蔽.
	 */
	public void refreshMenu(ProfileModel li) {
		profileModel = li;
		relationType = profileModel.relationType;
		List<String> list = new ArrayList<String>();

		if (profileModel.blacklistFlag == 1) {
			list.add("取消拉黑");
		} else {
			list.add("拉黑");
		}
		list.add("举报");
		if (profileModel.shieldState == 0) {
			list.add("屏蔽");
		} else {
			list.add("取消屏蔽");
		}

		// The list goes to the title bar's more menu, not to menuItems, so the adapter contents stay as
		// they were.
		if (fragment.titleBarHelper != null && fragment.titleBarHelper.moreWindow != null) {
			fragment.titleBarHelper.moreWindow.setItems(list);
		}
	}

	public void reportUser() {
		// The report screen opens from VarComponent's current activity rather than from the
		// activity held by this helper.
		ProviderUtils.getInstance().mJumpActivityProvider.jumpReportActivity(VarComponent.getCurrentActivity(), profileModel.uid, 3, 0L);
	}

}
