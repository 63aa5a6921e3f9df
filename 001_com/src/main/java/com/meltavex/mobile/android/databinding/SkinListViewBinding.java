/*
 * Holds typed references to the views of the skin_list_view layout, whose root is a LinearLayout,
 * so callers reach thirteen child views without repeated lookups. Both inflate overloads create
 * the view tree and pass it to bind, and bind can also be used alone on a tree inflated elsewhere.
 * bind finds each required id under the root and only then calls the private constructor. Every
 * public field of a returned instance is therefore non-null, and a layout lacking any id makes
 * bind throw rather than return a partial binding.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class SkinListViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView emotionImageDrag;

  @NonNull
  public final LinearLayout emotionListItemBk;

  @NonNull
  public final TextView emotionListItemCount;

  @NonNull
  public final ImageView emotionListItemEdit;

  @NonNull
  public final RelativeLayout emotionListItemImage;

  @NonNull
  public final TextView emotionListItemName;

  @NonNull
  public final AutoAttachRecyclingImageView emotionSkinSelectBkTest;

  @NonNull
  public final AutoAttachRecyclingImageView emotionSkinSelectBkTest1;

  @NonNull
  public final LinearLayout itemNameLl;

  /**
   * Typed as plain View, so bind accepts any view class under the line1 id; callers need a cast to
   * use subclass methods.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final RelativeLayout rlEmotionSkin;

  @NonNull
  public final ImageView vipIv;

  /**
   * Only stores references; because it is private, every instance comes from bind and carries the
   * non-null guarantee of its checks.
   */
  private SkinListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emotionImageDrag, @NonNull LinearLayout emotionListItemBk,
      @NonNull TextView emotionListItemCount, @NonNull ImageView emotionListItemEdit,
      @NonNull RelativeLayout emotionListItemImage, @NonNull TextView emotionListItemName,
      @NonNull AutoAttachRecyclingImageView emotionSkinSelectBkTest,
      @NonNull AutoAttachRecyclingImageView emotionSkinSelectBkTest1,
      @NonNull LinearLayout itemNameLl, @NonNull View line1, @NonNull LinearLayout line2,
      @NonNull RelativeLayout rlEmotionSkin, @NonNull ImageView vipIv) {
    this.root = rootView;
    this.emotionImageDrag = emotionImageDrag;
    this.emotionListItemBk = emotionListItemBk;
    this.emotionListItemCount = emotionListItemCount;
    this.emotionListItemEdit = emotionListItemEdit;
    this.emotionListItemImage = emotionListItemImage;
    this.emotionListItemName = emotionListItemName;
    this.emotionSkinSelectBkTest = emotionSkinSelectBkTest;
    this.emotionSkinSelectBkTest1 = emotionSkinSelectBkTest1;
    this.itemNameLl = itemNameLl;
    this.line1 = line1;
    this.line2 = line2;
    this.rlEmotionSkin = rlEmotionSkin;
    this.vipIv = vipIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SkinListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent build layout parameters for the root while the
    // call still returns the inflated root; inflating with true would return the parent, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.skin_list_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkinListViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.emotion_image_drag;
      ImageView emotionImageDrag = rootView.findViewById(id);
      if (emotionImageDrag == null) {
        break missingId;
      }

      id = R.id.emotion_list_item_bk;
      LinearLayout emotionListItemBk = rootView.findViewById(id);
      if (emotionListItemBk == null) {
        break missingId;
      }

      id = R.id.emotion_list_item_count;
      TextView emotionListItemCount = rootView.findViewById(id);
      if (emotionListItemCount == null) {
        break missingId;
      }

      id = R.id.emotion_list_item_edit;
      ImageView emotionListItemEdit = rootView.findViewById(id);
      if (emotionListItemEdit == null) {
        break missingId;
      }

      id = R.id.emotion_list_item_image;
      RelativeLayout emotionListItemImage = rootView.findViewById(id);
      if (emotionListItemImage == null) {
        break missingId;
      }

      id = R.id.emotion_list_item_name;
      TextView emotionListItemName = rootView.findViewById(id);
      if (emotionListItemName == null) {
        break missingId;
      }

      id = R.id.emotion_skin_select_bk_test;
      AutoAttachRecyclingImageView emotionSkinSelectBkTest = rootView.findViewById(id);
      if (emotionSkinSelectBkTest == null) {
        break missingId;
      }

      id = R.id.emotion_skin_select_bk_test1;
      AutoAttachRecyclingImageView emotionSkinSelectBkTest1 = rootView.findViewById(id);
      if (emotionSkinSelectBkTest1 == null) {
        break missingId;
      }

      id = R.id.item_name_ll;
      LinearLayout itemNameLl = rootView.findViewById(id);
      if (itemNameLl == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      LinearLayout line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.rl_emotion_skin;
      RelativeLayout rlEmotionSkin = rootView.findViewById(id);
      if (rlEmotionSkin == null) {
        break missingId;
      }

      id = R.id.vip_iv;
      ImageView vipIv = rootView.findViewById(id);
      if (vipIv == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a LinearLayout; any other root type throws
      // ClassCastException even when every child id is found.
      return new SkinListViewBinding((LinearLayout) rootView, emotionImageDrag, emotionListItemBk,
          emotionListItemCount, emotionListItemEdit, emotionListItemImage, emotionListItemName,
          emotionSkinSelectBkTest, emotionSkinSelectBkTest1, itemNameLl, line1, line2, rlEmotionSkin,
          vipIv);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName
    // returns the package:type/entry form, e.g. "Missing required view with ID:
    // <package>:id/vip_iv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
