/*
 * Shows a fixed privacy-details page: it inflates one layout without attaching it to the container
 * and sets a constant title, with no state or listeners.
 */
package com.meltavex.mobile.android.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public class PrivacyDetailsFragment extends BaseFragment {
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.privacy_details, container, false);
        
        return root;
    }
    
  
    public String onSetTitleString() {
        return "隐私说明";
    }
}
