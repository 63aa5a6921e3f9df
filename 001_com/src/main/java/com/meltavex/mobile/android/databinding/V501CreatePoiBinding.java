/*
 * Wraps the create-POI layout and exposes each of its child views as a typed, non-null field. The
 * root is a ScrollView holding name, address and type rows plus back and save controls. Callers
 * either use one of the two inflate overloads, which both end in bind, or hand an already inflated
 * root straight to bind. bind looks up every required id in a fixed order and builds the instance
 * only when all of them are present. Otherwise it throws, naming the first missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class V501CreatePoiBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to ScrollView, so a root of any other
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText createPoiAddrEdittext;

  @NonNull
  public final RelativeLayout createPoiAddrLayout;

  @NonNull
  public final EditText createPoiNameEdittext;

  @NonNull
  public final RelativeLayout createPoiNameLayout;

  /**
   * Holds the same object as rootView, since bind assigns the root itself here instead of
   * searching for a child.
   */
  @NonNull
  public final ScrollView createPoiScrollview;

  @NonNull
  public final TextView createPoiTypeEdittext;

  @NonNull
  public final RelativeLayout createPoiTypeLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout lyBack;

  @NonNull
  public final TextView select;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView txSave;

  private V501CreatePoiBinding(@NonNull ScrollView rootView,
      @NonNull EditText createPoiAddrEdittext, @NonNull RelativeLayout createPoiAddrLayout,
      @NonNull EditText createPoiNameEdittext, @NonNull RelativeLayout createPoiNameLayout,
      @NonNull ScrollView createPoiScrollview, @NonNull TextView createPoiTypeEdittext,
      @NonNull RelativeLayout createPoiTypeLayout, @NonNull ImageView imgBack,
      @NonNull LinearLayout lyBack, @NonNull TextView select, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView txSave) {
    this.rootView = rootView;
    this.createPoiAddrEdittext = createPoiAddrEdittext;
    this.createPoiAddrLayout = createPoiAddrLayout;
    this.createPoiNameEdittext = createPoiNameEdittext;
    this.createPoiNameLayout = createPoiNameLayout;
    this.createPoiScrollview = createPoiScrollview;
    this.createPoiTypeEdittext = createPoiTypeEdittext;
    this.createPoiTypeLayout = createPoiTypeLayout;
    this.imgBack = imgBack;
    this.lyBack = lyBack;
    this.select = select;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.txSave = txSave;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static V501CreatePoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501CreatePoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always left to the next step.
    View root = inflater.inflate(R.layout.v5_0_1_create_poi, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly and a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501CreatePoiBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.create_poi_addr_edittext;
      EditText createPoiAddrEdittext = rootView.findViewById(id);
      if (createPoiAddrEdittext == null) {
        break missingId;
      }

      id = R.id.create_poi_addr_layout;
      RelativeLayout createPoiAddrLayout = rootView.findViewById(id);
      if (createPoiAddrLayout == null) {
        break missingId;
      }

      id = R.id.create_poi_name_edittext;
      EditText createPoiNameEdittext = rootView.findViewById(id);
      if (createPoiNameEdittext == null) {
        break missingId;
      }

      id = R.id.create_poi_name_layout;
      RelativeLayout createPoiNameLayout = rootView.findViewById(id);
      if (createPoiNameLayout == null) {
        break missingId;
      }

      // No lookup here: the root is the ScrollView, so this cast runs after the first four lookups
      // succeed and before the type row checks.
      ScrollView createPoiScrollview = (ScrollView) rootView;

      id = R.id.create_poi_type_edittext;
      TextView createPoiTypeEdittext = rootView.findViewById(id);
      if (createPoiTypeEdittext == null) {
        break missingId;
      }

      id = R.id.create_poi_type_layout;
      RelativeLayout createPoiTypeLayout = rootView.findViewById(id);
      if (createPoiTypeLayout == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lyBack;
      LinearLayout lyBack = rootView.findViewById(id);
      if (lyBack == null) {
        break missingId;
      }

      id = R.id.select;
      TextView select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.txSave;
      TextView txSave = rootView.findViewById(id);
      if (txSave == null) {
        break missingId;
      }

      return new V501CreatePoiBinding((ScrollView) rootView, createPoiAddrEdittext,
          createPoiAddrLayout, createPoiNameEdittext, createPoiNameLayout, createPoiScrollview,
          createPoiTypeEdittext, createPoiTypeLayout, imgBack, lyBack, select, tv1, tv2, txSave);
    }
    // getResourceName turns the numeric id into its full resource name, so a layout without tv1
    // leads to a message ending in id/tv1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
