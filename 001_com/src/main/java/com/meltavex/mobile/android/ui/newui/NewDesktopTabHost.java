/*
 * Bottom navigation bar that splits its width into five equal slots, holding four animated tabs
 * with a publish button in the middle slot. init builds the publish view and the four tab items,
 * giving each a Lottie animation and a title chosen by position, and adds them as children.
 * onMeasure sizes every child to one slot and the theme's bar height, and onLayout places them
 * with fixed insets. A tab tap goes through setSelected, which resets every tab, plays the chosen
 * tab's animation, records currentTab and tells the listener. Teen mode blocks every tab except
 * position 1, and it also blocks the publish button.
 */
package com.meltavex.mobile.android.ui.newui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obvadex.renren.android.lib.base.utils.L;
import com.obvadex.renren.android.lib.base.utils.T;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.ClickUtil;
import com.meltavex.mobile.android.utils.Variables;

/**
 * <p><b>NewDesktopTabHost</b></p>
 * <p>class desc: 底部导航栏UI</p>
 */
public class NewDesktopTabHost extends ViewGroup {

    public static final String ACTION_CHANGE_THEME = "action_change_theme";

    /**
     * Titles are indexed by tab position 0 to 3, and setupTabItem reads them by each item's stored
     * position.
     */
    public final static String TAB_TITLES[] = new String[]{
            "发现",
            "直播",
            "聊天",
            "我",
    };

    /**
     * Sets the size of tabItems. onLayout and onMeasure divide the width by this count plus one to
     * leave room for the publish slot.
     */
    private static final int TAB_COUNT = 4;
    /**
     * 135 is only a starting value; init and onMeasure overwrite it from dimension resources
     * according to the theme.
     */
    public int tabHeight = 135;

    private TabItem tabItems[];
    private TabItemClickListener tabItemClickListener;


    private PublisherTab publisherTab;
    private RelativeLayout publisherLayout;

    /**
     * -1 means no tab has been selected yet. setSelected updates it only when the position matches
     * a tab.
     */
    private int currentTab = -1;

