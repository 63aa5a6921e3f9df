/*
 * Binds the live_subscribe_pre_dialog layout, a RelativeLayout root with ten required children:
 * cancel and confirm buttons, title, name and time texts, a cover image, two LinearLayout
 * containers and a ViewStub for progress. inflate builds the tree unattached, optionally adds it
 * to a parent, and hands it to bind. bind checks the children in order and either constructs the
 * binding or throws, naming the first id it could not find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveSubscribePreDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView liveSubscribePreTitle;

  @NonNull
  public final TextView name;

  /**
   * Holds the stub object itself. Once the stub is inflated it leaves the hierarchy, so this field
   * keeps referring to the stub, not to the view that replaced it.
   */
  @NonNull
  public final ViewStub progressVs;

  @NonNull
  public final RoundedImageView selectCoverImg;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private LiveSubscribePreDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull Button cancel, @NonNull Button confirm,
      @NonNull LinearLayout contentLayout, @NonNull TextView liveSubscribePreTitle,
      @NonNull TextView name, @NonNull ViewStub progressVs,
      @NonNull RoundedImageView selectCoverImg, @NonNull TextView time, @NonNull TextView title) {
    this.root = rootView;
    this.bottomLayout = bottomLayout;
    this.cancel = cancel;
    this.confirm = confirm;
    this.contentLayout = contentLayout;
    this.liveSubscribePreTitle = liveSubscribePreTitle;
    this.name = name;
    this.progressVs = progressVs;
    this.selectCoverImg = selectCoverImg;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveSubscribePreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSubscribePreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout parameters. Attaching is done separately below, so
    // attachToParent true needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.live_subscribe_pre_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSubscribePreDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // Assigning id first means a break reports the exact missing view. For example, if
      // bottom_layout, cancel and confirm exist but content_layout does not, the exception names
      // content_layout.
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.live_subscribe_pre_title;
      TextView liveSubscribePreTitle = rootView.findViewById(id);
      if (liveSubscribePreTitle == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress_vs;
      // The lookup succeeds only while the stub is still in the tree. Once the stub has been
      // inflated it is removed, so binding that tree again stops here unless another view carries
      // progress_vs.
      ViewStub progressVs = rootView.findViewById(id);
      if (progressVs == null) {
        break missingId;
      }

      id = R.id.select_cover_img;
      RoundedImageView selectCoverImg = rootView.findViewById(id);
      if (selectCoverImg == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of the wrong type shows up as
      // ClassCastException only once all ten children exist.
      return new LiveSubscribePreDialogBinding((RelativeLayout) rootView, bottomLayout, cancel,
          confirm, contentLayout, liveSubscribePreTitle, name, progressVs, selectCoverImg, time,
          title);
    }
    // The message uses the resource's full package:type/entry name, taken from the id left by the
    // failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
