/*
 * Screen that syncs the device's contacts through ContactManager, deletes synced ones, and shows
 * the progress of both. A sync runs in three phases on one bar: a ticker counts from 1 to 30 while
 * contacts load, the load callback jumps the bar to 30, and per-contact updates fill 30 to 100. A
 * 15 s timer armed at 30 resets the screen if no progress follows. Deletion runs on its own thread
 * with a separate bar. syncing and deleting control the back key, and results reach the result
 * page directly or, when the fragment is not resumed, through resultReady and onResume.
 */
package com.meltavex.mobile.android.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.Timer;

/***********************************************************
 * descp:这个是用来显示Addressbook通讯录备份的UI
 * 
 ************************************************************/
@BackTop(method = "returnTop")
public class ContactSyncInfoContentFragment extends MiniPublishFragment {

    private static final int PROGRESS_FULL = 100;
    private static final int PROGRESS_PHASE_ONE = 30;
    private static final int PROGRESS_TICK_DELAY = 600;

    private FrameLayout rootView;
    /**
     * The sync bar is set with percentages up to 100, while the delete bar's max is set to the
     * contact count when deletion starts reporting.
     */
    ProgressBar syncProgressBar, deleteProgressBar;
    TextView syncStatusText, deleteStatusText, hqLabel;
    Button startButton;
    Button deleteButton;
    FrameLayout progressContainer;
    LinearLayout hqLayout;
    
    CheckBox hqCheckBox;
    /**
     * useHqPhoto mirrors the checkbox and is loaded from and saved to a per-user preference.
     */
    boolean useHqPhoto = false;
    /**
     * syncing and deleting are set when an operation starts and cleared by its finish, error or
     * cancel handlers. The back key handler reads them.
     */
    boolean syncing = false;
    boolean deleting = false;

    /**
     * Filled by the sync response: newContacts are synced one by one, typeTwoContacts and
     * typeFourContacts collect contacts by syncType, withNameContacts holds synced contacts with a
     * name, and hqContacts holds those that came back with an HQ photo.
     */
    ArrayList<Contact> typeFourContacts = new ArrayList<Contact>();
    ArrayList<Contact> newContacts = new ArrayList<Contact>();
    ArrayList<Contact> skippedContacts = new ArrayList<Contact>();
    ArrayList<Contact> hqContacts = new ArrayList<Contact>();
    ArrayList<Contact> typeTwoContacts = new ArrayList<Contact>();

    ArrayList<Contact> withNameContacts = new ArrayList<Contact>();

    /**
     * Array copies of withNameContacts, typeFourContacts and typeTwoContacts, made on the UI
     * thread for the result page.
     */
    Contact[] namedContacts;
    Contact[] phoneContacts;
    Contact[] photoContacts;

    /**
     * Number of new contacts processed by the last completed sync.
     */
    int count;
    Activity hostActivity;
    SharedPreferences sp;
    Resources resources;

    ContactManager contactManager;

    /**
     * Passed to startSync. It is read from args under "htf", defaulting to 583 when the key is
     * missing, and stays 0 when there are no args.
     */
    int hqThreshold;
    /**
     * Total reported by the delete listener; the delete finish step fills the bar to this value.
     */
    int deleteMax;

    private Dialog startDialog;
    RenrenConceptDialog confirmDialog;

    /**
     * Replaced by startSync and startDelete before any listener posts to it. The ticker and every
     * progress runnable go through it.
     */
    Handler mHandler;

    /**
     * Created when the ticker reaches 30 and cancelled by real progress, by the timeout handler or
     * by a user cancel.
     */
    protected Timer timer;

    // 15秒之后timeout,回复到一开始的状态
    void startTimeoutTimer() {
        // Each call creates a new Timer. The task posts its view changes to a handler created here
        // on the calling thread, which is the thread running the ticker.
        timer = new Timer();
        Handler mHandler = new Handler();
        timer.schedule(new ContactSyncInfoContentFragment$22(this, mHandler), 15 * 1000);
    }

    /**
     * The first flag picks the button (true for the delete button, false for the start button).
     * The second enables or disables that button together with the HQ row and checkbox, and picks
     * the label colour. For example, (true, false) at sync start locks the delete button.
     */
    void setButtonsEnabled(boolean delete, boolean enable) {
        (delete? deleteButton: startButton).setEnabled(enable);
        hqLayout.setEnabled(enable);
        hqLabel.setTextColor(enable? resources.getColor(2131100015): resources.getColor(2131100328));
        hqCheckBox.setEnabled(enable);
    }

    protected final void showStartDialog() {
        // The start dialog is built once and reused; its positive button checks the network and
        // starts the sync.
        if (startDialog == null) {
            startDialog = new AlertDialog.Builder(hostActivity).setTitle(resources.getString(2131757157)).setMessage(
                    resources.getString(2131757156)).setPositiveButton(resources.getString(2131755617), new ContactSyncInfoContentFragment$10(this))
                    .setNegativeButton(resources.getString(2131755604),
                    new ContactSyncInfoContentFragment$9(this)).create();
        }
        startDialog.show();
    }

