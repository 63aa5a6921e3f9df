/*
 * Runs a screen for picking friends to mention with "@" and returning them to the caller. isShown
 * loads the friend list on a background thread, from the local friends store or the network, and
 * fills chatContactData. Each pick goes into the parallel idList and nameList. refreshEditText
 * turns these into idBuffer ("id@ " per friend) and atTextBuffer ("@name(id)" per friend), then
 * renders each id as a name chip in selectedEditText. A text watcher on that field removes a
 * friend whose chip text was deleted and filters the list by whatever is typed after the chips.
 * The done button hands atTextBuffer to the voice publisher or sends it out as a broadcast.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.soundUGCPublisher.SoundPublisher;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment for choosing up to maxAtCount friends; the selection state lives in the parallel lists
 * below and is mirrored in ContactAdapter.checkedMap.
 */
@BackTop(method = "returnTopScroll")
public class AtFriendsFragment extends FriendsBaseContentFragment{
	
	/**
	 * Cap checked by isAtLimitReached: with unusedCounter at 0, a tenth pick is accepted and an
	 * eleventh is refused with a toast.
	 */
	private static int maxAtCount = 10;
	private static int friendsPageSize = 20;
	private static int unusedCounter = 0;  
	private static int defaultPage = 1;
	
	/**
	 * Starts at defaultPage; the network calls below pass their own page values.
	 */
	public int page = defaultPage;
	/**
	 * Page size sent with the shared-friends request made when privacy is 1.
	 */
	int pageSize = 2000;
	int fromWhichActivity;
	StringBuffer idBuffer;
	StringBuffer atTextBuffer;
	/**
	 * Replaced wholesale by setFriendList; a non-empty list lets later loads reuse it instead of
	 * querying again.
	 */
	List friendList = new ArrayList();
	/**
	 * Parallel to idList: index i of both describes the same selected friend, so every add and
	 * remove must touch both.
	 */
	List nameList = new ArrayList();
	List idList = new ArrayList();
	String atSymbol = "@";
	String separator = " ";
	/**
	 * Extra offset so a chip span also covers the "@" before the separator; with a one-space
	 * separator this is 1.
	 */
	int cursorOffset = separator.length();
	private List spanViews = new ArrayList();
	/**
	 * Offsets produced by clearCachedData: 0 followed by the index of each "@" in idBuffer; used
	 * to place spans and to map a tap back to a selection.
	 */
	List spanPositions;
	/**
	 * Segments of the edit text split on "@ " before and after each change, compared by the text
	 * watcher to detect a deleted chip.
	 */
	String[] previousNames;
	String[] currentNames;
	public int privacy;
	/**
	 * 来自语音发布的时候使用的是该fragment
	 */
	boolean fromVoice;
	private int unusedIndex;
	private String[] unusedNames;
	/**
	 * Read from the "is_finish_activity_with_ainm" argument; when set, finishing uses the
	 * slide-in/slide-out transition.
	 */
	boolean finishAfterAt;
	/** 列表模式, 1 时搜索框提示改为查找好友 (BaseFriendListLayout 读取) */
	int selectMode;
	
	/**
	 * Fragments are recreated through the public no-argument constructor, so the setup data
	 * arrives through the arguments bundle read in onFragmentCreated.
	 */
	public AtFriendsFragment() {
		
	}


	private AtFriendsFragment(int from)
	{
		super(from);
	}


