/*
 * Binds the fragment_bind_telephone layout, whose root must be a LinearLayout, to nine children:
 * two EditTexts, two ImageViews and five TextViews. inflate builds the view tree and passes it to
 * bind. bind looks up the nine ids in a fixed order and either returns a binding with every field
 * non-null or throws a NullPointerException naming the first absent id. getRoot returns the root
 * already typed as a LinearLayout.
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

public final class FragmentBindTelephoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText bindTelephoneCodeEdt;

  @NonNull
  public final EditText bindTelephoneNumEdt;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final TextView submission;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topContent;

  /**
   * Private and called only from bind after every lookup has passed. Seven parameters share the
   * TextView or EditText types with a neighbour, so argument order matters.
   */
  private FragmentBindTelephoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull EditText bindTelephoneCodeEdt, @NonNull EditText bindTelephoneNumEdt,
      @NonNull ImageView deleteIcon, @NonNull TextView errorHint, @NonNull TextView getCode,
      @NonNull TextView submission, @NonNull TextView title, @NonNull TextView topContent) {
    this.rootView = rootView;
    this.back = back;
    this.bindTelephoneCodeEdt = bindTelephoneCodeEdt;
    this.bindTelephoneNumEdt = bindTelephoneNumEdt;
    this.deleteIcon = deleteIcon;
    this.errorHint = errorHint;
    this.getCode = getCode;
    this.submission = submission;
    this.title = title;
    this.topContent = topContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindTelephoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving it to the caller to add getRoot()
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. If attachToParent is true, the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bind_telephone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindTelephoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // The order is back, bind_telephone_code_edt, bind_telephone_num_edt, delete_icon, error_hint,
    // get_code, submission, title, top_content. If both get_code and title are absent, only
    // get_code is named in the message.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bind_telephone_code_edt;
      // The found view is cast to EditText at assignment. A TextView with this id would throw
      // ClassCastException here instead of taking the break.
      EditText bindTelephoneCodeEdt = rootView.findViewById(id);
      if (bindTelephoneCodeEdt == null) {
        break missingId;
      }

      id = R.id.bind_telephone_num_edt;
      EditText bindTelephoneNumEdt = rootView.findViewById(id);
      if (bindTelephoneNumEdt == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.error_hint;
      TextView errorHint = rootView.findViewById(id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.get_code;
      TextView getCode = rootView.findViewById(id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.submission;
      TextView submission = rootView.findViewById(id);
      if (submission == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_content;
      TextView topContent = rootView.findViewById(id);
      if (topContent == null) {
        break missingId;
      }

      // Reached only when all nine ids resolved. A root that is not a LinearLayout throws
      // ClassCastException.
      return new FragmentBindTelephoneBinding((LinearLayout) rootView, back, bindTelephoneCodeEdt,
          bindTelephoneNumEdt, deleteIcon, errorHint, getCode, submission, title, topContent);
    }
    // getResourceName expands the int id to its package:type/entry name, so a missing title is
    // reported as com.meltavex.mobile.android:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
