/*
 * Binds the live record finish layout, a RelativeLayout root with 25 required children, to typed
 * public fields. The inflate overloads inflate R.layout.activity_live_record_finish and pass the
 * root to bind. bind looks up each child by id in a fixed order, from the EditText through the
 * TextViews to the red tip View. It then either passes all of them to the private constructor or
 * throws a NullPointerException naming the first id it did not find. Field names differ from the
 * ids, and the constructor is where each id's view lands.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ActivityLiveRecordFinishBinding implements ViewBinding {
  /**
   * The inflated root; bind casts it to RelativeLayout, so any other root type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * From et_live_record_finish_bottom_send_msg, the first id bind checks; if that view is missing,
   * this id is the one named in the error.
   */
  @NonNull
  public final EditText bottomSendMsgInput;

  /**
   * From iv_live_record_finish_bg; the two ImageViews after it come from the _bottom_send_msg_more
   * and _left_back ids, checked in that order.
   */
  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView bottomSendMsgMoreImage;

  @NonNull
  public final ImageView leftBackImage;

  /**
   * From ll_live_record_finish_bottom; bottomInputLayout and bottomSendLayout come from the
   * _bottom_input and _bottom_send ids checked right after it.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomInputLayout;

  @NonNull
  public final LinearLayout bottomSendLayout;

  /**
   * From ll_live_record_finish_top, checked before the user list layout and its RecyclerView.
   */
  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout userListLayout;

  /**
   * From rcv_live_record_finish_user_list; a view with that id but of another type makes bind
   * throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final RecyclerView userListView;

  /**
   * From rl_live_record_finish_center_other, a RelativeLayout looked up by id, unlike the root.
   */
  @NonNull
  public final RelativeLayout centerOtherLayout;

  @NonNull
  public final TextView bottomSendText;

  @NonNull
  public final TextView bottomSendSuccessText;

  /**
   * centerOtherText and centerOtherTipText come from tv_live_record_finish_center_other and its
   * _tip id, in that order.
   */
  @NonNull
  public final TextView centerOtherText;

  @NonNull
  public final TextView centerOtherTipText;

  /**
   * From tv_live_record_finish_delete_live.
   */
  @NonNull
  public final TextView deleteLiveText;

  @NonNull
  public final TextView liveLoveUserHelpText;

  @NonNull
  public final TextView liveTopTipText;

  /**
   * The four liveTotal fields come from the tv_live_record_finish_live_total_look, _star, _time
   * and _zan ids, checked in that order.
   */
  @NonNull
  public final TextView liveTotalLookText;

  @NonNull
  public final TextView liveTotalStarText;

  @NonNull
  public final TextView liveTotalTimeText;

  @NonNull
  public final TextView liveTotalZanText;

  /**
   * From tv_prompt_statement, one of two ids without the live_record_finish prefix; the other is
   * tv_thanks_statement, bound to the next field.
   */
  @NonNull
  public final TextView promptStatementText;

  @NonNull
  public final TextView thanksStatementText;

  /**
   * From v_live_record_finish_live_love_user_help_red_tip, the last id checked; it is typed as a
   * plain View, so a view of any class with that id binds.
   */
  @NonNull
  public final View loveUserHelpRedTipView;

  /**
   * Private and called only from bind after all 25 lookups succeed. Parameters follow the lookup
   * order and are copied one to one into the renamed fields.
   */
  private ActivityLiveRecordFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etLiveRecordFinishBottomSendMsg, @NonNull ImageView ivLiveRecordFinishBg,
      @NonNull ImageView ivLiveRecordFinishBottomSendMsgMore,
      @NonNull ImageView ivLiveRecordFinishLeftBack,
      @NonNull LinearLayout llLiveRecordFinishBottom,
      @NonNull LinearLayout llLiveRecordFinishBottomInput,
      @NonNull LinearLayout llLiveRecordFinishBottomSend,
      @NonNull LinearLayout llLiveRecordFinishTop,
      @NonNull LinearLayout llLiveRecordFinishUserList,
      @NonNull RecyclerView rcvLiveRecordFinishUserList,
      @NonNull RelativeLayout rlLiveRecordFinishCenterOther,
      @NonNull TextView tvLiveRecordFinishBottomSend,
      @NonNull TextView tvLiveRecordFinishBottomSendSuccess,
      @NonNull TextView tvLiveRecordFinishCenterOther,
      @NonNull TextView tvLiveRecordFinishCenterOtherTip,
      @NonNull TextView tvLiveRecordFinishDeleteLive,
      @NonNull TextView tvLiveRecordFinishLiveLoveUserHelp,
      @NonNull TextView tvLiveRecordFinishLiveTopTip,
      @NonNull TextView tvLiveRecordFinishLiveTotalLook,
      @NonNull TextView tvLiveRecordFinishLiveTotalStar,
      @NonNull TextView tvLiveRecordFinishLiveTotalTime,
      @NonNull TextView tvLiveRecordFinishLiveTotalZan, @NonNull TextView tvPromptStatement,
      @NonNull TextView tvThanksStatement,
      @NonNull View vLiveRecordFinishLiveLoveUserHelpRedTip) {
    this.rootView = rootView;
    this.bottomSendMsgInput = etLiveRecordFinishBottomSendMsg;
    this.bgImage = ivLiveRecordFinishBg;
    this.bottomSendMsgMoreImage = ivLiveRecordFinishBottomSendMsgMore;
    this.leftBackImage = ivLiveRecordFinishLeftBack;
    this.bottomLayout = llLiveRecordFinishBottom;
    this.bottomInputLayout = llLiveRecordFinishBottomInput;
    this.bottomSendLayout = llLiveRecordFinishBottomSend;
    this.topLayout = llLiveRecordFinishTop;
    this.userListLayout = llLiveRecordFinishUserList;
    this.userListView = rcvLiveRecordFinishUserList;
    this.centerOtherLayout = rlLiveRecordFinishCenterOther;
    this.bottomSendText = tvLiveRecordFinishBottomSend;
    this.bottomSendSuccessText = tvLiveRecordFinishBottomSendSuccess;
    this.centerOtherText = tvLiveRecordFinishCenterOther;
    this.centerOtherTipText = tvLiveRecordFinishCenterOtherTip;
    this.deleteLiveText = tvLiveRecordFinishDeleteLive;
    this.liveLoveUserHelpText = tvLiveRecordFinishLiveLoveUserHelp;
    this.liveTopTipText = tvLiveRecordFinishLiveTopTip;
    this.liveTotalLookText = tvLiveRecordFinishLiveTotalLook;
    this.liveTotalStarText = tvLiveRecordFinishLiveTotalStar;
    this.liveTotalTimeText = tvLiveRecordFinishLiveTotalTime;
    this.liveTotalZanText = tvLiveRecordFinishLiveTotalZan;
    this.promptStatementText = tvPromptStatement;
    this.thanksStatementText = tvThanksStatement;
    this.loveUserHelpRedTipView = vLiveRecordFinishLiveLoveUserHelpRedTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveRecordFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveRecordFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root and parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_live_record_finish, parent, false);
    if (attachToParent) {
      // Attaching happens only here, after inflation; parent must be non-null when attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveRecordFinishBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so on a break id names exactly the view that was null,
    // and every lookup before it has already succeeded.
    missingId: {
      id = R.id.et_live_record_finish_bottom_send_msg;
      EditText etLiveRecordFinishBottomSendMsg = rootView.findViewById(id);
      if (etLiveRecordFinishBottomSendMsg == null) {
        break missingId;
      }

      id = R.id.iv_live_record_finish_bg;
      ImageView ivLiveRecordFinishBg = rootView.findViewById(id);
      if (ivLiveRecordFinishBg == null) {
        break missingId;
      }

      id = R.id.iv_live_record_finish_bottom_send_msg_more;
      ImageView ivLiveRecordFinishBottomSendMsgMore = rootView.findViewById(id);
      if (ivLiveRecordFinishBottomSendMsgMore == null) {
        break missingId;
      }

      id = R.id.iv_live_record_finish_left_back;
      ImageView ivLiveRecordFinishLeftBack = rootView.findViewById(id);
      if (ivLiveRecordFinishLeftBack == null) {
        break missingId;
      }

      id = R.id.ll_live_record_finish_bottom;
      LinearLayout llLiveRecordFinishBottom = rootView.findViewById(id);
      if (llLiveRecordFinishBottom == null) {
        break missingId;
      }

      id = R.id.ll_live_record_finish_bottom_input;
      LinearLayout llLiveRecordFinishBottomInput = rootView.findViewById(id);
      if (llLiveRecordFinishBottomInput == null) {
        break missingId;
      }

      id = R.id.ll_live_record_finish_bottom_send;
      LinearLayout llLiveRecordFinishBottomSend = rootView.findViewById(id);
      if (llLiveRecordFinishBottomSend == null) {
        break missingId;
      }

      id = R.id.ll_live_record_finish_top;
      LinearLayout llLiveRecordFinishTop = rootView.findViewById(id);
      if (llLiveRecordFinishTop == null) {
        break missingId;
      }

      id = R.id.ll_live_record_finish_user_list;
      LinearLayout llLiveRecordFinishUserList = rootView.findViewById(id);
      if (llLiveRecordFinishUserList == null) {
        break missingId;
      }

      id = R.id.rcv_live_record_finish_user_list;
      // findViewById is generic, and its result is cast to RecyclerView on this assignment.
      RecyclerView rcvLiveRecordFinishUserList = rootView.findViewById(id);
      if (rcvLiveRecordFinishUserList == null) {
        break missingId;
      }

      id = R.id.rl_live_record_finish_center_other;
      RelativeLayout rlLiveRecordFinishCenterOther = rootView.findViewById(id);
      if (rlLiveRecordFinishCenterOther == null) {
        break missingId;
      }

      id = R.id.tv_live_record_finish_bottom_send;
      TextView tvLiveRecordFinishBottomSend = rootView.findViewById(id);
      if (tvLiveRecordFinishBottomSend == null) {
        break missingId;
      }

      id = R.id.tv_live_record_finish_bottom_send_success;
      TextView tvLiveRecordFinishBottomSendSuccess = rootView.findViewById(id);
      if (tvLiveRecordFinishBottomSendSuccess == null) {
        break missingId;
      }

      id = R.id.tv_live_record_finish_center_other;
      TextView tvLiveRecordFinishCenterOther = rootView.findViewById(id);
      if (tvLiveRecordFinishCenterOther == null) {
        break missingId;
      }

      id = R.id.tv_live_record_finish_center_other_tip;
      TextView tvLiveRecordFinishCenterOtherTip = rootView.findViewById(id);
      if (tvLiveRecordFinishCenterOtherTip == null) {
        break missingId;
      }

      id = R.id.tv_live_record_finish_delete_live;
      TextView tvLiveRecordFinishDeleteLive = rootView.findViewById(id);
      if (tvLiveRecordFinishDeleteLive == null) {
        break missingId;
      }

      id = R.id.tv_live_record_finish_live_love_user_help;
      TextView tvLiveRecordFinishLiveLoveUserHelp = rootView.findViewById(id);
      if (tvLiveRecordFinishLiveLoveUserHelp == null) {
        break missingId;
      }

      id = R.id.tv_live_record_finish_live_top_tip;
      TextView tvLiveRecordFinishLiveTopTip = rootView.findViewById(id);
      if (tvLiveRecordFinishLiveTopTip == null) {
        break missingId;
      }

      id = R.id.tv_live_record_finish_live_total_look;
      TextView tvLiveRecordFinishLiveTotalLook = rootView.findViewById(id);
      if (tvLiveRecordFinishLiveTotalLook == null) {
        break missingId;
      }

      id = R.id.tv_live_record_finish_live_total_star;
      TextView tvLiveRecordFinishLiveTotalStar = rootView.findViewById(id);
      if (tvLiveRecordFinishLiveTotalStar == null) {
        break missingId;
      }

      id = R.id.tv_live_record_finish_live_total_time;
      TextView tvLiveRecordFinishLiveTotalTime = rootView.findViewById(id);
      if (tvLiveRecordFinishLiveTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_live_record_finish_live_total_zan;
      TextView tvLiveRecordFinishLiveTotalZan = rootView.findViewById(id);
      if (tvLiveRecordFinishLiveTotalZan == null) {
        break missingId;
      }

      id = R.id.tv_prompt_statement;
      TextView tvPromptStatement = rootView.findViewById(id);
      if (tvPromptStatement == null) {
        break missingId;
      }

      id = R.id.tv_thanks_statement;
      TextView tvThanksStatement = rootView.findViewById(id);
      if (tvThanksStatement == null) {
        break missingId;
      }

      id = R.id.v_live_record_finish_live_love_user_help_red_tip;
      // The last lookup; passing it means every required child exists.
      View vLiveRecordFinishLiveLoveUserHelpRedTip = rootView.findViewById(id);
      if (vLiveRecordFinishLiveLoveUserHelpRedTip == null) {
        break missingId;
      }

      // The root is cast only now, after all lookups, so a wrong root type shows up as
      // ClassCastException only once every child was found.
      return new ActivityLiveRecordFinishBinding((RelativeLayout) rootView,
          etLiveRecordFinishBottomSendMsg, ivLiveRecordFinishBg,
          ivLiveRecordFinishBottomSendMsgMore, ivLiveRecordFinishLeftBack, llLiveRecordFinishBottom,
          llLiveRecordFinishBottomInput, llLiveRecordFinishBottomSend, llLiveRecordFinishTop,
          llLiveRecordFinishUserList, rcvLiveRecordFinishUserList, rlLiveRecordFinishCenterOther,
          tvLiveRecordFinishBottomSend, tvLiveRecordFinishBottomSendSuccess,
          tvLiveRecordFinishCenterOther, tvLiveRecordFinishCenterOtherTip,
          tvLiveRecordFinishDeleteLive, tvLiveRecordFinishLiveLoveUserHelp,
          tvLiveRecordFinishLiveTopTip, tvLiveRecordFinishLiveTotalLook,
          tvLiveRecordFinishLiveTotalStar, tvLiveRecordFinishLiveTotalTime,
          tvLiveRecordFinishLiveTotalZan, tvPromptStatement, tvThanksStatement,
          vLiveRecordFinishLiveLoveUserHelpRedTip);
    }
    // Example: if only tv_thanks_statement is missing, the 23 earlier lookups pass, id stays on
    // that id, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException even though the cause is a layout that lacks the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