	/**
	 * Loads the friend list for privacy 0 on a new thread, trying in-memory data, then the local
	 * store, then the network.
	 */
	private void getUpdateTime() {
		loadingPending = true;
		new Thread() {
			@Override
			public void run() {
				PinyinUtils.init(activity);
				// An already loaded list is reused unless a pull-to-refresh is running.
				if (friendList != null && friendList.size() > 0 && !refreshing) {
					Methods.log();
					chatContactData.setContacts(friendList);
				} else {

					JsonArray array = null;
					try {
						// Reads the stored friends sorted by name index, then user name; if the
						// DAO lookup throws, array stays null and the network path below is taken.
						array = ((FriendsDAO) DAOFactory.getInstance().getDAO(
								DAOFactory.DAOTYPE.FRIENDS)).getFriends(activity,
										"nameindex, username ASC", false);
					} catch (NotFoundDAOException e) {
						e.printStackTrace();
					}
					Methods.log();
					// During a refresh, local data is skipped so the server list replaces it.
					if (!refreshing && array != null) {
						Methods.log();

						if (friendList != null && friendList.size() > 0) {
							friendList.clear();
						}
						setFriendList(array);

						postReload();
					} else {
						INetResponse atFriendResponse = new INetResponse() {
							@Override
							public final void onResponse(INetRequest request, JsonValue response) {
								if (response instanceof JsonObject) {
									JsonObject obj = (JsonObject) response;
									// Cleared as soon as any object response arrives, so a refresh
									// can be retried even when the response is invalid.
									refreshing = false;

									if (Methods.isResponseValid(request, obj)) {
										JsonArray array = obj.getJsonArray("friend_list");
										Methods.log();

										if (array != null && array.size() > 0) {

											if (friendList != null
													&& friendList.size() > 0) {
												friendList.clear();
											}
											Methods.log();

											reloadDelayed(false);

											setFriendList(array);

											lastRefreshTime = new Date().getTime();
											// Only the default list (0) or the current user's own
											// list is written back to the local store.
											if (updateTime == 0 || updateTime == Variables.currentUserId) {
												new Thread() {
													@Override
													public void run() {
														// Runs on its own thread: the store is emptied
														// before the new list is inserted, and the refresh
														// time is saved only after both succeed.
														try {
															((FriendsDAO) DAOFactory.getInstance().getDAO(
																	DAOFactory.DAOTYPE.FRIENDS)).clearFriendsList(activity);
															((FriendsDAO) DAOFactory.getInstance().getDAO(
																	DAOFactory.DAOTYPE.FRIENDS)).insertFriends(friendList,
																			activity);
															saveUpdateTime(AT_FRIEND_TYPE, lastRefreshTime);
														} catch (NotFoundDAOException e) {
															e.printStackTrace();
														}
													}
												}.start();
												Methods.log();
											}
                                        }else {
											showEmptyView();
										}
										contactListView.refreshComplete();
									} else {
										onErrorResponse(obj);
									}
								}
								// Called for every response, including ones that are not JSON
								// objects, so the loading state is always released.
								postReload();
							}
						};
						Methods.log();
						// Requests page 1 with up to 2000 entries for the id held in updateTime.
						ServiceProvider.getAtFriendsList(updateTime, atFriendResponse,
								1, 2000, false);
					}
				}
			}
		}.start();
	}
	
	
	/**
	 * Loads the list for privacy 1 from the shared-friends service, following the same
	 * reuse-or-fetch pattern as getUpdateTime.
	 */
	private void getFriendType() {
		loadingPending = true;
		new Thread() {
			@Override
			public void run() {
				if (friendList != null && friendList.size() > 0 && !refreshing) {
					// When reusing the in-memory list, every friend is also added to
					// selectedFriends.
					selectedFriends.addAll(friendList);
					chatContactData.setContacts(friendList);
				} else {
					
					PinyinUtils.init(activity);
					INetResponse nearbyfriend = new INetResponse() {
						@Override
						public final void onResponse(INetRequest request, JsonValue response) {
							// A refresh drops the previous selectedFriends before the new data is
							// applied.
							if (refreshing) {
								selectedFriends.clear();
							}
							refreshing = false;
							
							JsonObject json = (JsonObject) response;
							if (Methods.isResponseValid(request, json)) {
								JsonArray friendArray = json.getJsonArray("friend_list");
								Methods.log();
								
								if (friendArray != null
										&& friendArray.size() > 0) {
									if (friendList != null
											&& friendList.size() > 0) {
										friendList.clear();
									}
									
									reloadDelayed(false);

									setFriendList(friendArray);

									// The pinyin cache is cleared on the UI thread after the new
									// list has been loaded.
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											PinyinUtils.clearCache();
										}
									});
								}else {
									showEmptyView();
								}
								contactListView.refreshComplete();
							} else {
								onErrorResponse(json);
							}
							postReload();
						}
					};
					ServiceProvider.getSharedFriendsList(updateTime, pageSize, nearbyfriend, false);
				}
			}
		}.start();
	}


	/**
	 * Collects span offsets by scanning idBuffer for "@". For "123@ 456@ " the result is [0, 3,
	 * 8]; an empty buffer gives [0].
	 */
	private List clearCachedData() {
		int indexvalue = 0;
		List indexList = new ArrayList();
		indexList.add(0);
		while (indexvalue >= 0 && indexvalue < idBuffer.length()) {
			// The pre-increment starts each search one past the last hit, and -1 from indexOf ends
			// the loop.
			indexvalue = idBuffer.indexOf(atSymbol, ++indexvalue);
			Methods.log();
			if (indexvalue >= 0) {
				indexList.add(indexvalue);
			}
		}
		return indexList;
	}


	private SpannableString releaseAdapters() {
		Methods.log();

		selectedEditText.setText(idBuffer);
		SpannableString sp = new SpannableString(selectedEditText.getText());
		spanPositions = clearCachedData();

		// Runs count - 1 times, one per selection, since each span needs the next offset as its
		// end.
		for (int i = 0, count = spanPositions.size(); i < count && i < count - 1; i++) {
			final TextView textView = new TextView(activity);
			textView.setBackgroundResource(R.drawable.chat_list_name_bg);
			textView.setPadding(12, 4, 12, 4);
			textView.setTextSize(14);
			textView.setTextColor(getResources().getColor(R.color.chatlist_time));
			textView.setClickable(true);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			Methods.log();
			textView.setText("@" + nameList.get(i));
			spanViews.add(textView);
			FriendsDrawableSpan dd = new FriendsDrawableSpan(activity, textView);
			// Worked through "123@ 456@ " with offsets [0, 3, 8]: i=0 spans 0..4 ("123@"), i=1
			// spans 3+1+1=5 to 8+1=9 ("456@"), leaving the separators outside the chips.
			int start = i == 0 ? (Integer) spanPositions.get(i)
					: (Integer) spanPositions.get(i) + atSymbol.length() + separator.length();
			int end = (Integer) spanPositions.get(i + 1) + cursorOffset;
			if (start >= 0 && end >= 0) {
				sp.setSpan(dd, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return sp;
	}
	

	/**
	 * Rebuilds both text buffers from the parallel lists, as refreshEditText does, without
	 * touching the view.
	 */
	private void rebuildIdList() {
		idBuffer = new StringBuffer();
		atTextBuffer = new StringBuffer();
		for (int i = 0; i < idList.size(); i++) {
			idBuffer.append(idList.get(i)).append(atSymbol + separator);
			atTextBuffer.append("@").append(nameList.get(i)).append("(")
			.append(idList.get(i)).append(")");
		}
	}

	public final void setFriendList(JsonArray array) {
		friendList = chatContactData.loadFromJson(array);
	}
	
	/** 
	 * 控制好友的选中状态
	 * 
	 * @param position 选中的列表项位置
	 */
	public final void setFriendType(int position) {
		Methods.log();
		FriendItem temp = chatContactData.getItem(position);
		if (ContactAdapter.checkedMap != null && temp != null) {

			boolean toAddOrRemove = !(Boolean) ContactAdapter.checkedMap.get(temp.getUid());

			Methods.log();
			
			if (toAddOrRemove) {
				if (isAtLimitReached()) {
					String maxAtCountTip = Variables.context.getResources().getString(R.string.at_freq_max_choose);
					Methods.showToast(maxAtCountTip, true);
					return;
					
				}
				// If the uid is already selected even though checkedMap marked it unchecked, the
				// pick is treated as a removal so the lists and the map agree again.
				if (!idList.contains(temp.getUid())) {
					idList.add(temp.getUid());
					nameList.add(temp.getName());
				} else {
					// Both removals are by value, so nameList loses its first entry equal to this
					// name.
					idList.remove(temp.getUid());
					nameList.remove(temp.getName());
					toAddOrRemove = false;
				}
			} else {
				idList.remove(temp.getUid());
				nameList.remove(temp.getName());
			}
			ContactAdapter.checkedMap.put(temp.getUid(), toAddOrRemove);
			refreshEditText();
			Methods.hideSoftInput(selectedEditText);
		}
	}
	
	/**
	 * Rebuilds both buffers, re-renders the chips and moves the cursor to the end of the id text,
	 * where typed search text begins.
	 */
	final void refreshEditText() {
		if (idList.size() >= 0) {
			idBuffer = new StringBuffer();
			atTextBuffer = new StringBuffer();
			for (int i = 0; i < idList.size(); i++) {
				idBuffer.append(idList.get(i)).append(atSymbol + separator);
				atTextBuffer.append("@").append(nameList.get(i)).append("(").append(idList.get(i)).append(")");
			}
			selectedEditText.setText(releaseAdapters());
			selectedEditText.setSelection(idBuffer.length());
		}

	}
	
	private boolean isAtLimitReached() {
		// Counts current selections plus unusedCounter against maxAtCount.
		return idList.size() + unusedCounter >= maxAtCount;
	}
	

	/**
	 * Requires a non-null context and a non-negative userId. Contexts other than DesktopActivity
	 * or TerminalIAcitvity open nothing.
	 */
	private static void launchFragment(Context context, int privacy, long userId) {
		if (context == null) {
			throw new NullPointerException("Application context must not be null!");
		}
		if (userId < 0) {
			throw new IllegalArgumentException("Illegal user id!");
		}
		Bundle data = new Bundle();
		data.putLong("userId", userId);
		data.putInt("privacy", privacy);
		// Passes the static unusedCounter as the count of mentions already used.
		data.putInt("currentAtCount", unusedCounter);
		
		if (context instanceof DesktopActivity) {
			((DesktopActivity) context).openFragment(AtFriendsFragment.class, data ,null);
		} else if (context instanceof TerminalIAcitvity) {
			((TerminalIAcitvity)context).openFragment((Class) AtFriendsFragment.class, data, null);
		}
	}
	
	/**
	 * 来自语音发布
	 */
	public static void startWithVoiceAt(Context context,String friend,int atCount){
		Bundle args = new Bundle();
		args.putLong("userId", 0);
		args.putInt("privacy", 0);
		args.putInt("currentAtCount", atCount);
		long[] ids = null;
		ArrayList<String> names = null;
		if(atCount > 0){
			// Sized to atCount; slots left at 0 mark the end of the ids when the arguments are
			// read back.
			ids = new long[atCount];
		}
		if( friend != null){
			names = new ArrayList<String>();
			AtFreqFriendsTools.parseMentionIdsInto(friend, ids, names);
		} else {
			ids = null;
		}
		// Type 8 is the list type that onFragmentCreated applies in every case.
		args.putInt("type", 8);
		args.putLongArray("idList", ids);
		args.putStringArrayList("nameList", names);
		args.putBoolean("fromvoice", true);
		TerminalIAcitvity.startFragment(context, AtFriendsFragment.class, args, true, true, 0);
	}
	
	/**
	 * Removes the selection at position from both lists, re-renders the chips and unchecks the
	 * friend. -1, what indexOf returns for a missing id, is ignored.
	 */
	private void removeAtItem(final Long id, final int position) {
		if (position != -1) {
			idList.remove(position);
			nameList.remove(position);
			Methods.log();
			Methods.log();
			
			refreshEditText();
			ContactAdapter.checkedMap.put(id, false);
		
			contactAdapter.refresh();
		}
	}	
	
	/**
	 * Posted to the UI thread because the edit text is changed and the callers may be background
	 * threads.
	 */
	private void clearAllSelections() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (idList != null && nameList != null) {
					idList.clear();
					nameList.clear();
					selectedEditText.setText("");
				}
			}
		});
	}

	/**
	 * Reads the same arguments as onFragmentCreated. The "userId" argument is kept in updateTime
	 * and forced to 0 when privacy is 0.
	 */
	private void restoreState(Bundle args) {
		if (args != null) {
			fromWhichActivity = args.getInt("from_which_activity");
			fromVoice = args.getBoolean("fromvoice");
			friendType = args.getInt("type");
			updateTime = args.getLong("userId", 0);
			privacy = args.getInt("privacy");
			if (privacy == 0) {
				updateTime = 0;
			}
			finishAfterAt = args.getBoolean("is_finish_activity_with_ainm");
			idList.clear();
			nameList.clear();
			long[] idArray = args.getLongArray("idList");
			nameList = args.getStringArrayList("nameList");
			if(idArray != null && nameList != null){
				// Copies ids until the first 0 so that unfilled slots are not taken as selections;
				// the name list is used as passed.
				for(int i=0;i<idArray.length;i++){
					if (idArray[i] == 0) {
						break;
					}
					idList.add(idArray[i]);
				}
			} else {
				nameList = new ArrayList();
			}
		} else {
			friendType = 8;
		}
	}

	@Override
	protected final void isShown() {
		Methods.log();

		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Shows content unless a refresh is running, and hides the letter index until the
				// watcher brings it back.
				if (isAttached() && !refreshing) {
					showContentView();
					letterListView.setVisibility(View.GONE);
				}
			}
		});

		initPullUpdateDAO();
		// Privacy 0 loads from the local store or the friends service, privacy 1 from the
		// shared-friends service; any other value loads nothing.
		if (privacy == 0) {
			getUpdateTime();
		} else if (privacy == 1) {
			getFriendType();
		}
	}


	@Override
	public final void runPendingTasks() {
		
	}


	@Override
	public final void initContent() {
		
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View contentView = super.onCreateView(inflater, container, savedInstanceState);
		selectedEditText = friendListLayout.getSelectedEditText();

		if (onShowListener != null) {
			onShowListener.onShow();
		}

		// On ACTION_UP, maps the tap offset back to a chip. With offsets [0, 3, 8], a touchOffset
		// of 9 finds 8 at index 2, giving selection 1. An offset of 1 finds 0 at index 0, giving
		// -1, and nothing is removed.
		selectedEditText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				
				case 1:
					Methods.log();
					
					if (spanPositions != null) {
						int deleteIndex = spanPositions.indexOf(selectedEditText.touchOffset - cursorOffset) - 1;
						Methods.log();
						
						if (deleteIndex >= 0 && deleteIndex < (Long)idList.get(deleteIndex)) {
							removeAtItem((Long)idList.get(deleteIndex), deleteIndex);
						}
					}
					break;

				default:
					break;
				}
				// Returns false so the edit text still handles the touch itself.
				return false;
			}
		});
		
		if (needsSearchBar) {
			addSearchListener();
		}
		contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
           boolean result = false;
                // The first press of Back finishes the whole activity and consumes the key;
                // repeats are not handled.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                	activity.finish();
                	result = true;
                }
                return result;
            }

        });
        return contentView;
	}


	@Override
	public final void onFragmentCreated(Bundle args) {
		super.onFragmentCreated(args);
		
		Bundle data = this.getArguments();
		if (data != null) {
			fromWhichActivity = data.getInt("from_which_activity");
			fromVoice = data.getBoolean("fromvoice");
			friendType = data.getInt("type");
			updateTime = data.getLong("userId", 0);
			privacy = data.getInt("privacy");
			if (privacy == 0) {
				updateTime = 0;
			}
			finishAfterAt = data.getBoolean("is_finish_activity_with_ainm");
			idList.clear();
			nameList.clear();
			long[] idArray = data.getLongArray("idList");
			nameList = data.getStringArrayList("nameList");
			if(idArray != null && nameList != null){
				for(int i=0;i<idArray.length;i++){
					if (idArray[i] == 0) {
						break;
					}
					idList.add(idArray[i]);
				}
			} else {
				nameList = new ArrayList();
			}
		} else {
			friendType = 8;
		}
		// Overrides any "type" argument, so the list type is always 8 after creation.
		friendType = 8;
	}
	
	@Override
	public final BaseFlipperHead$Mode getDefaultMode() {
		BaseFlipperHead$Mode mode = new BaseFlipperHead$ModeBuilder()
				.setType(1)
				.setTitle(getResources().getString(R.string.at_friends_choose))
				.setLeftText(getResources().getString(R.string.common_done))
				.setLeftClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Methods.log();
						// TextUtils.isEmpty also treats a null buffer as empty, so finishing with
						// no picks returns to the publisher without friends.
						if(fromVoice){
							if (TextUtils.isEmpty(atTextBuffer)) {
								// 用户点击了空空如也at列表的完成按钮
								SoundPublisher.startWithFriends(activity, null, null, 0);
								activity.finish();
							} else {
								ArrayList<Long> uids = AtFreqFriendsTools.parseMentionUids(atTextBuffer.toString());
								if (uids != null) {
									// Only the first mentioned friend is looked up. Element 0 of
									// the result is used as the head image URL, taken only from
									// the in-memory image cache, so the bitmap may be null.
									String[] friend = FriendsDAO.getInstance().getNameAndHeadUrlByUid(activity, uids.get(0));
									Bitmap headImage = null;
									if (friend != null) {
										String headImageUrl = friend[0];
										headImage = ImagePool.getCachedBitmap(headImageUrl);
									}
									SoundPublisher.startWithFriends(activity, atTextBuffer.toString(), headImage, uids.size());
									activity.finish();
								} else {
									activity.finish();
								}
							}
						} else {
							if (atTextBuffer == null) {
								atTextBuffer = new StringBuffer();
							}
							Intent intent = new Intent("at_freq_friends_back");
							// Any non-zero origin is reported as 1.
							if (fromWhichActivity == 0) {
								intent.putExtra("from_which", 0);
							} else {
								intent.putExtra("from_which", 1);
							}
							intent.putExtra("friends", atTextBuffer.toString());
							activity.sendBroadcast(intent);
							activity.finish();
							if (finishAfterAt) {
								activity.overridePendingTransition(R.anim.store_details_slide_in,
										R.anim.store_details_slide_out);
							}
						}

					}
				})
				.setLeftVisible(true)
				.build();
		return mode;
	}


	@Override
	public final void onLettersUpdated() {
		// Restores checked flags for the current selections after the list data is rebuilt.
		for (int i = 0; i < idList.size(); i++) {
			ContactAdapter.checkedMap.put(idList.get(i), true);
		}
	}
	
	
	@Override
	public final void addSearchListener() {
		Methods.log();
		
		selectedEditText.addTextChangedListener(new TextWatcher() {

			private String previousText = "";
			
			private int previousCount = 0;
			
			private String currentText = "";
			
			@Override
			public void afterTextChanged(Editable s) {
				Methods.log();
				
				currentText = s.toString();
				// Split on "@ ", the field text "123@ 456@ " gives ["123", "456"], since trailing
				// empty strings are dropped.
				currentNames = currentText.split(atSymbol + separator);
				if (currentNames.length > 0 && previousNames.length > 0) {

					if (previousNames.length > currentNames.length
							|| currentText.length() < previousText.length()
							|| TextUtils.isEmpty(currentNames[0])
							&& !TextUtils.isEmpty(previousNames[0])) {
						String deleteName = null;
						// A one-character change leaves a changed segment. Deleting the last space
						// of "123@ 456@ " gives ["123", "456@"]; "456@" is not in the previous
						// list, so the text before "@" ("456") is the name to delete.
						if (previousCount == 1) {
							for (int i = 0; i < currentNames.length; i++) {
								boolean illegal = true;
								for (int j = 0; j < previousNames.length; j++) {
									if (currentNames[i]
											.equals(previousNames[j])) {
										illegal = false;
									}
								}
								if (illegal) {
									String[] subName = currentNames[i]
											.split(atSymbol);
									if (subName != null && subName.length > 0) {
										deleteName = subName[0];
									}
									break;
								}

							}
						} else {
							// For larger deletions, the previous segment missing from the current
							// list is taken whole; removing "456@ " leaves ["123"], so "456" is
							// deleted.
							for (int m = 0; m < previousNames.length; m++) {
								boolean isIn = true;

								for (int n = 0; n < currentNames.length; n++) {
									if (previousNames[m]
											.equals(currentNames[n])) {
										isIn = false;
									}
								}
								if (isIn) {
									deleteName = previousNames[m];
									break;
								}
							}
						}

						Methods.log();
						int deleteIndex;
                        // 用try catch 是因为有可能出现空字符没有id
						try {
							// A null or non-numeric name makes parseLong throw, and the change is
							// then ignored; an id not in idList gives -1, which removeAtItem
							// skips.
							deleteIndex = idList.indexOf(Long
									.parseLong(deleteName));
						}catch(Exception ex) {
							return;
						}
						Methods.log();
						Methods.log();
						removeAtItem(Long.parseLong(deleteName), deleteIndex);

					}
					if (selectedEditText.getText().toString().equals("")) {

					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Methods.log();
				
				// Captures the text and the number of characters about to be replaced, for
				// afterTextChanged to compare.
				previousText = s.toString();
				previousCount = count;
				previousNames = previousText.split(atSymbol + separator);
				
				if (selectedEditText.getText().toString().trim().equals("")) {
					

				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Methods.log();
				Methods.log();
				// Keeps the cursor at the end so typing always goes after the chips.
				selectedEditText.requestFocus();
				int currentLength = selectedEditText.getText().length();
				selectedEditText.setSelection(currentLength);
				// Only the text after the idBuffer prefix counts as a search query; text no longer
				// than the prefix means no query.
				if (!TextUtils.isEmpty(idBuffer)) {
					if (currentLength <= idBuffer.length()) {
						s = "";
					} else {
						s = s.subSequence(idBuffer.length(), currentLength);
					}

				}
				// An empty query restores the letter index and header panels and clears the
				// filter.
				if (TextUtils.isEmpty(s)) {
					if (letterListView != null
							&& letterListView.getVisibility() == View.GONE) {
						letterListView.setVisibility(View.VISIBLE);
						friendListLayout.headerLayout.setVisibility(View.VISIBLE);
						friendListLayout.firstNamePanel.setVisibility(View.VISIBLE);
					}

					if (searchHintView != null
							&& searchHintView.getVisibility() != View.GONE) {
						searchHintView.setVisibility(View.GONE);
						searchHintIcon.setVisibility(View.GONE);
					}

					chatContactData.filter("");
					contactAdapter.refresh();
				} else {
					// 根据名称查找
					contactListView.scrollToTop();

					if (letterListView != null
							&& letterListView.getVisibility() != View.GONE) {
						letterListView.setVisibility(View.GONE);
						friendListLayout.headerLayout.setVisibility(View.GONE);
						friendListLayout.firstNamePanel.setVisibility(View.GONE);
					}

					chatContactData.filter(s);
					contactAdapter.refresh();

					// A filter that matches nothing shows the no-result hint.
					if (chatContactData.getCount() == 0) {
						searchHintView.setVisibility(View.VISIBLE);
						searchHintIcon.setVisibility(View.VISIBLE);
						searchHintView.setTextColor(R.color.background);
						searchHintView.setText(getResources().getString(
								R.string.friends_search_no_result));
					} else {
						searchHintView.setVisibility(View.GONE);
						searchHintIcon.setVisibility(View.GONE);
					}
				}
			}
		});

	}
	
	

	@Override
	public final void hideKeyboard() {
		Methods.log();
		// Keeps the soft keyboard hidden whenever this window gets focus.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public final void onLayoutChange(){

		super.onLayoutChange();
		// Re-renders the chips after the base class handles a layout change, but only when
		// something is selected.
		if (idList.size() > 0) {
			refreshEditText();

		}
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();

	}
}
