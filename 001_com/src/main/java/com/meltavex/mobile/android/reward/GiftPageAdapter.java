/*
 * Pages a list of received gifts, eight to a page, into a ViewPager where each page is a GridView
 * of gift cells. setGifts copies the list, works out the page count, reuses or inflates one grid
 * per page, and gives each grid a new GiftGridAdapter holding that page's slice. Because
 * notifyDataSetChanged loads pendingReloads with the page count, the next getItemPosition calls
 * return POSITION_NONE and the pager rebuilds its pages. A tap on a selectable cell finds the
 * gift's index in the full list by picUrl and reports it to the GiftSelect listener, which must be
 * set before cells are tapped.
 */
package com.meltavex.mobile.android.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class GiftPageAdapter extends PagerAdapter {

    /**
     * The index passed here is the gift's position in the adapter's whole gift list, not its slot
     * within one page.
     */
    public interface GiftSelect {
        void onGiftSelected(MyGiftItem giftItem, int index);
    }

    private GiftSelect selectListener;

    /**
     * 每页8个gift
     */
    public static final int ITEMS_PER_PAGE = 8;

    private Context context;

    private int pageCount;

    /**
     * One grid per page, indexed by page number; setGifts reuses them across calls and nothing
     * here removes entries, so the list only grows.
     */
    private List<GridView> pageViews = new ArrayList<GridView>();

    /**
     * The adapter's own copy of the gifts; setGifts refills it instead of keeping the caller's
     * list.
     */
    private List<MyGiftItem> gifts;

    /**
     * Counts how many more getItemPosition calls should answer POSITION_NONE, so each page is
     * dropped and instantiated again after a data change.
     */
    private int pendingReloads = 0;

    public GiftPageAdapter(Context context) {
        this.context = context;
        if (gifts == null) {
            gifts = new ArrayList<MyGiftItem>();
        }
    }

    /**
     * Matches by picUrl, not by reference or giftId, and returns the first hit, so two gifts
     * sharing a picUrl both resolve to the lower index.
     */
    private int indexOfGift(List<MyGiftItem> list, MyGiftItem item) {
        if (list == null || item == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).picUrl.equals(item.picUrl)) {
                return i;
            }
        }
        return -1;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the grid from the pager; it stays in pageViews so a later instantiateItem
        // can add the same view back.
        container.removeView(pageViews.get(position));
    }


    /**
     * 初始化礼物数据
     *
     * @param gifts
     * @param dataChanged 是否需要增加pageview
     */
    public void setGifts(List<MyGiftItem> gifts, boolean dataChanged) {
        // A null list leaves the current gifts, pages and count unchanged.
        if (gifts == null) {
            return;
        }
        if (!this.gifts.isEmpty()) {
            this.gifts.clear();
        }
        this.gifts.addAll(gifts);
        // Ceiling division: 16 gifts give 16/8 = 2 pages, 17 give 2 + 1 = 3, and an empty list
        // gives 0 pages.
        this.pageCount = this.gifts.size() % ITEMS_PER_PAGE == 0 ? this.gifts.size() / ITEMS_PER_PAGE
                : this.gifts.size() / ITEMS_PER_PAGE + 1;

        // Existing grids are reused by index. With dataChanged true, grids are appended only for
        // pages beyond the existing ones. With false, pageViews must already hold at least
        // pageCount grids.
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = null;
            if (dataChanged && i >= pageViews.size()) {
                gridView = (GridView) View.inflate(context, R.layout.gift_group_grid_item, null);
                pageViews.add(gridView);
            } else {
                gridView = pageViews.get(i);
            }
            // With 17 gifts, page 2 covers indexes 16 up to min(24, 17), so it holds a single
            // gift.
            List<MyGiftItem> list = this.gifts.subList(i * ITEMS_PER_PAGE,
                    Math.min((i + 1) * ITEMS_PER_PAGE, this.gifts.size()));
            // Each call builds a new grid adapter per page, so an earlier page adapter is not
            // reused.
            GiftGridAdapter adapter = new GiftGridAdapter(context);
            gridView.setAdapter(adapter);
            adapter.replaceGifts(list);
        }

        // Goes through the override below, which arms pendingReloads before the pager asks for
        // positions.
        notifyDataSetChanged();

    }

    void setSelectListener(GiftSelect listener) {
        this.selectListener = listener;
    }


    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // Example: with 3 pages, the first three calls after a change return POSITION_NONE, and
        // later calls fall back to the default answer.
        if (pendingReloads > 0) {
            --pendingReloads;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position > -1 && position < pageCount) {
            GridView gridView = pageViews.get(position);

            // A View can have only one parent and addView throws if it already has one, so a grid
            // still held by a pager is detached first.
            if (gridView.getParent() instanceof ViewPager) {
                ((ViewPager) gridView.getParent()).removeView(gridView);
            }
            container.addView(gridView);
            return gridView;
        }
        // Positions outside 0..pageCount-1 produce no page.
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before the super call, because that call makes the pager query getItemPosition, and
        // the counter has to be in place by then.
        this.pendingReloads = this.getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        // The page key returned by instantiateItem is the GridView itself, so identity comparison
        // is enough.
        return view == arg1;
    }

    /**
     * Shows one page's slice of gifts as cells and sends taps back through the outer adapter's
     * listener.
     */
    private class GiftGridAdapter extends BaseAdapter {
        private Context context;

        private List<MyGiftItem> gifts;
        private LayoutInflater inflater;

        public GiftGridAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void replaceGifts(List<MyGiftItem> gifts) {
            if (this.gifts == null) {
                this.gifts = new ArrayList<MyGiftItem>();
            }
            if (!this.gifts.isEmpty()) {
                this.gifts.clear();
            }
            // addAll copies the elements, so this adapter keeps no link to the subList view of the
            // outer list.
            this.gifts.addAll(gifts);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return gifts == null ? 0 : gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyGiftItem gift = (MyGiftItem) getItem(position);
            GiftHolder holder = null;
            // Views are found once and cached in the tag; recycled rows reuse the holder.
            if (convertView == null) {
                holder = new GiftHolder();
                convertView = inflater.inflate(R.layout.gift_shop_item, null);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.gift_layout);
                holder.imageLayout = (FrameLayout) convertView.findViewById(R.id.gift_image_layout);
                holder.image = (RoundedImageView) convertView.findViewById(R.id.gift_image);
                holder.selectIcon = (RoundedImageView) convertView.findViewById(R.id.gift_select);
                holder.nameText = (TextView) convertView.findViewById(R.id.gift_name);
                holder.countText = (TextView) convertView.findViewById(R.id.gift_num);
                convertView.setTag(holder);
            } else {
                holder = (GiftHolder) convertView.getTag();
            }
            // Makes square cells from the portrait width less five 5dp gaps, divided by four; if
            // dp2px(5) were 15 px on a 1080 px screen, (1080 - 75) / 4 = 251 px.
            int width = (Variables.screenWidthForPortrait - ObvaDexDimensionUtilsKt.dp2px(5) * 5) / 4;
            LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(width, width);
            holder.imageLayout.setLayoutParams(gridParams);
            holder.image.loadImage(gift.picUrl);
            holder.nameText.setText(gift.giftName);
            holder.countText.setText("x " + gift.receivedCount);
            // Selectable cells show the icon over the unselected background, which is replaced by
            // the selected background when selected is true; other cells hide the icon and use a
            // plain color.
            if (gift.selectable) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundResource(com.obvadex.renren.android.lib.base.R.drawable.mygift_background_unselected);

                if (gift.selected) {
                    holder.selectIcon.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.mygift_favorites_icon_selected);
                    holder.layout.setBackgroundResource(com.obvadex.renren.android.lib.base.R.drawable.mygift_background_selected);
                } else {
                    holder.selectIcon.setImageResource(com.obvadex.renren.android.lib.base.R.drawable.mygift_favorites_icon_select);
                }
            } else {
                holder.layout.setBackgroundColor(context.getResources().getColor(2131100704));
                holder.selectIcon.setVisibility(View.GONE);
            }
            // Set again on every bind because a recycled row may now show a different gift; the
            // closure captures this row's gift.
            holder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 在全部礼物中查找位置
                    final int index = indexOfGift(GiftPageAdapter.this.gifts, gift);
                    // Non-selectable gifts, and gifts not found in the full list, ignore the tap.
                    if (gift.selectable && index != -1) {
                        selectListener.onGiftSelected(gift, index);
                    }
                }
            });
            return convertView;
        }


    }

    public class GiftHolder {
        LinearLayout layout;
        FrameLayout imageLayout;
        RoundedImageView image;
        RoundedImageView selectIcon;
        TextView nameText;
        TextView countText;
    }

}
