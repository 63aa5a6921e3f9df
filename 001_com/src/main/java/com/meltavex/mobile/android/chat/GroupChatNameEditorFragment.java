package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.NotifyGroupConfig;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 修改群聊名称：输入新名字，点确定后发群配置(name)请求，服务端确认后保存到 Room 并返回。
 */
public class GroupChatNameEditorFragment extends BaseFragment {

    private Room room;
    private EditText nameEdit;
    private boolean saving = false;

    public static void show(BaseActivity activity, Room room) {
        Bundle args = new Bundle();
        args.putSerializable("room", room);
        activity.pushFragment(GroupChatNameEditorFragment.class, args, null);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (args != null) {
            room = (Room) args.getSerializable("room");
        }
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        nameEdit = new EditText(context);
        nameEdit.setSingleLine(true);
        nameEdit.setHint(R.string.group_chat_name_editor_hint);
        if (room != null && !TextUtils.isEmpty(room.roomName)) {
            nameEdit.setText(room.roomName);
            nameEdit.setSelection(room.roomName.length());
        }
        root.addView(nameEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public String onSetTitleString() {
        return getString(R.string.group_chat_name_editor_title);
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        TextView okButton = TitleBarUtils.getTextButton(context, context.getString(R.string.ok));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveName();
            }
        });
        return okButton;
    }

    private void saveName() {
        if (room == null || saving) {
            return;
        }
        final String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Methods.showToast(R.string.group_chat_name_editor_empty);
            return;
        }
        if (name.equals(room.roomName)) {
            getActivity().popFragment();
            return;
        }
        saving = true;
        NotifyGroupConfig handler = new NotifyGroupConfig(room) {
            @Override
            public void onProcessNode(Iq node) {
                super.onProcessNode(node);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saving = false;
                        if (getActivity() != null) {
                            getActivity().popFragment();
                        }
                    }
                });
            }

            @Override
            public void onRecvErrorNode(Iq node) {
                super.onRecvErrorNode(node);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saving = false;
                        Methods.showToast(R.string.group_network_error);
                    }
                });
            }
        };
        new IqNodeMessage(NotifyGroupConfig.createNameRequest(room.roomId, name), handler).send();
    }
}
