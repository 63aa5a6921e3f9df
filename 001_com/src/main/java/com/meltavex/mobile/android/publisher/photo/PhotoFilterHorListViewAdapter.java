/*
 * Lists the photo filters as horizontal thumbnails of the image being edited, each made by
 * applying that filter to one small decoded copy of the image. The constructor decodes the
 * thumbnail and builds a loader whose hooks run the GPU filter and key cached results by path and
 * filter name. getView inflates a row with a ViewHolder, and updateItemView styles it for
 * selection, badge and category divider. setFilters, setSelectedPosition and setImagePath change
 * state and then call notifyDataSetChanged, which goes to a parent adapter instead of this one
 * once setParentAdapter has been called.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.filter.gpuimage.invoker.GPUImageInvoker;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for photo filters
 */
public class PhotoFilterHorListViewAdapter extends BaseAdapter {
    private Context mContext = null;

    /**
     * Index into filters of the highlighted row; -1 highlights no row.
     */
    private int selectedPosition = -1;
    private ArrayList<PhotoFilter> filters = new ArrayList<PhotoFilter>();

    private String imagePath = null;

    private UploadImageLoader imageLoader;
    /**
     * Read by the loader at load time, so a thumbnail replaced by setImagePath is used for later
     * loads. The NORMAL row shows it unfiltered.
     */
    Bitmap thumbnail;

    public PhotoFilterHorListViewAdapter(Context context, String path) {
        this.mContext = context;
        this.imagePath = path;

        // Passes a fifth of the portrait screen width as the size for the decoded thumbnail that
        // every filter row works from.
        thumbnail = UploadImageUtil.decodeBitmap(imagePath, Variables.screenWidthForPortrait / 5, null);

        imageLoader = new UploadImageLoader(thumbnail) {
            @Override
            protected void setImage(ImageView imageView, Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            protected Bitmap loadFilteredBitmap(Object... objects) {
                // The objects follow the loadImage call in updateItemView, filter first and then
                // image path. Only the filter is used here, because the source is always
                // thumbnail.
                PhotoFilter filter = (PhotoFilter) objects[0];
                Bitmap source = thumbnail;
                long startTime = System.currentTimeMillis();
                if(filter.filterType == FilterType.FACE){
                    Methods.log("Pause");
                }
                Bitmap result = new GPUImageInvoker(RenrenApplication.getContext()).applyFilter(source, filter.filterType);
                Methods.log("image size:" + result.getWidth() + "," + result.getHeight() + " " + filter.name + " cost " + (System.currentTimeMillis() - startTime) + "ms");
                return result;
            }

            @Override
            protected String buildCacheKey(Object... objects) {
                PhotoFilter filter = (PhotoFilter) objects[0];
                String path = (String) objects[1];
                // For path p and filter name n the key is p#n#small, so a new image path gives new
                // cache entries rather than thumbnails of the previous image.
                return path + "#" + filter.name + "#small";
            }
        };
    }

    private void updateItemView(View rowLayout, PhotoFilter filter, int position) {
        ViewHolder viewHolder = (ViewHolder) rowLayout.getTag();
        // A selected NORMAL row is highlighted but shows no indicator.
        if (position == getSelectedPosition()) {
            rowLayout.setSelected(true);
            viewHolder.titleView.setTextColor(mContext.getResources().getColor(2131100162));
            viewHolder.titleView.setBackgroundResource(2131233322);
            if (filter.filterType == FilterType.NORMAL) {
                viewHolder.selectedIndicator.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.selectedIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            rowLayout.setSelected(false);
            viewHolder.selectedIndicator.setVisibility(View.INVISIBLE);
            viewHolder.titleView.setTextColor(mContext.getResources().getColor(2131100161));
            viewHolder.titleView.setBackgroundResource(2131233321);
        }

        viewHolder.titleView.setText(filter.name);

        if (filter.filterType == FilterType.NORMAL) {
            viewHolder.mImage.setImageBitmap(thumbnail);
        } else {
            imageLoader.loadImage(viewHolder.mImage, filter, imagePath);
        }

        if (filter.filterType == FilterType.STARLIGHT) {
            viewHolder.badgeView.setImageResource(2131234195);
            viewHolder.badgeView.setVisibility(View.VISIBLE);
        } else if (filter.isNew) {
            viewHolder.badgeView.setImageResource(2131234196);
            viewHolder.badgeView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.badgeView.setVisibility(View.GONE);
        }

        // a divider marks the last filter of a category
        if (position == getCount() - 1 || FilterCategory.getFilterCategory(filter) == FilterCategory.getFilterCategory(getFilter(position + 1))) {
            // The short-circuit keeps getFilter(position + 1) from being read past the end. The
            // divider shows only when the next filter belongs to another category.
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    public final void setParentAdapter(BaseAdapter adapter) {
        this.parentAdapter = adapter;
    }

    private BaseAdapter parentAdapter;

    /**
     * Replaces the list and selects the first filter of selectedType. If none matches,
     * selectedPosition keeps its old value.
     */
    public final void setFilters(List<PhotoFilter> newFilters, FilterType selectedType) {
        filters.clear();
        filters.addAll(newFilters);
        notifyDataSetChanged();

        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).filterType == selectedType) {
                selectedPosition = i;
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return getFilter(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowLayout;
        if (convertView != null) {
            rowLayout = convertView;
        } else {
            rowLayout = null;
        }
        PhotoFilterHorListViewAdapter.ViewHolder vHolder = null;

        // Only new rows get a ViewHolder. Recycled rows reuse the one in their tag, and
        // updateItemView rewrites every field either way.
        if (rowLayout == null) {
            vHolder = new PhotoFilterHorListViewAdapter.ViewHolder();
            rowLayout = LayoutInflater.from(mContext).inflate(2131428372, null);
            vHolder.mImage = (ImageView) rowLayout.findViewById(2131300559);
            vHolder.selectedIndicator = rowLayout.findViewById(2131300562);
            vHolder.badgeView = (ImageView) rowLayout.findViewById(2131300560);
            vHolder.titleView = (TextView) rowLayout.findViewById(2131300561);
            vHolder.dividerView = rowLayout.findViewById(2131300554);
            rowLayout.setTag(vHolder);
        }
        updateItemView(rowLayout, getFilter(position), position);
        return rowLayout;
    }

    /**
     * Returns 0 when the type is missing, the same result as a match at the first row.
     */
    public final int indexOfFilterType(FilterType type) {
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).filterType == type) {
                return i;
            }
        }
        return 0;
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;

        thumbnail = UploadImageUtil.decodeBitmap(this.imagePath, Variables.screenWidthForPortrait / 5, null);
        // The loader's default bitmap is swapped as well, and thumbnail is decoded the same way as
        // in the constructor.
        imageLoader.setDefaultBitmap(thumbnail);

        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Once a parent adapter is set, only the parent is notified, so it is the parent's list
        // that redraws.
        if (parentAdapter != null) {
            parentAdapter.notifyDataSetChanged();
        } else
            super.notifyDataSetChanged();
    }

    public final PhotoFilter getFilter(int index) {
        // Returns null only for an empty list. An out-of-range index on a non-empty list makes
        // ArrayList.get throw.
        if (filters.isEmpty()) return null;
        return filters.get(index);
    }

    public final FilterType getFilterType(int position) {
        // Has no empty-list check, unlike getFilter.
        return filters.get(position).filterType;
    }

    private static class ViewHolder {
        ImageView badgeView;
        TextView titleView;
        View dividerView;
        View selectedIndicator;
        ImageView mImage;
    }
}
