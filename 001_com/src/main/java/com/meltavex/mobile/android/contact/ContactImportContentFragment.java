/*
 * Lists the contacts passed in the fragment arguments as checkable rows and imports the checked
 * ones. createContentView reads the arguments, sets up the adapter or an empty view, and wires the
 * select-all and import buttons. contacts and checked are parallel arrays indexed by list position
 * and shared with the adapter. importSelected starts an ImportContactsThread, which disables the
 * list through setListEnabled and later calls removeContacts to drop what it imported. The
 * importing flag, which that thread sets and clears, blocks the title-bar actions while an import
 * runs.
 */
package com.meltavex.mobile.android.contact;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@BackTop(method = "returnTop")
public class ContactImportContentFragment extends MiniPublishFragment {

	/**
	 * Same length as checked at all times; createContentView and removeContacts rebuild the two
	 * arrays together.
	 */
	protected Contact[] contacts;
	protected boolean[] checked;
	Contact[] recommended;
	RelativeLayout rootView;
	Resources resources;

	ListView listView;
	ContactImportContentFragment$SyncInfoImportAdapter adapter;
	Button selectAllButton;
	Button importButton;
	TextView tipText;
	TextView title;
	ProgressBar progressBar;
	/**
	 * Cached number of true entries in checked. updateCheckState recounts it; selectAll, cancelAll
	 * and removeContacts set it directly.
	 */
	int checkedCount = 0;
	private TextView rightView;
	/**
	 * Set to false only when the arguments hold an empty recommended array. getRightView reads it
	 * once to pick the title-bar action.
	 */
	private boolean hasRecommended = true;
	boolean useHQPhoto = false;
	/**
	 * Created together with the fragment; the import thread posts every view change here.
	 */
	protected Handler handler = new Handler();
	Activity activity;
	/**
	 * Written by the import thread when it starts and by its last posted task.
	 */
	boolean importing = false;

	private void showRecommended() {
		if (!importing)
		ContactRecommendFragment.showRecommend((BaseActivity) activity,
				recommended);
	}

	/**
	 * Does nothing when nothing is checked or when the network check fails.
	 */
	private void importSelected() {
		if (this.checkedCount == 0) {
			return;
		}
		if(!Methods.checkNetwork()){
			return;
		}
		Methods.logInfo("610", this.checkedCount);

		// Collects the checked contacts in list order, so the import thread adds them in the order
		// shown.
		List<Contact> checkedList = new ArrayList<Contact>();
		for (int i = 0; i < contacts.length; i++) {
			if (checked[i]) {
				checkedList.add(contacts[i]);
			}
		}

		Contact[] checkedContacts = new Contact[checkedList.size()];
		checkedList.toArray(checkedContacts);
		ContactManager manager = ContactManager.getInstance(activity);
		if (checkedContacts.length > 0) {
			(new ContactImportContentFragment$ImportContactsThread(this, checkedContacts, manager)).start();
		}
	}

	/**
	 * Same collection as in importSelected; with nothing checked it returns an empty array.
	 */
	private Contact[] getCheckedContacts() {
		List<Contact> checkedList = new ArrayList<Contact>();
		for (int i = 0; i < contacts.length; i++) {
			if (checked[i]) {
				checkedList.add(contacts[i]);
			}
		}

		Contact[] checkedContacts = new Contact[checkedList.size()];
		checkedList.toArray(checkedContacts);
		return checkedContacts;
	}

	/**
	 * List.removeAll compares with equals and removes every match. Example: contacts [A,B,C] and
	 * removing [B] leave [A,C], with checked reset to [false,false] and checkedCount set to 0.
	 */
	void removeContacts(List<Contact> removing) {
		List<Contact> allContacts = new ArrayList<Contact>();
		for (Contact c : this.contacts) {
			allContacts.add(c);
		}
		allContacts.removeAll(removing);
		this.contacts = new Contact[allContacts.size()];
		allContacts.toArray(this.contacts);
		this.checked = new boolean[this.contacts.length];
		Arrays.fill(this.checked, false);
		checkedCount = 0;
		adapter.notifyDataSetChanged();

		// The list has just become empty, so it switches to the same no-contacts title and empty
		// view that createContentView uses.
		if (contacts.length == 0) {
			title.setText(resources
					.getString(R.string.renren_no_contact_import));
			listView.setAdapter(null);

			ViewStub no = (ViewStub) rootView
					.findViewById(R.id.contact_no_res_view);
			no.inflate();
			listView.setEmptyView(no);
		}
		// With every check cleared this puts both buttons back to their zero-selection labels.
		updateCheckState();
	}

