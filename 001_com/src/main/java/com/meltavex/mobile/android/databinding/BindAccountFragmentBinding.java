/*
 * Binds the bind_account_fragment layout to typed fields. The layout has a FrameLayout root
 * holding a divider View, two TextViews, two LinearLayout containers and a ListView. inflate
 * builds the tree and hands it to bind. bind resolves the six children by ID in a fixed order and
 * creates the instance only if all of them exist. Otherwise it throws a NullPointerException
 * naming the first ID it could not find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class BindAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final View dividerForPwd;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final LinearLayout passwordItemContainer;

  @NonNull
  public final LinearLayout phoneNumItemContainer;

  @NonNull
  public final TextView setPasswordTextView;

  @NonNull
  public final ListView thirdAccountsContainer;

  private BindAccountFragmentBinding(@NonNull FrameLayout rootView, @NonNull View dividerForPwd,
      @NonNull TextView numberTextView, @NonNull LinearLayout passwordItemContainer,
      @NonNull LinearLayout phoneNumItemContainer, @NonNull TextView setPasswordTextView,
      @NonNull ListView thirdAccountsContainer) {
    this.root = rootView;
    this.dividerForPwd = dividerForPwd;
    this.numberTextView = numberTextView;
    this.passwordItemContainer = passwordItemContainer;
    this.phoneNumItemContainer = phoneNumItemContainer;
    this.setPasswordTextView = setPasswordTextView;
    this.thirdAccountsContainer = thirdAccountsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BindAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching is a separate addView call,
    // so attachToParent set to true with a null parent fails there.
    View root = inflater.inflate(R.layout.bind_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindAccountFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps out of this labeled block to the throw below. id is set before each
    // lookup, so it identifies the missing view.
    missingId: {
      id = R.id.divider_for_pwd;
      View dividerForPwd = rootView.findViewById(R.id.divider_for_pwd);
      if (dividerForPwd == null) {
        break missingId;
      }

      id = R.id.number_text_view;
      TextView numberTextView = rootView.findViewById(R.id.number_text_view);
      if (numberTextView == null) {
        break missingId;
      }

      id = R.id.password_item_container;
      LinearLayout passwordItemContainer = rootView.findViewById(R.id.password_item_container);
      if (passwordItemContainer == null) {
        break missingId;
      }

      // The field name phoneNumItemContainer is not spelled the same as this ID, so look the view
      // up in the layout by the ID as written.
      id = R.id.phone_num_item_contaier;
      LinearLayout phoneNumItemContainer = rootView.findViewById(R.id.phone_num_item_contaier);
      if (phoneNumItemContainer == null) {
        break missingId;
      }

      // The field setPasswordTextView also differs in spelling from its ID; searches in the layout
      // need the ID as written here.
      id = R.id.set_passowrd_text_view;
      TextView setPasswordTextView = rootView.findViewById(R.id.set_passowrd_text_view);
      if (setPasswordTextView == null) {
        break missingId;
      }

      id = R.id.third_accounts_container;
      ListView thirdAccountsContainer = rootView.findViewById(R.id.third_accounts_container);
      if (thirdAccountsContainer == null) {
        break missingId;
      }

      // Reached only after all six lookups found a view. A root that is not a FrameLayout fails at
      // this cast with ClassCastException.
      return new BindAccountFragmentBinding((FrameLayout) rootView, dividerForPwd, numberTextView,
          passwordItemContainer, phoneNumItemContainer, setPasswordTextView, thirdAccountsContainer);
    }
    // Example: if the ListView at third_accounts_container is absent, the first five lookups
    // succeed and id ends as R.id.third_accounts_container. That ID's full package:type/name form
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
