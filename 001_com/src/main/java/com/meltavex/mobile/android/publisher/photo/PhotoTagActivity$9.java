/*
 * Drives the search from the edit text after each change. Non-empty trimmed text, cut to 15
 * characters, is matched by TagManager against all tags, and also against friends when tagType is
 * 1. Matches go to the list, and an "add new tag" row is offered unless the only match equals the
 * text. Empty text resets match state and restores the default view: the full list for tagType 0,
 * the selected tab's tags for tagType 1, and all tags as flow-layout views for any other value.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.PinyinSearch;

import java.util.ArrayList;

class PhotoTagActivity$9 implements TextWatcher {
    private PhotoTagActivity activity;

    PhotoTagActivity$9(PhotoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // Trimming makes whitespace-only input count as empty.
        if (text.length() > 0) {

            activity.mTabLayout.setVisibility(View.GONE);
            String addTag = "";
            // Longer input is cut, for example 20 characters become the first 15; the field keeps
            // its full text, so the toast repeats on every further edit.
            if (text.length() > 15) {
                addTag = text.substring(0, 15);
                Methods.showToast(activity.getBaseContext(), R.string.photo_tag_max_text_limit, false);
            } else {
                addTag = text;
            }
            if (activity.tagType == 0) {
                // TagManager fills its result list in place from the search base given here.
                TagManager.INSTANCE.updateResultTags(addTag, TagManager.INSTANCE.getAllTags(), TagManager.INSTANCE.getResultTags());
            } else if (activity.tagType == 1) {
                // For tagType 1 the search base is a temporary list of all tags followed by all
                // friends, cleared once the search is done.
                ArrayList<UploadPhotoTagItem> phonesBooks = new ArrayList<UploadPhotoTagItem>();
                phonesBooks.addAll(TagManager.INSTANCE.getAllTags());
                phonesBooks.addAll(TagManager.INSTANCE.getAllFriends());

                TagManager.INSTANCE.updateResultTags(addTag, phonesBooks, TagManager.INSTANCE.getResultTags());
                phonesBooks.clear();
            }
            ArrayList<UploadPhotoTagItem> result = TagManager.INSTANCE.getResultTags();
            if(result.size() > 0) {
                // An exact single match needs no add row; for example, "cat" matching only "cat"
                // hides it, while "cat" matching "cat" and "cats" shows it.
                if (result.size() == 1 && result.get(0).name.equals(addTag)) {
                    activity.mAddNewTag.setVisibility(View.GONE);
                    activity.mAddNewTagDividLine.setVisibility(View.GONE);
                } else {
                    // Duplicates are removed before the result tags are handed to the adapter.
                    TagManager.INSTANCE.removeDoubleTags();
                    activity.showAddNewTagOption(addTag);
                }
                activity.mFlowLayout.setVisibility(View.GONE);
                activity.adapter.setData(TagManager.INSTANCE.getResultTags());
                activity.mListView.setVisibility(View.VISIBLE);
            } else {
                activity.mFlowLayout.setVisibility(View.GONE);
                activity.mListView.setVisibility(View.GONE);
                activity.showAddNewTagOption(addTag);
            }
        } else {
            // Clears match state left on the result, friends and double lists by earlier searches
            // before the default view returns.
            PinyinSearch.resetMatches(TagManager.INSTANCE.getResultTags());
            PinyinSearch.resetMatches(TagManager.INSTANCE.getFriendsResult());
            PinyinSearch.resetMatches(TagManager.INSTANCE.getDoubleRetTags());
            TagManager.INSTANCE.clearDoubleRetTag();
            ArrayList<UploadPhotoTagItem> data = new ArrayList<UploadPhotoTagItem>();
            if (activity.tagType == 0) {
                activity.mFlowLayout.setVisibility(View.GONE);
                activity.adapter.setData(TagManager.INSTANCE.getAllTags());
                activity.mListView.setVisibility(View.VISIBLE);
                activity.mAddNewTag.setVisibility(View.GONE);
                activity.mAddNewTagDividLine.setVisibility(View.GONE);
                // tagType 0 stops here and never uses the flow layout.
                return;
            } else if (activity.tagType == 1) {
                // tagType 1 brings back the tab row that non-empty text hid.
                activity.mTabLayout.setVisibility(View.VISIBLE);
                if (activity.mHotTab.isSelected()) {
                    data = TagManager.INSTANCE.getHotTags();
                }
                if (activity.mCommonTab.isSelected()) {
                    data = TagManager.INSTANCE.getCommonTags();
                }
            } else {
                data = TagManager.INSTANCE.getAllTags();
            }

            activity.mFlowLayout.removeAllViewsInLayout();
            for (int i = 0; i < data.size(); i++) {
                activity.mFlowLayout.addView(activity.createTagView(data.get(i).name, data.get(i).showArrow));
            }
            activity.mListView.setVisibility(View.GONE);
            activity.mFlowLayout.setVisibility(View.VISIBLE);
            activity.mAddNewTag.setVisibility(View.GONE);
            activity.mAddNewTagDividLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }
}
