/*
 * Shows a settings screen of image options, each a row layout plus a tick image, and keeps the
 * ticks in step with the integer image setting held by the SettingManager singleton. A tap on
 * either a row or its tick stores the matching value (1 to 4, with both 3a and 3b storing 3) and
 * then calls refreshChecks. That method reads the value back and sets tick visibility, so the
 * screen is redrawn from the stored setting rather than from the tapped view. onCreateView must
 * find all five tick views before it calls refreshChecks, because that method dereferences them.
 */
package com.meltavex.mobile.android.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public class ImageSettingFragment extends BaseFragment implements View.OnClickListener {
    private BaseActivity activity;
    private ImageView checkOption1;
    private ImageView checkOption2;
    private ImageView checkOption3a;
    private ImageView checkOption3b;
    private ImageView checkOption4;
    private Drawable checkDrawable;

    /**
     * Reads the stored setting and sets tick visibility. Case 1 hides the four lower ticks, shows
     * option 1 and returns early. Cases 2 to 4 set the four lower ticks, then fall out of the
     * switch to hide option 1. Value 3 shows the 3b tick and hides 3a, so tapping either 3 row
     * ends with the 3b tick shown. Any other value, such as 0, returns from default and leaves
     * every tick as it was.
     */
    private void refreshChecks() {
        switch (SettingManager.getInstance().getImageSetting()) {
            case 1:
                checkOption4.setVisibility(View.INVISIBLE);
                checkOption3a.setVisibility(View.INVISIBLE);
                checkOption3b.setVisibility(View.INVISIBLE);
                checkOption2.setVisibility(View.INVISIBLE);
                checkOption1.setVisibility(View.VISIBLE);
                return;
            case 2:
                checkOption4.setVisibility(View.INVISIBLE);
                checkOption3a.setVisibility(View.INVISIBLE);
                checkOption3b.setVisibility(View.INVISIBLE);
                checkOption2.setVisibility(View.VISIBLE);
                break;
            case 3:
                checkOption4.setVisibility(View.INVISIBLE);
                checkOption3a.setVisibility(View.INVISIBLE);
                checkOption3b.setVisibility(View.VISIBLE);
                checkOption2.setVisibility(View.INVISIBLE);
                break;
            case 4:
                checkOption4.setVisibility(View.VISIBLE);
                checkOption3a.setVisibility(View.INVISIBLE);
                checkOption3b.setVisibility(View.INVISIBLE);
                checkOption2.setVisibility(View.INVISIBLE);
                break;
            default:
                return;
        }
        checkOption1.setVisibility(View.INVISIBLE);
    }

    /**
     * Finds the five tick images and their five row layouts in the given group and registers this
     * fragment as the click listener on all ten, so onClick receives taps on either. It then loads
     * the tick drawable and sizes its bounds. Unlike onCreateView, it does not call refreshChecks,
     * so the ticks are not matched to the stored setting here.
     */
    private void bindViews(ViewGroup viewGroup) {
        this.checkOption4 = (ImageView) viewGroup.findViewById(R.id.check_option4);
        this.checkOption3a = (ImageView) viewGroup.findViewById(R.id.check_option3a);
        this.checkOption3b = (ImageView) viewGroup.findViewById(R.id.check_option3b);
        this.checkOption2 = (ImageView) viewGroup.findViewById(R.id.check_option2);
        this.checkOption1 = (ImageView) viewGroup.findViewById(R.id.check_option1);
        this.checkOption4.setOnClickListener(this);
        this.checkOption3a.setOnClickListener(this);
        this.checkOption3b.setOnClickListener(this);
        this.checkOption2.setOnClickListener(this);
        this.checkOption1.setOnClickListener(this);
        viewGroup.findViewById(R.id.layout_option4).setOnClickListener(this);
        viewGroup.findViewById(R.id.layout_option3b).setOnClickListener(this);
        viewGroup.findViewById(R.id.layout_option3a).setOnClickListener(this);
        viewGroup.findViewById(R.id.layout_option2).setOnClickListener(this);
        viewGroup.findViewById(R.id.layout_option1).setOnClickListener(this);
        this.checkDrawable = getActivity().getResources().getDrawable(R.drawable.common_icon_tick);
        this.checkDrawable.setBounds(0, 0, this.checkDrawable.getMinimumWidth(), this.checkDrawable.getMinimumHeight());
    }

    @Override
    public void clear() {
    }

    /**
     * Each row and its tick share one case, so tapping either stores the same value. For example,
     * tapping layout_option2 stores 2, then refreshChecks shows checkOption2 and hides the others.
     * Unknown ids fall to default and change nothing.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_option1 /* 2131300023 */:
            case R.id.layout_option1 /* 2131298853 */:
                SettingManager.getInstance().setImageSetting(1);
                refreshChecks();
                return;
            case R.id.check_option2 /* 2131300025 */:
            case R.id.layout_option2 /* 2131298855 */:
                SettingManager.getInstance().setImageSetting(2);
                refreshChecks();
                return;
            case R.id.check_option3a /* 2131300024 */:
            case R.id.layout_option3a /* 2131298852 */:
                SettingManager.getInstance().setImageSetting(3);
                refreshChecks();
                return;
            case R.id.check_option3b /* 2131300022 */:
            case R.id.layout_option3b /* 2131298854 */:
                SettingManager.getInstance().setImageSetting(3);
                refreshChecks();
                return;
            case R.id.check_option4 /* 2131300021 */:
            case R.id.layout_option4 /* 2131298851 */:
                SettingManager.getInstance().setImageSetting(4);
                refreshChecks();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container only supplies layout parameters and
        // the view is returned unattached.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.setting_image_settings_layout, container, false);
        this.checkOption4 = (ImageView) layout.findViewById(R.id.check_option4);
        this.checkOption3a = (ImageView) layout.findViewById(R.id.check_option3a);
        this.checkOption3b = (ImageView) layout.findViewById(R.id.check_option3b);
        this.checkOption2 = (ImageView) layout.findViewById(R.id.check_option2);
        this.checkOption1 = (ImageView) layout.findViewById(R.id.check_option1);
        this.checkOption4.setOnClickListener(this);
        this.checkOption3a.setOnClickListener(this);
        this.checkOption3b.setOnClickListener(this);
        this.checkOption2.setOnClickListener(this);
        this.checkOption1.setOnClickListener(this);
        layout.findViewById(R.id.layout_option4).setOnClickListener(this);
        layout.findViewById(R.id.layout_option3b).setOnClickListener(this);
        layout.findViewById(R.id.layout_option3a).setOnClickListener(this);
        layout.findViewById(R.id.layout_option2).setOnClickListener(this);
        layout.findViewById(R.id.layout_option1).setOnClickListener(this);
        // Bounds are set from the drawable's minimum width and height, so a 24 by 24 icon gets
        // bounds 0, 0, 24, 24. A Drawable has empty bounds until they are set.
        this.checkDrawable = getActivity().getResources().getDrawable(R.drawable.common_icon_tick);
        this.checkDrawable.setBounds(0, 0, this.checkDrawable.getMinimumWidth(), this.checkDrawable.getMinimumHeight());
        // Runs only after every lookup above, so the ticks match the stored setting when the
        // screen first appears.
        refreshChecks();
        return layout;
    }

    @Override
    public String onSetTitleString() {
        // The title string is read through the activity's resources, so this needs the fragment to
        // be attached.
        return getActivity().getResources().getString(R.string.setting_data_strategy);
    }
}
