/*
 * Lets the user choose which contacts from the intent's "import" list to import, keeping one
 * checked flag per contact in a parallel array. The select-all box, import button and title bar
 * live in the ImportLayout header, and updateSelectAllState keeps the box and button in line with
 * the flags. importSelected starts an ImportThread behind a progress dialog that cannot be
 * dismissed, and removeImportedContacts shrinks both arrays when given contacts already imported.
 * goToRecommend opens the recommendation screen and passes the static importState flag on.
 */
package com.meltavex.mobile.android.contact;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.ui.TitleBar;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.Arrays;

public class SyncContactImportActivity extends RenRenBaseActivity{

	ImportLayout header;

	Handler handler;

	Contact[] contacts;

	ImportListAdapter adapter;

	/**
	 * Parallel to contacts: checked[i] is the selection of contacts[i], and both arrays are
	 * replaced together so their lengths match.
	 */
	boolean[] checked;

	ArrayList recommendList;

	AlertDialog dialog;
    
    /**
     * Static, so it is shared by all instances and outlives the activity; bindLocationService sets
     * it to 1, and goToRecommend forwards it and resets it to 0.
     */
    static int importState = 0;

    ProgressBar progressBar;

	/**
	 * Kept in a field so updateSelectAllState can detach it while unchecking the box and then
	 * reattach it.
	 */
	CompoundButton.OnCheckedChangeListener checkedListener
			= new SelectAllListener(this);

	public static void bindLocationService(){
		importState = 1 ;
	}

	void showCancelImportDialog(ImportThread thread) {
		new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle("确认退出")
				.setMessage("取消导入会中断正在进行的导入操作，但不会影响已经导入成功的信息。是否确认取消？")
				.setPositiveButton("确认", new CancelImportConfirmListener(this, thread))
				.setNegativeButton("取消", new CancelImportDismissListener(this)).show();
	}

	/**
	 * 从列表中移除已导入的联系人
	 */
	void removeImportedContacts(Contact[] imported) {
		// removeAll drops every contact that equals any imported one, so the result depends on
		// Contact.equals.
		ArrayList<Contact> remaining = new ArrayList<>();
		for (Contact contact : contacts) {
			remaining.add(contact);
		}
		ArrayList<Contact> importedList = new ArrayList<>();
		for (Contact contact : imported) {
			importedList.add(contact);
		}
		remaining.removeAll(importedList);
		int size = remaining.size();
		contacts = new Contact[size];
		remaining.toArray(contacts);
		// Selections reset after removal: with contacts A, B, C and B imported, A and C remain
		// with two unchecked flags.
		checked = new boolean[size];
		Arrays.fill(checked, false);
		updateSelectAllState();
		adapter.notifyDataSetChanged();
		header.refresh();
	}

	/**
	 * 清空选中的item
	 */
	final void clearSelection() {
		Arrays.fill(checked, false);
		adapter.notifyDataSetChanged();
		header.importButton.setEnabled(false);
	}

	/**
	 * 如果没有可选的item
	 * 则checkbox变为enable＝false
	 */
	final void updateSelectAllState() {
		// Example: flags [true, false] clear both booleans, so the mixed branch runs; an empty
		// array counts as neither all checked nor partly checked.
		boolean allChecked = true;
		boolean nonChecked = true;
		if (checked.length == 0) {
			allChecked = false;
		} else {
			for (boolean aCheck : checked) {
				if (aCheck)
					nonChecked = false;
				else
					allChecked = false;
			}
		}

		if (allChecked) {
			header.importButton.setEnabled(true);
			header.selectAllBox.setChecked(true);
		} else {
			if (nonChecked) {
				header.importButton.setEnabled(false);
				header.selectAllBox.setChecked(false);
				// With no contacts left the box is also disabled, and nothing in this method
				// enables it again.
				if (checked.length == 0) {
					header.selectAllBox.setEnabled(false);
				}
			} else {
				// setChecked would fire the attached select-all listener, so the listener is
				// removed first and only the box changes.
				header.selectAllBox.setOnCheckedChangeListener(null);
				header.selectAllBox.setChecked(false);
				header.selectAllBox.setOnCheckedChangeListener(checkedListener);
				header.importButton.setEnabled(true);
			}
		}
	}

