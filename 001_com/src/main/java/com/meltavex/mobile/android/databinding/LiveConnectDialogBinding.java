/*
 * Holds the views of live_connect_dialog: a FrameLayout root, five TextViews, an HListView, and
 * the root again as liveVideoConnectLayout. inflate creates the tree and passes it to bind, and
 * bind can also take a tree inflated elsewhere. Children are resolved in a fixed order, and the
 * first missing one stops the process with its resource name. A holder that is returned therefore
 * has every field set.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;

/**
 * A view binding object for the corresponding layout file live_connect_dialog.xml.
 */
public final class LiveConnectDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView connectInitiatedBig;

  @NonNull
  public final TextView connectInitiatedSm;

  @NonNull
  public final TextView connectNum;

  @NonNull
  public final HListView connectPerson;

  @NonNull
  public final TextView connectSetting;

  @NonNull
  public final TextView emptyView;

  /**
   * This refers to the same view as rootView; bind assigns the root here instead of searching by
   * id.
   */
  @NonNull
  public final FrameLayout liveVideoConnectLayout;

  /**
   * The fields are final and set once here, so a holder stays tied to the tree it was bound with.
   * Binding a different tree yields a new holder.
   */
  private LiveConnectDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView connectInitiatedBig, @NonNull TextView connectInitiatedSm,
      @NonNull TextView connectNum, @NonNull HListView connectPerson,
      @NonNull TextView connectSetting, @NonNull TextView emptyView,
      @NonNull FrameLayout liveVideoConnectLayout) {
    this.rootView = rootView;
    this.connectInitiatedBig = connectInitiatedBig;
    this.connectInitiatedSm = connectInitiatedSm;
    this.connectNum = connectNum;
    this.connectPerson = connectPerson;
    this.connectSetting = connectSetting;
    this.emptyView = emptyView;
    this.liveVideoConnectLayout = liveVideoConnectLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveConnectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveConnectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the dialog's own root rather than the parent, which
    // bind needs; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.live_connect_dialog, parent, false);
    // Attaching happens here instead. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveConnectDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.connect_initiated_big;
      TextView connectInitiatedBig = (TextView) rootView.findViewById(id);
      if (connectInitiatedBig == null) {
        break missingId;
      }

      id = R.id.connect_initiated_sm;
      TextView connectInitiatedSm = (TextView) rootView.findViewById(id);
      if (connectInitiatedSm == null) {
        break missingId;
      }

      id = R.id.connect_num;
      TextView connectNum = (TextView) rootView.findViewById(id);
      if (connectNum == null) {
        break missingId;
      }

      id = R.id.connect_person;
      // The cast requires the view with id connect_person to be an HListView. Any other class
      // throws ClassCastException here, not the missing-view error.
      HListView connectPerson = (HListView) rootView.findViewById(id);
      if (connectPerson == null) {
        break missingId;
      }

      id = R.id.connect_setting;
      TextView connectSetting = (TextView) rootView.findViewById(id);
      if (connectSetting == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = (TextView) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      FrameLayout liveVideoConnectLayout = (FrameLayout) rootView;

      return new LiveConnectDialogBinding((FrameLayout) rootView, connectInitiatedBig,
          connectInitiatedSm, connectNum, connectPerson, connectSetting, emptyView,
          liveVideoConnectLayout);
    }
    // If connect_num is missing, the first two lookups succeed, id holds R.id.connect_num when the
    // block is left, and the message names connect_num. Later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
