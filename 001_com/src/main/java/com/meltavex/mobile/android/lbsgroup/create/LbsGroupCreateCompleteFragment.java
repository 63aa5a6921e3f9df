/*
 * Shows a completion page titled from lbs_create_group_title with one action button, whose
 * visibility and behaviour come from the fragment's arguments. start opens the page through
 * TerminalIAcitvity only when the context is a BaseActivity. onCreateView inflates the page, reads
 * "summary" and "is_from_neargroup", and wires the button. When opened from the near-group flow,
 * the button pops back to the previous fragment. Otherwise, it finishes the activity with the back
 * animation and then opens LbsGroupNearGroupFragment.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.neargroup.LbsGroupNearGroupFragment;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

public class LbsGroupCreateCompleteFragment extends BaseFragment {

    private View mRootView;
    private Button actionButton;
    private String summary = null;
    /**
     * Boxed flag, defaulting to false when no arguments are given. The click handler reads it to
     * choose between popping and finishing.
     */
    Boolean fromNearGroup = false;
    /**
     * Captured in onCreateView. The click handler uses it later, so it must be set before any
     * click.
     */
    BaseActivity activity;
    public static void start(Context context, Bundle bundle) {
        // Any other context opens nothing.
        if (context instanceof BaseActivity) {
            TerminalIAcitvity.show(context, LbsGroupCreateCompleteFragment.class, bundle);
        }
    }

    @Override
    public String onSetTitleString() {
        return getActivity().getString(R.string.lbs_create_group_title);
    }

    /**
     * Must run before readArguments or bindClickListener, since both use actionButton.
     */
    private void initView() {
        actionButton = (Button) mRootView.findViewById(R.id.lbs_og_action_button);
    }

    private void bindClickListener() {
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(fromNearGroup){
                    activity.popFragment();
                }else{
                    AnimationManager.setActivityAnimation(activity, true,
                            com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType.RENREN_DEFAULT_BACK);
                    activity.finish(false);
                    LbsGroupNearGroupFragment.show(activity, null);
                }


            }
        });
    }

    /**
     * 读取Bundle中的参数
     */
    private void readArguments(Bundle data) {
        if (data != null) {
            summary = data.getString("summary");
            // Null or empty hides the button, and any other value shows it. The summary text is
            // only stored in the field and is not shown here.
            if(summary==null||summary.equals("")){
                actionButton.setVisibility(View.GONE);
            }else{
                actionButton.setVisibility(View.VISIBLE);
            }
            // A missing key reads as false, which leads to the finish-and-open-near-groups branch.
            fromNearGroup = data.getBoolean("is_from_neargroup",false);

        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        activity = getActivity();
        // Inflated with no parent, so the page is built from the activity's inflater rather than
        // the one passed in.
        mRootView = activity.getLayoutInflater().inflate(R.layout.lbs_og_activity_group_complete_page, null);
        actionButton = (Button) mRootView.findViewById(R.id.lbs_og_action_button);
        // With no arguments, the button keeps its layout visibility and fromNearGroup stays false.
        Bundle data = args;
        if (data != null) {
            summary = data.getString("summary");
            if(summary==null||summary.equals("")){
                actionButton.setVisibility(View.GONE);
            }else{
                actionButton.setVisibility(View.VISIBLE);
            }
            fromNearGroup = data.getBoolean("is_from_neargroup",false);

        }
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(fromNearGroup){
                    activity.popFragment();
                }else{
                    // The back animation is set before finish so that it applies to this
                    // activity's exit. LbsGroupNearGroupFragment is shown only after finishing.
                    AnimationManager.setActivityAnimation(activity, true,
                            com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType.RENREN_DEFAULT_BACK);
                    activity.finish(false);
                    LbsGroupNearGroupFragment.show(activity, null);
                }


            }
        });
        return mRootView;
    }

}
