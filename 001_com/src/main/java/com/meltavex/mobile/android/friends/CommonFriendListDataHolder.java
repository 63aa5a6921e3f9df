/*
 * Keeps the data behind a friend list screen: the displayed items with letter section headers
 * inserted, the current search results, per-user checked flags and the section index (header
 * positions, titles and per-section first-name letters). updateFriendList is the main entry: it
 * resets the checked map, sorts by pinyin, drops nameless items and calls buildSections, which
 * inserts header items into a copy that becomes friendItems. searchFriends switches getDisplayList
 * between friendItems and searchResults. buildContactItems and buildJsonItems turn contacts or
 * JSON into items with their pinyin fields filled, ready for updateFriendList. setGroupType must
 * come before the update, since buildSections reads groupType.
 */
package com.meltavex.mobile.android.friends;

import android.util.Log;

import com.meltavex.mobile.android.contact.Contact;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.Dict;
import com.meltavex.mobile.utils.PinyinSearch;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 管理所有关于List数据、更新、索引的类，为与UI交互的类服务。
 */
public class CommonFriendListDataHolder {

  /**
   * 列表对象 排序后
   */
  public ArrayList<FriendItem> friendItems = new ArrayList<FriendItem>();

  // 是否处于搜索状态。
  public boolean searching = false;
  /**
   * Written only by the search methods and replaced by whatever PinyinSearch.searchItems returns;
   * it stays null until the first non-empty search, which is why getFilteredItems guards against
   * null.
   */
  private ArrayList<FriendItem> searchResults;
  
  /**
   * Section位置索引
   */
  private List<String> sectionPositions = new ArrayList<String>();
 
  /**
   * Section抬头列表
   */
  private List<String> sectionTitles = new ArrayList<String>();
  
  /**
   * 存在每个Section的字母数据，用于后期动态添加字母，key:group索引，value:该group的字母list 
   */
  private Map<Integer, Map<Integer, String>> sectionMap = new TreeMap<Integer, Map<Integer, String>>();
  
  /**
   * Scratch map used while buildSections walks one section: item position to the first-name
   * character first seen there. It is copied into sectionMap when a section closes, but the last
   * section's map is stored itself, not a copy.
   */
  private Map<Integer, String> currentSectionLetters = new TreeMap<Integer, String>();

  // 每个用户的对应是否选中状态
  public Map<Long, Boolean> checkedByUid = new HashMap<Long, Boolean>();
  /** The same map as checkedByUid, under the name the selection screens use. */
  public final Map<Long, Boolean> selectedMap = checkedByUid;

  /** What the list shows (friends, group members, sessions ...), set by the screen. */
  public int listType = 0;
  
  /**
   * Read only by buildSections: 0 puts a blank leading entry into sectionTitles with no matching
   * position, so the titles then run one ahead of the positions.
   */
  private int groupType = 0;
  
  /**
   * 过滤掉name为null的item
   */
  public void removeInvalidItems(ArrayList<FriendItem> searchFriend) {
      // Stepping i back after a removal re-checks the element that shifted into slot i; without
      // it, two nameless items in a row would leave the second one in place.
      for (int i = 0; i < searchFriend.size(); ++i) {
          if(null == searchFriend.get(i).name) {
              searchFriend.remove(i);
              i--;
          }
      }
  }
  
  /**
   * Returns the live list, not a copy; buildSections and loadSectionData clear and refill this
   * same object, so a caller's reference sees later rebuilds.
   */
  public List<String> getSectionTitles() {
    synchronized (this) {
      return sectionTitles; 
    }
  }
  
  /**
   * While searching this returns searchResults, otherwise friendItems; both are the held lists
   * themselves, and friendItems is replaced by a new list on each update, so a reference kept from
   * here stops following later updates.
   */
  public List<FriendItem> getDisplayList() {
    synchronized(friendItems) {
      if(!searching) {
        return friendItems;
      } else {
        return searchResults;
      } 
    }
  }
 
  /**
   * Live list as well: it holds each header's index in friendItems, as text.
   */
  public List<String> getSectionPositions() {
    synchronized (this) {
      return sectionPositions;
    }
  }

  public ArrayList<FriendItem> getSearchResults() {
    return searchResults;
  }

  public Map<Integer, Map<Integer, String>> getSectionMap() {
    synchronized (this) {
      return sectionMap; 
    }
  }

  public int getGroupType() {
    return groupType;
  }

