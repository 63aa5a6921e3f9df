/*
 * Binds the third-party-app share dialog layout: a LinearLayout root holding a text view and two
 * buttons. inflate builds the tree and optionally attaches it, and bind looks up the three
 * children by id. The fourth field is the root itself rather than a looked-up child.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001ThirdappShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appShareText;

  @NonNull
  public final Button returnAppBtn;

  @NonNull
  public final Button stayinRenrenBtn;

  /**
   * Holds the same object as rootView, so getRoot() and this field return the same view.
   */
  @NonNull
  public final LinearLayout thirdappShareSuccess;

  private Vc001ThirdappShareDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appshareText, @NonNull Button returnAppBtn, @NonNull Button stayinRenrenBtn,
      @NonNull LinearLayout thirdappShareSuccess) {
    this.rootView = rootView;
    this.appShareText = appshareText;
    this.returnAppBtn = returnAppBtn;
    this.stayinRenrenBtn = stayinRenrenBtn;
    this.thirdappShareSuccess = thirdappShareSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ThirdappShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ThirdappShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw NullPointerException. False
    // leaves the root detached, with parent used only for layout params.
    View root = inflater.inflate(R.layout.vc_0_0_1_thirdapp_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ThirdappShareDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception names the view that is missing.
    int id;
    missingId: {
      id = R.id.appshare_text;
      TextView appshareText = rootView.findViewById(id);
      if (appshareText == null) {
        break missingId;
      }

      id = R.id.return_app_btn;
      Button returnAppBtn = rootView.findViewById(id);
      if (returnAppBtn == null) {
        break missingId;
      }

      id = R.id.stayin_renren_btn;
      Button stayinRenrenBtn = rootView.findViewById(id);
      if (stayinRenrenBtn == null) {
        break missingId;
      }

      // There is no lookup or null check here. The root is reused as this field, so this step
      // cannot reach the missing-id path, but a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout thirdappShareSuccess = (LinearLayout) rootView;

      return new Vc001ThirdappShareDialogBinding((LinearLayout) rootView, appshareText,
          returnAppBtn, stayinRenrenBtn, thirdappShareSuccess);
    }
    // Only the three id lookups above can break to here, so the message names appshare_text,
    // return_app_btn or stayin_renren_btn, whichever was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
