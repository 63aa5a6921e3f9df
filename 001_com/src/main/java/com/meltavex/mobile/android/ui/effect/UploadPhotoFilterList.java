/*
 * Shows a row of photo filter previews, each with a name and a check mark, and tracks which one is
 * selected. setData recycles the previous bitmaps, builds one child view per filter that has a
 * usable bitmap, appends a hidden placeholder and checks the first child. A tap looks up the
 * filter stored in the view's tag, asks the listener to accept it and only then moves the check
 * mark. release recycles the current bitmaps and drops the list, so it belongs after the view is
 * finished with its data.
 */
package com.meltavex.mobile.android.ui.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

import java.util.List;

public class UploadPhotoFilterList extends LinearLayout implements View.OnClickListener {
    
    private static final int ITEM_HEIGHT = 82;
    private static final int ITEM_SIZE = 64;
    /**
     * Zero, used both as the first child position and as a plain zero for sizes and margins.
     */
    private static final int INDEX_NONE = 0;
    private static final int FLAG_NONE = 0;
    
    private int minHeight;
    private int minWidth;
    
    /**
     * Child position whose check mark is visible; setData resets it to the first child.
     */
    private int selectedIndex = INDEX_NONE;
    
    /**
     * Held by reference, not copied, so release clears the caller's list as well.
     */
    private List items;
    private String label;
    
    private final int marginLeft;
    private final int marginRight;
    
    private OnFilterItemSelectListener listener;
    
    public UploadPhotoFilterList(Context context) {
        // Delegates to the three-argument constructor, whose last argument is passed to
        // LinearLayout as the default style attribute.
        this(context, null, 0);
        
    }
    
    public UploadPhotoFilterList(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A 0 dp margin scaled by density and rounded to the nearest pixel: at density 3.0 this is
        // (int) (0.0 + 0.5) = 0 px, so children sit flush.
        marginLeft = (int) (density * 0.0F + 0.5);
        marginRight = (int) (density * 0.0F + 0.5);
    }
    
    public UploadPhotoFilterList(Context context, AttributeSet attrs, int flags) {
        super(context, attrs, flags);
        float density = getResources().getDisplayMetrics().density;
        marginLeft = (int) (density * 0.0F + 0.5);
        marginRight = (int) (density * 0.0F + 0.5);
    }
    
    public final void release() {
        // A missing or empty list has nothing to recycle.
        if (items == null || items.size() == INDEX_NONE) {
            return;
        }
        for (int i = INDEX_NONE; i < items.size(); i++) {
            UploadPhotoFilter item = (UploadPhotoFilter) items.get(i);
            Methods.recycleBitmap(item.bitmap);
        }
        items.clear();
        items = null;
    }
    
    @Override
    public void onClick(View v) {
        // Without a listener no selection can be made, so taps are ignored.
        if (listener == null) {
            return;
        }
        
        UploadPhotoFilter f = (UploadPhotoFilter) v.getTag();
        
        // Position in the data list, found by equality on the filter stored as the view's tag.
        int index = items.indexOf(f);
        
        // Tapping the item that is already checked does nothing.
        if (selectedIndex == index) {
            return;
        }
        
        // 最后一个子 view 是隐藏的占位 view，不可选中
        if (index < getChildCount() - 1 && listener.onItemSelect(f)) {
            // The listener can veto the change by returning false; only on true is the old check
            // mark hidden and the new one shown.
            getChildAt(selectedIndex).findViewById(R.id.check_mark).setVisibility(
                    View.INVISIBLE);
            selectedIndex = index;
            getChildAt(selectedIndex).findViewById(R.id.check_mark).setVisibility(
                    View.VISIBLE);
        }
    }
    
    public void setData(List items) {
        // Old children and the old selection go first, and the old bitmaps are recycled before the
        // new list replaces them, because no view shows them any more.
        removeAllViews();
        selectedIndex = INDEX_NONE;
        int i = INDEX_NONE;
        if (this.items != null) {
            for (UploadPhotoFilter e : (List<UploadPhotoFilter>) this.items) {
                if (e.bitmap != null) {
                    e.bitmap.recycle();
                }
            }
        }
        this.items = items;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // One params object is shared by every child, giving zero top and bottom margins.
        params.setMargins(marginLeft, INDEX_NONE,
                marginRight, INDEX_NONE);
        for (UploadPhotoFilter e : (List<UploadPhotoFilter>) this.items) {
            // 进行空校验，提高健壮性
            if (e.bitmap == null || e.bitmap.isRecycled()) {
                continue;
            }
            
            View v = inflate(getContext(), R.layout.upload_photo_filter_list_item,
                    null);
            ((TextView) v.findViewById(R.id.name)).setText(e.title);
            ImageView iv = (ImageView) v
                    .findViewById(R.id.preview);
            iv.setImageBitmap(e.bitmap);
            
            v.setTag(e);
            v.setOnClickListener(this);
            // Filters skipped for a missing or recycled bitmap get no view, so child positions
            // count only the filters that are shown.
            addView(v, i++, params);
        }
        
        // 末尾添加一个隐藏的占位 view
        View v = inflate(getContext(), R.layout.upload_photo_filter_list_item_origin, null);
        v.setVisibility(View.GONE);
        addView(v, i++, params);
        
        // The first child starts checked to match selectedIndex 0; if no filter was usable, that
        // first child is the placeholder.
        getChildAt(INDEX_NONE).findViewById(R.id.check_mark)
                .setVisibility(View.VISIBLE);
        requestLayout();
        invalidate();
    }
    
    public void setOnFilterItemClickListener(OnFilterItemSelectListener l) {
        listener = l;
    }
    
    /**
     * Return true to accept the selection and move the check mark, or false to keep the current
     * one.
     */
    public interface OnFilterItemSelectListener {
        public boolean onItemSelect(UploadPhotoFilter filter);
    }
}
