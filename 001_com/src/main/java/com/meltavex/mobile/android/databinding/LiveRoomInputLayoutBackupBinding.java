/*
 * Wraps the live_room_input_layout_backup tree. inflate builds it from that resource, and bind
 * collects four required children by ID while taking commentTextBg1 from the root itself. The root
 * must be a LinearLayout. It is stored both as rootView and as commentTextBg1, so getRoot and that
 * field return the same instance. A missing child or another root type throws before the
 * constructor runs.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SlipButton;

public final class LiveRoomInputLayoutBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText commentText1;

  @NonNull
  public final LinearLayout commentTextBg1;

  @NonNull
  public final SlipButton danmuSwitch1;

  @NonNull
  public final ImageView liveVipEnterColorBtn1;

  @NonNull
  public final TextView sendBtn1;

  private LiveRoomInputLayoutBackupBinding(@NonNull LinearLayout rootView,
      @NonNull EditText commentText1, @NonNull LinearLayout commentTextBg1,
      @NonNull SlipButton danmuSwitch1, @NonNull ImageView liveVipEnterColorBtn1,
      @NonNull TextView sendBtn1) {
    this.rootView = rootView;
    this.commentText1 = commentText1;
    this.commentTextBg1 = commentTextBg1;
    this.danmuSwitch1 = danmuSwitch1;
    this.liveVipEnterColorBtn1 = liveVipEnterColorBtn1;
    this.sendBtn1 = sendBtn1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomInputLayoutBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomInputLayoutBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens in the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_room_input_layout_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomInputLayoutBackupBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so on a break the message names the first missing
    // view. For example, it names danmu_switch1 if commentText1 was found but danmu_switch1 was
    // not.
    int id;
    missingId: {
      id = R.id.commentText1;
      EditText commentText1 = rootView.findViewById(id);
      if (commentText1 == null) {
        break missingId;
      }

      // The root view itself is the comment background.
      LinearLayout commentTextBg1 = (LinearLayout) rootView;

      // The root cast above comes before this lookup, so a root other than LinearLayout throws
      // ClassCastException before danmu_switch1 and later IDs are checked.
      id = R.id.danmu_switch1;
      SlipButton danmuSwitch1 = rootView.findViewById(id);
      if (danmuSwitch1 == null) {
        break missingId;
      }

      id = R.id.live_vip_enter_color_btn1;
      ImageView liveVipEnterColorBtn1 = rootView.findViewById(id);
      if (liveVipEnterColorBtn1 == null) {
        break missingId;
      }

      id = R.id.sendBtn1;
      TextView sendBtn1 = rootView.findViewById(id);
      if (sendBtn1 == null) {
        break missingId;
      }

      return new LiveRoomInputLayoutBackupBinding((LinearLayout) rootView, commentText1,
          commentTextBg1, danmuSwitch1, liveVipEnterColorBtn1, sendBtn1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