  /**
   * Every non-header item gets an unchecked entry keyed by userId, so items sharing a userId
   * collapse into one entry. The map is cleared in place rather than replaced, which keeps
   * selectedMap pointing at it. A null list just leaves the map empty.
   */
  public void initCheckedMap(List<FriendItem> tmp) {
    synchronized (checkedByUid) {
      if (checkedByUid == null) {
        checkedByUid = new HashMap<Long, Boolean>();
      }
      checkedByUid.clear();
      if(null == tmp) {
        return;
      }
      for (FriendItem item : tmp) {
        if (item == null || item.sectionFlag == 1) {
          // 分组标题项不参与选中
          continue;
        }
        checkedByUid.put(item.userId, false);
      }
    }
  }
  
  /**
   * Sorts the caller's list in place with PinyinSearch.compareItems; buildSections relies on this
   * order, because it opens a new section wherever two neighbouring initials differ.
   */
  private void sortByPinyin(List<FriendItem> myList){
    if (myList.size() == 0) {
      return;
    }
    Collections.sort(myList, new Comparator<FriendItem>() {
      @Override
      public int compare(FriendItem object1, FriendItem object2) {
        return PinyinSearch.compareItems(object1, object2);
      }
    });
  }

  /**
   * setType and setListType both write listType; nothing in this class reads it.
   */
  public void setType(int type) {
    this.listType = type;
  }

  public void setListType(int type) {
    this.listType = type;
  }

  /** Replaces the list: sorted by pinyin, with letter sections. */
  public void setItems(List<FriendItem> items) {
    // setItems, setFriendItems and setFriendList all run the full updateFriendList path.
    updateFriendList(items);
  }

  public void setFriendItems(List<FriendItem> items) {
    updateFriendList(items);
  }

  public void setFriendList(List<FriendItem> items) {
    updateFriendList(items);
  }

  /** Search by pinyin; "" leaves search mode. */
  public void filter(CharSequence text) {
    searchFriends(text);
  }

  /** Results of the last filter; empty before any search. */
  public ArrayList<FriendItem> getFilteredItems() {
    // The empty list returned before any search is a fresh one and is not stored, so adding to it
    // has no effect on the holder.
    return searchResults == null ? new ArrayList<FriendItem>() : searchResults;
  }

  /**
   * searchResults and checkedByUid are cleared in place, so references handed out earlier,
   * selectedMap included, see them empty; friendItems is instead replaced, leaving old references
   * holding the old items.
   */
  public void clearData() {
    synchronized (this) {
      friendItems = new ArrayList<FriendItem>();
      if (searchResults != null) {
        searchResults.clear();
      }
      searching = false;
      checkedByUid.clear();
      sectionPositions.clear();
      sectionTitles.clear();
      sectionMap.clear();
    }
  }

  public boolean isSearching() {
    return searching;
  }

  /** 从系统获取通讯录建立friendItem */
  public List<FriendItem> buildContactItems(Contact[] contactsArray, int friendType) {
      // Only the contact's first phone number is kept, and contacts without phones are skipped. A
      // missing or empty name gets firstLetter "ZZ", any other name the pinyin of its first
      // character. Nothing here touches the holder's state, and the list comes back unsorted.
      int length = contactsArray.length;
      // 建立通讯录条目列表
      List<FriendItem> contactsListComplete = new LinkedList<FriendItem>();
      for (int i = 0; i < length; i++) {
          ArrayList<Contact.Phone> phones = contactsArray[i].getPhones();
          if (null == phones || phones.size() < 1) {
              continue;
          }
          FriendItem item = new FriendItem();
          item.name = contactsArray[i].getName();
          item.webContactPhone = phones.get(0).getNumber();
          item.friendType = friendType;
          if (null == item.name || item.name.equals("")) {
              item.firstLetter = "ZZ";
          } else {
              item.firstLetter = String.valueOf(Dict
                      .toPinyin(item.name.charAt(0)));
          }
          item.pinyinInitial = PinyinUtils.getFirstLetter(item.firstLetter);
          contactsListComplete.add(item);
      }
      int size = contactsListComplete.size();
      // A second pass fills the pinyin fields from firstLetter and recomputes the initial; an
      // initial that is not a letter becomes '#' with firstLetter "~", so buildSections files such
      // entries under a '#' header.
      for (int i = 0; i < size; i++) {
          FriendItem friendItem = contactsListComplete.get(i);
          PinyinUtils.fillPinyin(friendItem, friendItem.firstLetter,friendItem.pinyinName);
          friendItem.pinyinInitial = PinyinUtils
          .getFirstLetter(friendItem.firstLetter);
          // 规避魔法字符
          if (!PinyinUtils.isLetter(friendItem.pinyinInitial)) {
              friendItem.pinyinInitial = '#';
              friendItem.firstLetter = "~";
          }
      }
      return contactsListComplete;
  }
  
