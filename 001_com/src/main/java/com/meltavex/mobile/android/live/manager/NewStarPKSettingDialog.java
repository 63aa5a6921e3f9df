/*
 * Shows a modal dialog that lets the host pick one of two PK modes, and writes the choice straight
 * into the link manager's season info. The constructor seeds the static pkType string from
 * seasonInfo.seasonNowType. Each mode button then updates pkType, the seasonNowType int and the
 * two views' selected states together, and show restores the highlight from pkType. Because pkType
 * is static, the last choice is shared by every instance and outlives the dialog.
 */
package com.meltavex.mobile.android.live.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.recorder.NewStarPKLinkManager;
import com.meltavex.mobile.android.utils.Variables;

public class NewStarPKSettingDialog extends Dialog implements View.OnClickListener{
    private NewStarPKLinkManager linkManager;
    private View singlePkView;
    private View doublePkView;
    public NewStarPKSettingDialog(Activity context, NewStarPKLinkManager parent) {
        super(context, R.style.LiveRoomTreasureBoxDialog);
        linkManager = parent;
        // Converts the int to its decimal string, so a seasonNowType of 1 gives "1", matching the
        // values onClick writes.
        pkType = linkManager.seasonInfo.seasonNowType + "";
    }
    /**
     * Static, so every construction and every mode click overwrites the one value that getPkType
     * on any instance returns.
     */
    public static String pkType = "";
    private void initViews(){
        setContentView(R.layout.new_star_pk_setting);
        singlePkView = findViewById(R.id.single_pk);
        doublePkView = findViewById(R.id.double_pk);
        singlePkView.setOnClickListener(this);
        doublePkView.setOnClickListener(this);
        findViewById(R.id.cancle).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    public String getPkType(){
        return pkType;
    }

    /**
     * Centres the window, sizes it to the stored portrait screen size and clears the background,
     * so only the layout's own drawing shows.
     */
    public void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = Variables.screenWidthForPortrait;
        wl.height = Variables.screenHeightForPortrait;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The choice is committed to seasonNowType at once, not when confirm is pressed.
            case R.id.single_pk:
                pkType = "0";
                singlePkView.setSelected(true);
                doublePkView.setSelected(false);
                linkManager.seasonInfo.seasonNowType = 0;
                break;
            case R.id.double_pk:
                pkType = "1";
                singlePkView.setSelected(false);
                doublePkView.setSelected(true);
                linkManager.seasonInfo.seasonNowType = 1;
                break;
            // Cancel and confirm both only dismiss, so cancel does not undo a choice already made
            // by a mode click.
            case R.id.cancle:
                dismiss();
                break;
            case R.id.confirm:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window attributes are applied before the base onCreate runs and before setContentView
        // inflates the layout.
        setupWindow();
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Left empty, so the back key does not close the dialog; only cancel or confirm do.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStop() {
    }

    @Override
    public void show() {
        // super.show must run first, because on the first show it triggers onCreate, which creates
        // singlePkView and doublePkView; touching them earlier would hit null fields. Any pkType
        // other than "0" or "1" leaves both views unchanged.
        super.show();
        if(pkType.equals("0")){
            singlePkView.setSelected(true);
            doublePkView.setSelected(false);
        }else if(pkType.equals("1")){
            pkType = "1";
            singlePkView.setSelected(false);
            doublePkView.setSelected(true);
        }
    }
}
