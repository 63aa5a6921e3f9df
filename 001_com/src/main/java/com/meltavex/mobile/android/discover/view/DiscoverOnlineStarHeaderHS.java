/*
 * Shows up to three ranked users side by side in a horizontally scrollable header, with the first
 * entry in a wider center slot, plus a tag that opens or folds a history top-three list. After
 * inflation, onFinishInflate builds load options, paints and the three holders, binds their child
 * views and sizes the slots from the portrait screen width. setStarList then passes each entry to
 * bindItem, which picks a layout by fromType, fills text, icons and click handlers, and updates
 * the shared rankType and history tag. The intercept and touch handlers share the down coordinates
 * and the scrollIntercepted flag to decide when horizontal swipes skip scrolling.
 */
package com.meltavex.mobile.android.discover.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.discover.DiscoverHistoryHotRank;
import com.meltavex.mobile.android.discover.DiscoverOnlineStarHolder;
import com.meltavex.mobile.android.discover.DiscoverOnlineStarInfo;
import com.meltavex.mobile.android.discover.StarUtil;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.view.SelectorTextView;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

public class DiscoverOnlineStarHeaderHS extends HorizontalScrollView {
    /**
     * Set from the constructor's context by a cast, so using a context that is not a BaseActivity
     * throws ClassCastException. It supplies resources, text styles, popups and runOnUiThread.
     */
    BaseActivity activity;
    /**
     * 圆角options
     */
    private LoadOptions sponsorOptions;
    /**
     * non-round bitmap
     */
    private LoadOptions defaultOptions;
    /**
     * 计算文本宽度
     */
    private TextPaint nameTextPaint;
    /**
     * Both paints only measure text for ellipsizing: nameTextPaint at the 14 size for user names,
     * and this one at the 11 size for sponsor names and their suffix. If the TextViews draw at
     * other sizes, the measured cut will not match the drawn text.
     */
    private TextPaint sponsorTextPaint;
    /**
     * 每一个item的宽度
     */
    private int itemWidth;
    /**
     * holders
     */
    private DiscoverOnlineStarHolder[] holders = new DiscoverOnlineStarHolder[3];
    /**
     * items' layout，used to show or hide this.
     */
    private LinearLayout itemsLayout = null;
    /**
     * item的最小宽度
     */
    private int minItemWidth = 0;
    /**
     * touch down 事件信息
     */
    private float touchDownY;
    /**
     * Both onInterceptTouchEvent and onTouchEvent write the down coordinates, so MOVE offsets are
     * measured from the latest ACTION_DOWN, whichever handler saw it.
     */
    private float touchDownX;
    /**
     * 判断此次滑动事件是否被拦截
     */
    private boolean scrollIntercepted = false;

    //历史冲榜标签显示
    private DiscoverOnlineStarHolder historyHolder = new DiscoverOnlineStarHolder();
    /**
     * Loader for the expanded history list. It is built lazily and rebuilt whenever the requested
     * rank type differs from historyRankType.
     */
    private DiscoverHistoryHotRank historyHotRank;
    /**
     * Which history list the tag refers to: 1 for fromType 0, 2 for fromType 6, 3 for fromType 4.
     * It picks the labels in expandHistoryRank and collapseHistoryRank.
     */
    private int rankType;
    /**
     * Rank type historyHotRank was built for. It stays 0 until the first loader is created, so the
     * first expand or type 4 bind always builds one.
     */
    private int historyRankType;
    /**
     * Time of the previous follow click in epoch milliseconds. It starts at 0, so the first click
     * always passes getClickLock.
     */
    private long lastClickTime = 0;
    private Context context;
    /**
     * Replaced on every toggle with the down or up arrow, drawn to the right of the tag text.
     */
    private Drawable arrowDrawable;

