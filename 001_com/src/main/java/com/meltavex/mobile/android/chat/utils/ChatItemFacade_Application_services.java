/*
 * Renders a chat row for an immediate service request and lets the user accept or refuse it.
 * bindContent looks up the row's views and turns the header into a date divider. It wires the
 * accept and refuse buttons, then shows either the buttons or a status badge chosen from the
 * message's data1. A click passes the order number to answerServiceRequest. The response handler
 * saves the new status in data1, and for an accepted or refused request sendResultMessage sends a
 * result message back to the requester.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.view.MessageHeadView;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponseWrapper;

public class ChatItemFacade_Application_services extends ChatItemFacade {

    /**
     * Set by each bindContent call and read by the result-message request to append the sent
     * message, so bindContent must run before any answer is sent.
     */
    ChatListAdapter chatListAdapter;
    /**
     * handledView and pendingView are package-visible so the response runnable can switch them;
     * like the other view fields, they hold the views of the most recently bound row.
     */
    View handledView;
    TextView pendingView;
    private TextView headerText;
    private View refuseButton;
    private View acceptButton;
    private View statusContainer;
    private ImageView statusIcon;
    private TextView statusText;

    @Override
    protected final void bindContent(View view, ChatMessageModel chatModel, final ChatListAdapter adapter) {

        chatListAdapter = adapter;

        refuseButton = view.findViewById(R.id.app_status_refuse_button);
        acceptButton = view.findViewById(R.id.app_status_accept_button);
        handledView = view.findViewById(R.id.ll_in_handle_container);
        pendingView = (TextView) view
                .findViewById(R.id.tv_application_services_waiting);
        headerText = (TextView) view.findViewById(R.id.time_date_text);
        statusContainer = view.findViewById(R.id.other_status_container);
        statusIcon = (ImageView) view
                .findViewById(R.id.other_status_icon);
        statusText = (TextView) view.findViewById(R.id.other_status_text);

        // A layout with a header text is reshaped into a date divider: the header's text moves to
        // the divider, and the header, the avatar and the message container are hidden.
        if (headerText != null) {
            MessageHeadView avatar = (MessageHeadView) view
                    .findViewById(R.id.chat_from_avatar_imageview);
            View fenHongLayout = view
                    .findViewById(R.id.from_message_container);
            View dividerLayout = view.findViewById(R.id.divider_layout);
            TextView dateTextView = (TextView) view
                    .findViewById(R.id.time_date_text_message_divider);
            view.findViewById(R.id.tv_application_services_waiting);
            dividerLayout.setBackgroundColor(Color.alpha(Color.WHITE));
            dividerLayout.setVisibility(View.VISIBLE);
            dateTextView.setVisibility(View.VISIBLE);
            headerText.setVisibility(View.GONE);
            avatar.setVisibility(View.GONE);
            fenHongLayout.setVisibility(View.GONE);
            dateTextView.setText(headerText.getText());
            View noVoiceView = view
                    .findViewById(R.id.tv_no_voice);
            // Not every layout has this view, so it is hidden only when present.
            if (noVoiceView != null) {
                noVoiceView.setVisibility(View.GONE);
            }
        }

        // When both buttons exist, the handled container replaces the waiting text and each button
        // gets a listener that captures this message and adapter.
        if (refuseButton != null && acceptButton != null) {
            pendingView.setVisibility(View.GONE);
            handledView.setVisibility(View.VISIBLE);
            refuseButton.setOnClickListener(createRefuseListener(chatModel,
                    adapter));
            acceptButton.setOnClickListener(createAcceptListener(chatModel,
                    adapter));
        }

        // data1 carries the status written by the response handler; each known value hides the
        // buttons and shows a status badge, for example "agree" shows the agree icon and its text.
        if (chatModel.getMessageHistory().data1 != null
                && chatModel.getMessageHistory().data1.equals("refuse")) {
            statusContainer.setVisibility(View.VISIBLE);
            refuseButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
            pendingView.setVisibility(View.GONE);
            statusIcon
                    .setImageResource(R.drawable.app_service_status_icon_refuse);
            statusText.setText("您已拒绝");
        } else if (chatModel.getMessageHistory().data1 != null
                && chatModel.getMessageHistory().data1.equals("agree")) {
            statusContainer.setVisibility(View.VISIBLE);
            refuseButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
            pendingView.setVisibility(View.GONE);
            statusIcon
                    .setImageResource(R.drawable.app_service_status_icon_agree);
            statusText.setText("您已同意");
        } else if (chatModel.getMessageHistory().data1 != null
                && chatModel.getMessageHistory().data1.equals("serviveing")) {
            statusContainer.setVisibility(View.VISIBLE);
            refuseButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
            pendingView.setVisibility(View.GONE);
            // "serviveing" reuses the refuse icon, as "responsed" does below; the two differ only
            // in their text.
            statusIcon
                    .setImageResource(R.drawable.app_service_status_icon_refuse);
            statusText.setText("已在服务中");
        } else if (chatModel.getMessageHistory().data1 != null
              && chatModel.getMessageHistory().data1.equals("responsed")) {
            statusContainer.setVisibility(View.VISIBLE);
            refuseButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
            pendingView.setVisibility(View.GONE);
            statusIcon
                    .setImageResource(R.drawable.app_service_status_icon_refuse);
            statusText.setText("已经响应过");
        } else {
            if (refuseButton != null && acceptButton != null) {
                refuseButton.setVisibility(View.VISIBLE);
                acceptButton.setVisibility(View.VISIBLE);
            }
            if (statusContainer != null) {
                statusContainer.setVisibility(View.GONE);
            }
            if (pendingView != null) {
                pendingView.setVisibility(View.GONE);
            }
            if (handledView != null) {
                handledView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Listeners capture the message and adapter at bind time, so a click answers the request of
     * the row it was attached to even after the facade's fields hold another row.
     */
    private View.OnClickListener createRefuseListener(ChatMessageModel recivedChatModel, ChatListAdapter adapter) {
        return new ChatItemFacade_Application_services$1(this, recivedChatModel, adapter);
    }

    private View.OnClickListener createAcceptListener(ChatMessageModel recivedChatModel, ChatListAdapter adapter) {
        return new ChatItemFacade_Application_services$2(this, recivedChatModel, adapter);
    }

    /**
     * Builds an unsaved outgoing single-chat message from the current user to userId in the
     * SEND_ING state; data0 becomes the visible content and data1 the appid argument, which the
     * result message uses for the status.
     */
    public static MessageHistory buildServiceMessage(long userId, String content, String appid, MessageType type) {
        MessageHistory history = new MessageHistory();

        history.type = type;
        history.source = MessageSource.SINGLE;
        history.status = MessageStatus.SEND_ING;
        history.direction = MessageDirection.SEND_TO_SERVER;
        history.sessionId = String.valueOf(userId);
        history.data0 = content;
        history.data1 = appid;
        history.fname = Variables.user_name;

        // The speaker is the logged-in user taken from Variables.
        history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
        return history;
    }

    /**
     * Action 0 accepts and 1 refuses; the response wrapper keeps the action and the model so
     * onSuccess can record the matching status.
     */
    void answerServiceRequest(int action, String orderId, ChatListAdapter adapter, ChatMessageModel model) {
        INetResponseWrapper responseWrapper = new ChatItemFacade_Application_services$4(this, model, action, adapter);

        AccompanyPlayNetUtils.answerImmediateService(false, orderId, action, responseWrapper);
    }

    /**
     * Runs the result-message request through DBEvent; the message is built and saved in its
     * dbOperation step and added to the list once that finishes.
     */
    void sendResultMessage(ChatMessageModel recive_model) {
        DBEvent.sendDbRequest(new ChatItemFacade_Application_services$3(this, null, recive_model));
    }
}
