package com.meltavex.mobile.android.accompanyplay.adapters;

    /**
     * Position is the adapter position captured when the item was bound.
     */
    public interface AccompanyPlayApplicationForRefundImageAdapter$OnItemClickListener {
        /**
         * @param position 对应的第几个
         * @param code     1选择图片 2删除图片位置
         */

        void onItemClick(int position, int code);
    }
