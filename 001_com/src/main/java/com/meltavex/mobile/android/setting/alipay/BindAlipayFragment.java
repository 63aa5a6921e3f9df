/*
 * Runs the Alipay real-name verification screen. The static starters save their options in static
 * fields, then launch the fragment through TerminalIAcitvity. When the enter animation ends, the
 * screen switches to the verifying state and asks the presenter for a sign. The presenter answers
 * through onBindResult or onBindError, which move the layout between loading, success and failure.
 * The ID-card entry opens BindIDCardFragment for a result, and the close button finishes the
 * activity, first opening LivePreRoomActivity if the bind succeeded and closeAfterBind is set.
 */
package com.meltavex.mobile.android.setting.alipay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.preview.LivePreRoomActivity;
import com.meltavex.mobile.android.setting.BindIDCardFragment;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;

public class BindAlipayFragment extends BaseFragment implements OnClickListener,
    IBindAlipayView {
  /**
   * Request code passed to BindIDCardFragment.launch and checked again in onActivityResult.
   */
  private static int REQUEST_BIND_ID_CARD = 112;
  /**
   * These flags are static, so the last starter call decides them for every instance.
   * useRealNameTitle, once set true, stays true for later launches because startBindAlipay does
   * not reset it.
   */
  private static boolean showPhone;
  private static boolean useRealNameTitle;

  /**
   * Stores both options statically before launching; showPhone is also copied into the bundle as
   * is_show_phone.
   */
  public static void startBindAlipay(Context context, boolean showPhone,
      boolean closeAfterBind) {
    BindAlipayFragment.showPhone = showPhone;
    BindAlipayFragment.closeAfterBind = closeAfterBind;
    Bundle bundle = new Bundle();
    bundle.putBoolean("is_show_phone", BindAlipayFragment.showPhone);
    TerminalIAcitvity.startFragment(context, BindAlipayFragment.class, bundle);
  }

  /**
   * Read by the close button: only when it and bindSuccess are both true does closing open
   * LivePreRoomActivity.
   */
  static boolean closeAfterBind;

  /**
   * closeAfterBind is set to false whatever is passed, and the real-name title flag is set to
   * true.
   */
  public static void startBindAlipayAsRealName(Context context,
      boolean showPhone, boolean closeAfterBind, boolean isRealName) {
    BindAlipayFragment.showPhone = showPhone;
    BindAlipayFragment.closeAfterBind = false;
    BindAlipayFragment.useRealNameTitle = true;

    Bundle bundle = new Bundle();
    bundle.putBoolean("is_show_phone", BindAlipayFragment.showPhone);
    TerminalIAcitvity.startFragment(context, BindAlipayFragment.class, bundle);

  }

  /**
   * Same as startBindAlipay with closeAfterBind set to true.
   */
  public static void startBindAlipayDefault(Context context,
      boolean showPhone) {
    startBindAlipay(context, showPhone, true);
  }

  private View mContentView;

  private TextView mTextView;
  private Button bindIdCardButton;
  private View bindIdCardEntry;
  private ImageView statusIcon;
  private TextView statusText;
  private View closeButton;
  private BindAlipayPresenter presenter;
  /**
   * Set by onBindResult and onBindError and read by the close button.
   */
  boolean bindSuccess;
  private View leftView;

  /**
   * Uses fields that initView assigns, so it must run after initView.
   */
  private void bindClickListeners() {
    bindIdCardEntry.setOnClickListener(this);
    bindIdCardButton.setOnClickListener(this);
    mContentView.findViewById(R.id.bind_alipay_retry).setOnClickListener(this);
  }

  private void initView() {
    bindIdCardButton = (Button) mContentView.findViewById(R.id.bind_id_card_button);
    bindIdCardEntry = mContentView.findViewById(R.id.bind_id_card_text);
    mTextView = (TextView) mContentView.findViewById(R.id.text_alipay_prompt);
    // Picks the prompt by the static title flag; Html.fromHtml renders any markup held in the
    // string resource.
    if (useRealNameTitle) {
      mTextView.setText(Html.fromHtml(getResources().getString(R.string.alipay_certification_tip)));
    } else {
      mTextView.setText(Html.fromHtml(getResources().getString(R.string.bind_vip_text_hint)));
    }
    statusIcon = (ImageView) mContentView.findViewById(R.id.bind_alipay_state_icon);
    statusText = (TextView) mContentView.findViewById(R.id.bind_alipay_state_tv);

    // The progress bar is attached to the window's decor view, so it covers the whole screen and
    // not just this layout.
    initProgressBar((FrameLayout) getActivity().getWindow().getDecorView());
  }

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mContentView = inflater.inflate(R.layout.bind_alipay_layout, null);
    // The presenter is created before initView so that it exists before any click can reach
    // showVerifyingState.
    presenter = new BindAlipayPresenter(this, getActivity());
    initView();
    bindClickListeners();
    return mContentView;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Finishes only when the request code matches and the result carries is_close set to true. A
    // null intent, or a missing or false extra, keeps this screen open.
    if (requestCode == REQUEST_BIND_ID_CARD && data != null
        && data.getBooleanExtra("is_close", false)) {
      getActivity().finish();
    }
  }

  @Override
  public String onSetTitleString() {
    return getActivity().getResources().getString(R.string.alipay_account);
  }

  @Override
  public View getLeftView(Context context, ViewGroup container) {
    // Cached so the state methods can show or hide the back view.
    leftView = super.getLeftView(context, container);
    return leftView;
  }

  @Override
  public View getRightView(Context context, ViewGroup container) {
    // A new close button is built on every call and stays hidden until a result arrives.
    closeButton = TitleBarUtils.createTextButton(context, "关闭");
    closeButton.setVisibility(View.GONE);
    closeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View _view) {
        // For example, after a successful bind started through startBindAlipayDefault, both flags
        // are true, so LivePreRoomActivity opens and then this activity finishes. In every other
        // case it only finishes.
        if (bindSuccess && closeAfterBind) {
          Intent intent = new Intent(getActivity(), LivePreRoomActivity.class);
          startActivity(intent);
        }
        getActivity().finish();
      }
    });
    return closeButton;
  }

  @Override
  public void onEnterAnimationEnd(Animation animation) {
    super.onEnterAnimationEnd(animation);
    // showVerifyingState uses leftView and closeButton without null checks, so the title-bar
    // callbacks must have created them before this point.
    showVerifyingState();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bind_id_card_text:
      case R.id.bind_id_card_button:
        // Both ID-card views open the same screen for a result, passing the static showPhone flag.
        BindIDCardFragment.launch(getActivity(), showPhone, REQUEST_BIND_ID_CARD);
        break;
      case R.id.bind_alipay_retry:
        // Retry repeats the whole flow: loading layout shown and a new sign request sent.
        showVerifyingState();
        break;
    }
  }

  @Override
  public void onBindResult(boolean success) {
    bindSuccess = success;
    dismissProgressBar();
    if (success) {
      showSuccessState();
    } else {
      showFailureState();
    }
  }

  @Override
  public void onBindError(String error) {
    // Shows only a toast; the loading layout stays visible and the retry view is not shown.
    bindSuccess = false;
    Methods.showToast(error, false);
    dismissProgressBar();
  }

  private void showVerifyingState() {
    // While verifying, back navigation is available and close is hidden; the result states reverse
    // this, so the user leaves through the close button.
    leftView.setVisibility(View.VISIBLE);
    closeButton.setVisibility(View.GONE);
    setTitle("实名认证");
    mContentView.findViewById(R.id.bind_alipay_loading).setVisibility(View.VISIBLE);
    mContentView.findViewById(R.id.bind_alipay_state).setVisibility(View.GONE);
    // Always passes false for realNameMode.
    presenter.requestSign(false);
  }

  private void showFailureState() {
    leftView.setVisibility(View.GONE);
    closeButton.setVisibility(View.VISIBLE);
    setTitle("认证失败");
    mContentView.findViewById(R.id.bind_alipay_loading).setVisibility(View.GONE);
    mContentView.findViewById(R.id.bind_alipay_state).setVisibility(View.VISIBLE);
    statusIcon.setImageResource(R.drawable.verify_failed_icon);
    statusText.setText("您的支付宝认证失败");
    Drawable icon = getResources().getDrawable(R.drawable.red_close);
    // setCompoundDrawables draws with the drawable's own bounds, so they are set to its intrinsic
    // size first or the icon would not appear.
    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    statusText.setCompoundDrawables(icon, null, null, null);
    // The retry view is shown only in the failure state.
    mContentView.findViewById(R.id.bind_alipay_retry).setVisibility(View.VISIBLE);
  }

  private void showSuccessState() {
    leftView.setVisibility(View.GONE);
    closeButton.setVisibility(View.VISIBLE);
    setTitle("认证成功");
    mContentView.findViewById(R.id.bind_alipay_loading).setVisibility(View.GONE);
    mContentView.findViewById(R.id.bind_alipay_state).setVisibility(View.VISIBLE);
    statusIcon.setImageResource(R.drawable.verify_succ_icon);
    statusText.setText("实名认证完成");
    Drawable icon = getResources().getDrawable(R.drawable.right_icon);
    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    statusText.setCompoundDrawables(icon, null, null, null);
    mContentView.findViewById(R.id.bind_alipay_retry).setVisibility(View.GONE);
  }
}
