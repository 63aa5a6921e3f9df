/*
 * Binds the individual-ID layout, a FrameLayout root with two LinearLayouts found as editview and
 * showview, an EditTextWithClearButton, a Button and three TextViews. inflate loads
 * R.layout.vc_0_0_1_profile_individual_id and passes the root to bind. bind looks up the seven IDs
 * in order and returns a binding holding them, or throws naming the first one absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.EditTextWithClearButton;

public final class Vc001ProfileIndividualIdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditTextWithClearButton editId;

  @NonNull
  public final LinearLayout editView;

  /**
   * This field shares its name with the local int id in bind, so bind keeps the found view in id_
   * until the constructor assigns it here.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView individualIdShow;

  @NonNull
  public final Button openVip;

  @NonNull
  public final LinearLayout showView;

  @NonNull
  public final TextView submit;

  private Vc001ProfileIndividualIdBinding(@NonNull FrameLayout rootView,
      @NonNull EditTextWithClearButton editid, @NonNull LinearLayout editview, @NonNull TextView id,
      @NonNull TextView individualIdShow, @NonNull Button openVip,
      @NonNull LinearLayout showview, @NonNull TextView submit) {
    this.rootView = rootView;
    this.editId = editid;
    this.editView = editview;
    this.id = id;
    this.individualIdShow = individualIdShow;
    this.openVip = openVip;
    this.showView = showview;
    this.submit = submit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileIndividualIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileIndividualIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The addView below does it when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_individual_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileIndividualIdBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that is reported.
    int id;
    missingId: {
      id = R.id.editid;
      EditTextWithClearButton editid = rootView.findViewById(id);
      if (editid == null) {
        break missingId;
      }

      id = R.id.editview;
      LinearLayout editview = rootView.findViewById(id);
      if (editview == null) {
        break missingId;
      }

      // Here id is still the int local holding the resource ID being sought, so the found TextView
      // goes into id_. The lookup order is editid, editview, id, individual_id_show, open_vip,
      // showview, submit.
      id = R.id.id;
      TextView id_ = rootView.findViewById(id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.individual_id_show;
      TextView individualIdShow = rootView.findViewById(id);
      if (individualIdShow == null) {
        break missingId;
      }

      id = R.id.open_vip;
      Button openVip = rootView.findViewById(id);
      if (openVip == null) {
        break missingId;
      }

      id = R.id.showview;
      LinearLayout showview = rootView.findViewById(id);
      if (showview == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // Reached only when all seven views exist. The FrameLayout cast throws ClassCastException
      // for any other root type.
      return new Vc001ProfileIndividualIdBinding((FrameLayout) rootView, editid, editview, id_,
          individualIdShow, openVip, showview, submit);
    }
    // For example, a layout with no open_vip leaves id at R.id.open_vip, so getResourceName yields
    // that ID's name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
