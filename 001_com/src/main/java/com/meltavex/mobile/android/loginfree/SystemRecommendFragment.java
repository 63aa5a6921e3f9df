/*
 * Shows people recommended to the user from up to three sources, a workplace, a college and a high
 * school, whose details launch() copies from a Bundle into static fields before opening the page.
 * createPageView() turns those fields into three JSON query strings, sets up the list and starts
 * one request for the first source present. onPullLoadMore() then asks for each remaining source
 * once, in the same order. Every response is merged through addItems(), which drops people already
 * listed. The list, adapter and items are torn down in onPageDestroy().
 */
package com.meltavex.mobile.android.loginfree;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@BackTop(method = "returnTop")
public class SystemRecommendFragment extends BaseSecondFragment implements ScrollOverListView.OnPullDownListener {
    
    private FrameLayout rootView;
    
    BaseActivity activity;
    
    private LinearLayout container;
    
    private Resources resources;
    
    /**
     * These search fields are static so that launch(activity, bundle) can fill them before the
     * fragment is created. Every instance reads the same values, and a null bundle keeps the
     * previous ones.
     */
    private static String universityId;   //大学id
    
    private static String universityName;   //大学名
    
    private static String universityEnrollYear;   //所在级
    
    private static String department;   //所在院系
    
    private static String highSchoolId;   //高中id
    
    private static String highSchoolName;   //高中名
    
    private static String highSchoolEnrollYear;  //高中入学年份
    
    private static String companyName;   //单位名称
    
    /**
     * Set only by createPageView() or buildSearchParams(); onPullLoadMore() reads collegeJson and
     * highSchoolJson without a null check, so it relies on one of these having run first.
     */
    private StringBuilder workJson;   //工作单位的json格式
    
    private StringBuilder collegeJson;  //大学的json格式
    
    private StringBuilder highSchoolJson;  //高中的json格式
    
    RenrenBaseListView listView;
    
    RecommendAdapter adapter;
    
    /**
     * Like container, resources and retryButton, this field is never read or written in this
     * class.
     */
    private int pendingPage;
    
    private int pendingType;
    
    private BaseFlipperHead$Mode flipperMode;
    
    /**
     * loadPage() replaces this with a new Handler on every call, so this initial instance is only
     * a default.
     */
    private Handler handler = new Handler();
    
    private Button retryButton;
    
    /**
     * Passed as the sourcetype argument of getSystemRecommend(); the work query sends 1 and both
     * school queries send 2.
     */
    private int workSourceType = 1;  //工作单位查询类型
    
    private int schoolSourceType = 2;  //学校查询类型
    
    /**
     * The request always sends this value, and this class never reassigns it, so every request
     * asks for page 1 with a size of 20.
     */
    private int pageNumber = 1;//初始等于1
    
    ArrayList items= new ArrayList();
    
    /**
     * Holds getUserId() of every item added, so a person returned by more than one source is listed
     * once, under the first source that returned them.
     */
    Set seenIds = new HashSet();
    
    /**
     * One-shot flags: each is cleared as soon as its request is started, so a source is asked for
     * at most once per page instance.
     */
    private boolean hasMoreCollege = true;
    
    private boolean hasMoreHighSchool = true;
    
    private FrameLayout emptyView;
    
    private void initViews() {
        // The "no buddy" background starts hidden; the visible empty state comes from
        // ErrorMessageUtils instead.
        emptyView = (FrameLayout) rootView.findViewById(R.id.root_nobuddy_bg);
        emptyView.setVisibility(View.GONE);
        listView = (RenrenBaseListView) rootView.findViewById(R.id.ListView);
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        // This fragment receives the list's pull events, so onPullLoadMore() and onPullRefresh()
        // are driven by the list.
        listView.setOnPullDownListener(this);
        listView.setScrollingCacheEnabled(false);
        // The footer stays hidden until a successful response calls setFooterVisible(true).
        setFooterVisible(false);
        
        // createPageView() calls this before any loadPage() call and before attachToList(),
        // because both use adapter or listView.
        adapter = new RecommendAdapter(activity, listView, this);
        
        adapter.setRefreshable(true);
        listView.setAdapter(adapter);
    }
    
    private void refreshItems() {
        // items is null after releasePageData(); these checks keep this method callable after
        // teardown.
        if (items != null) {
            items.clear();
        }
        if (items != null && adapter != null) {
            // Passing the emptied list makes the adapter show no rows. seenIds is not cleared
            // here, so people already seen stay filtered out of later loads.
            adapter.setData(items);
        }
    }
    
    private void releaseItems() {
        // items is set to null afterwards, so this can run only once per instance; refreshItems()
        // and addItems() must not rely on items afterwards.
        items.clear();
        items = null;
    }
    
