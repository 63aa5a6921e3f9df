/*
 * Builds the rows of a two-column live room list, with up to three full-width special rows between
 * them: a trailer carousel, a new-player pager and a tag pager. setDataList copies the flat item
 * list, and buildRows groups it into rows of two, with a single-item row wherever a special row
 * goes. getItemViewType and computeDataIndex must pick the same row positions that buildRows used.
 * Because buildRows only reads the trailer, player and tag lists when setDataList runs,
 * setTrailerList, setPlayerList and enableSimpleMode have to be called before setDataList. The
 * trailer carousel advances when nextTrailerPage triggers a refresh, and getView then runs
 * animateTrailers.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.model.LiveAggregateTag;
import com.meltavex.mobile.android.live.model.NewPlayer;
import com.meltavex.mobile.android.live.trailer.LiveTrailerListFragment;
import com.meltavex.mobile.android.live.trailer.data.LiveTrailerItem;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveAggregateHotItemAdapter extends BaseAdapter {
    public static final int ITEMS_PER_PAGE = 4;
    /**
     * TAG_ROW_OFFSET evaluates to 4*2+3 = 11 and PLAYER_ROW_OFFSET to 4*2-1 = 7. These are the
     * same base row positions that getItemViewType writes out as literals for the tag and player
     * rows, before it shifts them for the special rows above.
     */
    public static final int TAG_ROW_OFFSET = ITEMS_PER_PAGE * 2 + 3; // 标签行位置(0-based)
    public static final int PLAYER_ROW_OFFSET = ITEMS_PER_PAGE * 2 - 1; // 新人行位置
    /**
     * dataItems keeps the flat list that setDataList supplied. rows holds the grouping that
     * buildRows derives from it, where each inner list has one or two entries. The ListView
     * positions index into rows, not into dataItems.
     */
    private List<Object> dataItems = new ArrayList<>();
    private List<List<Object>> rows = new ArrayList<>();
    private Activity activity;
    private BaseActivity baseActivity;
    private IUnLoginClickHeadViewCallBack loginCallback;
    private LayoutInflater inflater = null;

    /**
     * Reported to the ListView as the number of view types. It is 4 normally and 1 after
     * enableSimpleMode.
     */
    private int viewTypeCount = 4;

    /**
     * The view type ids must stay within 0 to viewTypeCount-1 so that ListView recycling accepts
     * them. Here they are 0 to 3, which fits the default count of 4.
     */
    private final int VIEW_TYPE_LINE = 0;
    private final int VIEW_TYPE_TAG = 1;
    private final int VIEW_TYPE_TRAILER = 3;
    private final int VIEW_TYPE_PLAYER = 2;

    /**
     * When this list is non-empty, a tag pager row is added. Nothing in this class fills it.
     */
    private List<LiveAggregateTag> tags = Collections.synchronizedList(new ArrayList<LiveAggregateTag>());
    private ArrayList<NewPlayer> players = new ArrayList<>();
    private ArrayList<LiveTrailerItem> trailers = new ArrayList<>();

    /**
     * Page index shared by both the tag pager and the player pager. Either pager's page listener
     * overwrites it, and both bind methods restore their pager to it.
     */
    private int currentPage = 0;
    private boolean simpleMode = false;
    private boolean showTag = true;

    /**
     * Counter for the trailer carousel. It is 0 on the first view, goes up in nextTrailerPage, and
     * animateTrailers wraps it back to 0.
     */
    private int trailerPage = 0;

    /**
     * The context is cast to both Activity and BaseActivity, so it must be a BaseActivity
     * subclass; any other context throws ClassCastException here.
     */
    public LiveAggregateHotItemAdapter(Context context) {
        activity = (Activity) context;
        baseActivity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Same as the one-argument constructor, except that it sets showTag. showTag is handed to each
     * line cell controller, and it also decides whether setDataList copies the list into
     * LiveRoomListDataSaver.
     */
    public LiveAggregateHotItemAdapter(Context context, boolean showTag) {
        activity = (Activity) context;
        baseActivity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        this.showTag = showTag;
    }

    /**
     * Keeps showTag at its default of true and stores the callback.
     */
    public LiveAggregateHotItemAdapter(Context context, IUnLoginClickHeadViewCallBack loginCallback) {
        this(context);
        this.loginCallback = loginCallback;
    }

    // 构造行的List<Object>
    private void buildRows() {
        // Each call rebuilds every row from scratch, so the earlier grouping is dropped.
        if (rows != null) {
            rows.clear();
        }
        int size = dataItems.size();
        if (dataItems != null) {
            boolean hasTrailers = !Methods.isEmpty(trailers);
            boolean hasPlayers = !Methods.isEmpty(players);
            for (int i = 0; i < size; ) {
                List<Object> row = new ArrayList<>();
                // A single-item row is made at data index 8 when trailers exist, at 14 (+1 if
                // trailers) when players exist, and at 22 (+trailers +players) when tags exist.
                // With trailers and players both present: rows 0-3 take indices 0-7, row 4 holds 8
                // alone, rows 5-7 take 9-14, row 8 holds 15 alone, rows 9-12 take 16-23, and row
                // 13 holds 24 alone. These rows are 4, 7+1 and 11+2, which are the positions
                // getItemViewType gives to the special views.
                if (((i == 8 && hasTrailers) || (i == 14 + (hasTrailers ? 1 : 0) && hasPlayers) || (i == 22 + (hasTrailers ? 1 : 0) + (hasPlayers ? 1 : 0) && !Methods.isEmpty(tags))) && !simpleMode) {
                    row.add(dataItems.get(i));
                    rows.add(row);
                    i += 1;
                } else {
                    // A normal row takes two items. If the item count is odd, the last row gets
                    // only one item, and getView then hides the right cell for it.
                    row.add(dataItems.get(i));
                    if (i + 1 < size) {
                        row.add(dataItems.get(i + 1));
                    }
                    rows.add(row);
                    i += 2;
                }
            }
        }
    }

    @Override
    public int getCount() {
        if (rows != null)
            return rows.size();

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole row list of one or two entries, not a single data item.
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (simpleMode) {
            return VIEW_TYPE_LINE;
        }

        boolean hasTrailers = !Methods.isEmpty(trailers);
        boolean hasPlayers = !Methods.isEmpty(players);

        // Row 4 is the trailer row. Each of the later special positions is pushed down by one for
        // every special row that comes before it, which keeps them in line with the single-item
        // rows from buildRows.
        if (position == 4 && !Methods.isEmpty(trailers)) {
            return VIEW_TYPE_TRAILER;
        }
        if (position == 7 + (hasTrailers ? 1 : 0) && !Methods.isEmpty(players)) {
            return VIEW_TYPE_PLAYER;
        }
        if (position == 11 + (hasTrailers ? 1 : 0) + (hasPlayers ? 1 : 0) && !Methods.isEmpty(tags)) {
            return VIEW_TYPE_TAG;
        }

        return VIEW_TYPE_LINE;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Fills the string resource's format with viewerTotalCount and then totalCount, in that order.
     */
    private String formatItemDescription(LiveDataItem liveDataItem) {
        String formtString = baseActivity.getResources().getString(R.string.live_appgreate_item_des);
        return String.format(formtString, liveDataItem.viewerTotalCount, liveDataItem.totalCount);
    }

    // 根据 position 和列位置 (0 或 1) 计算对应的位置序号
    private int computeDataIndex(int position, int col) {
        // Gives a 1-based ordinal that counts only line slots, skipping each special row that
        // comes before the position. For example, with trailers present, position 5 and col 0 give
        // rowIndex 4 and so 4*2+0+1 = 9, because rows 0-3 already hold 8 line items.
        int rowIndex = position;
        // Each special row that exists before this position is skipped, using the same row
        // positions as getItemViewType.
        int t = hasTrailers() ? 1 : 0;
        int p = hasPlayers() ? 1 : 0;
        if (hasTrailers() && position > 4)
            rowIndex--;
        if (hasPlayers() && position > 7 + t)
            rowIndex--;
        if (hasTags() && position > 11 + t + p)
            rowIndex--;
        // Any column other than 0 or 1 returns -1.
        if (col == 0 || col == 1) {
            int dataIndex = rowIndex * 2 + col + 1;
            return dataIndex;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ListView hands back a convertView of the same type it asks for, so the holder cast
        // in the reuse branch matches the type computed here.
        int viewType = getItemViewType(position);
        LiveListLineViewHolder lineHolder = null;
        LiveTagHolder tagHolder = null;
        NewPlayerHolder playerHolder = null;
        LiveTrailerHolder trailerHolder = null;
        if (convertView == null) {
            if (viewType == VIEW_TYPE_LINE) {
                lineHolder = new LiveListLineViewHolder();
                convertView = inflater.inflate(R.layout.live_aggregate_page_tab_new_item, parent, false);
                // Both cells get a controller built with 0 and the adapter's showTag, and each
                // controller is then attached to its own half of the row layout.
                lineHolder.leftCtrl = new LiveAggregateHotViewCtrl(0, showTag);
                lineHolder.rightCtrl = new LiveAggregateHotViewCtrl(0, showTag);
                ViewGroup firstContainer = convertView.findViewById(R.id.live_list_line_view_1);
                ViewGroup secondContainer = convertView.findViewById(R.id.live_list_line_view_2);
                lineHolder.leftCtrl.bindViewRoot(firstContainer);
                lineHolder.rightCtrl.bindViewRoot(secondContainer);
                lineHolder.leftContainer = convertView.findViewById(R.id.live_list_line_view_1_container);
                lineHolder.rightContainer = convertView.findViewById(R.id.live_list_line_view_2_container);
                lineHolder.placeholderSpace = convertView.findViewById(R.id.live_list_line_view_placeholder_space);
                convertView.setTag(lineHolder);
            } else if (viewType == VIEW_TYPE_TAG) {
                tagHolder = new LiveTagHolder();
                // Unlike line rows, the special rows are inflated with no parent.
                convertView = inflater.inflate(R.layout.live_aggregate_star_tag, null);
                tagHolder.moreText = convertView.findViewById(R.id.live_star_person_more);
                tagHolder.titleLayout = convertView.findViewById(R.id.live_star_tag_title_layout);
                tagHolder.pager = convertView.findViewById(R.id.live_aggregate_star_tag_viewpager);
                tagHolder.indicatorGroup = convertView.findViewById(R.id.live_aggregate_star_tag_radiogroup);
                convertView.setTag(tagHolder);
            } else if (viewType == VIEW_TYPE_PLAYER) {
                playerHolder = new NewPlayerHolder();
                convertView = inflater.inflate(R.layout.live_aggregate_new_player, null);
                playerHolder.moreText = convertView.findViewById(R.id.live_star_person_more);
                playerHolder.titleLayout = convertView.findViewById(R.id.live_star_tag_title_layout);
                playerHolder.pager = convertView.findViewById(R.id.live_aggregate_star_tag_viewpager);
                playerHolder.indicatorGroup = convertView.findViewById(R.id.live_aggregate_star_tag_radiogroup);
                convertView.setTag(playerHolder);
            } else if (viewType == VIEW_TYPE_TRAILER) {
                trailerHolder = new LiveTrailerHolder();
                convertView = inflater.inflate(R.layout.live_aggregate_live_trailer_layout, null);
                trailerHolder.titleText = convertView.findViewById(R.id.live_aggregate_live_trailer_title_tv);
                // The LiveTrailerHolder constructor has already created all four slot holders, so
                // each one can be bound to its slot view right away.
                trailerHolder.itemHolders[0].bindView(convertView.findViewById(R.id.live_aggregate_live_trailer_item1));
                trailerHolder.itemHolders[1].bindView(convertView.findViewById(R.id.live_aggregate_live_trailer_item2));
                trailerHolder.itemHolders[2].bindView(convertView.findViewById(R.id.live_aggregate_live_trailer_item3));
                trailerHolder.itemHolders[3].bindView(convertView.findViewById(R.id.live_aggregate_live_trailer_item4));
                convertView.setTag(trailerHolder);
            }
        } else {
            if (viewType == VIEW_TYPE_LINE) {
                lineHolder = (LiveListLineViewHolder) convertView.getTag();
            } else if (viewType == VIEW_TYPE_TAG) {
                tagHolder = (LiveTagHolder) convertView.getTag();
            } else if (viewType == VIEW_TYPE_PLAYER) {
                playerHolder = (NewPlayerHolder) convertView.getTag();
            } else if (viewType == VIEW_TYPE_TRAILER) {
                trailerHolder = (LiveTrailerHolder) convertView.getTag();
            }
        }
        if (viewType == VIEW_TYPE_LINE) {
            if (lineHolder == null)
                return null;
            // The left cell gets the first entry of the row and its ordinal from computeDataIndex.
            // The controller is then given the full data list, followed by this row's list.
            LiveDataItem item = (LiveDataItem) rows.get(position).get(0);
            if (item != null) {
                lineHolder.leftCtrl.bind(item, computeDataIndex(position, 0));

                lineHolder.leftCtrl.addItems(dataItems);
                lineHolder.leftCtrl.clearItems(rows.get(position));
            }
            if (rows.get(position).size() > 1) {
                // Added only for two-item rows. It runs once at the next global layout and then
                // removes itself.
                final View placeholderSpace = lineHolder.placeholderSpace;
                // 动态设置宽度属性，保证偶数宽度
                ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) placeholderSpace.getLayoutParams();
                        // Rounds an odd placeholder width up by one pixel, so 7 becomes 8.
                        if (params2.width % 2 == 1) {
                            params2.width += 1;
                        }
                        // The listener removal method has this name from API 16 onward; older
                        // releases only have the deprecated name.
                        if (Build.VERSION.SDK_INT >= 16) {
                            placeholderSpace.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            placeholderSpace.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                };
                placeholderSpace.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

                LiveDataItem rightItem = (LiveDataItem) rows.get(position).get(1);
                lineHolder.rightCtrl.bind(rightItem, computeDataIndex(position, 1));
                lineHolder.rightContainer.setVisibility(View.VISIBLE);
                lineHolder.rightCtrl.addItems(dataItems);
            } else {
                // 只有一项时将右侧设置为不可见
                lineHolder.rightContainer.setVisibility(View.INVISIBLE);
            }
        } else if (viewType == VIEW_TYPE_TAG) {
            // The listener is attached before binding, so the setCurrentItem call inside
            // bindTagHolder already updates currentPage and the indicator.
            setTagPageListener(tagHolder);

            bindTagHolder(tagHolder);
        } else if (viewType == VIEW_TYPE_PLAYER) {
            setPlayerListeners(playerHolder);
            bindPlayerHolder(playerHolder);
        } else if (viewType == VIEW_TYPE_TRAILER) {

            setTrailerClickListener(convertView.findViewById(R.id.live_aggregate_live_trailer_linear_layout), trailerHolder);
            // The click target is hidden while there are no trailers. Otherwise the current
            // carousel page is drawn.
            if (trailers == null || trailers.size() == 0) {
                convertView.findViewById(R.id.live_aggregate_live_trailer_linear_layout).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.live_aggregate_live_trailer_linear_layout).setVisibility(View.VISIBLE);
                animateTrailers(convertView, trailerHolder);
            }
        }
        return convertView;
    }

    private void bindTagHolder(final LiveTagHolder holder) {
        holder.titleLayout.setVisibility(View.GONE);
        // The title stays hidden and nothing else is bound while the tag list is empty.
        if (LiveAggregateHotItemAdapter.this.tags != null && LiveAggregateHotItemAdapter.this.tags.size() < 1) {
            return;
        }
        List<LiveAggregateTag> tempTags = LiveAggregateHotItemAdapter.this.tags;
        if(tempTags != null && tempTags.size() >0){
            holder.titleLayout.setVisibility(View.VISIBLE);
            // A new pager adapter is created on every bind, using the shared tag list.
            LiveAggregateTagPagerAdapter tagPagerAdapter = new LiveAggregateTagPagerAdapter(this.baseActivity,tempTags);
            holder.pager.setAdapter(tagPagerAdapter);
            RadioGroup.LayoutParams rl = new RadioGroup.LayoutParams(DisplayUtil.dpToPx(4f), DisplayUtil.dpToPx(4f));
            rl.setMargins(DisplayUtil.dpToPx(5f), 0, DisplayUtil.dpToPx(5f), 0);
            holder.indicatorGroup.clearCheck();
            holder.indicatorGroup.removeAllViews();
            // Page indicator dots are only built for two or more pages. A single page leaves the
            // indicator group invisible but still taking space.
            if(tagPagerAdapter.getCount() >= 2){
                for(int i =0 ; i < tagPagerAdapter.getCount();i++){
                    RadioButton rb =new RadioButton(baseActivity);
                    rb.setBackgroundResource(R.drawable.live_tag_banner_selector);
                    // Each dot's id is its page index, which lets check(currentPage) and the page
                    // listener select a dot by page number.
                    rb.setId(i);
                    rb.setClickable(false);
                    holder.indicatorGroup.addView(rb,rl);
                }
                holder.indicatorGroup.check(currentPage);
                holder.indicatorGroup.setVisibility(View.VISIBLE);
            }else{
                holder.indicatorGroup.setVisibility(View.INVISIBLE);
            }
            // Moves the pager back to the shared page index, so a recycled row shows the page the
            // user last chose.
            holder.pager.setCurrentItem(currentPage);
        }
    }

    private void setTagPageListener(final LiveTagHolder holder){
        holder.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the chosen page in the shared index and moves the matching indicator
                // dot.
                currentPage = position;
                if(holder.indicatorGroup != null){
                    holder.indicatorGroup.check(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }
    /**
     * When trailerPage is 0, the first four trailers are drawn with no animation. For any later
     * page, the previous page is drawn first, faded out over 500 ms, and then replaced with page
     * trailerPage and faded in. For example, with 10 trailers and trailerPage 3, items 8-11 are
     * drawn (slots for 10 and 11 invisible); since 12 >= 10, trailerPage wraps to 0 and items 0-3
     * fade in.
     */
    private void animateTrailers(final View view, final LiveTrailerHolder holder) {
        if (trailers == null || trailers.size() == 0)
            return;
        // Since getView already runs on the UI thread, this runnable runs right away.
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (trailers != null && trailers.size() > 0) {
                    if (trailerPage == 0) {
                        for (int i = trailerPage * 4; i < (trailerPage + 1) * 4; i++) {
                            if (i >= trailers.size()) {
                                // Slots past the end of the list are made invisible rather than
                                // removed, so the four-column layout keeps its shape.
                                holder.itemHolders[i % 4].root.setVisibility(View.INVISIBLE);
                            } else {
                                LiveTrailerItem item = trailers.get(i);
                                holder.itemHolders[i % 4].root.setVisibility(View.VISIBLE);
                                holder.itemHolders[i % 4].bgImage.loadImage(item.showUrl);
                                holder.itemHolders[i % 4].nameText.setText(item.playerName);
                                // The trailer's minutes field is split into hours and minutes and
                                // padded with zeros to two digits, so 545 becomes "09:05". A
                                // dayTime of 0 shows today's label, and any other value shows the
                                // next-day label.
                                int hours = item.minutes / 60;
                                int minutes = item.minutes % 60;
                                holder.itemHolders[i % 4].dayText.setText(item.dayTime == 0 ? "今天" : "次日");
                                holder.itemHolders[i % 4].timeText.setText((hours > 9 ? "" : "0") + hours + ":" + (minutes > 9 ? "" : "0") + minutes);
                            }
                        }
                    } else {
                        // This is a local variable and hides the pager field currentPage. It
                        // stands for the page shown before the one being advanced to.
                        int currentPage = trailerPage - 1;
                        for (int i = currentPage * 4; i < (currentPage + 1) * 4; i++) {
                            if (i >= trailers.size()) {
                                holder.itemHolders[i % 4].root.setVisibility(View.INVISIBLE);
                            } else {
                                LiveTrailerItem item = trailers.get(i);
                                holder.itemHolders[i % 4].root.setVisibility(View.VISIBLE);
                                holder.itemHolders[i % 4].bgImage.loadImage(item.showUrl);
                                holder.itemHolders[i % 4].nameText.setText(item.playerName);
                                int hours = item.minutes / 60;
                                int minutes = item.minutes % 60;
                                holder.itemHolders[i % 4].dayText.setText(item.dayTime == 0 ? "今天" : "次日");
                                holder.itemHolders[i % 4].timeText.setText((hours > 9 ? "" : "0") + hours + ":" + (minutes > 9 ? "" : "0") + minutes);
                            }
                        }
                        // 淡出
                        AlphaAnimation animationOut = new AlphaAnimation(1, 0);
                        animationOut.setDuration(500);
                        // setFillAfter keeps the view at alpha 0 after the fade-out, until the
                        // delayed fade-in starts.
                        animationOut.setFillAfter(true);
                        view.startAnimation(animationOut);
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The wrap happens here, after the fade-out, so the last partial
                                // page is shown before the carousel goes back to page 0.
                                if (trailerPage * 4 >= trailers.size()) {
                                    trailerPage = 0;
                                }
                                for (int i = trailerPage * 4; i < (trailerPage + 1) * 4; i++) {
                                    if (i >= trailers.size()) {
                                        holder.itemHolders[i % 4].root.setVisibility(View.INVISIBLE);
                                    } else {
                                        LiveTrailerItem item = trailers.get(i);
                                        holder.itemHolders[i % 4].root.setVisibility(View.VISIBLE);
                                        holder.itemHolders[i % 4].bgImage.loadImage(item.showUrl);
                                        holder.itemHolders[i % 4].nameText.setText(item.playerName);
                                        int hours = item.minutes / 60;
                                        int minutes = item.minutes % 60;
                                        holder.itemHolders[i % 4].dayText.setText(item.dayTime == 0 ? "今天" : "次日");
                                        holder.itemHolders[i % 4].timeText.setText((hours > 9 ? "" : "0") + hours + ":" + (minutes > 9 ? "" : "0") + minutes);
                                    }
                                }
                                // 淡入
                                AlphaAnimation animationIn = new AlphaAnimation(0, 1);
                                animationIn.setDuration(500);
                                animationIn.setFillAfter(true);
                                view.startAnimation(animationIn);
                            }
                        }, 500);
                    }
                }
            }
        });

    }

    private void setTrailerClickListener(View view, final LiveTrailerHolder holder) {
        // Every trailer row shares the single trailerClickListener instance.
        view.setOnClickListener(trailerClickListener);
    }

    private View.OnClickListener trailerClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In teenager mode a toast is shown and navigation is blocked. Otherwise the
                    // trailer list screen opens.
                    if (SettingManager.getInstance().isTeenagerMode()) {
                        Methods.showToast("当前为青少年模式，其他界面暂不能访问！", false);
                    } else {
                        LiveTrailerListFragment.start(baseActivity);
                    }
                }
            };

    public void nextTrailerPage() {
        // With four or fewer trailers there is only one page, so the counter stays at 0 and no
        // refresh is triggered.
        if (4 >= trailers.size()) {
            trailerPage = 0;
            return;
        }
        trailerPage++;

        // The refresh runs getView again, and getView calls animateTrailers with the new counter.
        this.notifyDataSetChanged();
    }

    /**
     * Uses the same binding steps as bindTagHolder, but with the player list and the player pager
     * adapter. It also shares currentPage with the tag pager.
     */
    private void bindPlayerHolder(final NewPlayerHolder holder) {
        holder.titleLayout.setVisibility(View.GONE);
        if (players != null && players.size() < 1) {
            return;
        }
        ArrayList<NewPlayer> tempPlayers = players;
        if(tempPlayers != null && tempPlayers.size() >0){
            holder.titleLayout.setVisibility(View.VISIBLE);
            LiveAggregateNewPlayerPagerAdapter tagPagerAdapter = new LiveAggregateNewPlayerPagerAdapter(this.baseActivity,tempPlayers);
            holder.pager.setAdapter(tagPagerAdapter);
            RadioGroup.LayoutParams rl = new RadioGroup.LayoutParams(DisplayUtil.dpToPx(4f), DisplayUtil.dpToPx(4f));
            rl.setMargins(DisplayUtil.dpToPx(5f), 0, DisplayUtil.dpToPx(5f), 0);
            holder.indicatorGroup.clearCheck();
            holder.indicatorGroup.removeAllViews();
            if(tagPagerAdapter.getCount() >= 2){
                for(int i =0 ; i < tagPagerAdapter.getCount();i++){
                    RadioButton rb =new RadioButton(baseActivity);
                    rb.setBackgroundResource(R.drawable.live_tag_banner_selector);
                    rb.setId(i);
                    rb.setClickable(false);
                    holder.indicatorGroup.addView(rb,rl);
                }
                holder.indicatorGroup.check(currentPage);
                holder.indicatorGroup.setVisibility(View.VISIBLE);
            }else{
                holder.indicatorGroup.setVisibility(View.INVISIBLE);
            }

            holder.pager.setCurrentItem(currentPage);
        }
    }

    private void setPlayerListeners(final NewPlayerHolder holder){
        holder.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if(holder.indicatorGroup != null){
                    holder.indicatorGroup.check(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Tapping the player title opens the star list screen with an empty bundle after an OpLog
        // entry is submitted. In teenager mode it shows a toast and stops there.
        holder.titleLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (SettingManager.getInstance().isTeenagerMode()) {
                    Toast.makeText(view.getContext(),"当前为青少年模式，其他界面暂不能访问！",Toast.LENGTH_SHORT).show();
                    return;
                }
                else
                {
                    OpLog.create("Aq").setAction("Ae").submit();
                    Bundle bundle = new Bundle();
                    TerminalIAcitvity.show(baseActivity, LiveStarListFragment.class,bundle);
                }

            }
        });
    }

    /**
     * These checks give getItemViewType and computeDataIndex the same non-empty test for deciding
     * whether each special row exists.
     */
    private boolean hasTags() {
        return this.tags != null && this.tags.size() > 0;
    }

    private boolean hasPlayers() {
        return this.players != null && this.players.size() > 0;
    }

    private boolean hasTrailers() {
        return this.trailers != null && this.trailers.size() > 0;
    }

    public void setDataList(List<Object> list) {
        // A null or empty list is ignored, so the current rows stay in place.
        if (list != null && list.size() > 0) {
            dataItems.clear();
            // The first notification tells the ListView that the old rows are invalid. The second
            // one is sent after the rows have been rebuilt.
            notifyDataSetInvalidated();
            dataItems.addAll(list);
            buildRows();
            notifyDataSetChanged();
            if (showTag) {
                LiveRoomListDataSaver.INSTANCE.clearAndAddAll(list);
            }
        }
    }

    /**
     * Replaces the list without rebuilding the rows, so the change only affects the trailer row's
     * slot after the next setDataList. It resets the shared pager index currentPage and leaves
     * trailerPage unchanged.
     */
    public void setTrailerList(ArrayList<LiveTrailerItem> trailers) {
        this.trailers = trailers;
        this.currentPage = 0;
    }

    /**
     * The ListView reads the view type count when the adapter is set, so this must run before that
     * and before setDataList. After it, every row is a paired line.
     */
    public void enableSimpleMode() {
        viewTypeCount = 1;
        simpleMode = true;
    }

    /**
     * Like setTrailerList, this replaces the list without rebuilding the rows and resets the
     * shared pager index.
     */
    public void setPlayerList(ArrayList<NewPlayer> players){
        this.players = players;
        this.currentPage = 0;
    }

    /**
     * Cached views for one two-cell line row, with a controller for each cell.
     */
    public class LiveListLineViewHolder {
        public LiveAggregateHotViewCtrl leftCtrl;
        public LiveAggregateHotViewCtrl rightCtrl;
        public ViewGroup leftContainer;
        public ViewGroup rightContainer;
        public View placeholderSpace;
    }

    public class LiveStarPersonHolder {
        public TextView moreText;
        public LinearLayout titleLayout;
        public LinearLayout contentLayout;
        public LinearLayout headerLayout;

        public View spaceView;
    }

    public class LiveTagHolder {
        public LinearLayout tagRoot;
        public TextView moreText;
        public LinearLayout titleLayout;
        public LinearLayout tagContainer;
        public ViewPager pager;
        public RadioGroup indicatorGroup;
        public View spaceView;
    }

    public class NewPlayerHolder {
        public TextView moreText;
        public LinearLayout titleLayout;
        public ViewPager pager;
        public RadioGroup indicatorGroup;
    }

    public class LiveTrailerHolder {
        public TextView titleText;
        /**
         * There are four slots, matching the four trailers shown per carousel page.
         */
        public LiveTrailerItemHolder[] itemHolders = new LiveTrailerItemHolder[4];

        public LiveTrailerHolder() {
            for (int i = 0; i < itemHolders.length; i++) {
                itemHolders[i] = new LiveTrailerItemHolder();
            }
        }
    }

    public class LiveTrailerItemHolder {
        public View root;
        public AutoAttachRecyclingImageView bgImage;
        public View bgLayout;
        public TextView dayText;
        public TextView timeText;
        public TextView nameText;

        public void bindView(View root) {
            this.root = root;
            this.bgLayout = root.findViewById(R.id.live_aggregate_live_trailer_item_bg_layout);
            // Sets each slot's background height to a quarter of the portrait screen width minus
            // 36 dp. On a 1080 px screen where 36 dp is 108 px, that is (1080-108)/4 = 243 px.
            this.bgLayout.getLayoutParams().height = (Variables.screenWidthForPortrait - Methods.dpToPx(36)) / 4;
            this.bgImage = (AutoAttachRecyclingImageView) this.root.findViewById(R.id.live_aggregate_live_trailer_item_bg_iv);
            this.dayText = this.root.findViewById(R.id.live_aggregate_live_trailer_item_day_tv);
            this.timeText = this.root.findViewById(R.id.live_aggregate_live_trailer_item_time_tv);
            this.nameText = this.root.findViewById(R.id.live_aggregate_live_trailer_item_name_tv);
        }
    }

    /**
     * Single-method callback that the three-argument constructor stores.
     */
    public interface IUnLoginClickHeadViewCallBack {
        void onUnLoginHeadClick();
    }

}