  /**
   * 解析json成friendlistItem, 同时计算首字母和拼音
   */
  public List<FriendItem> buildJsonItems(JsonArray array, int friendType) {
      // A null array empties the holder through updateFriendList; only this case changes the
      // holder, while a parsed list is just returned.
      if(null == array) {
          ArrayList<FriendItem> result = new ArrayList<FriendItem>();
          updateFriendList(result);
          return result;
      } 
      int size = array.size();
      List<FriendItem> friendItems = new ArrayList<FriendItem>();
      for (int i = 0; i < size; i++) {
          // Every element must be a JsonObject, or the cast throws.
          JsonObject friendObj = (JsonObject) array.get(i);
          friendItems.add(FriendFactory.parseFriendByType(friendObj, friendType));
      }
      // Empties the caller's array once its objects are parsed, so that array holds nothing after
      // this call.
      array.clear();
      for (int i = 0; i < size; i++) {
          FriendItem fi = friendItems.get(i);
          // 设置首字母和拼音
          PinyinUtils.fillPinyin(fi, fi.firstLetter, fi.pinyinName);
          fi.pinyinInitial = PinyinUtils
          .getFirstLetter(fi.firstLetter);
          // 规避魔法字符
          if (!PinyinUtils.isLetter(fi.pinyinInitial)) {
              fi.pinyinInitial = '#';
              fi.firstLetter = "~";
          }
      }
      return friendItems;
  }
  
  /**
   * 按拼音搜索好友，结果写入searchResults
   */
  public synchronized void searchFriends(CharSequence cs) {
    // Empty text leaves search mode and runs sortFriendItems on the full list. Otherwise
    // searchResults is created once and handed to PinyinSearch.searchItems, whose returned list
    // replaces it; getDisplayList then serves those results.
    if (cs.equals("")) {
      searching = false;
      sortFriendItems();
    } else {
      searching = true;
      if (searchResults == null) {
        searchResults = new ArrayList<FriendItem>();
      }
      searchResults = PinyinSearch.searchItems(cs.toString(),
          friendItems, searchResults);
      Log.i("newsearch", "CommonFriendListDataHolder.searchFriend resultSize = "  + searchResults.size());
    }
  }
  
  /**
   * Same as searchFriends but searches srcList. Non-empty text with a null or empty srcList
   * changes nothing: the previous searching flag and results stay as they were.
   */
  public synchronized void searchFriendsIn(CharSequence cs, ArrayList<FriendItem> srcList) {
    if (cs.equals("")) {
      searching = false;
      sortFriendItems();
    } else if (srcList != null && srcList.size() > 0){
      searching = true;
      if (searchResults == null) {
        searchResults = new ArrayList<FriendItem>();
      }
      searchResults = PinyinSearch.searchItems(cs.toString(),
          srcList, searchResults);
      Log.i("newsearch", "CommonFriendListDataHolder.searchFriend resultSize = "  + searchResults.size());
    }
  }

   /**
     * 退出搜索时整理friendItems列表
     */
    public void sortFriendItems() {
        // Runs PinyinSearch.bleachList on the full list when search ends, under the same lock that
        // getDisplayList takes.
        synchronized (friendItems) {
            PinyinSearch.bleachList(friendItems);
        }
    }

    /**
     * 更新friendItems列表，同时排序并整理首字母分组。
     * 
     * @param netItems
     *            好友列表
     */
    public void updateFriendList(List<FriendItem> netItems) {
        // Order matters: the checked map is built from the raw input, the input is then sorted in
        // place (the caller's list is reordered), and only a copy receives the inserted header
        // items, so the caller's list never contains headers.
        synchronized (this) {
            // 初始化选中Map
            initCheckedMap(netItems);
            // 按拼音排序
            sortByPinyin(netItems);
            // 首字母大写.字母index设置
            ArrayList<FriendItem> friendItemsComplete = new ArrayList<FriendItem>(netItems);
            removeInvalidItems(friendItemsComplete); 
            buildSections(friendItemsComplete);
            // friendItems gets its own copy, so clearing the temporary list next leaves it intact.
            friendItems = new ArrayList<FriendItem>(friendItemsComplete);
            friendItemsComplete.clear();
        }
    }
    
