/*
 * Shows a paged list of hot shares in one of three types, photo, blog or video, picked from a
 * popup that opens when the title is tapped. Each type keeps its own item list, set of seen create
 * times, next page number and page count. The fields items and seenIds point at the current type's
 * collections, and switching type rebinds them through runPendingTasks before calling loadData.
 * loadData either replays a non-empty cached list or requests the current page from
 * ServiceProvider; the response callback parses the page and posts results, errors and list-state
 * updates as messages to handler, which touches the views. Pull-down refresh restarts at page 1
 * and replaces the list, load-more appends the next page, and first loads and refreshes that
 * return items store a per-type timestamp in shared preferences.
 */
package com.meltavex.mobile.android.hotshare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenListView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements OnPullDownListener so the list view can call onPullDownToRefresh and onLoadMore;
 * onCreateView registers this fragment as that listener.
 */
@BackTop(method = "returnTopScroll")
@SuppressLint(value = { "HandlerLeak" })
public class HotShareFragment extends BaseFragment implements
		ScrollOverListView.OnPullDownListener {
	private static String TAG = "com.meltavex.mobile.android.hotshare.HotShareFragment";
	private Activity activity;
	private FrameLayout rootLayout;
	private LayoutInflater layoutInflater;
	// Create times of items already appended, one set per type; appendItems uses them to skip
	// duplicates, so of two items with the same create time only the first is kept.
	private Set photoIds = new HashSet();
	private Set videoIds = new HashSet();
	private Set blogIds = new HashSet();
	RenrenListView listView;
	// Per-type lists of HotShareEvent. They survive type switches, so switching back to a type
	// that already has items shows them without a new request.
	private List photoItems = new ArrayList();
	private List videoItems = new ArrayList();
	private List blogItems = new ArrayList();
	HotShareAdapter adapter = null;
	PopupWindow popupWindow;
	private View popupView;
	private static final int MSG_HIDE_ERROR = 0;
	private static final int MSG_SHOW_LOADING = 1;
	private static final int MSG_HIDE_LOADING = 2;
	private static final int MSG_UPDATE_FOOTER = 3;
	private static final int MSG_PAGE_RESULT = 4;
	private static final int MSG_PAGE_ERROR = 5;
	private static final int MSG_REFRESH_LIST = 6;
	// Type codes sent as the request type and compared with each parsed item's type;
	// updateTypeViews switches on the same values written as the literals 8, 1 and 10.
	private static int PHOTO_TYPE = 8;
	private static int BLOG_TYPE = 1;
	private static int VIDEO_TYPE = 10;
	// Holds one of the three type codes. Every per-type getter and setter below branches on it, so
	// it must be set before items and seenIds are rebound.
	int currentType;
	String photoTitle;
	String videoTitle;
	String blogTitle;
	private TextView photoTypeText;
	private ImageView photoTypeIcon;
	private ImageView photoTypeCheck;
	private TextView blogTypeText;
	private ImageView blogTypeIcon;
	private ImageView blogTypeCheck;
	private TextView videoTypeText;
	private ImageView videoTypeIcon;
	private ImageView videoTypeCheck;
	// Scratch result of the latest page-count calculation; the per-type counts below hold the
	// values that are actually read.
	int pageCount;
	private static final int PAGE_SIZE = 20;
	// Aliases of the current type's list and id set, rebound by onCreateView and runPendingTasks;
	// changes made through them land in the per-type collections.
	List items;
	Set seenIds;
	private long photoLoadTime;
	private long videoLoadTime;
	private long blogLoadTime;
	// Shared preferences file name. The per-type keys below must stay exactly as written, or times
	// saved earlier will not be found.
	private static final String PREF_REFRESH_TIME = "RefreshTime";
	private static final String PREF_PHOTO_REFRESH_TIME = "PhotoRefreshTime";
	private static final String PREF_VIDEO_REFRESH_TIME = "VedioRefreshTime";
	private static final String PREF_BLOG_REFRESH_TIME = "BlogRefreshTime";
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	// These flags pick the path through loadData. With both false it is a first load that may
	// reuse cached items; isRefreshing requests page 1 and replaces the list; isLoadingMore
	// appends the next page without the loading overlay.
	boolean isRefreshing = false;
	boolean isLoadingMore = false;
	String loadErrorText;
	// Next page to request for each type, starting at 1 and incremented after each successful
	// page. Page counts start at 1 and are replaced from each response's count.
	private int photoPage = 1;
	private int videoPage = 1;
	private int blogPage = 1;
	int photoPageCount = 1;
	int videoPageCount = 1;
	int blogPageCount = 1;
	// Built with the no-argument constructor, so messages run on the looper of the thread that
	// created the fragment; network callbacks post here instead of touching views.
	// MSG_SHOW_LOADING calls showContentView, MSG_HIDE_LOADING pushes items into the adapter and
	// MSG_UPDATE_FOOTER calls hideContentView.
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_LIST:
				refreshList();
				break;
			case MSG_PAGE_ERROR:
				showLoadError((JsonObject) msg.obj);
				break;
			case MSG_PAGE_RESULT:
				handleListResult((List) msg.obj);
				break;
			case MSG_UPDATE_FOOTER:
				hideContentView();
				break;
			case MSG_HIDE_LOADING:
				adapter.refreshItems(items);
				break;
			case MSG_SHOW_LOADING:
				showContentView();
				break;
			case MSG_HIDE_ERROR:
				ErrorMessageUtils.showErrorView(false);
				break;
			}
		}
	};

	// Reads titleBarHeight and statusBarHeight at click time, so it relies on initPopupWindow
	// having filled them; the popup is centred with that vertical offset.
	private View.OnClickListener titleClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			popupWindow.showAtLocation(listView, Gravity.CENTER, 0,
					titleBarHeight + statusBarHeight);
		}
	};
	int titleBarHeight;

	// Tapping the type already selected only logs the click and closes the popup. Otherwise the
	// order matters: the footer is hidden and the adapter gets an empty list so the old type's
	// rows go away, the popup indicators move from the old type to the new one, and currentType
	// changes before runPendingTasks so that it binds the new type's collections. The flipper
	// title is also updated and reapplied. The blog and video listeners below follow the same
	// steps.
	private View.OnClickListener photoOptionListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (PHOTO_TYPE == currentType) {
				Methods.logClick("10651");
				popupWindow.dismiss();
			} else {
				Methods.logClick("10651");
				HotShareFragment.this.setFooterVisible(false);
				adapter.refreshItems(new ArrayList());
				popupWindow.dismiss();
				updateTypeViews(currentType, PHOTO_TYPE);
				currentType = PHOTO_TYPE;
				flipperMode.title = photoTitle;
				setMode(flipperMode);
				runPendingTasks();
			}
		}
	};
	private View.OnClickListener blogOptionListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (BLOG_TYPE == currentType) {
				Methods.logClick("10653");
				popupWindow.dismiss();
				return;
			} else {
				Methods.logClick("10653");
				HotShareFragment.this.setFooterVisible(false);
				adapter.refreshItems(new ArrayList());
				popupWindow.dismiss();
				updateTypeViews(currentType, BLOG_TYPE);
				currentType = BLOG_TYPE;
				flipperMode.title = blogTitle;
				setMode(flipperMode);
				runPendingTasks();
			}
		}
	};
	private View.OnClickListener videoOptionListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (VIDEO_TYPE == currentType) {
				Methods.logClick("10652");
				popupWindow.dismiss();
			} else {
				Methods.logClick("10652");
				HotShareFragment.this.setFooterVisible(false);
				adapter.refreshItems(new ArrayList());
				popupWindow.dismiss();
				updateTypeViews(currentType, VIDEO_TYPE);
				currentType = VIDEO_TYPE;
				flipperMode.title = videoTitle;
				setMode(flipperMode);
				runPendingTasks();
			}
		}
	};
	// Built once in onCreate; the type listeners change its title and pass it back to setMode, and
	// getMode returns it.
	BaseFlipperHead$Mode flipperMode;
	// Filled by initPopupWindow from the top of the window's visible frame.
	int statusBarHeight;
	private DisplayMetrics displayMetrics = new DisplayMetrics();

	@Override
	public BaseFlipperHead$Mode getMode() {
		return flipperMode;
	}

	@Override
	public void initContent() {
		// Nulls every per-type list and id set. After this, getCurrentItems() returns null for
		// all three types and handleListResult ignores results because items is null.
		if (photoItems != null) {
			photoItems.clear();
			photoItems = null;
		}

		if (blogItems != null) {
			blogItems.clear();
			blogItems = null;
		}

		if (videoItems != null) {
			videoItems.clear();
			videoItems = null;
		}

		if (photoIds != null) {
			photoIds.clear();
			photoIds = null;
		}

		if (videoIds != null) {
			videoIds.clear();
			videoIds = null;
		}

		if (blogIds != null) {
			blogIds.clear();
			blogIds = null;
		}

		if (adapter != null)
			adapter.clear(true);
	}

	// Scrolls the list to its first row when the list view exists.
	private void isShown() {
		if (listView != null)
			listView.setSelection(0);
	}

	// Called after currentType changes. Rebinds items and seenIds to the new type, hides the
	// content view, ends any load-more state and clears both flags, so loadData takes the
	// first-load path. That path replays the type's cached items if there are any and otherwise
	// requests its next page; then the list jumps to the top.
	private void runPendingTasks() {
		items = getCurrentItems();
		seenIds = getCurrentMode();
		hideContentView();
		listView.notifyLoadMoreComplete();
		isLoadingMore = false;
		isRefreshing = false;
		loadData();
		if (listView != null)
			listView.setSelection(0);
	}

	// Returns the per-type list itself, not a copy, so appends through items reach photoItems,
	// blogItems or videoItems. An unknown type gets a fresh empty list that nothing keeps, and
	// after initContent the result is null.
	List getCurrentItems() {
		List localdflt = new ArrayList();
		if (PHOTO_TYPE == currentType) {
			localdflt = photoItems;
			return localdflt;
		} else if (BLOG_TYPE == currentType) {
			localdflt = blogItems;
			return localdflt;
		} else if (VIDEO_TYPE == currentType) {
			localdflt = videoItems;
			return localdflt;
		}
		return localdflt;
	}

	// Same aliasing as getCurrentItems, for the per-type sets of seen create times.
	Set getCurrentMode() {
		Set localdflt = new HashSet();
		if (PHOTO_TYPE == currentType) {
			localdflt = photoIds;
			return localdflt;
		} else if (BLOG_TYPE == currentType) {
			localdflt = blogIds;
			return localdflt;
		} else if (VIDEO_TYPE == currentType) {
			localdflt = videoIds;
			return localdflt;
		}
		return localdflt;
	}

	// Stores a page count for the current type only; an unknown type changes nothing. currentPage
	// and currentPageCount below return 1 for an unknown type.
	private void setCurrentPageCount(int pageCount) {
		if (PHOTO_TYPE == currentType) {
			photoPageCount = pageCount;
		} else if (VIDEO_TYPE == currentType) {
			videoPageCount = pageCount;
		} else if (BLOG_TYPE == currentType) {
			blogPageCount = pageCount;
		}
	}

	final int currentPage() {
		int currentPage = 1;
		if (PHOTO_TYPE == currentType) {
			currentPage = photoPage;
		} else if (VIDEO_TYPE == currentType) {
			currentPage = videoPage;
		} else if (BLOG_TYPE == currentType) {
			currentPage = blogPage;
		}
		return currentPage;
	}

	private void setCurrentPage(int page) {
		if (PHOTO_TYPE == currentType) {
			photoPage = page;
		} else if (VIDEO_TYPE == currentType) {
			videoPage = page;
		} else if (BLOG_TYPE == currentType) {
			blogPage = page;
		}
	}

	final int currentPageCount() {
		int currentPageCount = 1;
		if (PHOTO_TYPE == currentType) {
			currentPageCount = photoPageCount;
		} else if (VIDEO_TYPE == currentType) {
			currentPageCount = videoPageCount;
		} else if (BLOG_TYPE == currentType) {
			currentPageCount = blogPageCount;
		}
		return currentPageCount;
	}

	// Reads the stored refresh time for the current type and falls back to now when none was
	// saved; an unknown type gives 0. persistRefreshTime writes the value back and commits it at
	// once.
	private long currentRefreshTime() {
		long currentRefreshTime = 0;
		if (PHOTO_TYPE == currentType) {
			currentRefreshTime = prefs.getLong(PREF_PHOTO_REFRESH_TIME,
					new Date().getTime());
		} else if (VIDEO_TYPE == currentType) {
			currentRefreshTime = prefs.getLong(PREF_VIDEO_REFRESH_TIME,
					new Date().getTime());
		} else if (BLOG_TYPE == currentType) {
			currentRefreshTime = prefs.getLong(PREF_BLOG_REFRESH_TIME,
					new Date().getTime());
		}
		return currentRefreshTime;
	}

	private void persistRefreshTime(long refreshTime) {
		if (PHOTO_TYPE == currentType) {
			prefsEditor.putLong(PREF_PHOTO_REFRESH_TIME, refreshTime);
			prefsEditor.commit();
		} else if (VIDEO_TYPE == currentType) {
			prefsEditor.putLong(PREF_VIDEO_REFRESH_TIME, refreshTime);
			prefsEditor.commit();
		} else if (BLOG_TYPE == currentType) {
			prefsEditor.putLong(PREF_BLOG_REFRESH_TIME, refreshTime);
			prefsEditor.commit();
		}
	}

	// Up to four messages go out before any request: MSG_HIDE_ERROR unless refreshing, and
	// MSG_SHOW_LOADING on a first load while attached. On a first load with cached items it also
	// posts MSG_HIDE_LOADING and MSG_UPDATE_FOOTER, then returns early without a request.
	final void loadData() {
		boolean dataLoaded = false;
		if (!isRefreshing) {
			Message cancelLoadingMsg = Message.obtain();
			cancelLoadingMsg.what = MSG_HIDE_ERROR;
			handler.sendMessage(cancelLoadingMsg);
		}

		if (!isLoadingMore && isAttached() && !isRefreshing) {
			Message showLoadingMsg = Message.obtain();
			showLoadingMsg.what = MSG_SHOW_LOADING;
			handler.sendMessage(showLoadingMsg);
		}

		if (!isLoadingMore && !isRefreshing) {
			List cachedContent = items;
			if (cachedContent != null && cachedContent.size() > 0) {
				Message msg = Message.obtain();
				msg.what = MSG_HIDE_LOADING;
				handler.sendMessage(msg);

				// The footer is hidden once every page is loaded. Example: count 45 gives 3 pages.
				// After three loads the next page is 4, and 4 > 3 hides it; after one load it is
				// 2, so the footer stays.
				if (currentPage() > currentPageCount()) {
					setFooterVisible(false);
				} else {
					setFooterVisible(true);
				}

				Message footerMessage = Message.obtain();
				footerMessage.what = MSG_UPDATE_FOOTER;
				handler.sendMessage(footerMessage);
				dataLoaded = true;
			}

			if (dataLoaded)
				return;

			// No cached items, so it does the same lookup as currentRefreshTime (default now) and
			// passes the result on before requesting.
			long currentRefreshTime = 0;
			if (PHOTO_TYPE == currentType) {
				currentRefreshTime = prefs.getLong(PREF_PHOTO_REFRESH_TIME,
						new Date().getTime());
			} else if (VIDEO_TYPE == currentType) {
				currentRefreshTime = prefs.getLong(PREF_VIDEO_REFRESH_TIME,
						new Date().getTime());
			} else if (BLOG_TYPE == currentType) {
				currentRefreshTime = prefs.getLong(PREF_BLOG_REFRESH_TIME,
						new Date().getTime());
			}
			updateRefreshTime(currentRefreshTime);
		}

		// Captures the type at request time. A response that arrives after the user switched type
		// is not parsed, so it cannot advance the new type's page or fill its list, but
		// MSG_REFRESH_LIST is still posted to end the indicators. A null response posts nothing.
		final int requestType = currentType;
		INetResponse pageResponse = new INetResponse() {
			@Override
			public final void response(INetRequest request,
					JsonValue jsonValue) {
				if (jsonValue != null) {
					if (jsonValue instanceof JsonObject && requestType == currentType) {
						JsonObject jsonObject = (JsonObject) jsonValue;
						handlePageResponse(Methods.noError(
								request, jsonObject), jsonObject);
					}
					Message refreshMessage = Message.obtain();
					refreshMessage.what = MSG_REFRESH_LIST;
					handler.sendMessage(refreshMessage);
				}
			}
		};
		// Requests the current type's next page with PAGE_SIZE rows; the remaining arguments are
		// passed as they stand.
		ServiceProvider.getHotShareList(currentType, currentPage(), PAGE_SIZE, 33, 1,
				"main_url", pageResponse);
	}

	// Builds the same request as loadData, but the callback has no type check, so a late response
	// is applied to whichever type is current when it arrives. The request object is returned to
	// the caller.
	private INetRequest requestData() {
		INetResponse pageResponse = new INetResponse() {
			@Override
			public final void response(INetRequest request,
					JsonValue jsonValue) {
				if (jsonValue != null) {
					if (jsonValue instanceof JsonObject) {
						JsonObject jsonObject = (JsonObject) jsonValue;
						handlePageResponse(Methods.noError(
								request, jsonObject), jsonObject);
					}
					Message refreshMessage = Message.obtain();
					refreshMessage.what = MSG_REFRESH_LIST;
					handler.sendMessage(refreshMessage);
				}
			}
		};
		return ServiceProvider.getHotShareList(currentType, currentPage(), PAGE_SIZE, 33, 1,
				"main_url", pageResponse);
	}

	// parseResult is Methods.noError's verdict on the response. Success parses the page and
	// advances it; anything else is forwarded as MSG_PAGE_ERROR.
	private void handlePageResponse(boolean parseResult, JsonObject jsonObject) {
		if (parseResult) {
			handlePageSuccess(jsonObject);
		} else {
			postPageError(jsonObject);
		}
	}

	// Advances the page before parsing, so handleListResult sees the number of pages already
	// loaded as currentPage() - 1. The page count is count rounded up to whole pages: count 45
	// gives 45 / 20 = 2 plus 1 for the remainder 5, so 3; count 40 gives exactly 2; count 0 gives
	// 0.
	private void handlePageSuccess(JsonObject jsonObject) {
		setCurrentPage(currentPage() + 1);
		int count = (int) jsonObject.getNum("count");
		pageCount = (count / PAGE_SIZE);
		if (count % PAGE_SIZE > 0)
			pageCount += 1;
		setCurrentPageCount(pageCount);
		// The parsed list, which may be null, goes to the handler so that handleListResult runs on
		// the handler's thread.
		List list = parseItems(jsonObject);
		Message pageResultMsg = Message.obtain();
		pageResultMsg.what = MSG_PAGE_RESULT;
		pageResultMsg.obj = list;
		handler.sendMessage(pageResultMsg);
	}

	private void postPageError(JsonObject jsonObject) {
		Message pageErrorMsg = Message.obtain();
		pageErrorMsg.what = MSG_PAGE_ERROR;
		pageErrorMsg.obj = jsonObject;
		handler.sendMessage(pageErrorMsg);
	}

	// Stamps now as the current type's refresh time and commits it; handleListResult calls this on
	// first loads and refreshes, not on load-more.
	private void saveRefreshTime() {
		long refreshTime = new Date().getTime();
		updateRefreshTime(refreshTime);
		if (PHOTO_TYPE == currentType) {
			prefsEditor.putLong(PREF_PHOTO_REFRESH_TIME, refreshTime);
			prefsEditor.commit();
		} else if (VIDEO_TYPE == currentType) {
			prefsEditor.putLong(PREF_VIDEO_REFRESH_TIME, refreshTime);
			prefsEditor.commit();
		} else if (BLOG_TYPE == currentType) {
			prefsEditor.putLong(PREF_BLOG_REFRESH_TIME, refreshTime);
			prefsEditor.commit();
		}
	}

	// Handles MSG_REFRESH_LIST, which is posted after every non-null response. It ends the
	// pull-down and load-more indicators and hides the content view if it is showing.
	private void refreshList() {
		listView.refreshComplete();
		if (isContentVisible())
			hideContentView();
		listView.notifyLoadMoreComplete();
	}

	// Has no visible effect for any type.
	private void updateRefreshTime(long refreshTime) {
		if (currentType != 8) {
			if (currentType != 10) {
				int i = currentType;
			}
		}
	}

	// Returns null when the response, its item_list array or the array's contents are missing or
	// empty. Otherwise it wraps each item whose parsed type equals currentType in a HotShareEvent,
	// so the result can still be an empty list when no item matches.
	private List parseItems(JsonObject responseJson) {
		List items = null;
		if (responseJson != null) {
			JsonArray jsonArray = responseJson.getJsonArray("item_list");
			if (jsonArray != null) {
				int length = jsonArray.size();
				if (jsonArray != null && jsonArray.size() > 0) {
					items = new ArrayList(length);
					JsonObject[] arrayOfJsonObject = new JsonObject[length];
					jsonArray.copyInto(arrayOfJsonObject);
					JsonObject[] arrayOfJsonObject1 = arrayOfJsonObject;
					int i = arrayOfJsonObject1.length;
					for (int j = 0; j < i; j++) {
						JsonObject itemObject = arrayOfJsonObject1[j];
						HotShareItem item = HotShareFactory.parse(itemObject);
						boolean ok = isCurrentType(item.getType());
						if (ok) {
							HotShareEvent event = new HotShareEvent(item);
							items.add(event);
						}
					}
				}
			}
		}
		return items;
	}

	// Runs on the handler with the parsed page. A null or empty page shows the no-content view if
	// nothing is listed yet, and otherwise a no-more-content toast. A refresh clears the list, the
	// seen ids and the adapter before appending, so the new first page replaces the old one
	// instead of merging with it.
	private void handleListResult(List events) {
		if (items == null || adapter == null)
			return;

		if (events != null && events.size() != 0) {
			if (isRefreshing) {
				items.clear();
				seenIds.clear();
				adapter.clear(false);
			}

			// currentPage() was already advanced, so currentPage() - 1 is the number of pages
			// loaded. With 3 pages, after page 1 the test is 1 < 3 and the footer shows; after
			// page 3 it is 3 < 3, which is false, so the footer hides.
			setFooterVisible(currentPage() - 1 < currentPageCount());
			if (!isLoadingMore)
				saveRefreshTime();
			appendItems(events);
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		} else {
			if (items.size() == 0) {
				ErrorMessageUtils.showNoContent(true);
			} else {
				ErrorMessageUtils.showNoContent(false);
				Methods.showToast(Variables.context.getResources().getString(
						R.string.Profile_status_no_more_content), true);
			}
		}
	}

	private boolean isCurrentType(int type) {
		return currentType == type;
	}

	// The dedup key is the item's create time, the same key appendItems adds to seenIds.
	private boolean isSeen(HotShareItem item) {
		return seenIds.contains(item.getCreateTime());
	}

	// Appends in page order. Any event whose create time is already in seenIds is skipped and new
	// ones are recorded, so items that overlap an earlier page or repeat within the page are
	// dropped.
	private void appendItems(List events) {
		Iterator iterator = events.iterator();
		while (iterator.hasNext()) {
			HotShareEvent event = (HotShareEvent) iterator
					.next();
			HotShareItem hotShareItem = event.getItem();
			if (!seenIds.contains(hotShareItem.getCreateTime())) {
				items.add(event);
				seenIds.add(event.getItem().getCreateTime());
			}
		}
	}

	// Mirrors loadData's cached-items branch and returns whether the given list had items. The
	// MSG_HIDE_LOADING handler pushes the items field to the adapter, not this parameter, and
	// footer visibility uses the same page test as loadData.
	private boolean handleItems(final List items) {
		boolean bool = true;
		if (items == null || items.size() <= 0) {
			bool = false;
		}

		if (bool) {
			Message showLoadingMsg = Message.obtain();
			showLoadingMsg.what = MSG_HIDE_LOADING;
			handler.sendMessage(showLoadingMsg);

			if (currentPage() > currentPageCount()) {
				setFooterVisible(false);
			} else {
				setFooterVisible(true);
			}

			Message footerMessage = Message.obtain();
			footerMessage.what = MSG_UPDATE_FOOTER;
			handler.sendMessage(footerMessage);
		}
		return bool;
	}

	// Acts only on network errors; other failures leave the list as it is. An empty list gets the
	// full-screen network error view. A non-empty list keeps its rows and shows a toast, except
	// after a pull-down refresh, which reports only through refreshError.
	private void showLoadError(JsonObject error) {
		if (Methods.isNetworkError(error)) {
			listView.refreshError(loadErrorText);
			if (isLoadingMore) {
				setFooterVisible(false);
			}
			if (items == null || items.size() == 0) {
				ErrorMessageUtils.showNetworkError(true);
			} else {
				ErrorMessageUtils.showNetworkError(false);
				if (!isRefreshing) {
					Methods.showErrorToast();
				}
			}
		}
	}
	
	// Clears the adapter with true whenever one exists; the empty argument does not change the
	// outcome.
	private void updateAdapterFooter(boolean empty) {
		if (adapter != null)
			adapter.clear(true);
	}

	// Order matters here: layoutInflater must be stored before initPopupWindow inflates the popup,
	// and activity comes from onCreate. The root is emptied and the list view re-added after
	// ErrorMessageUtils.attach. Last, items and seenIds are bound to the current type and loadData
	// starts a first load.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		layoutInflater = inflater;
		rootLayout = ((FrameLayout) inflater.inflate(
				R.layout.recommend_mainpage, container, false));
		listView = ((RenrenListView) rootLayout
				.findViewById(R.id.recommend_list));
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setDivider(activity.getResources().getDrawable(
				R.drawable.common_list_line));
		adapter = new HotShareAdapter((BaseActivity) activity, listView);
		setFooterVisible(false);
		listView.setAdapter(adapter);
		listView.setScrollingCacheEnabled(false);
		listView.setOnPullDownListener(this);
		rootLayout.setClickable(true);
		rootLayout.removeAllViews();
		ErrorMessageUtils.attach(activity, rootLayout, listView);
		rootLayout.addView(listView);
		attachTo(rootLayout);
		initPopupWindow();

		this.items = getCurrentItems();
		this.seenIds = getCurrentMode();
		isRefreshing = false;
		isLoadingMore = false;
		loadData();
		return rootLayout;
	}

	// Runs before onCreateView. Loads the type titles and the error text, opens the private
	// preferences file and its editor, selects photo as the starting type and builds the flipper
	// mode with titleClickListener, which field initialisation has already created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();

		Resources res = activity.getResources();
		photoTitle = res.getString(R.string.hotshare_photo);
		videoTitle = res.getString(R.string.hotshare_video);
		blogTitle = res.getString(R.string.hotshare_blog);
		loadErrorText = res
				.getString(R.string.Profile_status_load_failure);

		prefs = activity.getSharedPreferences(PREF_REFRESH_TIME,
				activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		currentType = PHOTO_TYPE;
		flipperMode = new BaseFlipperHead$ModeBuilder().setType(1).setTitle(photoTitle)
				.setTitleClickListener(titleClickListener).setLeftVisible(false)
				.setRightVisible(false).build();
	}

	// Can run again, as onConfigurationChanged does, to rebuild the popup for new screen metrics.
	// The popup fills the full width and the height left below the status and title bars: a
	// 1920-pixel screen with a 75-pixel status bar and a 144-pixel title bar gives 1701.
	// updateTypeViews(-1, ...) matches no old case, so it only highlights the current type.
	private void initPopupWindow() {
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		titleBarHeight = (int) getResources().getDimension(
				R.dimen.activity_titlebar_height);
		popupView = layoutInflater.inflate(R.layout.hotshares_popup, null);
		bindPopupClicks();
		findPopupViews();
		updateTypeViews(-1, currentType);

		Rect frame = new Rect();
		// The top of the visible frame is taken as the status bar height, which titleClickListener
		// also uses.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(
				frame);
		statusBarHeight = frame.top;
		popupWindow = new PopupWindow(popupView, width, height - statusBarHeight
				- titleBarHeight);
		// The background, focus and outside-touch settings together let a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.anim_translucent_slide);
		// Whatever closes the popup, dismissal restores the flipper title through getFlipperHead.
		popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						getFlipperHead().resetTitle();
					}
				});
	}

	// Wires the popup's three rows to the type listeners; popupView must already be inflated.
	private void bindPopupClicks() {
		RelativeLayout photoLayer = (RelativeLayout) popupView
				.findViewById(R.id.item_my_photo);
		photoLayer.setOnClickListener(photoOptionListener);
		RelativeLayout blogLayer = (RelativeLayout) popupView
				.findViewById(R.id.item_my_blog);
		blogLayer.setOnClickListener(blogOptionListener);
		RelativeLayout videoLayer = (RelativeLayout) popupView
				.findViewById(R.id.item_my_video);
		videoLayer.setOnClickListener(videoOptionListener);
	}

	// Caches the text, icon and check views that updateTypeViews restyles; they must be found
	// before the first updateTypeViews call.
	private void findPopupViews() {
		photoTypeText = (TextView) popupView.findViewById(R.id.type_photo);
		photoTypeIcon = (ImageView) popupView.findViewById(R.id.photo_icon);
		photoTypeCheck = (ImageView) popupView.findViewById(R.id.photo_check);
		blogTypeText = (TextView) popupView.findViewById(R.id.type_blog);
		blogTypeIcon = (ImageView) popupView.findViewById(R.id.blog_icon);
		blogTypeCheck = (ImageView) popupView.findViewById(R.id.blog_check);
		videoTypeText = (TextView) popupView.findViewById(R.id.type_video);
		videoTypeIcon = (ImageView) popupView.findViewById(R.id.video_icon);
		videoTypeCheck = (ImageView) popupView.findViewById(R.id.video_check);
	}

	// Clears and nulls the per-type lists; afterwards getCurrentItems returns null and
	// handleListResult ignores results until new lists are assigned. clearIds does the same for
	// the id sets.
	private void clearItems() {
		if (photoItems != null) {
			photoItems.clear();
			photoItems = null;
		}

		if (blogItems != null) {
			blogItems.clear();
			blogItems = null;
		}

		if (videoItems != null) {
			videoItems.clear();
			videoItems = null;
		}
	}

	private void clearIds() {
		if (photoIds != null) {
			photoIds.clear();
			photoIds = null;
		}

		if (videoIds != null) {
			videoIds.clear();
			videoIds = null;
		}

		if (blogIds != null) {
			blogIds.clear();
			blogIds = null;
		}
	}

	// Repeats the list and popup setup of onCreateView on the existing rootLayout, without
	// inflating it again or starting a load; rootLayout and layoutInflater must already be set.
	private void getTerminalActivity() {
		listView = ((RenrenListView) rootLayout
				.findViewById(R.id.recommend_list));
		listView.setItemsCanFocus(true);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setDivider(activity.getResources().getDrawable(
				R.drawable.common_list_line));
		adapter = new HotShareAdapter((BaseActivity) activity, listView);
		setFooterVisible(false);
		listView.setAdapter(adapter);
		listView.setScrollingCacheEnabled(false);
		listView.setOnPullDownListener(this);
		rootLayout.setClickable(true);
		rootLayout.removeAllViews();
		ErrorMessageUtils.attach(activity, rootLayout, listView);
		rootLayout.addView(listView);
		attachTo(rootLayout);
		initPopupWindow();
	}

	// Gives the old type's row the normal colour, its normal icon and a hidden check, then gives
	// the new type's row the highlight colour, gray icon and visible check; an unmatched value
	// such as -1 skips that half.
	private void updateTypeViews(int oldType, int newType) {
		switch (oldType) {
		case 8:
			photoTypeText.setTextColor(this.getResources().getColor(
					R.color.list_item_normal_color));
			photoTypeIcon.setImageResource(R.drawable.hotshares_photo_icon);
			photoTypeCheck.setVisibility(View.GONE);
			break;
		case 1:
			blogTypeText.setTextColor(this.getResources().getColor(
					R.color.list_item_normal_color));
			blogTypeIcon.setImageResource(R.drawable.hotshares_blog_icon);
			blogTypeCheck.setVisibility(View.GONE);
			break;
		case 10:
			videoTypeText.setTextColor(this.getResources().getColor(
					R.color.list_item_normal_color));
			videoTypeIcon.setImageResource(R.drawable.hotshares_video_icon);
			videoTypeCheck.setVisibility(View.GONE);
			break;
		}
		switch (newType) {
		case 8:
			photoTypeText.setTextColor(this.getResources().getColor(
					R.color.list_item_clickable_color));
			photoTypeIcon.setImageResource(R.drawable.hotshares_photo_gray);
			photoTypeCheck.setVisibility(View.VISIBLE);
			break;
		case 1:
			blogTypeText.setTextColor(this.getResources().getColor(
					R.color.list_item_clickable_color));
			blogTypeIcon.setImageResource(R.drawable.hotshares_blog_gray);
			blogTypeCheck.setVisibility(View.VISIBLE);
			break;
		case 10:
			videoTypeText.setTextColor(this.getResources().getColor(
					R.color.list_item_clickable_color));
			videoTypeIcon.setImageResource(R.drawable.hotshares_video_gray);
			videoTypeCheck.setVisibility(View.VISIBLE);
		}

	}

	// Resets the current type's page to 1 and marks a refresh. loadData then skips the error
	// reset, the loading overlay and the cache and requests page 1, and handleListResult replaces
	// the list.
	@Override
	public void onPullDownToRefresh() {
		setCurrentPage(1);
		isRefreshing = true;
		isLoadingMore = false;
		loadData();
	}

	// Requests currentPage(), which after each success is the next unloaded page. The loading
	// overlay and cache path are skipped, and results are appended without storing a refresh time.
	@Override
	public void onLoadMore() {
		this.isLoadingMore = true;
		this.isRefreshing = false;
		loadData();
	}

	// Wraps the footer change in a Runnable passed to runOnUiThread; loadData, handleListResult,
	// showLoadError and the type listeners all call it.
	protected void setFooterVisible(final boolean bool) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bool) {
					listView.setShowFooter();
				} else {
					listView.setHideFooter();
				}
			}
		});
	}

	// Rebuilds the popup so its size follows the new screen metrics; the popup only exists once
	// onCreateView has run.
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (popupWindow != null) {
			popupWindow.dismiss();
			initPopupWindow();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (rootLayout != null)
			rootLayout.requestLayout();
	}

	// The class-level BackTop annotation names this method as a string, so renaming it means
	// changing that string too.
	@ProguardKeep
	public void returnTopScroll() {
		if (listView != null)
			listView.smoothScrollToTop(7, 250);
	}

	// Empties and drops all per-type data through initContent, then gives each type new empty
	// collections and restarts its page at 1, so the next onCreateView starts from scratch; page
	// counts keep their old values. The list view is released and removed from its parent.
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		initContent();
		photoItems = new ArrayList();
		videoItems = new ArrayList();
		blogItems = new ArrayList();
		photoIds = new HashSet();
		videoIds = new HashSet();
		blogIds = new HashSet();
		photoPage = 1;
		videoPage = 1;
		blogPage = 1;
		if (listView != null) {
			listView.release();
			ViewGroup viewGroup = (ViewGroup) listView.getParent();
			viewGroup.removeView(listView);
		}
	}
}
