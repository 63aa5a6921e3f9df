/*
 * Shows a horizontal strip of star tags above a view pager that holds one
 * DiscoverRedStarSingleFragment per tag. onViewCreated builds the title bar, strip, pager and
 * error view, then requests the tag list. A successful response fills tagNames and, when the
 * server count is non-zero, builds the pager. tagAdapter.selectedPosition is the shared selection:
 * tapping a tag sets it before moving the pager, and swiping the pager sets it and scrolls the
 * strip, so each side ignores an event the other has already handled.
 */
package com.meltavex.mobile.android.discover;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.BaseFragment;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.discover.adapter.RedStarTagAdapter;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class DiscoverRedStarFragment extends BaseFragment {
    /**
     * Sent together with PAGE_SIZE as parameters of the tag request.
     */
    private static final String FIND_PEOPLE_TAG = "3G_FIND_PEOPLE";
    private static final int PAGE_SIZE = 20;
    public static final int PAGE_SIZE_DISPLAY = 10;

    private Activity activity;
    private EmptyErrorView errorView;
    private FrameLayout rootView;
    private RedStarTagAdapter tagAdapter;
    private HListView tagListView;
    private ViewPager pager;
    private FragmentPagerAdapter pagerAdapter;

    /**
     * Filled on each successful tag response; its order defines both the strip positions and the
     * pager pages.
     */
    private List<String> tagNames = new ArrayList<String>();
    private INetResponse responseListener;
    private boolean toastOnError = false;
    /**
     * Used only to measure a tag title's width when the strip is scrolled after a page swipe;
     * onViewCreated creates it before the pager listener can run.
     */
    private Paint textPaint;

    // viewpager
    private int pageCount;
    private Fragment[] pageFragments;

    private void initTitleBar() {
        ImageView backView = (ImageView) rootView
                .findViewById(R.id.dark_titlebar_left_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity rather than only this fragment.
                activity.finish();
            }
        });

        TextView applyView = (TextView) rootView
                .findViewById(R.id.dark_titlebar_appy);
        applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the apply page in the in-app web view.
                InnerWebViewFragment.openInnerWebView(activity, ConstantUrls.RED_STAR_APPLY_URL, false);
            }
        });

        TextView titleView = (TextView) rootView
                .findViewById(R.id.dark_titlebar_title);
        RelativeLayout titlebarLayout = (RelativeLayout) rootView
                .findViewById(R.id.dark_title_bar);

        // The default theme gets selector-based back and apply styling; any other theme uses the
        // alternate back icon and plain white apply text.
        if (ThemeManager.getInstance().isDefaultTheme()) {
            backView.setImageDrawable(RenrenApplication.getContext()
                    .getResources().
                            getDrawable(R.drawable.common_btn_back_selector));

            applyView.setTextColor(
                    RenrenApplication.getContext().getResources()
                            .
                                    getColorStateList(
                                            R.color.common_titlebar_btn_text_color
                                    )
            );
        } else {
            backView.setImageDrawable(RenrenApplication.getContext()
                    .getResources().
                            getDrawable(R.drawable.profile_2015_profile_back_icon));

            applyView.setTextColor(Color.WHITE);
        }

        // The title color and bar background are registered with ThemeManager by setter name,
        // resource id and parameter type rather than set directly here.
        ThemeManager.getInstance().registerView(titleView, "setTextColor",
                R.color.title_color, int.class);
        ThemeManager.getInstance().registerView(titlebarLayout,
                "setBackgroundDrawable",
                R.drawable.common_bg_topbar, Drawable.class);
    }

    public static DiscoverRedStarFragment newInstance() {
        // No arguments are attached; the tags come from the network.
        DiscoverRedStarFragment fragment = new DiscoverRedStarFragment();
        return fragment;
    }

    /**
     * Tags are appended, not replaced, and each element must be a JsonObject holding a tag string.
     */
    private void appendTags(JsonArray array) {
        if (array != null && array.size() > 0) {
            int size = array.size();
            for (int i = 0; i < size; ++i) {
                JsonObject object = (JsonObject) array.get(i);
                String tag = object.getString("tag");
                tagNames.add(tag);
            }
        }
    }

    private void requestTags() {
        ServiceProvider.getRedStarTags(responseListener, PAGE_SIZE, FIND_PEOPLE_TAG, false);
    }

    private void initTagList() {
        tagListView = (HListView) rootView.findViewById(R.id.tag_list_view);
        tagAdapter = new RedStarTagAdapter(activity);
        tagListView.setAdapter(tagAdapter);
        tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the tag that is already selected is ignored, so no log entry or scroll
                // is made.
                if (tagAdapter.selectedPosition == position) {
                    // do nothing when already selected
                    return;
                }
                String chooseStarType = tagNames.get(position);
                // Logs the chosen tag name as the extra of this operation record.
                OpLog.create("Bj").setType("Aa").setExtra(chooseStarType).commit();
                // selectedPosition is updated before the pager moves, so the onPageSelected call
                // that follows sees the same position and returns early instead of scrolling the
                // strip a second time.
                tagAdapter.selectedPosition = position;
                tagAdapter.notifyDataSetChanged();
                // Scrolls by the distance from the tapped view's center to the screen center, over
                // 300 ms. With screen width 1080, left 700 and width 200: 700 - 540 + 100 = 260,
                // which moves the view's center from 800 to 540.
                tagListView.smoothScrollBy(view.getLeft() - Variables.screenWidthForPortrait / 2 + view.getWidth() / 2,
                        300, true);
                pager.setCurrentItem(position, true);
            }
        });

    }

    private void initErrorView() {
        errorView = new EmptyErrorView(getActivity(), rootView);
    }

    private void initPager() {
        pager = (ViewPager) rootView.findViewById(R.id.star_view_pager);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages selected through a tag tap already match selectedPosition and stop here.
                if (position == tagAdapter.selectedPosition) {
                    return;
                }
                tagAdapter.selectedPosition = position;
                // Places the tag's left edge this far from the strip's left. With width 1080,
                // dpToPx(15) = 45 and a measured title of 60 px: 540 - 45 - 60 = 435.
                int offset = (int) (Variables.screenWidthForPortrait / 2 - DisplayUtil.dpToPx(15) -
                        textPaint.measureText(tagNames.get(position)));
                tagListView.smoothScrollToPositionFromLeft(position, offset, 300);
                tagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initResponseListener() {
        responseListener = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                if (obj instanceof JsonObject) {
                    final JsonObject object = (JsonObject) obj;
                    if (Methods.noError(req, object)) {
                        // appendTags runs before the UI post; the count field, not the list size,
                        // decides between the empty view and the pager.
                        final int count = (int) object.getNum("count");
                        JsonArray tagList = object.getJsonArray("tag_list");
                        appendTags(tagList);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (count == 0) {
                                    errorView.showEmptyView(R.drawable.common_ic_wuhaoyou_tuijian, R.string.no_recommend_redstar);
                                } else {
                                    rootView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                    // Selection starts at the first tag, so the strip and
                                    // setupPager both open on page 0.
                                    tagAdapter.selectedPosition = 0;
                                    tagAdapter.setTags(tagNames);
                                    setupPager();
                                }
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                errorView.showNoNetwork();
                                // A toast is added only when toastOnError is set and the response
                                // is a network error; the no-network view is shown either way.
                                if (toastOnError && Methods.isNetworkError(object)) {
                                    Methods.showToast(getResources().getString(R.string.network_exception), false);
                                }
                            }
                        });
                    }
                }
            }
        };
    }

    private void setupPager() {
        pageCount = tagNames.size();
        // pageFragments caches one fragment per tag, so getItem returns the same instance for a
        // position; the array is sized from tagNames when setupPager runs.
        pageFragments = new Fragment[pageCount];
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return tagNames.size();
            }

            @Override
            public Fragment getItem(int position) {
                if (pageFragments[position] == null) {
                    pageFragments[position] = DiscoverRedStarSingleFragment.newInstance(tagNames.get(position));
                }
                return pageFragments[position];
            }
        };
        pager.setAdapter(pagerAdapter);
        // Jumps without animation to the tag already selected in the strip.
        pager.setCurrentItem(tagAdapter.selectedPosition, false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (FrameLayout) inflater.inflate(R.layout.discover_hot_stars, container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textPaint = new Paint();
        // Paint text size is in pixels.
        textPaint.setTextSize(15);
        initTitleBar();
        initTagList();
        initPager();
        initErrorView();
        // The response listener must be created before requestTags passes it to the request.
        initResponseListener();
        requestTags();
    }
}
