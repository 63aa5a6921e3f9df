/*
 * Shows the submit-for-review confirmation screen; its confirm button closes the host activity.
 */
package com.meltavex.mobile.android.accompanyplay.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.BaseFragment;

/**
 * 提交审核
 */
public class SubmitReviewFragment extends BaseFragment{

    /**
     * A factory with no arguments; the fragment needs no state.
     */
    public static SubmitReviewFragment getInstance() {
        SubmitReviewFragment fragment = new SubmitReviewFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.submit_review_fragment, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
        return view;
    }
}
