/*
 * Shows a modal prompt from the profile_edit_guard_dialog layout with a close image, a confirm
 * button and an ignore text. showGuardDialog builds the dialog through create, wires the optional
 * dismiss and ignore listeners, optionally swallows the back key, and then shows it. Showing runs
 * onCreate, which inflates the layout, looks up the three views and makes this dialog their shared
 * click handler. Confirm and ignore log an event before closing through dismiss, so a dismiss
 * listener set here sees those closes as well as a tap on the close image.
 */
package com.meltavex.mobile.android.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil;

public class ProfileEditGuardDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "ProfileEditGuardDialog";
    private Context context;
    private Bundle args;
    private LayoutInflater inflater;
    private ImageView cancelButton;
    private Button confirmButton;
    private TextView ignoreButton;
    /**
     * Runs when the ignore control is tapped; while it is null that control does nothing, and the
     * dialog stays open.
     */
    private OnIgnoreListener ignoreListener;

    public ProfileEditGuardDialog(Context context, int themeResId, Bundle args) {
        super(context, themeResId);
        this.context = context;
        this.args = args;
        this.inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static ProfileEditGuardDialog create(Context context, int themeResId, Bundle args) {
        return new ProfileEditGuardDialog(context, themeResId, args);
    }

    /**
     * Needs findViews to have run first; otherwise the three fields are still null and this throws
     * NullPointerException.
     */
    private void setClickListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; an id
     * absent from the layout leaves its field null.
     */
    private void findViews() {
        cancelButton = findViewById(R.id.cancel);
        confirmButton = findViewById(R.id.confirm);
        ignoreButton = findViewById(R.id.ignore_btn);
    }

    /**
     * Touching outside never closes the dialog. When isAaAcceptCancled is false the back key is
     * also consumed, which leaves the dialog's own controls as the way to close it.
     */
    public static void showGuardDialog(Context context, boolean isAaAcceptCancled, DialogInterface.OnDismissListener dismissListener, OnIgnoreListener ignoreListener, Bundle args) {
        ProfileEditGuardDialog dialog = create(context, R.style.RenrenConceptDialog, args);
        dialog.setCanceledOnTouchOutside(false);

        if (dismissListener != null) {
            // 设置关闭回调
            dialog.setOnDismissListener(dismissListener);
        }

        if (ignoreListener != null) {
            dialog.setOnIgnoreListener(ignoreListener);
        }

        if (!isAaAcceptCancled) {
            // 设置不可取消
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key before the dialog's default handling
                    // can cancel it; any other key returns false and is handled normally.
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                        return true;
                    return false;
                }
            });
        }

        // Showing for the first time runs onCreate, so the views and click handlers exist only
        // from here on.
        dialog.show();
    }

    public void setOnIgnoreListener(OnIgnoreListener onIgnoreListener) {
        this.ignoreListener = onIgnoreListener;
    }

    public interface OnIgnoreListener {
        void onIgnore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // Confirm closes the dialog only when TokenMoneyUtil.shouldIntercept returns
                // false; when it returns true, nothing is logged and the dialog stays open.
                if (!TokenMoneyUtil.shouldIntercept()) {
                    OpLog.build("Dl").setItem("Ea").submit();
                    dismiss();
                }
                break;
            case R.id.ignore_btn:
                // The listener runs before dismiss, so a dismiss listener sees any state that the
                // ignore listener has already written.
                if (ignoreListener != null) {
                    OpLog.build("Dl").setItem("Eb").submit();
                    ignoreListener.onIgnore();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: the layout comes first, then the view lookups, then the listeners
        // that use those views.
        setContentView(R.layout.profile_edit_guard_dialog);
        findViews();
        setClickListeners();
        initData();

    }

    private void initData() {

    }
}