    /**
     * Builds a 100 ms grow to 1.125 times the size, about the centre, followed by a 100 ms shrink
     * back. The shrink starts at offset 100 so the two steps run in sequence.
     */
    private void createBounceAnimation() {
        ScaleAnimation scaleUp = new ScaleAnimation(1.0f, 1.125f, 1.0f, 1.125f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ScaleAnimation scaleDown = new ScaleAnimation(1.125f, 1.0f, 1.125f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUp.setDuration(100);
        scaleDown.setDuration(100);
        scaleDown.setStartOffset(100);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleUp);
        animationSet.addAnimation(scaleDown);
    }

    /**
     * The switch uses the item's own stored position, while the click handler uses the position
     * argument; init passes the same value for both. A position of TAB_COUNT or more returns
     * early, leaving the item without an id, animation, title or click listener.
     */
    private void setupTabItem(TabItem item, final int position) {
        L.d("初始化底部的json", String.valueOf(position));
        int itemPosition = item.position;
        if(itemPosition >= TAB_COUNT){
            return;
        }
        switch (itemPosition) {
            case 0:
                item.getView().setId(R.id.tab_item_feed);
                item.setAnimation("airbnb_loader/video/images/", "airbnb_loader/video/video.json");
                item.setTitle(TAB_TITLES[item.position]);
                break;
            case 1:
                item.getView().setId(R.id.tab_item_live);
                item.setAnimation("airbnb_loader/live/images/", "airbnb_loader/live/live.json");
                item.setTitle(TAB_TITLES[item.position]);
                break;
            case 2:
                item.getView().setId(R.id.tab_item_chat);
                item.setAnimation("airbnb_loader/chat/images/", "airbnb_loader/chat/chat.json");
                item.setTitle(TAB_TITLES[item.position]);
                break;
            case 3:
                item.getView().setId(R.id.tab_item_mine);
                item.setAnimation("airbnb_loader/mine/images/", "airbnb_loader/mine/mine.json");

                item.setTitle(TAB_TITLES[item.position]);

                break;
        }
        final int p = position;
        item.getView().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // If a listener reports tab clicks as disabled, the tap is ignored. With no
                // listener set, taps still select the tab.
                if (tabItemClickListener != null && !tabItemClickListener.isTabClickEnabled()) {
                    return;
                }
                // Position 1 is the only tab reachable in teen mode. Every other position shows a
                // notice and stays unselected.
                if(p !=1){
                    if (SettingManager.getInstance().isTeenMode()) {
                        T.show("当前为青少年模式，其他界面暂不能访问！");
                        return;
                    }
                    setSelected(position);
                }else {
                    setSelected(p);
                }
            }
        });
    }

    /**
     * Wraps the publish view. inflateView builds publisherLayout once and returns the same
     * instance on later calls, so onMeasure and onLayout can call it on every pass.
     */
    private class PublisherTab {
        private PublisherTab() {
            inflateView();
        }

        private ViewGroup inflateView() {
            if (publisherLayout == null) {
                publisherLayout = (RelativeLayout) View.inflate(RenrenApplication.getContext(), R.layout.publisher_tab, null);
                ImageView imageView = (ImageView) publisherLayout.findViewById(R.id.tab_item_publisher);
                imageView.setId(R.id.tab_item_publisher);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            return publisherLayout;
        }
    }

    /**
     * Searches linearly by each item's stored position, not by array index. It returns null when
     * no item matches, and the badge methods and setSelected then do nothing with that item.
     */
    private TabItem findTabItem(int position) {
        for (TabItem item : tabItems) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    private void init(final Context context) {
        tabHeight = (int) getResources().getDimension(R.dimen.tabhost_height);
        // The default theme replaces the standard bar height with its own dimension.
        if (ThemeManager.getInstance().isDefaultTheme()) {
            tabHeight = (int) getResources().getDimension(R.dimen.default_tabhost_height);
        }
        tabItems = new TabItem[TAB_COUNT];

        setBackgroundColor(0x00000000);

        // A transparent colour is set first, and the theme manager then binds the bar background
        // drawable through the named setter.
        ThemeManager.getInstance().bindThemeResource(this, "setBackgroundDrawable",
                R.drawable.tabbar_bg, Drawable.class);

        // Constructing PublisherTab inflates publisherLayout, which must exist before the
        // listeners below are attached to it.
        publisherTab = new PublisherTab();

        publisherLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SettingManager.getInstance().isTeenMode()) {
                    T.show("当前为青少年模式，其他界面暂不能访问！");
                    return;
                }
                // Rapid repeated taps are dropped before openPublishFeed is called.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (tabItemClickListener != null) {
                    tabItemClickListener.openPublishFeed();
                }
            }
        });
        publisherLayout.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // In teen mode a long press returns true, so the event counts as handled although
                // only a notice is shown. Without a listener it returns false and the press is not
                // consumed.
                if (SettingManager.getInstance().isTeenMode()) {
                    T.show("当前为青少年模式，其他界面暂不能访问！");
                    return true;
                }
                if (tabItemClickListener != null) {
                    tabItemClickListener.toggleSharePanel();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Children are cleared so that the publish view becomes child 0 and the four tabs follow
        // as children 1 to 4.
        removeAllViews();

        ViewGroup tabItem = publisherTab.inflateView();
        addView(tabItem);
        // Each tab's position is set before setupTabItem runs, because setupTabItem switches on
        // that stored position.
        for (int i = 0; i < TAB_COUNT; i++) {
            tabItems[i] = new TabItem(context);
            tabItems[i].setPosition(i);

            this.setupTabItem(tabItems[i], i);
            L.d("初始化底部的json", tabItems[i].getView().getId() + "****" + tabItems[i].imageAssetsFolder);
            addView(tabItems[i].getView());
        }
        createBounceAnimation();
        // Stores the bar height in a shared static field; onMeasure updates that field on every
        // measure pass.
        Variables.tabHostHeight = tabHeight;
    }


    /**
     * Stops every tab's animation, rewinds it to progress 0 and sets the unselected text colour.
     * setSelected calls this before it highlights the new tab.
     */
    public void resetTabItems() {
        if (tabItems != null) {
            for (TabItem tab : tabItems) {
                tab.reset();
            }
        }
    }

    public void hideBadge(int position) {
        TabItem item = findTabItem(position);
        if(item != null) {
            item.hideBubble();
        }
    }

    public int getCurrTab() {
        return this.currentTab;
    }

    /** 有未读数时的角标；这里的Tab角标只有圆点，同showDotBadge */
    public void showCountBadge(int position) {
        showDotBadge(position);
    }

    public void showDotBadge(int position) {
        TabItem item = findTabItem(position);
        if(item != null) {
            item.showDot();
        }
    }

    /**
     * The count only gates the call. Any count above zero shows the dot icon, and zero or less
     * leaves the badge as it was.
     */
    public void setBadgeCount(int position, int count) {
        TabItem item = findTabItem(position);
        if(item != null) {
            item.showIconBadge(count);
        }
    }

    public NewDesktopTabHost(Context context) {
        this(context, null);
    }

    public NewDesktopTabHost(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so init runs once per instance and the children exist
     * before the first measure.
     */
    public NewDesktopTabHost(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r,
                            int b) {
        int contentHeight = b - t;
        int contentWidth = r - l;

        int offset = 0;
        // Outside the default theme the tabs start lower by an extra top height while the publish
        // view still starts at 0, so the publish view reaches higher than the tabs.
        if (!ThemeManager.getInstance().isDefaultTheme()) {
            offset = (int) getResources().getDimension(R.dimen.tabhost_topextra_height);
        }

        // For a 1080-pixel bar each slot is 216 pixels wide. Tab 0 spans 10 to 206, tab 1 spans
        // 231 to 392, publish spans 432 to 648, tab 2 spans 688 to 849 and tab 3 spans 874 to
        // 1070.
        int width = contentWidth / (tabItems.length + 1);
        // Middle is 2 for four tabs. The inset arithmetic below addresses tabs 0 to 3 by fixed
        // index, so it depends on there being exactly four.
        int middle = tabItems.length / 2;

        //tab0坐标
        tabItems[0].getView().layout(0 + width * 0 + 10, offset, width
                * 1 - 10, contentHeight);
        //tab1坐标
        tabItems[1].getView().layout(0 + width * 1 + 15, offset, width
                * 2 - 40, contentHeight);
        publisherTab.inflateView().layout(middle * width, 0, (middle + 1)
                * width, contentHeight);

        //tab2坐标
        tabItems[2].getView().layout(0 + width * 3 + 40, offset, width
                * 4 - 15, contentHeight);
        //tab3坐标
        tabItems[3].getView().layout(0 + width * 4 + 10, offset, width
                * 5 - 10, contentHeight);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The height is read again from resources on every pass, so a theme change takes effect at
        // the next measure.
        if (ThemeManager.getInstance().isDefaultTheme()) {
            tabHeight = (int) getResources().getDimension(R.dimen.default_tabhost_height);
        } else {
            tabHeight = (int) getResources().getDimension(R.dimen.tabhost_height);
        }
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division happens before Math.round, so the slot width is truncated: a width of
        // 1081 gives 216 per slot.
        int width = Math.round(parentWidth / (tabItems.length + 1));

        for (TabItem tab : tabItems) {
            tab.getView().measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(tabHeight, MeasureSpec.EXACTLY));
        }
        publisherTab.inflateView().measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(tabHeight, MeasureSpec.EXACTLY));

        Variables.tabHostHeight = tabHeight;
        // The bar always takes the full parent width, whatever the mode of the width spec,
        // together with the themed height.
        setMeasuredDimension(parentWidth, Variables.tabHostHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touch events to the children, whose click listeners handle tab
        // taps.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        // No action is consumed, so touches on the bar's own area return to the parent.
        return false;
    }


    /**
     * Receives tab selection, publish tap and publish long-press events. Every call site checks
     * for a null listener first.
     */
    public interface TabItemClickListener {
        /** false时点Tab不切换 */
        boolean isTabClickEnabled();

        /**
         * setSelected calls this with the selected item's position as tabId and the optional
         * bundle, which may be null.
         */
        void onTabItemClick(int tabId, Bundle args);

        void openPublishFeed();

        void toggleSharePanel();
    }


    public void setTabItemClickListener(TabItemClickListener tabItemClickListener) {
        this.tabItemClickListener = tabItemClickListener;
    }

    public void setSelected(int position) {
        this.setSelected(position, null);
    }

    /**
     * The listener is told even when the position is already current, so selecting the same tab
     * again repeats the callback and restarts its animation. An unknown position still resets
     * every tab and leaves currentTab unchanged.
     */
    public void setSelected(int position, Bundle bundle) {
        resetTabItems();
        TabItem tabItem = findTabItem(position);
        if (tabItem != null) {
            currentTab = position;
            tabItem.select();
            if (tabItemClickListener != null)
                tabItemClickListener.onTabItemClick(tabItem.position, bundle);
        }
    }

    /**
     * One tab's inflated view and its parts. getView inflates the layout once and caches the
     * container and child views, and the constructor calls it so the other methods can use those
     * views right away.
     */
    private class TabItem {
        protected Context context;
        protected int position;
        LottieAnimationView lottieView;
        TextView tabText;
        int selectedResId;
        int unSelectedResId;
        ViewGroup container;
        String imageAssetsFolder;
        String animationName;
        TextView bubbleText;
        ImageView bubbleIcon;

        public TabItem(Context context) {
            this.context = context;
            this.getView();
        }

        public ViewGroup getView() {
            if (this.container == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                container = (ViewGroup) inflater.inflate(R.layout.vc_0_0_1_tab_item, null);

                lottieView = container.findViewById(R.id.tab_image);

                bubbleText = (TextView) container.findViewById(R.id.tab_msg_bubble_text);
                bubbleIcon = (ImageView) container.findViewById(R.id.tab_msg_bubble_icon);

                tabText = (TextView) container.findViewById(R.id.tab_text);

            }

            return container;
        }

        void hideBubble() {
            bubbleText.setVisibility(View.GONE);
            bubbleIcon.setVisibility(View.GONE);
        }

        public void setIconResIds(int selectedResId, int unSelectedResId) {
            this.selectedResId = selectedResId;
            this.unSelectedResId = unSelectedResId;
        }

        public void setAnimation(String imageFolder,String fileName) {
            this.imageAssetsFolder=imageFolder;
            this.animationName = fileName;
            L.d("初始化底部的json",this.imageAssetsFolder);
            lottieView.setImageAssetsFolder(imageAssetsFolder);
            lottieView.setAnimation(animationName);
        }

        public void setPosition(int pos) {
            this.position = pos;
        }

        /**
         * setSelected first calls reset on every tab, which undoes the highlight of the tab
         * selected before.
         */
        public void select() {
            lottieView.playAnimation();
            if (tabText != null) {
                tabText.setTextColor(getResources().getColor(R.color.bottom_tab_text_select));
            }
        }

        public void setTitle(String title) {
            if (tabText != null) {
                tabText.setText(title);
            }
        }

        void reset() {
            lottieView.cancelAnimation();
            lottieView.setProgress(0f);
            if (tabText != null) {
                tabText.setTextColor(getResources().getColor(R.color.bottom_tab_text_unselect));
            }
        }

        void showDot() {
            bubbleText.setVisibility(View.GONE);
            bubbleIcon.setVisibility(View.VISIBLE);
        }

        /**
         * A count of 5 shows "5" on the numbered background. A count of 120 shows no text and the
         * separate background for larger counts. Zero or less leaves the badge as it was.
         */
        void showCount(int count) {
            if(count <= 0) {
                return;
            }
            bubbleIcon.setVisibility(View.GONE);
            bubbleText.setVisibility(View.VISIBLE);
            if(count > 99) {
                bubbleText.setText("");
                bubbleText.setBackgroundResource(R.drawable.common_msg_red_bubble_more);
            } else {
                bubbleText.setText(String.valueOf(count));
                bubbleText.setBackgroundResource(R.drawable.common_msg_red_bubble_whit_num);
            }
        }

        /**
         * Acts like showDot once the value is positive; the value is not used otherwise.
         */
        void showIconBadge(int icon) {
            if(icon <= 0) {
                return;
            }
            bubbleText.setVisibility(View.GONE);
            bubbleIcon.setVisibility(View.VISIBLE);
        }
    }
}