    /**
     * Takes the items as given: no sorting and no headers, and the section data from the last
     * build or load is left unchanged.
     */
    public void updateFriendListSimple(List<FriendItem> netItems) {
      synchronized (this) {
          // 初始化选中Map
          initCheckedMap(netItems);
          ArrayList<FriendItem> friendItemsComplete = new ArrayList<FriendItem>(netItems);
          removeInvalidItems(friendItemsComplete);
          friendItems = new ArrayList<FriendItem>(friendItemsComplete);
          friendItemsComplete.clear();
      }
  }
    
    /**
     * 更新friendItems列表，分组数据从缓存载入。 
     * @param mFriendItems  好友列表
     */
    public void updateFriendListWithManager(List<FriendItem> mFriendItems) {
        // Section positions come from MyFriendsDataManager rather than buildSections, and the
        // items are copied unsorted, so the cached positions line up only if the list already
        // holds its header items in that order.
        synchronized (friendItems) {
            initCheckedMap(mFriendItems);
            loadSectionData();
            friendItems = new ArrayList<FriendItem>(mFriendItems);
        }
    }
	/**
	 * 从缓存拿分组数据
	 */
	public void loadSectionData() {
		// Clears before copying, so the section structures hold just the manager's current index;
		// the outer lists and map are new copies, but putAll shares the per-section letter maps
		// with the manager.
		sectionPositions.clear();
	    sectionTitles.clear();
	    sectionMap.clear();
	    currentSectionLetters.clear();
		sectionPositions.addAll(MyFriendsDataManager.getInstance().getIndexPositions());
	    sectionTitles.addAll(MyFriendsDataManager.getInstance().getIndexTitles());
	    sectionMap.putAll(MyFriendsDataManager.getInstance().getSectionIndex());
	}

