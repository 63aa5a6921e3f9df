/*
 * Text watcher on the selection edit text that keeps the selected members in step with the text
 * and drives the list filter. beforeTextChanged saves the old text and its "@ "-split parts.
 * afterTextChanged compares the old and new parts to find one deleted member and remove it.
 * onTextChanged treats whatever follows the id prefix as a search filter. These steps share
 * previousText, previousStart and the fragment's part arrays, so they rely on the framework
 * calling before, on and then after for each edit.
 */
package com.meltavex.mobile.android.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class GroupMembersForAtFriendsFragment$5 implements TextWatcher {
    private GroupMembersForAtFriendsFragment fragment;
    private String previousText = "";
    /**
     * The count argument from the last beforeTextChanged, which is the number of characters about
     * to be replaced.
     */
    private int previousStart = 0;
    private String currentText = "";
    
    GroupMembersForAtFriendsFragment$5(GroupMembersForAtFriendsFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        currentText = s.toString();
        fragment.currentParts = currentText.split(fragment.split + fragment.separator);
        if (fragment.currentParts.length > 0) {
            // Without earlier parts there is nothing to compare against, so nothing is removed.
            if (fragment.previousParts.length <= 0) {
                return;
            }
            // A deletion is assumed when parts were lost, when the text got shorter, or when the
            // first part became empty though it was not empty before.
            if (fragment.previousParts.length > fragment.currentParts.length
                    || currentText.length() < previousText.length() || (TextUtils.isEmpty(fragment.currentParts[0]) && !TextUtils.isEmpty(fragment.previousParts[0]))) {
                // 找出被删除的部分，移除相关数据索引
                String deleteId = null;

                int deleteIndex = -1;
                // When exactly one character was replaced, this looks for a new part that is
                // absent from the old parts and takes its text before the first @ as the id. For
                // example, deleting the space in "12@ 34@ " leaves "12@34@ ", whose new part
                // "12@34" yields "12".
                if (previousStart == 1) {
                    for (int i = 0; i < fragment.currentParts.length; i++) {
                        boolean isDelete = true;
                        for (int j = 0; j < fragment.previousParts.length; j++) {
                            if (fragment.currentParts[i].equals(fragment.previousParts[j])) {
                                isDelete = false;
                            }
                        }
                        if (isDelete) {
                            String[] values = fragment.currentParts[i].split(fragment.split);
                            if (values != null && values.length > 0) {
                                deleteId = values[0];
                            }
                            break;
                        }
                    }
                } else {

                    // Otherwise the first old part that is missing from the new parts is itself
                    // taken as the deleted id.
                    for (int i = 0; i < fragment.previousParts.length; i++) {
                        boolean isDelete = true;
                        for (int j = 0; j < fragment.currentParts.length; j++) {
                            if (fragment.previousParts[i].equals(fragment.currentParts[j])) {
                                isDelete = false;
                            }

                        }
                        if (isDelete) {
                            deleteId = fragment.previousParts[i];
                            break;
                        }
                    }
                }
                Methods.logInfo("", "-------deleteId==" + deleteId + "**");
                // A null or non-numeric id makes parseLong throw, and the whole change is then
                // ignored.
                try {
                    long l_deleteId = Long.parseLong(deleteId);
                    deleteIndex = fragment.idList.indexOf(l_deleteId);
                } catch (Exception e) {
                    return;
                }
                Methods.logInfo("", "-------deleteIndex==" + deleteIndex + "**");
                Methods.logInfo("", "-------idList==" + fragment.idList + "**");
                // removeMember does nothing for index -1, meaning the id is not in idList;
                // otherwise it rebuilds the text, which triggers this watcher again.
                fragment.removeMember(Long.parseLong(deleteId), deleteIndex);

            }

            String lastString = fragment.editText.getText().toString();
            if (lastString.equals("")) {
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
        previousStart = count;
        fragment.previousParts = previousText.split(fragment.split + fragment.separator);
        String lastString = fragment.editText.getText().toString().trim();
        if (lastString.equals("")) {
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.editText.requestFocus();
        int length = s.length();

        fragment.editText.setSelection(length);
        CharSequence searchText = s;
        // The chips take up the first idListStr.length() characters, so only text typed after them
        // is used as the filter. For example, with idListStr "12@ " (4 characters) and the text
        // "12@ li", the filter is "li".
        if (!TextUtils.isEmpty(fragment.idListStr)) {
            if (length > fragment.idListStr.length()) {
                searchText = s.subSequence(fragment.idListStr.length(), length);
            } else {
                searchText = "";
            }
        }
        String filter = searchText.toString().trim();

        // An empty filter restores the full list with its index bar, header and title, and hides
        // the empty view.
        if(TextUtils.isEmpty(filter)){
            if(fragment.layoutHolder.letterListView!=null&&fragment.layoutHolder.letterListView.getVisibility()== View.GONE){
                fragment.layoutHolder.letterListView.setVisibility(View.VISIBLE);
            }
            fragment.layoutHolder.listView.setShowHeader();
            fragment.layoutHolder.titleLayout.setVisibility(View.VISIBLE);
            fragment.dataHolder.filter("");
            fragment.adapter.reloadItems();
            fragment.updateEmptyView(false);
        }else{
            // A non-empty filter hides the header, index bar and title, resets the pinned
            // position, and shows the empty view if no rows match.
            fragment.layoutHolder.listView.setHideHeader();
            fragment.layoutHolder.listView.pinnedPosition = 0;//从新保存数据
            if(fragment.layoutHolder.letterListView!=null&&fragment.layoutHolder.letterListView.getVisibility()!=View.GONE){
                fragment.layoutHolder.letterListView.setVisibility(View.GONE);
            }
            fragment.layoutHolder.titleLayout.setVisibility(View.GONE);
            fragment.dataHolder.filter(filter);
            fragment.adapter.reloadItems();
            fragment.updateEmptyView(true);
        }

    }
}
