/*
 * Binds the account_manage_account_item layout: a LinearLayout root holding a RoundedImageView for
 * the head image and three TextViews. Both inflate methods route through bind, which resolves the
 * four child views in a fixed order. It builds an instance only when all four are present, so
 * every public field is non-null for the life of the binding.
 */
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class AccountManageAccountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Cancellation;

  @NonNull
  public final RoundedImageView currentHeadImage;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userName;

  private AccountManageAccountItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView Cancellation, @NonNull RoundedImageView currentHeadImage,
      @NonNull TextView userId, @NonNull TextView userName) {
    this.rootView = rootView;
    this.Cancellation = Cancellation;
    this.currentHeadImage = currentHeadImage;
    this.userId = userId;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountManageAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the caller gets a detached view that has to be added to a
    // container separately.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountManageAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_manage_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountManageAccountItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup assigns id before searching, so after a break id still names the first missing
    // view. For example, if current_head_image is absent, Cancellation was already found and the
    // exception names current_head_image.
    missingId: {
      id = R.id.Cancellation;
      TextView Cancellation = rootView.findViewById(id);
      if (Cancellation == null) {
        break missingId;
      }

      id = R.id.current_head_image;
      RoundedImageView currentHeadImage = rootView.findViewById(id);
      if (currentHeadImage == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type fails here with
      // ClassCastException, even when all four ids are present.
      return new AccountManageAccountItemBinding((LinearLayout) rootView, Cancellation,
          currentHeadImage, userId, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
