/*
 * Small UI helpers: a short toast, and view inflation that always uses the application context.
 */
package com.meltavex.mobile.android.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.base.RenrenApplication;

public class AppUtils {
	/** A short toast with msg. */
	public static void showMessage(String msg) {
		com.meltavex.mobile.android.utils.Methods.showToast(msg, false);
	}

	public static <T extends View> T inflateView(int layoutId) {
		// With no parent, the root element's layout attributes have nothing to build params
		// against and are not applied.
		return inflateWithParent(layoutId, null);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T inflateWithParent(int layoutId, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(RenrenApplication.getContext());
        // attachToRoot is false, so the view comes back unattached even when a parent is given. A
        // T that does not match the inflated root fails with ClassCastException at the caller.
        return (T) inflater.inflate(layoutId, viewGroup, false);
	}
}
