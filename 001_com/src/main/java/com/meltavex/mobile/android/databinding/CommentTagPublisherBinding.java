/*
 * Binds the comment_tag_publisher layout, whose root is a TagPublisherView, to typed fields for
 * its divider, edit text, send button, text counter and two LinearLayout containers. inflate
 * creates the layout and passes the root to bind. bind looks up six children by id in order and
 * throws a NullPointerException naming the first one missing; otherwise it casts the root and
 * builds the binding. The fields drop the tag_publisher prefix that the ids carry.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.miniPublisher.SelectionEditText;
import com.meltavex.mobile.android.photo.tag.TagPublisherView;

public final class CommentTagPublisherBinding implements ViewBinding {
  /**
   * The root is the custom TagPublisherView, so getRoot gives callers that type without a cast.
   */
  @NonNull
  private final TagPublisherView rootView;

  @NonNull
  public final ImageView horizontalDivider;

  @NonNull
  public final SelectionEditText edittextView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView textCounter;

  @NonNull
  public final LinearLayout textInputLayout;

  /**
   * Parameters keep the id-based names and are stored under shorter field names; for example,
   * tagPublisherSendButton becomes sendButton.
   */
  private CommentTagPublisherBinding(@NonNull TagPublisherView rootView,
      @NonNull ImageView horizontalDivider, @NonNull SelectionEditText tagPublisherEdittextView,
      @NonNull LinearLayout tagPublisherInputLayout, @NonNull Button tagPublisherSendButton,
      @NonNull TextView tagPublisherTextCounter, @NonNull LinearLayout tagPublisherTextInputLayout) {
    this.rootView = rootView;
    this.horizontalDivider = horizontalDivider;
    this.edittextView = tagPublisherEdittextView;
    this.inputLayout = tagPublisherInputLayout;
    this.sendButton = tagPublisherSendButton;
    this.textCounter = tagPublisherTextCounter;
    this.textInputLayout = tagPublisherTextInputLayout;
  }

  @Override
  @NonNull
  public TagPublisherView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentTagPublisherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentTagPublisherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attachment, when asked for, happens next and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.comment_tag_publisher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentTagPublisherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.horizontal_divider;
      ImageView horizontalDivider = rootView.findViewById(id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.tag_publisher_edittext_view;
      // The generic findViewById result is cast on assignment, so a view of another type under
      // this id fails with ClassCastException rather than reaching the null check.
      SelectionEditText tagPublisherEdittextView = rootView.findViewById(id);
      if (tagPublisherEdittextView == null) {
        break missingId;
      }

      id = R.id.tag_publisher_input_layout;
      LinearLayout tagPublisherInputLayout = rootView.findViewById(id);
      if (tagPublisherInputLayout == null) {
        break missingId;
      }

      id = R.id.tag_publisher_send_button;
      Button tagPublisherSendButton = rootView.findViewById(id);
      if (tagPublisherSendButton == null) {
        break missingId;
      }

      id = R.id.tag_publisher_text_counter;
      TextView tagPublisherTextCounter = rootView.findViewById(id);
      if (tagPublisherTextCounter == null) {
        break missingId;
      }

      id = R.id.tag_publisher_textInput_layout;
      LinearLayout tagPublisherTextInputLayout = rootView.findViewById(id);
      if (tagPublisherTextInputLayout == null) {
        break missingId;
      }

      // Every child is looked up before the root is cast, so a missing child is reported even when
      // the root type is also wrong.
      return new CommentTagPublisherBinding((TagPublisherView) rootView, horizontalDivider,
          tagPublisherEdittextView, tagPublisherInputLayout, tagPublisherSendButton,
          tagPublisherTextCounter, tagPublisherTextInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With the send button absent, the resource name ends in :id/tag_publisher_send_button, and
    // that name becomes the end of the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