	/**
	 * The keys used here must match the ones createContentView reads: "useHQPhoto", "import" and
	 * "recommend".
	 */
	public static void startFragment(BaseActivity activity,
			boolean useHQPhoto, Contact[] importContact,
			Contact[] recommendCon) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("useHQPhoto", useHQPhoto);
		bundle.putParcelableArray("import", importContact);
		bundle.putParcelableArray("recommend", recommendCon);
		activity.pushFragment(ContactImportContentFragment.class, bundle, null);
	}

	/**
	 * With no checked array or an empty one, it returns early and leaves the button labels
	 * unchanged.
	 */
	private void cancelAll() {
		if (checked == null || checked.length <= 0) {
			return;
		}
		Arrays.fill(checked, false);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		selectAllButton.setText(resources
				.getText(R.string.my_renren_friends_select_all));
		checkedCount = 0;
		importButton.setText(resources
				.getText(R.string.ContactImportActivity_3));
	}

	/**
	 * Example: with 5 contacts every entry becomes true, checkedCount becomes 5 and the import
	 * button shows its label followed by "(5)".
	 */
	private void selectAll() {
		if (checked == null || checked.length == 0) {
			return;
		}
		Arrays.fill(checked, true);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		selectAllButton.setText(resources
				.getText(R.string.contacts_deselect_all));
		checkedCount = checked.length;
		importButton.setText((resources
				.getString(R.string.ContactImportActivity_3)
				+ "(" + checkedCount + ")"));
	}

	/**
	 * 更新全选按钮状态
	 */
	protected final void updateCheckState() {
		// checked must not be null. An empty array gives a count of 0, which takes the first
		// branch before it is compared with the length.
		checkedCount = 0;
		// 判断是否全选
		for (boolean box : checked) {
			if (box) {
				++checkedCount;
			}
		}
		// Three states follow. With none checked, both labels are plain. With all checked, the
		// deselect label and the count are shown. With some checked, the select-all label and the
		// count are shown, for example "(3)" when 3 of 5 are checked.
		if (this.checkedCount == 0) {
			selectAllButton.setText(resources
					.getText(R.string.my_renren_friends_select_all));
			importButton.setText(resources
					.getText(R.string.ContactImportActivity_3));
		} else if (this.checkedCount == this.checked.length) {
			selectAllButton.setText(resources
					.getText(R.string.contacts_deselect_all));
			importButton.setText(resources
					.getText(R.string.ContactImportActivity_3)
					+ "(" + checkedCount + ")");

		} else {
			selectAllButton.setText(resources
					.getText(R.string.my_renren_friends_select_all));
			importButton.setText(resources
					.getText(R.string.ContactImportActivity_3)
					+ "("
					+ checkedCount + ")");

		}

	}

	@Override
	protected final View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		resources = getResources();
		Bundle args = this.args;
		if (args != null) {
			// If the key is absent, high-quality photos are the default, even though the field
			// starts as false.
			useHQPhoto = args.getBoolean("useHQPhoto", true);
			contacts = ContactSyncInfoResultContentFragment.toContacts(args.getParcelableArray("import"));
			recommended = ContactSyncInfoResultContentFragment.toContacts(args.getParcelableArray("recommend"));
			// recommended must not be null here, so the arguments must carry the "recommend" array
			// whenever the bundle is present.
			if (recommended.length == 0) {
				hasRecommended = false;
			}
		}
		rootView = (RelativeLayout) inflater.inflate(
				R.layout.contact_import_content, null);
		title = (TextView) rootView.findViewById(R.id.contact_import_text);
		listView = (ListView) rootView
				.findViewById(R.id.contact_import_listview);
		// has contacts to import
		if (contacts != null && contacts.length > 0) {
			String t = resources.getString(R.string.to_be_imported_contact);
			title.setText(t);

			// init
			checked = new boolean[contacts.length];
			Arrays.fill(checked, false);
			// show view
			adapter = new ContactImportContentFragment$SyncInfoImportAdapter(
					this, activity.getApplicationContext(), listView);
			listView.setAdapter(adapter);
		} else {
			title.setText(resources
					.getString(R.string.renren_no_contact_import));
			listView.setAdapter(null);

			ViewStub no = (ViewStub) rootView
					.findViewById(R.id.contact_no_res_view);
			no.inflate();
			listView.setEmptyView(no);
		}

		// 备选bar
		selectAllButton = (Button) rootView
				.findViewById(R.id.contacts_sync_select_all);

		importButton = (Button) rootView
				.findViewById(R.id.contacts_sync_import);
		tipText = (TextView) rootView
				.findViewById(R.id.contacts_sync_text_view);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.contacts_sync_progress);
		selectAllButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's text serves as its state. selectAll, cancelAll and updateCheckState
				// must keep it equal to the select-all string exactly when a click should check
				// everything.
				if (selectAllButton.getText().equals(
						resources
								.getString(R.string.my_renren_friends_select_all))) {
					selectAll();
				} else {
					cancelAll();
				}
			}
		});

		importButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				importSelected();
			}

		});

		// The root view must hold focus for its key listener to receive key events.
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Consumes both the press and the release of Back while the root view has focus,
				// so Back does not leave this screen from here.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});

		return rootView;
	}

	/**
	 * Only rows attached at the moment of the call are enabled or recolored. Rows that getView
	 * binds later keep their layout defaults.
	 */
	protected final void setListEnabled(boolean all) {
		listView.setEnabled(all);
		listView.setFocusable(all);
		int count = listView.getChildCount();
		for (int i = 0; i < count; i++) {
			listView.getChildAt(i).findViewById(R.id.contacts_select_check_box)
					.setEnabled(all);
			if (all) {
				((TextView) listView.getChildAt(i).findViewById(
						R.id.friends_select_text_usname_item))
						.setTextColor(resources
								.getColor(R.color.deep_gray_light));
				((TextView) listView.getChildAt(i).findViewById(
						R.id.contacts_select_email)).setTextColor(resources
						.getColor(R.color.normal_gray));
				selectAllButton.setTextColor(resources
						.getColor(R.color.common_top_bar_blue));
			} else {
				((TextView) listView.getChildAt(i).findViewById(
						R.id.friends_select_text_usname_item))
						.setTextColor(resources
								.getColor(R.color.normal_gray_light));
				((TextView) listView.getChildAt(i).findViewById(
						R.id.contacts_select_email)).setTextColor(resources
						.getColor(R.color.normal_gray_light));
				selectAllButton.setTextColor(resources
						.getColor(R.color.normal_gray_light));
			}
		}
		// With no rows attached, both buttons are disabled whatever the argument. Otherwise only
		// the select-all button follows it, and the import button's enabled state is left
		// unchanged here.
		if (count == 0) {
			importButton.setTextColor(resources
					.getColor(R.color.normal_gray_light));
			importButton.setEnabled(false);
			selectAllButton.setTextColor(resources
					.getColor(R.color.normal_gray_light));
			selectAllButton.setEnabled(false);
		} else {
			selectAllButton.setEnabled(all);
		}
	}

	@Override
	public void clear() {
		// contacts is nulled before the refresh, so the adapter's getCount returns 0 and it binds
		// no rows during the refresh.
		if (contacts != null) {
			contacts = null;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		if (adapter != null) {
			adapter.clear();
		}

		if (checked != null) {
			checked = null;
		}
		if (recommended != null) {
			recommended = null;
		}

		if (listView != null) {
			listView.setAdapter(null);

			for (int i = 0; i < listView.getChildCount(); i++) {
				// Clearing the tags drops each row's Holder along with the views it refers to.
				listView.getChildAt(i).setTag(null);
			}
			listView = null;
		}
	}

	@Override
	public View getRightView(Context context, ViewGroup container) {
		// Built once. Later changes to hasRecommended or importing do not rebuild the view, but
		// the click handlers read importing each time they run.
		if (this.rightView == null) {
			this.rightView = TitleBarUtils.getRightTextView(context, "");
			if (hasRecommended) {
				this.rightView
						.setText(R.string.ContactImportActivity_5);
				this.rightView
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showRecommended();
							}
						});
			} else {
				this.rightView.setText(R.string.ContactsListActivity_17);
				this.rightView
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Finishing is ignored while an import is still running.
								if (!importing) {
									activity.finish();
								}
							}
						});
			}
		}
		return this.rightView;

	}

	@Override
	public void onDestroy() {
		// Releases the arrays, the adapter and the list before the base class tears down.
		clear();
		super.onDestroy();
	}

	@Override
	public String onSetTitleString() {
		return getActivity().getString(R.string.ContactImportActivity_2);
	}

	@ProguardKeep
	public void returnTop() {
		if (listView != null)
			listView.setSelection(0);
	}
}
