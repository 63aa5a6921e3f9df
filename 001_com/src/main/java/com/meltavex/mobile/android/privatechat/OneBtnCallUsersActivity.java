package com.meltavex.mobile.android.privatechat;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gsonbean.PrivateChatInvitedUserBean;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 一键邀请: 列出可邀请的用户(extra "invited_users")和邀请语(extra "templetes"),
 * 把选中的邀请语发给选中的用户。没选用户时发送不可用。
 */
public class OneBtnCallUsersActivity extends BaseActivity implements View.OnClickListener {

    private ArrayList<PrivateChatInvitedUserBean> users = new ArrayList<PrivateChatInvitedUserBean>();
    private ArrayList<String> templetes = new ArrayList<String>();
    private Spinner templeteSpinner;
    private TextView sendView;
    private boolean sending;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_chat_one_btn_call_layout);
        Object userExtra = getIntent().getSerializableExtra("invited_users");
        if (userExtra instanceof ArrayList) {
            users = (ArrayList<PrivateChatInvitedUserBean>) userExtra;
        }
        Object templeteExtra = getIntent().getSerializableExtra("templetes");
        if (templeteExtra instanceof ArrayList) {
            templetes = (ArrayList<String>) templeteExtra;
        }

        findViewById(R.id.one_btn_call_back).setOnClickListener(this);
        sendView = (TextView) findViewById(R.id.one_btn_call_send);
        sendView.setOnClickListener(this);

        templeteSpinner = (Spinner) findViewById(R.id.one_btn_call_templates);
        ArrayAdapter<String> templeteAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, templetes);
        templeteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        templeteSpinner.setAdapter(templeteAdapter);

        RecyclerView userList = (RecyclerView) findViewById(R.id.one_btn_call_user_list);
        userList.setLayoutManager(new LinearLayoutManager(this));
        PrivateChatOneBtnInviteAdapter adapter = new PrivateChatOneBtnInviteAdapter(users);
        adapter.setOnSelectedOneUserListener(new PrivateChatOneBtnInviteAdapter$OnSelectedOneUserListener() {
            @Override
            public void onUserSelected() {
                updateSendState();
            }
        });
        userList.setAdapter(adapter);
        updateSendState();
    }

    /** 选中的用户 id, 逗号分隔; 没有选中时为空串 */
    private String selectedUserIds() {
        StringBuilder ids = new StringBuilder();
        for (PrivateChatInvitedUserBean user : users) {
            if (user != null && user.isSeleted()) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(user.getUid());
            }
        }
        return ids.toString();
    }

    private void updateSendState() {
        sendView.setEnabled(!sending && selectedUserIds().length() > 0 && templetes.size() > 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.one_btn_call_back) {
            finish();
        } else if (id == R.id.one_btn_call_send) {
            sendInvite();
        }
    }

    private void sendInvite() {
        String userIds = selectedUserIds();
        Object templete = templeteSpinner.getSelectedItem();
        if (sending || userIds.length() == 0 || templete == null) {
            return;
        }
        sending = true;
        updateSendState();
        ServiceProvider.sendPrivateChatOneBtnInvite(userIds, templete.toString(), false, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                final boolean success = jsonValue instanceof JsonObject && Methods.noError(request, (JsonObject) jsonValue);
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        sending = false;
                        if (success) {
                            Methods.showToast("邀请已发送", false);
                            finish();
                        } else {
                            Methods.showToast("发送失败, 请稍后再试", false);
                            updateSendState();
                        }
                    }
                });
            }
        });
    }
}
