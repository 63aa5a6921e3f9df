/*
 * Handles taps on the filter list by highlighting the tapped row of the current group. Only when
 * that row's filter differs from the manager's filterType does it store the new type, notify the
 * listener and post the fling animation.
 */
package com.meltavex.mobile.android.video.recorder;

import android.view.View;

import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.AdapterView.OnItemClickListener;
import com.meltavex.mobile.android.video.utils.FilterDataHelper;

class RealTimeFilterManager$2 implements AdapterView.OnItemClickListener{
    final RealTimeFilterManager manager;
    RealTimeFilterManager$2(RealTimeFilterManager manager){
        this.manager=manager;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilterModel model = FilterDataHelper.getInstance().getFilterModels(manager.groupIndex).get(position);
        manager.adapter.setSelectedPosition(position);
        // A tap on the filter that is already active only moves the highlight.
        if (manager.filterType != model.filterType) {
            manager.filterType = model.filterType;
            manager.filterChangeListener.changeFilter(model.filterType);
            manager.container.post(new RealTimeFilterManager$2$1(this, model));
        }
    }
}
