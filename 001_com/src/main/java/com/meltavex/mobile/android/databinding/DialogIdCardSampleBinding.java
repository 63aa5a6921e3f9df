package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;

/**
 * View binding for dialog_id_card_sample.
 */
public final class DialogIdCardSampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIdCardSampleClose;

  private DialogIdCardSampleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIdCardSampleClose) {
    this.rootView = rootView;
    this.ivIdCardSampleClose = ivIdCardSampleClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIdCardSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIdCardSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_id_card_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIdCardSampleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_id_card_sample_close;
      ImageView ivIdCardSampleClose = rootView.findViewById(id);
      if (ivIdCardSampleClose == null) {
        break missingId;
      }

      return new DialogIdCardSampleBinding((LinearLayout) rootView, ivIdCardSampleClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
