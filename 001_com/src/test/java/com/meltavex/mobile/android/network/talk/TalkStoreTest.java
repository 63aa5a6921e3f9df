package com.meltavex.mobile.android.network.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.SingleDao;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.actions.action.message.RecvSingleChatMessage;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.mobile.android.network.talk.messagecenter.PullParser;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TalkStoreTest {

    private static final String CHAT = "<message from='7@talk.test' to='42@talk.test' type='chat'"
            + " msgkey='12' last_msgkey='11'><richbody type='dialog' localid='L1'>"
            + "<font>hi &amp; &lt;bye&gt;</font><voice url='http://v.test/1.amr' playtime='3'/>"
            + "<img url='http://i.test/1.jpg'/>"
            + "</richbody><x><error code='403' description='blocked'/></x></message>";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        TalkManager.INSTANCE.initUserInfo(app, "me", 42L, "ticket", false);
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    private static Message parse(String xml) throws Exception {
        PullParser<Message> parser = new PullParser<Message>(Message.class);
        parser.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        return parser.getResult();
    }

    @Test
    public void contactsAreStoredQueriedUpdatedAndDeletedThroughTheOrm() {
        Contact ann = Contact.getContact("1001", "O'Neil", "http://img.test/1.jpg");
        assertNotNull(ann.getId());
        // values are bound as parameters, so a quote in one is just text
        assertEquals(ann.getId(), Model.load(Contact.class, "username = ?", "O'Neil").getId());
        // the same user again: the stored row, renamed
        Contact again = Contact.getContact("1001", "Ann", null);
        assertEquals(ann.getId(), again.getId());
        Contact.getContact("1002", "Bo", "http://img.test/2.jpg");

        Contact loaded = Model.load(Contact.class, "userid = ?", 1001L);
        assertEquals("Ann", loaded.userName);
        assertEquals("http://img.test/1.jpg", loaded.headUrl);
        assertEquals(ContactType.COMMON_CONTACT, loaded.contactType);
        assertTrue(loaded.isSendNotification);

        new Update(Contact.class).set("unread_count = ?", 3).where("userid = ?", "1001").execute();
        new Update(Contact.class).set("unread_count = ?", 4).where("userid = ?", "1002").execute();
        assertEquals(7, SingleDao.getAllSingleUnreadCount());

        new Delete().from(Contact.class).where("userid = ?", "1001").execute();
        assertNull(Model.load(Contact.class, "userid = ?", "1001"));
        assertEquals(4, SingleDao.getAllSingleUnreadCount());
        assertEquals(1, Model.all(Contact.class).size());
    }

    @Test
    public void aChatMessageParsesWritesBackAndBecomesHistories() throws Exception {
        Message m = parse(CHAT);
        assertEquals("7", m.getFromId());
        assertEquals("12", m.getMsgId());
        assertEquals("11", m.getLastMsgId());
        assertEquals("L1", m.richBody.localId);
        assertEquals("hi & <bye>", m.richBody.fonts.get(0).getValue());
        assertEquals("3", m.richBody.voices.get(0).playTime);
        // <img> is read into the image node class, and written back as <img>
        assertEquals("http://i.test/1.jpg", m.richBody.imgs.get(0).url);
        assertEquals("blocked", m.x.error.description);

        Message back = parse(m.toXMLString());
        assertEquals("chat", back.type);
        assertEquals("12", back.msgkey);
        assertEquals("hi & <bye>", back.richBody.fonts.get(0).getValue());
        assertEquals("http://v.test/1.amr", back.richBody.voices.get(0).url);
        assertEquals("403", back.x.error.code);
        assertEquals("http://i.test/1.jpg", back.richBody.imgs.get(0).url);

        List<MessageHistory> histories = MessageHistory.getModulesFromNode(m);
        assertEquals(3, histories.size());
        MessageHistory voice = histories.get(0);
        assertEquals(MessageType.AUDIO, voice.type);
        assertEquals("http://v.test/1.amr", voice.data0);
        assertEquals(Integer.valueOf(3), voice.playTime);
        assertEquals(MessageType.IMAGE, histories.get(1).type);
        MessageHistory text = histories.get(2);
        assertEquals(MessageType.TEXT, text.type);
        assertEquals("hi & <bye>", text.data0);
        assertEquals(MessageDirection.RECV_FROM_SERVER, text.direction);
        assertEquals(MessageSource.SINGLE, text.source);
        assertEquals("7", text.sessionId);
        assertEquals(12L, text.msgKey);
    }

    @Test
    public void aPushedChatMessageIsRoutedToTheChatActionAndStoredOnce() throws Exception {
        final List<MessageHistory> saved = new ArrayList<MessageHistory>();
        final CountDownLatch latch = new CountDownLatch(2);
        RecvSingleChatMessage chatAction = new RecvSingleChatMessage() {
            @Override
            public void onHistoriesSaved(List<MessageHistory> histories) {
                saved.addAll(histories);
                latch.countDown();
            }

            @Override
            public void onSessionUpdate(long sessionId) {
            }
        };
        ActionEvent.actionList.add(chatAction);
        try {
            Presence presence = new Presence();
            presence.type = "available";
            presence.from = "8@talk.test";
            // the same message pushed twice, with a presence the chat action does not take
            ActionDispatcher.dispatchNodes(Arrays.<XMPPNode>asList(presence, parse(CHAT)));
            ActionDispatcher.dispatchNodes(Arrays.<XMPPNode>asList(parse(CHAT)));
            assertTrue(latch.await(10, TimeUnit.SECONDS));
        } finally {
            ActionEvent.actionList.remove(chatAction);
        }
        assertEquals(6, saved.size());
        List<MessageHistory> stored = new Select().from(MessageHistory.class)
                .where("msg_source = ? and to_id = ?", MessageSource.SINGLE, "7").orderBy("Id").execute();
        assertEquals(3, stored.size());
        assertEquals(MessageType.AUDIO, stored.get(0).type);
        assertEquals("hi & <bye>", stored.get(2).data0);
        assertEquals(MessageDirection.RECV_FROM_SERVER, stored.get(2).direction);
    }
}
