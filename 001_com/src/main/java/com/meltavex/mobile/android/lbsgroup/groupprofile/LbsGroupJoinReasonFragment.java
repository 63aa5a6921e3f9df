/*
 * Screen where the user types a reason for joining a local group and sends it. onCreateView reads
 * the group id, group type and optional click type from the arguments, and hooks the reason box to
 * a live character counter. Once the enter animation ends, the join-permission text is fetched and
 * shown. The title-bar send button checks the reason and submits it. The numbered helper classes
 * read and write this fragment's package-private fields, such as reason, messageText and activity,
 * and hide the spinner through hideProgressOnUi.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.StatisticsEnum;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;

/*
 * 申请加入同城群时的验证理由
 */
public class LbsGroupJoinReasonFragment extends BaseFragment implements
		TextWatcher {
	BaseActivity activity;
	FrameLayout rootView;
	long groupId;// 群组Id
	EditText reasonEditText;// 申请理由
	/**
	 * Set by the send button to the reason with spaces and newlines removed. submitJoinRequest
	 * sends this value.
	 */
	String reason = null;
	TextView messageText;
	private int groupType;
	private String pendingReason;
	private TextView rightView;
	StatisticsEnum.ClickTypeApplyToGroup clickType;

	/**
	 * The counter colour and the send check both use this limit. The counter counts raw
	 * characters, spaces included, while the send check counts stripped ones. So 52 typed
	 * characters with 3 spaces show red, yet 49 remain and the reason is still sent.
	 */
	int maxLength = 50; // 可输入的最大个数
	private TextView counterText;
	private ForegroundColorSpan overLimitSpan = new ForegroundColorSpan(
			Color.RED);
	private ForegroundColorSpan normalSpan = new ForegroundColorSpan(
			R.color.new_common_color_black_4d4d4d);

	/** Same as start. */
	public static void show(Context context, Bundle bundle) {
		start(context, bundle);
	}

	public static void start(Context context, Bundle bundle) {
		TerminalIAcitvity.startFragmentWithOptions(context, LbsGroupJoinReasonFragment.class, bundle,
				null);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Rebuilds the counter as count/limit on every edit, for example 12/50. Past the limit,
		// for example 51/50, the whole string gets the red span.
		int count = s.length();
		String countStr = count + "/" + maxLength;
		if (count > maxLength) {
			SpannableStringBuilder builder = new SpannableStringBuilder(
					countStr);
			builder.setSpan(overLimitSpan, 0, countStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			counterText.setText(builder);
		} else {
			SpannableStringBuilder builder = new SpannableStringBuilder(
					countStr);
			builder.setSpan(normalSpan, 0, countStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			counterText.setText(builder);
		}
	}

	@Override
	public String onSetTitleString() {
		return getActivity().getString(R.string.La_share_reason);
	}

	@Override
	public View getRightView(Context context, ViewGroup container) {
		// The button is built once and cached, so later title-bar requests return the same view
		// with a single click listener.
		if (rightView == null) {
			rightView = TitleBarUtils.getTitleBarTextButton(context, getResources()
					.getString(R.string.send));
			rightView.setOnClickListener(new LbsGroupJoinReasonFragment$1(this));
		}
		return rightView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		rootView = (FrameLayout) getActivity().getLayoutInflater().inflate(
				R.layout.p_join_group_reason, null);
		// Without arguments, groupId and groupType stay 0 and clickType stays null.
		if (args != null) {
			groupId = args.getLong("group_id");
			groupType = args.getInt("group_type");
			// click_type must name a ClickTypeApplyToGroup constant. valueOf throws
			// IllegalArgumentException for any other non-empty string.
			if (!TextUtils.isEmpty(args.getString("click_type"))) {
				clickType = StatisticsEnum.ClickTypeApplyToGroup
						.valueOf(args.getString("click_type"));
			}
		}

		reasonEditText = (EditText) rootView
				.findViewById(R.id.join_reason_exit);
		reasonEditText.addTextChangedListener(this);
		counterText = (TextView) rootView.findViewById(R.id.join_reason_count);
		messageText = (TextView) rootView.findViewById(R.id.join_reason_tip);
		// Group type 3 hides the message view. The permission text is still fetched and set on it.
		if (groupType == 3) {
			messageText.setVisibility(View.GONE);
		}
		// Sets up the spinner that the send button shows and that the response handlers dismiss.
		initProgressBar(rootView);
		return rootView;
	}

	@Override
	public void onEnterAnimationEnd(Animation animation) {
		// The permission request starts only after the enter animation. By then onCreateView has
		// assigned messageText, which the response handler writes.
		loadJoinPermission();
		super.onEnterAnimationEnd(animation);
	}

	private void loadJoinPermission() {
		ServiceProvider.getJoinGroupPermissionNotify(
				new LbsGroupJoinReasonFragment$2(this), false);
	}

	void submitJoinRequest() {
		// With no click_type argument, the request reports the homepage type.
		ServiceProvider.requestToJoinGroup(new LbsGroupJoinReasonFragment$3(this), groupId, reason,
				clickType == null ? StatisticsEnum.ClickTypeApplyToGroup.homepage.type
						: clickType.type, false);
	}

	void hideProgressOnUi() {
		runOnUiThread(new LbsGroupJoinReasonFragment$4(this));
	}

	private void initView() {
		reasonEditText = (EditText) rootView
				.findViewById(R.id.join_reason_exit);
		reasonEditText.addTextChangedListener(this);
		counterText = (TextView) rootView.findViewById(R.id.join_reason_count);
		messageText = (TextView) rootView.findViewById(R.id.join_reason_tip);
		if (groupType == 3) {
			messageText.setVisibility(View.GONE);
		}
	}

	private void readArguments(Bundle bundle) {
		if (bundle != null) {
			groupId = bundle.getLong("group_id");
			groupType = bundle.getInt("group_type");
			if (!TextUtils.isEmpty(bundle.getString("click_type"))) {
				clickType = StatisticsEnum.ClickTypeApplyToGroup
						.valueOf(bundle.getString("click_type"));
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// The null check covers a pause before onCreateView has assigned the reason box.
		if (reasonEditText != null) {
			reasonEditText.clearFocus();
			Methods.hideSoftInput(reasonEditText);
		}
	}

}
