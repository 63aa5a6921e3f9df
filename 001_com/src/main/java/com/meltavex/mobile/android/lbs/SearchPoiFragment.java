/*
 * A point-of-interest search page: a header with a keyword box and a category filter sits above a
 * pull-down list backed by SearchPoiAdapter. Every text change goes through performSearch. It
 * stops pending HTTP work, filters the adapter's items, installs a fresh search footer and moves
 * buffered results into the adapter. Pressing the keyboard's search key taps that footer, whose
 * load listener reads the box and calls searchPoi. The filter popup and its click handler share
 * selectedCategoryId and categoryList. createPageView must run initViews before handing poiAdapter
 * to the list, because initViews is where the adapter is built.
 */
package com.meltavex.mobile.android.lbs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.lbs.parser.ListMapData;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.MenuEvent.RefreshCallback;
import com.meltavex.mobile.android.ui.base.MenuEvent.ReturnTopCallback;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.android.view.LoadMoreViewItem.onLoadListener;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.http.HttpProviderWrapper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * The three interfaces let the page framework and the pull-down list call back into this page
 * through the overridden hooks at the end of the class.
 */
public class SearchPoiFragment extends LbsBaseFragment implements RefreshCallback, ReturnTopCallback, OnPullDownListener {

    ScrollOverListView listView = null;
    SearchPoiAdapter poiAdapter = null;
    
    /**
     * Items queued for the list; performSearch hands them all to the adapter and then clears them,
     * so each queued item is delivered once.
     */
    ArrayList resultBuffer = new ArrayList();
    
    private String keyword;
    private String lastKeyword;

    private LinearLayout contentLayout;
    private View headerView;

    public SearchEditText searchEditText;
    private int currentPage;
    private long lastQueryTime;
    private long lastResultTime;
    private String city;
    private String region;
    private String categoryId;
    private String sortOrder;
    private String filterTag;
    private long rangeStart;
    private long rangeEnd;
    // poi 分类弹框
    LinearLayout filterButton;
    TextView filterLabel;
    PoiFilterItemAdapter filterAdapter;
    List categoryList;
    /**
     * Holds the id of the chosen category as a string; "0" means the default choice, which is also
     * the id given to the first entry.
     */
    String selectedCategoryId = "0";
    /**
     * Position reference inside the search header that the category popup is shown against.
     */
    View anchorView;
    PopupWindow filterPopup;
    
    /**
     * Footer for paging further results; its load listener asks requestPoiPage for more.
     */
    LoadMoreViewItem loadMoreFooter;
    /**
     * Footer that starts a keyword search; it is rebuilt often, so always read the field rather
     * than keeping a copy.
     */
    LoadMoreViewItem searchFooter;
    
    /**
     * Fixed labels for the filter list; each entry's id becomes its index as a string, giving "0",
     * "1" and "2".
     */
    private static String[] categoryNames = {"商家", "优惠券", "团购"};

    /**
     * Dispatches on the clicked view's id; only the filter button opens the category popup, and
     * other ids are ignored.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.search_filter_button:
                showFilterPopup();
                break;
            default:
                break;
            }
        }
    };
    
    /**
     * Leaves the page by finishing the host activity.
     */
    private void closeHost() {
        pageActivity.finish();
    }

    private SearchEditText getSearchEditText() {
        return searchEditText;
    }
    
    /**
     * Rebuilds categoryList from categoryNames and resets the adapter's selected index to 0.
     */
    private void loadCategories() {
        List ret = new ArrayList();
        for (int i = 0; i < categoryNames.length; i++) {
            ListMapData lmd = new ListMapData();
            lmd.id = String.valueOf(i);
            lmd.name = categoryNames[i];
            ret.add(lmd);
        }
        categoryList = ret;
        filterAdapter.setItems(categoryList, 0);
    }

