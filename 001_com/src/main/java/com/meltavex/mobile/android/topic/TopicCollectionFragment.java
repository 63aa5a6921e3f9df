/*
 * Shows one topic: a header with cover, avatar, name and description, above a paged newsfeed list
 * with pull-to-refresh and load-more. open() packs the topic name and hash tag into the fragment
 * arguments. onViewCreated reads them, binds every view, wires the buttons and registers the
 * broadcast receivers, and loadTopic(true) runs once the enter animation ends. The first refresh
 * sends the topic-info request and the page-1 feed request in one batch; topicInfoResponse fills
 * topicInfo and redraws the header, while feedResponse turns feed_list into the shared events
 * list. The receivers, the tag listener and the scroll callbacks later change that list or the
 * background, and onDestroy unregisters the receivers and frees the blurred cover bitmap.
 */
package com.meltavex.mobile.android.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.FeedShareDialog;
import com.meltavex.mobile.android.chat.FeedShareDialogDataModel;
import com.meltavex.mobile.android.discover.HotListFragment;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.newsfeed.NewsfeedAdapter;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.photo.tag.CommentTag;
import com.meltavex.mobile.android.photo.tag.PhotoTagUpdater;
import com.meltavex.mobile.android.profile.CoverViewV2;
import com.meltavex.mobile.android.profile.ProfileListView;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.parser.AeroGlassUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 话题Feed列表
 */
