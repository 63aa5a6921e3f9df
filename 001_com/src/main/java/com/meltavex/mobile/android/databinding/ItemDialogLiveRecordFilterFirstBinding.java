package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;

/**
 * Holds the views of item_dialog_live_record_filter_first.xml that the code looks up.
 */
public final class ItemDialogLiveRecordFilterFirstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFilterName;

  private ItemDialogLiveRecordFilterFirstBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFilterName) {
    this.rootView = rootView;
    this.tvFilterName = tvFilterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogLiveRecordFilterFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogLiveRecordFilterFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_live_record_filter_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogLiveRecordFilterFirstBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_filter_name;
      TextView tvFilterName = rootView.findViewById(id);
      if (tvFilterName == null) {
        break missingId;
      }

      return new ItemDialogLiveRecordFilterFirstBinding((LinearLayout) rootView, tvFilterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
