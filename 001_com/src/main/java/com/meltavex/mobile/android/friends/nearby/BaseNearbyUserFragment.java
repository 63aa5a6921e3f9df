/*
 * Base fragment for nearby-user screens that sorts network responses into outcome categories and
 * shows or hides one loading indicator. parseResponse checks a JSON reply in a fixed order and
 * pairs the outcome with the reply object. The first showProgress call picks the indicator once
 * and records the choice in loadState. If onCreateContentView has already stored a ViewGroup root,
 * it picks an in-layout progress bar; otherwise it picks a ProgressDialog. hideProgress reads the
 * same loadState, so it undoes whichever indicator was picked.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class BaseNearbyUserFragment
  extends MiniPublishFragment
{
  /**
   * Outcome categories returned as the first element of parseResponse's pair.
   */
  public static enum NoErrorResult
  {
    NOERROR, NETWORKERROR, NULLVALUE, NOTJSONOBJECT, OTHERERROR
  }
  
  ProgressDialog progressDialog;
  
  private int pageCount;
  private int pageIndex;
  private int pageSize;
  View mRootView;
  
  // 0 = not yet set up, 1 = progress dialog, 2 = in-layout progress bar
  int loadState;
  
  public BaseNearbyUserFragment()
  {
    mRootView = null;
    loadState = 0;
  }

  /**
   * Checks run in order: null, not an object, no error, network error, anything else. Only
   * NULLVALUE and NOTJSONOBJECT return a null object. The other error results keep the object so
   * callers can still read its error fields.
   */
  public static Pair<NoErrorResult, JsonObject> parseResponse(final JsonValue jsonValue, final INetRequest iNetRequest) {
    if (jsonValue == null) {
      return new Pair<>(NoErrorResult.NULLVALUE, null);
    }
    if (!(jsonValue instanceof JsonObject)) {
      return new Pair<>(NoErrorResult.NOTJSONOBJECT, null);
    }
    final JsonObject jsonObject = (JsonObject)jsonValue;
    if (Methods.noError(iNetRequest, jsonObject, false)) {
      return new Pair<>(NoErrorResult.NOERROR, jsonObject);
    }
    // Reached only when Methods.noError has rejected the object, so a reply that passes noError is
    // never reported as a network error.
    if (Methods.isNetworkError(jsonObject)) {
      return new Pair<>(NoErrorResult.NETWORKERROR, jsonObject);
    }
    return new Pair<>(NoErrorResult.OTHERERROR, jsonObject);
  }
  
  /** Same as parseResponse. */
  public static Pair<NoErrorResult, JsonObject> checkResponse(final JsonValue jsonValue, final INetRequest iNetRequest) {
    return parseResponse(jsonValue, iNetRequest);
  }

  @Override
  public void clear() {
  }
  
  private void showProgressDialog(final String s) {
    this.runOnUiThread(new Runnable() {
      final BaseNearbyUserFragment fragment = BaseNearbyUserFragment.this;
      final String message = null;

      @Override
      public void run() {
        // The mode is chosen on the first call only. A call made before onCreateContentView, while
        // mRootView is still null, locks the fragment into dialog mode for good.
        if (this.fragment.loadState == 0) {
          if (this.fragment.mRootView == null || !(this.fragment.mRootView instanceof ViewGroup)) {
            this.fragment.progressDialog = new ProgressDialog(this.fragment.getActivity());
            this.fragment.loadState = 1;
          }
          else {
            this.fragment.initProgressBar((ViewGroup)this.fragment.mRootView);
            this.fragment.loadState = 2;
          }
        }
        switch (this.fragment.loadState) {
          case 1: {
            if (this.fragment.progressDialog != null) {
              this.fragment.progressDialog.setMessage(this.message);
              this.fragment.progressDialog.show();
            }
            break;
          }
          case 2: {
            this.fragment.showProgressBar();
            break;
          }
        }
      }
    });
  }
  
  private View getRootView() {
      return this.mRootView;
    }
  
  @Override
  protected View onCreateContentView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
    // The stored root decides the indicator mode on the first showProgress. If this runs later
    // than that call, the fragment stays in dialog mode.
    this.mRootView = ViewMapUtil.inflateView(this, layoutInflater, null);
    return this.mRootView;
  }
  
  protected final void setTitleString(final String title) {
    this.setTitle(title);
  }
  
  public final void showProgress() {
    // The choice and the display both go through runOnUiThread, so the dialog and the layout are
    // touched there.
    this.runOnUiThread(new Runnable() {
      final BaseNearbyUserFragment fragment = BaseNearbyUserFragment.this;
      final String message = null;

      @Override
      public void run() {
        // After this block loadState is 1 or 2, so the switch below always matches a case.
        if (this.fragment.loadState == 0) {
          if (this.fragment.mRootView == null || !(this.fragment.mRootView instanceof ViewGroup)) {
            this.fragment.progressDialog = new ProgressDialog(this.fragment.getActivity());
            this.fragment.loadState = 1;
          }
          else {
            this.fragment.initProgressBar((ViewGroup)this.fragment.mRootView);
            this.fragment.loadState = 2;
          }
        }
        switch (this.fragment.loadState) {
          case 1: {
            // The dialog's message is null here, so it shows without text.
            if (this.fragment.progressDialog != null) {
              this.fragment.progressDialog.setMessage(this.message);
              this.fragment.progressDialog.show();
            }
            break;
          }
          case 2: {
            this.fragment.showProgressBar();
            break;
          }
        }
      }
    });
  }
  
  public final void hideProgress() {
    this.runOnUiThread(new Runnable() {
      final BaseNearbyUserFragment fragment = BaseNearbyUserFragment.this;

      @Override
      public void run() {
        // loadState is never reset, so hiding keeps the chosen mode for later calls. If progress
        // was never shown, loadState is still 0 and nothing happens.
        switch (this.fragment.loadState) {
          case 1: {
            // The isShowing check skips dismissing a dialog that is already hidden, so repeated
            // hideProgress calls do nothing.
            if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
              this.fragment.progressDialog.dismiss();
            }
            break;
          }
          case 2: {
            this.fragment.dismissProgressBar();
            break;
          }
        }
      }
    });
  }
}
