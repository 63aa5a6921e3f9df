/*
 * A Dialog built from a fixed style and layout and centred in its window. Both constructors and
 * the factory are private, so only code inside the class can create one.
 */
package com.meltavex.android.common.pay.mobile;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.meltavex.mobile.android.R;

public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context) {
        super(context);
    }

    private CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    private static CustomProgressDialog instance;

    /**
     * Each call overwrites the static instance, so only the newest dialog stays reachable through
     * it. The gravity is changed directly on the window's current attributes.
     */
    private static CustomProgressDialog createInstance(Context context) {
        instance = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.progressdialog);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }
}
