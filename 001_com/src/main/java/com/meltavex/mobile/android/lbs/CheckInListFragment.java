/*
 * Shows a list of nearby places to check in at or to pick from, with a local filter box and a
 * keyword search against the server. createContentView reads the arguments, which decide where
 * coordinates come from and which request variant runs: coordinates supplied by the caller, a
 * preset JSON string, or a fresh location fix. startLocating runs when the enter animation ends.
 * Responses in loadPoiList and requestSearchPoi become PoiItemDataModel lists in the callback and
 * are then posted through handler, where each item is checked by pid against the adapter's data
 * before it is appended. Clearing or creating a place returns a JSON string in the poiData extra
 * of the activity result, and a CLOSE_POI_LIST_ACTION broadcast finishes the host activity.
 */
package com.meltavex.mobile.android.lbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.PermissionUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.lbs.parser.PoiItemDataModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CheckInListFragment extends LbsBaseFragment implements MenuEvent.RefreshCallback,
		MenuEvent.ReturnTopCallback, ScrollOverListView.OnPullDownListener {

	ScrollOverListView checkInListView;
	CheckInListAdapter adapter;
	/**
	 * Created when the fragment is built, so its posted runnables run one at a time in the order
	 * they were queued. loadPoiList relies on this: the runnable that clears the list is queued
	 * before the one that appends new items.
	 */
	Handler handler = new Handler();
	/**
	 * pageIndex starts at 1 and is incremented after every successful loadPoiList response, so it
	 * always names the next page to ask for. onRefresh puts it back to 1.
	 */
	long pageIndex = 1, lastSequenceNo, sequenceNo;
	/**
	 * searchPageIndex is the paging counter for keyword searches only. totalCount and pageSize
	 * hold the count and page_size of the latest response, from either kind of request.
	 */
	private long searchPageIndex = 1, totalCount, pageSize;
	/**
	 * Items appended to the adapter from responses, in arrival order. Clearing, filtering and
	 * refreshing call adapter.removeAll with this list to take those rows out again, then empty
	 * it.
	 */
	private ArrayList<Object> pendingItems = new ArrayList<Object>();
	LinearLayout emptyLayout, searchEmptyLayout;
	public SearchEditText searchEditText;
	LoadMoreViewItem loadMoreView;
	View contentView;
	private String networkErrorText, firstPromptText, secondPromptText,
			selectedPid, selectedPname, title;
	/**
	 * Filled from the paramLat and paramLon arguments. 255000000 is the default when a key is
	 * absent, and startLocating compares against that value to decide whether to use these or
	 * start a location fix.
	 */
	private long paramLat, paramLon;
	private TextView createLocationButton, clearLocationButton, addPoiButton;
	private boolean exitAnimationEnabled;

	/**
	 * Read from the "htf" argument. It is passed as the htf of the first request after a location
	 * fix, and onRefresh maps it to another htf value.
	 */
	private int listType;
	public static final int REQUEST_CODE_CREATE_POI = 256;
	public static final String CLOSE_POI_LIST_ACTION = "com.meltavex.mobile.android.CLOSE_POILISTFRAGMENT_ACION";
	public static final String FROM_UPLOAD_PHOTO_PREVIEW_KEY = "FromUploadPhotoPreview";
	public static final String FROM_RAPID_PUB_KEY = "FromRapidPubActivity";
	public static final String FROM_LBS_GROUP_CREATE_FILL_KEY = "FromLbsGroupCreateFill";
	public static final String FROM_LBS_GROUP_CHOOSE_POI_TYPE_KEY = "FromLbsGroupChoosePoiType";
	public static final int REQUEST_CODE_DEFAULT_128 = 128;
	public static final int REQUEST_CODE_DEFAULT_129 = 129;
	/**
	 * Updated on every text change so the footer dialog can show what the user last typed.
	 */
	private String currentKeyword;

	private void finishActivity() {
		getActivity().finish();
	}

	/**
	 * Must run before initViews, because initViews reads fromSource, listType, poiType and the
	 * selected pid and name that are set here.
	 */
	private void readArguments() {

		Bundle args = this.args;
		if (args != null) {
			paramLat = args.getLong("paramLat", 255000000L);
			paramLon = args.getLong("paramLon", 255000000L);
			poiData = args.getString("poiData");
			// An empty string becomes null so that loadPoiList sends a network request instead of
			// parsing an empty preset.
			if (TextUtils.isEmpty(poiData)) {
				poiData = null;
			}
			lbsData = args.getString("lbsData");
			need2deflect = args.getInt("d", 0);
			fromSource = args.getString("from");
			listType = args.getInt("htf", 0);
			title = args.getString("title");
			selectedPid = args.getString("selectedPid");
			selectedPname = args.getString("selectedPname");
			photoLat = args.getLong("photoLat", 255000000L);
			photoLon = args.getLong("photoLon", 255000000L);
			poiType = args.getInt("poiType", 0);
			// Assigned to a static field, so the last instance to read its arguments sets the
			// value for every instance.
			showAsSelectable = args.getBoolean("isFromLbsHomeCheckin", false);
		}

	}

	/**
	 * getMore chooses between replacing the list and appending a page. A non-null poiData is
	 * parsed locally instead of being fetched. htf is passed to the server request unchanged.
	 */
	private void loadPoiList(final boolean getMore, final String poiData,
			boolean needWait, final int htf) {
		// requestPending stays true until a response arrives. The callback clears it only once it
		// gets past the checks for a missing activity and for an error.
		requestPending = true;
		locationService.setNeedWait(needWait);
		isLoading = false;
		INetResponse netResponse = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response,
					Throwable error) {
				// The callback is dropped if the fragment has lost its activity or the request
				// failed, so no view is touched after detach.
				if (getActivity() == null || error != null) {
					return;
				}

				requestPending = false;
				JsonObject object = null;
				if (response instanceof JsonObject) {
					object = (JsonObject) response;
				} else {
					Methods.showToast(networkErrorText, false);
					return;
				}
				if (Methods.isAccessDenied(object)) {
					isLoading = false;
					return;
				}
				int statusCode = (int) object.getNum("error_code");
				// Only a first-page load re-shows the load-more row. A page of "load more" leaves
				// it as it is.
				if (!getMore && object != null && loadMoreView != null)
					loadMoreView.setVisibility(View.VISIBLE);

				if (statusCode == 0) {

					// On a first page, the old rows and the rows appended earlier are cleared on
					// the handler before the new batch's runnable, which is queued below, can run.
					if (!getMore) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								adapter.clear();

								onListUpdated();
								adapter.removeAll(pendingItems);
								pendingItems.clear();
							}
						});
					}
					// count and page_size are kept for the footer decision further down.
					totalCount = object.getNum("count");
					pageSize = object.getNum("page_size");

					JsonArray poiListJsonArray = object
							.getJsonArray("poi_list");
					int length = 0;
					if (poiListJsonArray != null) {
						length = poiListJsonArray.size();
						JsonObject[] poiList = new JsonObject[length];
						poiListJsonArray.copyInto(poiList);
						List<PoiItemDataModel> list = new ArrayList<PoiItemDataModel>();

						for (int i = 0; i < poiList.length; i++) {
							list.add(PoiItemDataModel.fromJson(poiList[i]));
						}

						final List<PoiItemDataModel> PoiList = list;
						handler.post(new Runnable() {

							@Override
							public void run() {
								// A new item is skipped if any adapter row has the same non-null
								// pid. Items with a null pid are always added. firstNew marks
								// where this batch starts, so only the new rows are passed to
								// addList.
								if (PoiList.size() > 0) {
									int firstNew = pendingItems.size();
									Vector data = adapter.getData();
									for (Object pendingItemObject : PoiList) {
										PoiItemDataModel pendingItem = (PoiItemDataModel) pendingItemObject;
										boolean add = true;
										for (Object dataItemObject : data) {
											if (dataItemObject instanceof PoiItemDataModel) {
												PoiItemDataModel dataItem = (PoiItemDataModel) dataItemObject;
												if (dataItem.pid != null
														&& pendingItem.pid != null
														&& dataItem.pid
																.equals(pendingItem.pid)) {
													add = false;
												}
											}
										}
										if (add) {
											pendingItems.add(pendingItemObject);
										}

									}
									// subList is copied into a new list because pendingItems keeps
									// changing after this call.
									adapter.addList(new ArrayList<Object>(pendingItems.subList(firstNew, pendingItems.size())));

								}
							}
						});
					}

					// This runs on the callback's thread, not on the handler, so the footer
					// decision below already sees the incremented page.
					pageIndex++;

					if (!getMore) {
						// The footer is dropped when the page was empty or all rows are loaded.
						// Example: count 45 and page_size 20. After page 1, pageIndex is 2 and 45
						// <= 20 is false, so the footer stays. After page 3, pageIndex is 4 and 45
						// <= 60 is true, so the footer is removed.
						adapter.setFooterView(length == 0 || totalCount <= pageSize * (pageIndex - 1) ? null : loadMoreView);
					} else {
						// Pairs with increaseMoreRequestCount in the load-more listener of
						// initViews.
						adapter.decreaseMoreRequestCount();
						if (length == 0
								|| totalCount <= pageSize * (pageIndex - 1)) {
							adapter.setFooterView(null);
						}
					}

				}
				else {
					handleLoadError(object, getMore);
				}
				isLoading = false;
			}

		};
		// A preset JSON string goes through the same callback with a null request, so preset and
		// fetched lists share the same display and paging code. Parsing happens on a new thread.
		if (poiData != null) {
			(new Thread() {

				@Override
				public void run() {
					JsonValue obj = JsonParser.parse(poiData);

					netResponse.response(null, obj, null);
				}

			}).start();
		} else {
			// For the two group-creation sources the list is requested by poiType. All other
			// sources use the plain nearby query.
			if (fromSource != null && (fromSource.equals(FROM_LBS_GROUP_CREATE_FILL_KEY) || fromSource.equals(FROM_LBS_GROUP_CHOOSE_POI_TYPE_KEY))) {
				ServiceProvider.getPoiListByType(pageIndex, latGps,lonGps,need2deflect, locationJson,
						null, netResponse, activity, useCache, false, htf,poiType);
			} else {
				ServiceProvider.getPoiList(pageIndex, latGps, lonGps, need2deflect,
						locationJson, null, netResponse, activity, useCache, false,htf);
			}
		}
	}

	/**
	 * Must run after initViews, which looks up both header buttons.
	 */
	private void setupHeaderButtons() {
		clearLocationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Clearing the location returns zero coordinates and empty name and address to the
				// caller as the poiData extra, then closes the screen.
				JsonObject obj = new JsonObject();
				obj.put("lat", 0L);
				obj.put("lon", 0L);
				obj.put("name", "");
				obj.put("address", "");
				obj.put("local_lat", 0L);
				obj.put("local_lon", 0L);
				Intent data = new Intent();
				data.putExtra("poiData", obj.toJsonString());
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();

			}
		});
		createLocationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				CheckInNewFragment.launch(activity, latGps, lonGps,need2deflect, fromSource,"", REQUEST_CODE_CREATE_POI);
			}
		});
	}

	/**
	 * Builds the list and its header, the footer row and the empty-state views, then sets the
	 * adapter's modes from fromSource. The inflater argument is not used here; layouts are
	 * inflated from activity.
	 */
	private void initViews(LayoutInflater inflater) {
		contentView = View.inflate(activity, R.layout.fragment_location_list,
				null);
		checkInListView = (ScrollOverListView) contentView.findViewById(R.id.listview);		
		checkInListView.setOnPullDownListener(this);
		checkInListView.setItemsCanFocus(true);
		checkInListView.setVerticalFadingEdgeEnabled(false);
		checkInListView.setScrollingCacheEnabled(false);

		/* 搜索框使用 */
		initSearchBar(contentView);

		loadMoreView = LoadMoreViewItem.create(activity);
		loadMoreView.setBackgroundColor(getResources().getColor(
				R.color.background));
		loadMoreView
				.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {
					@Override
					public void onLoad() {
						// Each load-more tap raises the adapter's pending count. A successful
						// load-more response lowers it again with decreaseMoreRequestCount.
						adapter.increaseMoreRequestCount();
						loadPoiList(true, null, false, 0);
					}
				});
		loadMoreView.setClickable(false);
		loadMoreView.setFocusable(false);
        onListUpdated();

        adapter = new CheckInListAdapter(null, null, null, activity, this,
                checkInListView, listType,exitAnimationEnabled);
        View header = View.inflate(activity, R.layout.header_create_location,
                null);
        // The header with the clear and create buttons is added before setAdapter, and its buttons
        // are looked up right after so setupHeaderButtons can wire them.
        adapter.addHeaderView(header);
        
        clearLocationButton = (TextView) header
                .findViewById(R.id.txClearLocation);
        createLocationButton = (TextView) header
                .findViewById(R.id.txCreateLocation);
        
        //该句为那个按钮点击事件代码
        adapter.setFooterClickListener(new View.OnClickListener() {

        	@Override
        	public void onClick(final View v) {
        		// For the two group-creation sources, the footer opens a dialog whose first item
        		// is the create text plus currentKeyword and whose second item is cancel, then
        		// returns. Other sources open the create screen with the search text.
        		if (fromSource != null && (fromSource.equals(FROM_LBS_GROUP_CREATE_FILL_KEY) || fromSource.equals(FROM_LBS_GROUP_CHOOSE_POI_TYPE_KEY))) {
        			final String title = getResources().getString(R.string.v6_0_4_lbsgroup_create_poi_click_create);
        			CharSequence[] items = {getResources().getString(R.string.v6_0_4_lbsgroup_create_poi_create_item) + " " + currentKeyword, getResources().getString(R.string.groupchat_setting_report_cancel)};
        			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        			builder.setTitle(title);
        			builder.setItems(items, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
        			AlertDialog dialog = builder.create();
        			dialog.setCanceledOnTouchOutside(false);
        			dialog.show();
        			return;
        		}
        		EditText et = searchEditText;
        		String searchKeyword = null;
        		if (et != null) {
        			searchKeyword = et.getText().toString();
        		}
        		// The keyboard is hidden before the create screen opens.
        		Methods.hideSoftInput(searchEditText);
            	CheckInNewFragment.launch(activity, latGps, lonGps, need2deflect, fromSource, searchKeyword,REQUEST_CODE_CREATE_POI);
            }
        });
        adapter.setSelectedPid(this.selectedPid);
        adapter.setSelectedName(this.selectedPname);
        checkInListView.setAdapter(adapter);
        //响应listView的单击事件
        checkInListView.setOnItemClickListener(adapter);
        checkInListView.setFooterDividersEnabled(false);
       	        
        // Select mode is on for the upload-preview, rapid-publish and both group-creation sources.
        // onActivityResult only returns a created place while select mode is on.
        if (fromSource != null && (fromSource.equals(FROM_UPLOAD_PHOTO_PREVIEW_KEY) ||
        		fromSource.equals(FROM_RAPID_PUB_KEY) || fromSource.equals(FROM_LBS_GROUP_CREATE_FILL_KEY) || fromSource.equals(FROM_LBS_GROUP_CHOOSE_POI_TYPE_KEY))) {
        	adapter.setSelectMode(true);
        }
        
        if (fromSource != null && (fromSource.equals(FROM_LBS_GROUP_CREATE_FILL_KEY) || fromSource.equals(FROM_LBS_GROUP_CHOOSE_POI_TYPE_KEY))) {
        	adapter.setFromCreateGroup(true);
        	adapter.setPoiType(poiType);
        	// Only the choose-type source also sets direct-to-create. Both group sources set
        	// fromCreateGroup and poiType.
        	if (fromSource.equals(FROM_LBS_GROUP_CHOOSE_POI_TYPE_KEY)) {
        		adapter.setDirectToCreate(true);
        	}
        }
 
        checkInListView.setOnScrollListener(new ListViewScrollListener(adapter));

		emptyLayout = (LinearLayout) contentView
				.findViewById(R.id.lyEmpty);
		searchEmptyLayout = (LinearLayout) contentView
				.findViewById(R.id.lySearchEmpty);

		addPoiButton = (TextView) contentView
				.findViewById(R.id.txAdd);

		// The create button on the search-empty view opens the create screen with whatever is in
		// the search box.
		View.OnClickListener adderListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckInNewFragment.launch(activity, latGps, lonGps,need2deflect, fromSource, searchEditText
								.getText().toString(), REQUEST_CODE_CREATE_POI);
			}
		};
		addPoiButton.setOnClickListener(adderListener);

	}

	private void onListUpdated() {
	}

	boolean isLoading;
	private long photoLat = 255000000;
	private long photoLon = 255000000;
	private int poiType = 0;
	private int resultCount = 0;
	/**
	 * Starts true, is set true again by each loadPoiList call, and is cleared when a response
	 * passes the first checks.
	 */
	boolean requestPending = true;
	/**
	 * Stays null if the "from" argument is missing, so every comparison with it checks for null
	 * first.
	 */
	String fromSource = "";
	private String poiData = null;
	String lbsData = null;

	/**
	 * 处理加载错误
	 * 
	 * @param obj
	 * @param loadMore
	 */
	final void handleLoadError(JsonObject obj, final boolean loadMore) {
		// Reads the error_code and error_msg fields of the response. The empty layout is shown on
		// the UI thread for every error code, before the switch.
		final int len =(int) obj.getNum("error_code");
		final String msg =  obj.getString("error_msg");
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				emptyLayout.setVisibility(View.VISIBLE);
			}
		});

		switch (len) {
		// If location waiting is on, the lock is taken, and if the location flag is not yet set,
		// this relocates and retries the first page. The retry passes along the current wait
		// setting. Without waiting, it closes the progress bar and shows the server message.
		case 20401:
			if (locationService.isNeedWait()) {
				synchronized (locationService.getLock()) {
					if (!locationService.isLocationFlag()) {
						loadLocation();
						loadPoiList(false, poiData, locationService.isNeedWait(),0);
					}
				}

			} else {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isProgressBarShow()) {
							dismissProgressBar();
						}
					}
				});
				Methods.showToast(msg, false);
			}
			break;

		case -99:
		// For these two codes a first-page failure either hides the whole content, when the
		// progress bar was up, or shows the network error inside the list. A load-more failure
		// stops the footer spinner and shows a toast instead.
		case -97: {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!loadMore) {
						if (isProgressBarShow()) {
							dismissProgressBar();
							contentView.setVisibility(View.GONE);
						} else {
							checkInListView.showErrorMessage(networkErrorText);
						}
					}
					if (loadMore) {
						loadMoreView.stopLoading();
						Methods.showToast(networkErrorText, false);
					}
				}
			});

		}
			break;
		default:
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isProgressBarShow()) {
						dismissProgressBar();
					}
				}
			});
			Methods.showToast(msg, false);
			// Any other code shows the server message and switches location waiting off.
			locationService.setNeedWait(false);
			break;
		}
	}

	public SearchEditText getSearchEditText() {
		return searchEditText;
	}

	/**
	 * Coordinates from the caller win. launchForResult stores only nonzero values, so a missing
	 * key keeps the 255000000 default, and the code then asks for location permissions and takes a
	 * fresh fix.
	 */
	public void startLocating() {
		if (isInitProgressBar()) {

			showProgressBar();
		}
		if (paramLat != 255000000L && paramLon != 255000000L) {
			latGps = paramLat;
			lonGps = paramLon;
			adapter.setSelectMode(true);
			loadPoiList(false, poiData, false,0);
		} else {
			PermissionUtils.getInstance().requestPermission(getActivity(), null,
					android.Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.ACCESS_COARSE_LOCATION);
			locationService.locate(new BDMapLocationImpl.LocateStatusListener() {

				@Override
				public void onLocateSuccess(double latitude, double longtitude) {
					// Degrees are scaled by one million and truncated to long. For example,
					// latitude 39.9 becomes 39900000.
					setLocation((long) (latitude * 1E6),
							(long) (longtitude * 1E6), null, need2deflect,
							locationService.isStarted());

					// After a fresh fix, listType is passed as the htf value. When caller
					// coordinates are used, 0 is passed.
					loadPoiList(false,null ,locationService.isNeedWait(),listType);
				}

				@Override
				public void onLocateStart() {

				}

				@Override
				public void onLocateFailed(final String msg) {

				}

				@Override
				public void onLocateEnd() {

				}

			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result from the create screen is handled, and only in select mode. The
		// new place's coordinates, names and pid, plus the current location, are sent back to this
		// screen's caller with created set to true.
		if (requestCode == REQUEST_CODE_CREATE_POI
				&& resultCode == Activity.RESULT_OK) {
            if (data != null && adapter.isSelectMode()) {
                Methods.logInfo(null, "========create poi result ok=======");
                
                JsonObject obj = new JsonObject();
                // The default 255000000 is used when the create screen did not return a
                // coordinate.
                obj.put("lat",data.getLongExtra("lat_gps", 255000000L));
                obj.put("lon",data.getLongExtra("lon_gps", 255000000L));
                obj.put("poi_name", data.getStringExtra("poi_name"));
                obj.put("street_name", data.getStringExtra("street_name"));
                obj.put("pid", data.getStringExtra("pid"));
                obj.put("local_lat", latGps);
                obj.put("local_lon", lonGps);

                Intent intent = new Intent();
                intent.putExtra("created", true);
                intent.putExtra("poiData", obj.toJsonString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
				// The exit animation must be set right after finish() to apply to this transition.
				if (exitAnimationEnabled) {
					activity.overridePendingTransition(R.anim.still_when_down,
							R.anim.roll_down);
				}

            }
        }

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The network-error text is loaded once here and used by the response callbacks, which may
        // run after the views change.
        networkErrorText = activity.getResources().getString(R.string.network_exception);
        firstPromptText = activity.getResources().getString(R.string.PoiListFragment_java_1);
        secondPromptText = activity.getResources().getString(R.string.PoiListFragment_java_2);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the fragment.
        registerCloseReceiver();
	}

	@Override
	public void onDestroy() {
		// Rows and pending items are released before the receiver is unregistered and the base
		// class is destroyed.
		clear();
		unregisterCloseReceiver();
		super.onDestroy();
	}

	@Override
	public void onEnterAnimationEnd(Animation animation) {
		startLocating();
	}

	@Override
	public void onLocationCleared() {
		onRefresh();
	}

	@Override
	public void onPause() {
		// Keeps the soft keyboard from staying open over the next screen.
		if (searchEditText != null) {
			Methods.hideSoftInput(searchEditText);
		}
		super.onPause();
	}

	@Override
	public void onRefresh() {
		/* 清空搜索框 */
		this.searchEditText.setText("");

		pageIndex = 1;
		searchPageIndex = 1;
		adapter.increaseRequestCount();
		onListUpdated();
		// The location flag and wait setting are reset so that a later error with the relocation
		// code cannot reuse the old fix.
		locationService.setLocationFlag(false);
		locationService.setNeedWait(false);
		// A fresh fix is taken only when neither photo coordinate was supplied. Otherwise the
		// first page is reloaded from the stored coordinates and preset.
		if (photoLon == 255000000L && photoLat == 255000000L) {
			PermissionUtils.getInstance().requestPermission(getActivity(), null,
					android.Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.ACCESS_COARSE_LOCATION);
			locationService.locate(new BDMapLocationImpl.LocateStatusListener() {

				@Override
				public void onLocateSuccess(double latitude, double longtitude) {
					setLocation((long) (latitude * 1E6),
							(long) (longtitude * 1E6), null, need2deflect,
							locationService.isStarted());
					// The new fix is loaded with an htf chosen from listType: 383 gives 411, 10107
					// or 391 gives 410, 622 stays 622, and anything else gives 390.
					if(listType == 383){
						loadPoiList(false,null ,locationService.isNeedWait(),411);
					}else if(listType == 10107 || listType == 391){
						loadPoiList(false,null ,locationService.isNeedWait(),410);
					}else if(listType == 622){
						loadPoiList(false,null ,locationService.isNeedWait(),622);
					}else{
						loadPoiList(false,null ,locationService.isNeedWait(),390);
					}
				}

				@Override
				public void onLocateStart() {

				}

				@Override
				public void onLocateFailed(final String msg) {

				}

				@Override
				public void onLocateEnd() {

				}

			});
			
		} else {
			loadPoiList(false, poiData, false,0);
		}

	}

	@Override
	public String onSetTitleString() {
		// A null or empty title falls back to a fixed string resource.
		if (title == null || "".equals(title)) {
			return getResources().getString(R.string.PoiListFragment_java_3);
		} else {
			return title;
		}
	}

	/**
	 * Switches to the search-empty view, whose button label is built from the search box text in
	 * the form: create "text". The list itself is hidden.
	 */
	private void showEmptyHint(String txt) {
		emptyLayout.setVisibility(View.GONE);
		searchEmptyLayout.setVisibility(View.VISIBLE);
		addPoiButton.setText("创建 \"" + searchEditText.getText().toString()
				+ "\"");
		checkInListView.setVisibility(View.GONE);

	}

	// ---------------------<输入框搜索相关>--------------------------------
	private void initSearchBar(View v) {
		// Limits the whole box to 28 bytes in GB18030. ASCII takes one byte and common Chinese
		// characters take two. Example: 13 Chinese characters use 26 bytes, so one more (28) is
		// accepted and the one after (30) is rejected.
		InputFilter inputFilter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start,
			                           int end, Spanned dest, int dstart, int dend) {
				try {
					String temp = dest.toString();
					// dest is the whole current text, so the replaced range is still counted when
					// the new length is checked.
					int destLen = temp.getBytes("GB18030").length;

					temp = source.toString();
					int tempLen = temp.getBytes("GB18030").length;
					if (tempLen + destLen > 28) {
						return "";
					} else {
						temp = source.toString();
						// For a deletion the source is empty and the replaced range is not, so an
						// empty replacement is returned and the deletion goes ahead.
						if (temp.length() < 1 && dend - dstart >= 1) {
							return "";
						} else {
							return source;
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return "";
				}
			}
		};

		searchEditText = (SearchEditText) v
				.findViewById(R.id.friend_search_edit_text);
		searchEditText.setFilters(new InputFilter[] { inputFilter });
		v.findViewById(R.id.txCancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});

		final RelativeLayout searchButton = (RelativeLayout) v
				.findViewById(R.id.txSearch);

		// The search button hides itself, then focuses the box and opens the keyboard.
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				searchButton.setVisibility(View.GONE);
				searchEditText.requestFocus();
				Methods.showSoftInput(searchEditText);
			}
		});
		

		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {
				// Text that is only whitespace counts as empty. It hides the clear icon and shows
				// the list header again.
				if (!CheckInListFragment.this.searchEditText.getText()
						.toString().trim().equals("")) {
					CheckInListFragment.this.searchEditText.showClearIcon();
					CheckInListFragment.this.checkInListView.setHideHeader();
				} else {
					CheckInListFragment.this.searchEditText.hideClearIcon();
					CheckInListFragment.this.checkInListView.setShowHeader();
				}
				// Filtering runs on every change, before currentKeyword is updated.
				filterPoiList(s.toString());

                currentKeyword = s.toString();

			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {
			}
		});

		searchEditText.setSingleLine(true);

		searchEditText
				.setHint(getResources().getString(R.string.PoiListFragment_java_8));
		searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);// 设置输入法的回车键显示成搜索
		searchEditText.setImeActionLabel(this.getResources().getString(
				R.string.search_btn), EditorInfo.IME_ACTION_SEARCH);
		// The search key on the keyboard hides it and sends a server search with the current text.
		// Returning true consumes the action for every action id.
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
			                              KeyEvent event) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						searchEditText.getWindowToken(), 0);

				requestSearchPoi(CheckInListFragment.this.searchEditText
						.getText().toString());
				return true;
			}

		});

	}

	// 按关键字搜索地点
	private void requestSearchPoi(final String keywords) {
		INetResponse httpResponse = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue jsonObject,
			                     Throwable error) {

				if (getActivity() == null) {
					return;
				}
				// Only an object response that Methods.noError accepts is processed. In all other
				// cases the code goes straight to the result-count check below.
				if (jsonObject != null && jsonObject instanceof JsonObject
						&& Methods.noError(request, (JsonObject) jsonObject)) {
					JsonObject obj = (JsonObject) jsonObject;

					totalCount = obj.getNum("count");
					pageSize = obj.getNum("page_size");

					JsonArray poiListJsonArray = obj.getJsonArray("poi_list");
					int length = 0;
					if (poiListJsonArray != null) {
						length = poiListJsonArray.size();
						JsonObject[] poiList = new JsonObject[length];
						poiListJsonArray.copyInto(poiList);
						List<PoiItemDataModel> list = new ArrayList<PoiItemDataModel>();
						for (JsonObject poi : poiList) {
							PoiItemDataModel poiData = PoiItemDataModel
									.fromJson(poi);
							list.add(poiData);
						}

						final List<PoiItemDataModel> jsonObjectList = list;
						handler.post(new Runnable() {

							@Override
							public void run() {
								int firstNew = pendingItems.size();
								Vector data = adapter.getData();
								for (Object pendingItemObject : jsonObjectList) {
									PoiItemDataModel pendingItem = (PoiItemDataModel) pendingItemObject;
									boolean add = true;
									for (Object dataItemObject : data) {
										if (dataItemObject instanceof PoiItemDataModel) {
											PoiItemDataModel dataItem = (PoiItemDataModel) dataItemObject;
											if (dataItem.pid != null
													&& pendingItem.pid != null
													&& dataItem.pid
															.equals(pendingItem.pid)) {
												add = false;
											}
										}
									}
									if (add) {
										pendingItems.add(pendingItemObject);
									}

								}
								adapter.addList(new ArrayList<Object>(pendingItems.subList(firstNew, pendingItems.size())));

							}
						});
						// resultCount adds up the items received across searches.
						resultCount += length;
					}

					// Paging stops once the pages loaded so far cover count. Example: count 45 and
					// page_size 20. Page 1 gives 20 >= 45, which is false, so searchPageIndex
					// becomes 2. Page 3 gives 60 >= 45, which is true, so the footer is removed.
					if ((pageSize * searchPageIndex) >= totalCount) {
						Methods.logInfo(null,
								"---------no more search result ---------");
						if (adapter != null) {

							final int loadedCount = length;
							handler.post(new Runnable() {
								@Override
								public void run() {
									// On the first search page the footer is removed only if that
									// page returned items.
									if (searchPageIndex != 1 || loadedCount > 0) {
										adapter.setFooterView(null);
									}
								}
							});
						}

					} else {
						searchPageIndex++;
					}

				}
				// With no results, the create prompt for the keyword is shown only for the
				// group-creation sources and only when the adapter has at most two rows. Any
				// results bring the list back and hide both empty views.
				if (resultCount == 0) {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (fromSource != null
									&& (fromSource.equals(FROM_LBS_GROUP_CREATE_FILL_KEY)
											|| fromSource.equals(FROM_LBS_GROUP_CHOOSE_POI_TYPE_KEY))) {
								if (adapter.getCount() <= 2) {
									searchEmptyLayout.setVisibility(View.VISIBLE);
									emptyLayout.setVisibility(View.GONE);
								 	addPoiButton.setText("创建" + keywords);
								 	checkInListView.setVisibility(View.GONE);
								}
							}
						}
					});
				} else {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							searchEmptyLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.GONE);
							checkInListView.setVisibility(View.VISIBLE);
						}
					});
				}
			}
		};
		Methods.logInfo(null, "----------search poi list--------");
		// Searches never use the cache and always pass 0 as htf.
		ServiceProvider.getPoiList(searchPageIndex, latGps, lonGps,
				need2deflect, locationJson, keywords,
				httpResponse, activity, false, false,0);

	}

	/**
	 * Stops all running HTTP requests first, so a late response cannot append to the filtered
	 * rows. The adapter then filters locally: by name for the group-creation sources, and by name
	 * or address for the others.
	 */
	private void filterPoiList(String keyword) {
		if (adapter != null) {
			HttpProviderWrapper.getInstance().stop();
			if (loadMoreView != null)
				loadMoreView.stopLoading();
			if (fromSource != null
					&& (fromSource.equals(FROM_LBS_GROUP_CREATE_FILL_KEY) || fromSource.equals(FROM_LBS_GROUP_CHOOSE_POI_TYPE_KEY))) {
				adapter.filterByName(keyword);
			} else {
				adapter.filterByNameOrAddress(keyword);
			}
			// More than two rows keeps the list visible. Otherwise the empty hint is shown, and
			// the three branches build their messages from different string resources.
			if (adapter.getCount() > 2) {
				searchEmptyLayout.setVisibility(View.GONE);
				checkInListView.setVisibility(View.VISIBLE);
			}
			else if (fromSource != null
					&& (fromSource.equals(FROM_LBS_GROUP_CREATE_FILL_KEY) || fromSource.equals(FROM_LBS_GROUP_CHOOSE_POI_TYPE_KEY))) {
				showEmptyHint(getResources().getString(R.string.v6_0_4_lbsgroup_create_poi_not_found) + keyword + "\" " + getResources().getString(R.string.v6_0_4_lbsgroup_create_poi_click_create));
			}
			else if (adapter.isSelectMode()) {
				showEmptyHint(getResources().getString(R.string.PoiListFragment_java_4) + keyword + "\"");
			} else {
				showEmptyHint(getResources().getString(R.string.PoiListFragment_java_4) + keyword + getResources().getString(R.string.PoiListFragment_java_5));
			}



			// An empty keyword restores the unfiltered list through resetList.
			if (TextUtils.isEmpty(keyword)) {
				resetList();
			} else {
				onListUpdated();
			}
			onListUpdated();
            // Appended rows are removed and searchPageIndex goes back to 1, so the next keyboard
            // search starts from the first page.
            adapter.removeAll(pendingItems);
            pendingItems.clear();
            searchPageIndex = 1;

		}

	}

	/**
	 * 恢复未搜索时的列表
	 */
    private synchronized void resetList() {
        // The footer is kept only while a first-page or load-more request is still running.
        adapter.setFooterView((isLoading || loadMoreView.isLoading()) ? loadMoreView : null);
        onListUpdated();
        adapter.removeAll(pendingItems);
        pendingItems.clear();
        HttpProviderWrapper.getInstance().stop();
    }

    // ------------------------------------------------------------------------------------------------

    @Override
    public void onMore() {
    }

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        // Set before the base class builds its view. The base class may read this flag when
        // deciding whether to show a title bar.
        titleBarEnable = false;
        super.createContentView(inflater, container,savedInstanceState);
        // Must run before readArguments and initViews. setupHeaderButtons runs after initViews
        // because it needs the header buttons that initViews looks up.
        locationService.setGpsOptions(true,true);
        readArguments();
        initViews(inflater);

        setupHeaderButtons();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//关闭软键盘自动弹起
        return contentView;
    }

	public static Boolean showAsSelectable = false;

	/**
	 * Opens the list with only htf and title. With no coordinates given, startLocating takes a
	 * fresh fix.
	 */
	public static void launchWithTitle(Activity activity, int htf, String title) {
		Bundle bundle = new Bundle();
		bundle.putInt("htf", htf);
		bundle.putString("title", title);
		TerminalIAcitvity.show(activity, CheckInListFragment.class, bundle);

	}

	/**
	 * 打开地点列表页面，选择结果通过 requestCode 返回
	 */
	public static void launchForResult(Activity activity, long lat, long lon, long photoLat, long photoLon,
	                                   int need2deflect, String poiData, String lbsData, String selectedPid,
	                                   String SelectedPname, int requestCode, String from, int htf, String title) {
		// Zero coordinates are left out of the bundle, so readArguments falls back to its
		// 255000000 defaults and the fragment takes a fresh fix.
		Bundle bundle = new Bundle();
		if (lat != 0) {
			bundle.putLong("paramLat", lat);
		}
		if (lon != 0) {
			bundle.putLong("paramLon", lon);
		}
		if (photoLat != 0) {
			bundle.putLong("photoLat", photoLat);
		}
		if (photoLon != 0) {
			bundle.putLong("photoLon", photoLon);
		}
		bundle.putInt("d", need2deflect);
		bundle.putString("from", from);
		bundle.putString("poiData", poiData);
		bundle.putString("lbsData", lbsData);
		bundle.putInt("htf", htf);
		bundle.putString("title", title);
		bundle.putString("selectedPid", selectedPid);
		bundle.putString("selectedPname", SelectedPname);
		
		
		// The host activity returns the result under requestCode. It carries the poiData extra set
		// by the clear button or by onActivityResult.
		TerminalIAcitvity.showForResult(activity, CheckInListFragment.class, bundle, requestCode);
	}

	/**
	 * 注销关闭页面的广播
	 */
	private void unregisterCloseReceiver() {
		getActivity().unregisterReceiver(closeReceiver);
	}

	/**
	 * 广播事件
	 */
	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the close action finishes the host activity.
			if (intent.getAction().equals(CLOSE_POI_LIST_ACTION)) {
				finishActivity();
			}
		}
	};

	/**
	 * 注册关闭页面的广播
	 */
	private void registerCloseReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CLOSE_POI_LIST_ACTION);
		getActivity().registerReceiver(closeReceiver, intentFilter);
	}

	/**
	 * 关闭页面广播
	 * 
	 * @param context
	 */
	public static void sendCloseBroadcast(Context context) {
		// Any live instance receives this through the receiver that registerCloseReceiver set up,
		// and closes its activity.
		Intent intent = new Intent();
		intent.setAction(CLOSE_POI_LIST_ACTION);
		context.sendBroadcast(intent);
	}

    @Override
    public void clear() {
        if (adapter != null)
        {
        	adapter.clear();
        }
        if (checkInListView != null)
        {
			// The adapter is detached before the visible rows' tags are cleared to null.
			checkInListView.setAdapter(null);
			int childCount = checkInListView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = checkInListView.getChildAt(i);
				view.setTag(null);
			}
        }
        if(pendingItems != null)
        {
            pendingItems.clear();
        }
    }
}
