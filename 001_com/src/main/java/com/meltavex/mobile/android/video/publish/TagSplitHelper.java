/*
 * Groups tags into pages of three visual rows by laying them out offscreen in a FlowLayout at a
 * fixed width and reading where each row starts. buildSplits reads the items given to setTagItems.
 * getSplitModels returns the same list instance that buildSplits clears and refills, so a
 * reference held by a caller changes on the next build.
 */
package com.meltavex.mobile.android.video.publish;

import android.content.Context;
import android.view.View;

import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.profile.info.FlowLayout;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoTagInfoAdapter;
import com.meltavex.mobile.android.video.entity.TagSplitModel;

import java.util.ArrayList;

/**
 * 调用顺序 1 构造方法 2 setTagItems 3 buildSplits 4 getSplitModels
 */

public class TagSplitHelper {

    private static final String TAG = TagSplitHelper.class.getSimpleName();

    private Context mContext;
    private ArrayList<TagInfoItem> tagItems;
    private ArrayList<TagSplitModel> splitModels;

    public TagSplitHelper(Context context) {
        tagItems = new ArrayList<TagInfoItem>();
        splitModels = new ArrayList<TagSplitModel>();
        mContext = context;
    }

    public final void buildSplits() {
        splitModels.clear();
        FlowLayout flowLayout = new FlowLayout(mContext, null);
        for (int i = 0; i < tagItems.size(); i++) {
            TagInfoItem tagInfoItem = tagItems.get(i);
            View child = VideoTagInfoAdapter.createTagView(tagInfoItem.title,
                    mContext);
            flowLayout.addView(child);
        }
        // Width is the portrait screen width less 75dp, measured EXACTLY so row breaks match a
        // container of that width; height is only bounded.
        int widthSpec = Variables.screenWidthForPortrait - Methods.dpToPx(75);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(536870912,
                View.MeasureSpec.AT_MOST);
        widthSpec = View.MeasureSpec
                .makeMeasureSpec(widthSpec, View.MeasureSpec.EXACTLY);
        flowLayout.measure(widthSpec, heightSpec);
        // every split covers three rows of the flow layout
        for (int j = 0; j < flowLayout.rowStartIndices.size(); j += 3) {
            TagSplitModel model = new TagSplitModel();
            model.startIndex = flowLayout.rowStartIndices.get(j);
            // Each split ends just before the row that starts the next split, and the final split
            // runs to the last tag. With row starts [0, 4, 7, 11] and 13 tags, the splits are 0-10
            // and 11-12; with no row starts, splitModels stays empty.
            if (j + 3 < flowLayout.rowStartIndices.size()) {
                model.endIndex = flowLayout.rowStartIndices.get(j + 3) - 1;
            } else {
                model.endIndex = tagItems.size() - 1;
            }
            splitModels.add(model);
            Log.v(TAG, model.startIndex + " " + model.endIndex);
        }
    }

    public final ArrayList<TagSplitModel> getSplitModels() {
        return this.splitModels;
    }

    /**
     * Copies the elements so later changes to the caller's list do not alter the helper's list.
     */
    public final void setTagItems(ArrayList<TagInfoItem> items) {
        tagItems.clear();
        tagItems.addAll(items);
    }
}
