/*
 * Location callback built by locateAndLoad. When a fix arrives, it stores the location in the
 * fragment and, for type 4 only, loads a trade page with its stored flags; on the first located
 * load of the instance it also fetches the category list and the topics. Start, failure and cancel
 * are ignored, so a failed fix loads nothing.
 */
package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.utils.json.JsonObject;

class PoiTradeListFragment$7
    implements BaseLocationImpl$LocateStatusListener
{
	
	private PoiTradeListFragment fragment;
	private int type;
	private int param1;
	private int param2;
	private boolean clearFirst;
	private boolean append;

	PoiTradeListFragment$7(PoiTradeListFragment fragment1, int i, int j, int k,
			boolean clear, boolean addToTail) {
		this.fragment = fragment1;
		type = i;
		param1 = j;
		param2 = k;
		clearFirst = clear;
		append = addToTail;
	}

    @Override
    public final void onLocateStart()
    {
    }

    @Override
    public final void onLocateFinish(long l, long l1, JsonObject jsonobject, int i, boolean flag, boolean flag1)
    {
        fragment.updateLocation(l, l1, jsonobject, i, flag1);
        if (type == 4)
        {
            // param1 is the category type and param2 the radius, in the order locateAndLoad passes
            // them.
            fragment.loadPage(param1, param2, clearFirst, append, flag);
            if (fragment.firstLoad)
            {
                fragment.getCategoryData();
                fragment.firstLoad = false;
            }
            if (fragment.firstLocate)
            {
                fragment.loadTopicsPage(clearFirst, append, flag);
                fragment.firstLocate = false;
            }
        }
    }

    @Override
    public final void onLocateFailed()
    {
    }

    @Override
    public final void onLocateCancel()
    {
    }
}
