/*
 * Holds the views of the vc_0_0_1_list_item_1 row: a LinearLayout root with two ImageViews, a
 * nested LinearLayout and two TextViews. inflate creates the tree and bind fills the fields,
 * checking each of the five ids in order. It throws NullPointerException named after the first id
 * that is absent. All fields are final, so a holder always refers to the views found when it was
 * bound.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001ListItem1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emotionIndicator;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textRight;

  private Vc001ListItem1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView emotionIndicator, @NonNull ImageView ivLine,
      @NonNull LinearLayout llLine, @NonNull TextView textLeft, @NonNull TextView textRight) {
    this.rootView = rootView;
    this.emotionIndicator = emotionIndicator;
    this.ivLine = ivLine;
    this.llLine = llLine;
    this.textLeft = textLeft;
    this.textRight = textRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ListItem1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ListItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vc_0_0_1_list_item_1, parent, false);
    if (attachToParent) {
      // The root is attached by hand after inflation, so passing attachToParent true with a null
      // parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ListItem1Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.emotion_indicator;
      ImageView emotionIndicator = rootView.findViewById(id);
      if (emotionIndicator == null) {
        break missingId;
      }

      // Worked case: if emotion_indicator resolves but iv_line does not, id is R.id.iv_line at the
      // break and the message names iv_line; ll_line and the later ids are not searched.
      id = R.id.iv_line;
      ImageView ivLine = rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.ll_line;
      LinearLayout llLine = rootView.findViewById(id);
      if (llLine == null) {
        break missingId;
      }

      id = R.id.text_left;
      TextView textLeft = rootView.findViewById(id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.text_right;
      TextView textRight = rootView.findViewById(id);
      if (textRight == null) {
        break missingId;
      }

      // The cast of the root fails with ClassCastException unless it is a LinearLayout.
      return new Vc001ListItem1Binding((LinearLayout) rootView, emotionIndicator, ivLine, llLine,
          textLeft, textRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
