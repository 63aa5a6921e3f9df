/*
 * Lets the user apply to become an accompany-play partner, gated on a protocol checkbox. The apply
 * image only proceeds while the box is checked. It then asks the server through
 * ServiceProvider.livevideoVerifyUser for the user's verification state. A response holding
 * "result" opens SkillSelectionActivity, passing on the skill list and head URL this activity
 * received. A response holding "error_code" instead shows a toast or opens the real-name binding
 * flow. initView also turns the checkbox label into rich text whose bracketed tail opens the
 * protocol page in a web view.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.setting.alipay.BindAlipayFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class ApplyAccompanyPlayActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivApplyAccompanyPlayLeftBack;
    private ImageView ivApplyAccompanyPlayNotBg;
    /**
     * Only its checked state is read; it is the gate for the apply button.
     */
    CheckBox cbCheckdProtocol;
    private ImageView ivCantApply;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_apply_accompany_play_left_back:
                onBackPressed();
                break;
            case R.id.iv_apply_accompany_play_not_bg:
                // An unchecked box blocks the server call and only shows a toast asking the user
                // to accept the protocol first.
                if (cbCheckdProtocol.isChecked()) {
                    checkVerifyUser();
                } else {
                    Methods.showToast("请先同意陪玩大神协议", false);
                }

                break;
        }
    }

    private void checkVerifyUser() {
        // The callback handles success and error in one place, by testing for keys in the returned
        // object.
        ServiceProvider.livevideoVerifyUser(new INetResponse() {
            @Override
            public void response(INetRequest ineTrequest, JsonValue jsonValue, Throwable error) {
                // The response is cast straight to JsonObject. A "result" key wins over
                // "error_code" because that branch returns first. A response with neither key does
                // nothing.
                JsonObject jsonObject = (JsonObject) jsonValue;
                new StringBuilder("getCertificateInfo: ").append(jsonObject.toJsonString());
                if (jsonObject.containsKey("result")) {
                    // Starting the next activity is posted through runOnUiThread instead of being
                    // done in the callback directly.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            // Each extra is copied only when it is non-empty, so
                            // SkillSelectionActivity sees it as absent rather than empty.
                            ArrayList list = getIntent().getParcelableArrayListExtra("SkillListBean");
                            if (!ListUtils.isEmpty(list)) {
                                intent.putExtra("SkillListBean", list);
                            }
                            String headUrl = getIntent().getStringExtra("headUrl");
                            if (!TextUtils.isEmpty(headUrl)) {
                                intent.putExtra("headUrl", headUrl);
                            }
                            intent.setClass(ApplyAccompanyPlayActivity.this, SkillSelectionActivity.class);
                            startActivity(intent);
                        }
                    });
                    return;
                }
                if (jsonObject.containsKey("error_code")) {
                    // getNum's value is narrowed to int, and the switch below matches it against
                    // fixed codes.
                    int errorCode = (int) jsonObject.getNum("error_code");
                    switch (errorCode) {
                        case 35002:
                            Methods.showToast("您已经被封禁，无法申请认证。", false);
                            return;
                        case 35005:
                        case 35006:
                        case 35007:
                            // All three codes open the binding screen. The second argument is true
                            // for 35005 and 35006 and false for 35007.
                            BindAlipayFragment.startBindAlipayAsRealName(ApplyAccompanyPlayActivity.this, errorCode != 35007, false, true);
                            return;
                        case 35008:
                            Methods.showToast("账号认证中", false);
                            // This case breaks instead of returning, but nothing follows the
                            // switch, so the effect is the same.
                            break;
                        default:
                            // Any unlisted code is shown to the user as a number in the toast.
                            Methods.showToast("系统错误：" + errorCode, false);
                            return;
                    }
                }
            }
        }, 0, false);
    }


    private void initListener() {
        ivApplyAccompanyPlayLeftBack.setOnClickListener(this);
        ivApplyAccompanyPlayNotBg.setOnClickListener(this);
    }


    private void initView() {
        ivApplyAccompanyPlayLeftBack = (ImageView) findViewById(R.id.iv_apply_accompany_play_left_back);
        ivApplyAccompanyPlayNotBg = (ImageView) findViewById(R.id.iv_apply_accompany_play_not_bg);
        cbCheckdProtocol = (CheckBox) findViewById(R.id.cb_checkd_protocol);
        ivCantApply = (ImageView) findViewById(R.id.iv_cant_apply);
        // Initial state: protocol checkbox shown, the can't-apply image hidden, and the apply
        // image given its enabled background.
        cbCheckdProtocol.setVisibility(View.VISIBLE);
        ivCantApply.setVisibility(View.GONE);
        ivApplyAccompanyPlayNotBg.setImageResource(R.drawable.apply_btn_bg);

        //富文本
        String description = "我阅读并已同意《星河陪玩大神协议》";
        SpannableString spannableString = new SpannableString(description);
        // Only the part from index 7 to the end is clickable. The prefix before the opening
        // bracket is seven characters long, so the span covers the bracketed protocol title.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                cbCheckdProtocol.setChecked(cbCheckdProtocol.isChecked());
                BaseWebViewFragment.openWebPage(ApplyAccompanyPlayActivity.this, "星河陪玩大神协议", "http://events.example/common/partnerProtocol.html");//展示
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link takes the feed_color resource and has no underline, replacing the
                // default link styling.
                ds.setColor(getResources().getColor(R.color.feed_color));
                ds.setUnderlineText(false);
            }
        }, 7, description.length(), 256);
        cbCheckdProtocol.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps on the checkbox
        // text.
        cbCheckdProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs first because initListener registers on the views it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_accompany_play_activity);
        initView();
        initListener();
    }
}
