package com.meltavex.mobile.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.activitys.AccompanyPlayCenterActivity;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.videochat.FlashChatActivity;
import com.meltavex.mobile.android.friends.MyFriendsDataManager;
import com.meltavex.mobile.android.network.talk.ActionDispatcher;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.mobile.android.chat.utils.ChatVoiceDownLoadImpl;
import com.meltavex.mobile.net.NetConfig;
import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.db.orm.ChatAtType;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.messagecenter.PullParser;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chat page, opened as the app's lists and pickers open it (ChatContentFragment.show/startChat
 * in its ChatContentActivity host), with its settings page. The chat server is unreachable; the
 * local store works, and pushed messages go through the talk layer's dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatContentPageTest {

    private Application app;
    private long userId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TalkManager.INSTANCE.initUserInfo(app, "me", 42L, "ticket", false);
        userId = Variables.user_id;
    }

    @After
    public void tearDown() {
        Variables.user_id = userId;
        for (int notice = NotificationEvent.ACTION_UPLOAD_PHOTO; notice <= NotificationEvent.ACTION_SHARE; notice++) {
            NotificationEvent.removeNotification("9", 42, notice);
        }
        MyFriendsDataManager.getInstance().reset();
        ActiveAndroid.dispose();
    }

    private static void push(String msgKey, String lastKey, String text) throws Exception {
        PullParser<Message> parser = new PullParser<Message>(Message.class);
        parser.parse(new ByteArrayInputStream(("<message from='7@talk.test' to='42@talk.test' type='chat' msgkey='"
                + msgKey + "' last_msgkey='" + lastKey + "'><richbody type='dialog'><font>" + text
                + "</font></richbody></message>").getBytes("UTF-8")));
        ActionDispatcher.dispatchNodes(Collections.<XMPPNode>singletonList(parser.getResult()));
    }

    private static List<MessageHistory> stored() {
        return new Select().from(MessageHistory.class).where("to_id = ?", "7").orderBy("Id").execute();
    }

    /** Runs the main looper until the check holds (the store and the talk layer work on threads). */
    private static void await(java.util.concurrent.Callable<Boolean> check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.call()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    private ChatContentFragment openChat() throws Exception {
        ChatContentFragment.show(app, 7L, "Ann", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        Intent open = shadowOf(app).getNextStartedActivity();
        ChatContentActivity host = Robolectric.buildActivity(ChatContentActivity.class, open).setup().get();
        return (ChatContentFragment) host.getContainerManage().getCurrentFragment();
    }

    private static String rowText(ChatContentFragment page, final int row) {
        View view = page.chatAdapter.getView(row, null, page.chatListView);
        return ((TextView) view.findViewById(R.id.message_body)).getText().toString();
    }

    @Test
    public void chatShowsHistorySendsTypedTextAndTakesPushedMessages() throws Exception {
        push("12", "0", "hi there");
        await(() -> stored().size() == 1);
        final ChatContentFragment page = openChat();
        assertEquals("Ann", page.titleText.getText().toString());
        await(() -> page.chatAdapter.messages.size() == 1);
        assertEquals("hi there", rowText(page, 0));

        page.mEditText.setText("hello");
        page.sendButton.performClick();
        await(() -> page.chatAdapter.messages.size() == 2);
        assertEquals("hello", rowText(page, 1));
        assertEquals("", page.mEditText.getText().toString());
        MessageHistory sent = stored().get(1);
        assertEquals("hello", sent.data0);
        assertEquals(MessageDirection.SEND_TO_SERVER, sent.direction);
        assertEquals(MessageStatus.SEND_ING, sent.status);

        // a message pushed while the page is open lands in its list
        push("13", "12", "are you there");
        await(() -> page.chatAdapter.messages.size() == 3);
        assertEquals("are you there", rowText(page, 2));

        // the voice switch opens the recording panel
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        page.voiceSwitchIcon.performClick();
        assertEquals(View.VISIBLE, page.voicePublisherView.getVisibility());
    }

    @Test
    public void thePlusOpensTheToolPanelWhosePhotoItemSendsAnImage() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn().reply("/api/photos/uploadPhoto4Chat",
                "{\"img_head\":\"http://img.test/h.jpg\",\"img_large\":\"http://img.test/l.jpg\","
                        + "\"img_large_width\":20,\"img_large_height\":10}");
        try {
            final ChatContentFragment page = openChat();
            // the emotion button opens its panel (shown after a short delay), the "+" swaps it for the tools
            page.emotionButton.performClick();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals(View.VISIBLE, page.emotionLayout.getVisibility());
            page.keyboardButton.performClick();
            assertEquals(View.GONE, page.emotionLayout.getVisibility());
            assertEquals(View.VISIBLE, page.publisherView.getVisibility());
            // the "+" closes the tools and opens them again from text mode
            page.keyboardButton.performClick();
            assertEquals(View.GONE, page.publisherView.getVisibility());
            page.keyboardButton.performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertEquals(View.VISIBLE, page.publisherView.getVisibility());

            GridView tools = (GridView) ((ViewGroup) page.publisherView).getChildAt(0);
            ChatInputAdapter$ChatInputItem flash = (ChatInputAdapter$ChatInputItem) tools.getAdapter().getItem(4);
            assertEquals(app.getString(R.string.chat_input_item_flash), flash.name);
            flash.clickListener.onClick(null);
            assertEquals(FlashChatActivity.class.getName(),
                    shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());

            ChatInputAdapter$ChatInputItem photo = (ChatInputAdapter$ChatInputItem) tools.getAdapter().getItem(0);
            photo.clickListener.onClick(null);
            // the picker's answer, as the media picker returns it
            File image = File.createTempFile("pick", ".jpg");
            java.nio.file.Files.write(image.toPath(), new byte[] {1, 2, 3});
            ArrayList<PhotoInfoModel> picked = new ArrayList<PhotoInfoModel>();
            picked.add(new PhotoInfoModel(1, image.getPath()));
            page.getActivity().getPhotoManager().handleActivityResult(PhotoManager.REQUEST_PICK, Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra("photo_info_list", picked));
            await(() -> page.chatAdapter.messages.size() == 1);
            await(() -> "http://img.test/l.jpg".equals(page.chatAdapter.messages.get(0).getMessageHistory().data1));
            MessageHistory sent = page.chatAdapter.messages.get(0).getMessageHistory();
            assertEquals(MessageType.IMAGE, sent.type);
            assertEquals(image.getPath(), sent.data2);
            View row = page.chatAdapter.getView(0, null, page.chatListView);
            assertEquals(View.VISIBLE, row.findViewById(R.id.message_image).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void holdingTheVoiceButtonRecordsAndReleasingSendsAVoiceMessage() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn().reply("/api/voice/uploadVoiceFile",
                "{\"url\":\"http://voice.test/v.spx\",\"mp3url\":\"http://voice.test/v.mp3\"}");
        final int[] samples = new int[1];
        // the mic, as a device gives it: 160 samples every 20 ms
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                SystemClock.sleep(20);
                java.util.Arrays.fill(buffer, offset, offset + size, (short) 3000);
                samples[0] += size;
                return size;
            }
        });
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        try {
            final ChatContentFragment page = openChat();
            shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
            page.voiceSwitchIcon.performClick();
            View button = page.voicePublisherView.findViewById(R.id.chat_voice_start_view);
            long down = SystemClock.uptimeMillis();
            button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
            Thread.sleep(1300);
            // released away from the lock and cancel images: sent
            button.dispatchTouchEvent(MotionEvent.obtain(down, down + 1300, MotionEvent.ACTION_UP, 700, 1500, 0));
            assertTrue(samples[0] > 0);
            await(() -> page.chatAdapter.messages.size() == 1);
            await(() -> "http://voice.test/v.spx".equals(page.chatAdapter.messages.get(0).getMessageHistory().data0));
            assertTrue(server.paths.contains("/api/voice/uploadVoiceFile"));
            MessageHistory sent = page.chatAdapter.messages.get(0).getMessageHistory();
            assertEquals(MessageType.AUDIO, sent.type);
            assertTrue(sent.playTime >= 1);
            assertTrue(new File(sent.data2).exists());
            View row = page.chatAdapter.getView(0, null, page.chatListView);
            assertEquals(sent.playTime + "\"", ((TextView) row.findViewById(R.id.chat_item_layout_voice_text)).getText().toString().trim());
        } finally {
            ShadowAudioRecord.clearSource();
            server.stop();
        }
    }

    @Test
    public void settingsClearTheChatAndTheMemberPickerListsFriendsButTheContact() throws Exception {
        push("12", "0", "hi there");
        await(() -> stored().size() == 1);
        final ChatContentFragment page = openChat();
        await(() -> page.chatAdapter.messages.size() == 1);

        // the title bar's right icon
        page.getActivity().findViewById(R.id.num_7f0902e5).performClick();
        Intent open = shadowOf(page.getActivity()).getNextStartedActivity();
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class, open).setup().get();
        GridView members = (GridView) host.findViewById(R.id.groupMembers);
        // the contact's tile, then the "add" tile
        assertEquals("Ann", ((GroupMemberItem) members.getAdapter().getItem(0)).getUserName());
        View addTile = members.getAdapter().getView(1, null, members);

        host.findViewById(R.id.chat_setting_clear_messages_framelayout).performClick();
        View ok = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.ok));
        assertNotNull(ok);
        ok.performClick();
        await(() -> stored().isEmpty() && page.chatAdapter.messages.isEmpty());

        // the friend list as the server answers it; the picker leaves out the chat's own contact
        MyFriendsDataManager friends = MyFriendsDataManager.getInstance();
        friends.updateFriendList(friends.parseFriends((JsonArray) JsonParser.parse(
                "[{\"user_id\":7,\"user_name\":\"Ann\"},{\"user_id\":8,\"user_name\":\"Bo\"},"
                        + "{\"user_id\":9,\"user_name\":\"Cy\"}]")));
        addTile.findViewById(R.id.rounded_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatContactContentFragment picker = (ChatContactContentFragment) host.getContainerManage().getCurrentFragment();
        ListAdapter rows = picker.layoutHolder.listView.getAdapter();
        List<String> names = new ArrayList<String>();
        int bo = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof FriendItem && ((FriendItem) rows.getItem(i)).userId != 0) {
                names.add(((FriendItem) rows.getItem(i)).name);
                bo = "Bo".equals(((FriendItem) rows.getItem(i)).name) ? i : bo;
            }
        }
        assertEquals(Arrays.asList("Bo", "Cy"), names);
        rows.getView(bo, null, picker.layoutHolder.listView).performClick();
        assertEquals(1, picker.selectedContacts.size());
        assertEquals("8", picker.selectedContacts.get(0).userId);
    }

    @Test
    public void theOwnerOpeningAGroupWithTheDefaultPictureKeepsTheUploadPhotoNotice() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn().reply("/api/batch/run", "[" + JSONObject.quote(
                "{\"group_id\":9,\"group_name\":\"Hikers\",\"group_type\":2,\"group_members_count\":3,\"show_type\":\"0|0|0\","
                        + "\"group_img_url\":\"http://static.example/default_group_head.jpg\",\"group_admin_list\":"
                        + "[{\"count\":1,\"member_list\":[{\"user_id\":42,\"user_name\":\"me\"}]}]}") + "]");
        try {
            Variables.user_id = 42;
            // as the group's page opens its chat
            Room room = Room.newGroup(9);
            ChatContentFragment.show(app, 9L, room.roomName, MessageSource.GROUP, ChatAction.GROUP_CHAT);
            Robolectric.buildActivity(ChatContentActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            // the upload-photo broadcast is the reply's last step
            await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(
                    sent -> "com.meltavex.mobile.group_fill_notification_uploadphoto".equals(sent.getAction())));
            assertTrue(NotificationEvent.hasNotification("9", 42, NotificationEvent.ACTION_UPLOAD_PHOTO));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aForwardedMessageGoesIntoTheChatOnceConfirmed() throws Exception {
        MessageHistory forwarded = new MessageHistory();
        forwarded.type = MessageType.TEXT;
        forwarded.data0 = "look at this";
        forwarded.sessionId = "8";
        ChatContentFragment.startChat(app, 555L, "Hikers", MessageSource.GROUP, ChatAction.FORWARD_MESSAGE, forwarded);
        ChatContentActivity host = Robolectric.buildActivity(ChatContentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        final ChatContentFragment page = (ChatContentFragment) host.getContainerManage().getCurrentFragment();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(page.chatAdapter.messages.isEmpty());
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.num_7f100208)).performClick();
        await(() -> page.chatAdapter.messages.size() == 1);
        MessageHistory sent = page.chatAdapter.messages.get(0).getMessageHistory();
        assertEquals("look at this", sent.data0);
        assertEquals("555", sent.sessionId);
        assertEquals(MessageSource.GROUP, sent.source);
    }

    @Test
    public void aForwardedVoiceThatWasNeverUploadedSendsItsRecording() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn().reply("/api/voice/uploadVoiceFile",
                "{\"url\":\"http://voice.test/v.spx\",\"mp3url\":\"http://voice.test/v.mp3\"}");
        try {
            File recording = File.createTempFile("voice", ".spx");
            java.nio.file.Files.write(recording.toPath(), "recorded-voice-bytes".getBytes("UTF-8"));
            // a voice row whose upload never finished: its text is the placeholder, its file is data2
            MessageHistory forwarded = new MessageHistory();
            forwarded.type = MessageType.AUDIO;
            forwarded.data0 = app.getString(R.string.num_7f10001e);
            forwarded.data2 = recording.getPath();
            forwarded.playTime = 3;
            forwarded.sessionId = "8";
            ChatContentFragment.startChat(app, 555L, "Hikers", MessageSource.GROUP, ChatAction.FORWARD_MESSAGE, forwarded);
            ChatContentActivity host = Robolectric.buildActivity(ChatContentActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            await(() -> ShadowDialog.getLatestDialog() != null);
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.num_7f100208)).performClick();
            await(() -> server.bodies.containsKey("/api/voice/uploadVoiceFile"));
            assertTrue(server.bodies.get("/api/voice/uploadVoiceFile").contains("recorded-voice-bytes"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aForwardedVideoIsStoredInTheChat() throws Exception {
        MessageHistory forwarded = new MessageHistory();
        forwarded.type = MessageType.VIDEO;
        forwarded.data0 = "http://video.test/v.jpg";
        forwarded.data1 = "http://video.test/v.mp4";
        forwarded.playTime = 5;
        forwarded.sessionId = "8";
        ChatContentFragment.startChat(app, 555L, "Hikers", MessageSource.GROUP, ChatAction.FORWARD_MESSAGE, forwarded);
        ChatContentActivity host = Robolectric.buildActivity(ChatContentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        final ChatContentFragment page = (ChatContentFragment) host.getContainerManage().getCurrentFragment();
        await(() -> ShadowDialog.getLatestDialog() != null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.num_7f100208)).performClick();
        await(() -> page.chatAdapter.messages.size() == 1);
        List<MessageHistory> rows = new Select().from(MessageHistory.class).where("to_id = ?", "555").execute();
        assertEquals(1, rows.size());
        assertEquals("http://video.test/v.mp4", rows.get(0).data1);
    }

    @Test
    public void theGroupMemberPickerLeavesOutOnlyTheRoomsMembers() throws Exception {
        final ChatContentFragment page = openChat();
        // a discussion group whose one member is user 18
        Room room = new Room();
        room.roomId = "555";
        room.roomName = "Hikers";
        room.roomType = RoomType.DISCUESSION_GROUP;
        room.save();
        RoomContactRelation member = new RoomContactRelation();
        member.room = room;
        member.contact = Contact.getContact("18", "Dee", "");
        member.save();
        MyFriendsDataManager friends = MyFriendsDataManager.getInstance();
        friends.updateFriendList(friends.parseFriends((JsonArray) JsonParser.parse(
                "[{\"user_id\":8,\"user_name\":\"Bo\"},{\"user_id\":9,\"user_name\":\"Cy\"},"
                        + "{\"user_id\":18,\"user_name\":\"Dee\"}]")));
        ChatContactContentFragment.show((ChatContentActivity) page.getActivity(), room);
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class,
                shadowOf(page.getActivity()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ChatContactContentFragment picker = (ChatContactContentFragment) host.getContainerManage().getCurrentFragment();
        ListAdapter rows = picker.layoutHolder.listView.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof FriendItem && ((FriendItem) rows.getItem(i)).userId != 0) {
                names.add(((FriendItem) rows.getItem(i)).name);
            }
        }
        assertEquals(Arrays.asList("Bo", "Cy"), names);
    }

    @Test
    public void tappingAnOrderNoticeWithAShortIdOpensThatOrder() throws Exception {
        push("12", "0", "您有一个陪玩订单：A123");
        await(() -> stored().size() == 1);
        final ChatContentFragment page = openChat();
        await(() -> page.chatAdapter.messages.size() == 1);
        View row = page.chatAdapter.getView(0, null, page.chatListView);
        row.findViewById(R.id.message_body).performClick();
        Intent order = shadowOf(app).getNextStartedActivity();
        assertNotNull(order);
        assertEquals("A123", order.getStringExtra("orderId"));
    }

    @Test
    public void tappingTheEditProfileNoticeOpensThePlayCentreWithTheUsersData() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn()
                .reply("/api/partner/isPartner", "{\"isPartner\":1}")
                .reply("/api/profile/getInfo", "{\"user_name\":\"Mia\",\"gender\":0,\"sub_count\":5,"
                        + "\"userWealthLevelMessage\":{\"url\":\"\"}}")
                .reply("/api/partner/getAllPartnerSkill", "{\"skillList\":[]}")
                .reply("/api/partner/getPartnerCover", "{\"coverUrl\":\"\"}");
        try {
            push("12", "0", "资料已通过，点击去编辑资料");
            await(() -> stored().size() == 1);
            final ChatContentFragment page = openChat();
            await(() -> page.chatAdapter.messages.size() == 1);
            View row = page.chatAdapter.getView(0, null, page.chatListView);
            row.findViewById(R.id.message_body).performClick();
            AccompanyPlayCenterActivity centre = LoginTestServer.openStarted(AccompanyPlayCenterActivity.class);
            assertNotNull(centre);
            final TextView name = (TextView) centre.findViewById(R.id.tv_accompany_play_center_user_name);
            await(() -> "Mia".contentEquals(name.getText()));
            assertEquals("粉丝 5", ((TextView) centre.findViewById(R.id.tv_accompany_play_center_total_fans)).getText().toString());
            assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_accompany_play_center_is_partner).getVisibility());
            ShadowLooper.idleMainLooper();
            assertTrue(centre.findViewById(R.id.iv_accompany_play_center_user_avatar).isLaidOut());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aGroupActivityRowOpensItsDetailWithTheGroupAndTheActivityId() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn()
                .reply("/api/group/getGroupActivityDetail", "{\"state\": 1}");
        try {
            ChatContentFragment page = openChat();
            MessageHistory history = new MessageHistory();
            history.type = MessageType.LBS_GROUP_CREATE_ACTIVITY;
            history.direction = MessageDirection.RECV_FROM_SERVER;
            history.source = MessageSource.GROUP;
            history.sessionId = "555";
            history.data0 = "5";
            history.data1 = "Picnic";
            history.room = new Room();
            history.room.roomId = "555";
            history.room.groupId = "9";
            page.chatAdapter.addMessage(new ChatMessageModel(history));
            View row = page.chatAdapter.getView(page.chatAdapter.getCount() - 1, null, page.chatListView);
            View bubble = row.findViewById(R.id.out_group_relative_parent);
            bubble.performClick();

            assertTrue(LoginTestServer.await(() -> server.bodies.containsKey("/api/group/getGroupActivityDetail")));
            String body = "&" + server.bodies.get("/api/group/getGroupActivityDetail") + "&";
            assertTrue(body, body.contains("&groupId=9&") && body.contains("&activityId=5&"));
            final Intent[] detail = new Intent[1];
            assertTrue(LoginTestServer.await(() -> (detail[0] = shadowOf(app).getNextStartedActivity()) != null));
            android.os.Bundle args = detail[0].getBundleExtra("the_fragment_args");
            assertEquals(9L, args.getLong("groupId"));
            assertEquals(5L, args.getLong("activityId"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFailedVoiceDownloadStartsTheNextQueuedVoice() throws Exception {
        LoginTestServer server = new LoginTestServer();
        try {
            ChatContentFragment page = openChat();
            ChatMessageModel first = voice(NetConfig.getServerAddress() + "/voice/first.amr");
            ChatMessageModel second = voice(NetConfig.getServerAddress() + "/voice/second.amr");
            ChatListAdapter.voiceDownloadQueue.add(first);
            ChatListAdapter.voiceDownloadQueue.add(second);
            new ChatVoiceDownLoadImpl(first, page.chatAdapter).onDownloadError();
            assertTrue(LoginTestServer.await(() -> server.paths.contains("/voice/second.amr")));
        } finally {
            ChatListAdapter.voiceDownloadQueue.clear();
            server.stop();
        }
    }

    @Test
    public void aPublicAccountsAvatarOpensItsPageWithItsNameAndDescription() throws Exception {
        LoginTestServer server = new LoginTestServer().signIn()
                .reply("/api/publicAccount/getAccountById", "{\"id\": 601, \"name\": \"Daily News\","
                        + " \"desc\": \"News every morning\", \"service_type\": 1}")
                .reply("/api/publicAccount/getIsFocused", "{\"result\": 1, \"successed\": 1}");
        try {
            ChatContentFragment page = openChat();
            Contact account = Contact.getContact("601", "Daily News", "");
            account.contactType = ContactType.PUBLIC_ACCOUNT;
            page.chatAdapter.createAvatarClickListener(account).onClick(new View(page.getActivity()));
            final Intent[] open = new Intent[1];
            assertTrue(LoginTestServer.await(() -> (open[0] = shadowOf(app).getNextStartedActivity()) != null));
            TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class, open[0]).setup().get();
            final PublicServiceSettingFragment info = (PublicServiceSettingFragment) host.getContainerManage().getCurrentFragment();
            assertTrue(LoginTestServer.await(() -> "Daily News".contentEquals(info.mNameTxt.getText())));
            assertEquals("News every morning", info.mDescriptionTxt.getText().toString());
            // followed, as the server answers
            assertEquals(View.GONE, info.mFocusButton.getVisibility());
            assertTrue(server.paths.contains("/api/publicAccount/getIsFocused"));
            View decor = host.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
        } finally {
            server.stop();
        }
    }

    private ChatContentFragment openGroup() {
        Variables.user_id = 42;
        Room room = Room.newGroup(9);
        ChatContentFragment.show(app, 9L, room.roomName, MessageSource.GROUP, ChatAction.GROUP_CHAT);
        ChatContentActivity host = Robolectric.buildActivity(ChatContentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        return (ChatContentFragment) host.getContainerManage().getCurrentFragment();
    }

    @Test
    public void aGroupWithAnUnseenActivityShowsTheActivityNotice() throws Exception {
        final java.util.concurrent.CountDownLatch shown = new java.util.concurrent.CountDownLatch(1);
        LoginTestServer server = new LoginTestServer().signIn().handle("/api/group/getUserGroupActivityIdList", exchange -> {
            // the reply comes once the page is on screen
            try {
                shown.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(body);
            gzip.write("{\"group_activity_id_list\":[{\"activity_id\":5,\"group_id\":9}]}".getBytes("UTF-8"));
            gzip.close();
            exchange.sendResponseHeaders(200, body.size());
            exchange.getResponseBody().write(body.toByteArray());
            exchange.close();
        });
        try {
            final ChatContentFragment page = openGroup();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shown.countDown();
            assertTrue(LoginTestServer.await(() -> page.newActivityCount == 1));
            assertTrue(LoginTestServer.await(() -> page.rootLayout.findViewById(R.id.notice_top_stub) != null
                    && !(page.rootLayout.findViewById(R.id.notice_top_stub) instanceof android.view.ViewStub)));
            assertEquals(View.VISIBLE, page.rootLayout.findViewById(R.id.notice_top_stub).getVisibility());
            assertEquals(View.VISIBLE, page.activityNoticeText.getVisibility());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.chatcontent_news_notice, 1),
                    ((TextView) page.rootLayout.findViewById(R.id.notice_top_stub).findViewById(R.id.notice_title)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void twoMentionsPickedInAGroupGoOutAsTwoIds() throws Exception {
        final ChatContentFragment page = openGroup();
        // each pick replaces the '@' typed before the cursor; the member picker answers with
        // everyone picked so far
        page.mEditText.setText("@");
        page.mEditText.setSelection(1);
        app.sendBroadcast(new Intent(GroupMembersForAtFriendsFragment.atMemberBackAction)
                .putExtra("friends", "@Bo(12) ").putExtra("at_type", ChatAtType.AT_PART));
        shadowOf(Looper.getMainLooper()).idle();
        page.mEditText.append("@");
        page.mEditText.setSelection(page.mEditText.length());
        app.sendBroadcast(new Intent(GroupMembersForAtFriendsFragment.atMemberBackAction)
                .putExtra("friends", "@Bo(12) @Cy(34) ").putExtra("at_type", ChatAtType.AT_PART));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("@Bo(12) @Cy(34) ", page.mEditText.getText().toString());
        page.sendButton.performClick();
        await(() -> page.chatAdapter.messages.size() == 1);
        assertEquals("12,34", page.chatAdapter.messages.get(0).getMessageHistory().atIds);
    }

    @Test
    public void aVoiceUploadShowsSentOnSuccessAndFailedOnError() throws Exception {
        ChatContentFragment page = openChat();
        final List<Integer> redraws = new ArrayList<Integer>();
        com.meltavex.mobile.android.chat.utils.CObserver row = new com.meltavex.mobile.android.chat.utils.CObserver() {
            public void bindSubject(com.meltavex.mobile.android.chat.utils.CSubject subject) {}
            public void unbindSubject() {}
            public void onStateChanged(int state, MessageDirection direction) {}
            public void onRedraw(int event, int value) {
                redraws.add(event);
            }
        };
        ChatMessageModel sent = voice("http://voice.test/v.spx");
        sent.getMessageHistory().direction = MessageDirection.SEND_TO_SERVER;
        sent.registerObserver(row);
        // the codes the other sends use: 7 sent, 6 failed
        new com.meltavex.mobile.android.chat.utils.ChatVoiceUploadImpl(sent, page.chatAdapter).onUploadSuccess();
        new com.meltavex.mobile.android.chat.utils.ChatVoiceUploadImpl(sent, page.chatAdapter).onUploadFailed();
        assertEquals(Arrays.asList(7, 6), redraws);
    }

    private static ChatMessageModel voice(String url) {
        MessageHistory history = new MessageHistory();
        history.type = MessageType.AUDIO;
        history.direction = MessageDirection.RECV_FROM_SERVER;
        history.sessionId = "7";
        history.data0 = url;
        return new ChatMessageModel(history);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
