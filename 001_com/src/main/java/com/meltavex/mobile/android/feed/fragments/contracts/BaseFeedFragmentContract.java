package com.meltavex.mobile.android.feed.fragments.contracts;

import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.obvadex.renren.android.lib.base.presenters.IBasePresenter;
import com.obvadex.renren.android.lib.base.presenters.IBaseView;
import com.obvadex.renren.android.lib.base.views.commonRecyclerView.CommonRecycleView;

import java.util.List;

/**
 * @Description: 动态列表页(首页、关注)共用的契约类
 **/
public interface BaseFeedFragmentContract {

    interface View extends IBaseView {
        CommonRecycleView getRecyclerView();

        /** 一页动态到达; refresh 为 true 时替换整个列表 */
        void onFeedsLoaded(List<FeedBean> feeds, boolean refresh, boolean hasMore);

        /** 请求失败 */
        void onFeedsFailed(boolean refresh, String message);
    }

    interface Presenter extends IBasePresenter {
        /** 列表类型: 1 首页 */
        int getFeedType();

        /** 从头拉取 */
        void refresh(boolean isAutoRefresh);

        /** 拉取下一页 */
        void loadMore();
    }
}