  /**
   * 添加不同的Section标题
   * 
   * @param composeFriendItemsList
   *          List<FriendItem>
   */
  public void buildSections(ArrayList<FriendItem> composeFriendItemsList) {
    // Works on the passed list itself, inserting a header item (sectionFlag 1) in front of each
    // run of equal initials. sectionPositions records each header's index in the grown list,
    // sectionTitles its letter, and sectionMap maps that index to a map of item index to
    // first-name character, with at most one item per character in a section. An empty list leaves
    // everything cleared, without even the blank title.
    sectionPositions.clear();
    sectionTitles.clear();
    sectionMap.clear();
    currentSectionLetters.clear();
    if (composeFriendItemsList.size() ==0) return;
    Methods.logInfo("", "--mFriendItems.size begin" + composeFriendItemsList.size());
    if(groupType == 0){
      sectionTitles.add(" ");
    }
    // Example with groupType 0 and initials a, a, b (An, Ai, Bo): i=0 inserts header A at 0,
    // giving positions [0], titles [" ", A], letters {1}; i jumps to 2 for Ai, same initial,
    // letter at 2 if new; at i=3 Bo differs, so {1,2} goes to sectionMap under 0, header B goes in
    // at 3, positions become [0,3] and Bo moves to 4; the tail loop then stores sectionMap[3] =
    // {4}.
    for (int i = 0; i < composeFriendItemsList.size(); i++) {
      // The first item always opens a section. After its header is inserted at i the item sits at
      // i+1, and this i++ plus the loop's own makes the next pass start past it, so every later
      // comparison with i-1 meets a real item, never a header.
      if (i == 0) {
        FriendItem firPerson = new FriendItem();
        firPerson.sectionFlag = 1;
        if('a' <= composeFriendItemsList.get(i).pinyinInitial && composeFriendItemsList.get(i).pinyinInitial <= 'z'){
          firPerson.pinyinInitial = Character.toUpperCase(composeFriendItemsList.get(i).pinyinInitial);
        }else{
          firPerson.pinyinInitial = '#';
        }
        firPerson.pinyinInitial = Character
            .toUpperCase(composeFriendItemsList.get(i).pinyinInitial);
        // A first item whose firstLetter is "@" gets a header but no position or title, and its
        // name letter is not recorded.
        if (!"@".equals(composeFriendItemsList.get(i).firstLetter)) {
          sectionPositions.add("" + i);
          sectionTitles.add(String.valueOf(Character.toUpperCase(firPerson.pinyinInitial)));
        }
        composeFriendItemsList.add(i, firPerson);
        int index = i + 1;
        String firstChar = null;
        // 如果flag为@ 那么这个组只有一个字母 此处不用添加字母
        if (!"@".equals(composeFriendItemsList.get(index).firstLetter)) {
          firstChar = ExpandableFriendsDataHolder.firstNameChar(composeFriendItemsList.get(index).name);

          if (firstChar != null && !currentSectionLetters.containsValue(firstChar))
            currentSectionLetters.put(index, firstChar);
        }
        i++;
      } else {
        if('a' <= composeFriendItemsList.get(i).pinyinInitial && composeFriendItemsList.get(i).pinyinInitial <= 'z'){
          // A change of initial between neighbours closes the current section: its letters are
          // snapshotted into sectionMap under the last header position, and a new uppercase header
          // is inserted at i.
          if (composeFriendItemsList.get(i).pinyinInitial != composeFriendItemsList
              .get(i - 1).pinyinInitial) {

              FriendItem endPerson = new FriendItem();
            endPerson.pinyinInitial = Character
                .toUpperCase(composeFriendItemsList.get(i).pinyinInitial);
            endPerson.sectionFlag = 1;
            Map<Integer, String> sectionLetters = new TreeMap<Integer, String>(
                currentSectionLetters);

              sectionMap.put(
                  Integer.parseInt(sectionPositions
                      .get(sectionPositions.size() - 1)), sectionLetters);
              currentSectionLetters.clear();

              sectionPositions.add("" + i);
              sectionTitles.add(String.valueOf(endPerson.pinyinInitial));
              int index = i + 1;
              composeFriendItemsList.add(i, endPerson);
              String firstChar = null;
              firstChar = ExpandableFriendsDataHolder.firstNameChar(composeFriendItemsList.get(index).name);
              if (firstChar != null && !currentSectionLetters.containsValue(firstChar))
                currentSectionLetters.put(index, firstChar);
              i++;
          } else {
            String firstChar = null;
            firstChar = ExpandableFriendsDataHolder.firstNameChar(composeFriendItemsList.get(i).name);
            if (firstChar != null && !currentSectionLetters.containsValue(firstChar))
              currentSectionLetters.put(i, firstChar);
          }
        }else if ('a' <= composeFriendItemsList.get(i-1).pinyinInitial && composeFriendItemsList
            .get(i-1).pinyinInitial <= 'z') {

            // A non-letter initial right after a letter opens one '#' section. Non-letter items
            // after it match neither branch, so nothing is recorded for them here; their name
            // letters are gathered only by the tail loop, which covers just the last section.
            FriendItem endPerson = new FriendItem();
            endPerson.pinyinInitial = '#';
          endPerson.sectionFlag = 1;
          Map<Integer, String> sectionLetters = new TreeMap<Integer, String>(
              currentSectionLetters);
            sectionMap.put(
                Integer.parseInt(sectionPositions
                    .get(sectionPositions.size() - 1)), sectionLetters);
            currentSectionLetters.clear();


            sectionPositions.add("" + i);
            sectionTitles.add(String.valueOf(Character.toUpperCase(endPerson.pinyinInitial)));
          composeFriendItemsList.add(i, endPerson);
          i++;
        }
      }
    }
    // The last section is never closed inside the loop: the tail loop collects name letters from
    // just after its header to the end, skipping characters already present, and stores
    // currentSectionLetters itself under that header position.
    final int key = Integer.parseInt(sectionPositions
        .get(sectionPositions.size() - 1));
    for (int i = key + 1; i < composeFriendItemsList.size(); i++) {
      String firstChar = null;
      firstChar = ExpandableFriendsDataHolder.firstNameChar(composeFriendItemsList.get(i).name);
      if (firstChar != null && !currentSectionLetters.containsValue(firstChar))
        currentSectionLetters.put(i, firstChar);
    }
    sectionMap.put(key, currentSectionLetters);
    Methods.logInfo("", "--mFriendItems.size end" + composeFriendItemsList.size());
  }

  /**
   * Must be set before updateFriendList or buildSections to have an effect on the leading blank
   * title.
   */
  public void setGroupType(int groupType){
    this.groupType = groupType;
  }
}
