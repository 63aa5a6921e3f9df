/*
 * Binds the works-editing layout, a FrameLayout root holding a LinearLayout found as ll_top and an
 * InScrollListView found as worklist. inflate loads R.layout.vc_0_0_1_profile_edit_works and
 * forwards the root to bind. bind wraps both views or throws naming the first ID it cannot find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.info.InScrollListView;

public final class Vc001ProfileEditWorksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final InScrollListView workList;

  /**
   * worklist is the lowercase ID name; it is stored in the workList field.
   */
  private Vc001ProfileEditWorksBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llTop,
      @NonNull InScrollListView worklist) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.workList = worklist;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileEditWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileEditWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_edit_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileEditWorksBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that is reported.
    int id;
    missingId: {
      // ll_top is searched before worklist, so a layout missing both reports ll_top.
      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.worklist;
      InScrollListView worklist = rootView.findViewById(id);
      if (worklist == null) {
        break missingId;
      }

      // Returns only when both lookups succeeded. The root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new Vc001ProfileEditWorksBinding((FrameLayout) rootView, llTop, worklist);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
