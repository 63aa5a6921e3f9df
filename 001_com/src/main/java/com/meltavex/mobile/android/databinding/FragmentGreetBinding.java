/*
 * Binds the fragment_greet layout, a FrameLayout root holding a count TextView and an EditText, to
 * typed fields. inflate ends in bind, which looks up both IDs in order and throws, naming the
 * first one missing.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class FragmentGreetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView countNumTv;

  @NonNull
  public final EditText greetEt;

  private FragmentGreetBinding(@NonNull FrameLayout rootView, @NonNull TextView countNumTv,
      @NonNull EditText greetEt) {
    this.rootView = rootView;
    this.countNumTv = countNumTv;
    this.greetEt = greetEt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGreetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGreetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so bind always gets the layout's own root, then
    // attaches by hand only when asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_greet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGreetBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up, so a break from either check leaves the missing ID here for
    // the error message.
    int id;
    missingId: {
      id = R.id.count_num_tv;
      TextView countNumTv = rootView.findViewById(id);
      if (countNumTv == null) {
        break missingId;
      }

      id = R.id.greet_et;
      EditText greetEt = rootView.findViewById(id);
      if (greetEt == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException once both views are
      // found.
      return new FragmentGreetBinding((FrameLayout) rootView, countNumTv, greetEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
