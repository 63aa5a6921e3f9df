/*
 * Binds the fragment_set_password layout: a LinearLayout root with seven required children, namely
 * three ImageViews, two EditTexts and two TextViews. inflate creates the view tree and passes it
 * to bind. bind looks the children up in a fixed order and either returns a filled binding or
 * throws, naming the first ID it could not find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class FragmentSetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * The delete icons here use the IDs delete_icon and delete_icon1, unlike the change-password
   * binding, so code shared between the two screens cannot assume the same field names.
   */
  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView deleteIcon1;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final EditText setPasswordAgainEdt;

  @NonNull
  public final EditText setPasswordEdt;

  @NonNull
  public final TextView submission;

  private FragmentSetPasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView deleteIcon, @NonNull ImageView deleteIcon1, @NonNull TextView errorHint,
      @NonNull EditText setPasswordAgainEdt, @NonNull EditText setPasswordEdt,
      @NonNull TextView submission) {
    this.rootView = rootView;
    this.back = back;
    this.deleteIcon = deleteIcon;
    this.deleteIcon1 = deleteIcon1;
    this.errorHint = errorHint;
    this.setPasswordAgainEdt = setPasswordAgainEdt;
    this.setPasswordEdt = setPasswordEdt;
    this.submission = submission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the addView below is the only attachment
    // and happens at most once.
    View root = inflater.inflate(R.layout.fragment_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order; the first null leaves the block with id set to the missing
    // view's ID.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.delete_icon1;
      ImageView deleteIcon1 = rootView.findViewById(id);
      if (deleteIcon1 == null) {
        break missingId;
      }

      id = R.id.error_hint;
      TextView errorHint = rootView.findViewById(id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.set_password_again_edt;
      EditText setPasswordAgainEdt = rootView.findViewById(id);
      if (setPasswordAgainEdt == null) {
        break missingId;
      }

      id = R.id.set_password_edt;
      EditText setPasswordEdt = rootView.findViewById(id);
      if (setPasswordEdt == null) {
        break missingId;
      }

      id = R.id.submission;
      TextView submission = rootView.findViewById(id);
      if (submission == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentSetPasswordBinding((LinearLayout) rootView, back, deleteIcon, deleteIcon1,
          errorHint, setPasswordAgainEdt, setPasswordEdt, submission);
    }
    // Example: a layout that lacks error_hint passes the first three checks and then breaks with
    // id = R.id.error_hint. getResourceName then gives that resource's full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
