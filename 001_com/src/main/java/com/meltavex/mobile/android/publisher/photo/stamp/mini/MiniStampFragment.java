/*
 * Base fragment that builds a stamp pager in code. A ViewPager sits in a RelativeLayout that fills
 * a vertical LinearLayout above a row of radio dots, with an empty-state image layered over it in
 * a FrameLayout. On the first view creation a worker thread calls the subclass's readCachedStamps,
 * and the subclass delivers stamps to showStamps on the UI thread. showStamps appends them, builds
 * a MiniStampGroupContainerAdapter and adds one dot per page. dataLoaded records that loading has
 * begun, so a recreated view reattaches the existing adapter and rebuilds the dots instead of
 * loading again.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import androidx.fragment.app.Fragment;
import com.meltavex.mobile.android.log.LogUtil;
import com.meltavex.mobile.android.publisher.photo.StampCategoryInfo;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampPaser;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MiniStampFragment extends Fragment {

    private static String TAG = "MiniStampFragment";

    /**
     * Protected so the page listener can check dots. Each dot's id is its page index.
     */
    protected RadioGroup radioGroup;

    /**
     * Created in onCreate. Subclasses use it to turn cached or downloaded JSON into stamps.
     */
    protected StampPaser stampParser;

    /**
     * Read from the "key_stamp_category_info" argument and passed on to every page adapter.
     */
    private StampCategoryInfo categoryInfo;

    private FrameLayout rootLayout;
    private LinearLayout contentLayout;
    private RelativeLayout listContainer;
    private ViewPager viewPager;

    private FrameLayout.LayoutParams emptyLayoutParams;
    private LinearLayout.LayoutParams listLayoutParams;
    private LinearLayout.LayoutParams radioLayoutParams;
    /**
     * Gives the pager a fixed height computed in onCreate and centers it in listContainer.
     */
    private RelativeLayout.LayoutParams listLayoutParams2;

    private MiniStampGroupContainerAdapter groupAdapter;

    /**
     * Collects every list passed to showStamps. The adapter's pages are sublists of it, so it must
     * not be changed structurally while that adapter is in use, and showStamps builds a new
     * adapter after each addAll.
     */
    private List<Stamp> stamps = new ArrayList<>();

    /**
     * Captured in onCreate. Every view, adapter and runOnUiThread call uses it, so the fragment
     * must be attached by then.
     */
    protected FragmentActivity activity;
    private ImageView emptyView;

    /**
     * 是否已开始加载数据
     */
    protected AtomicBoolean dataLoaded = new AtomicBoolean(false);

    /**
     * Receives the stamps read from cache, which may be null or empty. Implementations must hand
     * the displayed list to showStamps on the UI thread.
     */
    protected abstract void loadStamps(List<Stamp> cachedStamps);

    /**
     * Called on the worker thread from onViewCreated, never on the UI thread.
     */
    protected abstract List<Stamp> readCachedStamps();

    /**
     * Becomes the root layout's id in onCreateView.
     */
    protected abstract int getContainerId();

    /**
     * Does nothing until an adapter with at least one page exists. Otherwise it adds one
     * unclickable 5 dp dot with 5 dp side margins per page, giving it the page index as its id so
     * check(index) selects it. For example, 17 stamps make 3 pages and dots 0, 1 and 2, with dot 0
     * checked.
     */
    private void initRadioGroup() {
        if (groupAdapter == null || groupAdapter.getCount() <= 0) {
            return;
        }
        // one indicator dot per page
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(DisplayUtil.dpToPx(5), DisplayUtil.dpToPx(5));
        // One LayoutParams instance is shared by every dot added below.
        layoutParams.setMargins(DisplayUtil.dpToPx(5), 0, DisplayUtil.dpToPx(5), 0);
        for (int i = 0; i < groupAdapter.getCount(); i++) {
            RadioButton radio = new RadioButton(activity);
            radio.setButtonDrawable(R.drawable.mini_stamp_page_select);
            radio.setId(i);
            radio.setClickable(false);
            radioGroup.addView(radio, layoutParams);
        }
        radioGroup.check(0);
    }

    /**
     * Jumps without animation and checks the matching dot. It is a no-op before stamps are shown.
     */
    public final void selectFirstPage() {
        if (groupAdapter == null || groupAdapter.getCount() <= 0) {
            return;
        }
        viewPager.setCurrentItem(0, false);
        radioGroup.check(0);
    }

    /**
     * The last page index is count minus 1, so 3 pages select page 2 and dot 2.
     */
    public final void selectLastPage() {
        if (groupAdapter == null || groupAdapter.getCount() <= 0) {
            return;
        }
        viewPager.setCurrentItem(groupAdapter.getCount() - 1, false);
        radioGroup.check(groupAdapter.getCount() - 1);
    }

    /**
     * Touches views, so it must run on the UI thread. A null or empty list hides the pager and
     * shows the empty image. Any other list is appended to the stamps already held, and the pager
     * and dots are rebuilt from the whole list.
     */
    protected final void showStamps(List<Stamp> stamps) {
        if (Methods.isListEmpty(stamps)) {
            emptyView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            this.stamps.addAll(stamps);
            groupAdapter = new MiniStampGroupContainerAdapter(activity, categoryInfo, this.stamps);
            viewPager.setAdapter(groupAdapter);
            initRadioGroup();
        }
    }

    /**
     * Hook for subclasses. MiniStampCategoryFragment leaves it empty.
     */
    protected abstract void onCancelled();

    /**
     * Prepares the layout params here because onCreateView, which runs later, attaches views with
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logLifecycle("mini_stamp", this);
        Bundle arguments = getArguments();
        if (null != arguments) {
            categoryInfo = arguments.getParcelable("key_stamp_category_info");
        }
        activity = getActivity();
        radioLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(15));
        radioLayoutParams.gravity = Gravity.CENTER;

        // Works out four equal columns from the width minus five 8 dp gaps, takes two of them and
        // adds 16 dp. If dpToPx(8) is 24 and dpToPx(16) is 48, a 1080 px width gives 2 × ((1080 -
        // 120) / 4) + 48 = 528 px.
        int pageHeight = 2 * ((Variables.screenWidthForPortrait - 5 * DisplayUtil.dpToPx(8)) / 4) + DisplayUtil.dpToPx(16);
        listLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pageHeight);
        listLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // A zero height with weight 1 lets the list container take all the height left above the
        // 15 dp dot row.
        listLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        listLayoutParams.weight = 1;
        stampParser = new StampPaser(activity);
    }

    /**
     * Builds a new view tree each time it is called. The empty image is added after the content so
     * it draws on top, and it stays hidden until showStamps finds no stamps.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logLifecycle("mini_stamp", this);
        rootLayout = new FrameLayout(activity);
        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        listContainer = new RelativeLayout(activity);

        viewPager = new ViewPager(activity);

        radioGroup = new RadioGroup(activity);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioGroup.setGravity(Gravity.CENTER);

        contentLayout.addView(listContainer, listLayoutParams);
        contentLayout.addView(radioGroup, radioLayoutParams);

        listContainer.addView(viewPager, listLayoutParams2);

        rootLayout.addView(contentLayout);

        // empty view
        emptyView = new ImageView(activity);
        emptyView.setImageResource(R.drawable.common_empty);
        emptyLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyLayoutParams.gravity = Gravity.CENTER;
        rootLayout.addView(emptyView, emptyLayoutParams);

        emptyView.setVisibility(View.GONE);

        rootLayout.setId(getContainerId());
        return rootLayout;
    }

    /**
     * A listener is added here every time because onCreateView creates a new ViewPager.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.logLifecycle("mini_stamp", this);
        // Loading starts only once per fragment instance. Later view creations take the else
        // branch.
        if (!dataLoaded.get()) {
            // 1.读取缓存数据
            new MiniStampFragment$1(this).start();
        } else {
            if (groupAdapter == null) {
                if (Methods.isListEmpty(stamps)) {
                    groupAdapter = new MiniStampGroupContainerAdapter(activity, categoryInfo, stamps);
                    viewPager.setAdapter(groupAdapter);
                }
            } else {
                // reuse the existing adapter
                viewPager.setAdapter(groupAdapter);
            }
            // The RadioGroup is new with each view, so rebuilding the dots here does not duplicate
            // them.
            initRadioGroup();
        }
        viewPager.addOnPageChangeListener(new MiniStampFragment$2(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logLifecycle("mini_stamp", this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logLifecycle("mini_stamp", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logLifecycle("mini_stamp", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logLifecycle("mini_stamp", this);
    }

    /** Slides the page in from the left edge, as when the user pages back. */
    public final void animateInFromLeft() {
        animateIn(-1);
    }

    /** Slides the page in from the right edge. */
    public final void animateInFromRight() {
        animateIn(1);
    }

    /**
     * A direction of -1 starts the view one full width to the left and 1 starts it one width to
     * the right, sliding it to its place over 250 ms. Nothing happens while the fragment has no
     * view.
     */
    private void animateIn(int direction) {
        View view = getView();
        if (view == null) {
            return;
        }
        android.view.animation.TranslateAnimation animation = new android.view.animation.TranslateAnimation(
                android.view.animation.Animation.RELATIVE_TO_SELF, direction,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(250);
        view.startAnimation(animation);
    }
}
