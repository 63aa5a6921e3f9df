/*
 * Bottom popup with one wheel that lets the user pick an entry from a list the caller supplies. On
 * submit it reports the selected index to OnItemClickListener and dismisses.
 */
package com.meltavex.mobile.android.accompanyplay.views.pickers.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.views.pickers.adapter.ArrayWheelAdapter;
import com.obvadex.renren.android.lib.base.views.BaseBottomPopupWindow;
import com.meltavex.mobile.android.accompanyplay.views.pickers.lib.WheelView;

import java.util.ArrayList;

public class ConditionPickerView extends BaseBottomPopupWindow {

    private TextView tvPopuBaseTitle;
    private TextView tvPopuBaseTitleSubmitl;
    private WheelView wvPopuConditionPicker;

    /**
     * Sets only the title. The caller must call setData to fill the wheel, and initView must
     * already have bound tvPopuBaseTitle when super(context) returns.
     */
    public <E> ConditionPickerView(Context context, String title) {
        super( context );
        tvPopuBaseTitle.setText( title );
    }

    /**
     * Fills the wheel right away, so initView must already have bound wvPopuConditionPicker.
     */
    public <E> ConditionPickerView(Context context, ArrayList<E> data) {
        super( context );
        setData( data );
    }

    public <E> ConditionPickerView(Context context) {
        super( context );
    }

    /**
     * Wraps the list in an ArrayWheelAdapter with 21-point text and selects the first entry. It
     * can be called again to replace the list.
     */
    public <E> void setData(ArrayList<E> data) {
        wvPopuConditionPicker.setTextSize( 21.0f );
        ArrayWheelAdapter mAdapter = new ArrayWheelAdapter( data );
        wvPopuConditionPicker.setAdapter( mAdapter );
        wvPopuConditionPicker.setCurrentItem( 0 );
    }


    @Override
    protected int getContentViews() {
        return R.layout.view_popu_condition_picker;
    }

    @Override
    protected void initView(View view) {
        tvPopuBaseTitle = (TextView) view.findViewById( R.id.tv_popu_base_title );
        tvPopuBaseTitleSubmitl = (TextView) view.findViewById( R.id.tv_popu_base_submit );
        wvPopuConditionPicker = (WheelView) view.findViewById( R.id.wv_popu_condition_picker );
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        tvPopuBaseTitleSubmitl.setOnClickListener( this );
    }

    @Override
    public void onClick(View v) {
        super.onClick( v );
        // Reports only the selected index, so the caller maps it back to its own list; the popup
        // closes even when no listener is set.
        if (v.getId() == R.id.tv_popu_base_submit) {
            if (wvPopuConditionPicker == null) {
                return;
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick( wvPopuConditionPicker.getCurrentItem() );
            }
            dismiss();
        }
    }


    /**
     * Single listener; setting a new one replaces the old one.
     */
    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }


}