public class TopicCollectionFragment extends MiniPublishFragment implements
		OnScrollListener, PhotoTagUpdater.onTagUpdateListener,
		ProfileListView.OnPullDownListener {

	/**
	 * 界面元素
	 */
	ViewGroup containerView;

	/**
	 * Created in onViewCreated around containerView and listView. It shows either the
	 * network-error state (showEmptyView) or the nothing-here message (showErrorView).
	 */
	EmptyErrorView emptyErrorView;

	/**
	 * Starts hidden. It is shown by showProgressBar and hidden by dismissProgressBar or by a BACK
	 * key release in onKeyDown.
	 */
	ProgressBar progressBar;

	/**
	 * Found in the header and handed to listView.setProgress as the pull-down refresh indicator.
	 */
	private ImageView refreshProgressView;
	/**
	 * 话题feed主体列表
	 */
	ProfileListView listView;

	/**
	 * 话题feed列表头
	 */
	private ViewGroup headerView;

	/**
	 * 话题对应的封面
	 */
	CoverViewV2 coverView;

	/**
	 * Loads topicInfo.mHeadUrl at 160x160 in refreshHeader, or shows a fixed resource when that
	 * URL is empty.
	 */
	AutoAttachRecyclingImageView headImage;

	TextView topicNameView;

	TextView descriptionView;

	LinearLayout descriptionLayout;

	/**
	 * The header area that opens the topic publisher. topicInfoResponse disables it when the info
	 * request fails with error_code 34002.
	 */
	ViewGroup publishButton;

	/**
	 * Builds the share bundle from topicInfo, unless sharing is forbidden by SettingManager.
	 */
	private ViewGroup shareButton;

	/**
	 * Opens HotListFragment.
	 */
	private TextView hotListButton;

	/**
	 * Pops this fragment off the host activity.
	 */
	private ImageView backButton;

	/**
	 * 模糊的背景图(app原来底色)
	 */
	View backgroundView;

	/**
	 * 显示详情时的配适view（app原来底色）
	 */
	ViewGroup bodyView;

	/**
	 * 空数据时的状态显示
	 */
	TextView stateTextView;

	/**
	 * Its measured height is one term of the header-overlap sum that onScroll uses to pick the
	 * background.
	 */
	private TextView summaryView;

	/**
	 * 话题对应数据列表
	 */
	NewsfeedAdapter adapter;

	/**
	 * 画面更新广播
	 */
	private BroadcastReceiver refreshFeedReceiver;
	/**
	 * Each receiver below is created in registerReceiver and unregistered in onDestroy, so
	 * onViewCreated must have run before the fragment is destroyed.
	 */
	private BroadcastReceiver updateFeedReceiver;
	private BroadcastReceiver deleteFeedReceiver;
	private BroadcastReceiver deleteShareReceiver;
	private BroadcastReceiver deleteStatusReceiver;

	private int unusedIndex;

	private int unusedHeight;

	private float unusedScale;

	private boolean unusedFlag = false;
	// 当前页号
	int page = 1;
	// 分页偏移量
	int offset = 0;

	/**
	 * Kept from onCreateView and used there to inflate both the container layout and the list
	 * header.
	 */
	private LayoutInflater mLayoutInflater;

	private int pendingCount;

	private int pendingRequestId = 0;

	/**
	 * 滑动事件，用于取消加载绘制用
	 */
	private Handler handler;
	
	
	/**
	 * End index (first visible + visible count) from the previous onScroll call, -1 before the
	 * first call; compared against the current end so load-more fires once each time the end is
	 * reached.
	 */
	private int lastVisibleItem = -1;
	/**
	 * totalItemCount from the previous onScroll call, used with lastVisibleItem in the second
	 * load-more clause.
	 */
	private int totalItems = -1;

	/**
	 * 封面背景图bitmap
	 */
	Bitmap blurredBitmap;
	/**
	 * 封面背景图drawable
	 */
	Drawable backgroundDrawable;

	/**
	 * 界面显示数据
	 */
	// 对应主题feed数据
	ArrayList<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();

	// 话题基本信息
	TopicInfo topicInfo = new TopicInfo();

	// 话题详情已加载标记
	boolean dataLoaded = false;

	// 封面对应位置
	private int headerHeight = Methods.dpToPx(175);

	/**
	 * The handler is bound to the main looper, so onScrollStateChanged can post adapter refreshes
	 * to the UI thread.
	 */
	public TopicCollectionFragment() {
		this.handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Set from getActivity() in onCreateView. Every runOnUiThread call, receiver registration and
	 * finish() in this class goes through it, so the methods that use it assume onCreateView has
	 * already run.
	 */
	BaseActivity activity;

	/**
	 * 话题详情基本信息回调（用于刷新界面）
	 */
	private INetResponse topicInfoResponse = new INetResponse() {

		// Hides the spinner first. A response that is not a JsonObject is ignored, an error
		// response returns early, and a good one fills topicInfo and sets dataLoaded before the
		// header is redrawn.
		@Override
		public void response(INetRequest request, JsonValue response,
				Throwable error) {
			dismissProgressBar();
			if (response instanceof JsonObject) {
				JsonObject responseObject = (JsonObject) response;
				if (!Methods.noError(request, responseObject)) {
					// Only error_code 34002 has an effect: it disables the publish button on the
					// UI thread. Any other error just returns and leaves the header as it was.
					if (responseObject.containsKey("error_code")
							&& ((int) responseObject
									.getNum("error_code")) == 34002) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								publishButton.setEnabled(false);
							}
						});
					}
					return;
				} else {
					// Guards against topicInfo having been cleared so the fields below can be
					// written.
					if (topicInfo == null) {
						topicInfo = new TopicInfo();
					}

					// Defaults to 0 when "id" is absent; the share URL uses this value.
					topicInfo.mId = responseObject.containsKey("id") ? responseObject
							.getNum("id") : 0;

					// A name passed in through the arguments wins; the server title is used only
					// when none was given, and it is wrapped in '#', so "abc" becomes "#abc#". The
					// share button strips those two characters again.
					if (TextUtils.isEmpty(topicInfo.mName)
							&& responseObject.containsKey("title")) {
						topicInfo.mName = "#" + responseObject.getString("title") + "#";
					}

					String mainTitle = responseObject
							.containsKey("main_title") ? responseObject
							.getString("main_title") : "";
					String mDetailTime = responseObject.containsKey("summary") ? responseObject
							.getString("summary") : "";

					topicInfo.mHeadUrl = responseObject
							.containsKey("summary_thumb_url") ? responseObject
							.getString("summary_thumb_url") : "";

					topicInfo.mCoverUrl = responseObject
							.containsKey("cover_url") ? responseObject
							.getString("cover_url") : "";

					String description = responseObject
							.containsKey("share_description") ? responseObject
							.getString("share_description") : "";
					// Line breaks become spaces so the description renders on flowing lines, and
					// the result is trimmed; "a\r\nb " becomes "a  b". An empty description leaves
					// any earlier mDescription in place.
					if (!TextUtils.isEmpty(description)) {
						topicInfo.mDescription = description
								.replace('\r', ' ')
								.replace('\n', ' ').trim();
					}

					long mDetailtime = responseObject.containsKey("create_time") ? responseObject
							.getNum("create_time") : 0;
					// Once this is true, later refreshes in loadTopic skip the info request and
					// reload only the feeds.
					dataLoaded = true;
					// 话题详情加载完成
					TopicCollectionFragment.this.refreshHeader();
				}
			}
		}
	};

	/**
	 * 投稿话题Feed回调
	 */
	private INetResponse feedResponse = new INetResponse() {
		// Reads the requested page from the request's extra Bundle to decide between replacing and
		// appending. It parses feed_list into events, advances offset, and then updates the
		// adapter, footer, refresh state and empty view on the UI thread.
		@Override
		public void response(INetRequest request, JsonValue response,
				Throwable error) {
			dismissProgressBar();
			if (response instanceof JsonObject) {
				boolean isRefresh = true;
				boolean hasMore = false;
				// Reset before reading the extra, so a request without a Bundle counts as a
				// refresh of page 1.
				page = 1;
				if (request != null) {
					Bundle args = (Bundle) request.getExtraData();
					if (args != null) {
						// "requst_page" is the key read here; it must match the key the feed
						// request stores. Any page above 1 means append.
						page = args.getInt("requst_page");
						if (page > 1) {
							isRefresh = false;
						} else {
							isRefresh = true;
						}
					}
				}
				JsonObject root = (JsonObject) response;
				// Recreates the shared list if it was cleared; the receivers and the tag listener
				// work on this same list.
				if (events == null) {
					events = new ArrayList<NewsfeedEvent>();
				}
				ArrayList<NewsfeedEvent> newItems = new ArrayList<NewsfeedEvent>();
				// On success, each feed object goes through NewsfeedFactory.parseFeed and is
				// wrapped as a NewsfeedEvent bound to this fragment.
				if (Methods.noError(request, root)) {
					JsonArray array = root.getJsonArray("feed_list");
					if (array != null) {
						if (array.size() > 0) {
							JsonObject[] feeds = new JsonObject[array.size()];
							// Copies the JSON array into a plain array so the loop below can index
							// it.
							array.copyInto(feeds);
							NewsfeedItem item;
							for (int i = 0; i < feeds.length; i++) {
								item = NewsfeedFactory.parseFeed(feeds[i]);
								// Marks each item as coming from a topic before it is wrapped.
								item.setFromTopic(true);
								newItems.add(NewsfeedEventWrapper.getInstance().buildEvent(item, TopicCollectionFragment.this));
							}
							// 更新偏移量
							offset += feeds.length;
						}
					}
					// 统一添加到现有数据末尾
					if (isRefresh) {
						// A refresh replaces the list and a load-more appends to it; either way
						// the new items go at the end.
						events.clear();
					}
					events.addAll(newItems);

					if (root.containsKey("has_more")) {
						// Only the exact value 1 means more pages. A missing key counts as no more
						// pages, and the footer is hidden.
						hasMore = (root.getNum("has_more") == 1) ? true
								: false;
					}

					// Copied into finals so the UI runnable can capture them.
					final boolean hasMoreData = hasMore;
					final boolean isRefreshData = isRefresh;
					activity.runOnUiThread(new Runnable() {
						public void run() {

							adapter.setData(events);

							// The footer stays only while more pages exist. Clearing loadingMore
							// lets the next scroll to the end trigger another load.
							if (hasMoreData) {
								listView.setFooterViewBackground(0);
								listView.setShowFooter();
								listView.loadingMore = false;
							} else {
								listView.setHideFooter();
							}

							dismissProgressBar();
							// A refresh ends the pull-down state and a page load ends the
							// load-more state; the two resets belong to different gestures.
							if (isRefreshData) {
								listView.resetAfterDelay();
							} else {
								listView.onLoadMoreComplete();
							}

							// A successful load with no feeds shows the nothing-here message
							// rather than the network error.
							if (events != null && events.size() == 0) {
								showErrorView();
							} else {
								hideEmptyView();
							}
						}
					});

				} else {
					// On a server error the current events are kept and re-bound, and a failure
					// message is shown. With nothing loaded, the network-error view replaces the
					// list and the footer is hidden; otherwise the footer stays with loadingMore
					// cleared so scrolling can retry.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							dismissProgressBar();
							adapter.setData(events);
							listView.showMessage(getActivity().getResources().getString(R.string.refresh_failure_toast));
							listView.onLoadMoreComplete();

							if (events != null && events.size() == 0) {
								showEmptyView();
								listView.setHideFooter();
							} else {
								hideEmptyView();
								listView.setShowFooter();
								listView.loadingMore = false;
							}
						}
					});
				}
			}else{
				// A response that is not a JsonObject gets the same handling as a server error.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						dismissProgressBar();
						adapter.setData(events);
						listView.showMessage(getActivity().getResources().getString(R.string.refresh_failure_toast));
						listView.onLoadMoreComplete();
						if (events != null && events.size() == 0) {
							showEmptyView();
							listView.setHideFooter();
						} else {
							hideEmptyView();
							listView.setShowFooter();
							listView.loadingMore = false;
						}
					}
				});
			}
		}
	};

	/**
	 * 从上个界面传入参数
	 */
	private void loadArguments() {
		// Reads the keys open() stores plus the optional "source" and "stype" extras. Without
		// arguments the host activity is finished. onViewCreated does the same reads inline.
		if (null != args) {
			if (topicInfo == null) {
				topicInfo = new TopicInfo();
			}
			
			topicInfo.mName = args.getString("topic_name");
			topicInfo.topicTag = args.getString("topic_hash_tag");
			source = args.getString("source");
			mSourceType = args.getInt("stype");
		} else {
			activity.finish();
		}
	}

	/**
	 * 刷新User信息
	 */
	private void refreshHeader() {
		// All view work runs on the UI thread because the info callback may arrive on another
		// thread. It loads the avatar and cover, sets the name and the rich-text description, and,
		// once the cover arrives, builds the blurred strip used as the background behind the top
		// bar.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (topicInfo != null) {
					/**
					 * 加载图片
					 */
					if (!TextUtils.isEmpty(topicInfo.mHeadUrl)) {
						// The same resource serves as placeholder and failure image; the request
						// is sized to 160x160.
						LoadOptions options = new LoadOptions();
						options.imageOnFail = 2131231852;
						options.stubImage = 2131231852;
						options.setSize(160, 160);
						headImage.loadImage(topicInfo.mHeadUrl, options,
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String url,
											RecyclingImageView imageView,
											LoadOptions loadOptions) {
									}

									@Override
									public void onLoadingFailed(String imageUrl,
											RecyclingImageView aivAutoAttachRecyclingImageView,
											LoadOptions loadOptions,
											FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(
											String imageUrl,
											RecyclingImageView imageView,
											final LoadOptions loadOptions,
											final Drawable drawable,
											boolean loadSuccess) {
										// Image callbacks can come after the fragment is detached.
										// The null check skips the update then, and the drawable
										// is applied on the UI thread.
										BaseActivity parentActivity = getActivity();
										if (parentActivity != null) {
											parentActivity
													.runOnUiThread(new Runnable() {
														public void run() {
															headImage
																	.setImageDrawable(drawable);
															headImage
																	.invalidate();
														}
													});
										}
									}

									@Override
									public void onLoadingCancelled(
											String imageUrl,
											RecyclingImageView imageView,
											LoadOptions loadOptions) {
									}

									@Override
									public void onLoadingProgress(
											final int current, final int total) {
									}

									@Override
									public boolean onNeedProgress() {
										return false;
									}
								});
					} else {
						// With no avatar URL a fixed resource is shown and no load starts.
						headImage.setImageResource(2131231444);
					}

					/**
					 * 话题名称
					 */
					topicNameView.setText(topicInfo.mName);

					/**
					 * 给主持人的话
					 */
					if (!TextUtils.isEmpty(topicInfo.mDescription)) {
						// The description is parsed into spans by RichTextParser, and
						// CustomLinkMovementMethod makes any links in it respond to taps.
						SpannableStringBuilder builder = RichTextParser
								.getInstance().parse(getActivity(),
										topicInfo.mDescription);
						descriptionView.setText(builder,
								TextView.BufferType.SPANNABLE);
						descriptionView
								.setMovementMethod(CustomLinkMovementMethod
										.getInstance());
						descriptionView.setVisibility(View.VISIBLE);
						descriptionLayout.setVisibility(View.VISIBLE);
					} else {
						// The whole description block is hidden when there is no text, not just
						// the text view.
						descriptionLayout.setVisibility(View.GONE);
					}

					// The cover is requested at 400x400 with the same placeholder and failure
					// resource as the avatar.
					LoadOptions coverOptions = new LoadOptions();
					coverOptions.imageOnFail = 2131231852;
					coverOptions.stubImage = 2131231852;
					coverOptions.setSize(400, 400);
					coverView.loadImage(topicInfo.mCoverUrl, coverOptions,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String arg0,
										RecyclingImageView arg1,
										LoadOptions arg2) {
								}

								@Override
								public void onLoadingFailed(String arg0,
										RecyclingImageView arg1,
										LoadOptions arg2, FailReason arg3) {
								}

								@Override
								public void onLoadingComplete(String arg0,
										RecyclingImageView arg1,
										LoadOptions arg2, Drawable arg3,
										boolean arg4) {
									// 使用相应的模糊处理
									final BitmapDrawable foreDrawable = (BitmapDrawable) arg3;
									// The drawable is cast to BitmapDrawable. If it is null the
									// method returns and the background stays as it was.
									if (foreDrawable == null) {
										return;
									}
									try {
										activity.runOnUiThread(new Runnable(){
											@Override
											public void run() {
												coverView.setImageDrawable(foreDrawable);
											}
										});
										// 获得封面图片对应Bitmap
										Bitmap foreBitmap = foreDrawable
												.getBitmap();
										// The blurred strip is built only when no live one exists,
										// so later cover loads reuse the first strip until
										// onDestroy recycles it.
										if(foreBitmap != null &&( blurredBitmap == null ||blurredBitmap.isRecycled())){
											Bitmap bitmap = null;
											// 首选ARGB_8888模式的位图
											try {
												// The strip is screen-width wide and 44dp tall in
												// ARGB_8888. An IllegalArgumentException, such as a
												// zero screen width, abandons the blur and leaves
												// the background untouched.
												bitmap = Bitmap
														.createBitmap(
																Variables.screenWidthForPortrait,
																DisplayUtil.dipToPx(44),
																Bitmap.Config.ARGB_8888);
											} catch (IllegalArgumentException e) {
												e.printStackTrace();
												return;
											} catch (OutOfMemoryError e) {
												// When memory runs out the strip is retried in
												// RGB_565. If that also fails the method returns
												// without changing the background.
												e.printStackTrace();
												// 如果OOM了，那么使用RGB_565的位图
												try {
													bitmap = Bitmap
															.createBitmap(
																	Variables.screenWidthForPortrait,
																	DisplayUtil.dipToPx(110),
																	Bitmap.Config.RGB_565);
												} catch (OutOfMemoryError e1) {
													e1.printStackTrace();
													return;
												}
											}
											Canvas canvas = new Canvas(bitmap);
											Paint paint = new Paint();
											paint.setAntiAlias(true);
											paint.setDither(true);

											// 计算出原始图片和目标位图的缩放比例
											float ratio = (float) Variables.screenWidthForPortrait
													/ (float) foreBitmap.getWidth();
											int imageHeight = (int) ((float) foreBitmap
													.getHeight() / ratio);
											int bottomLine = foreBitmap.getHeight() <= imageHeight ? foreBitmap
													.getHeight() : imageHeight;
											canvas.drawBitmap(
													foreBitmap,
													new Rect(
															0,
															0,
															foreBitmap
																	.getWidth(),
															bottomLine),
													new RectF(
															0,
															0,
															Variables.screenWidthForPortrait,
															DisplayUtil.dipToPx(44)),
													paint);
											// 模糊处理
											blurredBitmap = AeroGlassUtils
													.blur(bitmap,
															10);
										}
									} catch (OutOfMemoryError e1) {
										e1.printStackTrace();
										System.gc();
									} catch (Exception e) {
										e.printStackTrace();
									}
									// With a live blurred bitmap, the background shows it and the
									// body takes the feed colour. Otherwise both fall back to the
									// same grey, so no seam shows.
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
									if (blurredBitmap != null
											&& !blurredBitmap
													.isRecycled()) {
										backgroundDrawable = new BitmapDrawable(
												blurredBitmap);
										backgroundView
												.setBackgroundDrawable(backgroundDrawable);
										bodyView.setBackgroundColor(getResources().getColor(
												R.color.feed_content_bg));
									} else {
										backgroundView.setBackgroundColor(getResources().getColor(
												R.color.profile_color_cfcfcf));
										bodyView.setBackgroundColor(getResources().getColor(
												R.color.profile_color_cfcfcf));
									}
										}
									});
								}

								@Override
								public void onLoadingCancelled(String imageUrl,
										RecyclingImageView arg1,
										LoadOptions arg2) {

								}

								@Override
								public void onLoadingProgress(
										final int current, final int total) {
								}

								@Override
								public boolean onNeedProgress() {
									return false;
								}
							});
				}
			}
		});
	}

	/**
	 * The extras are copied first, so topic_name and topic_hash_tag override any same keys in
	 * extras. Optional keys such as "source" and "stype" reach the fragment through extras.
	 */
	public static void open(Context context, String topicName,
			String topicHashTag, Bundle extras) {
		Bundle args = new Bundle();
		if (extras != null) {
			args.putAll(extras);
		}
		args.putString("topic_name", topicName);
		args.putString("topic_hash_tag", topicHashTag);
		TerminalIAcitvity.startFragment(context, TopicCollectionFragment.class, args);
	}

	/**
	 * 隐藏空界面
	 */
	private void hideEmptyView() {
		// Goes through the fragment's own runOnUiThread because the receivers and network
		// callbacks that call it may not be on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				emptyErrorView.hide();
			}
		});
	}

	/**
	 * 显示空界面
	 */
	private void showEmptyView() {
		// The network-error variant. Failed loads with no events to show use it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				emptyErrorView.showNetError();
			}
		});
	}

	/**
	 * 显示错误界面
	 */
	private void showErrorView() {
		// The nothing-here variant with a fixed icon and text. It is used when a good load returns
		// no feeds or when deletions empty the list; failures in drawing the icon are only logged.
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					emptyErrorView.show(
							R.drawable.common_icon_nothing,
							"\u73a9ExampleApp\u6613 \u770b\u65b0\u9c9c\u4e8b\u4e0d\u6613 \u4e14\u884c\u4e14\u73cd\u60dc");
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 更新有满背景
	 */
	private void updateBackground() {
		// Shows the blurred strip once the header has scrolled up under the top bar. Until the
		// cover has produced a strip it falls back to the grey body.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (backgroundDrawable != null) {
					backgroundView.setBackgroundDrawable(backgroundDrawable);
					bodyView.setBackgroundColor(getResources().getColor(
							R.color.feed_content_bg));
				} else {
					backgroundView.setBackgroundDrawable(null);
					bodyView.setBackgroundColor(getResources().getColor(
							R.color.profile_color_cfcfcf));
				}
			}
		});

	}

	/**
	 * 重置背景色
	 */
	private void resetBackground() {
		// Returns both views to the grey look while the cover itself is still in view.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				backgroundView.setBackgroundDrawable(null);
				bodyView.setBackgroundColor(getResources().getColor(
						R.color.profile_color_cfcfcf));
			}
		});
	}

	/**
	 * 初始化各输入输出
	 */
	private void initListeners() {
		// Wires the same click handlers that onViewCreated sets up inline.
		hotListButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HotListFragment.start(activity);
			}
		});

		publishButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * 投稿参与话题
				 */
				InputPublisherActivity.showTopicPublisher(activity, topicInfo.mName);
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When sharing is forbidden, a toast appears and no bundle is built.
				if (SettingManager.getInstance().isShareForbidden()) {
					Methods.showToast(R.string.cant_share_when_underage, false);
					return;
				}
				/**
				 * 构造分享参数
				 */
				Bundle bundle = new Bundle();
				// Strips the '#' wrappers the name gets, so "#abc#" becomes "abc". Names shorter
				// than 2 characters are passed as they are.
				bundle.putString("title", (topicInfo.mName.length() >= 2 ? topicInfo.mName
						.substring(1, topicInfo.mName.length() - 1)
						: topicInfo.mName));
				bundle.putString("description", topicInfo.mDescription);
				bundle.putString("img_url", topicInfo.mHeadUrl);
				// The link is built from the numeric mId and the hash tag, so it carries id 0
				// until the topic info has loaded.
				bundle.putString(
						"share_url",
						"http://activity.example/outshare/topic/"
								+ topicInfo.mId
								+ "?suffix=" + topicInfo.topicTag);
				bundle.putString("type", "chart");
				// The share screen opens on whatever activity VarComponent reports as current, not
				// necessarily this fragment's host.
				WXEntryActivity.show(VarComponent.getCurrentActivity(), bundle);
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.popFragment();
			}
		});

	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// Binds the list, header and bottom bar. onViewCreated runs these same steps inline.
		showTitleBar(false);
		
		listView = (ProfileListView) containerView
				.findViewById(R.id.listview_theme_detail);
		listView.setOnPullDownListener(this);
		listView.setItemsCanFocus(true);
		listView.setFadingEdgeLength(0);
		listView.setVerticalFadingEdgeEnabled(false);
		// 设置列表点击背景色
		listView.setSelector(2131100304);
		listView.setDivider(null);
		listView.setRefreshable(true);
		listView.setFooterDividersEnabled(false);
		// Views moved to the scrap heap are handed to NewsfeedUtils.recycleView so their images
		// can be released.
		listView.setRecyclerListener(new RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				NewsfeedUtils.recycleView(view);
			}
		});

		// 头部
		refreshProgressView = (ImageView) headerView
				.findViewById(R.id.profile_pulldown_refresh_progress);
		// Pull-down feedback uses the header's own progress image instead of the list's animation.
		listView.setProgress(refreshProgressView);
		listView.setShowPullRefreshAnimation(false);
		coverView = (CoverViewV2) headerView
				.findViewById(R.id.fragment_theme_cover);
		coverView.setScaleType(ImageView.ScaleType.FIT_XY);
		headImage = (AutoAttachRecyclingImageView) headerView
				.findViewById(R.id.fragment_theme_left_imageview);
		topicNameView = (TextView) headerView.findViewById(R.id.textview_theme);
		descriptionView = (TextView) headerView
				.findViewById(R.id.textview_content);
		descriptionLayout = (LinearLayout) headerView
				.findViewById(R.id.fragment_theme_description_layout);
		publishButton = (ViewGroup) headerView
				.findViewById(R.id.fragment_theme_right_layout);
		shareButton = (ViewGroup) headerView.findViewById(R.id.share_button);
		summaryView = (TextView) headerView.findViewById(R.id.introduce_view);
		// The header is added before setAdapter, an order that older ListView versions require for
		// header views to appear.
		listView.addHeaderView(headerView);
		listView.setProfileHeader(headerView);
		adapter = new NewsfeedAdapter(activity, listView, this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		// 底部
		hotListButton = (TextView) containerView
				.findViewById(R.id.rank_list);
		// The empty/error overlay is tied to the container and to the list it replaces.
		emptyErrorView = new EmptyErrorView(activity, containerView,
				listView);
		backButton = (ImageView) containerView.findViewById(R.id.left_btn);
		backgroundView = containerView
				.findViewById(R.id.background_view);
		bodyView = (ViewGroup) containerView
				.findViewById(R.id.content_view);
		stateTextView = (TextView) containerView
				.findViewById(R.id.state_view);
		stateTextView.setVisibility(View.VISIBLE);
		// Consuming every touch keeps taps on the state text from reaching the views beneath it.
		stateTextView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		progressBar = (ProgressBar) containerView
				.findViewById(R.id.profile_progressbar);
		// The spinner starts hidden; showProgressBar reveals it when a refresh starts.
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 加载话题基本信息
	 */
	private void loadTopic(boolean isRefresh) {
		// A refresh resets offset and shows the spinner. While dataLoaded is false, the info
		// request and page 1 of the feeds go out together through batchRun; after that only the
		// feeds are reloaded. A non-refresh call always loads the next page.
		if (isRefresh) {
			offset = 0;
			showProgressBar();
			if (!dataLoaded) {
				INetRequest[] requests = new INetRequest[2];
				requests[0] = ServiceProvider.getTopicBySuffix(topicInfo.topicTag, source, mSourceType, true,
						this.topicInfoResponse);
				page = 1;
				// Pages hold 20 items and are keyed by page, offset and the current user id;
				// feedResponse handles the result.
				requests[1] = ServiceProvider.getTopicFeeds(topicInfo.topicTag,
						20, page, offset, Variables.user_id,
						true, feedResponse);
				ServiceProvider.batchRun(requests);
			} else {
				loadFeeds(true);
			}
		} else {
			loadFeeds(false);
		}
	}

	/**
	 * 加载话题Feeds
	 */
	private void loadFeeds(boolean isRefresh) {
		// page itself changes only in feedResponse, from the request's extra, so a load-more asks
		// for the page after the last one received. With page 2, requestPage is 3, sent along with
		// the running offset.
		int requestPage;
		if (isRefresh) {
			page = 1;
			requestPage = 1;
		} else {
			requestPage = page + 1;
		}
		ServiceProvider.getTopicFeeds(topicInfo.topicTag, 20,
				requestPage, offset, Variables.user_id, false, feedResponse);
	}

	/**
	 * Handles in-app broadcasts that hand a feed to the chat share dialog.
	 */
	private BroadcastReceiver topicFeedReceiver;
	/**
	 * Read from the "stype" argument and passed with source to the topic-info request.
	 */
	private int mSourceType;
	private String source;
	 /** 
	 * 注册广播
	 */
	private void registerReceiver() {
		// Reacts only while this fragment is the host's top fragment. It then aborts the ordered
		// broadcast so lower-priority receivers never see it, and it opens FeedShareDialog for the
		// contacts, room or session target named in target_type.
		topicFeedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				MessageHistory messageHistory = (MessageHistory) intent
						.getSerializableExtra("feed_message");
				FeedShareDialogDataModel feedDataModel = new FeedShareDialogDataModel(
						messageHistory);
				if (activity.getTopFragment() == TopicCollectionFragment.this) {
					abortBroadcast();
					new StringBuilder("feedDataModel.getContent()")
							.append(feedDataModel.getContent())
							.append("-mTopicInfo.mName").append(topicInfo.mName);
					FeedShareDialog dialog = new FeedShareDialog(activity);
					String targetType = intent.getStringExtra("target_type");
					// For an unrecognised target_type no dialog is shown, but the broadcast has
					// still been aborted.
					if ("contacts".equals(targetType)) {
						ArrayList friendList = (ArrayList) intent
								.getSerializableExtra("contact");
						dialog.setContactsData(messageHistory, friendList);
						dialog.show();
					} else if ("room".equals(targetType)) {
						Room messageHistClass = (Room) intent
								.getSerializableExtra("room");
						dialog.setRoomData(messageHistory, messageHistClass);
						dialog.show();
					} else if ("session".equals(targetType)) {
						Session session = (Session) intent
								.getSerializableExtra("session");
						dialog.setSessionData(messageHistory, session);
						dialog.show();
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter(
				"com.meltavex.mobile.android.TALK_TOPIC_FEED_ACTION");
		// Priority 1000 puts this receiver ahead of the app's other receivers for this action, so
		// its abort takes effect.
		filter.setPriority(1000);
		// RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from this app.
		ContextCompat.registerReceiver(activity, topicFeedReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		
		
		// Registers for photo tag changes; onTagAdded and onTagRemoved update events in response.
		PhotoTagUpdater.getInstance().addListener(this);

		/**
		 * Feed刷新广播
		 */
		this.refreshFeedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// 刷新
				adapter.notifyDataSetChanged();
			}
		};
		/**
		 * Feed更新广播
		 */
		this.updateFeedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Long feedId = intent.getLongExtra("PID", -1);
				if (activity == null) {
					return;
				}
				String commentContent = intent
						.getStringExtra("UPDATE_FEED_COMMENT_CONTENT");
				Long commentTime = intent.getLongExtra("UPDATE_FEED_TIME",
						-1);
				feedId = intent.getLongExtra("UPDATE_FEED_ID", -1);
				Long commentCount = (long) intent.getIntExtra(
						"UPDATE_FEED_COMMENT_COUNT", -1);
				Long shareCount = (long) intent.getIntExtra(
						"UPDATE_FEED_SHARE_COUNT", -1);
				// Only the first matching event is updated; the loop breaks after it.
				if (events != null && events.size() > 0) {
					Iterator<NewsfeedEvent> iter = events.iterator();
					while (iter.hasNext()) {
						NewsfeedEvent item = iter.next();
						if (item.getId() == feedId) {
							// Appends the new comment to the preview arrays, which hold at most 10
							// entries. The id array is indexed by the names' length, so it must be
							// at least that long.
							if (commentContent != null) {
								String[] oldCommentNames = item.getItem().getCommentNames();
								long[] oldCommentIds = item.getItem().getCommentUids();
								String[] oldCommentContents = item
										.getItem().getCommentContents();
								long[] oldCommentTimes = item.getItem().getCommentTimes();
								if (oldCommentNames != null
										&& oldCommentNames.length > 0
										&& oldCommentContents != null
										&& oldCommentContents.length > 0
										&& oldCommentTimes != null
										&& oldCommentTimes.length > 0) {
									String[] newCommentNames;
									long[] newCommentUids;
									String[] newCommentContent;
									long[] newCommentTime;
									String[] commentNamesTemp = new String[oldCommentNames.length];
									long[] commentUidsTemp = new long[oldCommentNames.length];
									String[] commentContentsTemp = new String[oldCommentNames.length];
									long[] commentTimesTemp = new long[oldCommentNames.length];
									for (int i = 0; i < oldCommentNames.length; i++) {
										commentNamesTemp[i] = oldCommentNames[i];
										commentUidsTemp[i] = oldCommentIds[i];
										commentContentsTemp[i] = oldCommentContents[i];
										commentTimesTemp[i] = oldCommentTimes[i];
									}
									// Below 10 entries the arrays grow by one: c0,c1,c2 becomes
									// c0,c1,c2,new. At 10 the oldest entry is dropped and the rest
									// shift left: c0..c9 becomes c1..c9,new.
									if (oldCommentNames.length < 10) {
										newCommentNames = new String[oldCommentNames.length + 1];
										newCommentUids = new long[oldCommentNames.length + 1];
										newCommentContent = new String[oldCommentNames.length + 1];
										newCommentTime = new long[oldCommentNames.length + 1];
										for (int i = newCommentNames.length - 2; i >= 0; i--) {
											newCommentNames[i] = commentNamesTemp[i];
											newCommentUids[i] = commentUidsTemp[i];
											newCommentContent[i] = commentContentsTemp[i];
											newCommentTime[i] = commentTimesTemp[i];
										}
									} else {
										newCommentNames = new String[commentNamesTemp.length];
										newCommentUids = new long[commentNamesTemp.length];
										newCommentContent = new String[commentNamesTemp.length];
										newCommentTime = new long[commentNamesTemp.length];
										for (int i = newCommentNames.length - 1; i > 0; i--) {
											newCommentNames[i - 1] = commentNamesTemp[i];
											newCommentUids[i - 1] = commentUidsTemp[i];
											newCommentContent[i - 1] = commentContentsTemp[i];
											newCommentTime[i - 1] = commentTimesTemp[i];
										}
									}
									// The newest entry is always attributed to the signed-in user
									// from Variables.
									newCommentNames[newCommentNames.length - 1] = Variables.user_name;
									newCommentUids[newCommentNames.length - 1] = Variables.user_id;
									newCommentContent[newCommentNames.length - 1] = commentContent;
									newCommentTime[newCommentNames.length - 1] = commentTime;
									item.getItem().setCommentNames(
											newCommentNames);
									item.getItem().setCommentUids(newCommentUids);
									item.getItem()
											.setCommentContents(newCommentContent);
									item.getItem().setCommentTimes(newCommentTime);
								} else {
									// With no earlier preview, single-entry arrays holding just
									// the new comment are used.
									String[] newCommentNames = new String[1];
									long[] newCommentUids = new long[1];
									String[] newCommentContent = new String[1];
									long[] newCommentTime = new long[1];
									newCommentNames[0] = Variables.user_name;
									newCommentUids[0] = Variables.user_id;
									newCommentContent[0] = commentContent;
									newCommentTime[0] = commentTime;
									item.getItem().setCommentNames(
											newCommentNames);
									item.getItem().setCommentUids(newCommentUids);
									item.getItem()
											.setCommentContents(newCommentContent);
									item.getItem().setCommentTimes(newCommentTime);
								}
							}
							if (shareCount != -1) {
								item.getItem().setShareCount(
										shareCount.intValue());
							}
							if (commentCount != -1) {
								item.getItem().setCommentCount(
										commentCount.intValue());
							}
							// Re-initialises the event so it picks up the changed item data before
							// re-binding.
							item.init();
							break;
						}
					}
				}
				if (adapter != null) {
					adapter.setData(events);
				}
			}
		};
		/**
		 * Feed删除广播
		 */
		this.deleteFeedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Long feedId = intent.getLongExtra("DELETE_FEED_ID", -1);
				if (activity == null) {
					return;
				}
				if (events != null && events.size() > 0) {
					Iterator<NewsfeedEvent> iter = events.iterator();
					while (iter.hasNext()) {
						NewsfeedEvent item = iter.next();
						if (item.getId() == feedId) {
							// Removing through the list rather than the iterator is safe here only
							// because the loop breaks right away, so next() is never called again
							// on the changed list.
							events.remove(item);
							feedId = item.getId();
							break;
						}
					}
				}
				if (adapter != null) {
					adapter.setData(events);
				}
				if (events.size() == 0) {
					showErrorView();
				}
			}
		};

		/**
		 * 分享动态删除广播
		 */
		this.deleteShareReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Long shareId = intent.getLongExtra(
						"DELETE_PROFILE_SHARE_ID", -1);
				Long feedId = intent.getLongExtra("PID", -1);
				if (activity == null) {
					return;
				}
				if (events != null && events.size() != 0) {
					Iterator<NewsfeedEvent> iter = events.iterator();
					while (iter.hasNext()) {
						NewsfeedEvent item = iter.next();
						if (item.getId() == shareId) {
							events.remove(item);
							feedId = item.getId();
							break;
						}
					}
				}
				if (adapter != null) {
					adapter.setData(events);
				}
				if (events.size() == 0) {
					showErrorView();
				}
			}
		};

		/**
		 * 状态删除广播
		 */
		this.deleteStatusReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Long statusId = intent.getLongExtra(
						"DELETE_PROFILE_STATUS_ID", -1);
				Long feedId = intent.getLongExtra("PID", -1);
				if (activity == null) {
					return;
				}
				if (events != null && events.size() != 0) {
					Iterator<NewsfeedEvent> iter = events.iterator();
					while (iter.hasNext()) {
						NewsfeedEvent item = iter.next();
						if (item.getId() == statusId) {
							events.remove(item);
							feedId = item.getId();
							break;
						}
					}
				}
				if (adapter != null) {
					adapter.setData(events);
				}
				if (events.size() == 0) {
					showErrorView();
				}
			}
		};

		// The five feed receivers, like topicFeedReceiver, accept only this app's broadcasts.
		ContextCompat.registerReceiver(activity, this.refreshFeedReceiver, new IntentFilter(
				"com.meltavex.mobile.android.REFRESH_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(activity, this.updateFeedReceiver, new IntentFilter(
				"com.meltavex.mobile.android.UPDATE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(activity, this.deleteFeedReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(activity, this.deleteShareReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_SHARE"), ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(activity, this.deleteStatusReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_PROFILE_STATUS"), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * 解注册广播
	 */
	private void unregisterReceiver() {
		// Unregisters the same six receivers that registerReceiver adds, the same set onDestroy
		// removes.
		activity.unregisterReceiver(this.topicFeedReceiver);
		activity.unregisterReceiver(this.deleteFeedReceiver);
		activity.unregisterReceiver(this.deleteShareReceiver);
		activity.unregisterReceiver(this.deleteStatusReceiver);
		activity.unregisterReceiver(this.refreshFeedReceiver);
		activity.unregisterReceiver(this.updateFeedReceiver);
	}

	@Override
	protected final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Only inflates here, with no parent. The views are looked up and wired later in
		// onViewCreated, once activity has been captured.
		this.mLayoutInflater = inflater;
		activity = getActivity();

		containerView = (FrameLayout) this.mLayoutInflater.inflate(
				R.layout.mini_topic_collections, null);

		// 列表头
		headerView = (ViewGroup) this.mLayoutInflater.inflate(
				R.layout.theme_detail_header, null);
		return containerView;
	}

	/**
	 * Updates the tags on the matching event in events, then redraws on the UI thread if the
	 * adapter exists.
	 */
	@Override
	public final void onTagAdded(long feedId, CommentTag... commentTags) {
		PhotoTagUpdater.addTags(events, feedId, commentTags);
		runOnUiThread(new Runnable() {
			public void run() {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});

	}

	/**
	 * Removes the tags from the matching event and redraws the same way.
	 */
	@Override
	public final void onTagRemoved(long feedId) {
		PhotoTagUpdater.removeTags(events, feedId);
		runOnUiThread(new Runnable() {
			public void run() {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	// =============ProgressBar控制======================
	@Override
	public void dismissProgressBar() {
		// Both network callbacks call this, sometimes twice for one response; it only hides a
		// visible spinner and shows the state text again.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (progressBar != null && progressBar.getVisibility() != View.GONE) {
					progressBar.setVisibility(View.GONE);
				}
				stateTextView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * The background drawable is detached before the blurred bitmap is recycled, so no view is
	 * left drawing a recycled bitmap. All six receivers are then unregistered, which relies on
	 * registerReceiver having run in onViewCreated.
	 */
	@Override
	public void onDestroy() {
		/**
		 * 调尔原颜色
		 */
		backgroundView.setBackgroundDrawable(null);
		bodyView.setBackgroundColor(getResources().getColor(
				R.color.profile_color_cfcfcf));
		if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
			blurredBitmap.recycle();
			blurredBitmap = null;
		}
		backgroundDrawable = null;
		/**
		 * 解注册停止广播
		 */
		activity.unregisterReceiver(this.topicFeedReceiver);
		activity.unregisterReceiver(this.deleteFeedReceiver);
		activity.unregisterReceiver(this.deleteShareReceiver);
		activity.unregisterReceiver(this.deleteStatusReceiver);
		activity.unregisterReceiver(this.refreshFeedReceiver);
		activity.unregisterReceiver(this.updateFeedReceiver);
		super.onDestroy();
	}

	/**
	 * 进场动画结束后刷新
	 */
	@Override
	public void onEnterAnimationEnd(Animation animation) {
		// The first load waits until the enter animation ends.
		loadTopic(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Releasing BACK while the spinner shows only hides the spinner and consumes the key; the
		// fragment stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP
				&& progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMore() {
		// Load-more from ProfileListView asks for the next page.
		loadTopic(false);
	}

	@Override
	public void onRefresh() {
		// Pull-down reloads page 1, and also the topic info while it has not loaded yet.
		loadTopic(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the soft keyboard 50ms after resuming. Any exception, for example when no child
		// has focus, is only logged.
		containerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					Methods.hideSoftInput(containerView.getFocusedChild());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 50);
	}

	/**
	 * Drives load-more and the background switch. For example, with first 15, visible 5 and total
	 * 20, lastItemIndex is 20, so the first callback at the end triggers. A repeat callback with
	 * the same values fails both clauses, because lastVisibleItem is then 20 and no longer below
	 * totalItems.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
				if (view instanceof ProfileListView) {
					ProfileListView profileListView = (ProfileListView) view;
					profileListView.setFirstItemIndex(firstVisibleItem);
					
					
					int lastItemIndex = firstVisibleItem + visibleItemCount;

					if (lastItemIndex == totalItemCount && lastItemIndex != lastVisibleItem
							|| lastItemIndex >= totalItemCount && lastVisibleItem < totalItems) {
						profileListView.triggerLoadMore();
					}
					
					lastVisibleItem = lastItemIndex;
					totalItems = totalItemCount;

					// 没有封面时不处理
					int headerCount = profileListView.getHeaderViewsCount();
					if (headerCount > 0
							&& firstVisibleItem == headerCount - 1) {
						if (coverView == null) {
							resetBackground();
							return;
						}
						// Sums the text heights plus 10dp, 4px and 50dp. At density 3, a 60px
						// summary and a 90px description give 60+30+90+4+150 = 334. A header
						// bottom of 500 leaves 166 > 132 (44dp) and the plain colour stays; a
						// bottom of 400 leaves 66 and the blur shows.
						int summaryHeight = summaryView.getMeasuredHeight()
								+ DisplayUtil.dipToPx(10)
								+ descriptionView.getMeasuredHeight()
								+ 4
								+ DisplayUtil
										.dipToPx(50);

						if (headerView.getBottom() - summaryHeight > DisplayUtil
								.dipToPx(44)) {
							resetBackground();
							return;
						}
						updateBackground();
					} else if (headerCount > 1 && firstVisibleItem == 0) {
						resetBackground();
					} else {
						updateBackground();
					}
				}
		
	}

	/**
	 * ImageLoader.allowLoad pauses image loading during touch scrolls and flings. When scrolling
	 * stops, loading resumes and a posted notifyDataSetChanged re-binds rows so skipped images
	 * load.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			ImageLoader.allowLoad = true;
			handler.post(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
			break;
		// 滑动状态
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ImageLoader.allowLoad = false;
			break;
		// 滚 飞滑状态
		case OnScrollListener.SCROLL_STATE_FLING:
			ImageLoader.allowLoad = false;
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Reads the arguments, binds all views, wires the buttons, then registers the receivers.
	 * Without arguments the activity is asked to finish, but binding still continues.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (null != args) {
			if (topicInfo == null) {
				topicInfo = new TopicInfo();
			}
			
			topicInfo.mName = args.getString("topic_name");
			topicInfo.topicTag = args.getString("topic_hash_tag");
			source = args.getString("source");
			mSourceType = args.getInt("stype");
		} else {
			activity.finish();
		}

		showTitleBar(false);
		
		listView = (ProfileListView) containerView
				.findViewById(R.id.listview_theme_detail);
		listView.setOnPullDownListener(this);
		listView.setItemsCanFocus(true);
		listView.setFadingEdgeLength(0);
		listView.setVerticalFadingEdgeEnabled(false);
		// 设置列表点击背景色
		listView.setSelector(2131100304);
		listView.setDivider(null);
		listView.setRefreshable(true);
		listView.setFooterDividersEnabled(false);
		listView.setRecyclerListener(new RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				NewsfeedUtils.recycleView(view);
			}
		});

		// 头部
		refreshProgressView = (ImageView) headerView
				.findViewById(R.id.profile_pulldown_refresh_progress);
		listView.setProgress(refreshProgressView);
		listView.setShowPullRefreshAnimation(false);
		coverView = (CoverViewV2) headerView
				.findViewById(R.id.fragment_theme_cover);
		coverView.setScaleType(ImageView.ScaleType.FIT_XY);
		headImage = (AutoAttachRecyclingImageView) headerView
				.findViewById(R.id.fragment_theme_left_imageview);
		topicNameView = (TextView) headerView.findViewById(R.id.textview_theme);
		descriptionView = (TextView) headerView
				.findViewById(R.id.textview_content);
		descriptionLayout = (LinearLayout) headerView
				.findViewById(R.id.fragment_theme_description_layout);
		publishButton = (ViewGroup) headerView
				.findViewById(R.id.fragment_theme_right_layout);
		shareButton = (ViewGroup) headerView.findViewById(R.id.share_button);
		summaryView = (TextView) headerView.findViewById(R.id.introduce_view);
		listView.addHeaderView(headerView);
		listView.setProfileHeader(headerView);
		adapter = new NewsfeedAdapter(activity, listView, this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		// 底部
		hotListButton = (TextView) containerView
				.findViewById(R.id.rank_list);
		emptyErrorView = new EmptyErrorView(activity, containerView,
				listView);
		backButton = (ImageView) containerView.findViewById(R.id.left_btn);
		backgroundView = containerView
				.findViewById(R.id.background_view);
		bodyView = (ViewGroup) containerView
				.findViewById(R.id.content_view);
		stateTextView = (TextView) containerView
				.findViewById(R.id.state_view);
		stateTextView.setVisibility(View.VISIBLE);
		stateTextView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		progressBar = (ProgressBar) containerView
				.findViewById(R.id.profile_progressbar);
		progressBar.setVisibility(View.GONE);

		hotListButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HotListFragment.start(activity);
			}
		});

		publishButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * 投稿参与话题
				 */
				InputPublisherActivity.showTopicPublisher(activity, topicInfo.mName);
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SettingManager.getInstance().isShareForbidden()) {
					Methods.showToast(R.string.cant_share_when_underage, false);
					return;
				}
				/**
				 * 构造分享参数
				 */
				Bundle bundle = new Bundle();
				bundle.putString("title", (topicInfo.mName.length() >= 2 ? topicInfo.mName
						.substring(1, topicInfo.mName.length() - 1)
						: topicInfo.mName));
				bundle.putString("description", topicInfo.mDescription);
				bundle.putString("img_url", topicInfo.mHeadUrl);
				bundle.putString(
						"share_url",
						"http://activity.example/outshare/topic/"
								+ topicInfo.mId
								+ "?suffix=" + topicInfo.topicTag);
				bundle.putString("type", "chart");
				WXEntryActivity.show(VarComponent.getCurrentActivity(), bundle);
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.popFragment();
			}
		});

		// Registered last, because the receivers touch events, the adapter and the empty view,
		// which must exist first.
		registerReceiver();
	}

	/**
	 * Shows the spinner and hides the state text in its place; dismissProgressBar reverses both.
	 */
	@Override
	public void showProgressBar() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				stateTextView.setVisibility(View.INVISIBLE);
			}
		});
	}
}
