/*
 * Item listener for the four-option visibility dialog. It maps the clicked position to its label
 * and passes position + 1 as the visibility type, together with that label, to
 * callUpdateVisibleType.
 */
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
    
    LbsGroupProfileSettingFragment$3(LbsGroupProfileSettingFragment owner, String[] labels, String label1, String label2, String label3, String label4)
    {
        fragment = owner;
        options = labels;
        option1 = label1;
        option2 = label2;
        option3 = label3;
        option4 = label4;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions past the end of the label array are ignored; with the four labels the dialog
        // passes, only positions 0 to 3 reach the switch.
        if (position >= options.length) {
            return;
        }
        String str = null;
        switch (position)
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
        // Tapping the third item (position 2) sends type 3 with option3, which is the third label
        // shown in the dialog.
        LbsGroupProfileSettingFragment.callUpdateVisibleType(fragment, (short)(position + 1), str);
    }
}
