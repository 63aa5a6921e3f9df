/*
 * Keeps typed references to ten required child views of the fragment_change_password layout under
 * a LinearLayout root: four ImageViews, three EditTexts and three TextViews. Both inflate
 * overloads pass the inflated tree to bind. bind looks up every child ID against the root and
 * builds the instance only when all of them are found; otherwise it throws, naming the first
 * missing ID. The fields are final and set once in the private constructor, so a binding stays
 * tied to the view tree it was built from.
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

public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind casts the passed view to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView deleteIcon1;

  @NonNull
  public final ImageView deleteIcon2;

  @NonNull
  public final ImageView deleteIcon3;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final TextView forgetPwd;

  @NonNull
  public final EditText setPasswordAgainEdt;

  @NonNull
  public final EditText setPasswordAgainEdt2;

  @NonNull
  public final EditText setPasswordEdt;

  @NonNull
  public final TextView submission;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView deleteIcon1, @NonNull ImageView deleteIcon2, @NonNull ImageView deleteIcon3,
      @NonNull TextView errorHint, @NonNull TextView forgetPwd,
      @NonNull EditText setPasswordAgainEdt, @NonNull EditText setPasswordAgainEdt2,
      @NonNull EditText setPasswordEdt, @NonNull TextView submission) {
    this.rootView = rootView;
    this.back = back;
    this.deleteIcon1 = deleteIcon1;
    this.deleteIcon2 = deleteIcon2;
    this.deleteIcon3 = deleteIcon3;
    this.errorHint = errorHint;
    this.forgetPwd = forgetPwd;
    this.setPasswordAgainEdt = setPasswordAgainEdt;
    this.setPasswordAgainEdt2 = setPasswordAgainEdt2;
    this.setPasswordEdt = setPasswordEdt;
    this.submission = submission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and its layout params are not created
   * for any container.
   */
  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added below instead. This keeps
    // the returned root as the layout's own top view rather than the parent. With attachToParent
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it still holds the first ID that was
    // not found.
    int id;
    // A null lookup breaks out of this labeled block, which skips the constructor and falls
    // through to the throw below.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.delete_icon1;
      ImageView deleteIcon1 = rootView.findViewById(id);
      if (deleteIcon1 == null) {
        break missingId;
      }

      id = R.id.delete_icon2;
      ImageView deleteIcon2 = rootView.findViewById(id);
      if (deleteIcon2 == null) {
        break missingId;
      }

      id = R.id.delete_icon3;
      ImageView deleteIcon3 = rootView.findViewById(id);
      if (deleteIcon3 == null) {
        break missingId;
      }

      id = R.id.error_hint;
      TextView errorHint = rootView.findViewById(id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.forget_pwd;
      TextView forgetPwd = rootView.findViewById(id);
      if (forgetPwd == null) {
        break missingId;
      }

      id = R.id.set_password_again_edt;
      EditText setPasswordAgainEdt = rootView.findViewById(id);
      if (setPasswordAgainEdt == null) {
        break missingId;
      }

      id = R.id.set_password_again_edt2;
      EditText setPasswordAgainEdt2 = rootView.findViewById(id);
      if (setPasswordAgainEdt2 == null) {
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

      // Reached only when all ten lookups succeed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new FragmentChangePasswordBinding((LinearLayout) rootView, back, deleteIcon1,
          deleteIcon2, deleteIcon3, errorHint, forgetPwd, setPasswordAgainEdt,
          setPasswordAgainEdt2, setPasswordEdt, submission);
    }
    // Example: if delete_icon2 is absent, the lookups stop there with id set to R.id.delete_icon2,
    // and the message names that resource; the later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
