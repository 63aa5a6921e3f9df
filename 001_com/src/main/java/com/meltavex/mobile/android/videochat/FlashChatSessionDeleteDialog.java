/*
 * Bottom sheet of actions for one flash-chat session. The constructor inflates the layout and
 * routes every entry's click to onClick, onCreate installs that view, and show stretches the
 * window across the screen at the bottom. A tap hands the index from setIndex to the delete or
 * print listener and then dismisses, which also notifies the dismiss listener.
 */
package com.meltavex.mobile.android.videochat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

public class FlashChatSessionDeleteDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private View mContentView;
    private FlashChatSessionDeleteDialog$DeleteItem mDeleteListener;
    private FlashChatSessionDeleteDialog$DismissListener mDismissListener;
    /**
     * Passed to every listener call; it stays 0 unless setIndex runs before a tap.
     */
    private int mIndex = 0;
    private LayoutInflater mInflater;
    private FlashChatSessionDeleteDialog$PrintInfo mPrintInfo;
    private boolean mShowDeleteAll = false;
    private TextView mTvPrint;

    /**
     * When showDeleteAll is false, the delete-all and complain entries are hidden (View.GONE). Delete and
     * print always show.
     */
    public FlashChatSessionDeleteDialog(Activity activity, boolean showDeleteAll, FlashChatSessionDeleteDialog$DeleteItem deleteItem) {
        super(activity, 2131821221);
        this.mActivity = activity;
        this.mShowDeleteAll = showDeleteAll;
        this.mDeleteListener = deleteItem;
        initView();
    }

    private void initView() {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.mInflater = (LayoutInflater) this.mActivity.getSystemService("layout_inflater");
        // Inflated with no parent here and attached later by onCreate, which relies on
        // mContentView being set already.
        this.mContentView = this.mInflater.inflate(2131427526, null);
        View deleteAllText = (TextView) this.mContentView.findViewById(R.id.tv_delete_all_flash_chat);
        deleteAllText.setOnClickListener(this);
        ((TextView) this.mContentView.findViewById(R.id.tv_delete_flash_chat)).setOnClickListener(this);
        TextView complainText = (TextView) this.mContentView.findViewById(R.id.tv_complain_flash_chat);
        complainText.setOnClickListener(this);
        ((TextView) this.mContentView.findViewById(R.id.tv_bottom_cancel)).setOnClickListener(this);
        this.mTvPrint = (TextView) this.mContentView.findViewById(R.id.tv_print_flash_chat);
        this.mTvPrint.setOnClickListener(this);
        if (!this.mShowDeleteAll) {
            deleteAllText.setVisibility(View.GONE);
            complainText.setVisibility(View.GONE);
        }
        // An outside tap cancels the dialog, and Dialog's cancel goes through the overridden
        // dismiss, so the dismiss listener hears about it too.
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(2131820744);
    }

    public final void setPrintInfo(FlashChatSessionDeleteDialog$PrintInfo printInfo) {
        this.mPrintInfo = printInfo;
    }

    public final void setDismissListener(FlashChatSessionDeleteDialog$DismissListener dismissListener) {
        this.mDismissListener = dismissListener;
    }

    public final void setIndex(int i) {
        this.mIndex = i;
    }

    public void dismiss() {
        super.dismiss();
        // The listener runs after the window is gone, for taps and for any other dismiss call.
        if (this.mDismissListener != null) {
            this.mDismissListener.onDismissed();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Delete-all maps to onThirdAction, which by default reaches onThirdOption through
            // shareItem.
            case R.id.tv_delete_all_flash_chat:
                this.mDeleteListener.onThirdAction(this.mIndex);
                break;
            case R.id.tv_print_flash_chat:
                // Without a print listener the tap does nothing beyond the dismiss below.
                if (this.mPrintInfo != null) {
                    this.mPrintInfo.onPrint(this.mIndex);
                    break;
                }
                break;
            case R.id.tv_delete_flash_chat:
                // Delete maps to onFirstAction, which by default reaches onDeleteItem.
                this.mDeleteListener.onFirstAction(this.mIndex);
                break;
            case R.id.tv_complain_flash_chat:
                // Complain maps to onSecondAction, which by default reaches onSecondOption.
                this.mDeleteListener.onSecondAction(this.mIndex);
                break;
        }
        // Reached after every entry, including cancel and a print tap with no listener.
        dismiss();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(this.mContentView);
    }

    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Width comes from Variables.screenWidthForPortrait and gravity pins the sheet to the
        // bottom; both are applied after super.show() on each show.
        attributes.width = Variables.screenWidthForPortrait;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
    }
}
