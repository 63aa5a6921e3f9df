/*
 * Fills the group info screen from the enclosing fragment's groupInfo. It sets the header texts,
 * the member-count span, the edit and invite labels, the avatars and the member strip. It then
 * sets the back and footer controls by pageSize, and builds the cover-photo grid, whose item count
 * decides the grid's columns and padding and the cover height given to coverView. Every value is
 * read from and written to fragment fields, so groupInfo and all those views must already exist
 * when this runs. pageSize 1 or 2 shows the back text and can add a model with photoId -2 to the
 * covers. pageSize 4 switches the footer.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the fragment; all state it touches lives there.
 */
class LbsGroupInfoFragment$17 implements Runnable {
    final LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$17(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        int width;
        this.fragment.mGroupName.setText(this.fragment.groupInfo.groupName);
        this.fragment.photoCountText.setText(this.fragment.groupInfo.groupNumber);
        this.fragment.photoEntryView.setOnClickListener(new LbsGroupInfoFragment$17$1(this));
        // Formats the member count and the maximum into one string; the spans below assume the
        // count's digits come first.
        String str = this.fragment.getResources().getString(2131296287, Integer.valueOf(this.fragment.groupInfo.memberCount), Integer.valueOf(this.fragment.groupInfo.maxMemberCount));
        SpannableString span = new SpannableString(str);
        // Worked example: memberCount 12 gives len1 2, so the first two characters get 18 and the
        // rest get 13. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        int len1 = String.valueOf(this.fragment.groupInfo.memberCount).length();
        span.setSpan(new AbsoluteSizeSpan(Methods.textSizeToPx(18)), 0, len1, 33);
        span.setSpan(new AbsoluteSizeSpan(Methods.textSizeToPx(13)), len1, span.length(), 33);
        this.fragment.albumTitleText.setText(span);
        this.fragment.ownerNameText.setText(this.fragment.groupInfo.groupOwnerName);
        // Without a member-count description, both the photo and member sections are hidden, not
        // just left blank.
        if (!TextUtils.isEmpty(this.fragment.groupInfo.memberCountDesc)) {
            this.fragment.memberCountText.setText(this.fragment.groupInfo.memberCountDesc);
        } else {
            this.fragment.photoSection.setVisibility(View.GONE);
            this.fragment.memberSection.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.fragment.groupInfo.editLabel)) {
            this.fragment.photoDivider.setVisibility(View.VISIBLE);
            this.fragment.editButton.setVisibility(View.VISIBLE);
            this.fragment.editButton.setText(this.fragment.groupInfo.editLabel);
        } else {
            this.fragment.photoDivider.setVisibility(View.GONE);
            this.fragment.editButton.setVisibility(View.GONE);
        }
        // Only the first space-separated word becomes the button text: "Invite your friends" gives
        // "Invite". A leading space would yield an empty first word.
        if (!TextUtils.isEmpty(this.fragment.groupInfo.inviteDesc)) {
            String str1 = this.fragment.groupInfo.inviteDesc;
            String btnText = str1.split(" ")[0];
            this.fragment.inviteText.setText(btnText);
        }
        // The same drawable serves as both the stub and the failure image for the group head.
        if (this.fragment.groupInfo.groupHeadUrl != null && this.fragment.mGroupHeadImg != null) {
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.imageOnFail = 2130837533;
            loadOptions.stubImage = 2130837533;
            this.fragment.mGroupHeadImg.loadImage(this.fragment.groupInfo.groupHeadUrl, loadOptions, null);
        }
        if (this.fragment.groupInfo.ownerHeadUrl != null && this.fragment.ownerAvatar != null) {
            this.fragment.ownerAvatar.loadImage(this.fragment.groupInfo.ownerHeadUrl);
        }
        // The member strip shows at most 3 columns.
        if (this.fragment.groupInfo.memberHeadUrls.size() > 0) {
            if (this.fragment.groupInfo.memberHeadUrls.size() > 3) {
                width = 3;
            } else {
                width = this.fragment.groupInfo.memberHeadUrls.size();
            }
            LbsGroupInfoFragment$GridAdapter memberGridAdapter = new LbsGroupInfoFragment$GridAdapter(this.fragment, 0, this.fragment.groupInfo.memberHeadUrls);
            ViewGroup.LayoutParams layoutParams = this.fragment.albumGridView.getLayoutParams();
            // Width is avatars plus the gaps between them. With 3 members that is 3×35dp + 2×10dp
            // = 125dp; with 1 member there is no gap, just 35dp.
            layoutParams.width = (Methods.dipToPx(35) * width) + (Methods.dipToPx(10) * (width - 1));
            this.fragment.albumGridView.setLayoutParams(layoutParams);
            this.fragment.albumGridView.setNumColumns(width);
            this.fragment.albumGridView.setAdapter(memberGridAdapter);
        }
        if (this.fragment.pageSize == 1 || this.fragment.pageSize == 2) {
            this.fragment.backText.setVisibility(View.VISIBLE);
            this.fragment.backText.setOnClickListener(new LbsGroupInfoFragment$17$2(this));
        } else {
            this.fragment.backText.setVisibility(View.GONE);
        }
        // pageSize 4 hides footerAction and one extra view; every other value shows them with the
        // other text and icon.
        if (this.fragment.pageSize == 4) {
            this.fragment.footerText.setText(2131296326);
            this.fragment.footerText.setTextColor(this.fragment.getResources().getColor(2131165235));
            this.fragment.footerIcon.setImageResource(2130837538);
            this.fragment.rootView.findViewById(2131361839).setVisibility(View.GONE);
            this.fragment.footerAction.setVisibility(View.GONE);
        } else {
            this.fragment.footerText.setText(2131296317);
            this.fragment.footerText.setTextColor(this.fragment.getResources().getColor(2131165235));
            this.fragment.footerIcon.setImageResource(2130837542);
            this.fragment.rootView.findViewById(2131361839).setVisibility(View.VISIBLE);
            this.fragment.footerAction.setVisibility(View.VISIBLE);
        }
        this.fragment.rootView.findViewById(2131361833).setVisibility(View.VISIBLE);
        this.fragment.mGridView.setAdapter(this.fragment.coverPhotoAdapter);
        this.fragment.mGridView.setNumColumns(4);
        List<GroupCovPhotoModel> photo = new ArrayList<>();
        // The cover grid holds at most 8 items (two rows of 4) unless showAllCovers is true.
        // hasMorePhoto records that more than 8 exist.
        boolean hasMorePhoto = this.fragment.groupInfo.coverPhotos.size() > 8;
        // Approximate cell size: a quarter of the portrait width less 35dp, plus 10dp. At 1080px
        // and density 3: (1080−105)/4 + 30 = 273.
        int length = (int) (((Variables.screenWidthForPortrait - (Variables.density * 35.0f)) / 4.0d) + (10.0f * Variables.density));
        // Default cover height is 198dp, or 594px at density 3. The branches below may change it
        // to 240dp or 104dp.
        int coverHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 198.0f, this.fragment.getResources().getDisplayMetrics());
        // The else branch runs only when there are no cover photos and pageSize is 1 or 2.
        if (this.fragment.groupInfo.coverPhotos.size() != 0 || (this.fragment.pageSize != 1 && this.fragment.pageSize != 2)) {
            // When showAllCovers is true, all photos go in uncapped, and the padding and cover
            // height stay as they are.
            if (this.fragment.showAllCovers) {
                photo.addAll(this.fragment.groupInfo.coverPhotos);
            } else {
                // For pageSize 1 or 2 with fewer than 8 photos, a model with photoId -2 is
                // appended, so the list has at most 8 items.
                if (this.fragment.pageSize == 1 || this.fragment.pageSize == 2) {
                    if (this.fragment.groupInfo.coverPhotos.size() >= 8) {
                        photo.addAll(this.fragment.groupInfo.coverPhotos.subList(0, 8));
                    } else {
                        photo.addAll(this.fragment.groupInfo.coverPhotos);
                        GroupCovPhotoModel model = new GroupCovPhotoModel();
                        model.photoId = -2L;
                        photo.add(model);
                    }
                } else {
                    photo.addAll(hasMorePhoto ? this.fragment.groupInfo.coverPhotos.subList(0, 8) : this.fragment.groupInfo.coverPhotos);
                }
                // Up to 4 items fit one row, so bottom padding lifts them toward the middle. With
                // coverHeight 594 and length 273 that is (594−273)/2 − 9 = 151.
                if (photo.size() <= 4) {
                    int padding = (int) (((coverHeight - length) / 2.0d) - (3.0f * Variables.density));
                    int sidePadding = 0;
                    // One or two items get that many columns, with side padding to center them.
                    // Two items at 1080px: (1080 − 546 − 36)/2 = 249 on each side.
                    if (photo.size() <= 2) {
                        sidePadding = (int) (((Variables.screenWidthForPortrait - (length * photo.size())) - (12.0f * Variables.density)) / 2.0d);
                        this.fragment.mGridView.setNumColumns(photo.size());
                    }
                    this.fragment.mGridView.setPadding(sidePadding, 0, sidePadding, padding);
                } else {
                    // Two rows need a taller cover of 240dp and only a small bottom padding.
                    coverHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240.0f, this.fragment.getResources().getDisplayMetrics());
                    this.fragment.mGridView.setPadding(0, 0, 0, (int) (5.0f * Variables.density));
                }
            }
            // hasMoreCovers is true only when all covers are shown and there are more than 8.
            boolean showMore = false;
            if (this.fragment.showAllCovers && hasMorePhoto) {
                showMore = true;
            }
            this.fragment.hasMoreCovers = showMore;
        } else {
            // A single model with photoId -2 is centered in one column, using the same padding
            // formulas as the one-item case.
            GroupCovPhotoModel model2 = new GroupCovPhotoModel();
            model2.photoId = -2L;
            photo.add(model2);
            int padding2 = (int) (((coverHeight - length) / 2) - (3.0f * Variables.density));
            int sidePadding2 = (int) (((Variables.screenWidthForPortrait - length) - (12.0f * Variables.density)) / 2.0d);
            this.fragment.mGridView.setNumColumns(1);
            this.fragment.mGridView.setPadding(sidePadding2, 0, sidePadding2, padding2);
        }
        // The list can be empty only when there are no cover photos and pageSize is neither 1 nor
        // 2. The cover then shrinks to 104dp and the grid is hidden.
        if (photo.size() > 0) {
            this.fragment.mGridView.setVisibility(View.VISIBLE);
            this.fragment.coverPhotoAdapter.setData(photo);
        } else {
            coverHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 104.0f, this.fragment.getResources().getDisplayMetrics());
            this.fragment.mGridView.setVisibility(View.GONE);
        }
        // The final coverHeight sets both the layout height and the cover view's own height value,
        // so the two agree.
        ViewGroup.LayoutParams lp = this.fragment.coverView.getLayoutParams();
        lp.width = Variables.screenWidthForPortrait;
        lp.height = coverHeight;
        this.fragment.coverView.setLayoutParams(lp);
        this.fragment.coverView.setCoverHeight(coverHeight);
        this.fragment.coverListView.setHeaderView(this.fragment.coverHeaderView);
        this.fragment.coverListView.setNewScrollValue(this.fragment.activity);
        // The share image shows only for vipType 1.
        if (this.fragment.groupInfo.vipType == 1) {
            this.fragment.shareImage.setVisibility(View.VISIBLE);
        } else {
            this.fragment.shareImage.setVisibility(View.GONE);
        }
        // The badge is hidden when there is no level icon, and it loads only when there is one.
        if (!TextUtils.isEmpty(this.fragment.groupInfo.levelIcon)) {
            this.fragment.groupBadge.setVisibility(View.VISIBLE);
            this.fragment.groupBadge.loadImage(this.fragment.groupInfo.levelIcon);
        } else {
            this.fragment.groupBadge.setVisibility(View.GONE);
        }
        // Only on first resume: firstResume is cleared and the cover list's adapter is cleared.
        if (this.fragment.firstResume) {
            this.fragment.firstResume = false;
            this.fragment.coverListView.setAdapter(null);
        }
    }
}
