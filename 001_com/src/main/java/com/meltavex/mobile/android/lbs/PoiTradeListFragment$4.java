/*
 * Handles taps in the topic gallery. It selects the tapped item, copies that topic's id, title and
 * type into the fragment, and opens PoiTopicListFragment for types 1 and 2 using the static type
 * and category type.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.lbs.parser.PoiTopic;

class PoiTradeListFragment$4 implements AdapterView.OnItemClickListener
{
	private PoiTradeListFragment fragment;
	PoiTradeListFragment$4(PoiTradeListFragment fragment1)
    {
        this.fragment = fragment1;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long l)
    {
        // Taps from any other AdapterView, or taps before the topic adapter exists, are ignored.
        if (adapterView == fragment.topicGallery && fragment.topicAdapter != null)
        {
            fragment.topicGallery.setSelection(position);
            // Topics are looked up in topicList by gallery position; PoiTradeListFragment$9 fills
            // topicList from the same response rows the gallery shows.
            fragment.topicId = ((PoiTopic)fragment.topicList.get(position)).id;
            fragment.topicTitle = ((PoiTopic)fragment.topicList.get(position)).title;
            fragment.topicType = ((PoiTopic)fragment.topicList.get(position)).type;
            if (fragment.topicType != 0)
            {
                if (1 == fragment.topicType)
                    PoiTopicListFragment.startFragment(PoiTradeListFragment.currentType, PoiTradeListFragment.categoryType, fragment.topicTitle, fragment.topicId, fragment.hostActivity, 0);
                else
                if (2 == fragment.topicType)
                    PoiTopicListFragment.startFragment(PoiTradeListFragment.currentType, PoiTradeListFragment.categoryType, fragment.topicTitle, fragment.topicId, fragment.hostActivity, 0);
            }
        }
    }
}
