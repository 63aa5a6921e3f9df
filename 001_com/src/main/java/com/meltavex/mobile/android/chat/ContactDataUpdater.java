/*
 * Runnable that setContacts posts to the UI thread to publish prepared rows: it copies the list
 * into the ChatContactData field chosen by listType and sets totalCount from that copy.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.friends.ContactAdapter;

import java.util.ArrayList;

class ContactDataUpdater
  implements Runnable
{
  private ChatContactData data;
  private ArrayList list;

  ContactDataUpdater(ChatContactData data, ArrayList list)
  {
    this.data = data;
    this.list = list;
  }

  public void run()
  {
	  switch(this.data.listType){
	  case 0:
		  // A copy is stored because the given list is emptied at the end of run.
		  this.data.friendItems = new ArrayList(list);
		  this.data.totalCount = this.data.friendItems.size();
		  break;
	  case 7:
	      ChatContactData.sharedItems = new ArrayList(list);
		  this.data.totalCount = ChatContactData.sharedItems.size();
	      break;
	  case 8:
	      this.data.recentItems = new ArrayList(list);
		  this.data.totalCount = this.data.recentItems.size();
	      break;
	  case 1:
	      this.data.groupItems = new ArrayList(list);
		  this.data.totalCount = this.data.groupItems.size();
	      break;
	  case 3:
	      this.data.strangerItems = new ArrayList(list);
		  this.data.totalCount = this.data.strangerItems.size();
	      break;
	  }
    
    
    // Runs for every list type; an unknown listType stores nothing but still empties the list.
    ContactAdapter.resetCheckedMap(this.data.recentItems);
    list.clear();
  }
}
