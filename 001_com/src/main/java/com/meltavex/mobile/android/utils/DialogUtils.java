/*
 * Builds and shows RenrenConceptDialog prompts with optional positive and negative buttons.
 * showDialog and showDialogWithCancelButton are shortcuts with the back key enabled.
 * showDialogWithBackKey configures everything through the builder. showCustomDialog creates the
 * dialog first and then sets message color, size, text, buttons and cancel-button visibility on
 * it. Every variant turns off dismissal by touching outside.
 */
package com.meltavex.mobile.android.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;

public class DialogUtils {
	/**
	 * 显示普通Dialog框。<br>
	 *
	 */
	public static void showDialog(Activity mActivity, String dialogMsg,boolean isShowPosBtn, String posBtnStr, View.OnClickListener posBtnListener,boolean isShowNegaBtn, String negaBtnStr, View.OnClickListener negaBtnListener) {
		// Passes true, so back presses keep the dialog's default behavior.
		showDialogWithBackKey(mActivity, dialogMsg, isShowPosBtn, posBtnStr, posBtnListener, isShowNegaBtn, negaBtnStr, negaBtnListener, true);
	}

	/**
	 * 显示可设置返回键是否可用的dialog
	 */
	public static void showDialogWithBackKey(Activity mActivity, String dialogMsg,
											 boolean isShowPosBtn, String posBtnStr, View.OnClickListener posBtnListener, boolean isShowNegaBtn, String negaBtnStr, View.OnClickListener negaBtnListener, boolean BackKeyEnable){
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(mActivity);
		builder.setMessage(dialogMsg);
		// A button is added only when its flag is true; its text and listener are ignored
		// otherwise.
		if(isShowPosBtn)
			builder.setPositiveButton(posBtnStr, posBtnListener);
		if(isShowNegaBtn)
			builder.setNegativeButton(negaBtnStr, negaBtnListener);
		RenrenConceptDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		if(!BackKeyEnable){
			// Returning true for BACK consumes both its press and release, so back cannot dismiss
			// the dialog; other keys are passed on.
			dialog.setOnKeyListener((dialog1, keyCode, event) -> {
				return (keyCode == KeyEvent.KEYCODE_BACK);
			});
		}
		dialog.show();
	}

	/**
	 * 显示具有取消按钮的dialog框
	 *
	 */
	public static void showDialogWithCancelButton(Activity mActivity, String dialogMsg,
												  boolean isShowPosBtn, String posBtnStr, View.OnClickListener posBtnListener, boolean showCancleBtn,
												  boolean isShowNegaBtn, String negaBtnStr, View.OnClickListener negaBtnListener) {
		// Passes true for the back key, like showDialog.
		showCustomDialog(mActivity, dialogMsg, isShowPosBtn, posBtnStr, posBtnListener, showCancleBtn, isShowNegaBtn, negaBtnStr, negaBtnListener, true);
	}

	/***
	 * 自定义dialog
	 */
	public static void showCustomDialog(Activity mActivity, String dialogMsg,
										boolean isShowPosBtn, String posBtnStr, View.OnClickListener posBtnListener,boolean showCancleBtn,
										boolean isShowNegaBtn, String negaBtnStr, View.OnClickListener negaBtnListener,boolean BackKeyEnable) {
		RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(mActivity).create();
		dialog.setMessageTextColor(Color.parseColor("#505050"));
		dialog.setMessageTextSize(15.0F);
		dialog.setMessageText(dialogMsg);

		if(isShowPosBtn)
			dialog.setPositiveButton(posBtnStr,posBtnListener);

		// Set independently of the two flagged buttons.
		dialog.setCancelButtonVisible(showCancleBtn);

		if(isShowNegaBtn)
			dialog.setNegativeButton(negaBtnStr, negaBtnListener);

		dialog.setCanceledOnTouchOutside(false);
		if(!BackKeyEnable){
			dialog.setOnKeyListener((dialog1, keyCode, event) -> {
				return (keyCode == KeyEvent.KEYCODE_BACK);
			});
		}

		dialog.show();
	}

}
