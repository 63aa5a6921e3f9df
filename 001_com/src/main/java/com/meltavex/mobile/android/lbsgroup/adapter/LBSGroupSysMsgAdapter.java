/*
 * Shows group system messages in a list, with one row layout for join-group requests (type 1) and
 * another for every other type. Rows are filled from LBSGroupSystemMessageDao records held in
 * sysMsgList. Pending type 1 and type 8 requests show agree and reject buttons that call
 * ServiceProvider.handleJoinGroupRequest. On success, sendHandleResult writes the new state into
 * memory and the DB, reloads every message from the DB and posts the list to handler, which hands
 * it to setData. Other rows open a group or user profile on tap, and the first display of each
 * message sends removeNews for its ID.
 */
package com.meltavex.mobile.android.lbsgroup.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.view.MessageHeadView;
import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment;
import com.meltavex.mobile.android.friends.nearby.BaseNearbyUserFragment.NoErrorResult;
import com.meltavex.mobile.android.lbsgroup.LBSGroupSysMsgContentFragment;
import com.meltavex.mobile.android.lbsgroup.StatisticsEnum.EnterGroupProfile;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment.ParamsBuilder;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.LbsGroupDao;
import com.meltavex.mobile.android.network.talk.db.module.LBSGroupSystemMessageDao;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class LBSGroupSysMsgAdapter extends BaseAdapter {
	private final static String TAG = "LBSGroupSysMsgAdapter";

	/**
	 * Log tag passed to every Log call in the adapter, while TAG is put in front of the message
	 * text.
	 */
	private static final String					MARK			= "MARK";

	
	/**
	 * Both fields stay null when the constructor gets a null ctx. The button handlers cast
	 * mContext to Activity and call the fragment's progress bar methods, so callers must pass a
	 * non-null Activity context and fragment.
	 */
	Context mContext = null;
	BaseFragment fragment = null;

	/**
	 * Created once in the constructor and never replaced: setData and clear change its contents in
	 * place, and sendHandleResult updates its elements by msgID.
	 */
	List<LBSGroupSystemMessageDao> sysMsgList = null;
    
	public LBSGroupSysMsgAdapter(Context ctx, BaseFragment frgm) {
		if (ctx != null) {
			mContext = ctx;
			fragment = frgm;
		} else {
			Log.e(MARK, TAG + " - context = null");
		}

		sysMsgList = new ArrayList<LBSGroupSystemMessageDao>();
	}

	// 更新 DB中 对应消息的处理状态 isAccepted
	private void sendHandleResult(final int msgType, final Long groupId, final Long userId, 
			final int handleResult) {
		// Runs inside a DB request: it finds every stored message with the same group, user and
		// message type, sets isAccepted to handleResult both in sysMsgList and in the DB, then
		// reloads all messages and sends them to handler. Nothing happens when sysMsgList is null.
		if (sysMsgList != null) {
			DBEvent.sendDbRequest(new SampleDBUIRequest() {
				@Override
				public void onDbOperationFinishInUI() {
				}
				@Override
				public void dbOperation() {
					
					//查找出groupId，msgType和userId对应的list
					List<LBSGroupSystemMessageDao> daoList = new Select().from(LBSGroupSystemMessageDao.class)
																		.where("group_id = ? and user_id = ? and group_msg_type = ?", groupId, userId, msgType)
																		.execute();

					// With no matching rows the method returns before the reload, so the list on
					// screen is not refreshed.
					if (daoList == null || daoList.size() == 0) return;
					
					// Every DB row that matches is checked against every in-memory message. A
					// match on msgID gets the new state, so a row updated here shows the result
					// even before the reload arrives.
					for (LBSGroupSystemMessageDao findSysMsg : daoList) {
						for (LBSGroupSystemMessageDao sysMsg : sysMsgList) {
							// 更新内存中消息的状态
							if (sysMsg.msgID.equals(findSysMsg.msgID)) {
								sysMsg.isAccepted = handleResult;
							}
						}
						// 更新DB中消息的状态记录
						LBSGroupSystemMessageDao.setSysMsgHandled(findSysMsg.msgID, handleResult);
					}
					
					// The cast requires getAllLBSGroupSysMsgFromDB to return an ArrayList. Its
					// elements are then copied into a new list of the same size, which is the list
					// sent to setData.
					ArrayList<LBSGroupSystemMessageDao> listFromDB = 
							(ArrayList<LBSGroupSystemMessageDao>) LBSGroupSystemMessageDao
							.getAllLBSGroupSysMsgFromDB();
					ArrayList<LBSGroupSystemMessageDao> list = new ArrayList<LBSGroupSystemMessageDao>(
							listFromDB.size());

					for (LBSGroupSystemMessageDao sysMsgDao : listFromDB) {
						list.add(sysMsgDao);
					}

					// what 0 is the only code handler reacts to; the list travels in obj and
					// reaches setData on the handler's thread.
					Message msg = new Message();
					msg.what = 0;
					msg.obj = list;
					handler.sendMessage(msg);
				}
			});
		} else {
			Log.e(MARK, TAG + " - setMsgHandleResult - mSysMsgList == null");
		}
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds the
	 * adapter, so setData runs there; building the adapter on the UI thread keeps setData and
	 * notifyDataSetChanged on it.
	 */
	Handler	handler	= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Any other what value is ignored.
			case 0:
				ArrayList<LBSGroupSystemMessageDao> list = (ArrayList<LBSGroupSystemMessageDao>) msg.obj;
				setData(list);
				break;
			}
		}
	};

	private static void setHeadImage(final MessageHeadView headView, final String headImageUrl) {

		// A row with no head view is skipped; otherwise the URL goes to setData with a null second
		// argument and false.
		if (headView == null) return;
		headView.setData(headImageUrl, null, false);
	}

	
	/**
	 * Binds rows of every type except 1. It sets the common head, name, time and text, then picks
	 * buttons and the tap target from groupMsgType. A null dao is logged and the row keeps
	 * whatever the recycled view held.
	 */
	private void bindItem(final ViewHolder holder, final LBSGroupSystemMessageDao dao) {
		if (dao == null) {
			Log.e(MARK, "LBSGroupSysMsgAdapter - setContentView - msgModel == null");
			return;
		}
		
		setHeadImage(holder.headImg, dao.headUrl);
		holder.title.setText(dao.userName);
		holder.time.setText(formatTime(dao.msgTime));

		// getView replaces this text with the rich-text parse of the same description after this
		// method returns.
		holder.msgContentTV.setText(dao.groupMsgDescription);
		// Types 2 to 6 and 11 to 15 open the group profile, 7 turns off clicks, 8 shows the
		// invitation buttons, and 9 and 10 open the sender's profile.
		switch (dao.groupMsgType) {
		case 2: {
			holder.btnLayout.setVisibility(View.GONE);
			holder.itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoGroupProfilePage(mContext, dao.groupId);
				}
			});
			break;
		}

		case 3: {
			holder.btnLayout.setVisibility(View.GONE);
			holder.itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoGroupProfilePage(mContext, dao.groupId);
				}
			});
			break;
		}

		case 4: {
			holder.btnLayout.setVisibility(View.GONE);
			holder.itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoGroupProfilePage(mContext, dao.groupId);
				}
			});

			break;
		}

		case 5: {
			holder.btnLayout.setVisibility(View.GONE);
			holder.itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoGroupProfilePage(mContext, dao.groupId);
				}
			});
			break;
		}

		case 6: {
			holder.btnLayout.setVisibility(View.GONE);
			holder.itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoGroupProfilePage(mContext, dao.groupId);
				}
			});
			break;
		}

		case 15: {
			holder.btnLayout.setVisibility(View.GONE);
			holder.itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoGroupProfilePage(mContext, dao.groupId);
				}
			});
			break;
		}

		case 7: {
			holder.btnLayout.setVisibility(View.GONE);
			// getView also gives type 7 rows a plain background color instead of the item
			// drawable.
			holder.itemLayout.setClickable(false);
			break;
		}

		case 8: {
			// The 2 and 3 here are the values this class stores through sendHandleResult after an
			// agree or a reject. Any other value still counts as undecided and shows both buttons.
			switch (dao.isAccepted) {
			case 2: {
				holder.btnRight.setVisibility(View.GONE);
				holder.btnLayout.setVisibility(View.VISIBLE);
				holder.btnLeft.setVisibility(View.VISIBLE);
				// A decided row keeps one disabled button that shows the outcome.
				holder.btnLeft.setTextAppearance(mContext, R.style.groupreqbtn2text);
				holder.btnLeft.setText(R.string.join_group_agreed);
				holder.btnLeft.setEnabled(false);
				break;
			}

			case 3: {
				holder.btnRight.setVisibility(View.GONE);
				holder.btnLayout.setVisibility(View.VISIBLE);
				holder.btnLeft.setVisibility(View.VISIBLE);
				holder.btnLeft.setTextAppearance(mContext, R.style.groupreqbtn2text);
				holder.btnLeft.setText(R.string.join_group_disagreed);
				holder.btnLeft.setEnabled(false);
				break;
			}

			default: {
				holder.btnLayout.setVisibility(View.VISIBLE);
				holder.btnLeft.setVisibility(View.VISIBLE);
				holder.btnRight.setVisibility(View.VISIBLE);

				holder.btnLeft.setEnabled(true);
				holder.btnRight.setEnabled(true);

				holder.btnRight.setText(R.string.req_agree);
				holder.btnLeft.setTextAppearance(mContext, R.style.groupreqbtn2text);
				// Taps show the progress bar and disable both buttons until the response comes
				// back, which blocks a second request for the same message.
				holder.btnRight.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						fragment.showProgressBar();
						holder.btnLeft.setEnabled(false);
						holder.btnRight.setEnabled(false);
						ServiceProvider.handleJoinGroupRequest(new INetResponse() {
							@Override
							public void response(final INetRequest req, final JsonValue jsonValue, Throwable arg2) {

								// A response that is not a JsonObject skips all handling, but the
								// progress bar is still dismissed at the end.
								if (jsonValue instanceof JsonObject) {
									final JsonObject obj = (JsonObject) jsonValue;
									((Activity) mContext).runOnUiThread(new Runnable() {
										@Override
										public void run() {
											holder.btnLeft.setEnabled(true);
											holder.btnRight.setEnabled(true);
										}
									});
									Log.d(MARK, "邀请，加入XX群, 同意按钮点击后返回的数据值 - " + obj.toJsonString());
									// code 1 is success. Any other code shows error_msg, or
									// summary when error_msg is absent, and leaves the row
									// undecided.
									int resultCode = (int)obj.getNum("code");
									String result = obj.getString("summary");
									if (resultCode == 1) {
										// Stores 2, the same value sent to the server below, so
										// after the reload this row falls into the case 2 branch
										// above.
										sendHandleResult(8, dao.groupId, dao.userId, 2);
										((Activity) mContext).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												holder.btnRight.setVisibility(View.GONE);
												holder.btnLeft.setTextAppearance(mContext, R.style.groupreqbtn2text);
												holder.btnLeft.setText(R.string.join_group_agreed);
											}
										});
										// After joining, the group's details are fetched and
										// stored in the local group table; the two long values are
										// passed through as the request and source arguments.
										fetchGroupInfo(dao.groupId, 255000000L, 255000000L);
										Methods.showToast(result, false);
									}
									else {
										String errorMsg = obj.getString("error_msg");
										Methods.showToast((errorMsg == null ? result : errorMsg), false);
									}
								}
								// Posted to the application handler on every path, so the progress
								// bar closes even on failure or an empty response.
								RenrenApplication.getApplicationHandler().post(new Runnable() {
									public void run() {
										if (fragment.isProgressBarShow()) {
											fragment.dismissProgressBar();

										}
									}
								});
							}
							}, dao.groupId, dao.userId, 2 ,dao.msgID, false);
					}
				});

				// The reject button's text and its listener are set here, after the agree button's
				// listener.
				holder.btnLeft.setText(R.string.req_reject);
				holder.btnRight.setTextAppearance(mContext, R.style.groupreqbtn1text);
				holder.btnLeft.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						fragment.showProgressBar();
						holder.btnLeft.setEnabled(false);
						holder.btnRight.setEnabled(false);
						ServiceProvider.handleJoinGroupRequest(new INetResponse() {
							@Override
							public void response(final INetRequest req, final JsonValue jsonValue, Throwable arg2) {
								if (jsonValue instanceof JsonObject) {
									Log.d(MARK, "点击拒绝 - obj = " + jsonValue.toJsonString());
									((Activity) mContext).runOnUiThread(new Runnable() {
										@Override
										public void run() {
											holder.btnLeft.setEnabled(true);
											holder.btnRight.setEnabled(true);
										}
									});
									JsonObject obj = (JsonObject) jsonValue;
									int resultCode = (int)obj.getNum("code");
									String result = obj.getString("summary");
									if (resultCode == 1) {
										// Stores 3, matching the reject value sent to the server,
										// which the case 3 branch above shows as refused.
										sendHandleResult(8, dao.groupId, dao.userId, 3);
										((Activity) mContext).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												holder.btnRight.setVisibility(View.GONE);
												holder.btnLeft.setTextAppearance(mContext, R.style.groupreqbtn2text);
												holder.btnLeft.setText(R.string.join_group_disagreed);
											}
										});
										Methods.showToast(result, false);
									}
									else {
										String errorMsg = obj.getString("error_msg");
										Methods.showToast((errorMsg == null ? result : errorMsg), false);
									}
								}
								RenrenApplication.getApplicationHandler().post(new Runnable() {
									public void run() {
										if (fragment.isProgressBarShow()) {
											fragment.dismissProgressBar();

										}
									}
								});
							}
						}, dao.groupId, dao.userId, 3, dao.msgID, false);
					}
				});
				
				break;
			}
			}
			// Tapping the row outside the buttons opens the group profile for every isAccepted
			// value.
			holder.itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoGroupProfilePage(mContext, dao.groupId);
				}
			});
			break;
		}

		case 9: {
			holder.btnLayout.setVisibility(View.GONE);
			holder.itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Values are read at tap time from the bound dao. gotoUserProfilePage logs and
					// returns when userId is 0 or userName is null.
					long userId = dao.userId;
					String userName = dao.userName;

					gotoUserProfilePage(mContext, userId, userName);
				}
			});
			break;
		}

		case 10: {
			holder.btnLayout.setVisibility(View.GONE);
			holder.itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					long userId = dao.userId;
					String userName = dao.userName;

					gotoUserProfilePage(mContext, userId, userName);
				}
			});
			break;

		}

		case 11:
		case 12:
		case 13:
		case 14: {
			holder.btnLayout.setVisibility(View.GONE);
			holder.itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoGroupProfilePage(mContext, dao.groupId);
				}
			});
			break;
		}

		// An unknown type is only logged; nothing past the common fields is set for it.
		default: {
			// 不支持的群消息类型
			Log.e(MARK, TAG + " - 群消息类型不合法，msgModel.getGroupMsgType()" + dao.groupMsgType);
			break;
		}
		}

	}
	
	
	/**
	 * Binds type 1 rows in the JoinGroupViewHoler layout. isAccepted 1 shows agreed, 0 shows
	 * refused, and any other value shows both buttons. The buttons send 1 (agree) or 0 (reject),
	 * and the row tap opens the requester's profile.
	 */
	private void bindJoinGroupItem(final JoinGroupViewHoler holder, final LBSGroupSystemMessageDao dao) {
		
		if (dao == null) {
			Log.e(MARK, TAG + " - setContentView - msgModel == null");
			return;
		}

		setHeadImage(holder.headImg, dao.headUrl);
		holder.title.setText(dao.userName);
		holder.time.setText(formatTime(dao.msgTime));

		holder.msgContentTV.setText(dao.groupMsgDescription);
		// getItemViewType routes only type 1 here, so this switch has a single case.
		switch (dao.groupMsgType) {
		case 1: {
			switch (dao.isAccepted) {
			case 1: {
				holder.btnRight.setVisibility(View.GONE);
				holder.btnLayout.setVisibility(View.VISIBLE);
				holder.btnLeft.setVisibility(View.VISIBLE);
				holder.btnLeft.setTextAppearance(mContext, R.style.groupreqbtn2text);
				holder.btnLeft.setText(R.string.join_group_agreed);
				holder.btnLeft.setEnabled(false);
				break;
			}

			case 0: {
				holder.btnRight.setVisibility(View.GONE);
				holder.btnLayout.setVisibility(View.VISIBLE);
				holder.btnLeft.setVisibility(View.VISIBLE);
				holder.btnLeft.setTextAppearance(mContext, R.style.groupreqbtn2text);
				holder.btnLeft.setText(R.string.join_group_disagreed);
				holder.btnLeft.setEnabled(false);
				break;
			}

			default: {
				holder.btnLayout.setVisibility(View.VISIBLE);
				holder.btnLeft.setVisibility(View.VISIBLE);
				holder.btnRight.setVisibility(View.VISIBLE);

				holder.btnLeft.setEnabled(true);
				holder.btnRight.setEnabled(true);

				holder.btnRight.setText(R.string.req_agree);
				holder.btnLeft.setTextAppearance(mContext, R.style.groupreqbtn2text);
				holder.btnRight.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						fragment.showProgressBar();
						holder.btnLeft.setEnabled(false);
						holder.btnRight.setEnabled(false);
						ServiceProvider.handleJoinGroupRequest(new INetResponse() {
							@Override
							public void response(final INetRequest req, final JsonValue jsonValue, Throwable arg2) {

								if (jsonValue instanceof JsonObject) {
									final JsonObject obj = (JsonObject) jsonValue;
									((Activity) mContext).runOnUiThread(new Runnable() {
										@Override
										public void run() {
											holder.btnLeft.setEnabled(true);
											holder.btnRight.setEnabled(true);
										}
									});
									Log.d(MARK, "群主同意加入群 点击后返回的数据值 - " + obj.toJsonString());
									int resultCode = (int)obj.getNum("code");
									String result = obj.getString("summary");
									if (resultCode == 1) {
										// Stores 1 for this request, which the case 1 branch above
										// then shows as agreed.
										sendHandleResult(1, dao.groupId, dao.userId, 1);
										((Activity) mContext).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												holder.btnRight.setVisibility(View.GONE);
												holder.btnLeft.setTextAppearance(mContext, R.style.groupreqbtn2text);
												holder.btnLeft.setText(R.string.join_group_agreed);
											}
										});
										Methods.showToast(result, false);
									}
									else {
										String errorMsg = obj.getString("error_msg");
										Methods.showToast((errorMsg == null ? result : errorMsg), false);
									}
								}
								RenrenApplication.getApplicationHandler().post(new Runnable() {
									public void run() {
										if (fragment.isProgressBarShow()) {
											fragment.dismissProgressBar();

										}
									}
								});
							}
						}, dao.groupId, dao.userId, 1, dao.msgID, false);
					}
				});

				holder.btnLeft.setText(R.string.req_reject);
				holder.btnRight.setTextAppearance(mContext, R.style.groupreqbtn1text);
				holder.btnLeft.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						fragment.showProgressBar();
						holder.btnLeft.setEnabled(false);
						holder.btnRight.setEnabled(false);
						ServiceProvider.handleJoinGroupRequest(new INetResponse() {
							@Override
							public void response(final INetRequest req, final JsonValue jsonValue, Throwable arg2) {
								if (jsonValue instanceof JsonObject) {
									((Activity) mContext).runOnUiThread(new Runnable() {
										@Override
										public void run() {
											holder.btnLeft.setEnabled(true);
											holder.btnRight.setEnabled(true);
										}
									});
									JsonObject obj = (JsonObject) jsonValue;
									Log.d(MARK, "群主拒绝加入群请求 点击 - " + obj.toJsonString());
									int resultCode = (int)obj.getNum("code");
									String result = obj.getString("summary");
									if (resultCode == 1) {

										// Stores 0, so after the reload the row takes the case 0
										// branch and shows as refused.
										sendHandleResult(1, dao.groupId, dao.userId, 0);
										((Activity) mContext).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												holder.btnRight.setVisibility(View.GONE);
												holder.btnLeft.setTextAppearance(mContext, R.style.groupreqbtn2text);
												holder.btnLeft.setText(R.string.join_group_disagreed);
											}
										});
										Methods.showToast(result, false);
									}
									else {
										String errorMsg = obj.getString("error_msg");
										Methods.showToast((errorMsg == null ? result : errorMsg), false);
									}
									
								}
								RenrenApplication.getApplicationHandler().post(new Runnable() {
									public void run() {
										if (fragment.isProgressBarShow()) {
											fragment.dismissProgressBar();
										}
									}
								});
							}
						}, dao.groupId, dao.userId, 0, dao.msgID, false);
					}
				});
				
				break;
			}
			}
			holder.itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					long userId = dao.userId;
					String userName = dao.userName;

					// Same guard as gotoUserProfilePage, logged with its own message before any
					// navigation.
					if (userId != 0 && userName != null) {
						gotoUserProfilePage(mContext, userId, userName);
						return;
					}
					Log.e(MARK, TAG + " - 111 - 获取用户名及ID失败， userId = " + userId + ", userName = " + userName);
				}
			});
			break;
		}
		}


	}

	/**
	 * ViewMapUtil.mapView inflates or reuses a row from the layout in the class annotation and
	 * fills each field from its annotated view ID.
	 */
	@ViewMapping(2131428617)
	public static class ViewHolder {
		@ViewMapping(R.id.btn_layout_group)
		View btnLayout;

		@ViewMapping(R.id.group_msg_title)
		TextView title;

		@ViewMapping(R.id.group_msg_head_img)
		MessageHeadView headImg;

		@ViewMapping(R.id.btn_setting)
		Button btnLeft;

		@ViewMapping(R.id.btn_confirm)
		Button btnRight;

		@ViewMapping(R.id.tv_content_un_read)
		TextView msgContentTV;

		@ViewMapping(2131299375)
		View itemLayout;

		@ViewMapping(R.id.group_msg_time)
		TextView time;

	}
	
	/**
	 * Holds the same fields as ViewHolder but maps the message text and row container to different
	 * view IDs within the join-request layout.
	 */
	@ViewMapping(R.layout.lbs_sys_msg_list_item_join_group_req)
	public static class JoinGroupViewHoler {
		@ViewMapping(R.id.btn_layout_group)
		View btnLayout;

		@ViewMapping(R.id.group_msg_title)
		TextView title;

		@ViewMapping(R.id.group_msg_head_img)
		MessageHeadView headImg;

		@ViewMapping(R.id.btn_setting)
		Button btnLeft;

		@ViewMapping(R.id.btn_confirm)
		Button btnRight;

		@ViewMapping(R.id.tv_msg_un_read)
		TextView msgContentTV;

		@ViewMapping(2131299374)
		View itemLayout;

		@ViewMapping(R.id.group_msg_time)
		TextView time;

	}

	// 从服务器抓取 群信息，并将该信息insert DB，所以需要传入 从服务器抓取所需的所有参数
	public static void fetchGroupInfo(Long groupId, Long request, Long source) {
		// Static, so callers outside the adapter can use it. The reply goes through
		// BaseNearbyUserFragment.parseResponse, and only a NOERROR result is turned into a
		// GroupInfo and written to the DB. Any other result, or a reply that is not a JsonObject,
		// is dropped.
		ServiceProvider.getGroupInfo(new INetResponse() {

			@Override
			public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {

				if (jsonValue instanceof JsonObject) {
					JsonObject jsonObject = (JsonObject) jsonValue;

					Pair<NoErrorResult, JsonObject> args = BaseNearbyUserFragment.parseResponse(jsonValue, iNetRequest);
					switch (args.first) {
					case NOERROR: {

						// The object returned by parseResponse replaces the raw reply before
						// GroupInfo reads from it.
						jsonObject = args.second;

						final GroupInfo info = new GroupInfo();

						info.updateFromJson(jsonObject);

						DBEvent.sendDbRequest(new SampleDBUIRequest() {

							@Override
							public void onDbOperationFinishInUI() {
							}

							@Override
							public void dbOperation() {
								// Two arguments are derived booleans: true when groupType is not
								// 2, and true when the user has joined.
								LbsGroupDao.insertOrUpdateGroupById(String.valueOf(info.groupId), info.groupName,
										info.groupImgUrl, info.description, info.memberCount, info.maxMemberCount, info.groupType, info.visibleState,
										info.groupNumber, String.valueOf(info.adminUserId), (info.groupType != 2), info.ownerName, 
										info.identity, (info.hasJoined == 1), info.latitude, info.longitude, info.poiName, 1,
										info.level, info.groupScore, info.vipType, info.levelIcon);
							}
						});
						
						break;
					}
					default:
						break;

					}

				}
			}
		}, groupId, request, source, false);
	}

	/**
	 * Asks the server to remove the news item with this ID. A result of 1 on an error-free reply
	 * marks the local message handled; any other outcome leaves the DB unchanged.
	 */
	private void removeNews(long newsId) {
		new StringBuilder("removeNewsByNewsId newsId = ").append(newsId);
		ServiceProvider.removeNewsByNewsId(new INetResponse() {

			@Override
			public void response(INetRequest req, JsonValue jsonValue, Throwable err) {
				if (jsonValue instanceof JsonObject) {
					JsonObject jsonObject = (JsonObject) jsonValue;
					if (Methods.noError(req, jsonObject, false)) {
						long result = jsonObject.getNum("result");
						if (result == 1) {
							LBSGroupSystemMessageDao.setSysMsgHandled(Long.valueOf(newsId));
						}
					}
				}
			}
		}, newsId);
	}

	/**
	 * Static helper that stops with a log entry when userId is 0 or userName is null; otherwise it
	 * opens UserFragment2 for that user.
	 */
	private static void gotoUserProfilePage(Context ctx, long userId, String userName) {
		if (userId == 0 || userName == null) {
			Log.e(MARK, TAG + " - gotoUserProfilePage - 获取用户名及ID失败， userId = " + userId + ", userName = " + userName);
			return;
		}
		Bundle bd = new Bundle();
		bd.putLong("uid", userId);
		bd.putString("name", userName);

		UserFragment2.show(ctx, userId, userName);

	}

	/**
	 * A null ctx is logged and ignored. Otherwise the group feed opens with its enter way set to
	 * SYSTEM_MSG_GROUP.
	 */
	public static void gotoGroupProfilePage(Context ctx, long groupId) {

		if (ctx == null) {
			Log.e(MARK, TAG + " - gotoGroupProfilePage - mContext == null");
			return;
		}
		LbsGroupFeedFragment.ParamsBuilder paramsBuilder = new ParamsBuilder(groupId);
		paramsBuilder.setEnterWay(EnterGroupProfile.SYSTEM_MSG_GROUP);
		LbsGroupFeedFragment.show(ctx, paramsBuilder);

	}

	/**
	 * Parses TIME as a long and returns DateFormat.formatTime of it. Null or empty input is logged
	 * and returns null, so the time view is left blank, and a non-numeric string makes
	 * Long.parseLong throw NumberFormatException.
	 */
	private static String formatTime(String TIME) {
		
		String formatedTime;
		
		if (!TextUtils.isEmpty(TIME)) {
			
			long ime = Long.parseLong(TIME);
			
			Log.d(MARK, "TIME = " + TIME + ", formatedTime = " + DateFormat.formatFullTime(ime));
			formatedTime = DateFormat.formatTime(Long.parseLong(TIME));
		}
		else {
			formatedTime = null;
			Log.e(MARK, TAG + " - 时间转换出错 - timeStr = " + TIME);
		}

		return formatedTime;
	}
	
	/**
	 * Clears only the backing list; telling the list view to redraw is up to the caller.
	 */
	public final void clear() {
		if (sysMsgList != null) {
			sysMsgList.clear();
		}
	}

	@Override
	public int getCount() {
		return sysMsgList.size();
	}

	@Override
	public Object getItem(int position) {
		return sysMsgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the ID, so an ID names a row slot, not a message, and can point
		// elsewhere after setData reorders the list.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types match the 0 and 1 returned by getItemViewType, so the list view passes getView
		// a recycled row of the matching layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The -1 start value is always overwritten: type 1 gives 0 and every other type gives 1.
		int itemViewType = -1;

		LBSGroupSystemMessageDao dao = sysMsgList.get(position);

		if (dao.groupMsgType == 1) {
			itemViewType = 0;
		} else {
			itemViewType = 1;
		}
		return itemViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View mView = null;
		JoinGroupViewHoler joinHolder = null;
		ViewHolder holder = null;
		TextView msgContentTV = null;

		Log.d(MARK, TAG + " - getView - position = " + position);

		final LBSGroupSystemMessageDao dao = sysMsgList.get(position);

		switch (getItemViewType(position)) {
		case 0: {
			// mapView returns the holder and its row view, reusing convertView when one is given.
			Pair<JoinGroupViewHoler, View> pair = ViewMapUtil.mapView(JoinGroupViewHoler.class, convertView);
			joinHolder = pair.first;
			mView = pair.second;
			bindJoinGroupItem(joinHolder, dao);
			msgContentTV = joinHolder.msgContentTV;
			break;
		}

		case 1: {
			
			Pair<ViewHolder, View> pair = ViewMapUtil.mapView(ViewHolder.class, convertView);
			holder = pair.first;
			mView = pair.second;
			
			/**更改一下背景色**/
			if (dao.groupMsgType == 7) {
				// The background is set on every bind because a recycled row may have shown a
				// message of another type.
				holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.group_sys_msg_padding_bg));
			} else {
				holder.itemLayout.setBackgroundResource(R.drawable.group_sys_msg_item_bg);
			}
			
			bindItem(holder, dao);
			msgContentTV = holder.msgContentTV;
			break;
		}
		}

		// LinkMovementMethod makes links in the parsed rich text clickable. The parsed text
		// replaces the plain text set by the bind methods.
		msgContentTV.setMovementMethod(LinkMovementMethod.getInstance());
		msgContentTV.setText(RichTextParser.getInstance().parse(mContext,
				dao.groupMsgDescription));

		// Sends removeNews once per dao object. The flag lives on that object, so a copy reloaded
		// from the DB can send it again unless the stored record already has hasHandled set.
		if (!dao.hasHandled) {
			removeNews(dao.msgID);
			dao.hasHandled = true;
		}

		return mView;

	}

	
	@Override
	public String toString() {
		return super.toString();
	}
	
	
	/**
	 * The parameter shadows the field, hence the this prefix. A null argument is logged and the
	 * current data stays. The new list is sorted with LBSGroupSysMsgContentFragment.sortMessages
	 * before its contents replace the field's, and then the view is notified.
	 */
	public final void setData(ArrayList<LBSGroupSystemMessageDao> sysMsgList) {
		if (sysMsgList == null) {
			Log.e(MARK, TAG + " - setData - sysMsgList = null");
			return;
		}
		LBSGroupSysMsgContentFragment.sortMessages(sysMsgList);
		this.sysMsgList.clear();
		this.sysMsgList.addAll(sysMsgList);
		notifyDataSetChanged();
	}
}
