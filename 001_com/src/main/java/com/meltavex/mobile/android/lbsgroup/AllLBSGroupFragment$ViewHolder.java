/*
 * Holds the views of one group row. ViewMapUtil.bindHolder fills them using the layout and view
 * ids in the ViewMapping annotations, and the adapter's getView sets each field per room.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.utils.ViewMapping;

@ViewMapping(2131428607)
public class AllLBSGroupFragment$ViewHolder {
    @ViewMapping(2131298475)
    TextView groupMemCount;
    @ViewMapping(2131298432)
    RoundedImageView groupHead;
    @ViewMapping(2131299342)
    LinearLayout groupItemLayout;
    @ViewMapping(2131298479)
    TextView groupName;
}
