/*
 * Abstract base joining BaseFragment with IDiscoverOnlineStarRankView; it declares no members of
 * its own.
 */
package com.meltavex.mobile.android.discover;

import com.meltavex.mobile.android.live.view.IDiscoverOnlineStarRankView;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public abstract class DiscoverOnlineStarBaseSingleFragment extends BaseFragment implements IDiscoverOnlineStarRankView {

}
