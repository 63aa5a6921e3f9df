/*
 * Wraps the dialog_live_record_finish_love_user_help layout. It exposes a RelativeLayout root, a
 * LinearLayout, a TextView and a WebView as final fields. Both inflate overloads feed bind. bind
 * finds the three children in a fixed order and returns the holder only when all are present.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class DialogLiveRecordFinishLoveUserHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * groupLayout comes from ll_dialog_group_layout, closeText from
   * tv_dialog_live_record_finish_love_user_help_close, and promptWebView from wb_load_promat.
   */
  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final WebView promptWebView;

  private DialogLiveRecordFinishLoveUserHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDialogGroupLayout,
      @NonNull TextView tvDialogLiveRecordFinishLoveUserHelpClose,
      @NonNull WebView wbLoadPromat) {
    this.rootView = rootView;
    this.groupLayout = llDialogGroupLayout;
    this.closeText = tvDialogLiveRecordFinishLoveUserHelpClose;
    this.promptWebView = wbLoadPromat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveRecordFinishLoveUserHelpBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveRecordFinishLoveUserHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root itself is returned; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_live_record_finish_love_user_help, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveRecordFinishLoveUserHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ll_dialog_group_layout;
      LinearLayout llDialogGroupLayout = rootView.findViewById(id);
      if (llDialogGroupLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_record_finish_love_user_help_close;
      TextView tvDialogLiveRecordFinishLoveUserHelpClose = rootView.findViewById(id);
      if (tvDialogLiveRecordFinishLoveUserHelpClose == null) {
        break missingId;
      }

      id = R.id.wb_load_promat;
      // The typed local requires the view at wb_load_promat to be a WebView or subclass, or the
      // assignment throws ClassCastException.
      WebView wbLoadPromat = rootView.findViewById(id);
      if (wbLoadPromat == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new DialogLiveRecordFinishLoveUserHelpBinding((RelativeLayout) rootView,
          llDialogGroupLayout, tvDialogLiveRecordFinishLoveUserHelpClose, wbLoadPromat);
    }
    // Example: if ll_dialog_group_layout is missing, no later lookup runs, and the message names
    // that id even if the other two are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
