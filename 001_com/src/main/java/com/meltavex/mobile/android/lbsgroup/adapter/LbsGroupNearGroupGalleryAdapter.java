/*
 * Feeds a Gallery of near-group images as an endless carousel: getCount reports Integer.MAX_VALUE
 * whenever items exist, and positions wrap onto the item list with modulo. setItems replaces the
 * contents in place and notifies the view. Each view is a single AutoAttachRecyclingImageView that
 * fills the width, is 150 dp tall and is center-cropped. loadItemImage loads its picture with a
 * size hint of the portrait screen width by that height.
 */
package com.meltavex.mobile.android.lbsgroup.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbsgroup.neargroup.GroupNearGalleryItem;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近群组图片轮播的适配器
 */
public class LbsGroupNearGroupGalleryAdapter extends BaseAdapter {
    /**
     * In dp; it is converted with DisplayUtil.dip2px for both the layout height and the load size.
     */
    private static final int      GALLERY_ITEM_HEIGHT = 150;

    /**
     * Created once and never replaced; setItems copies entries into it.
     */
    private ArrayList<GroupNearGalleryItem> items = new ArrayList<GroupNearGalleryItem>();
    private Activity              mContext;

    public LbsGroupNearGroupGalleryAdapter(Activity context) {
        super();
        mContext = context;
    }

    /**
     * The list must be non-null; clearing before addAll means the old entries are all dropped, not
     * merged.
     */
    public final void setItems(List<GroupNearGalleryItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // 有数据时返回极大值，实现无限循环滚动
        return items == null || items.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        if (items == null)
            return null;
        // For example, with 3 items, position 7 maps to 7 % 3 = 1.
        return items.get(position % items.size());
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Ids wrap like items, so the same picture has the same id on every lap; an empty list
        // gives 0 instead of a modulo by zero.
        return items.size()==0?0:position%items.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Built in code rather than inflated; a recycled view is reused as is.
            convertView = new AutoAttachRecyclingImageView(mContext);
            convertView.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.FILL_PARENT, DisplayUtil.dip2px(GALLERY_ITEM_HEIGHT)));
        }
        AutoAttachRecyclingImageView image = (AutoAttachRecyclingImageView) convertView;
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (items == null || items.size() <= 0)
            return convertView;

        // A negative position is shifted by one list length before the modulo; for example, -1
        // with 3 items becomes 2.
        if (position < 0) {
            position += items.size();
        }
        // For example, position 10 with 4 items picks item 10 % 4 = 2.
        GroupNearGalleryItem item = items.get(items.size()==0?position:position % items.size());
        // An entry with no head URL returns the view unchanged, so a recycled view keeps its
        // previous image.
        if (item == null || TextUtils.isEmpty(item.getHeadUrl()))
            return convertView;

        loadItemImage(image, item);
        return convertView;
    }

    private static void loadItemImage(AutoAttachRecyclingImageView image, GroupNearGalleryItem item) {
        if (item == null || TextUtils.isEmpty(item.getHeadUrl()))
            return;
        final LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.lbs_group_default_photo;
        options.stubImage = R.drawable.lbs_group_default_photo;
        // The decode size hint uses the portrait screen width and the same pixel height as the
        // layout.
        options.setSize(Variables.screenWidthForPortrait,
                DisplayUtil.dip2px(GALLERY_ITEM_HEIGHT));
        image.loadImage(item.getHeadUrl(), options, null);
    }

}
