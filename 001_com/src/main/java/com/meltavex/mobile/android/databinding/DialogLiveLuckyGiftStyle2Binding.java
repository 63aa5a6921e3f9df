/*
 * Wraps the dialog_live_lucky_gift_style2 layout, whose root is a RelativeLayout holding four
 * TextViews. Both inflate overloads pass the inflated root to bind. bind resolves the children in
 * a fixed order and either returns a holder with all of them or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class DialogLiveLuckyGiftStyle2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * contentText and detailText come from the ids content and detail. okText comes from
   * iv_dialog_live_lucky_gift_ok, and multipleText comes from tv_dialog_live_lucky_gift_multiple.
   */
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView multipleText;

  private DialogLiveLuckyGiftStyle2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView content, @NonNull TextView detail,
      @NonNull TextView ivDialogLiveLuckyGiftOk, @NonNull TextView tvDialogLiveLuckyGiftMultiple) {
    this.rootView = rootView;
    this.contentText = content;
    this.detailText = detail;
    this.okText = ivDialogLiveLuckyGiftOk;
    this.multipleText = tvDialogLiveLuckyGiftMultiple;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveLuckyGiftStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveLuckyGiftStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the layout's own root comes back; the parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_live_lucky_gift_style2, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveLuckyGiftStyle2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.iv_dialog_live_lucky_gift_ok;
      // The local is typed TextView, so the generic findViewById result is cast on assignment. If
      // this id sat on a view that is not a TextView in this layout, the line would throw
      // ClassCastException instead of reaching the null check.
      TextView ivDialogLiveLuckyGiftOk = rootView.findViewById(id);
      if (ivDialogLiveLuckyGiftOk == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_lucky_gift_multiple;
      TextView tvDialogLiveLuckyGiftMultiple = rootView.findViewById(id);
      if (tvDialogLiveLuckyGiftMultiple == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogLiveLuckyGiftStyle2Binding((RelativeLayout) rootView, content, detail,
          ivDialogLiveLuckyGiftOk, tvDialogLiveLuckyGiftMultiple);
    }
    // Example: if only detail is missing, content has already been found and is discarded, and id
    // holds the detail id when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
