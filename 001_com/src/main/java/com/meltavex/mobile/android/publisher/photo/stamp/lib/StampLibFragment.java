/*
 * Shows a stamp library screen: a horizontal tab strip of stamp categories kept in step with a
 * ViewPager of per-category child fragments, plus a search overlay that queries the server as the
 * user types. onCreate seeds categories with a local entry whose id is -1. onCreateView binds the
 * views and starts GetCategoryTask, which appends cached category JSON off the main thread and
 * then either builds the pager at once or waits for categoryCallback to append the server list
 * first. Tab taps drive the pager, and page changes update currentPosition and redraw the tabs.
 * Search results are dispatched through StampUtils with this fragment as the OnClickStampListener,
 * and onDestroy stores the last category and group in SettingManager.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.lib;

import android.content.Context;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatUtil;
import com.meltavex.mobile.android.dao.StampJsonDAO;
import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.log.LogUtil;
import com.meltavex.mobile.android.photo.stamportaggather.SearchStampAdapter;
import com.meltavex.mobile.android.publisher.photo.StampCategoryInfo;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampPaser;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class StampLibFragment extends Fragment implements OnClickStampListener {

    public static final String CLASS_TAG = "StampLibFragment";
    public static final String TAG_FRAG_LIFE = "tag_frag_life";
    public static final String STAMP_DIR = Methods.getStoragePath(".stamp");
    /**
     * Above this many categories, tabs are sized to their text plus padding; at this count or
     * fewer, each tab gets an equal share of the portrait screen width.
     */
    private static final int SCROLL_TAB_THRESHOLD = 5;
    /**
     * Order matters: index 0 is the local -1 entry added in onCreate, and cached or server
     * categories are appended after it. The same index addresses a tab, a pager page and a slot in
     * fragments.
     */
    private List<StampCategoryInfo> categories = new ArrayList<StampCategoryInfo>();
    private FragmentActivity activity;
    private View rootView;
    private Paint textPaint;
    private RelativeLayout titleBar;
    private TextView titleText;
    private ImageView titleBackButton;
    private ImageView titleSearchButton;
    private HListView categoryTabs;
    private ViewPager viewPager;
    private LinearLayout stampLayout;
    private LinearLayout searchLayout;
    private SearchEditText searchEditText;
    private ImageView searchCancelButton;
    private TabAdapter tabAdapter;
    private StampJsonDAO stampJsonDao;
    private StampPaser stampParser;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Sized to categoryCount in setupViewPager and filled lazily by getItem; onDestroy reads it to
     * find the open category fragment.
     */
    private Fragment[] fragments;
    /**
     * Snapshot of categories.size() taken when the pager is built. TabAdapter uses it for layout
     * widths, while its getCount reads the live list.
     */
    private int categoryCount;
    /**
     * Starts at 1, so the first build opens the first category after the local entry rather than
     * the local one.
     */
    private int currentPosition = 1;
    private InputMethodManager inputMethodManager;
    private SearchStampAdapter searchAdapter;
    private ListView searchListView;
    /**
     * Updated by afterTextChanged and read again when a search reply arrives, so a reply that
     * lands after the box was cleared does not refill the list.
     */
    private String searchKeyword = "";
    /**
     * Backing list handed to searchAdapter; the item click handler indexes it by row position, so
     * it must match what the adapter shows.
     */
    private List<Stamp> stamps = new LinkedList<Stamp>();
    /**
     * Built in onCreate and used only when the cache yields too few categories to build the pager.
     */
    private INetResponse categoryCallback;
    private String noResultText = null;

    public static StampLibFragment newInstance() {
        return new StampLibFragment();
    }

    /**
     * Sends the keyword to ServiceProvider.searchStamps with the fixed arguments 1, 1 and false. A
     * null response or a response with an error leaves the list unchanged. Otherwise the list is
     * rebuilt on the UI thread: parsed results, a single no-result placeholder, or an empty list
     * when the keyword has been cleared since the request.
     */
    private void searchStamps(final String key) {
        ServiceProvider.searchStamps(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                if (response != null) {
                    final JsonObject jsonObject = (JsonObject) response;
                    if (Methods.noError(request, jsonObject)) {
                        // The keyword is checked when the reply arrives, not when it was sent:
                        // clearing the box while a request is in flight ends with an empty list.
                        if (searchKeyword != null && searchKeyword.length() >= 1) {
                            int count = (int) jsonObject.getNum("count");
                            if (count > 0) {
                                final List<Stamp> results = stampParser.parseStampList(jsonObject, null);
                                // The list and adapter are only touched inside runOnUiThread,
                                // because the callback is not assumed to run on the main thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        stamps.clear();
                                        // The server may report a positive count while the parser
                                        // returns no stamps; the user then sees the same
                                        // placeholder as for a zero count.
                                        if (results != null && results.size() == 0) {
                                            // Placeholder row with id "-1"; the list's item click
                                            // handler ignores rows with this id.
                                            Stamp s1 = new Stamp();
                                            s1.id = "-1";
                                            s1.name = noResultText;
                                            s1.textAlign = 0;
                                            stamps.add(s1);
                                        } else {
                                            // The last real result gets textAlign 1, while the
                                            // placeholder gets 0.
                                            results.get(results.size() - 1).textAlign = 1;
                                            stamps.addAll(results);
                                        }
                                        searchAdapter.setStamps(stamps);
                                    }
                                });
                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        stamps.clear();
                                        //显示无结果
                                        Stamp s1 = new Stamp();
                                        s1.id = "-1";
                                        s1.name = noResultText;
                                        s1.textAlign = 0;
                                        stamps.add(s1);
                                        searchAdapter.setStamps(stamps);
                                    }
                                });
                            }
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stamps.clear();
                                    searchAdapter.setStamps(stamps);
                                }
                            });
                        }
                    }
                }
            }
        }, key, 1, 1, false);
    }


    private void showSearchKeyboard() {
        // Focus goes to the edit text first so the keyboard that is toggled next types into it.
        searchEditText.requestFocus();

        if (inputMethodManager != null) {
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void hideSearchKeyboard() {
        if (inputMethodManager != null) {
            // The keyboard is closed using the window token of stampLayout; any view attached to
            // the same window yields that token.
            inputMethodManager.hideSoftInputFromWindow(stampLayout.getWindowToken(), 0);
        }
    }

    /**
     * Builds the pager from the categories present at call time and sizes fragments to match. It
     * runs once, from GetCategoryTask or categoryCallback, after categories has been filled. Pages
     * come from the child fragment manager, so they are tied to this fragment's lifecycle.
     */
    private void setupViewPager() {
        categoryCount = categories.size();
        fragments = new Fragment[categoryCount];
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Each child fragment is created on first request and kept in fragments. The
                // category id picks the type: -1 gives StampOftenFragment, -2 gives
                // StampHotFragment, 0 gives StampThemeFragment, and any other id gives a
                // StampCategoryFragment for that id.
                if (fragments[position] == null) {
                    StampCategoryInfo categoryInfo = categories.get(position);
                    if (categoryInfo.categoryId == -1) {
                        fragments[position] = StampOftenFragment.newInstance();
                    } else if (categoryInfo.categoryId == -2) {
                        fragments[position] = StampHotFragment.newInstance();
                    } else if (categoryInfo.categoryId == 0) {
                        fragments[position] = StampThemeFragment.newInstance();
                    } else {
                        fragments[position] = StampCategoryFragment.newInstance(categoryInfo.categoryId);
                    }
                }
                return fragments[position];
            }
        };
        viewPager.setAdapter(pagerAdapter);
        categoryTabs.setAdapter(tabAdapter);
        // Asks the tab strip to measure again with its newly set adapter.
        categoryTabs.requestLayout();
        // Jumps without animation; onPageSelected returns early when the new position equals
        // currentPosition.
        viewPager.setCurrentItem(currentPosition, false);
    }

    /**
     * Binds every view and listener and fetches the InputMethodManager. Must run before
     * setupViewPager, which uses viewPager and categoryTabs, and before the keyboard helpers are
     * called.
     */
    private void initViews() {
        stampLayout = (LinearLayout) rootView.findViewById(R.id.stamp_layout);
        titleBackButton = (ImageView) rootView.findViewById(R.id.dark_titlebar_left_back);
        titleText = (TextView) rootView.findViewById(R.id.dark_titlebar_title);
        titleSearchButton = (ImageView) rootView.findViewById(R.id.dark_titlebar_right_search);
        titleBar = (RelativeLayout) rootView.findViewById(R.id.dark_title_bar);
        categoryTabs = (HListView) rootView.findViewById(R.id.hsv);
        viewPager = (ViewPager) rootView.findViewById(R.id.stamp_vp);
        //返回
        titleBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        //显示搜索框
        titleSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Cj").setAction("Aa").submit();
                stampLayout.setVisibility(View.GONE);
                // Clearing the text fires afterTextChanged with an empty keyword, which empties
                // the result list, so the search overlay always reopens blank.
                searchEditText.setText("");
                searchLayout.setVisibility(View.VISIBLE);
                showSearchKeyboard();
            }
        });
        titleText.setText(R.string.stamp_lib);
        categoryTabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logs the tapped category's id before switching pages.
                OpLog.create("Cm").setAction("Aa").setExtra(String.valueOf(categories.get(position).categoryId)).submit();
                //如果跨度为3屏以上，直接改变
                if (Math.abs(currentPosition - position) > 2) {
                    viewPager.setCurrentItem(position, false);
                } else {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skips the repeat notification that follows a programmatic setCurrentItem to the
                // page already recorded.
                if (position == currentPosition) {
                    return;
                }
                currentPosition = position;
                // Offset from the left edge that places the tab near mid-screen. With a 1080 px
                // screen, 17 dp = 51 px and a 60 px label, the offset is 540 - 51 - 60 = 429 px.
                // textPaint sizes text in raw pixels, so this width is only an estimate next to
                // the 15 sp text of the real tab.
                int offset = (int) (Variables.screenWidthForPortrait / 2 - DisplayUtil.dpToPx(17)
                        - textPaint.measureText(categories.get(position).categoryName));
                categoryTabs.smoothScrollToPositionFromLeft(position, offset, 300);
                // Redraws every tab so the highlight colour and underline move to the new
                // currentPosition.
                tabAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        searchLayout = (LinearLayout) rootView.findViewById(R.id.search_stamp_layout);
        searchEditText = (SearchEditText) rootView.findViewById(R.id.search_stamp_edit_text);
        searchEditText.setHintTextColor(0xff596375);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a keyword of only spaces counts as empty and clears the list without
                // a request.
                searchKeyword = s.toString().trim();
                if (searchKeyword.length() >= 1) {
                    //检测网络环境
                    if (ChatUtil.isNetworkAvailable(activity)) {
                        searchStamps(searchKeyword);
                    } else {
                        Toast.makeText(activity,
                                "网络无法连接，请检查您的网络", Toast.LENGTH_LONG).show();
                    }
                } else {
                    stamps.clear();
                    searchAdapter.setStamps(stamps);
                }
            }
        });
        searchCancelButton = (ImageView) rootView.findViewById(R.id.search_stamp_cancel_btn);
        searchCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchKeyboard();
                searchLayout.setVisibility(View.GONE);
                stampLayout.setVisibility(View.VISIBLE);
            }
        });
        searchListView = (ListView) rootView.findViewById(R.id.search_stamp_list_view);
        searchAdapter = new SearchStampAdapter(activity, SearchStampAdapter.MODE_LIBRARY);
        searchListView.setAdapter(searchAdapter);
        // Dragging the result list hides the keyboard; returning false lets the list still handle
        // the touch and scroll.
        searchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    hideSearchKeyboard();
                }
                return false;
            }
        });

        searchListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // The no-result placeholder row does nothing when tapped.
                if (!"-1".equals(stamps.get(position).id)) {
                    OpLog.create("Cj").setAction("Ba").submit();
                    Stamp stamp = stamps.get(position);
                    // 会员贴图
                    if (stamp.vip == 1 && !UploadImageUtil.isVip()) {
                        StampUtils.showStampPurchaseDialog(stamp, StampLibFragment.this, activity);
                    } else {
                        StampUtils.dispatchStampClick(activity, stamp, StampLibFragment.this);
                    }
                }
            }
        });
        // Fetched last; both keyboard helpers check it for null before use.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    @Override
    public void onStampSelect(Stamp stamp) {
        StampUtils.useStamp(true, stamp, this, false, activity);
    }

    @Override
    public void onStampEdit(Stamp stamp) {

    }

    @Override
    public void onStampDelete(Stamp stamp) {
        StampUtils.broadcastStampChange(stamp);
        StampUtils.updateStampTimeAsync(stamp);
        hideSearchKeyboard();
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logObject(TAG_FRAG_LIFE, this);
        activity = getActivity();
        if (!Methods.isActivityValid(activity)) {
            activity.finish();
            return;
        }
        noResultText = activity.getResources().getString(R.string.photo_lib_no_result);
        textPaint = new Paint();
        // Raw pixel size, used only by the tab scroll offset in onPageSelected.
        textPaint.setTextSize(15);
        // Added before any cached or server category, so the local entry is always index 0.
        categories.add(new StampCategoryInfo(-1, StampCategoryInfo.MY_CATEGORY_NAME));
        stampJsonDao = new StampJsonDAO();
        stampParser = new StampPaser(activity);
        tabAdapter = new TabAdapter();
        // Used when the cache yields too few categories. It parses the server list and appends it
        // on the callback thread, then builds the pager on the UI thread. The JSON is cached only
        // when the list is non-empty, so an empty reply does not overwrite a good cache.
        categoryCallback = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    List<StampCategoryInfo> list = stampParser.parseCategoryList(jsonObject);
                    categories.addAll(list);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupViewPager();
                        }
                    });
                    if (list.size() > 0) {
                        stampJsonDao.insertJson(activity, "type_stamp_lib_category",
                                jsonObject.toJsonString());
                    }
                } else {
                    // On a server error the server's error_msg is shown, and the pager stays
                    // unbuilt.
                    Methods.showToast(jsonObject.getString("error_msg"), false);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logObject(TAG_FRAG_LIFE, this);
        rootView = inflater.inflate(R.layout.fragment_stamp_lib, container, false);
        initViews();
        new GetCategoryTask().execute();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle saveInstanceState) {
        LogUtil.logObject(TAG_FRAG_LIFE, this);
        super.onViewCreated(view, saveInstanceState);
    }

    @Override
    public void onStop() {
        LogUtil.logObject(TAG_FRAG_LIFE, this);
        super.onStop();
    }

    @Override
    public void onResume() {
        LogUtil.logObject(TAG_FRAG_LIFE, this);
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtil.logObject(TAG_FRAG_LIFE, this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        LogUtil.logObject(TAG_FRAG_LIFE, this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtil.logObject("fraglife", this);
        // Saves the category id at currentPosition when it is in range; with 5 categories and
        // currentPosition 3, the fourth category's id is stored.
        if (categories != null && categories.size() > currentPosition) {
            //保存上次选中的分类
            SettingManager.getInstance().setLastStampCategoryId(categories.get(currentPosition).categoryId);
            // Position 0 is excluded, and only a StampCategoryFragment also has its selected group
            // id saved.
            if (currentPosition > 0 && fragments != null && currentPosition < fragments.length) {
                Fragment fragment = fragments[currentPosition];
                if (fragment instanceof StampCategoryFragment) {
                    StampCategoryFragment stampCategoryFragment = (StampCategoryFragment) fragment;
                    SettingManager.getInstance().setLastStampGroupId(stampCategoryFragment.getSelectedGroupId());
                }
            }
        }
        // Releases activity resources through Methods before the superclass teardown.
        Methods.releaseActivityResources(activity);
        super.onDestroy();
    }

    /**
     * Loads the cached category list off the main thread, then decides how the pager is built.
     * doInBackground appends cached categories; onPostExecute runs on the UI thread after it
     * returns.
     */
    private class GetCategoryTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            String data = stampJsonDao.getJson(activity, "type_stamp_lib_category");
            // A result that is not a JSON object, such as when nothing has been cached yet, adds
            // nothing.
            JsonValue json = JsonParser.parse(data);
            if (json instanceof JsonObject) {
                List<StampCategoryInfo> list = stampParser.parseCategoryList((JsonObject) json);
                if (list.size() > 0) {
                    categories.addAll(list);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Counting the local entry, this needs at least two cached categories. Then the pager
            // is built from the cache right away, and the network reply only refreshes the cache
            // for the next visit. Otherwise the pager waits for categoryCallback.
            if (categories.size() > 2) {
                setupViewPager();
                ServiceProvider.getStampCategoryList(false, new INetResponse() {
                    @Override
                    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        if (Methods.noError(iNetRequest, jsonObject)) {
                            stampJsonDao.insertJson(activity, "type_stamp_lib_category",
                                    jsonObject.toJsonString());
                        } else {
                            Methods.showToast(jsonObject.getString("error_msg"), false);
                        }
                    }
                });
            } else {
                ServiceProvider.getStampCategoryList(false, categoryCallback);
            }
        }
    }

    /**
     * Supplies the category tabs. getView builds a new vertical container on every call, ignoring
     * convertView: a 38 dp label over a 2 dp underline as wide as the measured label text.
     */
    private class TabAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Methods.logInfo("stampqbb", "getView position:" + position);
            LinearLayout container = new LinearLayout(activity);
            container.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(activity);
            textView.setId(position);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Only the tab at currentPosition gets the selected colour; notifyDataSetChanged in
            // onPageSelected moves it.
            int textColor = position == currentPosition ? R.color.photo_edit_tab_text_select : R.color.photo_filter_position_text;
            textView.setTextColor(getResources().getColor(textColor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(categories.get(position).categoryName);
            final View line = new View(activity);
            line.setBackgroundColor(getResources().getColor(R.color.photo_edit_tab_text_select));
            //把TextView放到容器中
            if (categoryCount > SCROLL_TAB_THRESHOLD) {
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        DisplayUtil.dpToPx(38));
                if (position == 0) {
                    textView.setPadding(DisplayUtil.dpToPx(30), 0, DisplayUtil.dpToPx(17), 0);
                } else if (position == categoryCount - 1) {
                    textView.setPadding(DisplayUtil.dpToPx(17), 0, DisplayUtil.dpToPx(30), 0);
                } else {
                    textView.setPadding(DisplayUtil.dpToPx(17), 0, DisplayUtil.dpToPx(17), 0);
                }
                container.addView(textView, textParams);
            } else {
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(Variables.screenWidthForPortrait / categoryCount,
                        DisplayUtil.dpToPx(38));
                container.addView(textView, textParams);
            }
            String categoryName = categories.get(position).categoryName;
            // The label is measured with the TextView's own paint, so the underline matches the
            // label's width.
            int textWidth = (int) textView.getPaint().measureText(categoryName);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(textWidth, DisplayUtil.dpToPx(2));
            if (categoryCount > SCROLL_TAB_THRESHOLD) {
                // In the wrapping layout, the underline starts at the label's left padding so it
                // lines up with the text.
                lineParams.leftMargin = textView.getPaddingLeft();
            } else {
                // In the equal-width layout, the underline is centred. With a 270 px tab and a 90
                // px label, the margin is (270 - 90) / 2 = 90 px.
                lineParams.leftMargin = (Variables.screenWidthForPortrait / categoryCount - textWidth) / 2;
            }
            container.addView(line, lineParams);
            // The underline keeps its space when hidden, so all tabs stay the same height.
            line.setVisibility(currentPosition == position ? View.VISIBLE : View.INVISIBLE);
            container.setLayoutParams(new AbsHListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return container;
        }
    }

}
