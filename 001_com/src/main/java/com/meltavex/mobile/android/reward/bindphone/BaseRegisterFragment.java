/*
 * Base for the pages of a register flow. Each page can close the rest of the flow and shares a
 * loading dialog and an exit confirmation. In onCreate a page builds a broadcast action from the
 * package name and its lowercased class name. It pushes that action onto RegisterFragmentManager
 * and registers a receiver that finishes the host activity when the broadcast arrives. The exit
 * dialog's default confirm calls closeAll, which sends every stored action. Subclasses can change
 * keyboard behaviour through getPhoneEditText and shouldAdjustResize.
 */
package com.meltavex.mobile.android.reward.bindphone;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

public abstract class BaseRegisterFragment extends MiniPublishFragment {

  public static final String REGISTER_PHONE = "register_phone";

  ProgressDialog progressDialog;

  SharedPreferences preferences;

  String actionName;

  /**
   * 退出注册流程的确认弹窗
   */
  Dialog confirmDialog;
  String pendingPhone;

  /**
   * This is read in onCreate, so it must be set before then to replace the default confirm action.
   */
  View.OnClickListener positiveClickListener;

  /**
   * Lookup uses getClass(), so only the exact listed class is matched, not its subclasses.
   */
  static final HashMap<Class<? extends MiniPublishFragment>, Integer> STATISTICS_CODES = new HashMap<Class<? extends MiniPublishFragment>, Integer>() {
    {
      put(RewardBindPhoneFragment.class, 440);
    }
  };

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    // Example: package "com.meltavex.mobile.android" and class RewardBindPhoneFragment give
    // "com.meltavex.mobile.android.rewardbindphonefragment".
    actionName = getActivity().getApplicationContext().getPackageName() + "."
        + getClass().getSimpleName().toLowerCase();
    // The same name is stored for closeAll and used as the receiver filter, so closeAll's
    // broadcast reaches this page.
    RegisterFragmentManager.INSTANCE.addAction(actionName);
    getActivity().registerReceiver(finishReceiver, new IntentFilter(actionName));

    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage(getActivity().getString(R.string.loading));
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);

    RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getActivity()).setTitle("确定退出注册流程？")
        .setMessage("已填写的资料不会保存").setCanceledOnTouchOutside(false);
    View.OnClickListener positiveListener = positiveClickListener;
    if (positiveListener == null) {
      positiveListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
          // closeAll(true) broadcasts every stored action, then the current activity is finished
          // directly.
          RegisterFragmentManager.INSTANCE.closeAll(true);
          getActivity().finish();
        }
      };
    }
    confirmDialog = builder.setPositiveButton("确定", positiveListener).setNegativeButton(
        "取消", new View.OnClickListener() {

          @Override
          public void onClick(final View v) {

          }
        }).create(R.style.RenrenConceptDialog);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // This pairs with the registerReceiver call in onCreate.
    getActivity().unregisterReceiver(finishReceiver);
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  /**
   * 返回需要收起软键盘的输入框
   */
  EditText getPhoneEditText() {
    // Returning null means onStop hides the keyboard only through the root view's window token.
    return null;
  }

  @Override
  public void onResume() {
    super.onResume();
    int softInputMode;
    // True requests a visible keyboard; the default false keeps it always hidden.
    if (shouldAdjustResize()) {
      softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
    } else {
      softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
    }
    getActivity().getWindow().setSoftInputMode(softInputMode);
  }

  boolean shouldAdjustResize() {
    return false;
  }

  @Override
  public void onStop() {
    super.onStop();
    EditText phone = getPhoneEditText();
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
        Context.INPUT_METHOD_SERVICE);
    // view is the fragment's view field; its window token is used for the hide request.
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    if (phone != null) {
      imm.hideSoftInputFromWindow(phone.getWindowToken(), 0);
    }
  }
  
  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Checking containsKey first avoids unboxing null for classes that have no code.
    if (STATISTICS_CODES.containsKey(getClass())) {
      int statisticsCode = STATISTICS_CODES.get(getClass());
      StatisticsLog.REGISTER.log().setType(1).setSubType(1).setAction("1").setValue(String.valueOf(statisticsCode));
    }
  }

  final BroadcastReceiver finishReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(final Context context, final Intent intent) {
      // getActivity() may return null once the fragment is detached, so finish is skipped then.
      BaseActivity activity = getActivity();
      if (activity != null) {
        activity.finish();
      }
    }
  };

  /**
   * The show and dismiss tasks are built once and reused, and runOnUiThread runs them on the main
   * thread.
   */
  final Runnable showProgressTask = new Runnable() {

    @Override
    public void run() {
      progressDialog.show();
    }
  };

  void showProgress() {
    runOnUiThread(showProgressTask);
  }

  final Runnable dismissProgressTask = new Runnable() {

    @Override
    public void run() {
      // Dismiss runs only while the dialog is showing.
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    }
  };

  void hideProgress() {
    runOnUiThread(dismissProgressTask);
  }
  

  
  /**
   * 处理可能存在的群邀请
   */
  private void handleGroupInvite() {
    // This local reads the separate "group_invite" file, not the default preferences field.
    SharedPreferences preferences = getActivity().getSharedPreferences("group_invite", Context.MODE_PRIVATE);
    if (preferences.contains("uri")) {
      // 如果存在保存的拉群邀请, 则尝试加群过程
      String uriStr = preferences.getString("uri", null);
      Uri uri = Uri.parse(uriStr);
      if (uri != null) {
        Log.d("groupInvite", uri.toString());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Only URIs with scheme renreninvited and host joingroup are handled. A missing or
        // non-numeric linkId, groupId, operatorId or type throws NumberFormatException, which is
        // caught, and then no request is sent.
        if ("renreninvited".equals(scheme)
            && "joingroup".equals(host)) {
          try {
          long linkId = Long.parseLong(uri
              .getQueryParameter("linkId"));
          long groupId = Long.parseLong(uri
              .getQueryParameter("groupId"));
          long operatorId = Long.parseLong(uri
              .getQueryParameter("operatorId"));
          int type = Integer.parseInt(uri
              .getQueryParameter("type"));
          String phone = uri.getQueryParameter("phone");
          ServiceProvider.joinGroupByInvite(new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue result, Throwable error) {
              JsonObject object = (JsonObject) result;
              Methods.noError(request, object);
            }
          }, groupId, operatorId, type, linkId, phone);
          } catch (NumberFormatException e) {
          }
        }
      }

    }
    // The stored invite is cleared whatever the outcome, so each saved invite is tried at most
    // once.
    preferences.edit().clear().commit();
  }

  /**
   * 上报保存的手机号
   */
  private void reportSavedPhone() {
    // The server's reply is ignored.
    INetResponse response = new INetResponse() {

      @Override
      public void response(INetRequest request, JsonValue result, Throwable error) {
      }
    };
    String phone = SettingManager.getInstance().getSavedPhone();
    // A phone is uploaded only when one is saved.
    if (!TextUtils.isEmpty(phone)) {
      ServiceProvider.uploadPhone(response, phone);
    }
  }
}
