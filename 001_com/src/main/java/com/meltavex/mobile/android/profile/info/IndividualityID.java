/*
 * Lets a user view or claim a one-time custom profile ID. start() packs the uid, the current ID
 * and the live VIP state into a Bundle and opens the fragment for a result; onCreate reads them
 * back, and onCreateView inflates the layout and calls refreshView to show either the existing ID
 * or the edit form. A submission needs live VIP state 1, must pass isValidId and must be confirmed
 * in a dialog before submitSpecificId sends the trimmed, lowercased ID. On success the shared
 * individualId field is updated, the view is refreshed through the handler and a broadcast is
 * sent. Both back paths return the ID to the caller when one is set.
 */
package com.meltavex.mobile.android.profile.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.vip.LiveVipService;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.EditTextWithClearButton;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class IndividualityID extends BaseFragment implements View.OnClickListener {

    /**
     * Request code that start() passes to showFragmentForResult, so the caller can match the
     * returned result against it.
     */
    public static final int REQUEST_CODE = 1;

    private LinearLayout showLayout;
    private TextView showIdText;
    private TextView submitButton;
    private LinearLayout editLayout;
    private TextView idLabel;
    private EditTextWithClearButton idEdit;

    private Button openVipButton;

    /**
     * uid is only shown in the edit form's label. individualId also acts as the screen's state:
     * empty or null means no ID yet, so the edit form shows, and it is overwritten after a
     * successful submit.
     */
    private Long uid = 0L;
    private String individualId = "";
    /**
     * Read from the arguments with -1 as the default; only the value 1 allows a submission.
     */
    private int liveVipState;

    /**
     * Message code the handler reacts to; messages with any other what value are ignored.
     */
    private final int updateWhat = 1;

    private LinearLayout emptyLayout = null;

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty or null,
     * then a length outside 6 to 20 inclusive (5 or 21 characters are rejected, 6 and 20 pass),
     * then the character rule in Methods.isIndividualityIdValid.
     */
    private boolean isValidId(String individualId) {
        if (TextUtils.isEmpty(individualId)) {
            Methods.showToast("个性ID不能为空!", false);
            return false;
        }

        if (individualId.length() < 6 || individualId.length() > 20) {
            Methods.showToast(R.string.profile_individualityId_length_tip, true);
            return false;
        }

        if (!Methods.isIndividualityIdValid(individualId)) {
            Methods.showToast(R.string.profile_individualityId_invalidate, true);
            return false;
        }
        return true;
    }

    /**
     * Lets submitSpecificId trigger refreshView by posting a message instead of calling it from
     * the network callback. The refresh then runs on the thread whose looper this Handler was
     * bound to when the fragment was constructed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == updateWhat) {
                refreshView();
            }
        }
    };

    /**
     * Caches the views that refreshView and the click handlers use, so it must run before
     * refreshView, which dereferences showIdText, idLabel and both layouts. The inflater parameter
     * is not read.
     */
    private void initViews(View v, LayoutInflater inflater) {

        showLayout = (LinearLayout) v.findViewById(R.id.showview);
        showIdText = (TextView) v.findViewById(R.id.individual_id_show);

        editLayout = (LinearLayout) v.findViewById(R.id.editview);

        idLabel = (TextView) v.findViewById(R.id.id);

        idEdit = (EditTextWithClearButton) v.findViewById(R.id.editid);

        submitButton = (TextView) v.findViewById(R.id.submit);
        submitButton.setText(buildSubmitText());
        submitButton.setOnClickListener(this);

        openVipButton = (Button) v.findViewById(R.id.open_vip);
        openVipButton.setOnClickListener(this);
    }

    /**
     * Shows exactly one of the two layouts: the read-only text when an ID is set, otherwise the
     * edit form with a uid label, e.g. uid 12345 gives "ID:12345".
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(individualId)) {
            showIdText.setText(individualId);
            editLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
        } else {
            idLabel.setText("ID:" + uid);
            editLayout.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the ID and handles the reply in the callback. A null reply returns without any toast;
     * otherwise Methods.noError chooses between the result switch and the error branch.
     */
    private void submitSpecificId(final String id) {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue res, Throwable exp) {
                if (res == null) {
                    return;
                }

                // Assumes the reply is a JSON object; any other JsonValue type would throw on this
                // cast.
                JsonObject responseJson = (JsonObject) res;
                if (Methods.noError(request, responseJson)) {
                    String tip = null;
                    int result = (int) responseJson.getNum("result");
                    switch (result) {   //设置个性ID结果 0:成功,1:已经设置个性ID,2:个性ID重复,3:异常
                        case 0:
                            tip = getResources().getString(R.string.profile_specificId_success_toast);
                            OpLog.of("Df").setAction("Ab").setExtra("Aa").submit(); //个性ID设置成功
                            Methods.hideSoftInput(idEdit);
                            //设置成功，更新当前的个性ID
                            individualId = id;
                            handler.sendEmptyMessage(updateWhat);
                            // The broadcast carries the new ID under "specificId", so a listening
                            // profile screen can update without waiting for this fragment's
                            // result.
                            getActivity().sendBroadcast(new Intent(ProfileFragment2016.PROFILE_SPECIFIC_ID_ACTION)
                                    .putExtra("specificId", id));
                            break;
                        case 1:
                            tip = getResources().getString(R.string.profile_specificId_has_set);
                            break;

                        case 2:
                            tip = getResources().getString(R.string.profile_specificId_repeat);
                            break;

                        case 3:
                            tip = getResources().getString(R.string.profile_specificId_exception);
                            break;
                        default:
                            tip = "个性ID页面，设置个人签名返回结果异常!";
                            break;
                    }
                    Methods.showToast(tip, false);

                } else {
                    int error_code = (int) responseJson.getNum("error_code");
                    String error_msg = responseJson.getString("error_msg");
                    // Error code -99 gets the generic network string; every other code shows the
                    // server's error_msg text.
                    if (error_code == -99) {
                        Methods.showToast(R.string.network_exception, false);
                    } else {
                        Methods.showToast(error_msg, false);
                    }
                }
            }
        };
        ServiceProvider.setIndividualityId(id, response, false);
    }

    /**
     * Entry point for callers. The bundle keys used here must match the ones read in onCreate.
     */
    public static void start(Context context, Long uid, String individualityID, final int liveVipState) {
        Bundle mBundle = new Bundle();
        mBundle.putLong("uid", uid);
        mBundle.putString("individualID", individualityID);
        mBundle.putInt("liveVipState", liveVipState);
        TerminalIAcitvity.showFragmentForResult(context, IndividualityID.class, mBundle, REQUEST_CODE);
    }

    @Override
    public View getLeftView(final Context context, ViewGroup parentView) {
        // Mirrors onKeyDown. It hides the keyboard, then returns the ID under "specialId" with
        // result code -1 (the value of Activity.RESULT_OK) when one is set, or pops without a
        // result otherwise.
        View v = TitleBarUtils.getLeftBackView(context);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.hideSoftInput(idEdit);
                if(!TextUtils.isEmpty(individualId)){
                    Intent data=new Intent();
                    data.putExtra("specialId",individualId);
                    getActivity().popFragmentWithResult(-1, data);
                }else{
                    getActivity().popFragment();
                }
            }
        });
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_vip:
                LiveVipService.openVipPage(getActivity(), true, null, null);
                break;
            case R.id.submit:
                // isValidId checks this raw text, while the confirmation message and the submitted
                // value both use the trimmed, lowercased form.
                final String id = idEdit.getText().toString();

                // Checked before validation: without live VIP state 1 the user only gets a toast,
                // even for a well-formed ID.
                if(liveVipState != 1){
                    Methods.showToast("开通直播会员即可申请哦！",false);
                    return;
                }

                if (isValidId(id)) {
                    OpLog.of("Df").setAction("Aa").submit(); //点击保存按钮

                    // Nothing is sent until the positive button is pressed. The message warns that
                    // the ID cannot be changed afterwards, and the negative button only closes the
                    // dialog.
                    new RenrenConceptDialog.Builder(getActivity())
                            .setMessage("确认设置您的个性ID为“" + idEdit.getText().toString().trim().toLowerCase() + "”吗?\n设置成功后将不能修改")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    submitSpecificId(id.trim().toLowerCase());
                                    OpLog.of("Df").setAction("Ab").submit(); //点击确定按钮
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .create().show();
                }

                break;
        }
    }

    /**
     * Two text sizes in one label. The 10-character string gets 18dp on characters 0–1 (the action
     * word) and 12dp on characters 2–9 (the note in brackets), so the span indices depend on this
     * exact text.
     */
    private SpannableString buildSubmitText() {
        String mTextShow = "申请(直播会员专享)";
        SpannableString mSpannableString = new SpannableString(mTextShow);
        mSpannableString.setSpan(new AbsoluteSizeSpan(Methods.dpToPx(18)), 0, 2, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new AbsoluteSizeSpan(Methods.dpToPx(12)), 2, 10, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        return mSpannableString;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // args holds the bundle built by start(). individualId may come back null, which
        // TextUtils.isEmpty treats as no ID.
        uid = args.getLong("uid", 0L);
        individualId = args.getString("individualID");
        liveVipState = args.getInt("liveVipState",-1);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.vc_0_0_1_profile_individual_id, container);
        // initViews must come before refreshView, because refreshView uses the views it looks up.
        initViews(v, inflater);
        refreshView();
        return v;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With an ID set, the key is consumed after the ID is returned. Without one, the fragment
        // is popped and the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Methods.hideSoftInput(idEdit);
            if(!TextUtils.isEmpty(individualId)){
                Intent data=new Intent();
                data.putExtra("specialId",individualId);
                getActivity().popFragmentWithResult(-1, data);
                return true;
            }else{
                getActivity().popFragment();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String onSetTitleString() {
        return "人人直播ID";
    }
}
