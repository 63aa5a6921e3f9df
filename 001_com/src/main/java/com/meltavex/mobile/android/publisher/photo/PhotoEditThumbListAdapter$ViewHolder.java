/*
 * Holds the child views of one inflated thumbnail cell so that getView can fetch them from the
 * cell's tag instead of looking them up again.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class PhotoEditThumbListAdapter$ViewHolder {
        AutoAttachRecyclingImageView thumbImage; // 图片
        /**
         * Shown only on the cell at the adapter's checkedPosition.
         */
        View checkedMark;
        // 最后的加号（添加按钮）
        ImageView emptyIcon;
        // 图片部分
        View contentView;
        // 选中图片的标记
        ImageView selectedMark;

        private PhotoEditThumbListAdapter$ViewHolder(PhotoEditThumbListAdapter adapter) {}

        /**
         * The adapter passes (byte) 0. The value is ignored.
         */
        PhotoEditThumbListAdapter$ViewHolder(PhotoEditThumbListAdapter adapter, byte b) {
            this(adapter);
        }
    }
