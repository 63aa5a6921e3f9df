package com.meltavex.mobile.android.lib.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lib.chat.adapter.ChatMessageListAdapter;
import com.meltavex.mobile.android.lib.chat.bean.MessageInfo;
import com.meltavex.mobile.android.lib.chat.views.MessageListLayout;
import com.meltavex.mobile.android.utils.IMLoginInIt;
import com.obvadex.renren.android.lib.base.config.Constants;
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The private-message page, opened as the profile and friend lists open it (the app's jump
 * provider). The IM app id and user signature come from servers that are unreachable here, so
 * the test sets the app id as the desktop does with the config answer, runs the app's own IM init
 * and logs the IM stand-in in itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private final int appId = Constants.TxSdkAppId;

    @After
    public void tearDown() {
        V2TIMManager.getInstance().logout(null);
        Constants.TxSdkAppId = appId;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void pageShowsTheNameAndTypedTextIsSentToThatUser() throws Exception {
        Constants.TxSdkAppId = 1400000001;
        IMLoginInIt.getInstance().init();
        V2TIMManager.getInstance().login("42", "sig", null);
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ProviderUtils.getInstance().mJumpActivityProvider.jumpChatActivity(profile, "7", "Ann", null);
        ChatActivity page = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Ann", ((TextView) page.findViewById(R.id.tv_chat_title)).getText().toString());

        ((EditText) page.findViewById(R.id.et_chat_input_layout_content)).setText("hello");
        page.findViewById(R.id.iv_chat_input_layout_send).performClick();
        idle();
        ChatMessageListAdapter rows = ((MessageListLayout) page.findViewById(R.id.ml_chat_layout_list)).getChatMessageListAdapter();
        assertEquals(1, rows.getData().size());
        MessageInfo row = rows.getData().get(0);
        assertEquals("hello", row.getTimMessage().getTextElem().getText());
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC, row.getTimMessage().getStatus());

        final List<V2TIMMessage> history = new ArrayList<V2TIMMessage>();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("7", 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            public void onSuccess(List<V2TIMMessage> messages) {
                history.addAll(messages);
            }

            public void onError(int code, String desc) {
            }
        });
        idle();
        assertEquals(1, history.size());
        assertEquals("hello", history.get(0).getTextElem().getText());
    }
}