    private void releaseViews() {
        // Does the same adapter and list teardown as the start of onPageDestroy().
        if (adapter != null) {
            adapter.d();
        }
        if (listView != null) {
            listView.setAdapter(null);
            for (int i = 0; i < listView.getChildCount(); i++) {
                // Each visible row's tag is cleared so the row views stop referring to item data.
                listView.getChildAt(i).setTag(null);
            }
            listView = null;
        }
    }
    
    /**
     * Builds the same three query strings that createPageView() builds inline; keep both in step.
     */
    private void buildSearchParams() {
        Methods.log(SystemRecommendFragment.this, "tag", "work = " + companyName + " college = " + universityName
                + " high = " + highSchoolName);
        // Produces {workplaces:[{"id":0,"name":"<companyName>"}]}; the top-level key is unquoted
        // and the id is always 0.
        workJson = new StringBuilder();
        workJson.append('{').append("workplaces:").append('[').append('{').append('"').append("id\"").append(':')
                .append(0).append(',').append('"').append("name\"").append(':').append('"').append(companyName)
                .append('"').append('}').append(']').append('}');
        
        Methods.log(SystemRecommendFragment.this, "tag", "work = " + workJson.toString());
        
        collegeJson = new StringBuilder();
        // With id 5, name U, year 2010 and department D this yields
        // {schools:[{"id":5,"name":"U","year":2010,"department":"D","type":4}]}. The id and year
        // go in without quotes, and no value is escaped.
        collegeJson.append('{').append("schools:").append('[').append('{').append('"').append("id\"").append(':')
                .append(universityId).append(',').append('"').append("name\"").append(':').append('"')
                .append(universityName).append('"').append(',').append('"').append("year\"").append(':')
                .append(universityEnrollYear).append(',').append('"').append("department\"").append(':').append('"')
                .append(department).append('"').append(',').append('"').append("type\"").append(':').append(4)
                .append('}').append(']').append('}');
        Methods.log(SystemRecommendFragment.this, "tag", "college = " + collegeJson.toString());
        
        highSchoolJson = new StringBuilder();
        // Same layout as the college query but with no department and type 2. A null field is
        // written as the text null by StringBuilder.
        highSchoolJson.append('{').append("schools:").append('[').append('{').append('"').append("id\"").append(':')
                .append(highSchoolId).append(',').append('"').append("name\"").append(':').append('"')
                .append(highSchoolName).append('"').append(',').append('"').append("year\"").append(':')
                .append(highSchoolEnrollYear).append(',').append('"').append("type\"").append(':').append(2).append('}')
                .append(']').append('}');
        Methods.log(SystemRecommendFragment.this, "tag", "high = " + highSchoolJson.toString());
    }
    
