/*
 * Embeds a HomeFragment in this fragment's own layout container and passes refresh requests down
 * to it, so this fragment only holds the real home screen.
 */
package com.meltavex.mobile.android.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public class TempHomeFragment extends BaseFragment{

    private HomeFragment homeFragment ;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleBarEnable = false;
        return inflater.inflate(R.layout.fragment_temp_home,null);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity() != null){
            // One HomeFragment is kept per holder; on a later view creation the existing instance
            // is shown again instead of a new one replacing it.
            if(homeFragment == null){
                homeFragment = new HomeFragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_temp_home, homeFragment).commit();
            }else {
                getActivity().getSupportFragmentManager().beginTransaction().show(homeFragment).commit();
            }
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Refresh reaches the child only while attached to an activity and after onViewCreated has
        // created the child.
        if(getActivity() != null){
            if(homeFragment != null){
                homeFragment.refreshHome();
            }
        }
    }
}
