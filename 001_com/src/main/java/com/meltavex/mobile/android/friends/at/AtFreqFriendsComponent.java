/*
 * Drives a frequent-friends strip tied to a text input. Tapping a friend avatar toggles an
 * "@name(uid)" mention in the EditText and marks the friend checked in the adapter's selectedUids.
 * The more button or the strip's last cell opens AtFriendsFragment, passing the mentions already
 * in the text. Picker results come back through FreqFriendReceiver, which calls updateInputText to
 * merge the returned mention list into the input. checkAtLimit recounts mentions before each
 * action and stores the count in atCount, which is sent to the picker as currentAtCount.
 */
package com.meltavex.mobile.android.friends.at;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

public class AtFreqFriendsComponent implements View.OnClickListener{
    
    private static int TYPE_UNSET = 0;
    private static int TYPE_SINGLE = 1;
    private static int TYPE_MULTI = 2;
    private static int TYPE_GROUP = 3;

    private static int DEFAULT_TYPE = TYPE_SINGLE;
    
    /**
     * Mention count from the latest checkAtLimit call; it is only current right after that call.
     */
    private int atCount;
    Context context;
    private View containerView;
    private EditText inputEditText;
    private AtFreqFriendsAdapter friendsAdapter;
    private HListView friendListView;
    
    private long mUserId;
    
    private BroadcastReceiver receiver;
    
    /**
     * Reallocated with 14 slots before each picker launch and filled by parseAtMentionsToArray,
     * together with selectedNames.
     */
    private long[] selectedIds;
    private ArrayList<String> selectedNames = new ArrayList<String>();
    private int pendingIndex = 0;
    
    private ArrayList<Long> idList;
    
    private ArrayList<FriendItem>friendItems = new ArrayList<FriendItem>();
    
    /**
     * Recounts the mentions in the input into atCount. A call is blocked, with a toast, only when
     * fromClk is true and there are 10 or more mentions. With fromClk false it returns true and
     * serves only to refresh atCount.
     */
    private boolean checkAtLimit(boolean fromClk) {
        EditText editText = inputEditText;
        String controlString = editText.getText().toString();
        atCount = AtFreqFriendsTools.countAtMentions(controlString);
        if (atCount >= 10) {
            if (fromClk) {
                Methods.showToast(context.getResources().getString(R.string.non_continuous_error), false);
                return false;
            }
        }
        return true;
    }
    

