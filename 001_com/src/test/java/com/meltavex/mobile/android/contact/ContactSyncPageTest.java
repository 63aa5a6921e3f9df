package com.meltavex.mobile.android.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The address-book import, opened as the desktop's sync prompt opens it (ContactSyncInfoContentFragment
 * in TerminalIAcitvity): the phone's contacts go to the server, and its matches reach the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncPageTest {

    /** The phone's address book: one contact with a name and a number. */
    public static class PhoneContacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (projection == null) {
                projection = new String[] {ContactsContract.Data.MIMETYPE, ContactsContract.Data.CONTACT_ID,
                        ContactsContract.Data.DATA1, ContactsContract.Data.DATA2, ContactsContract.Contacts.DISPLAY_NAME};
            }
            MatrixCursor rows = new MatrixCursor(projection);
            for (String mime : new String[] {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    if (column.equals(ContactsContract.Data.MIMETYPE)) {
                        row[i] = mime;
                    } else if (column.endsWith("_id")) {
                        row[i] = 5;
                    } else if (column.equals(ContactsContract.Data.DATA1)) {
                        row[i] = mime.contains("name") ? "Ann Lee" : "138 0000 1111";
                    } else if (column.equals(ContactsContract.Data.DATA2)) {
                        row[i] = mime.contains("name") ? "Ann" : "2";
                    } else if (column.equals(ContactsContract.Contacts.DISPLAY_NAME)) {
                        row[i] = "Ann Lee";
                    }
                }
                rows.addRow(row);
            }
            return rows;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private LoginTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoginTestServer().signIn();
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theStartButtonSendsThePhonesContactsAndShowsTheMatches() throws Exception {
        server.reply("/api/friends/synchronizeContacts", "{\"contacts\":[{\"contact_id\":5,\"uid\":7,\"sync_type\":1,"
                + "\"name\":\"Ann Lee\",\"main_url\":\"http://img.test/a.jpg\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putInt("htf", 582);
        TerminalIAcitvity.launch(app, ContactSyncInfoContentFragment.class, null, args, true, false, -1);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final ContactSyncInfoContentFragment page = (ContactSyncInfoContentFragment) host.getContainerManage().getCurrentFragment();
        page.startButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(LoginTestServer.await(() -> server.paths.contains("/api/friends/synchronizeContacts")));
        assertTrue(LoginTestServer.await(() -> host.getContainerManage().getCurrentFragment() instanceof ContactSyncInfoResultContentFragment));
        // the one phone contact the server matched, listed as updated
        String[] tips = app.getResources().getStringArray(R.array.contact_import_tips);
        assertEquals(tips[0] + 1 + tips[1], ((TextView) host.findViewById(R.id.contact_import_friend_number)).getText().toString());
        assertEquals(1, ((GridView) host.findViewById(R.id.gv_import_friend)).getAdapter().getCount());
    }

    @Test
    public void aFinishedSyncLeavesThePageReadyForTheNextSyncOrDelete() throws Exception {
        server.reply("/api/friends/synchronizeContacts", "{\"contacts\":[{\"contact_id\":5,\"uid\":7,\"sync_type\":1,"
                + "\"name\":\"Ann Lee\",\"main_url\":\"http://img.test/a.jpg\"}]}");
        TerminalIAcitvity.launch(RuntimeEnvironment.getApplication(), ContactSyncInfoContentFragment.class, null, new Bundle(), true, false, -1);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        final ContactSyncInfoContentFragment page = (ContactSyncInfoContentFragment) host.getContainerManage().getCurrentFragment();
        page.startButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(LoginTestServer.await(() -> host.getContainerManage().getCurrentFragment() instanceof ContactSyncInfoResultContentFragment));
        // done: no sync runs any more, and the delete button and the HQ option are unlocked again
        assertTrue(LoginTestServer.await(() -> !page.syncing));
        assertTrue(page.deleteButton.isEnabled() && page.hqCheckBox.isEnabled() && page.startButton.isEnabled());
    }

    @Test
    public void theResultPageOpensFromArgumentsReadBackFromAParcel() throws Exception {
        Contact ann = new Contact();
        ann.contactId = 5;
        ann.uid = 7;
        ann.fullName = "Ann Lee";
        ann.headUrl = "http://img.test/a.jpg";
        Bundle args = new Bundle();
        args.putBoolean("useHQPhoto", false);
        args.putInt("sync", 1);
        args.putParcelableArray("import", new Contact[0]);
        args.putParcelableArray("update", new Contact[] {ann});
        args.putParcelableArray("recommend", new Contact[0]);
        // the saved arguments as a page recreated after the process was killed reads them back
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(args);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(Contact.class.getClassLoader());
        parcel.recycle();

        Application app = RuntimeEnvironment.getApplication();
        TerminalIAcitvity.launch(app, ContactSyncInfoResultContentFragment.class, null, restored, true, false, -1);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertEquals(1, ((GridView) host.findViewById(R.id.gv_import_friend)).getAdapter().getCount());
    }
}