    /**
     * Ticker reposted every 600 ms during the loading phase. Handlers stop it with
     * removeCallbacks, which needs this same instance.
     */
    Runnable progressTicker = new ContactSyncInfoContentFragment$1(this);
    
    /**
     * Set when sync finishes while the fragment is not resumed. onResume then opens the result page. The
     * flag is reset there, so the page opens only once.
     */
    boolean resultReady = false;

    protected final void showDeleteDialog() {
        // A new delete dialog is built on each click.
        new AlertDialog.Builder(hostActivity).setTitle(resources.getString(2131757145)).setMessage(resources.getString(2131757144)).setPositiveButton(resources.getString(2131755617), new ContactSyncInfoContentFragment$15(this))
                .setNegativeButton(resources.getString(2131755604),
                new ContactSyncInfoContentFragment$14(this)).show();   
    }

    void startSync() {
    	// syncing is set first, so the back key opens the cancel-confirm dialog as soon as the
    	// sync begins.
    	syncing = true;
    	// A new handler on the calling thread, used by the ticker and by every post from the sync
    	// listener and the sync response.
    	mHandler = new Handler();
    	mHandler.post(new ContactSyncInfoContentFragment$16(this));
        if (contactManager != null) {
            ContactSyncInfoContentFragment$17 listener = new ContactSyncInfoContentFragment$17(this);
            // Each sync gets a new response object, which carries its own cancelled flag.
            contactManager.startSync(new ContactSyncInfoContentFragment$18(this), listener, hqThreshold);
        }
    }
    
    void startDelete() {
        this.deleting = true;
        mHandler = new Handler();
        mHandler.post(new ContactSyncInfoContentFragment$19(this));
        ContactSyncInfoContentFragment$20 listener = new ContactSyncInfoContentFragment$20(this);
        if(contactManager != null) {
            // Deletion runs on a separate thread, and progress comes back through the listener's
            // handler posts.
            new ContactSyncInfoContentFragment$21(this, listener).start();
        }
    }
    
    void showConceptDialog() {
        // This handler is captured only when the dialog is first built. Later calls reuse the
        // dialog together with that first handler.
        final Handler mHandler = new Handler();
        if (confirmDialog == null) {
            confirmDialog = new RenrenConceptDialog.Builder(hostActivity).setMessage(resources.getString(2131757140))
                    .setPositiveButton(resources.getString(2131755617), new ContactSyncInfoContentFragment$8(this, mHandler))
                    .setNegativeButton(resources.getString(2131755604), new ContactSyncInfoContentFragment$7(this))
                    .create();
           
        }
        confirmDialog.show();
    }
    
    void showHqConfirmDialog() {
    	// A new HQ dialog is built for each check: the positive button keeps the choice, while the
    	// negative button and cancelling undo it.
    	AlertDialog dialog = new AlertDialog.Builder(hostActivity)
				.setTitle(resources.getString(2131757157))
				.setMessage(resources.getString(2131757150))
				.setPositiveButton(resources.getString(2131755617),
						new ContactSyncInfoContentFragment$12(this))
				.setNegativeButton(resources.getString(2131755604),
						new ContactSyncInfoContentFragment$11(this)).create();
    	dialog.setOnCancelListener(new ContactSyncInfoContentFragment$13(this));
		dialog.show();
    }
    
    private void bindViews(View containerView) {
        hqLabel = (TextView) containerView.findViewById(2131303020);
        hqCheckBox = (CheckBox) containerView.findViewById(2131302286);

    	// The saved choice is restored before the check listener is attached, so restoring it does
    	// not open the confirm dialog.
    	useHqPhoto = sp.getBoolean(Variables.user_id + "_useHQPoto", false);
        hqCheckBox.setChecked(useHqPhoto);

        hqCheckBox.setOnCheckedChangeListener(new ContactSyncInfoContentFragment$2(this));

        hqLayout = (LinearLayout) containerView.findViewById(2131303019);
        hqLayout.setOnClickListener(new ContactSyncInfoContentFragment$3(this));

        startButton = (Button) containerView.findViewById(2131302287);
        startButton.setOnClickListener(new ContactSyncInfoContentFragment$4(this));
        
       
        syncProgressBar = (ProgressBar) containerView.findViewById(2131302289);
        syncStatusText = (TextView) containerView.findViewById(2131302290);

        progressContainer = (FrameLayout) containerView.findViewById(2131297437);
        // The container is shown only when synced info already exists. If contactManager is null, the layout's
        // own visibility is kept.
        if (contactManager != null)
        	progressContainer.setVisibility(contactManager.hasRenrenData()? View.VISIBLE : View.INVISIBLE);
        deleteButton = (Button) containerView.findViewById(2131297436);
        deleteButton.setOnClickListener(new ContactSyncInfoContentFragment$5(this));
        deleteStatusText = (TextView) containerView.findViewById(2131297439);
        deleteProgressBar = (ProgressBar) containerView.findViewById(2131297438);
        // The root view takes focus so that the key listener below receives the back key.
        containerView.setFocusable(true);
        containerView.setFocusableInTouchMode(true);
        containerView.requestFocus();
        
        containerView.setOnKeyListener(new ContactSyncInfoContentFragment$6(this));
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contactManager, the preferences and resources are set before bindViews, which reads all
        // three.
        hostActivity = this.getActivity();
        // 初始化cm
        contactManager = ContactManager.getInstance(this.hostActivity);
        
        sp = hostActivity.getSharedPreferences("MY_PREF", 0);

        resources = this.hostActivity.getResources();

        if(args != null) {
            hqThreshold = args.getInt("htf", 583);
        }

        rootView = (FrameLayout) inflater.inflate(2131428565,container,false);

        bindViews(rootView);
        return rootView;
    }
    
