package com.meltavex.mobile.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.MyFriendsDataManager;
import com.meltavex.mobile.android.gallery.GalleryActivity;
import com.meltavex.mobile.android.gallery.GalleryPickTest;
import com.meltavex.mobile.android.gallery.PhotoPickFlowTest;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.talk.TalkTestServer;
import com.meltavex.mobile.android.ui.emotion.common.BigEmotionDetailFragment;
import com.meltavex.mobile.android.ui.emotion.privacyimage.DoodleActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * Pictures in a chat: "+" → 照片 sends the pictures picked in the gallery as image messages, and the
 * picture viewer's 转发 sends the shown picture to the contact chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPicturesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginTestServer server;
    private TalkTestServer talk;

    @Before
    public void setUp() throws Exception {
        PhotoPickFlowTest.putPicturesInTheGallery();
        TalkManager.INSTANCE.initUserInfo(app, "me", 42L, "ticket", false);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (talk != null) {
            talk.close();
        }
        MyFriendsDataManager.getInstance().reset();
        ActiveAndroid.dispose();
    }

    private ChatContentFragment openStartedChat() {
        ChatContentActivity host = Robolectric.buildActivity(ChatContentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        return (ChatContentFragment) host.getContainerManage().getCurrentFragment();
    }

    /** Presses a menu item of the latest dialog (RenrenConceptDialog's item list). */
    static void pressDialogItem(int item) {
        AdapterView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    private static AdapterView findList(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    @Test
    public void chatPhotoItemSendsTwoPickedPicturesAsImages() throws Exception {
        server = new LoginTestServer().signIn().reply("/api/photos/uploadPhoto4Chat",
                "{\"img_head\":\"http://img.test/h.jpg\",\"img_large\":\"http://img.test/l.jpg\","
                        + "\"img_large_width\":20,\"img_large_height\":10}");
        talk = new TalkTestServer().pointApp(app);
        ChatContentFragment.show(app, 7L, "Ann", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        final ChatContentFragment page = openStartedChat();
        ChatContentActivity host = (ChatContentActivity) page.getActivity();
        page.keyboardButton.performClick();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        GridView tools = (GridView) ((ViewGroup) page.publisherView).getChildAt(0);
        ((ChatInputAdapter$ChatInputItem) tools.getAdapter().getItem(0)).clickListener.onClick(null);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9, started.getIntExtra("max_count", 0));
        PhotoPickFlowTest.pickInGallery(host, started, 0, 2);

        assertTrue(LoginTestServer.await(() -> page.chatAdapter.messages.size() == 2
                && "http://img.test/l.jpg".equals(page.chatAdapter.messages.get(0).getMessageHistory().data1)
                && "http://img.test/l.jpg".equals(page.chatAdapter.messages.get(1).getMessageHistory().data1)));
        assertEquals(2, server.paths.stream().filter("/api/photos/uploadPhoto4Chat"::equals).count());
        assertEquals(MessageType.IMAGE, page.chatAdapter.messages.get(0).getMessageHistory().type);
        assertEquals(GalleryPickTest.Media.paths.get(0), page.chatAdapter.messages.get(0).getMessageHistory().data2);
        assertEquals(GalleryPickTest.Media.paths.get(2), page.chatAdapter.messages.get(1).getMessageHistory().data2);
        // both go out at the talk server as message nodes with the uploaded picture, and its answer marks them sent
        for (int i = 0; i < 2; i++) {
            final MessageHistory sent = page.chatAdapter.messages.get(i).getMessageHistory();
            assertTrue(LoginTestServer.await(() -> sent.status == MessageStatus.SEND_SUCCESS));
            assertEquals(1, talk.messages.stream().filter(node -> node.contains(" id='" + sent.localId + "'")
                    && node.contains("'http://img.test/l.jpg'")).count());
        }
    }

    @Test
    public void viewerForwardsTheShownPictureToTheChosenContact() throws Exception {
        ChatContentFragment.show(app, 7L, "Ann", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        ChatContentActivity chat = (ChatContentActivity) openStartedChat().getActivity();
        ArrayList<Bundle> images = new ArrayList<Bundle>();
        for (int i = 0; i < 2; i++) {
            Bundle image = new Bundle();
            image.putString("small_url", "http://img.test/s" + i + ".jpg");
            image.putString("large_url", "http://img.test/l" + i + ".jpg");
            image.putString("local_url", GalleryPickTest.Media.paths.get(i));
            images.add(image);
        }
        ChatImageViewActivity.show(chat, (ChatMessageModel) null, images, 1, null);
        ChatImageViewActivity viewer = Robolectric.buildActivity(ChatImageViewActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // the title bar's "more" opens the menu of the page shown: 识别二维码, 转发, 保存
        viewer.rightButton.performClick();
        pressDialogItem(1);

        MyFriendsDataManager friends = MyFriendsDataManager.getInstance();
        friends.updateFriendList(friends.parseFriends((JsonArray) JsonParser.parse(
                "[{\"user_id\":8,\"user_name\":\"Bo\"}]")));
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class,
                shadowOf(viewer).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ChatContactContentFragment picker = (ChatContactContentFragment) host.getContainerManage().getCurrentFragment();
        ListAdapter rows = picker.layoutHolder.listView.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof FriendItem && "Bo".equals(((FriendItem) rows.getItem(i)).name)) {
                rows.getView(i, null, picker.layoutHolder.listView).performClick();
            }
        }
        picker.confirmButton.performClick();

        Intent toBo = shadowOf(host).getNextStartedActivity();
        final ChatContentFragment boChat = (ChatContentFragment) Robolectric.buildActivity(ChatContentActivity.class, toBo)
                .setup().get().getContainerManage().getCurrentFragment();
        assertTrue(LoginTestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.num_7f100208)) != null));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.num_7f100208)).performClick();
        assertTrue(LoginTestServer.await(() -> boChat.chatAdapter.messages.size() == 1));
        MessageHistory sent = boChat.chatAdapter.messages.get(0).getMessageHistory();
        assertEquals(MessageType.IMAGE, sent.type);
        assertEquals("8", sent.sessionId);
        assertEquals("http://img.test/s1.jpg", sent.data0);
        assertEquals("http://img.test/l1.jpg", sent.data1);
    }

    @Test
    public void doodleTextTakesTwoWords() {
        // the secret picture's doodle page, opened with the first picked picture as the chat opens it
        Intent intent = new Intent(app, DoodleActivity.class);
        intent.putExtra("doodle_path", GalleryPickTest.Media.paths.get(0));
        DoodleActivity doodle = Robolectric.buildActivity(DoodleActivity.class, intent).setup().get();
        doodle.inputText.getText().append("hi ");
        doodle.inputText.getText().append("you");
        assertEquals("hi you", doodle.inputText.getText().toString());
    }

    @Test
    public void bigEmotionDownloadPressedBeforeItsDetailsArriveKeepsThePage() throws Exception {
        // a big emotion in the chat opens its detail page by its code; the server has not answered yet
        server = new LoginTestServer().signIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bundle args = new Bundle();
        args.putString("emotion_code", "cats");
        TerminalIAcitvity.show(app, BigEmotionDetailFragment.class, args);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        host.findViewById(R.id.status_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(host.isFinishing());
    }
}
