/*
 * Drives the host-to-host link panel of a live room: it fetches hosts who are live, lets this host
 * invite one or accept or refuse incoming requests, and tracks who is linked. The private STATE_*
 * values choose which of four sub-panels setLayoutVisibility shows, while the public STATE_*
 * values hold link progress in linkState. An invite sends a code through SendPkMsgUtils and arms a
 * 30-second timeout on the instance Handler, which the cancel button, cancelTimeout and release
 * remove. Network answers come through INetResponse callbacks and post their UI work; results
 * reach the owner through RecorderCallback. After release, invite-list answers are dropped because
 * activity is null.
 */
package com.meltavex.mobile.android.live.recorder;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectItem;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.util.SendPkMsgUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class LivePlayerLinkManager {

	/**
	 * onLinkVisibilityChanged gets false when an invite or the panel is torn down and true only
	 * when the waiting sub-panel is closed by an outside touch; onPlayerSelected gets the partner
	 * once queryLinkState finds an active link.
	 */
	interface RecorderCallback {
		void onLinkVisibilityChanged(boolean isShow);
		void onPlayerSelected(int userId,String roomId);
	}

	/**
	 * Sub-panel selectors for setLayoutVisibility: 1 invite list, 2 empty list, 3 waiting on the
	 * invited host, 4 incoming requests; 0 matches none, so every sub-panel is hidden.
	 */
	private static final int STATE_NONE        = 0;
	private static final int STATE_INVITING    = 1;
	private static final int STATE_WAITING     = 2;
	private static final int STATE_CONNECTING  = 3;
    private static final int STATE_LINKED      = 4;

    /**
     * Link progress values kept in linkState, a separate scale from the private selectors though
     * both use 1 to 4: STATE_CALLING after an invite, STATE_ACTIVE after an accepted request or a
     * found link, STATE_READY after reset; STATE_REQUESTED is assigned only through setLinkState.
     */
    public static int STATE_READY     = 1;
    public static int STATE_REQUESTED = 2;
    public static int STATE_CALLING   = 3;
	public static int STATE_ACTIVE    = 4;

	private BaseActivity activity;
	private LayoutInflater inflater;
	private View rootView;
	/**
	 * This host's own room, sent with invites and refusals and used as the owner room when
	 * accepting a request.
	 */
	int roomId;
	RecorderCallback callback;
	private LinearLayout liveLinkLayout;
	private LinearLayout inviteLayout;
	private LinearLayout inviteEmptyLayout;
	private LinearLayout inviteWaitingLayout;
	private LinearLayout inviteRequestLayout;
	private ScrollOverListView inviteListView;
	private ScrollOverListView inviteRequestListView;
	private InvitePlayerAdapter inviteAdapter;
	private RoundedImageView personHead;
	private TextView personName;
	private Button cancelButton;
	private InvitePlayerAdapter inviteRequestAdapter;
	/**
	 * Mirrors the outer panel's visibility; only setLayoutVisibility changes it.
	 */
	private boolean showing;
	/**
	 * The host being waited on, set by showWaiting; the cancel button and the timeout task read
	 * its ids, so showWaiting must have run with a non-null item first.
	 */
	private LiveConnectItem connectItem;
	/**
	 * 主播当前连麦的状态
	 */
	int linkState = STATE_READY;
	/**
	 * Partner fields, filled from the invited host, the accepted requester or the server's link
	 * status, and cleared by reset.
	 */
	public long linkedUserId;
	public long linkedRoomId;
	public String linkedUserName;
	/**
	 * Set to the partner's room when this host accepts a request; queryLinkState reports it when
	 * non-zero. reset leaves it unchanged.
	 */
	public long pendingRoomId;
	/**
	 * 已经连麦准备中
	 */
	boolean linking;

	public LivePlayerLinkManager(BaseActivity activity, View rootView,
			int roomId, RecorderCallback callback) {
		this.showing = false;
		this.activity = activity;
		// Inflater from the application context, used by the adapters to build list rows.
		this.inflater = (LayoutInflater) RenrenApplication.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rootView = rootView;
		this.roomId = roomId;
		this.callback = callback;
		// handler, inviteTimeoutTask and inviteResponse already exist here, because Java runs
		// field initializers before the constructor body even though they are declared lower down.
		initViews();
	}

	/**
	 * 显示相应的连麦界面
	 * 
	 * @param whichLayout
	 */
	private void showLayout(int whichLayout) {
        setLayoutVisibility(true, whichLayout);
	}

    /**
     * Shows at most one sub-panel, the one whose selector equals whichLayout, and sets the outer
     * panel and showing from shouldShow; false with 0 hides everything.
     */
    private void setLayoutVisibility(boolean shouldShow, int whichLayout) {
        inviteLayout.setVisibility(whichLayout == STATE_INVITING ? View.VISIBLE : View.GONE);

        inviteEmptyLayout.setVisibility(whichLayout == STATE_WAITING ? View.VISIBLE : View.GONE);
        inviteWaitingLayout.setVisibility(whichLayout == STATE_CONNECTING ? View.VISIBLE : View.GONE);
        inviteRequestLayout.setVisibility(whichLayout == STATE_LINKED ? View.VISIBLE : View.GONE);

        liveLinkLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        showing = shouldShow;
    }

	/**
	 * 加载可连麦主播的列表
	 */
	private void loadInviteList() {
		// The user id is narrowed to int; the answer goes to inviteResponse, which fills the
		// invite adapter and picks the sub-panel.
		ServiceProvider.getLivingUsers((int) Variables.user_id,
				inviteResponse, false);
	}

	private void initViews() {

		// inviteLayout is null only before the first pass, so views and listeners are bound once.
		if (inviteLayout == null) {
			/**
			 * 主播连线界面
			 */
			this.liveLinkLayout = (LinearLayout) rootView.findViewById(R.id.live_player_link_layout);
			liveLinkLayout.setVisibility(View.GONE);
			/**
			 * 召集主播连线的界面
			 */
			inviteLayout = (LinearLayout) rootView.findViewById(R.id.invite_layout);
			inviteListView = (ScrollOverListView) rootView.findViewById(R.id.invite_player_list);
			inviteListView.setRefreshable(false);
			// false puts this adapter in invite mode; row clicks do nothing, only the row's invite
			// button acts.
			inviteAdapter = new InvitePlayerAdapter(false);
			
			inviteListView.setAdapter(inviteAdapter);
			inviteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				}
			});
			inviteEmptyLayout = (LinearLayout) rootView.findViewById(R.id.invite_empty);
			inviteEmptyLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			inviteWaitingLayout = (LinearLayout) rootView.findViewById(R.id.invite_waiting_layout);
			personHead = (RoundedImageView) rootView.findViewById(R.id.person_head);
			personName = (TextView) rootView.findViewById(R.id.person_name);
			cancelButton = (Button) rootView.findViewById(R.id.cancel_btn);
			// Unless a live operation is running, sends code "4" to the invited host, clears link
			// state, hides the panel and removes the pending timeout; without network only a toast
			// appears.
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!LiveVideoUtils.isLiveOperating()) {
						if(Methods.isNetworkAvailable()) {
							SendPkMsgUtils.sendPkMessage(connectItem.userId, "4", Variables.head_url,connectItem.roomId,"");
							reset();
							resetLinkLayout();
						    handler.removeCallbacks(inviteTimeoutTask);
							if(callback != null)callback.onLinkVisibilityChanged(false);
						}else {
							Methods.showToast(R.string.network_exception,false);
						}
					}
					
				}
			});
			
			/**
			 * 其他主播申请连线时显示的界面
			 */
			inviteRequestLayout = (LinearLayout) rootView.findViewById(R.id.invite_request_layout);
			inviteRequestListView = (ScrollOverListView) rootView
					.findViewById(R.id.invite_request_list);
			inviteRequestListView.setRefreshable(false);
			// true puts this adapter in request mode, giving each row accept and refuse buttons.
			inviteRequestAdapter = new InvitePlayerAdapter(true);
			inviteRequestListView.setAdapter(inviteRequestAdapter);
			inviteRequestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
				}
			});
			// Touches on the area above the panel close the invite, empty or waiting sub-panel but
			// leave the request sub-panel open; closing the waiting one reports true to the
			// callback. Every touch is consumed.
			rootView.findViewById(R.id.link_empty_top).setOnTouchListener(
					new View.OnTouchListener() {
						@Override
						public boolean onTouch(View view, MotionEvent motionEvent) {
							if ((inviteLayout != null && inviteLayout.getVisibility() == View.VISIBLE)||
							(inviteEmptyLayout != null && inviteEmptyLayout.getVisibility() == View.VISIBLE)||
							(inviteWaitingLayout != null && inviteWaitingLayout.getVisibility() == View.VISIBLE)) {
								if((inviteWaitingLayout != null && inviteWaitingLayout.getVisibility() == View.VISIBLE)) {
									if (callback != null) callback.onLinkVisibilityChanged(true);
								}
								setLayoutVisibility(false, 0);
							}
							return true;
						}
					});
		}
	}

	public void reloadInvitePlayers() {
		// Clears the list first so old hosts vanish while the new request runs.
		inviteAdapter.setItems(new ArrayList<LiveConnectItem>());
        loadInviteList();
	}

	/**
	 * Opens the link panel on the invite list; the list answer picks the panel to show.
	 */
	public void show() {
		showLayout(STATE_INVITING);
		loadInviteList();
	}

	/**
	 * addItem skips a user already listed, so a repeated request only reopens the request
	 * sub-panel.
	 */
	public void addRequest(final LiveConnectItem requestItem) {
		inviteRequestAdapter.addItem(requestItem);
		showLayout(STATE_LINKED);
	}

	/**
	 * With a null item only the waiting sub-panel is shown and the previous connectItem stays.
	 */
	public void showWaiting(final LiveConnectItem item) {
		if(item != null) {
			connectItem = item;
			personHead.setTag(item.headUrl);
			LoadOptions reviewOptions = new LoadOptions();
			reviewOptions.stubImage = R.drawable.common_default_head;
			reviewOptions.imageOnFail = R.drawable.common_default_head;
           // An empty head URL is passed as "" rather than null, with the default head drawable as
           // stub and failure image.
           if(!TextUtils.isEmpty(item.headUrl)) {
	           personHead.loadImage(item.headUrl,reviewOptions,null);
           }else {
	           personHead.loadImage("",reviewOptions,null);
           }
			personName.setText(item.name);
		}
		showLayout(STATE_CONNECTING);
	}
	
	public void cancelTimeout() {
		handler.removeCallbacks(inviteTimeoutTask);
	}
	
	/**
	 * On success, fills the partner fields on the application handler and reports the partner
	 * through onPlayerSelected.
	 */
	public void queryLinkState(final long ownerId, final long ownerRoomId) {
        ServiceProvider.getLinkStatus((int) ownerId,
				ownerRoomId, new INetResponse() {
					@Override
					public void response(final INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
						final JsonObject object = (JsonObject) jsonValue;
                        // Error code 10202 ends the callback silently, before the generic response
                        // check.
                        if (object.containsKey("error_code")) {
                            int errorCode = (int) object.getNum("error_code");
                            if (errorCode == 10202) {
                                return;
                            }
                        }
						if (LiveMethods.isResponseOk(iNetRequest, object)) {
							// Field updates and the callback run on the application handler rather
							// than inside the network callback.
							RenrenApplication.getApplicationHandler().post(new Runnable() {
								@Override
								public void run() {
									linkState = STATE_ACTIVE;
									// The partner is whichever side is not ownerId: for ownerId
									// 100, uidOne 100 and uidTwo 200, the fields take uidTwo 200,
									// roomIdTwo and NameTwo; if uidOne were 200 they would take
									// side one.
									long uid1 = (int) object.getNum("uidOne");
									if (uid1 == ownerId) {
										linkedRoomId = object.getNum("roomIdTwo");
										linkedUserId = object.getNum("uidTwo");
										linkedUserName = object.getString("NameTwo");
									} else {
										linkedRoomId = object.getNum("roomIdOne");
										linkedUserId = object.getNum("uidOne");
										linkedUserName = object.getString("NameOne");
									}
									if (callback != null) {
										// Example: after accepting a request from room 5001,
										// pendingRoomId is 5001 and "5001" is passed; with
										// pendingRoomId 0 the current room id from SettingManager
										// is used.
										String linkRoomId = pendingRoomId != 0L ? String.valueOf(pendingRoomId) : String.valueOf(SettingManager.getInstance().getCurrentRoomId());
										callback.onPlayerSelected((int) linkedUserId,linkRoomId);
									}
								}
							});
						}
					}
				}, false);
	}


	public int getLinkState() {
		return this.linkState;
	}

	/**
	 * Tells the callback false, then hides every sub-panel and the outer panel; link state fields
	 * are untouched.
	 */
	public void resetLinkLayout() {
		if (this.callback != null) {
            this.callback.onLinkVisibilityChanged(false);
        }
        setLayoutVisibility(false, 0);
	}

	/**
	 * linking turns true on an invite or an accepted request and false on reset or a refusal;
	 * setReady sets it directly.
	 */
	public boolean isLinkReady() {
		return this.linking;
	}

	public boolean isShowing() {
		return this.showing;
	}

	/**
	 * Removes pending timeouts and posts; clearing activity makes later invite-list answers return
	 * early.
	 */
	public void release() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		activity = null;
	}

	/**
	 * One adapter class serves both lists; beInvited fixes which buttons each row shows and what
	 * they do.
	 */
	class InvitePlayerAdapter extends BaseAdapter {
		List<LiveConnectItem> items = new ArrayList<LiveConnectItem>();
		private boolean beInvited = false;
		
		public InvitePlayerAdapter(boolean beInvited) {
			this.beInvited = beInvited;
		}
		
		final void clearItems() {
			items.clear();
			this.notifyDataSetChanged();;
		}

		/**
		 * Ignored during a live operation. Otherwise sends code "0" with this host's room,
		 * switches to the waiting sub-panel, records the host as partner, sets STATE_CALLING and
		 * arms the timeout for 1000 * 30 = 30000 ms.
		 */
		private void onInviteClicked(final LiveConnectItem playerItem, View v) {
			if (LiveVideoUtils.isLiveOperating()) {
				return;
			}
		    if(Methods.isNetworkAvailable()) {	
			    SendPkMsgUtils.sendPkMessage(playerItem.userId, "0", Variables.head_url,roomId,"");
			    showWaiting(playerItem);
			    linkState = STATE_CALLING;
			    linkedUserId = playerItem.userId;
			    linkedRoomId = playerItem.roomId;
			    linkedUserName = playerItem.name;
			    linking = true;
			    handler.postDelayed(inviteTimeoutTask,1000 * 30);
		    }else {
			    Methods.showToast(R.string.network_exception,false);
		    }
		}

		public void addItem(LiveConnectItem item) {
			// Duplicates are found by userId in a linear scan; listeners are notified only when a
			// row is added.
			boolean alreadyExists = false;
			for (LiveConnectItem curItem : items) {
				if (curItem.userId == item.userId) {
					alreadyExists = true;
					break;
				}
			}
			if (!alreadyExists) {
				items.add(item);
				this.notifyDataSetChanged();
			}
		}

		public void removeItem(LiveConnectItem item) {
			items.remove(item);
			this.notifyDataSetChanged();
		}

		/**
		 * Removes only the first match; listeners are notified even when no row matched.
		 */
		public void removeItemByUserId(long userId) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).userId == userId) {
					items.remove(i);
					break;
				}
			}
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are plain positions, so they shift when rows are removed.
			return position;
		}

		private class ViewHolder {
			RoundedImageView headImage;
			TextView nameText;
			Button inviteButton;
			Button acceptButton;
			Button refuseButton;
			ImageView statusIconOne;
			ImageView statusIconTwo;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final LiveConnectItem item = items.get(position);

			View view;
			ViewHolder viewHolder;
			// Rows are inflated once and reused; the ViewHolder in the view tag spares repeated
			// findViewById calls.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				view = inflater.inflate(R.layout.live_invite_list_item, null);
				viewHolder.headImage = (RoundedImageView) view
						.findViewById(R.id.person_round_head);
				viewHolder.nameText = (TextView) view
						.findViewById(R.id.person_name);
				viewHolder.inviteButton = (Button) view
						.findViewById(R.id.invite_btn);
				viewHolder.acceptButton = (Button) view
						.findViewById(R.id.accept_btn);
				viewHolder.refuseButton = (Button) view
						.findViewById(R.id.refuse_btn);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Every bind resets image, name, button visibility and listeners, because a recycled
			// row may have shown another item.
			viewHolder.headImage.setTag(item.headUrl);
			LoadOptions reviewOptions = new LoadOptions();
			reviewOptions.stubImage = R.drawable.common_default_head;
			reviewOptions.imageOnFail = R.drawable.common_default_head;
            if(!TextUtils.isEmpty(item.headUrl)) {
	            viewHolder.headImage.loadImage(item.headUrl,reviewOptions,null);
            }else {
	            viewHolder.headImage.loadImage("",reviewOptions,null);
            }

			viewHolder.nameText.setText(item.name);

			if (beInvited) {
				viewHolder.acceptButton.setVisibility(View.VISIBLE);
				viewHolder.refuseButton.setVisibility(View.VISIBLE);
				viewHolder.inviteButton.setVisibility(View.GONE);
				// Accept asks the server to link this host's room with the requester's room;
				// result 0 shows a failure toast and changes nothing.
				viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (LiveVideoUtils.isLiveOperating()) {
									return;
								}
								OpLog.page("Bl").action("Ra").target("Ba").send();
								int ownerId = (int) Variables.user_id;
								long ownerRoomId = roomId;
								int guesterId = (int) item.userId;
								long guesterRoomId = item.roomId;
								ServiceProvider
										.requestLink(
												0,
												ownerId,
												ownerRoomId,
												guesterId,
												guesterRoomId,
												1,
												new INetResponse() {
													@Override
													public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
														JsonObject object = (JsonObject) jsonValue;
														if (Methods.noError(iNetRequest, object)) {
															long result = object.getNum("result");
															if (result == 0) {
																Methods.showToast("连麦失败，请重新连接", false);
															} else {
																// On success the accepted host gets code "1" and
																// every other listed requester gets code "2", the
																// same code a refusal sends; position is the row
																// index captured at bind time.
																SendPkMsgUtils.sendPkMessage(item.userId, "1", Variables.head_url, roomId,"");
																for (int i = 0; i < items.size(); i++) {
																	if(i != position) {
																		SendPkMsgUtils.sendPkMessage(items.get(i).userId, "2", Variables.head_url,items.get(i).roomId,"");
																	}
																}
																linkedUserId = item.userId;
																linkedRoomId = item.roomId;
																linkedUserName = item.name;
																// Keeping the accepted room here lets queryLinkState
																// report it to onPlayerSelected later.
																pendingRoomId = linkedRoomId;
																linking = true;
																linkState = STATE_ACTIVE;
																// The toast, list clearing and panel reset are
																// posted to the application handler; the state
																// fields above are already set before the post.
																RenrenApplication
																		.getApplicationHandler()
																		.post(new Runnable() {
																			@Override
																			public void run() {
																				Methods.showToast("正在准备连接...", true);
																				clearItems();
																				resetLinkLayout();
																			}
																		});
															}
														}
													}
												}
										,false
										);
							}
						});
				// Refusing sends code "2", removes the row and clears linking; the panel closes
				// once no requests remain.
				viewHolder.refuseButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (LiveVideoUtils.isLiveOperating()) {
									return;
								}
								if(Methods.isNetworkAvailable()) {
									OpLog.page("Bl").action("Ra").target("Bb").send();
									SendPkMsgUtils.sendPkMessage(item.userId, "2", Variables.head_url,roomId,"");
									removeItem(item);
									linking = false;
									if(items.size() == 0) resetLinkLayout();
								}else {
									Methods.showToast(R.string.network_exception,false);
								}
							}
						});
			} else {
				viewHolder.inviteButton.setVisibility(View.VISIBLE);
				viewHolder.acceptButton.setVisibility(View.GONE);
				viewHolder.refuseButton.setVisibility(View.GONE);
				// Invite mode shows only the invite button, which starts the invite for this row's
				// item.
				viewHolder.inviteButton.setOnClickListener(v -> {
                    onInviteClicked(item,v);
                });
			}

			return view;
		}

		/**
		 * 设置数据
		 * 
		 * @param items
		 */
		public void setItems(List<LiveConnectItem> items) {
			// Entries are copied into the adapter's own list, so later changes to the passed list
			// do not reach it.
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();

		}

	}

	/**
	 * Link state goes back to STATE_READY and partner fields clear, with the name set to "" rather
	 * than null; pendingRoomId is kept.
	 */
	public void reset(){
		this.linkState = STATE_READY;
		this.linkedUserId = 0;
		this.linkedRoomId = 0;
		this.linkedUserName = "";
		linking = false;
	}
	public void setLinkState(int state) {
		this.linkState = state;
	}

	public void setReady(boolean ready) {
		this.linking = ready;
	}

	/**
	 * Handler() binds to the looper of the thread that builds this object, so the invite timeout
	 * runs there.
	 */
	final Handler handler = new Handler();
	/**
	 * Fires 30 seconds after an invite unless removed: sends code "4" to the invited host as the
	 * cancel button does, resets state, hides the panel, shows a toast and reports false.
	 */
	Runnable inviteTimeoutTask = new Runnable() {
		@Override
		public void run() {
			SendPkMsgUtils.sendPkMessage(connectItem.userId, "4", Variables.head_url,connectItem.roomId,"");
			reset();
			resetLinkLayout();
			Methods.showToast("对方未接受您的连线邀请", true);
			if (callback != null)callback.onLinkVisibilityChanged(false);
		}
	};
	
	
	private INetResponse inviteResponse  = new INetResponse() {
		@Override
		public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
			// activity is read once; null means release ran, and the answer is dropped.
			final BaseActivity currentActivity = activity;
			if (currentActivity == null) {
				return;
			}
			final JsonObject object = (JsonObject) jsonValue;
			if (Methods.noError(iNetRequest, object)) {
				// Each userIsLivingInfo entry becomes a LiveConnectItem; a missing or empty array
				// leaves the list empty, which selects the empty sub-panel.
				final List<LiveConnectItem> items = new ArrayList<LiveConnectItem>();
				JsonArray array = object.getJsonArray("userIsLivingInfo");
				if (array != null && array.size() > 0) {
					for (int i = 0; i < array.size(); i++) {
						LiveConnectItem item = new LiveConnectItem();
						JsonObject jsonObject = (JsonObject) array.get(i);
						item.userId = jsonObject.getNum("userId");
						item.name = jsonObject.getString("name");
						item.roomId = jsonObject.getNum("roomId");
						item.headUrl = jsonObject.getString("headUrl");
						items.add(item);
					}
				}
				// On the UI thread: an empty list shows the empty sub-panel, otherwise the invite
				// list, then the adapter takes the entries.
				currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (items.isEmpty()) {
							showLayout(STATE_WAITING);
						} else {
							showLayout(STATE_INVITING);
						}
						inviteAdapter.setItems(items);
					}
				});
				
			} else if (Methods.isError(object)) {
				// Only answers flagged by isError show this toast; any other failed answer changes
				// nothing.
				Methods.showToast(currentActivity
						.getString(R.string.session_head_connect_fail), false);
			}
			

		}
	};

	/**
	 * 移除某个用户的连麦申请，列表为空时收起界面
	 * 
	 * @param userId
	 */
	public void removeRequest(long userId) {
		// Only the first request with this userId is removed.
		inviteRequestAdapter.removeItemByUserId(userId);
		if (inviteRequestAdapter.getCount() == 0) {
			resetLinkLayout();
		}
	}
}
