/*
 * Home feed screen built on BaseFeedFragment, supplying only its view binding, the binding's
 * recycler view and a presenter built around this view. Unlike the follow feed, it has no
 * createEmptyView override of its own.
 */
package com.meltavex.mobile.android.feed.fragments;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvadex.renren.android.lib.base.views.commonRecyclerView.CommonRecycleView;
import com.meltavex.mobile.android.feed.databinding.FragmentHomeFeedBinding;
import com.meltavex.mobile.android.feed.fragments.contracts.HomeFeedFragmentContract;
import com.meltavex.mobile.android.feed.fragments.presenters.HomeFeedFragmentPresenter;

public class HomeFeedFragment extends BaseFeedFragment<FragmentHomeFeedBinding, HomeFeedFragmentContract.Presenter>
        implements HomeFeedFragmentContract.View {



    @Override
    protected FragmentHomeFeedBinding initViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated without the container, as in the follow feed.
        return FragmentHomeFeedBinding.inflate(inflater);
    }

    @Override
    public CommonRecycleView getRecyclerView() {
        FragmentHomeFeedBinding viewBind = getViewBind();
        return viewBind.recyclerView;
    }



    @Override
    protected HomeFeedFragmentContract.Presenter createPresenter() {
        // The presenter receives this fragment as its view.
        return new HomeFeedFragmentPresenter(this);
    }

}
