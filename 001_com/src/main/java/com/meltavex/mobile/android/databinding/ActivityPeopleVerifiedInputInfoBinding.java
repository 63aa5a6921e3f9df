package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_people_verified_input_info.
 */
public final class ActivityPeopleVerifiedInputInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etVerifiedName;

  @NonNull
  public final EditText etVerifiedIdCard;

  @NonNull
  public final Button btVerifiedSubmit;

  private ActivityPeopleVerifiedInputInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etVerifiedName,
      @NonNull EditText etVerifiedIdCard,
      @NonNull Button btVerifiedSubmit) {
    this.rootView = rootView;
    this.etVerifiedName = etVerifiedName;
    this.etVerifiedIdCard = etVerifiedIdCard;
    this.btVerifiedSubmit = btVerifiedSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPeopleVerifiedInputInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPeopleVerifiedInputInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_people_verified_input_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPeopleVerifiedInputInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_verified_name;
      EditText etVerifiedName = rootView.findViewById(id);
      if (etVerifiedName == null) {
        break missingId;
      }

      id = R.id.et_verified_id_card;
      EditText etVerifiedIdCard = rootView.findViewById(id);
      if (etVerifiedIdCard == null) {
        break missingId;
      }

      id = R.id.bt_verified_submit;
      Button btVerifiedSubmit = rootView.findViewById(id);
      if (btVerifiedSubmit == null) {
        break missingId;
      }

      return new ActivityPeopleVerifiedInputInfoBinding((LinearLayout) rootView, etVerifiedName, etVerifiedIdCard, btVerifiedSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
