/*
 * Row holder for the school list; ViewMapUtil reads its annotations to inflate the cell layout and
 * fill mCollegeName.
 */
package com.meltavex.mobile.android.loginfree.register;

import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.utils.ViewMapping;

@ViewMapping(value = R.layout.rc_college_cell_view)
public class InputSchoolFragment$ViewHolder {
    @ViewMapping(value = R.id.college_cell_text_view)
    public TextView mCollegeName;
}
