/*
 * Links a text field to a grid of frequent friends for mentions written as "@name(uid)". bindView
 * finds the grid and asks the server for a privacy level. initAdapter then builds the adapter only
 * when privacy is 0 or 1, and keeps the check marks in step with the text through a TextWatcher.
 * Tapping a friend toggles that mention in the text, while tapping the last cell opens
 * AtFriendsFragment with the current mentions. A result that comes back on the
 * "at_freq_friends_back" broadcast reaches updateMentions through FreqFriendReceiver. The
 * constructor registers that receiver and release unregisters it.
 */
package com.meltavex.mobile.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class AtFreqFriendsComponent
  implements View.OnClickListener
{
  private static int modeOne = 1;

  private static int modeTwo = 2;

  private static int modeThree = 3;
  private static int modeDefault = 1;
  private static int counter = 0;
  private int atCount;
  /**
   * 0 or 1 lets the adapter be built and the picker open; -1 makes validateAtCount refuse with a
   * toast. It is set by bindView or by the privacy response.
   */
  int privacy = 0;
  private long[] atIdList;
  private BroadcastReceiver receiver;
  private ArrayList nameList = new ArrayList();

  AtFreqFriendsAdapter adapter;
  Context context;
  ArrayList friendItems = new ArrayList();
  ArrayList mentionedUids;
  private long userId;
  private View rootView;
  private GridView gridView;
  EditText editText;

  public AtFreqFriendsComponent(Context context, EditText editText)
  {
    this.context = context;
    this.editText = editText;
    this.receiver = new FreqFriendReceiver(this);
    IntentFilter filter = new IntentFilter("at_freq_friends_back");
    // The export flag exists from API 33 on; RECEIVER_NOT_EXPORTED limits delivery to broadcasts
    // sent from within this app.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(this.receiver, filter);
    }
  }

  private boolean validateAtCount(boolean checkLimit)
  {
    // Recounted from the current text on every check, so mentions typed by hand count too.
    this.atCount = AtFreqFriendsTools.countMentions(this.editText.getText()
      .toString());
    if (this.privacy == -1) {
      Methods
        .showToast(this.context.getResources().getString(
        2131099888), false);
      return false;
    }
    // Only the add-a-friend path passes true. With 10 or more mentions present a new one is
    // refused, while opening the picker (false) is still allowed.
    if ((this.atCount >= 10) && (checkLimit)) {
      Methods.showToast(this.context.getResources().getString(
        2131100013), false);
      return false;
    }
    return true;
  }

  private void attachView(View view)
  {
    this.rootView = view;
    initGridView();
  }

  private void setRootView(View rootView) {
    this.rootView = rootView;
  }

  private void initGridView() {
    this.gridView = (GridView)this.rootView.findViewById(2131427348);
  }

  private void requestPrivacy(AtFriendsInfo info)
  {
    INetResponse response = new INetResponse()
    {
      @Override
      public final void onResponse(INetRequest request, JsonValue value) {
        if ((value instanceof JsonObject)) {
          JsonObject object = (JsonObject)value;
          if (Methods
            .isRequestSuccess(request, object)) {
            // The level is parsed from the value's string form; the request is asynchronous, so
            // privacy changes whenever this runs.
            AtFreqFriendsComponent.this.privacy = Integer.valueOf(object.getValue("privacy_level").toString()).intValue();
          } else if (Methods
            .isErrorResponse(object))
            Methods.showErrorTip();
        }
      }
    };

    if (info == null)
      return;
    // getCount picks the request: 2 asks for type 0, 3 for type 1, and 1 for the plain privacy
    // level. Any other value sets privacy to 0 with no request.
    int selectedId = info.getCount();
    long atTime = info.getAtTime();
    long userId = info.getUid();
    if (selectedId == 2)
    {
      ServiceProvider.getPrivacyLevelByType(response, 0, atTime, 
        userId, false);
    }
    else if (selectedId == 3)
    {
      ServiceProvider.getPrivacyLevelByType(response, 
        1, atTime, userId, false);
    }
    else if (selectedId == 1)
    {
      ServiceProvider.getPrivacyLevel(response, atTime, 
        userId, false);
    }
    else this.privacy = 0;
  }

  public final void bindView(View rootView, AtFriendsInfo info)
  {
    this.rootView = rootView;
    initGridView();
    if (info == null) {
      this.privacy = 0;
    } else {
      requestPrivacy(info);
      this.userId = info.getUid();
    }
  }

  public final void updateMentions(String mentions) {
    // cur is the cursor in the current text; the returned mentions are spliced in at that point.
    int cur = this.editText.getSelectionStart();
    String editCont = this.editText.getText().toString();
    ArrayList deletedMentions = AtFreqFriendsTools.parseMentionUids(
      editCont);
    ArrayList deletedIds = new ArrayList();
    deletedIds.addAll(deletedMentions);
    ArrayList addedMentions = AtFreqFriendsTools.parseMentionUids(
      mentions);
    ArrayList addedIds = new ArrayList();
    addedIds.addAll(addedMentions);
    // Mentions missing from the new selection are removed from the text;
    // mentions already in the text are not inserted a second time.
    for (int i = 0; i < deletedIds.size(); i++) {
      long id = ((Long)deletedIds.get(i)).longValue();
      if (addedIds.contains(Long.valueOf(id))) {
        // Removes by Long object, not by index, and steps i back so the element that shifts into
        // place is not skipped.
        deletedIds.remove(Long.valueOf(id));
        i--;
      }
    }

    // Example: the text mentions uids 1 and 2 and the picker returns 2 and 3. After the first loop
    // deletedIds is {1}. This loop keeps only returned ids already in the text, {2}. So @2 is
    // stripped from mentions, only @3 is inserted, and @1 is then removed from the combined text.
    for (int i = 0; i < addedIds.size(); i++) {
      long id = ((Long)addedIds.get(i)).longValue();

      if (!deletedMentions.contains(Long.valueOf(id))) {
        addedIds.remove(Long.valueOf(id));
        i--;
      }
    }

    if (addedIds.size() != 0) {

      for (int i = 0; i < addedIds.size(); i++) {
        mentions = AtFreqFriendsTools.removeMention(mentions, ((Long)addedIds.get(i)).longValue());
      }
    }

    String tag = editCont.substring(0, cur) + mentions + 
      editCont.substring(cur, editCont.length());

    if (deletedIds.size() != 0) {
      for (int i = 0; i < deletedIds.size(); i++) {
        tag = AtFreqFriendsTools.removeMention(tag, ((Long)deletedIds.get(i)).longValue());
      }
    }

    SpannableString ss = AtFreqFriendsTools.buildMentionSpans(
      this.context, tag);

    this.editText.setText(ss);

    if ((mentions == null) || (mentions.length() == 0)) {
      // The cursor goes to the end when nothing was inserted; otherwise it goes just after the
      // inserted block.
      this.editText.setSelection(tag.length());
    } else
      this.editText.setSelection(tag.indexOf(mentions) + mentions.length());
  }

  public final boolean initAdapter()
  {
    boolean result;
    // Reads privacy as it stands now, so a privacy response arriving after this call does not
    // build the adapter.
    if ((this.privacy == 0) || (this.privacy == 1)) {
      result = true;

      this.adapter = AtFreqFriendsTools.createFriendsAdapter(
        this.context, this.friendItems);
      this.adapter.setItemClickListener(this);
      this.gridView.setAdapter(this.adapter);

      this.mentionedUids = AtFreqFriendsTools.parseMentionUids(this.editText
        .getText().toString());
      this.adapter.initCheckStates(this.friendItems);
      // Mentioned uids are marked true after every friend is reset to false, so only friends in
      // the text show as checked.
      for (int i = 0; i < this.mentionedUids.size(); i++) {
        this.adapter.checkedMap.put(this.mentionedUids.get(i), Boolean.valueOf(true));
      }
      // Recomputes all marks from the whole text on each edit, so adding or deleting a mention by
      // hand updates the grid too.
      this.editText.addTextChangedListener(new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          mentionedUids = AtFreqFriendsTools.parseMentionUids(
            editText.getText().toString());
          adapter.initCheckStates(friendItems);
          for (int i = 0; i < mentionedUids.size(); i++)
            adapter.checkedMap.put(
              mentionedUids.get(i), Boolean.valueOf(true));
          adapter.notifyDataSetChanged();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
      });
    } else {
      result = false;
    }
    return result;
  }

  public final void release()
  {
    if (this.friendItems != null) {
      this.friendItems.clear();
      this.friendItems = null;
    }
    if (this.nameList != null) {
      this.nameList.clear();
      this.nameList = null;
    }
    // Pairs with the registration in the constructor on the same context.
    this.context.unregisterReceiver(this.receiver);
  }

  public void onClick(View view)
  {
    switch (view.getId()) {
    default:
      break;
    // Every cell's avatar has this id, so the position tag distinguishes them.
    case 2131427476:
      int index = ((Integer)view.getTag()).intValue();
      // The last index is the entry cell, matching how the adapter draws the final position.
      if (index < this.friendItems.size() - 1) {
        String name = this.adapter.getFriendItem(index).getName();
        long id = this.adapter.getFriendItem(index).getUid();
        String tag = "@" + name + "(" + id + ")";
        // A checked friend is removed from the text and the cursor moves to the end. An unchecked
        // friend is inserted at the cursor, but only if the count limit allows.
        if (((Boolean)this.adapter.checkedMap.get(Long.valueOf(id))).booleanValue()) {
          String str = AtFreqFriendsTools.removeMention(this.editText
            .getText().toString(), id);
          SpannableString spans = AtFreqFriendsTools.buildMentionSpans(
            this.context, str);
          this.editText.setText(spans);
          this.editText.setSelection(str.length());
          this.adapter.checkedMap.put(Long.valueOf(id), Boolean.valueOf(false));
        } else {
          if (!validateAtCount(true))
            break;
          int cursor = this.editText.getSelectionStart();
          this.editText.getEditableText().insert(cursor, AtFreqFriendsTools.buildMentionSpans(this.context, tag));
          this.adapter.checkedMap.put(Long.valueOf(id), Boolean.valueOf(true));
        }
        this.adapter.notifyDataSetChanged();
      }
      else if (validateAtCount(false))
      {
        if ((this.privacy != 0) && (this.privacy != 1)) {
          Methods
            .showToast(this.context.getResources().getString(
            2131100014), false);
        } else {
          String text = this.editText.getText().toString();
          // At least 14 slots, or more when more mentions exist: 3 mentions give 14 slots, 20 give
          // 20.
          this.atIdList = new long[Math.max(14, this.atCount)];
          this.nameList.clear();
          AtFreqFriendsTools.parseMentionIdsInto(text, this.atIdList, this.nameList);
          Bundle bundle = new Bundle();
          bundle.putLong("userId", this.userId);
          bundle.putInt("privacy", this.privacy);
          bundle.putInt("currentAtCount", this.atCount);
          bundle.putInt("type", 8);
          // The receiver checks the same numbers, so a result reaches only a component whose
          // context kind (InputPublisherActivity or not) matches the value sent here.
          if ((this.context instanceof InputPublisherActivity))
            bundle.putInt("from_which_activity", 0);
          else {
            bundle.putInt("from_which_activity", 1);
          }
          bundle.putLongArray("idList", this.atIdList);
          bundle.putStringArrayList("nameList", this.nameList);
          TerminalIAcitvity.startFragment(this.context, 
            AtFriendsFragment.class, bundle, true, 
            true, 0);
        }
      }
    }
  }

  public static class FreqFriendReceiver extends BroadcastReceiver
  {
    private AtFreqFriendsComponent component;

    public FreqFriendReceiver(AtFreqFriendsComponent component)
    {
      this.component = component;
    }

    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        String text = intent.getStringExtra("friends");
        int fromWhich = intent.getIntExtra("from_which", -1);
        // Accepts from_which 0 only in an InputPublisherActivity and 1 only elsewhere; -1 (extra
        // missing) is ignored in both cases.
        if ((this.component.context instanceof InputPublisherActivity)) {
          if (fromWhich == 0)
          {
            this.component.updateMentions(text);
          }
        }
        else if (fromWhich == 1)
          this.component.updateMentions(text);
      }
    }
  }
}
