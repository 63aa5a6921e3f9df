/*
 * Shows the school categories a user can add to a profile and opens the fill-in screen for the one
 * chosen. onCreate parses profileModel.schoolList into NewSchoolInfo counts. initViews uses those
 * counts to disable any category that is already at its limit. onClick turns the tapped view into
 * a numeric type code and pushes EditSchoolFillFragment with that code and the same profile model.
 */
package com.meltavex.mobile.android.profile.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;

public class EditSchoolAddFragment extends BaseFragment implements View.OnClickListener {
    LinearLayout universityLayout,highLayout,juniorLayout,collegeLayout,primaryLayout;
    ProfileModel profileModel = null;
    NewSchoolInfo schoolInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "model" argument must be present, because its school list is parsed right away.
        profileModel = (ProfileModel) args.getSerializable("model");
        schoolInfo = new NewSchoolInfo();
        // The counts used to disable the category rows come only from this parse.
        schoolInfo.parseSchools(profileModel.schoolList);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, and the view is returned for the base fragment to place.
        View rootView = inflater.inflate(R.layout.vc_0_0_1_profile_add_school_main, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        universityLayout = (LinearLayout) rootView.findViewById(R.id.university);
        juniorLayout = (LinearLayout) rootView.findViewById(R.id.junior);
        highLayout = (LinearLayout) rootView.findViewById(R.id.high);
        collegeLayout = (LinearLayout) rootView.findViewById(R.id.college);
        primaryLayout = (LinearLayout) rootView.findViewById(R.id.primary);
        if (schoolInfo != null) {
            // University allows up to five entries, and every other category allows two. A
            // disabled view does not deliver clicks, so a full category cannot be opened even
            // though its listener is set below.
            if (schoolInfo.universityCount >= 5) {
                universityLayout.setEnabled(false);
            }
            if (schoolInfo.highSchoolCount >= 2) {
                highLayout.setEnabled(false);
            }
            if (schoolInfo.juniorHighCount >= 2) {
                juniorLayout.setEnabled(false);
            }
            if (schoolInfo.collegeCount >= 2) {
                collegeLayout.setEnabled(false);
            }
            if (schoolInfo.elementaryCount >= 2) {
                primaryLayout.setEnabled(false);
            }
        }

        universityLayout.setOnClickListener(this);
        highLayout.setOnClickListener(this);
        juniorLayout.setOnClickListener(this);
        collegeLayout.setOnClickListener(this);
        primaryLayout.setOnClickListener(this);
    }

    @Override
    public View getMiddleView(Context context, ViewGroup header) {
        TextView middleTextView = TitleBarUtils.getMiddleTitleView(context);
        middleTextView.setText("添加学校");
        return middleTextView;
    }

    @Override
    public void onClick(View v) {
        // The type codes are university 0, high school 1, college 2, junior high 3 and primary 4.
        // EditSchoolFillFragment receives them under "type".
        int type = -1;
        switch (v.getId()) {
        case R.id.primary:
            type = 4;
            break;
        case R.id.college:
            type = 2;
            break;
        case R.id.high:
            type = 1;
            break;
        case R.id.junior:
            type = 3;
            break;
        case R.id.university:
            type = 0;
            break;
        }

        // Any other view id leaves the code at -1, which shows a toast and opens nothing.
        if (type == -1) {
            Methods.showToast("类型错误", false);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // The same model is passed on, so the next screen works on this profile's data.
        bundle.putSerializable("model", profileModel);
        getActivity().pushFragment(EditSchoolFillFragment.class, bundle, null);
    }
}
