/*
 * Wraps the inflated profile info page layout, whose root must be a LinearLayout, and holds typed
 * references to seven of its child views. inflate turns the layout resource into a view tree and
 * hands the root to bind. bind looks up each required child by id in a fixed order, and either
 * builds the holder or throws with the name of the first id it could not find. The references are
 * final and set once, so a holder stays tied to the tree it was bound from.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.info.InScrollListView;

public final class Vc001ProfileInfoPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout descLayout;

  @NonNull
  public final View emptydivider;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final TextView pageDesc;

  @NonNull
  public final InScrollListView pagedetail;

  @NonNull
  public final InScrollListView pageinfolist;

  @NonNull
  public final RelativeLayout todesc;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private Vc001ProfileInfoPageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout descLayout, @NonNull View emptydivider, @NonNull TextView leftTitle,
      @NonNull TextView pageDesc, @NonNull InScrollListView pagedetail,
      @NonNull InScrollListView pageinfolist, @NonNull RelativeLayout todesc) {
    this.rootView = rootView;
    this.descLayout = descLayout;
    this.emptydivider = emptydivider;
    this.leftTitle = leftTitle;
    this.pageDesc = pageDesc;
    this.pagedetail = pagedetail;
    this.pageinfolist = pageinfolist;
    this.todesc = todesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while refusing attachment lets the root take layout parameters from that
    // parent and still makes the inflater return the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_info_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileInfoPageBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor call, and id still holds the last id tried. For example, if
    // desclayout is found but emptydivider is not, the message below names emptydivider.
    missingId: {
      id = R.id.desclayout;
      LinearLayout descLayout = (LinearLayout) rootView.findViewById(id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.emptydivider;
      View emptydivider = rootView.findViewById(id);
      if (emptydivider == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = (TextView) rootView.findViewById(id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.pagedesc;
      TextView pageDesc = (TextView) rootView.findViewById(id);
      if (pageDesc == null) {
        break missingId;
      }

      id = R.id.pagedetail;
      InScrollListView pagedetail = (InScrollListView) rootView.findViewById(id);
      if (pagedetail == null) {
        break missingId;
      }

      id = R.id.pageinfolist;
      InScrollListView pageinfolist = (InScrollListView) rootView.findViewById(id);
      if (pageinfolist == null) {
        break missingId;
      }

      id = R.id.todesc;
      RelativeLayout todesc = (RelativeLayout) rootView.findViewById(id);
      if (todesc == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class fails here
      // with a ClassCastException.
      return new Vc001ProfileInfoPageBinding((LinearLayout) rootView, descLayout, emptydivider,
          leftTitle, pageDesc, pagedetail, pageinfolist, todesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
