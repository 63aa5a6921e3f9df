/*
 * A screen where the user picks who can see a post, held as an int: 99, 0 or -1. onCreateView
 * takes the starting value from args (default 99), wires the three option views to this fragment's
 * onClick and marks the matching option selected. Tapping an option stores its value and redraws
 * the selection through updateSelection. The title-bar confirm button logs an event for the value,
 * returns it as "privacy_value" with RESULT_OK and finishes the activity.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;

public class PublisherPrivacyFragment extends BaseFragment implements View.OnClickListener{
    private View mRootView;
    // 99：所有人可见，0：好友可见，-1：仅自己可见
    int privacyValue = 99;

    /**
     * The three option views are assigned in onCreateView; updateSelection and onClick need them
     * set first.
     */
    private View everyoneOption;
    private View friendsOption;
    private View onlyMeOption;

    /**
     * Selects only the view matching privacyValue and clears the other two; a value outside 99, 0
     * and -1 matches no case and leaves all three as they were.
     */
    private void updateSelection(){
        switch(privacyValue){
            case 99:
                everyoneOption.setSelected(true);
                friendsOption.setSelected(false);
                onlyMeOption.setSelected(false);
                break ;
            case 0:
                everyoneOption.setSelected(false);
                friendsOption.setSelected(true);
                onlyMeOption.setSelected(false);
                break ;
            case -1:
                everyoneOption.setSelected(false);
                friendsOption.setSelected(false);
                onlyMeOption.setSelected(true);
                break ;
        }
    }

    @Override
    public View getRightView(Context context, ViewGroup viewgroup){
        // The confirm button reads privacyValue only when tapped, so it sends whatever option was
        // chosen last.
        View tv = TitleBarUtils.createTextButton(this.getActivity(), "确定");
        registerTitleBarView(tv, 2131231178, 2131231235);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three values logs the same event with its own action code; any other
                // value logs nothing but is still returned.
                switch (privacyValue){
                    case -1:
                        OpLog.create("Ca").setAction("Fi").commit();
                        break;
                    case 0:
                        OpLog.create("Ca").setAction("Fj").commit();
                        break;
                    case 99:
                        OpLog.create("Ca").setAction("Fk").commit();
                        break ;
                }
                // The caller gets the value under the same "privacy_value" key this fragment reads
                // from its arguments.
                Intent result = new Intent();
                result.putExtra("privacy_value", privacyValue);
                getActivity().setResult(Activity.RESULT_OK, result);
                getActivity().finish();
            }
        });
        return tv;
    }


    @Override
    public void onClick(View view) {
        // Starts from the current value, so a case that returns early leaves privacyValue
        // unchanged.
        int tmpPrivacy = privacyValue;
        switch (view.getId()){
            case R.id.publisher_privacy_everyone:
                // Tapping the option that is already selected does nothing, so neither
                // privacyValue nor the views change.
                if(everyoneOption.isSelected()){
                    return ;
                }
                tmpPrivacy = 99;
                break;
            case R.id.publisher_privacy_friend:
                if(friendsOption.isSelected()){
                    return ;
                }
                tmpPrivacy = 0;
                break ;
            case R.id.publisher_privacy_only_me:
                if(onlyMeOption.isSelected()){
                    return ;
                }
                tmpPrivacy = -1;
                break ;
            // Clicks from any other view are ignored.
            default:
                return ;
        }
        privacyValue = tmpPrivacy;
        updateSelection();
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With no arguments the field keeps its initial 99.
        if(args != null) {
            privacyValue = args.getInt("privacy_value", 99);
        }
        mRootView = layoutInflater.inflate(R.layout.fragment_publisher_privacy_select, null);
        everyoneOption = mRootView.findViewById(R.id.publisher_privacy_everyone);
        friendsOption = mRootView.findViewById(R.id.publisher_privacy_friend);
        onlyMeOption = mRootView.findViewById(R.id.publisher_privacy_only_me);

        everyoneOption.setOnClickListener(this);
        friendsOption.setOnClickListener(this);
        onlyMeOption.setOnClickListener(this);
        // Shows the starting value before the user taps anything.
        updateSelection();
        return mRootView;
    }

    @Override
    public String onSetTitleString() {
        return "对谁可见";
    }
}
