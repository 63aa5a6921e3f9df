/*
 * Lays out a flat list of live items as list rows of two cells, with one row that can show a
 * swipeable banner instead. setDataList stores the items and rebuildRows groups them into rows;
 * getView then binds a row's cells to LiveAggregateHotViewCtrl instances or attaches the shared
 * LiveBannerAdapter to the banner pager. The last bound banner holder is kept in a field, and
 * updateBannerView, refreshBannerIndicators and advanceBanner all act on it. currentBannerPosition
 * holds the raw pager page, reduced modulo the real banner count wherever a banner or dot is
 * chosen.
 */
package com.meltavex.mobile.android.live.tag;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.InnerViewPager;
import com.meltavex.mobile.android.live.LiveAggregateHotViewCtrl;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.live.LiveRoomListDataSaver;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveTagAggregateAdaper extends BaseAdapter {

    /**
     * Flat item list as last passed to setDataList; rows is always rebuilt from it.
     */
    private List<Object> items = new ArrayList<Object>();
    /**
     * One entry per list row, each holding one or two items.
     */
    private List<List<Object>> rows = new ArrayList<List<Object>>();
    private LayoutInflater inflater = null;
    /**
     * Matches the two row types, itemTypeLine and itemTypeBanner.
     */
    private int viewTypeCount = 2;

    private final int itemTypeLine = 0;
    private final int itemTypeBanner = 1;

    private Activity activity;
    private BaseActivity baseActivity;
    /**
     * Row that shows the banner while the banner list has entries. It starts at 0 and rebuildRows
     * sets it to 2 once more than five items arrive; nothing sets it back for shorter lists.
     */
    public int bannerRowIndex        = 0;

    private ArrayList<LiveTagBannerData> bannerList = new ArrayList<>();
    private int                bannerDataIndex      = 0;
    public LiveBannerAdapter   bannerAdapter;;
    private int                pointSpacing;
    /**
     * Raw ViewPager page, not reduced by the banner count; onPageSelected and advanceBanner keep
     * it current.
     */
    public int                 currentBannerPosition = 0;

    public class LiveListLineViewHolder {
        public LiveAggregateHotViewCtrl hotCtrlLeft;
        public LiveAggregateHotViewCtrl hotCtrlRight;
        public ViewGroup containerLeft;
        public ViewGroup containerRight;
    }

    public class LiveBannerHolder{
        public InnerViewPager viewPager;

        private LinearLayout pointContainer;
        private FrameLayout bannerLayout;
        private LinearLayout.LayoutParams layoutParams;
    }

    /**
     * One LiveBannerAdapter is created here and reused by every banner row; the context must be a
     * BaseActivity.
     */
    public LiveTagAggregateAdaper(Context context) {
        activity = (Activity) context;
        baseActivity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        bannerAdapter = new LiveBannerAdapter(baseActivity);
    }

    @Override
    public int getCount() {
        return rows != null? rows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The banner type is reported only while the banner list has entries, so with no banners
        // this row renders as an ordinary line.
        if (position == bannerRowIndex) {
            if (!Methods.isListEmpty(bannerList)) {
                return itemTypeBanner;
            }
        }
        return itemTypeLine;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    public void setDataList(List<Object> list) {

        // A null or empty list is ignored and the previous rows stay shown.
        if(list != null && list.size() > 0) {
            items.clear();
            // Observers are told the old data is invalid before the rows are rebuilt, then told of
            // the change once the new rows are ready.
            notifyDataSetInvalidated();
            items.addAll(list);
            rebuildRows();
            notifyDataSetChanged();
            // The same list is also handed to LiveRoomListDataSaver.INSTANCE.
            LiveRoomListDataSaver.INSTANCE.clearAndAddAll(list);
        }
    }

    /**
     * Rows are not rebuilt here: rebuildRows reads the banner list, so a banner set after
     * setDataList only reshapes the rows on the next setDataList call, while getItemViewType sees
     * it at once.
     */
    public void setBannerList(ArrayList<LiveTagBannerData> liveBannerList) {
        this.bannerList = liveBannerList;
        bannerDataIndex = 0;
    }

    private void rebuildRows() {

        if(rows != null){
            rows.clear();
        }

        int size = items.size();

        if(size > 5){
            bannerRowIndex = 2;
        }

        if(items == null) {
            return;
        }
        // Without banners every row takes two items.
        boolean hasBanner = !Methods.isListEmpty(bannerList);
        // With 8 items and banners present, bannerRowIndex is 2 and the rows come out as [0,1],
        // [2,3], [4], [5,6], [7]: when i reaches 4 == 2*2 that row gets only item 4, and an odd
        // last item sits alone.
        for (int i = 0;i < size;) {
            List<Object> tempList = new ArrayList<Object>();

            if (i == bannerRowIndex *2 && hasBanner) {
                tempList.add(items.get(i));
                rows.add(tempList);
                i++;
            } else {
                tempList.add(items.get(i));
                int second = i+1;
                if(second < size){
                    tempList.add(items.get(second));
                }
                rows.add(tempList);
                i+=2;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are recycled per type, so a recycled convertView carries the holder that its type
        // created.
        final int type = getItemViewType(position);
        LiveListLineViewHolder listLineHolder = null;
        LiveBannerHolder bannerHolder = null;

        if (convertView == null) {
            switch (type) {
                case itemTypeLine:
                    listLineHolder = new LiveListLineViewHolder();
                    convertView = inflater.inflate(R.layout.live_aggregate_page_tab_new_item, parent, false);
                    // 将一行中的两个视图封装控制
                    listLineHolder.hotCtrlLeft = new LiveAggregateHotViewCtrl(3);
                    listLineHolder.hotCtrlRight = new LiveAggregateHotViewCtrl(3);
                    ViewGroup vgItemLeft = (ViewGroup) convertView.findViewById(R.id.live_list_line_view_1);
                    ViewGroup vgItemRight = (ViewGroup) convertView.findViewById(R.id.live_list_line_view_2);
                    listLineHolder.hotCtrlLeft.bindViewRoot(vgItemLeft);
                    listLineHolder.hotCtrlRight.bindViewRoot(vgItemRight);

                    listLineHolder.containerLeft = (ViewGroup) convertView.findViewById(R.id.live_list_line_view_1_container);
                    listLineHolder.containerRight = (ViewGroup) convertView.findViewById(R.id.live_list_line_view_2_container);
                    convertView.setTag(listLineHolder);
                    break;

                case itemTypeBanner:
                    bannerHolder = new LiveBannerHolder();
                    // The holder is also stored in the bannerHolder field, which the later banner
                    // methods read.
                    this.bannerHolder = bannerHolder;
                    convertView = inflater.inflate(R.layout.live_aggregate_banner_header, null);
                    bannerHolder.viewPager = (InnerViewPager) convertView.findViewById(R.id.live_aggreate_banner_pager);
                    bannerHolder.bannerLayout = (FrameLayout) convertView.findViewById(R.id.pager_layout);

                    bannerHolder.pointContainer = (LinearLayout) convertView.findViewById(R.id.live_aggreate_header_point);
                    bannerHolder.layoutParams = (LinearLayout.LayoutParams) bannerHolder.bannerLayout.getLayoutParams();
                    convertView.setTag(bannerHolder);
                    break;

                default:
                    break;
            }
        }  else {
            switch (type) {
                case itemTypeLine:
                    listLineHolder = (LiveListLineViewHolder) convertView.getTag();
                    break;
                case itemTypeBanner:
                    bannerHolder = (LiveBannerHolder) convertView.getTag();
                    this.bannerHolder = bannerHolder;
                    break;
                default:
                    break;
            }

        }

        // 填充每行的内容
        switch (type) {
            case itemTypeBanner:                       //update  bannerView
                // bindBannerHolder sets the tap and page-change listeners, then updateBannerView
                // fills the pager and its dots.
                bindBannerHolder(bannerHolder);
                updateBannerView();
                break;

            case itemTypeLine:
                if (listLineHolder == null) {
                    return null;
                }
                LiveDataItem object = (LiveDataItem) rows.get(position).get(0); // 每行一定有第一个元素

                if (object != null) {
                    // toItemPosition turns the row and column into a 1-based item position for the
                    // controller.
                    listLineHolder.hotCtrlLeft.bind(object, toItemPosition(position, 0));
                }

                if (rows.get(position).size() > 1) {
                    LiveDataItem objectRight = (LiveDataItem) rows.get(position).get(1);
                    listLineHolder.hotCtrlRight.bind(objectRight, toItemPosition(position, 1));
                    listLineHolder.containerRight.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the empty right cell's space when the row
                    // holds one item.
                    listLineHolder.containerRight.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }

        // After binding, both controllers of a line row get the whole flat item list.
        if (listLineHolder != null) {
            listLineHolder.hotCtrlLeft.addItems(items);
            listLineHolder.hotCtrlRight.addItems(items);
        }
        return convertView;
    }

    /**
     * Holder of the most recently bound banner row; null until a banner row has been shown.
     */
    LiveBannerHolder bannerHolder = null;

    /**
     * Runs on the UI thread. A null banner list leaves the view as it is, an empty one collapses
     * the banner to height 0, and otherwise the banner is shown with wrap-content height and a 5dp
     * top margin, its old dots cleared before new ones are built.
     */
    private void updateBannerView() {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(bannerList == null) {
                    return;
                }
                if(bannerList.size() == 0) {
                    bannerHolder.layoutParams.height = 0;
                    bannerHolder.bannerLayout.setLayoutParams(bannerHolder.layoutParams);
                    return;
                }
                if(bannerHolder.bannerLayout.getVisibility() != View.VISIBLE) {
                    bannerHolder.bannerLayout.setVisibility(View.VISIBLE);
                }

                bannerHolder.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                bannerHolder.layoutParams.topMargin = Methods.dpToPx(5);
                bannerHolder.bannerLayout.setLayoutParams(bannerHolder.layoutParams);

                bannerHolder.pointContainer.removeAllViews();
                int count = bannerList.size();
                // With more than one banner the pager starts at page count; for three banners that
                // is page 3, and 3 % 3 = 0 marks the first dot.
                if (count > 1) {
                    currentBannerPosition = count;
                }

                bannerHolder.viewPager.setAdapter(bannerAdapter);
                bannerAdapter.setItems(bannerList);
                bannerHolder.viewPager.setCurrentItem(currentBannerPosition);
                refreshBannerIndicators();      //轮播条

            }
        });



    }

    /**
     * On a tap, the current page modulo the real count picks the banner whose jumpUrl opens in a
     * web view; page 7 with three banners opens the banner at index 1.
     */
    private void bindBannerHolder(final LiveBannerHolder holder) {

        holder.viewPager.setOnSingleTouchListener(new InnerViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch() {
                int position = holder.viewPager.getCurrentItem();
                int realCount = bannerAdapter.getRealCount();
                position = position % realCount;
                LiveTagBannerData curItem = bannerList.get(position);
                BaseWebViewFragment.show(baseActivity, null, curItem.jumpUrl);
            }
        });
        holder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page numbers are reduced modulo the real count, and results outside the banner
                // list are ignored.
                int realPosition = position % bannerAdapter.getRealCount();
                if (realPosition < 0 || realPosition >= bannerList.size()) {
                    return;
                }
                for (int i = 0; i < holder.pointContainer.getChildCount(); i++) {
                    ImageView view = (ImageView) holder.pointContainer.getChildAt(i);
                    if (i == realPosition) {
                        view.setImageResource(R.drawable.live_banner_point_selected);
                    } else {
                        view.setImageResource(R.drawable.live_banner_point_normal);
                    }
                }
                // The raw page is stored so advanceBanner continues from where the user swiped.
                currentBannerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * The dot row is hidden first and shown again only for two or more banners; one dot per banner
     * is then added with a 10dp left margin, and the dot at currentBannerPosition modulo the count
     * is drawn as selected.
     */
    private void refreshBannerIndicators() {
        pointSpacing = Methods.dpToPx(10);
        bannerHolder.pointContainer.setVisibility(View.GONE);

        if (bannerAdapter == null) {
            return;
        }

        int count = bannerAdapter.getRealCount();
        if (count <= 1) {
            return;
        }
        bannerHolder.pointContainer.setVisibility(View.VISIBLE);
        int realPosition = currentBannerPosition % count; // position within the looping pager
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(baseActivity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.leftMargin = pointSpacing;
            view.setLayoutParams(lp);
            if (i == realPosition) {
                view.setImageResource(R.drawable.live_banner_point_selected);
            } else {
                view.setImageResource(R.drawable.live_banner_point_normal);
            }
            bannerHolder.pointContainer.addView(view, lp);
        }
    }

    /**
     * Rows after the banner row are shifted back by one while banners exist, then mapped to a
     * 1-based position. With the banner at row 2, row 3 column 1 becomes row 2, giving 2*2+1+1 =
     * 6; any column other than 0 or 1 gives -1.
     */
    private int toItemPosition(int rowIndex,int col) {

        if (rowIndex > bannerRowIndex) {
            if (hasBannerItems()) {
                rowIndex--;
            }
        }
        if (col == 0 || col == 1) {
            return rowIndex*2+col+1;    //位置从1开始计数
        }
        return -1;
    }

    private boolean hasBannerItems() {
        return bannerList != null && bannerList.size() > 0;
    }

    /**
     * 轮播到下一张Banner
     */
    public void advanceBanner() {
        // Does nothing with one or no banners; otherwise moves the pager one raw page forward,
        // which the modulo mapping turns into the next banner.
        if (bannerAdapter.getRealCount()<=1) {
            return;
        }
        currentBannerPosition = currentBannerPosition + 1;
        if (bannerHolder.viewPager != null) {
            bannerHolder.viewPager.setCurrentItem(currentBannerPosition);
        }
    }
}
