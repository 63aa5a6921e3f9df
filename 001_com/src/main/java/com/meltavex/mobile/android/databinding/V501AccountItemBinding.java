/*
 * Binds the account list row layout, exposing its delete icon and name text as fields beside the
 * LinearLayout root. inflate builds the row and delegates to bind, which looks up both children
 * and throws if either is missing, so both fields are set on every returned instance.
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

public final class V501AccountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView itemName;

  private V501AccountItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountDeteleButton, @NonNull TextView accountItemName) {
    this.root = rootView;
    this.deleteButton = accountDeteleButton;
    this.itemName = accountItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static V501AccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501AccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the parent's layout parameters while
    // making attachment explicit; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.v5_0_1_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501AccountItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id account_detele_button feeds the field deleteButton, so the layout id and this
      // lookup must change together.
      id = R.id.account_detele_button;
      ImageView accountDeteleButton = (ImageView) rootView.findViewById(id);
      if (accountDeteleButton == null) {
        break missingId;
      }

      id = R.id.account_item_name;
      TextView accountItemName = (TextView) rootView.findViewById(id);
      if (accountItemName == null) {
        break missingId;
      }

      return new V501AccountItemBinding((LinearLayout) rootView, accountDeteleButton,
          accountItemName);
    }
    // getResourceName turns the last tried id into its resource name; for example, if the button
    // was found but the text was not, the message names account_item_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
