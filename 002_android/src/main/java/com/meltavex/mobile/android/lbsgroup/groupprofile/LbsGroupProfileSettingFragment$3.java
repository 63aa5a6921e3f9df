package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupProfileSettingFragment$3 implements AdapterView.OnItemClickListener
{
    private LbsGroupProfileSettingFragment fragment;
    private String[] options;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    
    LbsGroupProfileSettingFragment$3(LbsGroupProfileSettingFragment paramLbsGroupProfileSettingFragment, String[] paramArrayOfString, String paramString1, String paramString2, String paramString3, String paramString4)
    {
        fragment = paramLbsGroupProfileSettingFragment;
        options = paramArrayOfString;
        option1 = paramString1;
        option2 = paramString2;
        option3 = paramString3;
        option4 = paramString4;
    }
    
    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // Positions past the array are ignored. Otherwise the type is position + 1: position 2
        // sends type 3 with the third label.
        if (paramInt >= options.length) {
            return;
        }
        String str = null;
        switch (paramInt)
        {
            case 0:
                str = option1;
                break;
            case 1:
                str = option2;
                break;
            case 2:
                str = option3;
                break;
            case 3:
                str = option4;
                break;
            default:
                break;
        }
        LbsGroupProfileSettingFragment.callUpdateVisibleType(fragment, (short)(paramInt + 1), str);
    }
}
