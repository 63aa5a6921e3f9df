/*
 * Shows one check-in post with its paged list of replies and lets the user reply to it. launch
 * packs the model into a Bundle and a map and opens the fragment in its host activity.
 * readArguments restores the values into fields, and createView builds the post header, which
 * initSubViews places above the list. loadData fetches a page of replies: on success it takes the
 * post's own fields from "pci", queues handler message 1 to redraw the header, and renderReplies
 * appends the rows and sets paging; on failure it shows an error view chosen by error code. The
 * loading flag, shared by loadData and requestComment, keeps only one reply-list request in
 * flight.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.comment.CheckInCommentModel;
import com.meltavex.mobile.android.comment.CommentInterface;
import com.meltavex.mobile.android.comment.CommentItem;
import com.meltavex.mobile.android.dao.MiniPublisherDraftDAO;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.LbsCheckinViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangLocationInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishStatusModel;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

/**
 * 签到留言列表
 * 
 */
@FlipperHeadMenu(menuTitles = { 2131100125, 2131100124 }, menuMethods = {
		"onHeadMenuClick3", "onHeadMenuClick4" })
@BackTop(method = "backTop")
public class CheckInCommentFragment extends BaseCommentFragment implements
		CommentInterface,MenuEvent.ExitCallback , MenuEvent.RefreshCallback ,MenuEvent.ReturnTopCallback, View.OnCreateContextMenuListener{
	private LinearLayout rootView;// 根布局

	private ImageView closeIcon;

	private ImageView avatarView;// 头像

	private TextView userNameView;// 用户名

	private TextView contentView;// 内容
	// Starts empty so that refreshInfo hides the content view until data arrives; readArguments
	// may set it to null, which TextUtils.isEmpty also treats as empty.
	private String content = "";

	private TextView poiNameView;// 签到地点

	private TextView timeView;// 发布时间

	private ImageView poiIcon;

	private ImageView actionIcon;

	private ImageView extraIcon;

	/** 签到留言 */
	private LinearLayout replyListContainer;

	Button replyCountButton;// 留言数量

	private LinearLayout poiContainer;// 签到地点

	// Read from the "fromType" argument; createView shows the default head for STATUS_FIVE and
	// STATUS_TWO and a cached bitmap otherwise.
	private int fromType;

	private LinearLayout bottomBar;// 底边栏

	// An empty value leaves the place row hidden; the same value also goes into the share bundle,
	// the Xiang model and the newsfeed event.
	String poiName = "";

	// Resolved in createView before refreshInfo uses it to colour the clickable place name.
	private int linkColor;// 链接颜色

	// Zero means no time; refreshInfo formats it only when it is nonzero and the model has no
	// displayText.
	long time = 0;

	// Place id; the place link reads it at click time, so a later load that changes it also
	// changes where the link goes.
	String pid;

	// Set by readArguments when pid is empty, passed to getCheckInReplies, and cleared after the
	// first successful load.
	boolean pidMissing = false;

	private long lastLoadTime = 0;

	// Filled in createView and shown in the empty view when the reply request fails with error
	// code -99 or -97.
	public String errorText;

	/** true from issuing a reply-list request until its response is handled */
	boolean loading;

	// The fragment opens only from DesktopActivity or TerminalIAcitvity. Any other
	// activity leaves this call with no effect.
	public static void launch(Activity ctx, CheckInCommentModel data) {

		Bundle args = new Bundle();

		args.putLong("ownerId", data.checkinTime);

		args.putLong("sourceId", data.userId);

		args.putString("content", data.location);

		args.putString("userName", data.avatarUrl);

		args.putString("poiName", data.text);

		args.putString("pid", data.tag);

		args.putInt("fromType", data.status);

		// The map holds the whole model under a key that matches the name of the
		// checkInCommentModel field.
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("checkInCommentModel", data);

		if (ctx instanceof DesktopActivity) {
			((DesktopActivity) ctx).openFragment(CheckInCommentFragment.class,
					args, map);
		} else if (ctx instanceof TerminalIAcitvity) {
			((TerminalIAcitvity) ctx).openFragment(
					CheckInCommentFragment.class, args, map);
		}
	}

	// Runs only on loadData's success path, after clearCommentsOnRefresh. It appends this page's
	// rows to getComments() and hands the whole list back through setCommentItems.
	private void renderReplies(JsonObject reply) {

		replyListContainer.setVisibility(View.VISIBLE);
		// "count" is the server total; it drives both the button label and the choice between the
		// no-data view and the list.
		setCommentCount2((int) reply.getNum("count"));
		replyCountButton.setText(String.valueOf(getCommentCount()));
		// With a count of zero no rows are read and hasMore keeps whatever value it had before.
		if (0 == getCommentCount()) {
			ErrorMessageUtils.showNoDataView(true);
		} else {
			ErrorMessageUtils.showNoDataView(false);
			// More pages exist while fetched rows (pageNumber * 20) are fewer than the server total. For
			// example, page 2 with a count of 45 gives 40 < 45, so more remain; a count of 40
			// stops paging. The 20 must match the page size passed to getCheckInReplies.
			if (pageNumber * 20 >= getCommentCount()) {
				setHasMore(false);
			} else {
				setHasMore(true);
			}

			// A missing "reply_list" leaves the list as it was.
			JsonArray dataList = reply.getJsonArray("reply_list");
			if (dataList != null) {
				// getCommentCount() keeps the server total, while this counts only the rows in this
				// response.
				int replyCount = dataList.size();
				if (replyCount > 0) {
					// The rows are copied into an array so they can be read by index.
					JsonObject[] datas = new JsonObject[replyCount];

					dataList.copyInto(datas);
					for (int i = 0; i < replyCount; ++i) {
						CommentItem commentItem = new CommentItem();
						commentItem.setUid(datas[i].getNum("user_id"));
						commentItem.setId(datas[i].getNum("id"));
						commentItem.setName(datas[i].getString("user_name"));
						commentItem.setText(datas[i].getString("content"));
						commentItem.setTime(datas[i].getNum("time"));
						commentItem.setHeadUrl(datas[i].getString("head_url"));

						// The HTML shows the name in #388FC3 and the text in black, separated by a
						// space; for example, name Ann and text hi give <font
						// color="#388FC3">Ann</font> <font color='black'>hi</font>.
						StringBuffer comment = new StringBuffer();
						comment.append("<font color=\"#388FC3\">")
								.append(commentItem.getName()).append("</font> ");
						comment.append("<font color='black'>")
								.append(commentItem.getText()).append("</font>");
						commentItem.setHtmlText(comment.toString());
						getComments().add(commentItem);
					}
				}
				// Called even when the page is empty, so the view is redrawn from the accumulated
				// list.
				setCommentItems(getComments());
			}
		}

	}

	/**
	 * 刷新界面的组件的信息
	 * 
	 */
	final void refreshInfo() {
		// The text is parsed for links and emotions; LinkMovementMethod is needed for those spans
		// to react to taps.
		if (!TextUtils.isEmpty(content)) {
			contentView.setVisibility(View.VISIBLE);
			SpannableStringBuilder ss = LinkAndEmotionParserUtil.getInstance().parseRichString(hostActivity,
					content);

			contentView.setText(ss);
			contentView
					.setMovementMethod(android.text.method.LinkMovementMethod
							.getInstance());
		} else {
			contentView.setVisibility(View.GONE);
		}
		// The place views are looked up here, not in createView, so an empty poiName leaves them
		// in their layout state.
		if (!TextUtils.isEmpty(poiName)) {
			poiContainer = (LinearLayout) rootView
					.findViewById(R.id.poi_container);
			poiContainer.setVisibility(View.VISIBLE);
			poiNameView = (TextView) rootView.findViewById(R.id.pic_poiname);
			SpannableString text = new SpannableString(poiName);
			// The span covers the whole name; the link suffix added below sits outside it and does
			// not open the place page.
			text.setSpan(new TextViewClickableSpan(linkColor,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							PoiFragment.startPoi(hostActivity, pid, 0L,
									255000000L,
									255000000L, 0,
									poiName, 393);
						}
					}), 0, text.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			poiNameView.setVisibility(View.VISIBLE);
			poiNameView.setText(text);
			poiNameView.append(" ");
			poiNameView.append(NewsfeedEvent.getLinkSuffix());
			poiNameView.setMovementMethod(LinkMovementMethod.getInstance());
		}

		// The model's displayText takes priority over the raw time; if neither is present,
		// timeView and poiIcon keep their previous state.
		if (checkInCommentModel != null
				&& checkInCommentModel.displayText != null) {
			timeView.setText(checkInCommentModel.displayText,
					TextView.BufferType.SPANNABLE);
			timeView.setMovementMethod(LinkMovementMethod.getInstance());
			poiIcon.setVisibility(View.VISIBLE);
		} else if (time != 0) {
			String dateString = DateFormat.formatTime(time);
			timeView.setText(dateString);
			poiIcon.setVisibility(View.VISIBLE);
		}
	}

	// Read with null checks in createView and refreshInfo; when it is null, the avatar lookup gets
	// a null key and the time line falls back to time.
	@ProguardKeep
	private CheckInCommentModel checkInCommentModel;

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	protected final View createView() {
		// 加载界面并初始化各组件
		rootView = (LinearLayout) hostActivity.getLayoutInflater().inflate(
				R.layout.fragment_check_in_comment, null);
		linkColor = getResources().getColor(R.color.link_text_color);
		avatarView = (ImageView) rootView.findViewById(R.id.list_item_icon);
		avatarView.setVisibility(View.VISIBLE);
		// The avatar and name listeners capture userId and userName as they are now, so
		// readArguments must have run before this.
		avatarView.setOnClickListener(createUserClickListener(userId, userName));
		// Either the default head is shown, or the cached bitmap for the model's userName; when
		// nothing is cached, the layout's image stays in place.
		if (avatarView != null
				&& fromType != CheckInCommentModel.STATUS_FIVE
				&& fromType != CheckInCommentModel.STATUS_TWO) {
			Bitmap bitmap = ImagePool
					.getBitmap(checkInCommentModel != null ? checkInCommentModel.userName : null);
			if (bitmap != null) {
				avatarView.setImageBitmap(bitmap);
			}
		} else {
			avatarView.setImageResource(R.drawable.common_default_head);
		}
		userNameView = (TextView) rootView.findViewById(R.id.list_item_title);
		userNameView.setVisibility(View.VISIBLE);
		userNameView.setText(userName);
		userNameView.setTextColor(linkColor);
		userNameView.setVisibility(View.VISIBLE);
		userNameView.setOnClickListener(createUserClickListener(userId, userName));

		TextView friendIcon = (TextView) rootView.findViewById(R.id.level);
		friendIcon.setText(R.string.check_in_comment);
		friendIcon.setVisibility(View.VISIBLE);
		closeIcon = (ImageView) rootView.findViewById(R.id.play_button);
		closeIcon.setVisibility(View.GONE);
		rootView.findViewById(R.id.list_item_time);
		contentView = (TextView) rootView.findViewById(R.id.pic_description);
		poiIcon = (ImageView) rootView.findViewById(R.id.poiIcon);
		poiIcon.setImageResource(R.drawable.feed_content_poi_location_icon);
		timeView = (TextView) rootView.findViewById(R.id.send_time);
		timeView.setVisibility(View.VISIBLE);

		replyListContainer = (LinearLayout) rootView
				.findViewById(R.id.reply_list_container);
		rootView.findViewById(R.id.arrow_to_reply);
		replyCountButton = (Button) rootView.findViewById(R.id.reply_count);
		bottomBar = (LinearLayout) rootView.findViewById(R.id.pic_bottombar);
		bottomBar.setVisibility(View.VISIBLE);

		errorText = hostActivity.getResources().getString(
				R.string.place_request_net_error);
		// The error helper is bound to this root before refreshInfo runs and before any loadData
		// callback uses its no-data, network-error or permission views.
		ErrorMessageUtils.init(hostActivity, rootView);
		ErrorMessageUtils.setBackgroundColor(getResources().getColor(R.color.list_item));
		// Long-pressing the content opens the menu built in onCreateContextMenu.
		contentView.setOnCreateContextMenuListener(this);
		// Draws the values from the arguments right away; loadData redraws later through handler
		// message 1.
		refreshInfo();

		return rootView;
	}

	// Message 0 sends msg.obj as a reply with getUid and getSourceId, and message 1 redraws the
	// header from the current fields.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String content = (String) msg.obj;
				INetResponse comment = new INetResponse() {

					@Override
					public final void response(final INetRequest request,
							final JsonValue jsonValue) {
						hostActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (isProgressBarShow()) {
									dismissProgressBar();
								}
								// A null or non-object answer counts as failure and gets the
								// not-sent toast.
								if (jsonValue != null
										&& jsonValue instanceof JsonObject) {
									JsonObject jsonObject = (JsonObject) jsonValue;
									if (Methods.isSuccess(request, jsonObject)) {
										// A result of 1 means sent and also clears the mini
										// publisher; any successful answer refreshes the list,
										// whatever the result value.
										int result = (int) jsonObject
												.getNum("result");
										Methods.showToast(
												(result == 1 ? Variables.context
														.getResources()
														.getString(
																R.string.miniblog_reply_sent)
														: Variables.context
																.getResources()
																.getString(
																		R.string.miniblog_reply_not_sent)),
												false);
										if (result == 1)
											clearMiniPublisher();
										refreshData(false);
									}
								} else {
									Methods.showToast((Variables.context.getResources()
											.getString(
													R.string.miniblog_reply_not_sent)),
											true);
								}
							}
						});

					}
				};
				ServiceProvider.replyCheckIn(getUid(), getSourceId(), 0, content,
						comment, false);
				break;
			case 1:
				refreshInfo();
				break;
			}
		}
	};

	@Override
	public final void loadData() {
		// The answer may arrive off the UI thread, so all view work is posted through
		// runOnUiThread.
		INetResponse refreshResponse = new INetResponse() {

			@Override
			public final void response(final INetRequest request,
					final JsonValue jValue) {

				if (jValue instanceof JsonObject) {
					final JsonObject jsonObject = (JsonObject) jValue;
					// Success is handled only while the fragment is attached; a detached fragment
					// goes to the error branch like a failed request.
					if (isAttach && Methods.isSuccess(request, jsonObject)) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								dismissProgressBar();
								// "pci" describes the check-in itself; its fields overwrite the
								// header values, and the queued message 1 calls refreshInfo after
								// this runnable has finished.
								JsonObject stateObject = jsonObject.getJsonObject("pci");
								if (stateObject != null) {
									content = stateObject.getString("status");
									time = stateObject.getNum("time");
									poiName = stateObject.getString("poi_name");
									pid = stateObject.getString("pid");
									Message msg = handler.obtainMessage();
									msg.what = 1;
									msg.sendToTarget();
								}
								ErrorMessageUtils.showErrorView(false);
								// The list is cleared before renderReplies appends to it, so that
								// a refresh does not duplicate rows.
								clearCommentsOnRefresh();
								renderReplies(jsonObject);

								pidMissing = false;
								// finishLoadMore applies only to a page load, not to a pull
								// refresh.
								if (!isRefreshing) {
									finishLoadMore();
								}
								listView.notifyRefreshComplete();
								// The footer follows the hasMore value that renderReplies has just
								// set.
								setFooterVisible(commentNav.hasMore);
								// Reset in both branches, so that requestComment can start the
								// next request.
								loading = false;
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								emptyErrorView.hide();
								// -99 and -97 show the network error with errorText, 20001 shows
								// the no-permission message, and any other code only hides the
								// empty view.
								long errorCode = jsonObject.getNum("error_code");
								if (errorCode == -99 || errorCode == -97) {
									clearCommentsOnRefresh();
									ErrorMessageUtils.showNetError(true);
									emptyErrorView.showEmpty(errorText);
									setHasMore(false);
								} else if (errorCode == 20001L) {
									clearCommentsOnRefresh();
									ErrorMessageUtils.showNoPermission(true);
									emptyErrorView
											.showEmpty(Variables.context
													.getResources()
													.getString(
															R.string.newsfeed_forward_to_album_failed_no_permission));
									setHasMore(false);
								}
								if (!isRefreshing) {
									finishLoadMore();
								}
								dismissProgressBar();
								listView.notifyRefreshComplete();
								loading = false;
							}
						});
					}
				}
			}
		};
		// The page size of 20 must match the 20 in renderReplies' paging test; pageNumber comes
		// from the base class.
		ServiceProvider.getCheckInReplies(sourceId, userId, pageNumber, 20, refreshResponse,
				pidMissing, 0, false);
		loading = true;
	}

	@Override
	public final void showPublisher() {
		// The draft key parts are 0 and 0, so createPublisherMode reads the draft stored under
		// "00".
		openPublisher(getResources().getString(
				R.string.check_in_comment_edit),0,0,false);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The first load starts only after the enter animation ends, and a leftover progress bar
		// is dismissed first.
		super.onAnimationEnd(animation);

		if (isProgressBarShow()) {
			dismissProgressBar();
		}
		loadData();
	}

	@Override
	protected final int getPublisherType() {
		return 0;
	}

	// Sends text from the publisher; a successful answer shows a result toast and refreshes the
	// list, and a null or non-object answer shows the not-sent toast.
	private void sendReply(MiniPublisherMode mode) {
		INetResponse replyResponse = new INetResponse() {

			@Override
			public final void response(final INetRequest request,
					final JsonValue jValue) {
				hostActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (isProgressBarShow()) {
							dismissProgressBar();
						}

						if (jValue != null && jValue instanceof JsonObject) {
							JsonObject jsonObject = (JsonObject) jValue;
							if (Methods.isSuccess(request, jsonObject)) {
								int result = (int) jsonObject.getNum("result");
								Methods.showToast(
										(result == 1 ? Variables.context
												.getResources().getString(
														R.string.miniblog_reply_sent)
												: Variables.context.getResources()
														.getString(
																R.string.miniblog_reply_not_sent)),
										false);
								refreshData(false);
							}
						} else {
							Methods.showToast((Variables.context.getResources().getString(
									R.string.miniblog_reply_not_sent)), true);
						}
					}
				});
			}

		};
		// A non-empty prefix is joined directly to the text, for example "@Ann " and "hi" become
		// "@Ann hi"; a null or empty prefix sends the text alone.
		if (mode.getReplyPrefix() == null || mode.getReplyPrefix().equals("")) {

			ServiceProvider.replyCheckIn(sourceId, userId, 0, mode.getContent(),
					replyResponse, false);
		} else
			ServiceProvider.replyCheckIn(
					sourceId,
					userId,
					0,
					(mode.getReplyPrefix() + mode.getContent()),
					replyResponse, false);
	}

	@Override
	protected final void openPublisher(String hint, long content, long draftContent,boolean saveOrDelete) {
		// The two longs are passed on in this order and become the two halves of the draft key.
		openPublisher(createPublisherMode(hint, content,draftContent,saveOrDelete));
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		// Item 1 copies the content text to the clipboard; item 2 and any other item do nothing,
		// yet true is returned so the selection counts as handled.
		switch (item.getItemId()) {
		case 1:
			ClipboardManager clip_drop = (ClipboardManager) hostActivity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clip_drop.setText(contentView.getText().toString());
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The header title is set for any view, but items are added only for contentView.
		menu.setHeaderTitle(Variables.context.getResources().getString(
				R.string.newsfeed_item_dialog_weixin));
		if (v == contentView) {
			menu.add(0, 1, 0, Variables.context.getResources().getString(
					R.string.dorm_copy));
			menu.add(0, 2, 0, Variables.context.getResources().getString(
					R.string.find_check));
		}
	}

	@Override
	protected final MiniPublisherMode createPublisherMode(String hintMsg,
			final long draftContent, final long contentKey, boolean isHasDraft) {
		// Type 101, together with the current comment and share counts, configures the publisher.
		MiniPublisherMode mode = new MiniPublisherMode(101, null, getCommentCount(), getShareCount());
		mode.setHint(hintMsg);
		MiniPublisherDraftDAO dao = new MiniPublisherDraftDAO();
		// The key joins the two numbers as decimal strings, for example 12 and 345 give "12345";
		// the save listener below writes to the same key, so a saved draft comes back on reopen.
		String key = String.valueOf(draftContent) + String.valueOf(contentKey);
		mode.setDraft(dao.getDraftByKey(hostActivity, key));
		mode.setOnCancelReplyListener(new MiniPublisherMode.onCancelReplyListener() {
			@Override
			public final void onCancelReply() {
				dismissPublisher();
			}
		});
		mode.setOnSaveModeListener(new MiniPublisherMode.onSaveModeListener() {

			@Override
			public final void onSaveMode(String text) {
				MiniPublisherDraftDAO dao = new MiniPublisherDraftDAO();
				String key = String.valueOf(draftContent)
						+ String.valueOf(contentKey);
				dao.insertDraft(getContext(), key,
						text);
			}
		});
		mode.setOnSendTextListener(new MiniPublisherMode.onSendTextListener() {

			@Override
			public final void onSendText(final MiniPublisherMode mode) {
				// The publisher closes right after the request is sent, without waiting for its
				// answer; the toast comes later from sendReply.
				sendReply(mode);

				dismissPublisher();
			}
			
			@Override
			public final void onSendEmpty()
			{				
				dismissPublisher();
			}
		});
		return mode;
	}

	@Override
	protected final void readArguments(Bundle args) {
		if (args != null) {

			// Keys missing from the Bundle give 0 for the longs and null for the strings.
			userId = args.getLong("ownerId", 0);

			sourceId = args.getLong("sourceId", 0);

			userName = args.getString("userName");

			content = args.getString("content");

			poiName = args.getString("poiName");

			pid = args.getString("pid");

			// launch writes no "time" entry, so after launch time stays 0 and the header time
			// comes from the model's displayText.
			time = args.getLong("time", 0);

			fromType = args.getInt("fromType");

			Variables.context.getResources().getString(
					R.string.cameera_no_image_saved);

			// A null or empty pid sets the flag that loadData passes with the request.
			if (TextUtils.isEmpty(pid)) {
				pidMissing = true;
			}
			title = Variables.context.getResources()
					.getString(R.string.sendToDetail_topic);
		}
	}

	// Created on the first createBinder call and reused after that.
	private LbsCheckinViewBinder checkInBinder;

	@Override
	protected LbsCheckinViewBinder createBinder() {
		if (checkInBinder == null) {
			checkInBinder = (LbsCheckinViewBinder) NewsfeedTemplate.LBS.createViewBinder(this);
		}
		return checkInBinder;
	}

	// The check-in's own header (createView) sits above the replies.
	@Override
	protected void initSubViews() {
		// The header is built and added once, above the reply list.
		View header = createView();
		if (header != null) {
			headerContainer.addView(header);
		}
	}

	// The check-in answer carries its own reply list, which loadData requests and renders itself;
	// nothing is left to batch. A request already on its way is not sent twice.
	@Override
	public INetRequest requestComment(boolean refresh) {
		if (!loading) {
			loadData();
		}
		return null;
	}

	@Override
	protected XiangModel getXiangModel() {
		// lbsId, latitude and longitude come from the base class; the pid and poiName fields
		// supply the rest of the location.
		XiangPublishStatusModel model = new XiangPublishStatusModel(time, getUserName(), getUid(),
				null, content, null);
		model.mLocationInfo = new XiangLocationInfo(lbsId, pid, latitude, longitude, poiName);
		return model;
	}

	@Override
	protected Bundle getShareBundle() {
		Bundle bundle = new Bundle();
		// The check-in text is the share title, and "checkin" tags the type for the receiver.
		bundle.putString("title", content);
		bundle.putLong("onwerid", getUid());
		bundle.putLong("source_id", getSourceId());
		bundle.putString("pid", pid);
		bundle.putString("place_name", poiName);
		bundle.putString("type", "checkin");
		return bundle;
	}

	@Override
	public NewsfeedEvent getNewsfeedEvent() {
		// The event is built once and cached; content or pid values loaded after the first call
		// are not copied into it.
		if (newsfeedEvent == null) {
			newsfeedItem.setId(feedId);
			newsfeedItem.setType(getFeedType());
			newsfeedItem.setActorId(getUid());
			newsfeedItem.setSourceId(getSourceId());
			newsfeedItem.setActorName(getUserName());
			newsfeedItem.setDisplayTitle(content);
			newsfeedItem.setPidByPoi(pid);
			newsfeedItem.setNameByPoi(poiName);
			newsfeedItem.setLikeData(getLikeData());
			newsfeedEvent = NewsfeedEventWrapper.getInstance().buildEvent(newsfeedItem, this);
		}
		return newsfeedEvent;
	}

	@Override
	public String getCommentSource() {
		// For example, a sourceId of 42 gives "checkin_42".
		return "checkin_" + getSourceId();
	}
}
