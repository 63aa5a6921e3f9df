/*
 * Binds the relations contents layout, whose only required child is an included fake search edit
 * layout. inflate inflates the layout and passes the root to bind. bind finds the included view by
 * id and wraps it in its own Vc001FakeSearchEditLayoutBinding, so callers reach the search widgets
 * through allFriendSearchLayout, not through fields of this class.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001RelationsContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Vc001FakeSearchEditLayoutBinding allFriendSearchLayout;

  private Vc001RelationsContentsBinding(@NonNull LinearLayout rootView,
      @NonNull Vc001FakeSearchEditLayoutBinding allFriendSearchLayout) {
    this.rootView = rootView;
    this.allFriendSearchLayout = allFriendSearchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001RelationsContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001RelationsContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vc_0_0_1_relations_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001RelationsContentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.all_friend_search_layout;
      // The include is found as a plain View because its own binding, not this class, decides
      // which concrete types its children must have.
      View allFriendSearchLayout = rootView.findViewById(id);
      if (allFriendSearchLayout == null) {
        break missingId;
      }
      // Binding is delegated to the nested class, so failures for views inside the include come
      // from that class's bind, not from the missing-id path below.
      Vc001FakeSearchEditLayoutBinding binding_allFriendSearchLayout = Vc001FakeSearchEditLayoutBinding.bind(allFriendSearchLayout);

      return new Vc001RelationsContentsBinding((LinearLayout) rootView,
          binding_allFriendSearchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
