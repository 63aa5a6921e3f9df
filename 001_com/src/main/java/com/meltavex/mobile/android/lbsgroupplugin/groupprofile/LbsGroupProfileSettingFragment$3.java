/*
 * Item listener of the report dialog built by showItemsDialog. It turns the tapped row into a
 * report index and label text and hands both to reportGroup.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.view.View;
import android.widget.AdapterView;

class LbsGroupProfileSettingFragment$3 implements AdapterView.OnItemClickListener {
    private LbsGroupProfileSettingFragment fragment;
    private String[] items;
    private String one;
    private String two;
    private String three;
    private String four;

    LbsGroupProfileSettingFragment$3(LbsGroupProfileSettingFragment fragment, String[] items, String one, String two, String three, String four) {
        this.fragment = fragment;
        this.items = items;
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String reportContent = null;
        // Rows past the end of items are ignored. Rows 0 to 3 take the matching label and are sent
        // as position plus 1, so tapping row 2 reports index 3 with label three.
        if (position < items.length) {
            switch (position) {
                case 0:
                    reportContent = one;
                    break;
                case 1:
                    reportContent = two;
                    break;
                case 2:
                    reportContent = three;
                    break;
                case 3:
                    reportContent = four;
            }
            // showItemsDialog builds items as one, two, three, four, so reportContent is always
            // the text of the tapped row.
            fragment.reportGroup((short) (position + 1), reportContent);
        }

    }
}
