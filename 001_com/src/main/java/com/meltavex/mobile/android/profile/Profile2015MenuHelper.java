/*
 * Builds and runs the overflow menu on a profile page, and carries out whatever action the user
 * picks there. refreshMenu turns the ProfileModel and the owning fragment's relation state into a
 * list of label strings. showMenu shows those labels in a dialog. onItemClick maps the chosen
 * label back to an action by comparing the text. Each action calls a network or relation API, then
 * updates the model or the fragment's watch state. Many replies go through the Handler, whose
 * cases change model flags, rebuild the menu and dismiss the fragment's progress indicator.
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

import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.obvadex.renren.android.lib.base.managers.CommonApiManager;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.inform.InformFragment;
import com.meltavex.mobile.android.mine.manager.MineNetUtils;
import com.meltavex.mobile.android.profile.info.ProfileInfoFragment;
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
 * Acts as the click listener for the menu, so one onItemClick handles both the dialog built in
 * showMenu and the list view built in the constructor.
 */
public class Profile2015MenuHelper implements AdapterView.OnItemClickListener{
	
	private BaseActivity activity;
	private ProfileFragment fragment;
	private ListView menuListView;
	private ArrayAdapter<String> menuAdapter;
	/**
	 * Backs menuAdapter directly, so refreshMenu clears and refills this same list instead of
	 * swapping in a new one. Item positions from a click index into it.
	 */
	private List<String> menuItems = new ArrayList<String>();
	private ProfileModel profileModel;
	/**
	 * Cached copy of the model's profileType taken in refreshMenu. onItemClick reads it to tell
	 * apart labels that are shared between profile types.
	 */
	private int profileType;
	private boolean isMe;
	public static String FOLLOW_CHANGED_ACTION = "com.meltavex.mobile.android.attention.followchanged";
	/**
	 * The what-codes the handler switches on. MSG_WATCH_DONE and MSG_WATCH_SPECIAL both equal 19,
	 * so a message sent with either code reaches the same case.
	 */
	private final int MSG_SHOW_PROGRESS = 24;
	private final int MSG_DISMISS_PROGRESS = 9;
	private final int MSG_SPECIAL_ADDED = 1;
	private final int MSG_SPECIAL_REMOVED = 2;
	private final int MSG_SPECIAL_CLEARED = 3;
	private final int MSG_FOLLOW_CLEARED = 7;
	private final int MSG_FOLLOW_REMOVED = 8;
	private final int MSG_UNWATCH_SPECIAL = 18;
	private final int MSG_WATCH_SPECIAL = 19;
	private final int MSG_WATCH_DONE = 19;
	private final int MSG_BLOCK_DONE = 20;
	
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the helper. Network callbacks post what-codes here, and the matching cases run on
	 * that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message that arrives after the fragment or model has gone is dropped, so no case
			// can dereference them.
			if(fragment == null || profileModel == null) 
				return;
			switch (msg.what) {
			
            case MSG_BLOCK_DONE:
                fragment.dismissProgress();
                Methods.showToast( "已屏蔽" + profileModel.userName + "的新鲜事", false);
                // Setting the flag before refreshMenu makes case 2 and case 9 list the unban label
                // instead of the ban label.
                profileModel.newsfeedBanFlag = 1;
                refreshMenu(profileModel);
                menuAdapter.notifyDataSetChanged();
            	break;
			case MSG_SPECIAL_ADDED:
				Methods.showToast("添加特别关注成功", false);
				profileModel.specialFollowFlag = true;
				refreshMenu(profileModel);
				menuAdapter.notifyDataSetChanged();
				fragment.dismissProgress();
				break;
			case MSG_SPECIAL_REMOVED:
				Methods.showToast(getStr(R.string.profile_2015_delete_focuse_account_success), false);
				profileModel.specialFollowFlag = false;
				Log.d("取消后", String.valueOf(profileModel.specialFollowFlag));
				refreshMenu(profileModel);
				menuAdapter.notifyDataSetChanged();
				fragment.dismissProgress();
				break;
			// Resetting profileType to 3 sends refreshMenu to its default branch, which lists the
			// add-follow and report entries.
			case MSG_SPECIAL_CLEARED:
				fragment.dismissProgress();
				profileModel.specialFollowFlag = false;
				profileModel.followFlag = false;
				profileModel.profileType = 3;
				refreshMenu(profileModel);
				menuAdapter.notifyDataSetChanged();

				break;
			case MSG_FOLLOW_CLEARED:
				fragment.dismissProgress();
				profileModel.specialFollowFlag = false;
				profileModel.followFlag = false;
				// Also marks the user as blacklisted, so the rebuilt menu shows the
				// remove-from-blacklist entry instead of the add entry.
				profileModel.blacklistFlag = 1;
				profileModel.profileType = 3;
				refreshMenu(profileModel);
				menuAdapter.notifyDataSetChanged();
				break;
			case MSG_DISMISS_PROGRESS:
				fragment.dismissProgress();
				break;
			case MSG_SHOW_PROGRESS:
				fragment.showProgress("请求中");
				break;
			case MSG_WATCH_SPECIAL:
				fragment.dismissProgress();
				profileModel.isSpecialWatch = true;
				refreshMenu(profileModel);
				menuAdapter.notifyDataSetChanged();
				break;
			case MSG_UNWATCH_SPECIAL:
				fragment.dismissProgress();
				profileModel.isSpecialWatch = false;
				refreshMenu(profileModel);
				menuAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	public Profile2015MenuHelper(BaseActivity activity, ProfileModel profileModel,boolean isMe, ProfileFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
		this.isMe = isMe;
		this.menuListView = new ListView(this.activity);
		this.menuAdapter = new ArrayAdapter<String>(activity, R.layout.v5_0_1_flipper_pop_up_black_menu_item, menuItems);
		this.menuListView.setAdapter(menuAdapter);
		this.menuListView.setOnItemClickListener(this);
		this.refreshMenu(profileModel);
	}

	/**
	 * Prefers the server's error_msg field. If that field is null, it falls back to defaultError,
	 * and it shows nothing when that is empty or when the response itself is null.
	 */
	private void showErrorToast(JsonObject responseObject, String defaultError) {
		if (responseObject == null) {
			return;
		}

		String errorString = responseObject.getString("error_msg");
		if (errorString != null) {
			Methods.showToast(errorString, false);
		} else if (!TextUtils.isEmpty(defaultError))
			Methods.showToast(defaultError, false);
	}

	private void openReport() {
        // The id is boxed because InformFragment.createArgs takes a Long here.
        Long reportUid = Long.valueOf(profileModel.uid);
        Bundle bundle = InformFragment.createArgs(1, reportUid, "", profileModel.headUrl, profileModel.userName, null, profileModel.uid, profileModel.userName, null);
        // Opens the report page from the activity that VarComponent reports as current, not from
        // the activity this helper holds.
        TerminalIAcitvity.show(VarComponent.getCurrentActivity(), InformFragment.class, bundle);
	}

	private void addSpecialFollow() {
		// Splits the reply into four outcomes. A valid reply with result 1 sends
		// MSG_SPECIAL_ADDED, which sets specialFollowFlag and rebuilds the menu. Result other than
		// 1, a reported error, or an invalid response each dismiss progress instead. A null or
		// non-object response sends no message at all.
		final INetResponse listener = new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue response, Throwable tr) {
				if(response!=null && response instanceof JsonObject) {
					JsonObject jo = (JsonObject)response;
					if (ServiceProvider.isValidResponse(jo)) {
						if (Methods.noError(req, jo)) {
							if (jo.getNum("result") == 1) {
								handler.sendEmptyMessage(MSG_SPECIAL_ADDED);

							} else {
								handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
								Methods.showToast("添加特别关注失败", false);
							}
						} else {
							handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
							showErrorToast(jo, "添加特别关注失败");
						}
					} else {
						// The activity deals with an invalid response before progress is
						// dismissed.
						activity.handleInvalidResponse(jo);
						handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
					}
				}
			}
			
		};
		ServiceProvider.addSpecialFollow(profileModel.uid, listener, false);
	}

	private void addBlacklist() {
		INetResponse listener = new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue response, Throwable tr) {
				if(response!=null && response instanceof JsonObject) {
					JsonObject jo = (JsonObject)response;
					if (ServiceProvider.isValidResponse(jo)) {
						if (Methods.noError(req, jo)) {
							// On success only the fragment's model and its isBlacklisted flag
							// change. A mutual watch is also downgraded to NO_WATCH, and the
							// friend is removed from the local friends table.
							if (jo.getNum("result") == 1) {
							    if(fragment.profileModel != null) {
							        fragment.profileModel.blacklistFlag = 1;
							        fragment.isBlacklisted = true;
							    }
							    if(fragment.watchStatus == RelationStatus.DOUBLE_WATCH) {
							        fragment.watchStatus = RelationStatus.NO_WATCH;
							        fragment.refreshWatchButton();
							        // Reloads the relation from the server after setting the
							        // button locally, so the fragment ends up holding the server's
							        // view of the relation.
							        fragment.watchHelper.loadRelation();
		                            deleteLocalFriend();
							    }
							    Methods.showToast(getStr(R.string.setting_add_to_blacklist_success), false);
							} else {
								Methods.showToast(getStr(R.string.setting_add_to_blacklist_failed), false);
							}
						}
					} else {
						activity.handleInvalidResponse(jo);
					}
				}
			}
		
		};
		ServiceProvider.addToBlacklist(listener, String.valueOf(profileModel.uid), false);
	}

	/**
	 * On success the fragment shows a mutual watch. On failure nothing changes.
	 */
	private void acceptFollow(){
	    RelationUtils.addDoubleWatch(profileModel.uid, new IRelationCallback() {
            
            @Override
            public void onHandleRelation(boolean isOk, RelationStatus status, JsonObject result) {
                if(isOk) {
                    fragment.watchStatus = RelationStatus.DOUBLE_WATCH;
                    fragment.refreshWatchButton();
                }
            }
        }, true);
	}
	
	private void removeBothFollow() {
	    // Passes the model's canFollow flag through to the relation call. On success the fragment
	    // takes whatever status the callback reports and then reloads the relation.
	    RelationUtils.cancelDoubleWatch(profileModel.uid, profileModel.canFollow, false, true, new IRelationCallback() {
            
            @Override
            public void onHandleRelation(boolean isOk, RelationStatus status, JsonObject result) {
                if(isOk){
                    fragment.watchStatus = status;
                    fragment.refreshWatchButton();
                    fragment.watchHelper.loadRelation();
                }
            }
        });
	}
	
    private void addFollow() {
        RelationUtils.watchSingle(profileModel.uid, true, new IRelationCallback() {

            @Override
            public void onHandleRelation(boolean isOk, RelationStatus status, JsonObject result) {
                if (isOk) {
                    fragment.watchStatus = status;
                    fragment.refreshWatchButton();
                    // The follower count only rises when the resulting status is a single watch.
                    // Example: a reply reporting DOUBLE_WATCH updates the button but leaves
                    // followerCount as it was.
                    if (fragment.watchStatus == RelationStatus.SINGLE_WATCH) {
                        fragment.profileModel.followerCount++;
                    }
                }
            }
        });
    }
	
	private void removeFollow() {
	    RelationUtils.cancelSingleWatch(profileModel.uid, true, new IRelationCallback() {
            
            @Override
            public void onHandleRelation(boolean isOk, RelationStatus status, JsonObject result) {
                if (isOk) {
                    fragment.watchStatus = status;
                    fragment.refreshWatchButton();
                    // Unlike addFollow, the count drops on every successful reply, whatever status
                    // comes back.
                    fragment.profileModel.followerCount--;
                }
            }
        });
	}
	
    /**
     * The blacklist request is only sent from the positive button. The negative button just closes
     * the dialog.
     */
    private void showAddBlacklistConfirm() {
        new RenrenConceptDialog.Builder(activity)
        .setMessage("确定要加入黑名单吗？")
        .setPositiveButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBlacklist();
            }
        })
        .setNegativeButton("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        }).create().show();
    }
	
	/**
	 * Removes the profile's uid from the local friends table. If the DAO is not registered, the
	 * stack trace is printed and the exception goes no further.
	 */
	private void deleteLocalFriend() {
		try {
			((FriendsDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS)).deleteByUid(activity, profileModel.uid);
		} catch (NotFoundDAOException e1) {
			e1.printStackTrace();
		}		
	}
	
	/**
	 * Same deletion as deleteLocalFriend, but for any uid, and a missing DAO is ignored without a
	 * trace.
	 */
	private void deleteLocalFriendByUid(long uid) {
	    try {
	        ((FriendsDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS)).deleteByUid(activity, uid);
	    } catch (NotFoundDAOException e1) {
	    }       
	}

	private void removeSpecialFollow() {
		// Mirrors addSpecialFollow. Result 1 sends MSG_SPECIAL_REMOVED, which clears
		// specialFollowFlag and rebuilds the menu, and every other valid-or-invalid object reply
		// dismisses progress.
		INetResponse listener = new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue response, Throwable tr) {
				if(response!=null && response instanceof JsonObject) {
					JsonObject jo = (JsonObject)response;
					if (ServiceProvider.isValidResponse(jo)) {
						if (Methods.noError(req, jo)) {
							if (jo.getNum("result") == 1) {
								handler.sendEmptyMessage(MSG_SPECIAL_REMOVED);
							} else {
								handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
								Methods.showToast("删除特别关注失败", false);
							}
						} else {
							handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
							showErrorToast(jo, "删除特别关注失败");
						}
					} else {
						activity.handleInvalidResponse(jo);
						handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
					}
				}
			}
		};
		ServiceProvider.removeSpecialFollow(profileModel.uid, listener, false);

	}

	private String getStr(int id) {
		return activity.getResources().getString(id);
	}

	/**
	 * Packs the whole model as a Serializable along with the page type. The uid is stored under
	 * both "uid" and "userId", so a receiver reading either key gets the same value.
	 */
	private void openSubPage(String type) {
		Bundle b = new Bundle();
		b.putSerializable("model", profileModel);
		b.putString("type", type);
		b.putString("name", profileModel.userName);
		b.putLong("uid", profileModel.uid);
		b.putLong("userId", profileModel.uid);
		TerminalIAcitvity.open(activity, ProfileSubFragment.class, b, null);
	}

	/**
	 * The dialog receives a snapshot array of menuItems, so a refreshMenu while it is open does
	 * not change the shown labels. The click position is still looked up in the live list.
	 */
	public void showMenu(View anchor) {
		new RenrenConceptDialog.Builder(activity)
		.setItems(menuItems.toArray(new String[0]), this)
		.create().show();
	}

   protected void shieldUser(long uid) {
        // Progress is shown before the request goes out. Every branch of the callback below sends
        // either MSG_BLOCK_DONE or MSG_DISMISS_PROGRESS, and both of those dismiss it.
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        // Never sent; the request goes through CommonApiManager below.
        INetResponse response = new INetResponse() {

            @Override
            public void response(INetRequest request, final JsonValue jv,
                    Throwable error) {
                if(jv instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jv;
                    if (Methods.noError(request, jsonObject)) {
                        if (jsonObject.getNum("result") == 1) {
                            handler.sendEmptyMessage(MSG_BLOCK_DONE);
                            return;
                        }
                        handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                        Methods.showToast("屏蔽失败", false);
                        return;
                    }
                }
                handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
            }
        };
        CommonApiManager.addShieldUser(uid, -1, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean result) {
                // A true result reaches the MSG_BLOCK_DONE case, which sets newsfeedBanFlag to 1
                // and rebuilds the menu. A false result only dismisses progress.
                if(result){
                    handler.sendEmptyMessage(MSG_BLOCK_DONE);
                    T.show("屏蔽成功");
                }else {
                    handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                    T.show("屏蔽失败");
                }
            }
        });
    }
    
    protected void unshieldUser() {
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        // Never sent; the request goes through CommonApiManager below.
        INetResponse response = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue jv,
                    Throwable error) {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    
                    @Override
                    public void run() {
                        if (jv != null && jv instanceof JsonObject) {
                            JsonObject json = (JsonObject) jv;
                            if (Methods.noError(request, json)) {
                                if ((int) json.getNum("result") == 1) { //成功
                                    handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                                    Methods.showToast("已取消屏蔽", true);
                                    profileModel.newsfeedBanFlag = 0;
                                    refreshMenu(profileModel);
                                    menuAdapter.notifyDataSetChanged();
                                } else {
                                    handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                                    Methods.showToast("取消屏蔽失败", true);
                                }
                            } else {
                                handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                                Methods.showToast(json.getString("error_msg"), true);
                            }
                        } else {
                            handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                        }
                    }
                });
            }
        };
        CommonApiManager.removeShieldUser(profileModel.uid, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean result) {
                // Unlike shieldUser, this callback changes the model and rebuilds the menu itself
                // rather than through a handler case. Only dismissing the progress goes through
                // the handler.
                if(result){
                    handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                    Methods.showToast("已取消屏蔽", true);
                    profileModel.newsfeedBanFlag = 0;
                    refreshMenu(profileModel);
                    menuAdapter.notifyDataSetChanged();
                    T.show("取消屏蔽成功");
                }else {
                    handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                    T.show("取消屏蔽失败");
                }
            }
        });
    }
    

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dispatch is by label text, not by position, so each label here must match the string
		// refreshMenu added. The first matching branch wins. The literal labels "最近来访", "个人资料" and
		// "取消" have to be kept identical in both places.
		final String string = menuItems.get(position);
		if (!isMe) {
			if (string.equals(getStr(R.string.profile_2015_add_focuse_friend))) {
				addSpecialFollow();
			} else if (string.equals(getStr(R.string.profile_2015_remove_focuse_friend))) {
				removeSpecialFollow();
			} else if (string.equals(getStr(R.string.profile_2015_add_balcklist))) {
			    showAddBlacklistConfirm();				
			}else if (string.equals(getStr(R.string.profile_2015_add_follow))) {
                addFollow();
            }else if(string.equals(getStr(R.string.profile_2015_remove_both_follow_open))
                    || (string.equals(getStr(R.string.profile_2015_remove_both_follow_close)) && profileType == 9)) {
			    removeBothFollow();
            } else if(string.equals(getStr(R.string.profile_unban_newsfeed))) {
                unshieldUser();
            } else if(string.equals(getStr(R.string.profile_ban_newsfeed))) {
                showBanConfirm();
            } else if(string.equals(getStr(R.string.profile_2015_report))) {
			    openReport();
			} else if(string.equals(getStr(R.string.profile_report))) {
			    openReport();
			} else if(string.equals(getStr(R.string.profile_delete_friend))) {
			    removeBothFollow();
			} else if(string.equals(getStr(R.string.profile_2015_remove_balcklist))) {
				removeFromBlacklist();
			}else if(string.equals("取消")) {
				return;
			}else if(string.equals(getStr(R.string.profile_invite_friend))) {
				return;
			}else if(string.equals(getStr(R.string.profile_2015_accept_follow))) {
                acceptFollow();
			}
			else if (string.equals(getStr(R.string.profile_2015_remove_both_follow_open)) && profileType == 8) {
				removeFollow();
			}else if(string.equals(getStr(R.string.profile_share_card)))
			{
				return;
			}else if(string.equals("最近来访")) {
				// Records the visit time in a static field of UserGroupsFragment2015 before
				// opening the visitor list.
				UserGroupsFragment2015.lastSyncTime = System.currentTimeMillis();
				ProfileVisitorFragment.launch(this.activity, this.profileModel, "prof");
			}else if(string.equals("个人资料")) {
				ProfileInfoFragment.startProfileWithSource(this.activity, profileModel.uid, profileModel.specificId, profileModel.userName, null, "prof");
			}
			} else {
				// Own profile: collection and edit-info each stop early when there is no model or
				// the uid is 0. Edit-info also needs the fragment's emotionModel to be loaded
				// first.
				if (string.equals(getStr(R.string.profile_my_collect))) {
				    if(profileModel == null) return ;
				    if(profileModel.uid == 0) return;
					openSubPage("profile_collection");
					return;
				}
				if (string.equals(getStr(R.string.profile_my_edit_info))) {
					if(profileModel == null) return ;
					if(profileModel.uid == 0) return ;
					if(fragment.emotionModel == null) return ;
					ProfileInfoFragment.startProfile(activity, profileModel.uid, profileModel.specificId, profileModel.userName, fragment.emotionModel);
					return;
				}
				if (string.equals("取消")) {
					return;
				}
			}
	}

	protected void showBanConfirm() {
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
        // The ban request is only sent from the positive button. The message inserts the user's
        // name into the newsfeed_ban_friend template through String.format.
        builder.setPositiveBinderButton(activity.getApplicationContext().getString(R.string.dialog_positive), new RenrenConceptDialog.BinderOnClickListener() {

            @Override
            public void onClick(View v, RenrenConceptDialog.Binder binder) {
                shieldUser(profileModel.uid);
            }
        });
        builder.setNegativeButton(activity.getApplicationContext().getString(R.string.dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(activity.getApplicationContext().getResources().getString(R.string.newsfeed_ban_friend), profileModel.userName));
        builder.setMessage(sb.toString());
        builder.create().show();
    }
	
	protected void removeFromBlacklist() {
	    MineNetUtils.INSTANCE.updateBlacklist(this.profileModel.uid, false,
	            new CommonResponseListener<BaseResponseBean>() {

                    @Override
                    public void onSuccess(BaseResponseBean successOb, String result) {
                        // Only a reply that ResponseUtils reports as error-free clears the
                        // blacklist flags and shows the toast. Failures are ignored.
                        if (ResponseUtils.getInstance().isNoError(successOb)) {
                            if(fragment.profileModel != null) {
                                fragment.profileModel.blacklistFlag = 0;
                                fragment.isBlacklisted = false;
                            }
                            
                            Methods.showToast("黑名单移出成功", true);
                        }
                    }

                    @Override
                    public void onFailure(Object failureObj) {

                    }
                });
	}
	
	/**
	 * Must run with fragment.profileModel already set, because the visitor and profile entries
	 * depend on the fragment's model and watch state, not on the argument. The constructor calls
	 * it only after fragment and menuAdapter are assigned. Example: profileType 2, canFollow true,
	 * blacklistFlag 0, newsfeedBanFlag 1 gives six items: "最近来访", "个人资料", add-blacklist, unban,
	 * report and delete-friend.
	 */
	protected void refreshMenu(ProfileModel model) {
		profileModel  = model;
		profileType = model.profileType;
		menuItems.clear();
	    // The two visitor and profile entries appear when the user can be followed, or when they
	    // cannot but the relation is a mutual watch. Otherwise the list starts with the blacklist
	    // entry.
	    if(this.fragment.profileModel.canFollow) {
	    	menuItems.add("最近来访");
	    	menuItems.add("个人资料");
		}else if(!this.fragment.profileModel.canFollow && this.fragment.watchStatus == RelationStatus.DOUBLE_WATCH){
			menuItems.add("最近来访");
			menuItems.add("个人资料");
		}

        // Every profile type gets exactly one blacklist entry, chosen by blacklistFlag, before the
        // type-specific entries.
        if (this.profileModel.blacklistFlag == 1) {
            menuItems.add(getStr(R.string.profile_2015_remove_balcklist));
        } else {
            menuItems.add(getStr(R.string.profile_2015_add_balcklist));
        }

		// The switch on profileType adds the type-specific entries. Case 1 adds none. Case 8 and
		// case 10 add only a report entry. Any type not listed, such as the 3 set by the handler,
		// gets add-follow plus report.
		switch (profileType) {

		case 1:
			break;
		case 2: {
			String banTitle = "";
			if(profileModel.newsfeedBanFlag == 1) {
			    banTitle = getStr(R.string.profile_unban_newsfeed);
			} else {
			    banTitle = getStr(R.string.profile_ban_newsfeed);
			}
			menuItems.add(banTitle);
			menuItems.add(getStr(R.string.profile_report));
			menuItems.add(getStr(R.string.profile_delete_friend));
			break;
		}
		case 9: {
            // The fragment's mainPrivacy decides which of the two remove-both labels is shown.
            // Both labels lead to removeBothFollow in onItemClick.
            if(this.fragment.mainPrivacy) {
                menuItems.add(getStr(R.string.profile_2015_remove_both_follow_open));
            } else {
                menuItems.add(getStr(R.string.profile_2015_remove_both_follow_close));
            }
			String banTitle = "";
			if(profileModel.newsfeedBanFlag == 1) {
			    banTitle = getStr(R.string.profile_unban_newsfeed);
			} else {
			    banTitle = getStr(R.string.profile_ban_newsfeed);
			}
			menuItems.add(banTitle);
			menuItems.add(getStr(R.string.profile_2015_report));
			
			break;
		}
		case 7:
		case 11:
			menuItems.add(getStr(R.string.profile_2015_add_follow));
			menuItems.add(getStr(R.string.profile_2015_report));
			break;
		case 8:
			menuItems.add(getStr(R.string.profile_2015_report));
			break;
		case 10:
			menuItems.add(getStr(R.string.profile_2015_report));
			break;
		case 12:
			menuItems.add(getStr(R.string.profile_2015_accept_follow));
			menuItems.add(getStr(R.string.profile_2015_report));
			break;
					
		default:
			menuItems.add(getStr(R.string.profile_2015_add_follow));
			menuItems.add(getStr(R.string.profile_2015_report));
			break;

		}
		// Notifies the adapter directly. The handler cases also notify after calling this, so the
		// adapter is told twice.
		menuAdapter.notifyDataSetChanged();
	}

}
