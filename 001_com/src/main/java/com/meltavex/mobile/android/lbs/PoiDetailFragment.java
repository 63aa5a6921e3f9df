/*
 * Shows the detail page for one place. The page has a header built from the place detail, above a
 * list with a local-feed section and a nearby-feed section. show() packs the place id, name, type,
 * coordinates and flags into a bundle, and onPageCreate() reads them back. createPageView() builds
 * the header, list and sections, and afterEnterAnimation() then calls loadAll(), which sends the
 * detail, feed, photo and visitor requests together. The detail and feed callbacks report through
 * messages to messageHandler. The handler records which results have arrived, rebinds the header
 * through bindByType() once the detail is loaded, and refreshes the adapter. Paging counters and
 * loaded flags are shared by these callbacks and are reset by resetPaging() when the view is built
 * and on refresh.
 */
package com.meltavex.mobile.android.lbs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.lbs.parser.DetailOfPoiFullInfoData;
import com.meltavex.mobile.android.lbs.parser.FriendVisitedData;
import com.meltavex.mobile.android.lbs.parser.LbsFeedData;
import com.meltavex.mobile.android.lbs.parser.LocalPhotoData;
import com.meltavex.mobile.android.lbs.parser.LocalVisitedData;
import com.meltavex.mobile.android.lbs.parser.PoiBaseInfo;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.MenuEvent;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

@BackTop(method = "returnTop")
public class PoiDetailFragment extends LbsBaseFragment implements MenuEvent.RefreshCallback, MenuEvent.ReturnTopCallback, ScrollOverListView.OnPullDownListener {

    /**
     * Coordinates are stored as longs and sent unchanged to the detail and nearby-feed requests.
     * When a key is missing from the bundle, they default to 255000000.
     */
    long latitude;
    long longitude;
    /**
     * Chooses the header layout inflated in createPageView() and the binder that bindByType()
     * runs. For type 1, loadAll() also skips the first local-feed request.
     */
    int poiType;
    /**
     * Forwarded unchanged to the detail and nearby-feed requests, including nearby load-more
     * requests.
     */
    int needDeflect;
    /**
     * Sent with the detail, photo and visitor requests. It is 0 unless the arguments carry the htf
     * key.
     */
    private int htfFlag;
    /**
     * Identifies the place in every request this page makes, including both load-more callbacks.
     */
    String poiId;
    /**
     * Read only by k_() for the top-bar title. A null name gives an empty title.
     */
    private String poiName;

    private PoiBaseInfo poiBaseInfo;
    

    /**
     * Inflated in createPageView(), emptied, and then given the list view as its only child.
     */
    private FrameLayout rootLayout = null;

    /**
     * Set by the detail callback before the success message is sent. Every binder reads it, and
     * bindByType() does nothing while it is null.
     */
    DetailOfPoiFullInfoData poiDetail;
    /**
     * Filled by the photo callback, which clears it before refilling. The detail and action
     * binders show at most the first three entries.
     */
    ArrayList<LocalPhotoData> localPhotos = new ArrayList<LocalPhotoData>();
    /**
     * Cleared and refilled by the visitor callback whenever a successful response carries
     * userPlaceInfoList.
     */
    ArrayList<LocalVisitedData> visitedUsers = new ArrayList<LocalVisitedData>();

    /**
     * Hold the first page of each feed. An append adds items to its section only while the
     * matching array is non-null, that is, after a first page has arrived.
     */
    LbsFeedData[] nearbyFeeds;
    LbsFeedData[] localFeeds;
    
    /**
     * Resolved once in onPageCreate(). It is shown in toasts and in the list's load-error view
     * after feed requests fail with the handled error codes.
     */
    String loadErrorText;

	private boolean isLoadingMore;
	/**
	 * Check-in, review and recommend counts copied from localInfo by each binder. If localInfo is
	 * null, they keep their earlier values.
	 */
	int firstStatCount = 0;
	int secondStatCount = 0;
	int thirdStatCount = 0;
	/**
	 * Copied from extInfo by the detail and action binders, then passed together to
	 * LbsUtils.formatVisitCount().
	 */
	int checkinTotal = 0;
	int visitedFriendCount = 0;
	
	/**
	 * Compared with poiType in bindByType(). Value 1 selects bindSimpleView(), 2 and 3 select
	 * bindActionView(), and any other value falls to bindDetailView().
	 */
	private static final int VIEW_TYPE_SIMPLE = 1;
	private static final int VIEW_TYPE_ACTIONS = 2;
	private static final int VIEW_TYPE_ACTIONS_ALT = 3;
	
	/**
	 * The keys written here must match the ones onPageCreate() reads. Any context type other than
	 * the ones checked below pushes nothing.
	 */
	/** Same as show, with the coordinates in the other order (longitude first). */
	public static void startFragment(Context context, String pid, String pName, int pType, long lon, long lat, int need2Deflect, int htf) {
		show(context, pid, pName, pType, lat, lon, need2Deflect, htf);
	}

	/**
	 * Builds one bundle with every value under short keys, then asks the host activity to push
	 * PoiDetailFragment with it. The receiving page only reads these fields once onPageCreate()
	 * runs.
	 */
	public static void show(Context context, String pid, String pName, int pType, long lat, long lon, int need2Deflect, int htf) {
        Bundle args = new Bundle();
        args.putString("pid", pid);
        args.putString("pName", pName);
        args.putInt("pType", pType);
        args.putLong("lat", lat);
        args.putLong("lon", lon);
        args.putInt("need2deflect", need2Deflect);
        args.putInt("htf", htf);

        if(context instanceof DesktopActivity || context instanceof MapbarActivity) {
            ((DesktopActivity) context).pushFragment(PoiDetailFragment.class, args, null);
        } else if(context instanceof TerminalIAcitvity) {
        	((TerminalIAcitvity) context).pushFragment(PoiDetailFragment.class,args,null);
        }
    }

	@Override
	public final void onMenuRefresh() {
	    // listView exists only after createPageView(), so this refresh must not be triggered
	    // before the view is built.
	    listView.startRefresh();
	}