    @SuppressLint("NewApi")
    private void showFilterPopup() {
        // The button switches to its pressed background while the popup is open; the item click
        // handler switches it back.
        filterButton.setBackgroundResource(R.drawable.search_select_down_background);
        View v = LayoutInflater.from(ownerActivity).inflate(R.layout.list_popup_window, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(v.getWidth(),
                v.getHeight());
        lp.gravity = Gravity.LEFT;
        v.setLayoutParams(lp);
        ListView listView = (ListView) v.findViewById(R.id.popup_window_list);
        listView.setAdapter(filterAdapter);
        // Finds the saved id in categoryList and selects the row one past its position. For
        // example, "2" matches position 2, so the adapter gets index 3 and the list scrolls to row
        // 3.
        if (!"0".equals(selectedCategoryId)) {
            int categorySize = (categoryList == null ? 0 : categoryList.size());
            for (int i = 0; i < categorySize; i++) {
                if (selectedCategoryId.equals(((ListMapData) categoryList.get(i)).id)) {
                    filterAdapter.setItems(categoryList, i + 1);
                    listView.setSelection(i + 1);
                    break;
                }
            }
        } else {
            filterAdapter.setItems(categoryList, 0);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                filterAdapter.setSelectedIndex(position);
                // The label changes only when nothing was chosen yet or a different id was tapped.
                // Tapping the current choice again just closes the popup.
                if ((selectedCategoryId == null)
                        || "0".equals(selectedCategoryId)
                        || !selectedCategoryId.equals(String.valueOf(filterAdapter
                                .getItemId(position)))) {
                    selectedCategoryId = String.valueOf(filterAdapter.getItemId(position));
                    ListMapData selectedData = filterAdapter.getPoi(position);
                    filterLabel.setText(selectedData.name);
                }
                // The normal background and dismissal run on every tap, whether or not the choice
                // changed.
                filterButton.setBackgroundResource(R.drawable.search_select_normal_background);
                filterPopup.dismiss();
            }
        });
        filterPopup = new PopupWindow(v, WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        filterPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        // Being focusable lets the popup's list take key input. Outside touches close the popup.
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.update();
        // On older Android a popup without a background drawable does not close on outside touch
        // or the back key, so an empty drawable is set.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.showAtLocation(anchorView, Gravity.LEFT, 100, -120);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onFilterPopupDismissed();
            }
        });
    }

    private void onFilterPopupDismissed() {
    }

    @Override
    protected final View createPageView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.createPageView(inflater, container, savedInstanceState);
        FrameLayout mainView = (FrameLayout) inflater.inflate(R.layout.network_empty_view, container, false);
        locateHelper.setup(true, true);
        // The list must be assigned before initViews, because the adapter built there receives
        // this list.
        listView = pageListView;
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setScrollingCacheEnabled(false);
        headerView = inflater.inflate(R.layout.search_input, null);
        anchorView = headerView.findViewById(R.id.anchor);
        // Builds poiAdapter and the footers; setAdapter on the next lines relies on that.
        initViews(headerView);
        listView.setAdapter(poiAdapter);
        listView.setOnItemClickListener(poiAdapter);
        listView.setFooterDividersEnabled(false);
        contentLayout = new LinearLayout(ownerActivity);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(headerView);
        contentLayout.addView(listView);
        // The inflated frame is cleared so that it holds only the header-plus-list column before
        // the error view is attached to it.
        mainView.removeAllViews();
        mainView.addView(contentLayout);
        // 错误视图
        ErrorMessageUtils.addToListView(ownerActivity, mainView, listView);
        setContentView(mainView);
        Methods.logInfo("", "-----hide softonput");
        return mainView;
    }
    
    private void initViews(View view) {
        // 限制输入内容按 GB18030 编码不超过 28 字节
        InputFilter inputFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int dstart, int dend) {
                // GB18030 stores ASCII in one byte and common Chinese characters in two. With 13
                // Chinese characters (26 bytes) already entered, one more Chinese character makes
                // 28 and is accepted, while a second would make 30 and is dropped. The count uses
                // the whole current text, including any range the edit replaces.
                try {
                    if (dest.toString().getBytes("GB18030").length
                            + source.toString().getBytes("GB18030").length > 28) {
                        return "";
                    } else {
                        // A deletion arrives as an empty source over a non-empty range; returning
                        // "" lets it through.
                        if ((source.length() <= 0) && ((dend - dstart) > 0)) {
                            source = "";
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    source = "";
                }
                return source;
            }

        };
        filterButton = (LinearLayout) view.findViewById(R.id.search_filter_button);
        filterButton.setOnClickListener(filterClickListener);
        filterLabel = (TextView) view.findViewById(R.id.search_filter_label);
        filterAdapter = new PoiFilterItemAdapter(ownerActivity);

        // Builds the same three entries as loadCategories, so the popup has items before it is
        // first opened.
        List ret = new ArrayList();
        for (int i = 0; i < categoryNames.length; i++) {
            ListMapData lmd = new ListMapData();
            lmd.id = String.valueOf(i);
            lmd.name = categoryNames[i];
            ret.add(lmd);
        }
        categoryList = ret;
        filterAdapter.setItems(categoryList, 0);
        
        searchEditText = (SearchEditText) view.findViewById(R.id.search_input);
        searchEditText.setFilters(new InputFilter[] { inputFilter });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence keyword, int start, int before, int count) {
                // 输入内容不全为空白时隐藏下拉头
                if (!searchEditText.getText().toString().trim().equals("")) {
                    searchEditText.showClearIcon();
                    listView.setHideHeader();
                } else {
                    searchEditText.hideClearIcon();
                    listView.setShowHeader();

                }
                performSearch(keyword.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEditText.setSingleLine(true);
        searchEditText.setHint(Variables.context.getResources().getString(R.string.search_page_hint));
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setImeActionLabel(Variables.context.getResources().getString(
                R.string.network_empty_retry), EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @SuppressLint({ "NewApi", "NewApi" })
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean b = false;
                InputMethodManager imm = (InputMethodManager) ownerActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                // Both the search action and the unspecified action, which a hardware Enter key
                // can send, act only while the adapter's footer is the current searchFooter. In
                // that case the footer is tapped and the event is consumed. Otherwise false lets
                // default handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        && poiAdapter.getFooterView() == searchFooter) {
                    searchFooter.performClick();
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        && poiAdapter.getFooterView() == searchFooter) {
                    searchFooter.performClick();
                    return true;
                }
                return b;

            }
        });

        // 下拉加载更多效果
        initLoadMoreFooter();
       
        initSearchFooter();
        
        // Created only here, after both footers exist. Text changes that arrive before this point
        // find poiAdapter null and are ignored by performSearch.
        poiAdapter = new SearchPoiAdapter(null, null, null, ownerActivity,  this, listView, 0);
        
        // Tapping the adapter's more control only closes the soft keyboard.
        poiAdapter.setMoreClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (searchEditText != null) {
                    searchEditText.getText().toString();
                }
                LbsUtils.hideSoftInput(ownerActivity, searchEditText);
            }
        });
        
        poiAdapter.setSelectedKey((String)null);
        poiAdapter.setSelectedName((String)null);
    }

    private void initLoadMoreFooter() {
        loadMoreFooter = LoadMoreViewItem.create(ownerActivity);
        loadMoreFooter.setBackgroundColor(getResources().getColor(R.color.what_are_you_doing_bg));
        loadMoreFooter.setOnLoadListener(new onLoadListener() {
            // Raises the adapter's extra count first, then requests the next page as a load-more
            // request that is not a refresh.
            public final void onLoad() {
            	poiAdapter.incrementExtraCount();
            	requestPoiPage(true, null, false, 0);
            }
        });
        loadMoreFooter.setClickable(false);
        loadMoreFooter.setFocusable(false);
    }
    
    /**
     * Each call builds a new footer view and replaces the field. Identity checks against
     * poiAdapter.getFooterView() match only the footer last passed to the adapter.
     */
    final void initSearchFooter() {
        searchFooter = LoadMoreViewItem.create(ownerActivity);
        searchFooter.setHintText(Variables.context.getResources().getString(R.string.search_keyword));
        searchFooter.setProgressVisible(false);
        searchFooter.setBackgroundColor(getResources().getColor(R.color.what_are_you_doing_bg));
        searchFooter.setOnLoadListener(new onLoadListener() {
            public final void onLoad() {
                InputMethodManager imm = (InputMethodManager) ownerActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyword is read before the keyboard closes; with no edit box, null is passed
                // on to searchPoi.
                final String keyword;
                if(searchEditText != null) {
                    keyword = searchEditText.getText().toString();
                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                } else {
                    keyword = null;
                }
                searchPoi(keyword);
            }
        });
        searchFooter.setClickable(false);
        searchFooter.setFocusable(false);
    }

    private void requestPoiPage(boolean isLoadMore, String keyword, boolean isRefresh, int page) {
    }

    private void searchPoi(String keyword) {
    }
    
    final synchronized void resetResults() {
    }
    
    /**
     * Stopping the shared HTTP provider and the load-more spinner first keeps replies to the
     * previous keyword from landing after the list is filtered for the new one.
     */
    private void performSearch(String keyword) {
        if(poiAdapter != null) {
            HttpProviderWrapper.getInstance().stop();
            if (loadMoreFooter != null) {
            	loadMoreFooter.stopLoading();
            }
            poiAdapter.filterItems(keyword);
            poiAdapter.setLoadMoreFooter(searchFooter);
            // Empty text resets the results; non-empty text gets a fresh search footer.
            if (TextUtils.isEmpty(keyword)) {
                resetResults();
            } else {
                initSearchFooter();
                poiAdapter.setLoadMoreFooter(searchFooter);
            }
            // This runs on both branches, so after each call the adapter's footer is the newest
            // searchFooter. The identity checks in the editor action listener depend on that.
            initSearchFooter();
            poiAdapter.setLoadMoreFooter(searchFooter);
            // Buffered items are added after filtering and then the buffer is cleared, so the next
            // call starts with an empty queue.
            poiAdapter.addPoiItems(resultBuffer);
            resultBuffer.clear();
        }
    }
    
    @Override
    public final void onViewDestroyed() {

    }

    @Override
    public final void onMenuRefresh() {

    }

    @Override
    public final void onPageCreate(Bundle bundle) {
        super.onPageCreate(bundle);
        ownerActivity.getResources().getString(R.string.menu_send_refresh_text);
        ownerActivity.getResources().getString(R.string.menu_send_search);
    }

    /**
     * Describes the page head: mode type 1 with the search menu string as its title.
     */
    @Override
    public final BaseFlipperHead$Mode k_() {
        return new BaseFlipperHead$ModeBuilder().setType(1).
        setTitle(Variables.context.getResources().getString(R.string.menu_send_search)).build();
    }

    @Override
    public final void afterEnterAnimation(Animation a) {

    }

    @Override
    public final void loadMorePage() {

    }

    @Override
    public final void refreshPage() {

    }

    @Override
    public final void onPageViewDestroy() {
        // Only the base class teardown runs here.
        super.onPageViewDestroy();

    }

}