    @Override
    public void clear() {
        // Called from onDestroy. Afterwards the lists and resources are null, so callbacks arriving later
        // must not touch them.
        if(withNameContacts != null) {
            withNameContacts.clear();
            withNameContacts = null;
        }
        
        if(typeFourContacts != null) {
            typeFourContacts.clear();
            typeFourContacts = null;
        }
        
        if(newContacts != null) {
            newContacts.clear();
            newContacts = null;
        }
        
        if(skippedContacts != null) {
            skippedContacts.clear();
            skippedContacts = null;
        }
        
        if(hqContacts != null) {
            hqContacts.clear();
            hqContacts = null;
        }
        
        if(typeTwoContacts != null) {
            typeTwoContacts.clear();
            typeTwoContacts = null;
        }
        
        
        if(timer != null) {
            timer = null;
        }
        
        if(resources != null) {
            resources = null;
        }
    }
    
    /**
     * Fills in a contact's display name from the device contacts. When the contact has a photo, it
     * saves the photo bytes under the contact's first head URL and sets headUrl to that URL. The
     * name is set only when a row with a non-null name exists, which is what the type-3 branch of
     * the sync checks.
     */
    public final void loadContactPhoto(Contact c) {
        ContentResolver cr = hostActivity.getContentResolver();
        String url = c.headInfos.get(0).url;
        String id = String.valueOf(c.contactId);
        Cursor cursor = cr.query(Contacts.CONTENT_URI, new String[] {
                Contacts.DISPLAY_NAME, Contacts.PHOTO_ID }, Contacts._ID
                + " = ? AND " + Contacts.DISPLAY_NAME + " is not null",
                new String[] { id }, null);
        // No matching row means no name, and the contact is left unchanged.
        if (cursor.moveToFirst()) {
            c.displayName = cursor.getString(cursor
                    .getColumnIndex(Contacts.DISPLAY_NAME));
            String photoId = cursor.getString(cursor
                    .getColumnIndex(Contacts.PHOTO_ID));
            if (!TextUtils.isEmpty(photoId)) {
                Cursor photoCursor = cr.query(Data.CONTENT_URI,
                        new String[] { Photo.PHOTO }, Data._ID
                                + " = ? AND " + Data.MIMETYPE
                                + " = ? AND " + Photo.PHOTO
                                + " is not null ", new String[] { photoId,
                                Photo.CONTENT_ITEM_TYPE }, null);
                if (photoCursor.moveToFirst()) {
                    byte[] data = photoCursor.getBlob(photoCursor
                            .getColumnIndex(Photo.PHOTO));
                    // headUrl is set even when getting the DAO throws, because the exception is
                    // only printed.
                    if (data != null) {
                        try {
                            ((PicDAO) DAOFactory.getInstance().getDAO(
                                    DAOFactory.DAOTYPE.PIC)).saveImage(data, url);
                        } catch (NotFoundDAOException e) {
                            e.printStackTrace();
                        }
                        c.headUrl = url;
                    }
                }
                photoCursor.close();
            }
        }
        cursor.close();
    }

    /**
     * Empty method named by the BackTop annotation on this class.
     */
    @ProguardKeep
    public void returnTop() {
    };

	@Override
	public void onDestroy() {
		clear();
		super.onDestroy();
	}
	
	@Override
    public void onResume() {
        super.onResume();
        if(resultReady) {
            resultReady = false;
            // Opens the page with the arrays and count left by the sync response.
            ContactSyncInfoResultContentFragment.launch((BaseActivity) hostActivity, count, useHqPhoto, namedContacts, phoneContacts, photoContacts);
        }
    }
	

	@Override
	public String onSetTitleString() {
		return getResources().getString(2131755609);
	}

}
