/*
 * A row of the refund photo picker that shows either a chosen photo with a delete button or an
 * "add" slot. initData reads the adapter's image list and item count to pick between the two
 * looks. Taps go to the adapter's listener as (position, code), with code 1 for the add slot and 2
 * for delete. The holder keeps its adapter so that every bind sees the current list.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;

/**
 * 申请陪玩退款的照片item
 *
 */
class AccompanyPlayApplicationForRefundImageAdapter$MyHolder
    extends RecyclerView.ViewHolder
{
    /**
     * Kept so each bind reads the adapter's current imageLis, context and listener rather than a
     * copy.
     */
    final AccompanyPlayApplicationForRefundImageAdapter adapter;
    
    private ImageView ivItemAccompanyPlayApplicationForRefundImageContent;
    private LinearLayout llItemAccompanyPlayApplicationForRefundImageDefault;
    private ImageView ivItemAccompanyPlayApplicationForRefundImageDelete;
    private ConstraintLayout clItemAccompanyPlayApplicationForRefundImage;
    
    AccompanyPlayApplicationForRefundImageAdapter$MyHolder( final AccompanyPlayApplicationForRefundImageAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.ivItemAccompanyPlayApplicationForRefundImageContent = itemView.findViewById(R.id.iv_item_accompany_play_application_for_refund_image_content);
        this.llItemAccompanyPlayApplicationForRefundImageDefault = itemView.findViewById(R.id.ll_item_accompany_play_application_for_refund_image_default);
        this.ivItemAccompanyPlayApplicationForRefundImageDelete = itemView.findViewById(R.id.iv_item_accompany_play_application_for_refund_image_delete);
        this.clItemAccompanyPlayApplicationForRefundImage = itemView.findViewById(R.id.cl_item_accompany_play_application_for_refund_image);
    }
    
    /**
     * Binds the row at position; holders are recycled, so each bind fixes every part of the row's
     * look.
     */
    public void initData(final int position) {
        // All three views start hidden so a recycled holder keeps nothing from its previous row;
        // each branch below turns on only what it needs.
        this.ivItemAccompanyPlayApplicationForRefundImageContent.setVisibility(View.GONE);
        this.llItemAccompanyPlayApplicationForRefundImageDefault.setVisibility(View.GONE);
        this.ivItemAccompanyPlayApplicationForRefundImageDelete.setVisibility(View.GONE);
        // The delete listener is attached even when the delete icon stays hidden. The position is
        // fixed when the row is bound and is passed to the listener as it was then.
        this.ivItemAccompanyPlayApplicationForRefundImageDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (AccompanyPlayApplicationForRefundImageAdapter$MyHolder.this.adapter.onItemClickListener != null) {
                    AccompanyPlayApplicationForRefundImageAdapter$MyHolder.this.adapter.onItemClickListener.onItemClick(position, 2);
                }
            }
        });
        // getItemCount is 1 only when the list is null or empty, so this row is the single add
        // slot.
        if (this.adapter.getItemCount() == 1 && ListUtils.isEmpty(this.adapter.imageLis)) {
            this.llItemAccompanyPlayApplicationForRefundImageDefault.setVisibility(View.VISIBLE);
            this.llItemAccompanyPlayApplicationForRefundImageDefault.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    if (AccompanyPlayApplicationForRefundImageAdapter$MyHolder.this.adapter.onItemClickListener != null) {
                        AccompanyPlayApplicationForRefundImageAdapter$MyHolder.this.adapter.onItemClickListener.onItemClick(position, 1);
                    }
                }
            });
        }
        else if (!ListUtils.isEmpty(this.adapter.imageLis) && this.adapter.imageLis.size() == 3) {
            this.ivItemAccompanyPlayApplicationForRefundImageContent.setVisibility(View.VISIBLE);
            this.ivItemAccompanyPlayApplicationForRefundImageDelete.setVisibility(View.VISIBLE);
            // Safe index: in this branch position runs 0..2 and the list has 3 items.
            final String url = this.adapter.imageLis.get(position);
            Glide.with(this.adapter.context).load(url).apply(new RequestOptions().centerCrop()).into(this.ivItemAccompanyPlayApplicationForRefundImageContent);
        }
        else {
            this.ivItemAccompanyPlayApplicationForRefundImageDelete.setVisibility(View.VISIBLE);
            this.ivItemAccompanyPlayApplicationForRefundImageContent.setVisibility(View.VISIBLE);
            // The last row has no image behind it, so it turns into the add slot instead of
            // reading the list.
            if (position == this.adapter.getItemCount() - 1) {
                this.ivItemAccompanyPlayApplicationForRefundImageContent.setVisibility(View.GONE);
                this.ivItemAccompanyPlayApplicationForRefundImageDelete.setVisibility(View.GONE);
                this.llItemAccompanyPlayApplicationForRefundImageDefault.setVisibility(View.VISIBLE);
                this.llItemAccompanyPlayApplicationForRefundImageDefault.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        if (AccompanyPlayApplicationForRefundImageAdapter$MyHolder.this.adapter.onItemClickListener != null) {
                            AccompanyPlayApplicationForRefundImageAdapter$MyHolder.this.adapter.onItemClickListener.onItemClick(position, 1);
                        }
                    }
                });
            }
            else {
                // Here position is below getItemCount() - 1, which equals the list size, so
                // get(position) is in range.
                final String url = this.adapter.imageLis.get(position);
                Glide.with(this.adapter.context).load(url).apply(new RequestOptions().centerCrop()).into(this.ivItemAccompanyPlayApplicationForRefundImageContent);
            }
        }
    }
}
