/*
 * Adds to IPayConfig a single factory method that returns an Android Dialog.
 */
package com.meltavex.android.common.pay.cfg;

import android.app.Dialog;

import com.meltavex.android.common.pay.IPayConfig;

public interface IPayProgressDlg extends IPayConfig {
    Dialog createDialog();
}
