package com.meltavex.mobile.android.profile.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.databinding.ActivityPersonalIndexBinding;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 个人主页: 打开时带 Bundle, 其中 "uid" 为字符串形式的用户 id; 进入后拉取该用户的 profile 并显示。
 */
public class PersonalIndexActivity extends FragmentActivity {

    public static final Companion Companion = new Companion();
    public static final Companion launcher = Companion;

    private ActivityPersonalIndexBinding binding;
    private long uid;

    /**
     * 各处打开个人主页的入口 (start / show / launch / startActivity 都是打开同一页面)
     */
    public static final class Companion {

        public void start(Context context, Bundle args) {
            Intent intent = new Intent(context, PersonalIndexActivity.class);
            if (args != null) {
                intent.putExtras(args);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public void show(Context context, Bundle args) {
            start(context, args);
        }

        public void launch(Context context, Bundle args) {
            start(context, args);
        }

        public void startActivity(Context context, Bundle args) {
            start(context, args);
        }

        public void open(Context context, Bundle args) {
            start(context, args);
        }
    }

    public static void start(Context context, Bundle args) {
        Companion.start(context, args);
    }

    public static void show(Context context, Bundle args) {
        Companion.start(context, args);
    }

    public static void launch(Context context, Bundle args) {
        Companion.start(context, args);
    }

    /** "uid" 为字符串; 缺失或不是数字时为 0 */
    static long readUid(Bundle extras) {
        if (extras == null) {
            return 0L;
        }
        String value = extras.getString("uid");
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPersonalIndexBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        uid = readUid(getIntent() == null ? null : getIntent().getExtras());
        binding.tvPersonalIndexUserInfoUid.setText("ID: " + uid);
        binding.ivPersonalIndexToolBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadUserInfo();
    }

    private void loadUserInfo() {
        ServiceProvider.getProfileInfo(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                if (!(value instanceof JsonObject) || !Methods.noError(request, (JsonObject) value)) {
                    return;
                }
                final ProfileModel model = ProfileDataHelper.getInstance().parseProfile((JsonObject) value);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showUserInfo(model);
                    }
                });
            }
        }, uid, false);
    }

    void showUserInfo(ProfileModel model) {
        if (model == null || isFinishing()) {
            return;
        }
        binding.tvPersonalIndexUserInfoName.setText(model.userName);
        binding.tvPersonalIndexUserInfoDesc.setText(model.personality);
        String avatar = !TextUtils.isEmpty(model.mainUrl) ? model.mainUrl : model.tinyUrl;
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).into(binding.ivPersonalIndexUserInfoAvatar);
            Glide.with(this).load(avatar).into(binding.ivPersonalIndexToolBarAvatar);
        }
    }
}
