/*
 * Hosts a four-page ViewPager under a title bar whose tab layout is linked to the pager. The
 * selected page is tracked in mCurrentIndex and currentFragment. Both are seeded from the
 * show_index argument and kept current by onTabSelected; the pager can also be moved by arguments
 * being reset or by a broadcast. Lifecycle calls go to the pager adapter, while activity results,
 * refresh and return-to-top go to the current page. Order matters: onCreate registers the receiver
 * and reads arguments, getMiddleView must have inflated titlebar before onViewCreated builds the
 * tabs and pager, and onDestroy unregisters the receiver.
 */
package com.meltavex.mobile.android.newsfeed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.discover.DiscoverRelationshipFragment;
import com.meltavex.mobile.android.live.LiveAggregatePageFragment;
import com.meltavex.mobile.android.live.trailer.LiveTrailerContentFragment;
import com.meltavex.mobile.android.newsfeed.view.NewsfeedTitlebarTabLayout;
import com.meltavex.mobile.android.newsfeed.view.NewsfeedTitlebarTabLayout$OnTabClickListener;
import com.meltavex.mobile.android.publisher.PublisherOpLog;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.titlebarIndicator.TitlebarWithTabLayout;
import com.meltavex.mobile.android.viewpagerIndicator.ITabPageOnSelectable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

@BackTop(method = "returnTop")
public class NewsFeedMainFragment extends BaseFragment implements ITitleBar, ITabPageOnSelectable {
    private static final String TAG = "NewsFeedMainFragment";

    /**
     * Key read from both the fragment arguments and the broadcast extras; when it is absent the
     * value defaults to 0, the first page (the content fragment).
     */
    private static String showIndexKey = "show_index";
    private static int defaultTabIndex;
    // The live tab index: 1
    private static int liveTabIndex = 1;
    // The latest tab index: 2
    private static int latestTabIndex = 2;
    private static String popularTabTitle;
    private static String latestTabTitle;
    // The broadcast receiver's action

    private static String selectTabAction = "com.meltavex.android.mobile.newsfeed_selecttab";

    //the live tab's title
    public static final String liveTabTitle;
    //the news tab's title
    public static final String newsTabTitle;

    static {
        // Both titles are resolved once, when the class loads, and are shared by every instance;
        // this is why the currentTabTitle field initializer can already use newsTabTitle.
        NewsfeedUtils.getString(2131756465);
        liveTabTitle = NewsfeedUtils
                .getString(R.string.live_tab_title);
        NewsfeedUtils.getString(2131756466);
        newsTabTitle = NewsfeedUtils
                .getString(R.string.news_tab_title);
    }

    //the ImageView of the left handle
    private ImageView leftImageView;


    //the fragments of the ViewPager
    ArrayList<BaseFragment> mFragments = new ArrayList<BaseFragment>(3);
    /**
     * Captured in onCreateView and used by the guide overlay, the left button and onDestroy;
     * onDestroy unregisters the receiver only if this was set.
     */
    Activity mActivity;
    //the ViewPager show the content
    ViewPager mViewPager;
    //the adapter of the ViewPager
    private RRFragmentAdapter pagerAdapter;
    //the fragment for the popularity content
    private NewsfeedPopularityFragment popularityFragment = null;
    //the fragment for live tab
    private LiveAggregatePageFragment liveFragment = null;
    //the fragment for live trailers
    private LiveTrailerContentFragment trailerFragment = null;
    //the fragment for the latest content
    private NewsfeedContentFragment contentFragment = null;
    // Current ViewPager shown item's index
    private int mCurrentIndex = 0;
    //the tab of titleBar
    private NewsfeedTitlebarTabLayout tabLayout;
    //current tab's title
    private String currentTabTitle = newsTabTitle;
    //the first tab of the tabLayout
    private TextView firstTabView;
    // current fragment
    private BaseFragment currentFragment = null;

    //the main layout of the NewsFeedMainFragment
    private View mView;

    /**
     * Four titles, one per pager page, in page order; the first tab's text is later replaced by
     * currentTabTitle.
     */
    private String[] tabTitles = {"新鲜事", "直播", "最新", "Band"};

    /**
     * Inflated lazily in getMiddleView and reused afterwards; setupTabLayout looks up the tab
     * layout inside it, so it must already exist by then.
     */
    private TitlebarWithTabLayout titlebar;