    @Override
    public final void onPageCreate(Bundle state) {
        // ownerActivity must be available once the parent call returns, because its resources are
        // read next.
        super.onPageCreate(state);
        loadErrorText = ownerActivity.getResources().getString(R.string.load_error);
        Bundle arguments = f_;
        // With a null bundle every field keeps its Java default. poiId and poiName stay null,
        // poiType stays 0 (the layout without a score), and both coordinates stay 0.
        if (arguments != null) {
            poiId = arguments.getString("pid");
            poiName = arguments.getString("pName");
            poiType = arguments.getInt("pType");
            // 255000000 applies only when the key is absent. show() always writes both
            // coordinates, so the default matters only for bundles not made by show().
            latitude = arguments.getLong("lat", 255000000L);
            longitude = arguments.getLong("lon", 255000000L);
            // The deflect flag defaults to 1 and htf defaults to 0 when their keys are missing.
            needDeflect = arguments.getInt("need2deflect", 1);
            boolean needLocate = arguments.getBoolean("needLocate", true);
            htfFlag = arguments.getInt("htf", 0);
            boolean finishAnim = arguments.getBoolean("is_finish_activity_with_ainm", false);
        }
    }

	/**
	 * Loading starts from this callback, after the view exists, not in createPageView().
	 */
	@Override
	public final void afterEnterAnimation(Animation animation) {
		// Every time this callback fires, the full set of requests is sent again.
		loadAll();
	}

	@Override
	protected final View createPageView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.createPageView(inflater, container, savedInstanceState);
	    // The frame is inflated without being attached. It is both passed to setContentView() and
	    // returned at the end.
	    rootLayout = (FrameLayout) inflater.inflate(R.layout.lbs_main, container, false);
	    
	    // Values saved in onSavePageState() replace those read from the arguments in onPageCreate(), because the
	    // instance may have been recreated after being reclaimed. "d" is read without a default, so
	    // a bundle without it gives 0.
	    if (savedInstanceState != null) {
	        // 触发了回收机制，实例销毁时保存状态
	        latitude = savedInstanceState.getLong("lat", 255000000L);
	        longitude = savedInstanceState.getLong("lon", 255000000L);
            needDeflect = savedInstanceState.getInt("d");
	    }
	    
        // headerLayout is assigned only for poiType 0 to 3. Type 0 gets the layout without a
        // score, type 1 the one with a score, and types 2 and 3 the detail layout. The binder
        // picked by bindByType() looks up its view ids in whichever layout was inflated here.
        if (poiType == 0) {
            headerLayout = (LinearLayout) inflater.inflate(R.layout.poi_simple_head_without_score_view, null);
        } else if (poiType == 1) {
            headerLayout = (LinearLayout) inflater.inflate(R.layout.poi_simple_head_with_score_view, null);
        } else if (poiType == 3 || poiType == 2) {
            headerLayout = (LinearLayout) inflater.inflate(R.layout.poi_detail_head_view, null);
        }
        
        // The header is registered with ErrorMessageUtils before any request runs. loadAll() and
        // the nearby callback later toggle the empty and network-error states through the same
        // utility.
        ErrorMessageUtils.addToContainer(ownerActivity, headerLayout);
        
        ErrorMessageUtils.setBackgroundColor(ownerActivity.getResources().getColor(R.color.gray));

