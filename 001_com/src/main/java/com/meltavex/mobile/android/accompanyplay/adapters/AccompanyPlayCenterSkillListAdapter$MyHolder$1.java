/*
 * Supplies the text tags for one skill row: it holds the row's holder and a list of tag strings,
 * and the tag layout asks it for one view per string. Each call builds a fresh TextView, so
 * nothing is reused between tags.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.views.tags.FlowLayout;
import com.meltavex.mobile.android.accompanyplay.views.tags.TagAdapter;

import java.util.List;

/**
 * 标签
 */
class AccompanyPlayCenterSkillListAdapter$MyHolder$1 extends TagAdapter<String> {
    final AccompanyPlayCenterSkillListAdapter$MyHolder holder;

    AccompanyPlayCenterSkillListAdapter$MyHolder$1(AccompanyPlayCenterSkillListAdapter$MyHolder holder, List<String> values) {
        super(values);
        this.holder = holder;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // The inflater and the parent layout come from the holder and its adapter. Passing false
        // keeps the new TextView unattached, so the tag layout can add it itself.
        TextView tv = (TextView) holder.adapter.mInflater.inflate(R.layout.tv_accompany_play_skill_center_game_tags_tv,
                holder.tflItemAccompanyPlaySkillCenterGameTags, false);
        tv.setText(s);
        return tv;
    }
}
