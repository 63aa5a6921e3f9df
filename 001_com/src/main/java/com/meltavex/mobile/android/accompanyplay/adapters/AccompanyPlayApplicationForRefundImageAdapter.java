/*
 * Feeds the refund photo grid. The item count is the image count plus one add slot, capped at 3,
 * and the holder draws each row from the same list. Callers supply images through setData and
 * react to add or delete taps through the listener.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;

import java.util.List;

public class AccompanyPlayApplicationForRefundImageAdapter extends RecyclerView.Adapter<AccompanyPlayApplicationForRefundImageAdapter$MyHolder> {
    Context context;
    /**
     * The list reference given to setData; the holder reads it directly while binding.
     */
    List<String> imageLis;
    /**
     * May stay null; the holder checks for null before every call.
     */
    AccompanyPlayApplicationForRefundImageAdapter$OnItemClickListener onItemClickListener;
    private LayoutInflater mInflater;

    public AccompanyPlayApplicationForRefundImageAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(AccompanyPlayApplicationForRefundImageAdapter$OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AccompanyPlayApplicationForRefundImageAdapter$MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_accompany_play_application_for_refund_image, parent, false);
        // Passes this adapter so the holder can read imageLis, context and the listener.
        return new AccompanyPlayApplicationForRefundImageAdapter$MyHolder(this, view);
    }

    @Override
    public void onBindViewHolder(AccompanyPlayApplicationForRefundImageAdapter$MyHolder holder, int position) {
        holder.initData(position);
    }

    /**
     * 已选图片加一个添加入口，满3张时不再显示添加入口
     * @return
     */
    @Override
    public int getItemCount() {
        // No images yet: show just the add slot.
        if (ListUtils.isEmpty(imageLis)) {
            return 1;
        }
        // Worked numbers: 0 images give 1, 1 gives 2, 2 give 3, and 3 give 3 (the add slot is
        // dropped).
        if (imageLis.size() == 3)
            return 3;
        else
            return imageLis.size() + 1;
    }

    public void setData(List<String> imageLis) {

        this.imageLis = imageLis;

        // Rebinds every row, because adding or removing an image changes both the count and which
        // row is the add slot.
        notifyDataSetChanged();

    }
}