        // The list is built in code, and this fragment is registered as its pull-down listener.
        listView = new RenrenBaseListView(ownerActivity);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFocusable(false);
        listView.setAddStatesFromChildren(true);
        listView.setFocusableInTouchMode(false);
        listView.setDivider(getResources().getDrawable(R.drawable.ic_popupmenu_list_divider_line));
        listView.setCacheColorHint(0);//透明
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // A tap on a row is replayed as a click on the row view itself, so each row
                // handles taps through its own click listener.
                view.performClick();
                
            }
        });
        
        
        // The local load-more item has its progress-layout child removed. Its onLoad asks for the
        // next local page with isAppend true and the loading flag false.
        localLoadMore = LoadMoreViewItem.create(ownerActivity);
        View lll = localLoadMore.findViewById(R.id.load_progress_layout);
        localLoadMore.removeView(lll);
        localLoadMore.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {
            @Override
            public final void onLoad() {
                requestLocalFeed(poiId, true, false);
            }
        });
        localLoadMore.setClickable(false);
        
        // The nearby load-more item is set up the same way. Its onLoad requests page nearbyPage
        // with the stored coordinates and isAppend true.
        nearbyLoadMore = LoadMoreViewItem.create(ownerActivity);
        View nnn = nearbyLoadMore.findViewById(R.id.load_progress_layout);
        nearbyLoadMore.removeView(nnn);
        nearbyLoadMore.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {
            @Override
            public final void onLoad() {
                requestNearbyFeed(poiId, latitude, longitude, needDeflect, true);
            }
        });
        
        // Starts invisible. The nearby callback makes it visible only while the paging check finds
        // more pages.
        nearbyLoadMore.setVisibility(View.INVISIBLE);
        nearbyLoadMore.setClickable(false);
        
        // The adapter receives the header layout and the list. Later header rebinds change these
        // views in place, and the handler follows them with notifyDataSetChanged().
        adapter = new SectionListAdapter(headerLayout, null, (BaseActivity) ownerActivity, listView);
        adapter.setPublishFragment(this);
        
        // Insertion order puts the local section at index 0 and the nearby section at index 1, so
        // local feeds come first. Each section's load-more item is passed in as its footer.
        localFeedSection = new SectionListAdapter.ListSection(Variables.context.getResources().getString(R.string.local_feeds), null, localLoadMore, adapter);
        localFeedSection.setFooterVisible(false);
        localFeedSection.setTitleVisible(false);
        adapter.insertSection(0, localFeedSection);
        
        nearbyFeedSection = new SectionListAdapter.ListSection(Variables.context.getResources().getString(R.string.nearby_feeds), null, nearbyLoadMore, adapter);
        nearbyFeedSection.setFooterVisible(false);
        nearbyFeedSection.setTitleVisible(false);
        adapter.insertSection(1, nearbyFeedSection);
        
        listView.setAdapter(adapter);
        // The scroll listener wraps the same adapter and is attached to the list.
        scrollListener = new ListViewScrollListener(adapter);
		listView.setOnScrollListener(scrollListener);
        
        // Paging restarts at page 1 with both feed flags cleared each time the view is built.
        resetPaging();
		
	    // Whatever the layout inflated into the frame is removed, so the list is the frame's only
	    // child.
	    rootLayout.removeAllViews();
	    rootLayout.addView(listView);

	    setContentView(rootLayout);
	    return rootLayout;
	}

	/**
	 * 刷新当前页面.
	 */
	@Override
	public final void refreshPage() {
	    // Clears the location-helper state so that the next load starts a fresh location pass.
	    locateHelper.setLocated(false);
        locateHelper.setNeedRelocate(true);
        locateHelper.setLoading(false);
        locateHelper.setRelocating(false);

        // Marks the load as a refresh, so loadAll skips showProgress() and the feed callbacks call
        // refreshComplete. Paging is reset before loadAll so page 1 is requested again.
        isRefreshPending = true;
	    resetPaging();
		loadAll();
	}

	/**
	 * Load-more comes from the two load-more items' onLoad callbacks, not from this override,
	 * which does nothing.
	 */
	@Override
	public final void loadMorePage() {
	}

	/**
	 * These keys are read back in createPageView() when savedInstanceState is not null. They differ
	 * from the argument keys, so each set must be kept in step on its own.
	 */
	@Override
	public final void onSavePageState(Bundle outState) {
		outState.putLong("lat", latitude);
        outState.putLong("lon", longitude);
        outState.putInt("d", needDeflect);
		super.onSavePageState(outState);
	}

	/**
	 * 顶部导航条显示.
	 */
	@Override
    public final BaseFlipperHead$Mode k_() {
		// The title is built from poiName as HTML, so markup in the name is rendered. The right
		// button shows the "more" string and opens CheckInListFragment in TerminalIAcitvity, with
		// htf 391 and an empty title.
		return new BaseFlipperHead$ModeBuilder().setType(1).setTitle(poiName == null ? Html.fromHtml("") : Html.fromHtml(poiName)).setRightVisible(true).setRightText(Variables.context.getResources().getString(R.string.more)).setRightListener(
		  new OnClickListener() {
              public void onClick(View v) {
                  Bundle args = new Bundle();
                  args.putInt("htf", 391);
                  args.putString("title", "");
                  TerminalIAcitvity.show(ownerActivity, CheckInListFragment.class, args, true, false, 0);

              }
          }).build();
	}
	
	@Override
	public void onLowMemory() {
	    super.onLowMemory();
	}

	@Override
	@ProguardKeep
	public void returnTop() {
	    // The scroll to row 0 is skipped when the list is missing or empty. The parent returnTop()
	    // runs in every case.
	    if (listView != null && listView.getCount() > 0) {
	        listView.setSelection(0);
	    }
	    super.returnTop();
	}

	@Override
	public final void onPageViewDestroy() {
	    super.onPageViewDestroy();
	}
	
	// 各请求结束后在这里记录状态，并按当前数据重新绑定头部视图
	final Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // arg1 is 1 for success, 2 for an error response, and 3 for a success without
            // feed_list. Only 1 can trigger a rebind. The header binds only once the detail is in,
            // so a feed that succeeds first just sets its flag, and the detail message binds
            // later. The feed flags are set whatever arg1 is.
            switch (msg.what) {
                case MSG_LOCAL_FEED_LOADED:
                    isLocalLoaded = true;
                    if (msg.arg1 == 1 && isDetailLoaded) {
                        bindByType(poiType);
                    }
                    break;
                case MSG_NEARBY_FEED_LOADED:
                    isNearbyLoaded = true;
                    if (msg.arg1 == 1 && isDetailLoaded) {
                        bindByType(poiType);
                    }
                    break;
                // isDetailLoaded becomes true only on success. After a failed detail response, no
                // later feed message rebinds the header.
                case MSG_DETAIL_LOADED:
                    if (msg.arg1 == 1) {
                        isDetailLoaded = true;
                        bindByType(poiType);
                    }
                    break;
                case MSG_TIPS_LOADED:
                    if (msg.arg1 == 1 && isDetailLoaded) {
                        bindByType(poiType);
                    }
                    break;
            }
            // Until the nearby feed has arrived, the adapter is refreshed only once both the local
            // and the nearby flags are set. Every message after the nearby feed has arrived
            // refreshes it. loadAll never requests the local feed for poiType 1, so for that type
            // isLocalLoaded is set only through the load-more call.
            if (!isNearbyLoaded) {
                if (isLocalLoaded && isNearbyLoaded) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                adapter.notifyDataSetChanged();
            }
            
            // Every result except tips schedules a check 100 ms later. dismissProgress() runs only
            // if isProgressShowing() is true when that check runs, not when the message was
            // handled.
            if (msg.what != MSG_TIPS_LOADED) {
                messageHandler.postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        if (isProgressShowing()) {
                            dismissProgress();
                        }
                    }
                }, 100);
                
            }
                
            // The parent handler runs after the rebind, the adapter refresh and the scheduling of
            // the progress check.
            super.handleMessage(msg);
        }
    }; 
	    
	
    /**
     * isDetailLoaded is left untouched here. After a refresh, a feed arriving before the new
     * detail therefore rebinds with the previous poiDetail.
     */
    private void resetPaging() {
        localPage = 1;
        nearbyPage = 1;
        isLocalLoaded = false;
        isNearbyLoaded = false;
    }
    
	/**
	 * Sends up to five requests without waiting on each other: detail, local feed (not for type
	 * 1), nearby feed, photos and visitors. Their callbacks can arrive in any order, which is why
	 * the handler keeps loaded flags.
	 */
	private void loadAll() {
	    // Any empty or error state left from an earlier load is hidden before the requests go out.
	    ErrorMessageUtils.setVisible(false);
        if (canShowProgress() && !isRefreshPending) {
            showProgress();
        }

        requestPoiDetail(poiId, footPrint);
        // For type 1 only the nearby feed is requested. Both branches request it as a first page
        // with isAppend false.
        if (poiType != 1) {
            requestLocalFeed(poiId, false, true);
            requestNearbyFeed(poiId, latitude, longitude, needDeflect, false);
        } else {
            requestNearbyFeed(poiId, latitude, longitude, needDeflect, false);
        }
        
        // Photo and visitor results send no message. They reach the header only at the next bind
        // after they have arrived.
        requestPhotoList(poiId, footPrint);
        requestVisitedList(poiId, footPrint);
    }

    /**
     * Adds the item counts of both sections. It is true only when neither section holds anything,
     * and the nearby callback uses it to choose the empty and network-error states.
     */
    private boolean isEmpty() {
        return localFeedSection.getItems().size() + nearbyFeedSection.getItems().size() == 0;
    }

	/**
	 * Binds the header for type 0 and any type outside 1 to 3. It fills the logo, name, subtitle,
	 * info text, visit count with up to six friend heads, local stats and up to three photos. It
	 * can run several times per load, once for each qualifying message.
	 */
	private void bindDetailView() {
	    ImageView logo;
	    TextView title;
	    TextView smallTitle;
	    TextView summary;
	    TextView stats;
	    ImageView[] heads;
	    RelativeLayout visitorsPanel;
	    LinearLayout visitorsPanelWithBorder;
	    RelativeLayout statsPanel;
	    TextView statsText;
	    RelativeLayout localPhotosTitlePanel;
	    RelativeLayout localPhotosPanel;
	    ImageView[] photos;
	    
	    logo = (ImageView) headerLayout.findViewById(R.id.shop_logo);
        title = (TextView) headerLayout.findViewById(R.id.default_text);
        smallTitle = (TextView) headerLayout.findViewById(R.id.shop_name);
        summary = (TextView) headerLayout.findViewById(R.id.shop_info);
        
        stats = (TextView) headerLayout.findViewById(R.id.event_count);
        visitorsPanel = (RelativeLayout) headerLayout.findViewById(R.id.panel2);
        heads = new ImageView[] {
            (ImageView) headerLayout.findViewById(R.id.event_head1),
            (ImageView) headerLayout.findViewById(R.id.event_head2),
            (ImageView) headerLayout.findViewById(R.id.event_head3),
            (ImageView) headerLayout.findViewById(R.id.event_head4),
            (ImageView) headerLayout.findViewById(R.id.event_head5),
            (ImageView) headerLayout.findViewById(R.id.event_head6)};
        
        visitorsPanelWithBorder = (LinearLayout) headerLayout.findViewById(R.id.person);
        statsPanel = (RelativeLayout) headerLayout.findViewById(R.id.common);
        statsText = (TextView) headerLayout.findViewById(R.id.stats_header);
        localPhotosTitlePanel = (RelativeLayout) headerLayout.findViewById(R.id.photos_info);
        localPhotosPanel = (RelativeLayout) headerLayout.findViewById(R.id.photos);
        photos = new ImageView[] {
                (ImageView) headerLayout.findViewById(R.id.photo1),
                (ImageView) headerLayout.findViewById(R.id.photo2),
                (ImageView) headerLayout.findViewById(R.id.photo3),
                };
        
        // loadImage() sends nothing for a null url. Otherwise the bitmap is set later through
        // messageHandler.
        loadImage(logo, poiDetail.baseInfo.logoUrl, messageHandler);
        
        logo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        
        // Each text view is hidden when its value is null. A formatted value from LbsUtils hides
        // its view only if LbsUtils returns null.
        setTextOrHide(title, poiDetail.baseInfo.name);
        setTextOrHide(smallTitle, poiDetail.extInfo.subtitle);
        setTextOrHide(summary, LbsUtils.formatInfo(poiDetail.extInfo.info));
        
        checkinTotal = poiDetail.extInfo.checkinCount;
        visitedFriendCount = poiDetail.extInfo.friendCount;
        setTextOrHide(stats, LbsUtils.formatVisitCount(checkinTotal, visitedFriendCount));
        
        // Whether the panel shows depends on friendCount, while how many heads get filled depends
        // on the size of friendVisits.
        if(visitedFriendCount == 0) {
            visitorsPanel.setVisibility(View.GONE);
        } else {
            visitorsPanel.setVisibility(View.VISIBLE);
            // Example: 4 visits fill heads 0 to 3 and hide heads 4 and 5. 8 visits fill all six
            // and ignore the remaining two.
            int len = poiDetail.extInfo.friendVisits.size();
            if(len >= 6) {
                for (int i = 0; i < 6; i++) {
                    loadImage(heads[i], ((FriendVisitedData) poiDetail.extInfo.friendVisits.get(i)).headUrl, messageHandler);
                }
            } else if (len < 6) {
                for (int i = 0; i < len; i++) {
                    loadImage(heads[i], ((FriendVisitedData) poiDetail.extInfo.friendVisits.get(i)).headUrl, messageHandler);
                }
                for (int i = 0; i < 6 - len; i++) {
                    heads[len + i].setVisibility(View.GONE);
                }
            }
            
            visitorsPanel.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                }
            });
        }
        
        visitorsPanelWithBorder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                
            }
        });
        
        // Without localInfo, the stats panel and the three counts keep whatever an earlier bind
        // left.
        if(poiDetail.localInfo != null) {
            firstStatCount = poiDetail.localInfo.checkinCount;
            secondStatCount = poiDetail.localInfo.reviewCount;
            thirdStatCount = poiDetail.localInfo.recommendCount;
            
            // Example: counts 1, 0, 0 sum to 1 and show the server's description. Counts 2, 1, 0
            // sum to 3 and show text from formatLocalStats(). All zero hides the panel.
            if (firstStatCount == 0 && secondStatCount == 0 && thirdStatCount == 0) {
                statsPanel.setVisibility(View.GONE);
            } else {
                statsPanel.setVisibility(View.VISIBLE);
                if(firstStatCount + secondStatCount + thirdStatCount == 1) {
                    setTextOrHide(statsText, poiDetail.localInfo.description);
                } else {
                    setTextOrHide(statsText, LbsUtils.formatLocalStats(firstStatCount, secondStatCount, thirdStatCount));
                }
                statsPanel.setOnClickListener(new OnClickListener() {
    
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        
        
        //set photos
        if(localPhotos.size() == 0) {
            // With no photos, both the title row and the photo row are hidden.
            localPhotosTitlePanel.setVisibility(View.GONE);
            localPhotosPanel.setVisibility(View.GONE);
        } else {
            localPhotosTitlePanel.setVisibility(View.VISIBLE);
            localPhotosPanel.setVisibility(View.VISIBLE);
            
            // Example: 1 photo fills photo 0 and hides photos 1 and 2. 5 photos fill all three and
            // ignore the rest.
            int len = localPhotos.size();
            if(len >= 3) {
                for (int i = 0; i < 3; i++) {
                    loadImage(photos[i], localPhotos.get(i).imageUrl, messageHandler);
                }
            } else if (len < 3) {
                for (int i = 0; i < len; i++) {
                    loadImage(photos[i], localPhotos.get(i).imageUrl, messageHandler);
                }
                for (int i = 0; i < 3 - len; i++) {
                    photos[len + i].setVisibility(View.GONE);
                }
            }
            
            localPhotosPanel.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                }
            });
    	}
    }
	
    /**
     * Binds the header for type 1: logo, name, info text and three count panels. Each panel is
     * hidden when its count from localInfo is 0.
     */
    private void bindSimpleView() {
        ImageView logo;
        TextView title;
        TextView summary;
        
        RelativeLayout checkinPanel;
        TextView checkinCount;
        RelativeLayout reviewsPanel;
        TextView reviewCount;    
        RelativeLayout recommendationsPanel;
        
        logo = (ImageView) headerLayout.findViewById(R.id.shop_logo);
        title = (TextView) headerLayout.findViewById(R.id.default_text);
        summary = (TextView) headerLayout.findViewById(R.id.shop_info);
        checkinPanel = (RelativeLayout) headerLayout.findViewById(R.id.place_title);
        checkinCount = (TextView) headerLayout.findViewById(R.id.participants_icon);
        reviewsPanel = (RelativeLayout) headerLayout.findViewById(R.id.new_polls);
        reviewCount = (TextView) headerLayout.findViewById(R.id.participants_num);
        recommendationsPanel = (RelativeLayout) headerLayout.findViewById(R.id.august_counter);
        headerLayout.findViewById(R.id.vote_list);
        
        loadImage(logo, poiDetail.baseInfo.logoUrl, messageHandler);
        
        logo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        
        setTextOrHide(title, poiDetail.baseInfo.name);
        setTextOrHide(summary, LbsUtils.formatInfo(poiDetail.extInfo.info));
        
        if(poiDetail.localInfo != null) {
            firstStatCount = poiDetail.localInfo.checkinCount;
            secondStatCount = poiDetail.localInfo.reviewCount;
            thirdStatCount = poiDetail.localInfo.recommendCount;
        
            // Example: 12 check-ins show the check-in panel with formatCheckinCount(12), while a
            // review count of 0 hides the reviews panel.
            if (firstStatCount == 0) {
                checkinPanel.setVisibility(View.GONE);
            } else {
                checkinPanel.setVisibility(View.VISIBLE);
                setTextOrHide(checkinCount, LbsUtils.formatCheckinCount(firstStatCount));
                checkinPanel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        
            if(secondStatCount == 0) {
                reviewsPanel.setVisibility(View.GONE);
            } else {
                reviewsPanel.setVisibility(View.VISIBLE);
                setTextOrHide(reviewCount, LbsUtils.formatReviewCount(secondStatCount));
                reviewsPanel.setOnClickListener(new OnClickListener() {
                
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        
            if (thirdStatCount == 0) {
                recommendationsPanel.setVisibility(View.GONE);
            } else {
                recommendationsPanel.setVisibility(View.VISIBLE);
                setTextOrHide(checkinCount, LbsUtils.formatRecommendCount(thirdStatCount));
                recommendationsPanel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
    }
    
    /**
     * Binds the header for types 2 and 3: like and favourite buttons, a gift or edit button chosen
     * by displayType, the visit count with friend heads, local stats and photos. Its view ids are
     * looked up in the detail layout that createPageView() inflates for these types.
     */
    private void bindActionView() {
        Button like;
        Button star;
        Button gift;
        Button edit;
        
        LinearLayout visitorsPanel;
        TextView stats;
        ImageView[] heads;
        LinearLayout visitorsPanelWithBorder;
        
        RelativeLayout statsPanel;
        TextView statsText;
        RelativeLayout localPhotosTitlePanel;
        RelativeLayout localPhotosPanel;
        ImageView[] photos;
        
        headerLayout.findViewById(2131428631);
        like = (Button) headerLayout.findViewById(R.id.like_btn);
        star = (Button) headerLayout.findViewById(R.id.favorite_btn);
        gift = (Button) headerLayout.findViewById(R.id.gift_btn);
        edit = (Button) headerLayout.findViewById(R.id.edit_info);
        headerLayout.findViewById(2131428804);
        headerLayout.findViewById(2131428805);
        headerLayout.findViewById(2131428806);
        visitorsPanel = (LinearLayout) headerLayout.findViewById(R.id.event_panel2);
        stats = (TextView) headerLayout.findViewById(R.id.event_count);
        heads = new ImageView[] {
            (ImageView) headerLayout.findViewById(R.id.event_head1),
            (ImageView) headerLayout.findViewById(R.id.event_head2),
            (ImageView) headerLayout.findViewById(R.id.event_head3),
            (ImageView) headerLayout.findViewById(R.id.event_head4),
            (ImageView) headerLayout.findViewById(R.id.event_head5),
            (ImageView) headerLayout.findViewById(R.id.event_head6)};
        visitorsPanelWithBorder = (LinearLayout) headerLayout.findViewById(R.id.event_person_panel);
        headerLayout.findViewById(2131428809);
        headerLayout.findViewById(2131428811);
        headerLayout.findViewById(2131428813);
        headerLayout.findViewById(2131428815);
        
        statsPanel = (RelativeLayout) headerLayout.findViewById(R.id.common);
        statsText = (TextView) headerLayout.findViewById(R.id.stats_header);
        localPhotosTitlePanel = (RelativeLayout) headerLayout.findViewById(2131428817);
        localPhotosPanel = (RelativeLayout) headerLayout.findViewById(2131428818);
        photos = new ImageView[] {
                (ImageView) headerLayout.findViewById(R.id.photo1),
                (ImageView) headerLayout.findViewById(R.id.photo2),
                (ImageView) headerLayout.findViewById(R.id.photo3),
                };
        
        like.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            }
        });
        star.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            }
        });
        
        // displayType 2 shows gift and hides edit, and 3 does the reverse. Any other value leaves
        // both buttons as they already were.
        if(poiDetail.displayType == 2) {
            gift.setVisibility(View.VISIBLE);
            edit.setVisibility(View.GONE);
            gift.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                }
            });
        } else if(poiDetail.displayType == 3) {
            gift.setVisibility(View.GONE);
            edit.setVisibility(View.VISIBLE);
            edit.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                }
            });
        }
        
        checkinTotal = poiDetail.extInfo.checkinCount;
        visitedFriendCount = poiDetail.extInfo.friendCount;
        setTextOrHide(stats, LbsUtils.formatVisitCount(checkinTotal, visitedFriendCount));
        
        // The panel depends on friendCount, and the heads on the size of friendVisits. Example:
        // exactly 6 visits take the first branch and fill all six heads, with none hidden.
        if(visitedFriendCount == 0) {
            visitorsPanel.setVisibility(View.GONE);
        } else {
            visitorsPanel.setVisibility(View.VISIBLE);
            int len = poiDetail.extInfo.friendVisits.size();
            if(len >= 6) {
                for (int i = 0; i < 6; i++) {
                    loadImage(heads[i], ((FriendVisitedData) poiDetail.extInfo.friendVisits.get(i)).headUrl, messageHandler);
                }
            } else if (len < 6) {
                for (int i = 0; i < len; i++) {
                    loadImage(heads[i], ((FriendVisitedData) poiDetail.extInfo.friendVisits.get(i)).headUrl, messageHandler);
                }
                for (int i = 0; i < 6 - len; i++) {
                    heads[len + i].setVisibility(View.GONE);
                }
            }
            
            visitorsPanel.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                }
            });
        }
        
        visitorsPanelWithBorder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                
            }
        });
        
        // The same stats rule as in bindDetailView(): all zero hides the panel, a sum of 1 uses
        // the description, and any larger sum uses formatLocalStats().
        if(poiDetail.localInfo != null) {
            firstStatCount = poiDetail.localInfo.checkinCount;
            secondStatCount = poiDetail.localInfo.reviewCount;
            thirdStatCount = poiDetail.localInfo.recommendCount;
            
            if (firstStatCount == 0 && secondStatCount == 0 && thirdStatCount == 0) {
                statsPanel.setVisibility(View.GONE);
            } else {
                statsPanel.setVisibility(View.VISIBLE);
                if(firstStatCount + secondStatCount + thirdStatCount == 1) {
                    setTextOrHide(statsText, poiDetail.localInfo.description);
                } else {
                    setTextOrHide(statsText, LbsUtils.formatLocalStats(firstStatCount, secondStatCount, thirdStatCount));
                }
                statsPanel.setOnClickListener(new OnClickListener() {
    
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        
        //set photos
        if(localPhotos.size() == 0) {
            // Example: 3 photos take the first branch and fill all three slots. 2 photos fill
            // slots 0 and 1 and hide slot 2.
            localPhotosTitlePanel.setVisibility(View.GONE);
            localPhotosPanel.setVisibility(View.GONE);
        } else {
            localPhotosTitlePanel.setVisibility(View.VISIBLE);
            localPhotosPanel.setVisibility(View.VISIBLE);
            
            int len = localPhotos.size();
            if(len >= 3) {
                for (int i = 0; i < 3; i++) {
                    loadImage(photos[i], localPhotos.get(i).imageUrl, messageHandler);
                }
            } else if (len < 3) {
                for (int i = 0; i < len; i++) {
                    loadImage(photos[i], localPhotos.get(i).imageUrl, messageHandler);
                }
                for (int i = 0; i < 3 - len; i++) {
                    photos[len + i].setVisibility(View.GONE);
                }
            }
            
            localPhotosPanel.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                }
            });
        }
    }

    
    /**
     * Values for Message.what. The handler treats the tips value like the others for rebinding,
     * but does not schedule the progress check for it.
     */
    private static final int MSG_DETAIL_LOADED = 1;
    private static final int MSG_LOCAL_FEED_LOADED = 2;
    private static final int MSG_NEARBY_FEED_LOADED = 3;
    private static final int MSG_TIPS_LOADED = 4;
    
    /**
     * Next page to request, starting at 1. A successful response with feed_list increments it
     * after the paging check.
     */
    int localPage = 1;
    int nearbyPage = 1;
    /**
     * Page size and total count last reported by the server. The feed callbacks read them to
     * decide whether more pages remain.
     */
    int localPageSize;
    int nearbyPageSize;
    
    int localFeedCount;
    int nearbyFeedCount;
    
    // 本地动态
    SectionListAdapter.ListSection localFeedSection;
    // 附近动态
    SectionListAdapter.ListSection nearbyFeedSection;
    /**
     * Inflated per poiType in createPageView() and searched by every binder. It is also handed to
     * the adapter and to ErrorMessageUtils.
     */
    LinearLayout headerLayout;
    
    RenrenBaseListView listView;
    SectionListAdapter adapter;
    private ListViewScrollListener scrollListener;
    LoadMoreViewItem localLoadMore;
	LoadMoreViewItem nearbyLoadMore;

    /**
     * Requests the place detail with longitude passed before latitude, plus the deflect and htf
     * flags. On success poiDetail is parsed before the message is sent, so the handler sees the
     * new detail when it binds.
     */
    private INetRequest requestPoiDetail(String poiId, JsonObject footPrint) {
        return ServiceProvider.getPoiDetail(new INetResponse() {
            
            @Override
            public final void response(INetRequest req, JsonValue jsonObject) {
                // A response that arrives after the page has lost its activity is dropped without
                // any message.
                if (getCurrentActivity() == null) {
                    return;
                }
                
                // A null or non-object response also sends no message. isDetailLoaded stays as it
                // was, and no progress check is scheduled for it.
                if (jsonObject == null || !(jsonObject instanceof JsonObject) ) {
                    return;
                }
                
                JsonObject obj = (JsonObject) jsonObject;
                // An error response sends arg1 2. Apart from the adapter refresh and the progress
                // check, the handler ignores it.
                if (! Methods.noError(req, obj)) {
                    // 请求失败
                    sendMessage(MSG_DETAIL_LOADED, 2);
                    return;
                }
                
                poiDetail = DetailOfPoiFullInfoData.parseFullInfo(obj);
                sendMessage(MSG_DETAIL_LOADED, 1);
            }
        }, poiId, footPrint, longitude, latitude, needDeflect, htfFlag, false);
    }
    
    /**
     * Requests local-feed page localPage. isAppend decides between replacing and appending. The
     * loading flag goes straight to getLocalFeeds(): true from loadAll() and false from load-more.
     */
    private INetRequest requestLocalFeed(String poiId, final boolean isAppend, boolean loading) {
        INetResponse listener = new INetResponse() {
            public final void response(INetRequest req, JsonValue jsonObject) {
                if (getCurrentActivity() == null) {
                    // abandoned
                    return;
                }
                
                if (jsonObject instanceof JsonObject) {
                    final JsonObject obj = (JsonObject) jsonObject;
                    if (Methods.noError(req, obj)) {
                        // page_size and count are stored before feed_list is checked, so they
                        // change even when the list turns out to be missing.
                        localPageSize = (int) obj.getNum("page_size");
                        localFeedCount = (int) obj.getNum("count");
                        JsonArray array = obj.getJsonArray("feed_list");
                        if (array != null) {
                            // The JSON array is copied into a plain JsonObject array so that
                            // LbsFeedData.parseArray() can take it.
                            JsonObject[] data = new JsonObject[array.size()];
                            array.copyInto(data);
                            // A first page replaces the section's contents and shows the title and
                            // footer, which createPageView() created hidden. An append is added only once a
                            // first page has set localFeeds; otherwise the parsed items are
                            // discarded.
                            if(!isAppend) {
                                final LbsFeedData[] firstPage = LbsFeedData.parseArray(data);
                                localFeeds = firstPage;
                                
                                ownerActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        localFeedSection.clearItems();
                                        localFeedSection.addItems(firstPage);
                                        localFeedSection.setTitleVisible(true);
                                        localFeedSection.setFooterVisible(true);
                                    }
                                });
                            }
                            else if(localFeedSection != null && localFeeds != null) {
                                final LbsFeedData[] tslist = LbsFeedData.parseArray(data);
                                
                                ownerActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        localFeedSection.addItems(tslist);
                                    }
                                });
                            }
                            
                            // The check uses localPage before the increment, so it multiplies by
                            // the page just received. Example: size 10 and count 10 hide the
                            // footer after page 1. Size 10 and count 25 keep it after pages 1 and
                            // 2 (10 and 20) and hide it after page 3 (30 ≥ 25).
                            if (localPageSize*localPage >= localFeedCount) {
                                Methods.log(null, "---------no more local news feed---------");
                                ownerActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if(localFeedSection != null)
                                            localFeedSection.setFooterVisible(false);
                                    }
                                });
                            } 
                            ++localPage;
                            sendMessage(MSG_LOCAL_FEED_LOADED, 1);
                        } else {
                            // A success without feed_list sends arg1 3 and leaves localPage
                            // unchanged, so the next load-more asks for the same page.
                            sendMessage(MSG_LOCAL_FEED_LOADED, 3);
                        }
                        
                        // Runs for every error-free response, with or without feed_list, so that
                        // an append's load-more item leaves its loading state.
                        ownerActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (isAppend) {
                                    localLoadMore.finishLoading();
                                }
                                
                                // refreshComplete is called only for loads started through refreshPage(),
                                // which sets isRefreshPending.
                                if (isRefreshPending && listView != null) {
                                    listView.refreshComplete();
                                }
                            }
                        });
                    } else {
                        ownerActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // In this branch only codes -99 and -97 change the screen, and
                                // only for appends. The footer is hidden, loading stops and
                                // loadErrorText is toasted. Other codes, and first-page errors,
                                // show nothing here.
                                long error_code = obj.getNum("error_code");
                                if (error_code == -99 || error_code == -97) {
                                    if (isAppend) {
                                        localFeedSection.setFooterVisible(false);
                                        localLoadMore.finishLoading();
                                        Methods.showToast(loadErrorText, false);
                                    }
                                }
                               
                            }
                        });
                        sendMessage(MSG_LOCAL_FEED_LOADED, 2);
                    }
                }
            }
        };
        // Logs the place id and the page about to be requested. localPage is read here, when the
        // request is built, not when the response returns.
        Methods.log(null, "=====local feed page==" + poiId + " page = " + localPage );
        return ServiceProvider.getLocalFeeds(poiId, localPage, listener,loading );
    }
    
    /**
     * Requests nearby-feed page nearbyPage around the given coordinates. isAppend chooses between
     * replacing the section and appending to it, and is passed inverted as the last request
     * argument.
     */
    private INetRequest requestNearbyFeed(String poiId, long latitude, long longitude, int need2deflect, final boolean isAppend) {
        INetResponse listener = new INetResponse() {
            public final void response(INetRequest req, JsonValue jsonObject) {
                if (getCurrentActivity() == null) {
                    // abandoned
                    return;
                }
                
                if (jsonObject instanceof JsonObject) {
                    final JsonObject obj = (JsonObject) jsonObject;
                    
                    if (Methods.noError(req, obj)) {
                        // As with the local feed, size and count are stored before feed_list is
                        // checked.
                        nearbyPageSize = (int) obj.getNum("page_size");
                        nearbyFeedCount = (int) obj.getNum("count");

                        JsonArray array = obj.getJsonArray("feed_list");
                        if (array != null) {
                            JsonObject[] data = new JsonObject[array.size()];
                            array.copyInto(data);
                            // A first page replaces the section's items and turns its title and
                            // footer on. An append adds items only after a first page has set
                            // nearbyFeeds.
                            if(!isAppend) {
                                nearbyFeeds = LbsFeedData.parseArray(data);
                                nearbyFeedSection.clearItems();
                                nearbyFeedSection.addItems(nearbyFeeds);
                                nearbyFeedSection.setTitleVisible(true);
                                nearbyFeedSection.setFooterVisible(true);
                            }
                            else {
                                if(nearbyFeedSection != null && nearbyFeeds != null) {
                                    LbsFeedData[] tslist = LbsFeedData.parseArray(data);
                                    
                                    nearbyFeedSection.addItems(tslist);
                                }
                                
                                Methods.log(null, "get more nearby feed");
                            }
                            
                            // Incremented before the posted paging check runs, which is why that
                            // check multiplies by nearbyPage - 1.
                            ++nearbyPage;
                            sendMessage(MSG_NEARBY_FEED_LOADED, 1);
                                ownerActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Empty means both sections have no items. It is checked
                                        // on the UI thread after this response's items were added.
                                        if(isEmpty()){
                                            ErrorMessageUtils.showNearbyEmpty(true);
                                        }
                                        // This runs after ++nearbyPage, so it multiplies by the
                                        // number of the page just received, nearbyPage - 1. With a
                                        // page size of 20 and a count of 50, the first page gives
                                        // 20 and the second 40, both below 50, so the load-more
                                        // item is shown. The third page gives 60, which hides it.
                                        if(nearbyPageSize * (nearbyPage - 1) >= nearbyFeedCount ) {
                                            if(nearbyLoadMore != null)
                                                nearbyLoadMore.setVisibility(View.INVISIBLE);
                                            if(nearbyFeedSection != null)
                                                nearbyFeedSection.setFooterVisible(false);
                                        } else {
                                            if(nearbyLoadMore != null)
                                                nearbyLoadMore.setVisibility(View.VISIBLE);
                                            if(nearbyFeedSection != null)
                                                nearbyFeedSection.setFooterVisible(true);
                                        }
                                    }
                                });
                            
                        } else {
                            // A success without feed_list sends arg1 3 and leaves nearbyPage
                            // unchanged.
                            sendMessage(MSG_NEARBY_FEED_LOADED, 3);
                        }
                        // Runs for every error-free response, so an append's load-more item always
                        // leaves its loading state. The refresh indicator is completed only during
                        // a refresh.
                        ownerActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                
                                if (isAppend) {
                                    nearbyLoadMore.finishLoading();
                                }
                                
                                if (isRefreshPending && listView != null) {
                                    listView.refreshComplete();
                                }
                            }
                        });
                    } else {
                        ownerActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Codes -99 and -97 show the network-error state when both
                                // sections are empty and put loadErrorText on the list. For an
                                // append, they also hide and stop the load-more item, hide the
                                // footer and show a toast. Other codes show nothing here.
                                long error_code = obj.getNum("error_code");
                                if (error_code == -99 || error_code == -97) {
                                    if(isEmpty()){
                                        ErrorMessageUtils.showNetworkError(true);
                                    }
                                    
                                    listView.showLoadError(loadErrorText);
                                    if(isAppend) {
                                        if(nearbyLoadMore != null) {
                                            nearbyLoadMore.setVisibility(View.INVISIBLE);
                                            nearbyLoadMore.finishLoading();
                                        }
                                        if(nearbyFeedSection != null)
                                            nearbyFeedSection.setFooterVisible(false); 
                                        Methods.showToast(loadErrorText, false);
                                    }
                                } 
                            }
                            
                        });
                        sendMessage(MSG_NEARBY_FEED_LOADED, 2);
                    }
                    
                    isRefreshingLocal = false;
                }
            }
        };
        
        // !isAppend makes the last argument true for a first load and false for an append.
        // nearbyPage is read when this request is built.
        return ServiceProvider.getNearbyFeeds(poiId, latitude,longitude, need2deflect, null, nearbyPage, listener,ownerActivity ,false, !isAppend);
        
    }
    
    /**
     * Wraps each callback result in a new Message. what names the request, and arg1 carries the
     * outcome code the handler checks.
     */
    private void sendMessage(int what, int arg1) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        messageHandler.sendMessage(msg);
    }
    
    private boolean isRefreshingLocal;
	
	/**
	 * Fetches an image and places it on the view. The response's img bytes are decoded into a
	 * bitmap, and setImageBitmap is posted to the given handler so the view is changed on that
	 * handler's thread. A null url, an error response, missing bytes or a failed decode leaves the
	 * view unchanged.
	 */
	private static void loadImage(final ImageView view, String url, final Handler handler) {
    	INetResponse response = new INetResponse() {

            @Override
            public final void response(INetRequest req, JsonValue value) {
                if (value instanceof JsonObject) {
                    
                    Methods.checkNetworkState();
                    JsonObject json = (JsonObject) value ;
                    if (Methods.noError(req, json)) {
                        byte[] data = json.getBytes("img");
                        if (data == null) {
                            return;
                        }
                        
                        final Bitmap bmp = Methods.decodeBitmap(this, data);
                        if (bmp != null ) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.setImageBitmap(bmp);
                                }
                            });
                        }
                    }
                    
                }
            }
        };
        
        if (url != null) {
            ServiceProvider.loadImage(url, response, 0);
    	}
    }
    
    /**
     * A null text sets the view to GONE. A non-null text is set, but this method never makes the
     * view visible again, so a view hidden by one bind stays hidden in later binds.
     */
    private static void setTextOrHide(TextView view, String text) {
        if (text != null) {
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }
    
    /**
     * Fetches the place photos and rebuilds localPhotos from lbsFeedInfoList, passing 2 and
     * htfFlag to getPoiPhotos(). The list is cleared only when the array is present, so a response
     * without it keeps the earlier photos.
     */
    private INetRequest requestPhotoList(String poiId, JsonObject footPrint) {
        return ServiceProvider.getPoiPhotos(new INetResponse() {
            
            @Override
            public final void response(INetRequest req, JsonValue jsonObject) {
                if (getCurrentActivity() == null) {
                    return;
                }
                
                if (jsonObject == null || !(jsonObject instanceof JsonObject) ) {
                    return;
                }
                
                JsonObject obj = (JsonObject) jsonObject;
                if (Methods.noError(req, obj)) {
                    // 请求成功
                    obj.getNum("total");
                    JsonArray array = obj.getJsonArray("lbsFeedInfoList");
                    
                    if (array != null) {
                        JsonObject[] data = new JsonObject[array.size()];
                        array.copyInto(data);
                        
                        localPhotos.clear();
                        
                        for (JsonObject d : data) {
                            localPhotos.add(LocalPhotoData.parse(d));
                        }
                    }
                }
            }
        }, poiId, 2, htfFlag, false);
    }
    
    /**
     * Fetches the place visitors and rebuilds visitedUsers from userPlaceInfoList. As with photos,
     * the list is cleared only when the array is present.
     */
    private INetRequest requestVisitedList(String poiId, JsonObject footPrint) {
        return ServiceProvider.getPoiVisitors(new INetResponse() {
            
            @Override
            public final void response(INetRequest req, JsonValue jsonObject) {
                if (getCurrentActivity() == null) {
                    return;
                }
                
                if (jsonObject == null || !(jsonObject instanceof JsonObject) ) {
                    return;
                }
                
                JsonObject obj = (JsonObject) jsonObject;
                if (Methods.noError(req, obj)) {
                    // 请求成功
                    obj.getNum("listSize");
                    JsonArray array = obj.getJsonArray("userPlaceInfoList");
                    
                    if (array != null) {
                        JsonObject[] data = new JsonObject[array.size()];
                        array.copyInto(data);
                        
                        visitedUsers.clear();
                        
                        for (JsonObject d : data) {
                            visitedUsers.add(LocalVisitedData.parse(d));
                        }
                    }
                }
            }
        }, poiId, htfFlag, false);
    }
    	
	/**
	 * isRefreshPending is set by refreshPage() and read by loadAll() and both feed callbacks. The
	 * other three record which results have arrived, for the handler's rebind and adapter-refresh
	 * decisions.
	 */
	boolean isRefreshPending = false;
	boolean isDetailLoaded = false;
	boolean isNearbyLoaded = false;
	boolean isLocalLoaded = false;

    // 按地点类型绑定对应的头部视图
    private void bindByType(int dataType) {
        // Nothing is bound until poiDetail is set. Example: poiType 1 runs bindSimpleView(), 2 or
        // 3 run bindActionView(), and 0 falls to the default and runs bindDetailView().
        if (poiDetail != null) {
            switch(dataType) {
            case VIEW_TYPE_SIMPLE:
                bindSimpleView();
                break;
            case VIEW_TYPE_ACTIONS:
            case VIEW_TYPE_ACTIONS_ALT:
                bindActionView();
                break;
            default:
                bindDetailView();
                break;
            }
        }
    }
    
}
