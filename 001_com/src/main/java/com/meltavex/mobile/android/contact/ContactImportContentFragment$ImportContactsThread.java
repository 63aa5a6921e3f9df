/*
 * Imports a fixed array of contacts on a background thread and reports progress to the owning
 * fragment through its handler. It first marks the fragment as importing and posts a task that
 * disables the list and resets the progress bar. Each contact is passed to the manager's
 * addContact and collected, and the collected list then goes to importContacts in one call. A last
 * posted task restores the controls, removes the imported contacts from the fragment, clears the
 * importing flag and shows a toast.
 */
package com.meltavex.mobile.android.contact;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class ContactImportContentFragment$ImportContactsThread extends Thread {

  final ContactImportContentFragment fragment;
  
	private ContactManager manager;

	private Contact[] contacts;

	/**
	 * Checked before each contact. Once it is false the loop stops, and only the contacts already
	 * added reach importContacts.
	 */
	private boolean running = true;

	public ContactImportContentFragment$ImportContactsThread(ContactImportContentFragment $fragment, Contact[] contacts, ContactManager manager) {
	  super();
	  this.fragment = $fragment;
		this.contacts = contacts;
		this.manager = manager;
		this.running = true;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public void run() {
		// Set here on the worker thread before any UI task runs, so the fragment's title-bar
		// actions are ignored from this point on.
		fragment.importing = true;
		fragment.handler.post(new Runnable() {
			@Override
			public void run() {
				fragment.setListEnabled(false);
				fragment.progressBar.setMax(100);
				fragment.progressBar.setProgress(0);
				fragment.tipText.setText(fragment.resources
						.getString(R.string.ContactImportActivity_8));
				fragment.importButton.setVisibility(View.GONE);

			}
		});

		int total = contacts.length;
		final ArrayList<Contact> importedContact = new ArrayList<Contact>();
		int i = 0;
		for (Contact c : contacts) {
			if (!running) {
				break;
			}
			i++;
			final String msg = fragment.resources
					.getString(R.string.ContactImportActivity_8)
					+ i
					+ "/"
					+ total;
			// Example: with 4 contacts, i=1 gives 25 and i=4 gives 100. A single contact shows 50
			// while it is being added, and the final task sets 100.
			final int progress = total == 1 ? 50 : (int) (100f * i / total);
			fragment.handler.post(new Runnable() {

				@SuppressWarnings("synthetic-access")
				@Override
				public void run() {
					fragment.tipText.setText(msg);
					fragment.progressBar.setProgress(progress);
				}

			});

			this.manager.addContact(c);
			importedContact.add(c);
		}
		this.manager.importContacts(importedContact,
				fragment.useHQPhoto, true);

		// The handler runs posts in order, so this task runs after every progress update above.
		fragment.handler.post(new Runnable() {

			@SuppressWarnings("synthetic-access")
			@Override
			public void run() {
				fragment.progressBar.setProgress(100);
				fragment.tipText.setText(fragment.resources
						.getString(R.string.ContactImportActivity_8));
				fragment.importButton.setVisibility(View.VISIBLE);
				fragment.progressBar.setProgress(0);

				// Rebuilds the fragment's contacts and checked arrays and clears all checks, so it
				// must run on the handler's thread with the other view changes.
				fragment.removeContacts(importedContact);
				fragment.setListEnabled(true);
				fragment.importing = false;

				Methods.showToast(fragment.resources
						.getString(R.string.ContactImportActivity_10),
						false);
			}
		});

	}
}
