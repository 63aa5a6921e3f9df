package com.meltavex.mobile.android.accompanyplay.views.flowTagLayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListAdapter;

import com.meltavex.mobile.android.accompanyplay.views.tags.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 由ListAdapter提供标签的流式布局，可单选或多选。
 * 选中模式：FLOW_TAG_CHECKED_NONE不选，FLOW_TAG_CHECKED_SINGLE单选，FLOW_TAG_CHECKED_MULTI多选。
 */
public class FlowTagLayout extends FlowLayout {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    private DataSetObserver mDataSetObserver;
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private final SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        removeAllViews();
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadData();
                }
            };
            mAdapter.registerDataSetObserver(mDataSetObserver);
            reloadData();
        }
    }

    /** 选中状态清空后按adapter重建标签；adapter实现OnInitSelectedPosition时按它预选 */
    private void reloadData() {
        removeAllViews();
        mCheckedTagArray.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View childView = mAdapter.getView(i, null, this);
            boolean selected = false;
            if (mTagCheckMode != FLOW_TAG_CHECKED_NONE && mAdapter instanceof OnInitSelectedPosition) {
                selected = ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i);
                if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE && mCheckedTagArray.indexOfValue(true) >= 0) {
                    selected = false;
                }
            }
            mCheckedTagArray.put(i, selected);
            childView.setSelected(selected);
            addView(childView, new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(childView, position);
                }
            });
        }
    }

    private void onTagClicked(View childView, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_NONE) {
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onItemClick(this, childView, position);
            }
            return;
        }
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            boolean wasChecked = mCheckedTagArray.get(position);
            for (int k = 0; k < mCheckedTagArray.size(); k++) {
                mCheckedTagArray.put(mCheckedTagArray.keyAt(k), false);
                getChildAt(mCheckedTagArray.keyAt(k)).setSelected(false);
            }
            mCheckedTagArray.put(position, !wasChecked);
            childView.setSelected(!wasChecked);
        } else {
            boolean checked = !mCheckedTagArray.get(position);
            mCheckedTagArray.put(position, checked);
            childView.setSelected(checked);
        }
        if (mOnTagSelectListener != null) {
            List<Integer> selectedList = new ArrayList<Integer>();
            for (int k = 0; k < mAdapter.getCount(); k++) {
                if (mCheckedTagArray.get(k)) {
                    selectedList.add(k);
                }
            }
            mOnTagSelectListener.onItemSelect(this, position, selectedList);
        }
    }
}
