/*
 * Binds a form for filling in one work entry: a root LinearLayout with start and end TextViews, a
 * CheckBox found as now_check and an EditText found as work. inflate loads
 * R.layout.vc_0_0_1_profile_edit_work_fill and passes the root to bind. bind looks each view up
 * and returns a binding holding all four, or throws for the first one not found.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001ProfileEditWorkFillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView end;

  @NonNull
  public final CheckBox nowCheck;

  @NonNull
  public final TextView start;

  @NonNull
  public final EditText work;

  private Vc001ProfileEditWorkFillBinding(@NonNull LinearLayout rootView, @NonNull TextView end,
      @NonNull CheckBox nowCheck, @NonNull TextView start, @NonNull EditText work) {
    this.rootView = rootView;
    this.end = end;
    this.nowCheck = nowCheck;
    this.start = start;
    this.work = work;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileEditWorkFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileEditWorkFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflation, so passing true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_edit_work_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileEditWorkFillBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that is reported.
    int id;
    missingId: {
      // Lookups follow the order end, now_check, start, work. The search stops at the first absent
      // view, so a layout lacking both start and work is reported as missing start.
      id = R.id.end;
      TextView end = rootView.findViewById(id);
      if (end == null) {
        break missingId;
      }

      id = R.id.now_check;
      CheckBox nowCheck = rootView.findViewById(id);
      if (nowCheck == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.work;
      EditText work = rootView.findViewById(id);
      if (work == null) {
        break missingId;
      }

      // Each view is typed at the assignment of its lookup. An ID bound to another widget class
      // fails there with ClassCastException rather than here.
      return new Vc001ProfileEditWorkFillBinding((LinearLayout) rootView, end, nowCheck, start,
          work);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
