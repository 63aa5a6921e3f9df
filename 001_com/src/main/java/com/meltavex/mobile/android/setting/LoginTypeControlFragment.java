/*
 * Presents three login-type options as row layouts with tick images and stores the chosen type, 0,
 * 1 or 2, in the SettingManager singleton. onCreateView inflates the layout, finds the views and
 * selects the stored type. It then attaches one OptionClickListener to the three rows, and that
 * listener calls back into the package-private selectType methods. Each of those methods updates
 * the ticks and stores its value. Views must be found before any selectType call, because those
 * methods dereference the tick fields.
 */
package com.meltavex.mobile.android.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public class LoginTypeControlFragment extends BaseFragment {
    private String TAG;
    private ImageView checkOneControl;
    private ImageView checkTwoControl;
    private ImageView checkZeroControl;
    /**
     * Built during field initialization with a reference to this fragment, so one listener
     * instance serves all three rows.
     */
    private View.OnClickListener clickListener = new OptionClickListener(this);
    private View mContentView;
    private LinearLayout optionLayoutOne;
    private LinearLayout optionLayoutTwo;
    private LinearLayout optionLayoutZero;

    private void bindClickListeners() {
        this.optionLayoutZero.setOnClickListener(this.clickListener);
        this.optionLayoutOne.setOnClickListener(this.clickListener);
        this.optionLayoutTwo.setOnClickListener(this.clickListener);
    }

    /**
     * Hides the other ticks with GONE rather than INVISIBLE, so they take no layout space. Writing
     * the type on every call means a tap is stored at once.
     */
    final void selectTypeZero() {
        this.checkZeroControl.setVisibility(View.VISIBLE);
        this.checkOneControl.setVisibility(View.GONE);
        this.checkTwoControl.setVisibility(View.GONE);
        SettingManager.getInstance().setLoginType(0);
    }

    final void selectTypeOne() {
        this.checkZeroControl.setVisibility(View.GONE);
        this.checkOneControl.setVisibility(View.VISIBLE);
        this.checkTwoControl.setVisibility(View.GONE);
        SettingManager.getInstance().setLoginType(1);
    }

    final void selectTypeTwo() {
        this.checkZeroControl.setVisibility(View.GONE);
        this.checkOneControl.setVisibility(View.GONE);
        this.checkTwoControl.setVisibility(View.VISIBLE);
        SettingManager.getInstance().setLoginType(2);
    }

    /**
     * Repeats the lookups and initial selection from onCreateView but registers no click
     * listeners. It reads mContentView, so that view must be inflated first. A stored type outside
     * 0 to 2 leaves the ticks as the layout declares them.
     */
    private void initViews() {
        this.optionLayoutZero = (LinearLayout) this.mContentView.findViewById(R.id.select_zero_control);
        this.optionLayoutOne = (LinearLayout) this.mContentView.findViewById(R.id.select_one_control);
        this.optionLayoutTwo = (LinearLayout) this.mContentView.findViewById(R.id.select_two_control);
        this.checkZeroControl = (ImageView) this.mContentView.findViewById(R.id.check_zero_control);
        this.checkOneControl = (ImageView) this.mContentView.findViewById(R.id.check_option1_control);
        this.checkTwoControl = (ImageView) this.mContentView.findViewById(R.id.check_option2_control);
        switch (SettingManager.getInstance().getLoginType()) {
            case 0:
                selectTypeZero();
                return;
            case 1:
                selectTypeOne();
                return;
            case 2:
                selectTypeTwo();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against the container.
        this.mContentView = View.inflate(getActivity(), R.layout.setting_login_control_layout, null);
        this.optionLayoutZero = (LinearLayout) this.mContentView.findViewById(R.id.select_zero_control);
        this.optionLayoutOne = (LinearLayout) this.mContentView.findViewById(R.id.select_one_control);
        this.optionLayoutTwo = (LinearLayout) this.mContentView.findViewById(R.id.select_two_control);
        this.checkZeroControl = (ImageView) this.mContentView.findViewById(R.id.check_zero_control);
        this.checkOneControl = (ImageView) this.mContentView.findViewById(R.id.check_option1_control);
        this.checkTwoControl = (ImageView) this.mContentView.findViewById(R.id.check_option2_control);
        // Selecting the stored type also calls setLoginType with the value just read, so a stored
        // 1 is written back as 1.
        switch (SettingManager.getInstance().getLoginType()) {
            case 0:
                selectTypeZero();
                break;
            case 1:
                selectTypeOne();
                break;
            case 2:
                selectTypeTwo();
                break;
        }
        // Listeners are attached only after the initial selection, so the tick setup above does
        // not rely on them.
        this.optionLayoutZero.setOnClickListener(this.clickListener);
        this.optionLayoutOne.setOnClickListener(this.clickListener);
        this.optionLayoutTwo.setOnClickListener(this.clickListener);
        setTitle(getResources().getString(R.string.specify_default_login_method));
        return this.mContentView;
    }
}
