/*
 * Holds direct references to the views of the live_to_get_share_code_view layout: a RelativeLayout
 * root with a title, content text, a LinearLayout of buttons and several clickable texts. An
 * instance comes either from inflate, which creates the tree and calls bind, or from bind on an
 * existing tree. Afterwards the object only hands back views, and because every field is final,
 * the references never change after construction.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveToGetShareCodeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final LinearLayout buttonsLayout;
  @NonNull
  public final RelativeLayout mainRl;
  @NonNull
  public final TextView renrenDialogCancelBtn;
  @NonNull
  public final TextView shareCodeCancle;
  @NonNull
  public final TextView shareCodeContent;
  @NonNull
  public final TextView shareCodeToLive;
  @NonNull
  public final TextView title;
  /**
   * Every argument arrives already checked by bind, which is the only caller.
   */
  private LiveToGetShareCodeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull RelativeLayout mainRl,
      @NonNull TextView renrenDialogCancelBtn, @NonNull TextView shareCodeCancle,
      @NonNull TextView shareCodeContent, @NonNull TextView shareCodeToLive,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.mainRl = mainRl;
    this.renrenDialogCancelBtn = renrenDialogCancelBtn;
    this.shareCodeCancle = shareCodeCancle;
    this.shareCodeContent = shareCodeContent;
    this.shareCodeToLive = shareCodeToLive;
    this.title = title;
  }
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static LiveToGetShareCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  /**
   * When attachToParent is true the parent must not be null, since addView is called on it
   * directly and a null parent throws NullPointerException.
   */
  @NonNull
  public static LiveToGetShareCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_to_get_share_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static LiveToGetShareCodeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = rootView.findViewById(R.id.buttons_layout);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.main_rl;
      RelativeLayout mainRl = rootView.findViewById(R.id.main_rl);
      if (mainRl == null) {
        break missingId;
      }

      id = R.id.renren_dialog_cancel_btn;
      TextView renrenDialogCancelBtn = rootView.findViewById(R.id.renren_dialog_cancel_btn);
      if (renrenDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.share_code_cancle;
      TextView shareCodeCancle = rootView.findViewById(R.id.share_code_cancle);
      if (shareCodeCancle == null) {
        break missingId;
      }

      id = R.id.share_code_content;
      TextView shareCodeContent = rootView.findViewById(R.id.share_code_content);
      if (shareCodeContent == null) {
        break missingId;
      }

      id = R.id.share_code_to_live;
      TextView shareCodeToLive = rootView.findViewById(R.id.share_code_to_live);
      if (shareCodeToLive == null) {
        break missingId;
      }

      // findViewById searches the whole subtree of rootView, so a view with ID title anywhere
      // below it passes this check, not only a direct child.
      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      return new LiveToGetShareCodeViewBinding((RelativeLayout) rootView, buttonsLayout, mainRl,
          renrenDialogCancelBtn, shareCodeCancle, shareCodeContent, shareCodeToLive, title);
    }
    // Converts the numeric ID into its resource name, so the message reads something like
    // package:id/share_code_content instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