    /**
     * Debounce for the follow button. It returns true only when at least 600 ms have passed since
     * the previous call, and every call, accepted or not, moves lastClickTime to now. Taps at t,
     * t+400, t+900 and t+1600 ms give true, false, false (500 after t+400) and true (700), so
     * steady rapid tapping keeps being refused.
     */
    final boolean getClickLock() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 600) {
            lastClickTime = now;
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 更新item的宽度，这些尺寸都是基于屏幕的，所以
     * 在尺寸变化时要重新调用该方法进行计算。
     */
    private void updateItemWidths() {
        // 中间的item尺寸较大
        itemWidth = (Variables.screenWidthForPortrait - Methods.dpToPx(10) * 4) * 41 / 134;
        // 设置最小尺寸
        if (itemWidth < minItemWidth) {
            // A clamped width makes the row, gaps included, wider than the screen.
            // onInterceptTouchEvent treats itemWidth equal to minItemWidth as the case where
            // horizontal scrolling is needed.
            itemWidth = minItemWidth;
        }
        // 设置在三个item上
        ViewGroup.LayoutParams params = holders[0].avatarLayout.getLayoutParams();
        // Side items share itemWidth. With a 1080 px portrait width and 10dp = 30 px, (1080 - 120)
        // * 41 / 134 = 293 px, and the center gets 293 * 52 / 41 = 371. So 293 + 371 + 293 plus
        // four 30 px gaps is 1077: the 41 + 52 + 41 = 134 parts split the space left after the
        // gaps. avatarLayout must already be bound, so findViews has to run first.
        params.width = itemWidth;
        holders[0].avatarLayout.setLayoutParams(params);
        params = holders[2].avatarLayout.getLayoutParams();
        params.width = itemWidth;
        holders[2].avatarLayout.setLayoutParams(params);
        params = holders[1].avatarLayout.getLayoutParams();
        // 中间item的宽度为两侧item的52/41
        params.width = itemWidth * 52 / 41;
        holders[1].avatarLayout.setLayoutParams(params);
    }

    /**
     * 文本长度在控件要求尺寸内时不处理，大于要求尺寸时将截断文本并用...代替。
     *
     * @param text       需要处理的文本
     * @param destView   设置目标控件
     * @param textPaint  计算长度的paint
     * @param desireSize 期望的尺寸
     */
    private void ellipsizeText(final String text, final TextView destView, final TextPaint textPaint, final int desireSize) {
        // A null text or view returns without touching the view, so its previous text stays.
        if (destView == null || text == null) {
            return;
        }
        // TextUtils.ellipsize returns the text unchanged if it fits desireSize pixels with this
        // paint; otherwise it cuts the text and puts an ellipsis at the end.
        final CharSequence ret = TextUtils.ellipsize(text, textPaint, desireSize, TextUtils.TruncateAt.END);
        destView.setText(ret.toString());
    }

    /**
     * 截断item中的昵称文本
     *
     * @param text     昵称文本
     * @param destView 文本设置目标控件
     * @param index    item index，即holder[]的索引
     */
    private void setNameText(String text, TextView destView, int index) {
        // The available width is the slot width, widened by 52/41 for the center slot (index 1) to
        // match updateItemWidths, minus 5dp of padding per side and 10 px more. At 3x density a
        // 293 px side slot leaves 293 - 40 = 253 px, and the 371 px center leaves 331.
        int itemWidth = this.itemWidth;
        if (index == 1) {
            itemWidth = itemWidth * 52 / 41;
        }
        // 去掉左右padding的尺寸
        itemWidth -= (Methods.dpToPx(5) * 2 + 10);
        ellipsizeText(text, destView, nameTextPaint, itemWidth);
    }

    /**
     * 截断冠名者昵称文本
     *
     * @param name     冠名者昵称
     * @param v        文本设置目标控件
     * @param index    item index，即holder[]的索引
     * @param otherStr 附加文本
     */
    private void setSponsorNameText(String name, TextView v, int index, String otherStr) {
        // Starts from the same slot width as setNameText. The sponsor line shares its row with
        // otherStr, so the suffix's measured width and a further 5 scaled pixels are also taken
        // off. With a 293 px slot, 30 px padding and an 80 px suffix, the name gets 293 - 30 - 80
        // - toScaledPixels(5) - 10 px.
        int itemWidth = this.itemWidth;
        if (index == 1) {
            itemWidth = itemWidth * 52 / 41;
        }
        // 去掉左右padding、除掉普通文本需要的长度
        float otherTxtWidth = sponsorTextPaint.measureText(otherStr);
        // The int cast truncates the float before the scaled-pixel and 10 px margins are
        // subtracted.
        itemWidth = (int) (itemWidth - Methods.dpToPx(5) * 2 - otherTxtWidth) - Methods.toScaledPixels(5) - 10;
        ellipsizeText(name, v, sponsorTextPaint, itemWidth);
    }

    /**
     * Order matters: initOptionsAndPaints creates the holder objects that findViews fills, and
     * updateItemWidths reads the avatarLayout views that findViews binds.
     */
    private void initViews() {
        initOptionsAndPaints();
        findViews();
        updateItemWidths();
    }

    /**
     * Caches every child view of one item slot in holders[index]. The holder field names do not
     * follow the ids, so check the id before changing a field; for example, levelIcon holds the
     * live-status view and crownIcon the online_status view.
     */
    private void bindItemViews(LinearLayout layout, int index) {
        holders[index].avatarLayout = layout;
        holders[index].headImage = (CommonHeadImageView) layout.findViewById(R.id.discover_onlinestar_singleitem_img);
        holders[index].vipIcon = (ImageView) layout.findViewById(R.id.discover_onlinestar_singleitem_vip);
        holders[index].rankIcon = (IconImageView) layout.findViewById(R.id.discover_onlinestar_singleitem_rankimg);
        holders[index].nameText = (TextView) layout.findViewById(R.id.discover_onlinestar_singleitem_username);
        holders[index].levelIcon = (IconImageView) layout.findViewById(R.id.discover_onlinestar_singleitem_livestatus_tx);
        holders[index].crownIcon = (ImageView) layout.findViewById(R.id.online_status);

        // bindItem shows only one of these groups, chosen by fromType. leftLayout carries the heat
        // score and sponsor, rightLayout the contribution and consume level, and actionLayout the
        // tickets and wealth level.
        holders[index].leftLayout = (LinearLayout) layout.findViewById(R.id.discover_rank_popularity_layout);
        holders[index].descText = (TextView) layout.findViewById(R.id.discover_onlinestar_singleitem_hotnum);
        holders[index].roundImage = (RoundedImageView) layout.findViewById(R.id.discover_onlinestar_singleitem_sponsorimg);
        holders[index].badgeIcon = (ImageView) layout.findViewById(R.id.discover_onlinestar_singleitem_sponsor_vip);
        holders[index].subtitleText = (TextView) layout.findViewById(R.id.discover_onlinestar_singleitem_sponsorname);
        holders[index].fansText = (TextView) layout.findViewById(R.id.discover_onlinestar_singleitem_sponsordes);
        holders[index].followButton = (SelectorTextView) layout.findViewById(R.id.discover_onlinestar_singleitem_follow);


        holders[index].infoLayout = (LinearLayout) layout.findViewById(R.id.discover_onlinestar_singleitem_sponsor_layout);

        holders[index].rightLayout = (LinearLayout) layout.findViewById(R.id.discover_rank_attibute_layout);
        holders[index].likeText = (TextView) layout.findViewById(R.id.discover_onlinestar_singleitem_arcontribstat_des);
        holders[index].commentText = (TextView) layout.findViewById(R.id.discover_onlinestar_singleitem_level_des);
        // coverImage and photoImage receive the VIP or nobility icons through StarUtil in
        // bindItem.
        holders[index].coverImage = (AutoAttachRecyclingImageView) layout.findViewById(R.id.live_vip_icon);
        holders[index].photoImage = (AutoAttachRecyclingImageView) layout.findViewById(R.id.planet_icon);
        holders[index].titleText = (TextView) layout.findViewById(R.id.discover_onlinestar_singleitem_share_des);


        holders[index].actionLayout = (LinearLayout) layout.findViewById(R.id.discover_rank_star_vip_layout);
        holders[index].shareText = (TextView) layout.findViewById(R.id.discover_onlinestar_singleitem_star_vip);
        holders[index].rankText = (TextView) layout.findViewById(R.id.discover_onlinestar_singleitem_star_vip_des);

    }

    private void bindHistoryRankViews(LinearLayout layout) {
        // findViews passes the view whose id is history_hot_rank_layout. View.findViewById matches
        // the view itself first, so tagLayout is that same view.
        historyHolder.tagLayout = (LinearLayout) layout.findViewById(R.id.history_hot_rank_layout);
        historyHolder.tagText = (TextView) layout.findViewById(R.id.history_hot_rank_check_text);
        historyHolder.bottomLayout = (LinearLayout) layout.findViewById(R.id.history_hot_rank_list);
        // The tag starts with the down arrow, which matches the folded state that setStarList
        // restores.
        arrowDrawable = getResources().getDrawable(R.drawable.history_hot_rank_down_icon);
        historyHolder.tagText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
    }

    private void initOptionsAndPaints() {
        Resources resources = context.getResources();
        // Lower bound for itemWidth, read in pixels from the dimension resource.
        minItemWidth = (int) resources.getDimension(R.dimen.discover_onlinestar_item_miniwidth);
        // sponsor 的头像较小，所以需要单独设置一下大小
        int spSize = (int) context.getResources().getDimension(R.dimen.discover_onlinestar_sponsorwidth);
        // Sponsor avatars load at the smaller sponsorwidth size. Both option sets show the default
        // head while loading and on failure.
        sponsorOptions = new LoadOptions();
        sponsorOptions.setSize(spSize, spSize);
        sponsorOptions.stubImage = R.drawable.common_default_head;
        sponsorOptions.imageOnFail = R.drawable.common_default_head;
        //head default image options
        defaultOptions = new LoadOptions();
        defaultOptions.stubImage = R.drawable.common_default_head;
        defaultOptions.imageOnFail = R.drawable.common_default_head;
        // Main head images are requested at 100 x 100.
        defaultOptions.setSize(100, 100);
        // init holders
        for (int i = 0; i < holders.length; i++) {
            // The holder objects exist only after this loop, so a bind before onFinishInflate
            // would reach null entries.
            holders[i] = new DiscoverOnlineStarHolder();
        }
        // paints
        nameTextPaint = new TextPaint();
        // Text sizes come from dimension resources in pixels, which is the unit
        // TextPaint.setTextSize takes.
        nameTextPaint.setTextSize(activity.getResources().getDimension(R.dimen.fontsize_14));
        sponsorTextPaint = new TextPaint();
        sponsorTextPaint.setTextSize(activity.getResources().getDimension(R.dimen.fontsize_11));
    }

    private void findViews() {
        // Ids are looked up among this view's own inflated children, so the layout must contain
        // all five ids below.
        itemsLayout = (LinearLayout) findViewById(R.id.discover_onlinestar_subheader_items_layout);
        LinearLayout itemsLayout1 = (LinearLayout) findViewById(R.id.discover_onlinestar_subheader_item1);
        LinearLayout itemsLayout2 = (LinearLayout) findViewById(R.id.discover_onlinestar_subheader_item2);
        LinearLayout itemsLayout3 = (LinearLayout) findViewById(R.id.discover_onlinestar_subheader_item3);
        LinearLayout historyLayout = (LinearLayout) findViewById(R.id.history_hot_rank_layout);
        bindItemViews(itemsLayout1, 0);
        bindItemViews(itemsLayout2, 1);
        bindItemViews(itemsLayout3, 2);
        bindHistoryRankViews(historyLayout);
        setHorizontalScrollBarEnabled(false);
    }


    /**
     * Bind item with view.Set every single view's content.
     *
     * @param one
     * @param index if index == 0,represent the left item.
     */
    private void bindItem(DiscoverOnlineStarInfo one, final int index) {
        // A null entry hides its slot with INVISIBLE, keeping the width so the other items stay in
        // place. A non-null entry must turn the slot visible again because slots are reused across
        // setStarList calls.
        if (one == null) {
            holders[index].avatarLayout.setVisibility(View.INVISIBLE);
            return;
        } else {
            holders[index].avatarLayout.setVisibility(View.VISIBLE);
        }

        // Types 5, 6 and 7 use the contribution layout, type 4 the ticket layout, and any other
        // value the heat-score layout. Each branch also sets the visibility of the other branches'
        // layouts, since an earlier bind may have shown them in the same views.
        if (one.fromType == 5 || one.fromType == 6 || one.fromType == 7) {
            holders[index].rightLayout.setVisibility(View.VISIBLE);
            holders[index].leftLayout.setVisibility(View.GONE);
            holders[index].descText.setVisibility(View.GONE);
            holders[index].titleText.setVisibility(View.GONE);
            holders[index].actionLayout.setVisibility(View.GONE);
            holders[index].vipIcon.setVisibility(View.GONE);
        } else if (one.fromType == 4) {
            holders[index].rightLayout.setVisibility(View.GONE);
            holders[index].leftLayout.setVisibility(View.GONE);
            holders[index].descText.setVisibility(View.GONE);
            holders[index].titleText.setVisibility(View.GONE);
            holders[index].actionLayout.setVisibility(View.VISIBLE);
        } else {
            holders[index].rightLayout.setVisibility(View.GONE);
            holders[index].leftLayout.setVisibility(View.VISIBLE);
            holders[index].descText.setVisibility(View.VISIBLE);
            holders[index].actionLayout.setVisibility(View.GONE);
            // Without a donor the sponsor row is INVISIBLE rather than GONE, so the item height
            // does not change.
            if (one.hasDonor) {
                holders[index].infoLayout.setVisibility(View.VISIBLE);
            } else {
                holders[index].infoLayout.setVisibility(View.INVISIBLE);
            }
        }

        // rank status
        if (one.rank == 1) {
            // Ranks 1 to 3 get gold, silver and bronze medals. Any other rank hides the medal but
            // keeps its space.
            holders[index].rankIcon.setVisibility(View.VISIBLE);
            holders[index].rankIcon.setImageResource(R.drawable.discover_onlinestar_singleitem_goldmedal);
        } else if (one.rank == 2) {
            holders[index].rankIcon.setVisibility(View.VISIBLE);
            holders[index].rankIcon.setImageResource(R.drawable.discover_onlinestar_singleitem_silvermedal);
        } else if (one.rank == 3) {
            holders[index].rankIcon.setVisibility(View.VISIBLE);
            holders[index].rankIcon.setImageResource(R.drawable.discover_onlinestar_singleitem_bronzemedal);
        } else {
            holders[index].rankIcon.setVisibility(View.INVISIBLE);
        }

        // head
        holders[index].headImage.loadHeadWithFrame(one.headUrl, one.headFrameUrl, defaultOptions, null);
        if (one.fromType == 5 || one.fromType == 6 || one.fromType == 7) {
            // Contribution types get nobility icons in coverImage and photoImage. All other types
            // get star and VIP icons, which is the only place vipIcon is filled.
            StarUtil.setNobilityIcons(holders[index].coverImage, holders[index].photoImage, one.liveVipState, one.nobilityType, one.liveVipNewLogoWithMargin, one.nobilityLogo);
        } else {
            StarUtil.setStarIcons(holders[index].vipIcon, holders[index].coverImage, one.redHostFlag, one.starIconFlag, one.liveVipState, false, one.liveVipNewLogoWithMargin);
        }
        // AR值与消费等级
        if (one.fromType == 5 || one.fromType == 6 || one.fromType == 7) {
            String countStr = StringUtils.formatStarNum(one.arContrib);
            SpannableString spannableString = new SpannableString(countStr);
            // The formatted count's last character gets style4 and everything before it gets
            // style3.
            spannableString.setSpan(new TextAppearanceSpan(activity, R.style.discover_onlinestar_hotnum_style3), 0, countStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(activity, R.style.discover_onlinestar_hotnum_style4), countStr.length() - 1, countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holders[index].likeText.setText(spannableString, TextView.BufferType.SPANNABLE);
            ProfileIconUtils.getInstance().setConsumeLevelDefault(one.consumeLevel, holders[index].commentText);
        } else if (one.fromType == 4) {
            // The unit is the last character, so the two spans separate it from the number. 1200
            // gives "1200 票", with style1 over indexes 0 to 5 (digits and space) and style2 over
            // index 5 to 6.
            String countStr = one.starTicketCount + " 票";
            SpannableString spannableString = new SpannableString(countStr);
            spannableString.setSpan(new TextAppearanceSpan(activity, R.style.discover_onlinestar_star_vip_tacket_style1), 0, countStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(activity, R.style.discover_onlinestar_star_vip_tacket_style2), countStr.length() - 1, countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holders[index].shareText.setText(spannableString, TextView.BufferType.SPANNABLE);

            // An empty wealthUrl selects setWealthLevel; any other value selects
            // setRankWealthLevel.
            if (one.wealthUrl.equals("")) {
                ProfileIconUtils.getInstance().setWealthLevel(one.wealthRank, one.wealthLevel, holders[index].rankText);
            } else {
                ProfileIconUtils.getInstance().setRankWealthLevel(one.wealthRank, one.wealthLevel, holders[index].rankText);
            }
            // A local view, not added to the layout, loads wealthUrl only to obtain its drawable.
            // onLoadingComplete places that drawable on rankText.
            LoadOptions options = new LoadOptions();
            AutoAttachRecyclingImageView view = new AutoAttachRecyclingImageView(RenrenApplication.getContext());
            view.loadImage(one.wealthUrl, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                }

                @Override
                public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean justCache) {
                    // setCompoundDrawables draws the drawable with the bounds it already has, so
                    // the 16dp square bounds must be set before it.
                    drawable.setBounds(0, 0, Methods.dpToPx(16), Methods.dpToPx(16));
                    holders[index].rankText.setCompoundDrawables(drawable, null, null, null);
                    holders[index].rankText.setCompoundDrawablePadding(Methods.dpToPx(2));
                }

                @Override
                public void onLoadingProgress(int current, int total) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {
                }

                @Override
                public boolean onNeedProgress() {
                    // No progress callbacks are requested.
                    return false;
                }
            });

            // levelIcon shows when a live room id is set; its click handler in bindItemClicks
            // opens that room.
            if (one.roomId > 0) {
                if (holders[index].levelIcon != null) {
                    holders[index].levelIcon.setVisibility(View.VISIBLE);
                } else {
                    holders[index].levelIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holders[index].levelIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            // In the heat-score branch, the follow button reflects relationStatus, and
            // bindItemClicks attaches its click handler.
            RelationUtils.updateWatchButton(holders[index].followButton, one.relationStatus);
            // sponsor
            holders[index].roundImage.loadImage(one.firstShareUserHeadUrl, sponsorOptions, null);
            StarUtil.setSponsorStarIcon(holders[index].badgeIcon, one.firstShareRedHostFlag, one.firstShareStarIconFlag, true);
            // text
            String other = "";
            // Types 0, 1 and 3 share one suffix string and type 2 uses another. Any other value
            // leaves the suffix empty.
            switch (one.fromType) {
                case 0:
                case 1:
                case 3:
                    other = activity.getResources().getString(R.string.dsicover_online_star_des2);
                    break;
                case 2:
                    other = activity.getResources().getString(R.string.dsicover_online_star_des1);
                    break;
            }

            // fansText shows the suffix, and subtitleText shows the sponsor name, cut to fit
            // beside it.
            holders[index].fansText.setText(other);
            // Sponsor name text
            if (one.hasDonor) {
                // Without a donor the sponsor name is not rewritten, but infoLayout is already
                // INVISIBLE.
                setSponsorNameText(one.firstShareUserName, holders[index].subtitleText, index, other);
            }
            // hot num
            String str = StringUtils.formatStarNum(one.shareScore);
            // Same split as the contribution count: the last character of the formatted heat score
            // gets style4.
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new TextAppearanceSpan(activity, R.style.discover_onlinestar_hotnum_style3), 0, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(activity, R.style.discover_onlinestar_hotnum_style4), str.length() - 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holders[index].descText.setText(spannableString, TextView.BufferType.SPANNABLE);

            // While the user is live, levelIcon replaces the crown. Otherwise the crown shows only
            // for types 0 to 3 with onlineStatus 1.
            if (one.roomId > 0 && holders[index].levelIcon != null) {
                holders[index].levelIcon.setVisibility(View.VISIBLE);
                if (holders[index].crownIcon != null) {
                    holders[index].crownIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holders[index].levelIcon.setVisibility(View.INVISIBLE);
                if (holders[index].crownIcon != null) {
                    if (one.fromType == 0 || one.fromType == 1
                            || one.fromType == 2 || one.fromType == 3) {
                        if (one.onlineStatus == 1) {
                            holders[index].crownIcon.setVisibility(View.VISIBLE);
                        } else {
                            holders[index].crownIcon.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holders[index].crownIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // username
        setNameText(one.userName, holders[index].nameText, index);
        // item的点击事件
        bindItemClicks(holders[index], one);
        // Called for every non-null entry, so with several items the last one bound decides the
        // tag. In setStarList that is data[2] for three items, data[1] for two and data[0] for
        // one.
        setHistoryHotRank(one);
    }

    /**
     * 设置历史冲榜标签的信息
     *
     * @param one
     */
    private void setHistoryHotRank(final DiscoverOnlineStarInfo one) {
        // Only fromType 0, 6 and 4 have a history tag; any other type hides it.
        if (one.fromType == 0 || one.fromType == 6 || one.fromType == 4) {
            if (one.fromType == 0) {
                rankType = 1;
                historyHolder.tagLayout.setVisibility(View.VISIBLE);
                historyHolder.tagText.setText("点击查看昨日前三");
            } else if (one.fromType == 4) {
                // For type 4, the tag's visibility is set when the loader calls VipStarCallback,
                // not here.
                VipStarCallback callBack = new VipStarCallback() {
                    @Override
                    public void onVipStarResult(boolean hasVipStar) {
                        historyHolder.tagLayout.setVisibility(hasVipStar ? View.VISIBLE : View.GONE);
                    }
                };
                // An existing loader built for type 3 is asked again through requestStarList.
                // Otherwise a new type 3 loader replaces any loader of another type.
                if (historyHotRank != null && historyRankType == 3) {
                    historyHotRank.requestStarList(true, callBack);
                } else {
                    historyHotRank = new DiscoverHistoryHotRank(context, historyHolder.bottomLayout, 3, callBack);
                    historyRankType = 3;
                }
                rankType = 3;
                historyHolder.tagText.setText("点击查看上月前三");
            } else {
                // The type 6 label is not set here; collapseHistoryRank at the end of setStarList
                // writes it from rankType 2.
                rankType = 2;
                historyHolder.tagLayout.setVisibility(View.VISIBLE);
            }
            // The listener captures this entry's fromType and resets rankType before toggling. The
            // tag's current text serves as the open or closed state: the expand label opens the
            // list, the collapse label folds it, and any other text does nothing.
            historyHolder.tagText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (one.fromType) {
                        case 0:
                            rankType = 1;
                            if (historyHolder.tagText.getText().equals("点击查看昨日前三")) {
                                expandHistoryRank();
                            } else if (historyHolder.tagText.getText().equals("点击收起昨日前三")) {
                                collapseHistoryRank();
                            }
                            break;
                        case 6:
                            rankType = 2;
                            if (historyHolder.tagText.getText().equals("点击查看上周前三")) {
                                expandHistoryRank();
                            } else if (historyHolder.tagText.getText().equals("点击收起上周前三")) {
                                collapseHistoryRank();
                            }
                            break;
                        case 4:
                            rankType = 3;
                            if (historyHolder.tagText.getText().equals("点击查看上月前三")) {
                                expandHistoryRank();
                            } else if (historyHolder.tagText.getText().equals("点击收起上月前三")) {
                                collapseHistoryRank();
                            }
                            break;
                    }
                }
            });
        } else {
            historyHolder.tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置单个item的点击事件
     *
     * @param holder
     * @param one
     */
    private void bindItemClicks(final DiscoverOnlineStarHolder holder, final DiscoverOnlineStarInfo one) {
        // Returns without changes when either argument is null.
        if (one == null || holder == null) return;
        // The listener is replaced on each bind, so it always refers to the latest entry in this
        // slot.
        holder.avatarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SettingManager.getInstance().isLogin()) {
                    // Guests get a login popup instead of a profile. It spans the portrait screen
                    // width, uses height -2 (the value of WRAP_CONTENT) and is anchored at the
                    // bottom.
                    VisitorUnLoginPW pw = new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, -2, 1, 0, "other");
                    pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    return;
                }
                // Contribution types 5, 6 and 7 do not open a profile from the avatar.
                if (one.fromType != 5 && one.fromType != 6 && one.fromType != 7) {
                    openUserProfile(one.userId, one.userName, one.fromType);
                }
            }
        });
        RelationStatus relation = one.relationStatus;
        // Only NO_WATCH gets a follow listener. The other listed statuses clear it, so a slot
        // reused from a not-followed user does not keep an old handler.
        switch (relation) {
            case SINGLE_WATCH:
                holder.followButton.setOnClickListener(null);
                break;
            case DOUBLE_WATCH:
                holder.followButton.setOnClickListener(null);
                break;
            case APPLY_WATCH:
                holder.followButton.setOnClickListener(null);
                break;
            case NO_WATCH:
                holder.followButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SettingManager.getInstance().isLogin()) {
                            VisitorUnLoginPW pw = new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, -2, 1, 0, "other");
                            pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                            return;
                        }
                        if (one.fromType == 5 || one.fromType == 6 || one.fromType == 7) {
                            return;
                        }
                        // Checked after the login and type checks, so only clicks that would send
                        // a request update the debounce time.
                        if (!getClickLock()) {
                            return;
                        }

                        // Follows the user. On success the new status is stored on the info object
                        // so a later rebind shows it, and the view work is posted through
                        // runOnUiThread so it runs on the UI thread whichever thread delivers the
                        // result. On failure nothing changes and the button stays clickable.
                        RelationUtils.watchSingle(one.userId, false, new IRelationCallback() {
                            @Override
                            public void onHandleRelation(boolean result, final RelationStatus relation, JsonObject errorJson) {
                                if (result) {
                                    one.relationStatus = relation;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            RelationUtils.updateWatchButton(holder.followButton, one.relationStatus);
                                            // After SINGLE_WATCH or APPLY_WATCH the button stops
                                            // responding. Any other status keeps the listener, so
                                            // the user can tap again.
                                            switch (one.relationStatus) {
                                                case SINGLE_WATCH:
                                                    holder.followButton.setOnClickListener(null);
                                                    break;
                                                case APPLY_WATCH:
                                                    holder.followButton.setOnClickListener(null);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });

                                }

                            }
                        });
                    }
                });

                break;
        }
        // The listener is set for every entry, but it acts only when the entry has a live room.
        holder.levelIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (one.roomId > 0) {
                    // Logs the click before opening the live player for this room and user.
                    OpLog.create("Bl").setValue("La").submit();
                    LiveVideoActivity.startWithPlayer(activity, one.roomId, one.userId);
                }
            }
        });
    }

    /**
     * Switches the tag to the collapse label and up arrow. It then reuses the loader through init
     * when it was built for this rankType, or builds a new one without a callback and records its
     * type. A rankType outside 1 to 3 leaves the label unchanged.
     */
    private void expandHistoryRank() {
        if (rankType == 1) {
            historyHolder.tagText.setText("点击收起昨日前三");
        } else if (rankType == 2) {
            historyHolder.tagText.setText("点击收起上周前三");
        } else if (rankType == 3) {
            historyHolder.tagText.setText("点击收起上月前三");
        }
        arrowDrawable = getResources().getDrawable(R.drawable.history_hot_rank_up_icon);
        historyHolder.tagText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
        if (historyHotRank != null && historyRankType == rankType) {
            historyHotRank.init();
        } else {
            historyHotRank = new DiscoverHistoryHotRank(context, historyHolder.bottomLayout, rankType);
            historyRankType = rankType;
        }
    }

    /**
     * 打开用户个人主页
     *
     * @param userId
     * @param userName
     */
    private void openUserProfile(int userId, String userName, int from) {
        // Logs the ONLINESTAR event, then opens the profile with the id passed as a string under
        // "uid". Entries with fromType 3 also log NEWANCHOR.
        OpLog.create("Hc").setValue("ONLINESTAR").submit();
        Bundle data = new Bundle();
        data.putString("uid", String.valueOf(userId));
        PersonalIndexActivity.Companion.start(context, data);

        if (from == 3) {
            OpLog.create("Hc").setValue("NEWANCHOR").submit();
        }
    }

    /**
     * Restores the expand label for rankType and the down arrow, and hides bottomLayout.
     * historyHotRank is kept, so a later expand of the same type can reuse it.
     */
    public void collapseHistoryRank() {
        if (rankType == 1) {
            historyHolder.tagText.setText("点击查看昨日前三");
        } else if (rankType == 2) {
            historyHolder.tagText.setText("点击查看上周前三");
        } else if (rankType == 3) {
            historyHolder.tagText.setText("点击查看上月前三");
        }
        arrowDrawable = getResources().getDrawable(R.drawable.history_hot_rank_down_icon);
        historyHolder.tagText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
        historyHolder.bottomLayout.setVisibility(View.GONE);
    }

    /**
     * 必须对inflate后的view进行后续操作。
     */
    @Override
    protected void onFinishInflate() {
        // Child views exist only after inflation, so all setup runs here, and setStarList must not
        // be called before it.
        super.onFinishInflate();
        initViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The flag is cleared on every call, so it carries only the latest intercept decision over
        // to onTouchEvent.
        scrollIntercepted = false;
        int action = ev.getAction();
        float touchY = ev.getY();
        float touchX = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = touchY;
                touchDownX = touchX;
                break;
            case MotionEvent.ACTION_MOVE:
                float yOffset = touchY - touchDownY;
                float xOffset = touchX - touchDownX;
                // Only mostly horizontal moves are examined; vertical ones go to
                // HorizontalScrollView's own handling.
                if (Math.abs(xOffset) > Math.abs(yOffset)) {
                    // itemWidth above the minimum means the formula width fitted the screen, so
                    // there is nothing to scroll and the swipe is left to the children.
                    if (itemWidth > minItemWidth) {
                        // increase width, no need to scroll
                        scrollIntercepted = true;
                        return false;
                    }
                    // 已滚动到边缘时不再处理此次横向滑动
                    final int right = getChildAt(0).getMeasuredWidth() + Methods.dpToPx(20) - getMeasuredWidth();
                    // to right
                    if (xOffset > 0 && getScrollX() == 0) {
                        // A right swipe at the left edge (scrollX 0) is not intercepted.
                        scrollIntercepted = true;
                        return false;
                    } else if (xOffset < 0 && right <= getScrollX()) {
                        // The scroll limit right is the child's width plus 20dp minus this view's
                        // width. A 1100 px row, 60 px for 20dp and a 1080 px view give 80, so a
                        // left swipe at scrollX 80 or beyond is not intercepted.
                        scrollIntercepted = true;
                        return false;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float touchY = ev.getY();
        float touchX = ev.getX();
        switch (action) {
            // Also records the down point here, so the offsets stay current when this handler
            // receives the DOWN.
            case MotionEvent.ACTION_DOWN:
                touchDownY = touchY;
                touchDownX = touchX;
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果此次事件被拦截了就不需要执行后续事件
                if (scrollIntercepted) {
                    return false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Each constructor keeps the context and casts it to BaseActivity; views are set up later in
     * onFinishInflate.
     */
    public DiscoverOnlineStarHeaderHS(Context context) {
        super(context);
        this.context = context;
        this.activity = (BaseActivity) context;
    }

    public DiscoverOnlineStarHeaderHS(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = (BaseActivity) context;
    }

    public DiscoverOnlineStarHeaderHS(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.activity = (BaseActivity) context;
    }

    /**
     * Bind data to headers.
     *
     * @param data
     */
    public void setStarList(
            List<DiscoverOnlineStarInfo> data) {
        // Null or empty data shrinks the items row to zero height and hides it.
        if (data == null || data.size() == 0) {
            ViewGroup.LayoutParams params = itemsLayout.getLayoutParams();
            params.width = LayoutParams.FILL_PARENT;
            params.height = 0;
            itemsLayout.setLayoutParams(params);
            itemsLayout.setVisibility(View.GONE);
        } else {
            if (itemsLayout.getVisibility() != View.VISIBLE) {
                itemsLayout.setVisibility(View.VISIBLE);
            }
            ViewGroup.LayoutParams params = itemsLayout.getLayoutParams();
            params.width = LayoutParams.FILL_PARENT;
            params.height = LayoutParams.WRAP_CONTENT;
            itemsLayout.setLayoutParams(params);
            int size = data.size();
            // The first entry always takes the wide center slot (index 1), the second the left
            // slot and the third the right; missing entries are hidden. Sizes above 3 match no
            // case and bind nothing, so the slots keep their earlier content.
            switch (size) {
                case 1:
                    bindItem(data.get(0), 1);
                    bindItem(null, 0);
                    bindItem(null, 2);
                    break;
                case 2:
                    bindItem(data.get(0), 1);
                    bindItem(data.get(1), 0);
                    bindItem(null, 2);
                    break;
                case 3:
                    bindItem(data.get(0), 1);
                    bindItem(data.get(1), 0);
                    bindItem(data.get(2), 2);
                    break;
            }
        }
        // Runs on every call, empty or not. It resets the tag to the fold label for the rankType
        // left by the binds and hides the history list.
        collapseHistoryRank();

    }

    /**
     * Implemented in setHistoryHotRank and passed to DiscoverHistoryHotRank for type 4. The flag
     * it receives shows or hides the history tag.
     */
    public interface VipStarCallback {
        /**
         * 明星VIP是否存在时返回的值
         *
         * @param hasVipStar 明星VIP是否存在的标记变量
         */
        void onVipStarResult(boolean hasVipStar);
    }
}