    /**
     * 更新输入框中的@信息
     * 
     * @param friendsInfo
     */
    public final void updateInputText(String friendsInfo) {
        // Makes the input's mentions match the picker's list. Example: input "@A(1) @B(2)" and
        // friendsInfo with uids 2 and 3 give longInputIds_single [1] (only in the input) and
        // moreIds_single [2] (in both). Uid 2 is removed from friendsInfo so B is not duplicated,
        // the rest is inserted at the cursor, and then uid 1's mention is removed from the
        // combined text.
        EditText editText = inputEditText;
        // The cursor is read before the text is replaced; the new mentions are inserted at this
        // point.
        int cursorPosition = editText.getSelectionStart();
        String inputContent = editText.getText().toString();
        ArrayList<Long> longInputIds = AtFreqFriendsTools
                .parseAtUids(inputContent);
        // The pruning works on copies, so the untouched lists stay available for the
        // cross-membership checks.
        ArrayList<Long> longInputIds_single = new ArrayList<Long>();
        longInputIds_single.addAll(longInputIds);
        
        ArrayList<Long> moreIds = AtFreqFriendsTools
                .parseAtUids(friendsInfo);
        ArrayList<Long> moreIds_single = new ArrayList<Long>();
        moreIds_single.addAll(moreIds);
        
        int j, k;
        // Keeps only input uids that are absent from friendsInfo; j-- revisits the same index
        // after a removal shifts later items left.
        for (j = 0; j < longInputIds_single.size(); j++) {
            long id = longInputIds_single.get(j);
            if (moreIds.contains(id)) {
                longInputIds_single.remove(Long.valueOf(id));
                j--;
            }
        }
        // Keeps only picker uids that already appear in the input.
        for (k = 0; k < moreIds_single.size(); k++) {
            long id = moreIds_single.get(k);
            if (!longInputIds.contains(id)) {
                moreIds_single.remove(Long.valueOf(id));
                k--;
            }
        }
        String moreAtMsg = friendsInfo;
        if (moreIds_single.size() != 0) {
            for (j = 0; j < moreIds_single.size(); j++) {
                moreAtMsg = AtFreqFriendsTools.removeAtMention(moreAtMsg,
                        moreIds_single.get(j));
            }
        }
        int i = 0;
        String newInputContent = inputContent
                .substring(0, cursorPosition)
                + moreAtMsg
                + inputContent.substring(cursorPosition,
                        inputContent.length());
        // Friends deselected in the picker lose their mentions from the combined text.
        if (longInputIds_single.size() != 0) {
            for (i = 0; i < longInputIds_single.size(); i++) {
                newInputContent = AtFreqFriendsTools.removeAtMention(newInputContent,
                        longInputIds_single.get(i));
            }
        }
        editText.setText(AtFreqFriendsTools.createMentionText(context,
                newInputContent));
        // The cursor goes after the first occurrence of the inserted block, or to the end when
        // nothing new was inserted.
        if (moreAtMsg == null || moreAtMsg.length() == 0) {
            editText.setSelection(newInputContent.length());
        } else {
            editText.setSelection(
                    newInputContent.indexOf(moreAtMsg) + moreAtMsg.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.more_friends_img:
            if (!checkAtLimit(false)) {
                return;
            }
            // Snapshot of the current mentions, sent as idList and nameList so the picker can show
            // them as already chosen.
            selectedIds = new long[14];
            selectedNames.clear();
            AtFreqFriendsTools.parseAtMentionsToArray(inputEditText
                    .getText().toString(), selectedIds, selectedNames);

            Bundle bundle = new Bundle();
            bundle.putLong("userId", 0);
            bundle.putInt("privacy", 0);
            bundle.putInt("currentAtCount", atCount);
            bundle.putInt("type", 8);
            bundle.putInt("from_which_activity", 1);
            bundle.putLongArray("idList", selectedIds);
            bundle.putStringArrayList("nameList", selectedNames);
            
            TerminalIAcitvity.showFragmentWithExtra(context, AtFriendsFragment.class, bundle, null);
            break;
            
        case R.id.friend_icon:
            // The tag is the row position set by the adapter's getView.
            int id = (Integer) v.getTag();
            // Positions before the last one in friendItems are friends; the last one opens the
            // picker with the same payload as the more button.
            if (id < friendItems.size() - 1) {
                String name = friendsAdapter.getFriend(id).name;
                long uid = friendsAdapter.getFriend(id).userId;
                String atString = "@" + name + "(" + uid + ")";
                
                // For an already selected friend: remove its mention, rewrite the text, move the
                // cursor to the end and mark the friend unchecked.
                if (friendsAdapter.selectedUids.get(uid)) {
                    String inputText = inputEditText.getText().toString();
                    inputText = AtFreqFriendsTools
                            .removeAtMention(inputText, uid);
                    inputEditText.setText(
                            AtFreqFriendsTools.createMentionText(context, inputText));
                    inputEditText.setSelection(inputText.length());
                    friendsAdapter.selectedUids.put(uid, false);
                } else {
                    // Adding a mention is refused, with a toast, once the input already holds 10
                    // mentions.
                    if (!checkAtLimit(true)) {
                        return;
                    }
                    int index = inputEditText.getSelectionStart();
                    Editable editable = inputEditText.getEditableText();
                    // Inserted at the cursor, so the mention can land in the middle of the text.
                    editable.insert(index, AtFreqFriendsTools.createMentionText(context,
                            atString));
                    friendsAdapter.selectedUids.put(uid, true);
                }
                // Redraws the rows so the check icons follow selectedUids.
                friendsAdapter.notifyDataSetChanged();
            } else {
                if (!checkAtLimit(false)) {
                    return;
                }
                selectedIds = new long[14];
                selectedNames.clear();
                AtFreqFriendsTools.parseAtMentionsToArray(inputEditText
                        .getText().toString(), selectedIds, selectedNames);

                Bundle bundleMore = new Bundle();
                bundleMore.putLong("userId", 0);
                bundleMore.putInt("privacy", 0);
                bundleMore.putInt("currentAtCount", atCount);
                bundleMore.putInt("type", 8);
                bundleMore.putInt("from_which_activity", 1);
                bundleMore.putLongArray("idList", selectedIds);
                bundleMore.putStringArrayList("nameList", selectedNames);
                
                // Launched with showFragment instead of showFragmentWithExtra.
                TerminalIAcitvity.showFragment(context, AtFriendsFragment.class, bundleMore);
            }
            break;
        }
    }
    
}
