/*
 * Dialog telling the user a gift was received, showing its count, name and image taken from a
 * Bundle. show() builds it with the RenrenConceptDialog style, stops an outside touch from
 * dismissing it, attaches an optional dismiss listener and, when back is disabled, consumes the
 * back key. onCreate sets the layout first, then finds views, wires the confirm button, reads the
 * Bundle and binds the data. findViews needs the layout, and bindData needs both the views and the
 * values readArgs stored.
 */
package com.meltavex.mobile.android.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;

public class ProfileEditGetGiftDialog extends Dialog implements View.OnClickListener{
    private TextView numMark;
    private static final String TAG = "ProfileEditGetGiftDialog";
    private int giftCount;
    private String giftName;
    private String giftUrl;

    private TextView nameTip;
    private AutoAttachRecyclingImageView giftImage;
    private TextView numTip;
    private Button confirmButton;//确定

    private LayoutInflater inflater;
    private Bundle args;
    private Context context;

    public static ProfileEditGetGiftDialog create(Context context, int themeResId,Bundle bundle) {
        return new ProfileEditGetGiftDialog(context, themeResId, bundle);
    }

    public ProfileEditGetGiftDialog(Context context, int theme,Bundle args) {
        super(context, theme);
        this.context = context;
        this.args = args;
        this.inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reads the keys giftCount, giftName and giftUrl; with a null Bundle the fields stay 0 and
     * null, and bindData leaves the layout's defaults in place.
     */
    private void readArgs(){
        if(args != null){
            this.giftCount = args.getInt("giftCount");
            this.giftName = args.getString("giftName");
            this.giftUrl = args.getString("giftUrl");
        }

    }

    private void bindListeners() {
        this.confirmButton.setOnClickListener(this);
    }

    private void findViews() {
        confirmButton = (Button) this.findViewById(R.id.confirm);
        numTip = (TextView) this.findViewById(R.id.num_tip);
        nameTip = (TextView) this.findViewById(R.id.name_tip);
        giftImage = (AutoAttachRecyclingImageView) this.findViewById(R.id.gift_img);
        numMark = (TextView) this.findViewById(R.id.num_mark);
    }

    /**
     * Each view is set only when its value is present. A count above 0 fills the badge and is
     * inserted into the wish-number tip, so 3 yields that tip with 3 in it; a non-empty name sets
     * the text and a non-empty URL loads the image.
     */
    private void bindData() {
        if(giftCount > 0){
            numMark.setText(String.valueOf(giftCount));
            numTip.setText(String.format(context.getResources().getString(R.string.profile_edit_get_gift_wish_num_tip), String.valueOf(giftCount)));
        }
        if(!TextUtils.isEmpty(giftName)){
            nameTip.setText(giftName);
        }
        if(!TextUtils.isEmpty(giftUrl)){
            giftImage.loadImage(giftUrl, new LoadOptions(), null);
        }
    }

    public static void show(Context context, boolean BackKeyEnable, OnDismissListener listener,Bundle bundle) {
        Dialog dialog = create(context, R.style.RenrenConceptDialog,bundle);
        dialog.setCanceledOnTouchOutside(false);
        if (listener != null) dialog.setOnDismissListener(listener);
        if (!BackKeyEnable) {
            dialog.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true marks the back key as handled, so the dialog stays open;
                    // other keys fall through.
                    if (keyCode == KeyEvent.KEYCODE_BACK) return true;
                    return false;
                }
            });
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Confirm dismisses the dialog, which also runs any dismiss listener passed to show(), and
        // then shows a success toast.
        if(v.getId() == R.id.confirm){
            this.dismiss();
            Methods.showToast("成功领取礼券", true);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_edit_get_gift_dialog);
        this.findViews();
        this.bindListeners();
        this.readArgs();
        this.bindData();
    }
}