	void selectAll() {
		Arrays.fill(checked, true);
		adapter.notifyDataSetChanged();
		header.importButton.setEnabled(true);
	}

	/**
	 * 导入选中的联系人，并显示进度
	 */
	void importSelected() {
		ArrayList<Contact> selectedList = new ArrayList<>();
		// Collects the checked contacts in list order.
		for (int i = 0; i < contacts.length; i++) {
			if (checked[i]) {
				selectedList.add(contacts[i]);
			}
		}
		Contact[] selected = new Contact[selectedList.size()];
		selectedList.toArray(selected);
		ContactManager manager = ContactManager.getInstance(this);
		// Nothing happens when no contact is checked or no ContactManager is returned.
		if (manager != null && selected.length > 0) {
			LinearLayout layout = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.c_progress_dialog_content, null);
			progressBar = (ProgressBar) layout.findViewById(R.id.c_progress_dialog_progressbar);
			progressBar.setMax(100);
			TextView textView = (TextView) layout.findViewById(R.id.c_progress_dialog_textview);
			ImportThread thread = new ImportThread(this, selected, textView, manager);
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle("正在导入")
					.setView(layout).create();
			// Back presses and outside touches cannot dismiss the dialog; key events go to
			// ImportKeyListener instead.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new ImportCancelListener(this, thread));
			dialog.setOnKeyListener(new ImportKeyListener(this, thread));
			dialog.show();
			// The thread starts only after the dialog is shown, so its progress views are already
			// on screen.
			thread.start();
		}
	}

	void goToRecommend() {
		Intent intent = new Intent(this, SyncContactRecommendActivity.class);
		intent.putParcelableArrayListExtra("recommend", recommendList);
		startActivity(intent);
		// The flag is copied to the recommendation screen's own static field and then cleared
		// here.
		if (importState == 1) {
			SyncContactRecommendActivity.bindLocationService();
			importState = 0;
		}
		finish();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

		Methods.log(null,"jz","-----3-bu");

		Intent intent = getIntent();
		handler = new Handler();
		ArrayList<Contact> pickList =
				intent.getParcelableArrayListExtra("import");
		// Requires the "import" and "recommend" extras; the flag array gets the same length as the
		// list and starts all false.
		contacts = new Contact[pickList.size()];
		pickList.toArray(contacts);
		checked = new boolean[pickList.size()];
		recommendList = intent.getParcelableArrayListExtra("recommend");

		header = new ImportLayout(this, this);
		//有两种情况
		//1，导入2，推荐
		//如果有推荐列表，导入界面必然是“跳过”
		//否则，根据情况不同分别显示“跳过”,"完成"
		boolean hasRecommend = !recommendList.isEmpty();
		TitleBar title = header.getTitleBar();
		if(hasRecommend){
			title.setRightText("跳过");
			title.setRightClickListener(new SkipToRecommendListener(
					header));			
		}else{
			// Values of importState other than 0 and 1 leave the right button of the title bar
			// unset.
			if(importState == 1){
				title.setRightText("跳过");
				title.setRightClickListener( new SkipImportListener(
						header));				
			}else if(importState == 0){
				title.setRightText("完成");
				title.setRightClickListener( new FinishImportListener(
						header));				
			}

		}
		adapter = new ImportListAdapter(this, this);
		header.setAdapter(adapter);
		// When refresh returns false, the selection is cleared and the import button is disabled.
		if(!header.refresh()){
			clearSelection();
		}

		setContentLayout(header);
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();

    }

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back is consumed and does nothing; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