    /**
     * sourcetype and queryJson pick the query; page is not sent to the server but handed to
     * LoginFreeFactory.createFromJson() for every item from this response. Must run on a thread
     * with a Looper, since new Handler() binds to the calling thread's looper.
     */
    private final void loadPage(final int sourcetype, String queryJson, final int page) {
        adapter.setRowsEnabled(true);
        adapter.setShowProgress(true);
        
        handler = new Handler();
        // Posting defers showing the progress bar to a later pass of the looper instead of showing
        // it inside this call.
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                if (canShowProgressBar()) {
                    showProgressBar();
                }
            }
        });
        ServiceProvider.getSystemRecommend(new INetResponse() {
            
            @Override
            public final void onJsonResponse(final INetRequest request, final JsonValue value) {
                // The callback may arrive off the UI thread, so all list and adapter work is moved
                // onto it. A value that is not a JsonObject is ignored.
                SystemRecommendFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (value instanceof JsonObject) {
                            JsonObject response = (JsonObject) value;
                            Methods.log(this, "tag", "SysReco response = " + response);
                            if (Methods.noError(request, response)) {
                                // Ends the list's loading state before the new rows are added.
                                listView.notifyLoadComplete();
                                setFooterVisible(true);
                                
                                // 填充adapter
                                JsonArray results = response.getJsonArray("friends");
                                // An empty or missing "friends" array adds nothing and falls back to
                                // ErrorMessageUtils.showNoDataView(true), the same call createPageView()
                                // makes when no source is known.
                                if (results != null && results.size() > 0) {
                                    addItems(results, page);
                                } else {
                                    ErrorMessageUtils.showNoDataView(true);
                                }
                                
                                if (isProgressBarShow()) {
                                    dismissProgressBar();
                                }
                            } else {
                                setFooterVisible(false);
                                // On a server error the footer is hidden, so no further pull-up is
                                // offered from this state.
                                long errorCode = response.getNum("error_code");
                                // Codes -99 and -97 go to ErrorMessageUtils.showNetworkError(true) instead of
                                // showing the server's error_msg.
                                if (errorCode == -99L
                                        || errorCode == -97L) {
                                    ErrorMessageUtils.showNetworkError(true);
                                } else {
                                    Methods.showToast(response.getString("error_msg"), false);
                                }
                            }
                        }
                    }
                });
            }
        }, sourcetype, queryJson, pageNumber, 20, false);
    }
    
    /**
     * Any key missing from the bundle leaves its field null, and a null name makes
     * createPageView() and onPullLoadMore() skip that source. The page is opened with null
     * arguments because the fragment reads the static fields. If the activity is neither
     * DesktopActivity nor TerminalIAcitvity, only the static fields change.
     */
    public static void launch(BaseActivity activity, Bundle bundle) {
        if (bundle != null) {
            universityId = bundle.getString("university_id");
            universityName = bundle.getString("university_name");
            universityEnrollYear = bundle.getString("university_enroll_year");
            department = bundle.getString("department");
            highSchoolId = bundle.getString("high_school_id");
            highSchoolName = bundle.getString("high_school_name");
            highSchoolEnrollYear = bundle.getString("high_school_enroll_year");
            companyName = bundle.getString("company_name");
            
            Methods.log(null, "tag", "universityId:" + universityId + "  universityName:" + universityName
                    + "  universityEnrollYear:" + universityEnrollYear + "   universityDepartment:" + department);
            Methods.log(null, "tag", "highSchoolId:" + highSchoolId + "  highSchoolName:" + highSchoolName
                    + "  highSchoolEnrollYear:" + highSchoolEnrollYear);
            Methods.log(null, "tag", "companyName:" + companyName);
        }
        
        if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).openPage(SystemRecommendFragment.class, null, null);
        } else if (activity instanceof TerminalIAcitvity) {
            ((TerminalIAcitvity) activity).openPage(SystemRecommendFragment.class, null, null);
        }
    }
    
    /**
     * items is not null-checked here, so this must not run after releasePageData() has set it to
     * null.
     */
    private void addItems(JsonArray informations, int page) {
        // copyInto fills an array of exactly size() entries, so every element is visited once, in
        // response order.
        JsonObject[] os = new JsonObject[informations.size()];
        informations.copyInto(os);
        
        for (JsonObject o : os) {
            LoginFreeItem item = LoginFreeFactory.createFromJson(o, page);
            // Example: if the work response and then the college response both contain user 7,
            // only the item from the work response is kept and shown.
            if (!isSeen(item)) {
                items.add(item);
                seenIds.add(item.getUserId());
            }
        }
        // The same list object is passed each time, so the adapter shows every item collected so
        // far across all sources.
        adapter.setData(items);
    }
    
    private boolean isSeen(LoginFreeItem item) {
        return seenIds.contains(item.getUserId());
    }
    
    /**
     * After the first load in createPageView(), pull-up loading walks the sources in a fixed order:
     * work, then college, then high school. When nothing is left, the footer is hidden.
     */
    @Override
    public final void onPullLoadMore() {
        if (companyName != null) {
            // Example with all three sources: createPageView() loads work with tag 4. The first
            // pull loads college with tag 2, the second loads high school with tag 3, and the
            // third pull only ends loading and hides the footer.
            if (universityName != null && hasMoreCollege) {
                loadPage(schoolSourceType, collegeJson.toString(), 2);
                // The flag is cleared as soon as the request starts, so a second pull made before
                // the response arrives moves on to the next source.
                hasMoreCollege = false;
            } else if (highSchoolName != null && hasMoreHighSchool) {
                loadPage(schoolSourceType, highSchoolJson.toString(), 3);
                hasMoreHighSchool = false;
            } else {
                listView.notifyLoadComplete();
                setFooterVisible(false);
            }
        } else if (universityName != null) {
            // With no company, createPageView() has already loaded the college, so the high school
            // is the only source left. hasMoreCollege is the flag that keeps it to a single
            // request.
            if (highSchoolName != null && hasMoreCollege) {
                loadPage(schoolSourceType, highSchoolJson.toString(), 3);
                hasMoreCollege = false;
            } else {
                listView.notifyLoadComplete();
                setFooterVisible(false);
            }
        } else if (highSchoolName != null) {
            //只有高中时什么也不做
            listView.notifyLoadComplete();
            setFooterVisible(false);
        }
    }
    
    @Override
    protected final View createPageView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pageActivity is copied first because initViews() and c_() use activity.
        activity = pageActivity;
        getFragmentResources();
        
        rootView = (FrameLayout) inflater.inflate(R.layout.recommend_root_view, container, false);
        
        Methods.log(SystemRecommendFragment.this, "tag", "work = " + companyName + " college = " + universityName
                + " high = " + highSchoolName);
        workJson = new StringBuilder();
        workJson.append('{').append("workplaces:").append('[').append('{').append('"').append("id\"").append(':')
                .append(0).append(',').append('"').append("name\"").append(':').append('"').append(companyName)
                .append('"').append('}').append(']').append('}');
        
        Methods.log(SystemRecommendFragment.this, "tag", "work = " + workJson.toString());
        
        collegeJson = new StringBuilder();
        collegeJson.append('{').append("schools:").append('[').append('{').append('"').append("id\"").append(':')
                .append(universityId).append(',').append('"').append("name\"").append(':').append('"')
                .append(universityName).append('"').append(',').append('"').append("year\"").append(':')
                .append(universityEnrollYear).append(',').append('"').append("department\"").append(':').append('"')
                .append(department).append('"').append(',').append('"').append("type\"").append(':').append(4)
                .append('}').append(']').append('}');
        Methods.log(SystemRecommendFragment.this, "tag", "college = " + collegeJson.toString());
        
        highSchoolJson = new StringBuilder();
        highSchoolJson.append('{').append("schools:").append('[').append('{').append('"').append("id\"").append(':')
                .append(highSchoolId).append(',').append('"').append("name\"").append(':').append('"')
                .append(highSchoolName).append('"').append(',').append('"').append("year\"").append(':')
                .append(highSchoolEnrollYear).append(',').append('"').append("type\"").append(':').append(2).append('}')
                .append(']').append('}');
        Methods.log(SystemRecommendFragment.this, "tag", "high = " + highSchoolJson.toString());
        
        initViews();
        
        initProgressBar(rootView);
        
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        // Focus is requested so that key events reach this view's listener below.
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 屏蔽返回键
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // Returning true consumes every back-key event, down and up, while this view
                    // has focus, so back does not leave the page through it.
                    return true;
                }
                return false;
            }
        });
        
        // Needs listView, so it runs after initViews().
        ErrorMessageUtils.attachToList(activity, rootView, listView);
        
        // Only the first source present is loaded here; later sources wait for onPullLoadMore().
        // With no source set at all, the no-data view is shown and no request is made.
        if (companyName != null) {
            loadPage(workSourceType, workJson.toString(), 4);
        } else if (universityName != null) {
            loadPage(schoolSourceType, collegeJson.toString(), 2);
        } else if (highSchoolName != null) {
            loadPage(schoolSourceType, highSchoolJson.toString(), 3);
            // The footer is hidden at once because, as onPullLoadMore() shows, nothing remains to
            // load after the high school.
            listView.notifyLoadComplete();
            setFooterVisible(false);
        } else {
            ErrorMessageUtils.showNoDataView(true);
        }
        
        return rootView;
    }
    
    @Override
    public final void releasePageData() {
        releaseItems();
    }
    
    @Override
    public final void onPullRefresh() {
        // Ends the pull gesture only: nothing is reloaded, and items and seenIds are kept.
        listView.refreshComplete();
    }
    
    @Override
    public final BaseFlipperHead$Mode c_() {
    	// Built on the first call and cached in flipperMode, so later calls return the same header
    	// mode and listener.
    	if(flipperMode == null){
    		flipperMode = new BaseFlipperHead$ModeBuilder().setType(1)
                    .setTitle(activity.getResources().getString(R.string.mainactivity_tab_discover))
                    .setRightText(activity.getResources().getString(R.string.renren_cancel))
                    .setLeftVisible(false).setRightClickListener(new View.OnClickListener() {
    
                        @Override
                        public void onClick(View v) {
                            // Sends action code 10113 before opening UploadPortraitFragment with
                            // no arguments.
                            Methods.sendActionCode(String.valueOf(10113));
                            UploadPortraitFragment.show(activity, (Bundle) null);
                        }
                    }).setRightVisible(true).build();
    	}
        return flipperMode;
    }
    
    protected final void setFooterVisible(final boolean visible) {
        // Posted to the UI thread because the network callback and other callers may run
        // elsewhere. listView is read when the runnable runs, not when it is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    listView.setShowFooter();
                } else {
                    listView.setHideFooter();
                }
            }
        });
    }
    
    @ProguardKeep
    public void returnTop() {
        // listView is null after onPageDestroy(), so the call does nothing then.
        if (listView != null) {
            listView.setSelection(0);
        }
    }
    
    /**
     * Teardown order matters: the adapter first, then the row tags and the list itself, then the
     * items via releasePageData(), and super.onPageDestroy() last. Clearing the tags drops
     * references still held by row views.
     */
    @Override
    public final void onPageDestroy() {
        if (adapter != null) {
            adapter.d();
        }
        if (listView != null) {
            listView.setAdapter(null);
            for (int i = 0; i < listView.getChildCount(); i++) {
                listView.getChildAt(i).setTag(null);
            }
            listView = null;
        }
        // Must follow the list teardown and run only once, because releaseItems() sets items to
        // null.
        releasePageData();
        super.onPageDestroy();
    }
    
}
