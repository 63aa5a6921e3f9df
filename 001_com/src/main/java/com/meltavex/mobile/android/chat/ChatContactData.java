/*
 * Keeps the contact rows for one list, chosen by listType (0, 1, 3, 7 or 8), and serves them to a
 * list view with letter headers and pinyin filtering. loadFromJson turns JSON into FriendItems
 * with pinyin and a first letter. setContacts then sorts them, drops rows without pinyin and lets
 * buildIndex insert header rows and fill the section maps plus the view's sectionNames and
 * letterIndex. A ContactDataUpdater posted to the UI thread stores the rows in the field for
 * listType and sets totalCount. filter fills filteredItems, and getCount and getItem read that or
 * the full list depending on the filtering flag.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.fragment.app.Fragment;

import com.meltavex.mobile.android.friends.ContactListView;
import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.PinyinSearch;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ChatContactData {
	private static int scratchV = 0;
	private static int scratchU = 0;
	private static char[] scratchChars;
	/**
	 * Rows for list type 7, static so every instance shares them; refreshItem and getItem lock on
	 * it, and ContactDataUpdater replaces it with a new list rather than filling it.
	 */
	public static ArrayList sharedItems = new ArrayList();
	
	private ArrayList filteredItems;
	public ArrayList friendItems;
	public ArrayList groupItems;
	public ArrayList recentItems;
	public ArrayList strangerItems;
	/**
	 * Row count of the full list including header rows, written by ContactDataUpdater on the UI
	 * thread and returned by getCount while not filtering.
	 */
	int totalCount;
	private ContactListView listView;
	
	private int headerCount;
	private int filteredCount;
	private int pendingCount;
	public boolean filtering;
	private Bitmap placeholderBitmap;
	private int rowWidth;
	private boolean isLoaded;
	/**
	 * Maps each header row's position to a TreeMap from row position to first pinyin character,
	 * with one entry per distinct character in that section.
	 */
	private Map sectionIndex;
	/**
	 * Labels of the section buildIndex is filling; copied into sectionIndex when the next header
	 * starts, and stored itself for the last section.
	 */
	private Map sectionLabels;
	
	int listType;
	private Context context;
	private Fragment fragment;
	
	public ChatContactData(Context context, Fragment fragment, int listType, ContactListView listView)
	{
		this.friendItems = new ArrayList();
		this.groupItems = new ArrayList();
		this.recentItems = new ArrayList();
		this.strangerItems = new ArrayList();
		
		this.headerCount = 0;
		this.filtering = false;
		this.sectionIndex = new TreeMap();
		this.sectionLabels = new TreeMap();
		
		this.listView = listView;
		this.listType = listType;
		this.fragment = fragment;
	}

	private static int compare(FriendItem first, FriendItem second)
	{
		return PinyinSearch.compare(first,second);
	}

	/**
	 * Updates only the first shared row whose uid matches, mapping the raw status to an online
	 * status and its icon; an unknown uid changes nothing.
	 */
	public static void refreshItem(long uid, int status) {
		synchronized (sharedItems) {
			Iterator i = sharedItems.iterator();
			while(i.hasNext()){
				FriendItem item = (FriendItem) i.next();
				if(item.getUid() == uid){
					item.setStatus(FriendFactory.toOnlineStatus(status));
					item.setStatusIcon(FriendFactory.toStatusIcon(item.getStatus()));
					break;
				}
			}
		}
	}

	/**
	 * Inserts a header row before each section of the sorted list, in place, recording header
	 * positions in sectionNames, their letters in letterIndex and labels in sectionIndex. Only
	 * first letters 'a' to 'z' open lettered sections; a row outside that range right after a
	 * lettered row opens one '#' section. Trace with first letters a, a, b, #: headers go in at 0,
	 * 3 and 5, giving [A, a1, a2, B, b1, #, x] and sectionIndex keys 0, 3 and 5.
	 */
	private void buildIndex(ArrayList items)
	{
		// An empty list leaves the view's lists and both maps as they were.
		if (items.size() != 0)
		{
			TreeMap labelsCopy;
			listView.sectionNames.clear();
			listView.letterIndex.clear();
			this.sectionIndex.clear();
			this.sectionLabels.clear();
			String logText = "--mFriendItems.size begin" + items.size();
			Methods.logDebug();
			int i = 0;
			while (i < items.size())
			{
				String title = null;
				// j ends on the last index handled in this pass; an inserted header shifts the item to j
				int j = i;
				FriendItem friendItem = null;
				// The first row always gets a header, which takes the row's own first letter
				// upper-cased.
				if (i == 0)
				{
					friendItem = new FriendItem();
					// item type 1 marks a letter header row
					friendItem.setItemType(1);
					if (('a' <= ((FriendItem)items.get(i)).getFirstLetter()) && (((FriendItem)items.get(i)).getFirstLetter() <= 'z'))
					{
						friendItem.setFirstLetter(Character.toUpperCase(((FriendItem)items.get(i)).getFirstLetter()));
					}
					else
					{
						friendItem.setFirstLetter('#');
					}
					friendItem.setFirstLetter(Character.toUpperCase(((FriendItem)items.get(i)).getFirstLetter()));
					this.listView.sectionNames.add("" + i);
					this.listView.letterIndex.add(String.valueOf(Character.toUpperCase(friendItem.getFirstLetter())));
					
					j = i+1;
					items.add(i, friendItem);
					title = String.valueOf(((FriendItem)items.get(j)).getPinyin().charAt(0));
					// A label is kept only for the first row of each distinct pinyin initial
					// within the section.
					if (!this.sectionLabels.containsValue(title))
					{
						this.sectionLabels.put(j, title);
					}
				}
				else
				{
					if (('a' <= ((FriendItem)items.get(i)).getFirstLetter()) && (((FriendItem)items.get(i)).getFirstLetter() <= 'z'))
					{
						// Rows are sorted, so a change of first letter from the previous row marks
						// a new section.
						if (((FriendItem)items.get(i)).getFirstLetter() != ((FriendItem)items.get(i - 1)).getFirstLetter())
						{
							friendItem = new FriendItem();
							friendItem.setFirstLetter(Character.toUpperCase(((FriendItem)items.get(i)).getFirstLetter()));
							friendItem.setItemType(1);
							labelsCopy = new TreeMap(this.sectionLabels);
							// The finished section is stored under the previous header's position
							// as a copy, because sectionLabels is cleared next.
							this.sectionIndex.put(Integer.parseInt((String)this.listView.sectionNames.get(this.listView.sectionNames.size() - 1)), labelsCopy);
							this.sectionLabels.clear();
							this.listView.sectionNames.add("" + i);
							this.listView.letterIndex.add(String.valueOf(friendItem.getFirstLetter()));
							
							j = i+1;
							items.add(i, friendItem);
							title = String.valueOf(((FriendItem)items.get(j)).getPinyin().charAt(0));
							if (!this.sectionLabels.containsValue(title))
							{
								this.sectionLabels.put(j, title);
							}
						}
						else
						{
							j = i;
							title = String.valueOf(((FriendItem)items.get(j)).getPinyin().charAt(0));
							if (!this.sectionLabels.containsValue(title))
							{
								this.sectionLabels.put(j, title);
							}
						}
					}
					else if (('a' <= ((FriendItem)items.get(i - 1)).getFirstLetter()) && (((FriendItem)items.get(i - 1)).getFirstLetter() <= 'z'))
					{
						friendItem = new FriendItem();
						friendItem.setFirstLetter('#');
						friendItem.setItemType(1);
						labelsCopy = new TreeMap(this.sectionLabels);
						this.sectionIndex.put(Integer.parseInt((String)this.listView.sectionNames.get(this.listView.sectionNames.size() - 1)), labelsCopy);
						this.sectionLabels.clear();
						this.listView.sectionNames.add("" + i);
						this.listView.letterIndex.add(String.valueOf(Character.toUpperCase(friendItem.getFirstLetter())));
						j = i+1;
						items.add(i, friendItem);
					}
				}
				// Resumes after the row just handled; when a header was inserted, that row now
				// sits at j.
				i = j + 1;
			}
			// The last section's labels come from scanning every row after the last header, and
			// are stored as the live map rather than a copy.
			int k = Integer.parseInt((String)this.listView.sectionNames.get(this.listView.sectionNames.size() - 1));
			for(int i1 = k+1; i1 < items.size(); i1++){
				String title = String.valueOf(((FriendItem)items.get(i1)).getPinyin().charAt(0));
				if(!this.sectionLabels.containsValue(title)){
					this.sectionLabels.put(i1, title);
				}
			}
			this.sectionIndex.put(k, this.sectionLabels);
			logText = "--mFriendItems.size end" + items.size();
			Methods.logDebug();
		}
	}

	private void setSectionIndex(Map sectionIndex)
	{
		this.sectionIndex = sectionIndex;
	}

	
	private void setFiltering(boolean filtering)
	{
		this.filtering = filtering;
	}
	
	/**
	 * Empties the static shared list in place without taking its lock.
	 */
	public static void clearContacts(){
		if(sharedItems == null ||sharedItems.size() == 0)
		{
			return;
		}
		else{
			sharedItems.clear();
		}
	}
	/**
	 * Inserts a header before each change of upper-cased first letter, with non-letters mapped to
	 * '#'. Example: letters a, a, 1, b give [A, a, a, #, 1, B, b]; after an insert the index
	 * advances twice, past the header and its row.
	 */
	private static void insertLetterHeaders(ArrayList items)
	{
		char previousLetter = '\0';
		int index = 0;
		while (index < items.size())
		{
			char letter = ((FriendItem)items.get(index)).getFirstLetter();
			if (!PinyinUtils.isLetter(letter))
				letter = '#';

			letter = Character.toUpperCase(letter);

			if (letter != previousLetter)
			{
				FriendItem header = new FriendItem();
				header.setItemType(1);
				header.setFirstLetter(letter);
				items.add(index, header);
				previousLetter = letter;
				index++;
			}
			index++;
		}
	}

	private void sortList(List list)
	{
		if (list.size() != 0)
			Collections.sort(list, new ContactComparator(this));
	}

	/**
	 * The i-- after each removal rechecks the index the next row shifted into, so adjacent
	 * null-pinyin rows are all removed.
	 */
	private static void removeNullItems(ArrayList items)
	{
		for (int i = 0; i < items.size(); i++)
		{
			if (((FriendItem)items.get(i)).getPinyin() != null)
				continue;
			items.remove(i);
			i--;
		}
	}

	private void setFilteredItems(ArrayList filteredItems)
	{
		this.filteredItems = filteredItems;
	}

	private boolean isCurrentEmpty(){
		switch(listType){
			case 0:
				return friendItems.size() == 0;
			case 8:
				return recentItems.size() == 0;
			case 3:
				return strangerItems.size() == 0;
			case 7:
				return sharedItems.size() == 0;
			case 1:
				return groupItems.size() == 0;
		}
		
		return false;
	}

	/**
	 * Returns 0 when not filtering or when nothing matched; otherwise the number of online
	 * filtered rows.
	 */
	private int countOnline()
	{
		int i = 0;
		if ((!this.filtering) || (this.filteredItems.size() == 0))
			return 0;
		
		Iterator it = this.filteredItems.iterator();
		int j = 0;
		while(it.hasNext()){
			FriendItem friendItem = (FriendItem)it.next();
			j = i;
			if (friendItem.isOnline())
				j = i + 1;
			i = j;
		}

		return i;
	}

	private ArrayList getFilteredItems()
	{
		return this.filteredItems;
	}

	public final int getCount()
	{
		if (!this.filtering)
		{
			return this.totalCount;
		}
		return this.filteredCount;
	}

	/**
	 * Only type 8 in filtering mode checks the range and returns null; elsewhere an out-of-range
	 * position throws from ArrayList.get, and unknown list types return null.
	 */
	public final FriendItem getItem(int position)
	{
		FriendItem item = null;
		switch (this.listType)
		{
		case 0:
			if (!this.filtering)
				item = (FriendItem)friendItems.get(position);
			else if (this.filteredItems != null)
				item = (FriendItem)filteredItems.get(position);
			break;
		case 7:
			if (!this.filtering)
				synchronized (sharedItems) {
					item = (FriendItem)sharedItems.get(position);
				}
			else
				synchronized (sharedItems) {
					item = (FriendItem)this.filteredItems.get(position);
				}
			break;
		case 8:
			if (!this.filtering)
				item = (FriendItem)this.recentItems.get(position);
			else {
				if (position > this.filteredItems.size() - 1 || position < 0)
					return null;
				item = (FriendItem)this.filteredItems.get(position);
			}
			break;
		case 1:
			if (!this.filtering)
				item = (FriendItem)this.groupItems.get(position);
			else
				item = (FriendItem)this.filteredItems.get(position);
			break;
		case 3:
		    if (!this.filtering){
		        if(strangerItems != null){
		            item = (FriendItem)this.strangerItems.get(position);
		        }
		    }else{
		        item = (FriendItem)this.filteredItems.get(position);  
		    }
			break;
		default:
			break;
		}

		return item;
	}

	/**
	 * Each JSON object becomes a row through FriendFactory for this listType, and the given array
	 * is emptied afterwards. A null array is treated as an empty list, which still goes through
	 * setContacts, and returns null.
	 */
	public final List loadFromJson(JsonArray jsonArray)
	{
		List friendsList = null;
		int i = 0;
		if (jsonArray == null)
		{
			setContacts(new LinkedList());
			return null;
		}
		
		int friendCount = jsonArray.size();
		friendsList = new LinkedList();

		for (int j = 0; j < friendCount; j++) {
			JsonObject itemJson = (JsonObject)jsonArray.get(j);
			
			FriendItem item = FriendFactory.createItemByType(itemJson,this.listType);
			friendsList.add(item);
		}
		jsonArray.clear();
		
		while(i < friendsList.size()){
			FriendItem friend = (FriendItem)friendsList.get(i);

			PinyinUtils.fillPinyin(friend,friend.getName(),friend.getSecondaryName());
			
			friend.setFirstLetter(PinyinUtils.getFirstLetter(friend.getName()));
			char c = friend.getFirstLetter();
			if (!PinyinUtils.isLetter(c)){
				// items without a letter go into the '#' group and sort last
				friend.setFirstLetter('#');
				friend.setPinyin("~");
			}
			i++;
		}

		setContacts(friendsList);
		return friendsList;
	}

	/**
	 * An empty query ends filtering and resets pinyin match state; any other query rebuilds
	 * filteredItems from the current list, then orders it online rows first, keeping search order
	 * within each group. Example: off A, on B, off C, on D becomes B, D, A, C.
	 */
	public final synchronized void filter(CharSequence query)
	{
		if (query.equals(""))
		{
			this.filtering = false;
			this.filteredCount = this.totalCount;
			
			clearPinyin();
		}
		else
		{
			this.filtering = true;
			if (this.filteredItems == null)
				this.filteredItems = new ArrayList();
			
			switch(listType){
			case 0:
				this.filteredItems = PinyinSearch.search(query.toString(),this.friendItems,this.filteredItems);
				break;
			case 7:
				this.filteredItems = PinyinSearch.search(query.toString(),sharedItems,this.filteredItems);
				break;
			case 8:
			    this.filteredItems = PinyinSearch.search(query.toString(),this.recentItems, this.filteredItems);
			    // keep one entry per uid, ordered by uid
			    TreeMap map = new TreeMap(); 
			    for(int i = 0; i < filteredItems.size(); i++){
			    	// When two matches share a uid, the later one replaces the earlier in the map.
			    	map.put(((FriendItem)filteredItems.get(i)).getUid(), filteredItems.get(i));
			    }
			    filteredItems.clear();
			    Set s = map.entrySet();
			    Iterator entries = s.iterator();
			    while(entries.hasNext()){
			    	filteredItems.add(((Map.Entry)entries.next()).getValue());
			    }
				break;
			case 1:
				this.filteredItems = PinyinSearch.search(query.toString(),this.groupItems,this.filteredItems);
				break;
			case 3:
				this.filteredItems = PinyinSearch.search(query.toString(),this.strangerItems,this.filteredItems);
				break;
			}
			
			// For a listType not handled above, filteredItems keeps its previous results, which
			// are reordered the same way.
			ArrayList onLineList = new ArrayList();
			ArrayList offLineList = new ArrayList();
			Iterator i = filteredItems.iterator();
			while(i.hasNext()){
				FriendItem item = (FriendItem)i.next();
				if(item.isOnline()){
					onLineList.add(item);
				}else{
					offLineList.add(item);
				}
			}
			
			if(filteredItems.size() != 0){
				filteredItems.clear();
			}
			filteredItems.addAll(onLineList);
			filteredItems.addAll(offLineList);
			onLineList.size();
			
			this.filteredCount = filteredItems.size();
			
		}
	}

	/**
	 * Sorts the caller's list in place, then works on an ArrayList copy, removing null-pinyin rows
	 * and running buildIndex on the calling thread. Without a fragment attached to an activity,
	 * the stored rows and totalCount stay unchanged.
	 */
	public final void setContacts(List contacts)
	{
		if (contacts.size() != 0)
			sortList(contacts);
		ArrayList peopleLinkedItems = new ArrayList(contacts);

		removeNullItems(peopleLinkedItems);

		buildIndex(peopleLinkedItems);

		if (fragment != null && fragment.getActivity() != null)
			fragment.getActivity().runOnUiThread(new ContactDataUpdater(this, peopleLinkedItems));
	}
	
	public final void clearPinyin(){
		switch(listType){
		case 0:
			PinyinSearch.reset(this.friendItems);
			break;
		case 7:
			PinyinSearch.reset(sharedItems);
			break;
		case 8:
			PinyinSearch.reset(this.recentItems);
			break;
		case 1:
			PinyinSearch.reset(this.groupItems);
			break;
		case 3:
			PinyinSearch.reset(this.strangerItems);
			break;
		}
	}
	
	public final boolean isFiltering()
	{
		return this.filtering;
	}

	public final Map getSectionIndex()
	{
		return this.sectionIndex;
	}

	/**
	 * Only friendItems and filteredItems are emptied; the other lists, the filtering flag and
	 * filteredCount keep their values.
	 */
	public final void clear()
	{
		if (this.friendItems != null)
			this.friendItems.clear();
		if (this.filteredItems != null)
			this.filteredItems.clear();
		this.totalCount = 0;
	}
}
