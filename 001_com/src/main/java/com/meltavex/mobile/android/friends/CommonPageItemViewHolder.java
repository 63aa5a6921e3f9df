/*
 * Holds the views of one page row, found by id in initViews, and exposes them under two sets of
 * names so different lists can use the same holder. resetViews and recycleImage check each view
 * for null, so they do nothing for views the layout lacks or before initViews runs.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;

/**
 * 多功能页卡Item ViewHolder
 */
public class CommonPageItemViewHolder {

    public CommonHeadImageView headImage;
    public TextView nameText;
    public ImageView iconImage;
    public TextView descText;
    public TextView fansText;
    public TextView classificationText;
    public Button actionButton;
    public ImageView arrowImage;
    public ImageView dividerImage;
    public ImageView dividerRightImage;

    /** 另一套名字(关注列表用)：与上面同一批视图 */
    public CommonHeadImageView headView;
    public TextView nameView;
    public TextView fansTextView;
    public TextView classificationTextView;
    public View actionView;
    public View infoLayout;
    public View dividerLine;
    public View bottomLine;

    
    /**
     * The second set of fields is assigned the same view objects as the first, so both names point
     * at the same view once this runs; call it once per inflated row before binding.
     */
    public void initViews(View convertView) {
        headImage = (CommonHeadImageView) convertView.findViewById(R.id.common_page_item_head);
        nameText = (TextView) convertView.findViewById(R.id.common_page_item_name);
        iconImage = (ImageView) convertView.findViewById(R.id.common_page_item_icon);
        descText = (TextView) convertView.findViewById(R.id.common_page_item_desc);
        fansText = (TextView) convertView.findViewById(R.id.common_page_item_fans);
        classificationText = (TextView) convertView.findViewById(R.id.common_page_item_classification);
        actionButton = (Button) convertView.findViewById(R.id.common_page_item_btn);
        arrowImage = (ImageView) convertView.findViewById(R.id.common_page_item_arrow);
        dividerImage = (ImageView) convertView.findViewById(R.id.common_page_item_divider);
        dividerRightImage = (ImageView) convertView.findViewById(R.id.common_page_item_divider_right);
        headView = headImage;
        nameView = nameText;
        fansTextView = fansText;
        classificationTextView = classificationText;
        actionView = actionButton;
        // infoLayout is the parent of the fans text, or null when the layout has no fans view.
        infoLayout = fansText == null ? null : (View) fansText.getParent();
        dividerLine = dividerImage;
        bottomLine = dividerRightImage;
    }

    /**
     * Hides the views a followed-page row does not fill (icon, arrow, description), so a recycled
     * row shows nothing left over from another use.
     */
    public void resetViews() {
        if (iconImage != null) {
            iconImage.setVisibility(View.GONE);
        }
        if (arrowImage != null) {
            arrowImage.setVisibility(View.GONE);
        }
        if (descText != null) {
            descText.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the head image drawable so a reused row no longer shows the previous image.
     */
    public void recycleImage() {
        if (headImage != null) {
            headImage.setImageDrawable(null);
        }
    }
}