    /**
     * Saved in onCreateView so that getMiddleView can inflate the title bar with it.
     */
    private LayoutInflater inflater;

    /**
     * Any broadcast carrying selectTabAction moves the pager to the show_index extra, defaulting
     * to 0; this relies on mViewPager already having been assigned by setupViewPager. ViewPager
     * clamps an out-of-range index to its valid pages.
     */
    private BroadcastReceiver selectTabReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int showIndex = intent.getIntExtra(showIndexKey, 0);
                mViewPager.setCurrentItem(showIndex);
            }
        }
    };

    /**
     * @desc: Apply the argument of show index.
     */
    private void applyShowIndexArgument() {
        // Runs in onCreate, before any views exist, so it only records the index; setupTabLayout
        // and setupViewPager apply it later. The title is reset only for index 0, so any other
        // index keeps the previous title.
        if (args != null) {
            mCurrentIndex = args.getInt(showIndexKey, 0);
            if (mCurrentIndex == 0) {
                currentTabTitle = newsTabTitle;
            }

        }
    }

    /**
     * @desc: Set up the tab layout of the title bar.
     */
    private void setupTabLayout() {

        // The initial tab selection comes from mCurrentIndex, as set from the arguments.
        tabLayout = (NewsfeedTitlebarTabLayout) titlebar
                .findViewById(R.id.feedtext_title_tab);

        tabLayout.setTabInfo(tabTitles, 2131427760, mCurrentIndex, this);
        // For example, with show_index 0 the first tab shows newsTabTitle instead of tabTitles[0].
        firstTabView = tabLayout.getFirstTab(0);
        firstTabView.setText(currentTabTitle);

        tabLayout.setTabClickListener(tabClickListener);
    }

    /**
     * @desc: Setup the ViewPager to show the main content.
     */
    private void setupViewPager() {

        // Looks the pager up in the inherited view field, not in mView.
        mViewPager = (ViewPager) view.findViewById(R.id.feedtext_view_pager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 1, the live page, shows the guide while the setting still asks
                // for it; onTabSelected makes the same check, so either path can open the overlay.
                if (SettingManager.getInstance().shouldShowLiveGuide() && position == 1) {
                    showGuideOverlay();
                }
                // Page 2 logs the same event that the tab click listener logs for position 2.
                if (position == 2) {
                    OpLog.event("Ao").withSource("Aa").commit();
                }
            }

        });

        //create the fragments list
        contentFragment = new NewsfeedContentFragment();
        // The order of the adds fixes the page indexes: 0 content, 1 live, 2 popularity, 3
        // trailer. liveTabIndex and the position checks in this class depend on this order.
        popularityFragment = new NewsfeedPopularityFragment();
        liveFragment = new LiveAggregatePageFragment();
        trailerFragment = new LiveTrailerContentFragment();

        mFragments.add(contentFragment);
        mFragments.add(liveFragment);
        mFragments.add(popularityFragment);
        mFragments.add(trailerFragment);
        // mCurrentIndex must be 0..3 here; any other argument value makes this get throw
        // IndexOutOfBoundsException.
        currentFragment = mFragments.get(mCurrentIndex);

        //set up the ViewPager:
        mViewPager.setOffscreenPageLimit(4);
        // getCount reports the list size, which is 4, and every page is held in mFragments. The
        // offscreen limit of 4 therefore keeps all pages alive.
        pagerAdapter = new RRFragmentAdapter(getActivity(), null, null) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public BaseFragment getItem(int position) {
                // Clears titleBarEnable on every request and always returns the same instance for
                // a position, so the adapter never creates pages of its own.
                mFragments.get(position).titleBarEnable = false;
                return mFragments.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // tabLayout must already be set, which initView ensures by running setupTabLayout before
        // this method.
        tabLayout.setViewPager(mViewPager);
        // Set the default showed item.
        mViewPager.setCurrentItem(mCurrentIndex);

    }

    /**
     * @desc: Show the guide overlay view.
     */
    final void showGuideOverlay() {
        // When the global switch is on, the method returns without touching the setting. The guide
        // can then still appear once the switch is cleared.
        if (Variables.guideDisabled) {
            return;
        }

        FrameLayout frameLayout = (FrameLayout) LayoutInflater
                .from(mActivity).inflate(R.layout.guide_overlay_layout, null);
        final FullScreenGuideView view = new FullScreenGuideView(
                getActivity());
        // The background is fully transparent, and the inflated content is centred with zero
        // margins.
        view.setBackgroundColor(0x00000000);
        view.addGuideContent(frameLayout, Gravity.CENTER, 0, 0, 0, 0,
                null);
        view.show();
        // Only a click on the overlay content dismisses it and clears the setting. Until then the
        // guide appears again on every visit to the live page.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.dismiss();
                SettingManager.getInstance().setShouldShowLiveGuide(false);
            }
        });
    }

    /**
     * @desc: Register the broadcast receiver to receive the select tab action.
     */
    private void registerSelectTabReceiver() {
        // Registered on the host activity; the matching unregister is in onDestroy.
        getActivity().registerReceiver(selectTabReceiver,
                new IntentFilter(selectTabAction));
    }

    @Override
    public boolean createNew(Bundle bundle) {
        return false;
    }

    @Override
    public void onArgumentsReset(boolean reset, Bundle bundle) {
        // Reads the inherited args field, not the bundle parameter. If the pager already exists it
        // moves at once; otherwise the new index is used when the pager is set up.
        if (args == null) {
            return;
        }
        mCurrentIndex = args.getInt(showIndexKey, 0);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(mCurrentIndex);
        }

        if (mCurrentIndex == 0) {
            currentTabTitle = newsTabTitle;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the receiver before the arguments are read, so a broadcast can reach it before
        // any views exist.
        registerSelectTabReceiver();
        applyShowIndexArgument();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch depends on the current page's type. Results reach only the live or the content
        // fragment; the popularity and trailer pages receive none.
        if (currentFragment instanceof LiveAggregatePageFragment) {
            liveFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof NewsfeedContentFragment) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // inflate with a non-null root attaches the layout to container and returns container
        // itself, so mView is the container in that case.
        mView = inflater.inflate(R.layout.newsfeed_feed_text_fragment_layout,
                container);

        this.inflater = inflater;
        mActivity = getActivity();

        return mView;
    }


    @Override
    public void onDestroy() {
        // Order of teardown: the adapter is destroyed, the pager is detached from it, and then the
        // receiver is unregistered.
        super.onDestroy();
        if (pagerAdapter != null) {
            pagerAdapter.onDestroy();
        }

        if (mViewPager != null) {
            mViewPager.setAdapter(null);
        }
        if (mActivity != null && selectTabReceiver != null)
            mActivity.unregisterReceiver(selectTabReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // These adapter calls are null-guarded because the adapter exists only after
        // setupViewPager has run.
        if (pagerAdapter != null) {
            pagerAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the left button's normal and pressed icons each time the fragment resumes.
        registerTitleBarView(leftImageView, R.drawable.menubar_icon_nor,
                R.drawable.menubar_icon_press);
        // Restores the tab recorded by onTabSelected when coming back to the screen.
        tabLayout.setSelectedTab(mCurrentIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pagerAdapter != null) {
            pagerAdapter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pagerAdapter != null) {
            pagerAdapter.onStop();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs only once the view exists, because both setup steps look up views.
        initView();

    }

    private void initView() {
        // The tab layout has to be built first, because setupViewPager calls
        // tabLayout.setViewPager.
        setupTabLayout();
        setupViewPager();
    }


    /**
     * @desc: Refresh the data of the current fragment.
     */
    @Override
    public void refreshData() {
        // Only the page currently shown refreshes; the other pages are left as they are.
        if (currentFragment != null) {
            currentFragment.refreshData();
        }
    }

    @ProguardKeep
    public void returnTop() {
        // Reads @BackTop from the current page's class and calls the named method: legacyMethod if
        // it is non-empty, otherwise method. getMethod finds only public no-argument methods.
        // Lookup or call failures are printed and swallowed, and a page without the annotation
        // does nothing. This class's own annotation names returnTop, so it is reached the same
        // way.
        if (currentFragment != null) {
            Class<?> fragmentClass = currentFragment.getClass();
            BackTop annotation = fragmentClass.getAnnotation(BackTop.class);
            if (annotation != null) {
                try {
                    Method m = fragmentClass.getMethod(annotation.legacyMethod().length() > 0 ? annotation.legacyMethod() : annotation.method());
                    m.invoke(currentFragment);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void resetTabTitle() {
        currentTabTitle = newsTabTitle;
    }


    @Override
    public View getLeftView(Context context, ViewGroup group) {
        // Created once and cached, so the click listener is attached only the first time.
        if (leftImageView == null) {
            leftImageView = TitleBarUtils.getTitleBarImageView(context);

            registerTitleBarView(leftImageView, R.drawable.menubar_icon_nor,
                    R.drawable.menubar_icon_press);
            leftImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the click, then pushes the relationship fragment; mActivity must be a
                    // BaseActivity for the cast to succeed.
                    OpLog.event("Ar").withSource("Aa").commit();
                    ((BaseActivity) mActivity).pushFragment(
                            DiscoverRelationshipFragment.class, null, null);
                }
            });
        }
        return leftImageView;
    }


    @Override
    public View getMiddleView(Context context, ViewGroup group) {
        if (titlebar == null) {
            // Inflated without a parent, and only on the first call.
            titlebar = (TitlebarWithTabLayout) inflater.inflate(R.layout.common_titlebar_tab, null);
        }
        return titlebar;

    }

    @Override
    public View getRightView(Context context, ViewGroup group) {
        new TitleBarUtils();
        // Unlike the left view, a new button is built on every call.
        ImageView rightImageView = TitleBarUtils.getTitleBarImageView(context);
        rightImageView.setImageResource(R.drawable.newsfeed_title_right_selecter);
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the host is NewDesktopActivity; under any other host the click
                // does nothing.
                if (getActivity() instanceof NewDesktopActivity) {
                    NewDesktopActivity activity = (NewDesktopActivity) getActivity();

                    Bundle bundle = new Bundle();
                    // Opens the photo publisher with a filter mode of 1, then records several
                    // statistics events with fixed source values.
                    bundle.putInt("gallery_filter_mode", 1);
                    activity.startPhotoPublisher(31, bundle, 0);
                    // 新鲜事点击拍照
                    StatisticsLog.PUBLISH_PHOTO_CLICK.log().setType(1).setSource("1").commit();
                    // 打新版新鲜事拍照按钮点击数据采集点
                    StatisticsLog.NEWPHOTOACTION.log().setSubType(0).setSource("1").commit();
                    StatisticsLog.PUBLISH_PHOTO.log().setSource("0").commit();

                    PublisherOpLog.log("Aa");

                    StatisticsLog.PUBLISHER_BUTTON_CLICK.log().setSource("1").commit();

                }
            }
        });
        rightImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Under NewDesktopActivity, a long press opens the feed publisher instead of the
                // photo publisher.
                if (getActivity() instanceof NewDesktopActivity) {
                    NewDesktopActivity activity = (NewDesktopActivity) getActivity();
                    activity.openPublishFeed();
                }
                // Returning true consumes the long press, so lifting the finger does not run the
                // click listener above.
                return true;
            }
        });
        return rightImageView;
    }

    @Override
    public final void onTabSelected(final int index) {
        // An index outside 0..size-1 is ignored outright, leaving currentFragment and
        // mCurrentIndex unchanged; before setupViewPager the list is empty, so every index is
        // ignored.
        if (index >= mFragments.size()) {
            return; // Crash exit
        }
        if (index < 0) {
            return; // Crash exit
        }
        currentFragment = mFragments.get(index);

        // The same live-guide check as onPageSelected, keyed on liveTabIndex, which is 1.
        if (SettingManager.getInstance().shouldShowLiveGuide() && (index == liveTabIndex)) {
            showGuideOverlay();
        }

        // Recorded so that onResume can re-select this tab.
        mCurrentIndex = index;
    }

    /**
     * Handles tab clicks only to log an event for position 2; switching pages is not done here.
     */
    private NewsfeedTitlebarTabLayout$OnTabClickListener tabClickListener = new NewsfeedTitlebarTabLayout$OnTabClickListener() {
        @Override
        public final void onTabSelected(int position) {
            if (position == 2) {
                // Hot tab click
                OpLog.event("Ao").withSource("Aa").commit();
            }
        }
    };


}
