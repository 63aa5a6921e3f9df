/*
 * Fills the group info screen from the outer fragment's groupInfo, reading and writing only the
 * outer fragment's fields and views. It sets the texts, visibility and images first, then sizes
 * the cover grid. Next it picks which photos the photo grid shows and how that grid is padded,
 * based on lastLoadType and the photo count. Along the way it derives topHeight, which ends up as
 * coverView's height and cover height. Last, when shouldRefreshCovers is set, it clears that flag
 * and then the cover list adapter.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

class LbsGroupInfoFragment$17 implements Runnable {
    final LbsGroupInfoFragment outerFragment;

    LbsGroupInfoFragment$17(LbsGroupInfoFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outerFragment.mGroupName.setText(this.outerFragment.groupInfo.groupName);
        this.outerFragment.memberCountText.setText(this.outerFragment.groupInfo.groupNumber);
        this.outerFragment.locationContainer.setOnClickListener(new LbsGroupInfoFragment$17$1(this));
        // The formatted string is expected to start with the photo count digits, because the spans
        // below split it at that digit count.
        SpannableString ss2 = new SpannableString(this.outerFragment.getResources().getString(2131756081, Integer.valueOf(this.outerFragment.groupInfo.photoCount), Integer.valueOf(this.outerFragment.groupInfo.memberCount)));
        // Example: photoCount 125 gives length 3, so chars 0 to 3 get the size-18 span and the
        // rest get the size-13 span; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        int photoCountLength = String.valueOf(this.outerFragment.groupInfo.photoCount).length();
        ss2.setSpan(new AbsoluteSizeSpan(Methods.computeTextSize(18)), 0, photoCountLength, 33);
        ss2.setSpan(new AbsoluteSizeSpan(Methods.computeTextSize(13)), photoCountLength, ss2.length(), 33);
        this.outerFragment.albumTitleText.setText(ss2);
        this.outerFragment.ownerNameText.setText(this.outerFragment.groupInfo.groupOwnerName);
        if (!TextUtils.isEmpty(this.outerFragment.groupInfo.description)) {
            this.outerFragment.descriptionText.setText(this.outerFragment.groupInfo.description);
        } else {
            // An empty description hides the members container too, not only the description
            // container.
            this.outerFragment.membersContainer.setVisibility(View.GONE);
            this.outerFragment.descriptionContainer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.outerFragment.groupInfo.address)) {
            this.outerFragment.addressContainer.setVisibility(View.VISIBLE);
            this.outerFragment.addressText.setVisibility(View.VISIBLE);
            this.outerFragment.addressText.setText(this.outerFragment.groupInfo.address);
        } else {
            this.outerFragment.addressContainer.setVisibility(View.GONE);
            this.outerFragment.addressText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.outerFragment.groupInfo.updateTimeText)) {
            // Only the text before the first space is kept, so "A B" shows as "A".
            this.outerFragment.coverCountText.setText(this.outerFragment.groupInfo.updateTimeText.split(" ")[0]);
        }
        // Both the URL and the view must be non-null or no load starts; the stub and failure
        // images are the same drawable.
        if (this.outerFragment.groupInfo.groupHeadUrl != null && this.outerFragment.mGroupHeadImg != null) {
            LoadOptions options = new LoadOptions();
            options.imageOnFail = 2131231858;
            options.stubImage = 2131231858;
            this.outerFragment.mGroupHeadImg.loadImage(this.outerFragment.groupInfo.groupHeadUrl, options, null);
        }
        if (this.outerFragment.groupInfo.ownerAvatarUrl != null && this.outerFragment.ownerAvatar != null) {
            this.outerFragment.ownerAvatar.loadImage(this.outerFragment.groupInfo.ownerAvatarUrl);
        }
        if (this.outerFragment.groupInfo.covers.size() > 0) {
            // count is the covers size capped at 3, while the adapter still gets the full covers
            // list.
            int count = 3;
            if (this.outerFragment.groupInfo.covers.size() <= 3) {
                count = this.outerFragment.groupInfo.covers.size();
            }
            LbsGroupInfoFragment$GridAdapter adapter = new LbsGroupInfoFragment$GridAdapter(this.outerFragment, 0, this.outerFragment.groupInfo.covers);
            ViewGroup.LayoutParams param = this.outerFragment.albumGridView.getLayoutParams();
            // Width is count cells of 35 plus count-1 gaps of 10, so 2 covers give
            // computePixels(35)*2 + computePixels(10).
            param.width = (Methods.computePixels(35) * count) + (Methods.computePixels(10) * (count - 1));
            this.outerFragment.albumGridView.setLayoutParams(param);
            this.outerFragment.albumGridView.setNumColumns(count);
            this.outerFragment.albumGridView.setAdapter(adapter);
        }
        // The title is shown and clickable only for lastLoadType 1 or 2.
        if (this.outerFragment.lastLoadType != 1 && this.outerFragment.lastLoadType != 2) {
            this.outerFragment.titleText.setVisibility(View.GONE);
        } else {
            this.outerFragment.titleText.setVisibility(View.VISIBLE);
            this.outerFragment.titleText.setOnClickListener(new LbsGroupInfoFragment$17$2(this));
        }
        // lastLoadType 4 hides the invite view and the action button; both branches set the same
        // text color.
        if (this.outerFragment.lastLoadType == 4) {
            this.outerFragment.menuText.setText(2131757289);
            this.outerFragment.menuText.setTextColor(this.outerFragment.getResources().getColor(2131099969));
            this.outerFragment.menuIcon.setImageResource(2131231976);
            this.outerFragment.rootView.findViewById(R.id.lbs_group_info_invite).setVisibility(View.GONE);
            this.outerFragment.actionButton.setVisibility(View.GONE);
        } else {
            this.outerFragment.menuText.setText(2131756150);
            this.outerFragment.menuText.setTextColor(this.outerFragment.getResources().getColor(2131099969));
            this.outerFragment.menuIcon.setImageResource(2131232080);
            this.outerFragment.rootView.findViewById(R.id.lbs_group_info_invite).setVisibility(View.VISIBLE);
            this.outerFragment.actionButton.setVisibility(View.VISIBLE);
        }
        this.outerFragment.rootView.findViewById(R.id.lbs_group_info_photo_flag).setVisibility(View.VISIBLE);
        this.outerFragment.mGridView.setAdapter(this.outerFragment.photoAdapter);
        this.outerFragment.mGridView.setNumColumns(4);
        List<GroupCovPhotoModel> photos = new ArrayList<>();
        // showDown is true only with more than 8 photos. The list below is cut to 8 unless
        // isShowAllPhotos returns true.
        boolean showDown = this.outerFragment.groupInfo.photos.size() > 8;
        // Example: screen 1080 and density 3 give (1080 - 105) / 4 + 30 = 273.75, cast to 273.
        int itemWidth = (int) (((Variables.screenWidthForPortrait - (35.0f * Variables.density)) / 4.0d) + (10.0f * Variables.density));
        // Starts at 198dp. It is replaced by 240dp when more than 4 items show, or by 104dp when
        // none show.
        int topHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 198.0f, this.outerFragment.getResources().getDisplayMetrics());
        // With no photos and lastLoadType 1 or 2, only the -2 item is shown. Example: topHeight
        // 594 and itemWidth 273 give bottom (321 / 2 = 160) - 9 = 151 and sides (1080 - 273 - 36)
        // / 2 = 385.
        if (this.outerFragment.groupInfo.photos.size() == 0 && (this.outerFragment.lastLoadType == 1 || this.outerFragment.lastLoadType == 2)) {
            // Only the "add photo" placeholder item, centred in a single column
            GroupCovPhotoModel action = new GroupCovPhotoModel();
            action.photoId = -2L;
            photos.add(action);
            int bottomHeight = (int) (((topHeight - itemWidth) / 2) - (3.0f * Variables.density));
            int rightWidth = (int) (((Variables.screenWidthForPortrait - itemWidth) - (12.0f * Variables.density)) / 2.0d);
            this.outerFragment.mGridView.setNumColumns(1);
            this.outerFragment.mGridView.setPadding(rightWidth, 0, rightWidth, bottomHeight);
        } else {
            // Showing all photos keeps the 4 columns set above and leaves the padding untouched.
            if (LbsGroupInfoFragment.isShowAllPhotos(this.outerFragment)) {
                photos.addAll(this.outerFragment.groupInfo.photos);
            } else {
                if (this.outerFragment.lastLoadType == 1 || this.outerFragment.lastLoadType == 2) {
                    // For types 1 and 2, eight or more photos are cut to eight with no -2 item;
                    // fewer get the -2 item appended, so 7 photos make 8 items.
                    if (this.outerFragment.groupInfo.photos.size() >= 8) {
                        List<GroupCovPhotoModel> temps = this.outerFragment.groupInfo.photos.subList(0, 8);
                        photos.addAll(temps);
                    } else {
                        photos.addAll(this.outerFragment.groupInfo.photos);
                        GroupCovPhotoModel action = new GroupCovPhotoModel();
                        action.photoId = -2L;
                        photos.add(action);
                    }
                } else {
                    // Other types are cut to eight only when there are more than eight.
                    if (!showDown) {
                        photos.addAll(this.outerFragment.groupInfo.photos);
                    } else {
                        List<GroupCovPhotoModel> temps2 = this.outerFragment.groupInfo.photos.subList(0, 8);
                        photos.addAll(temps2);
                    }
                }
                // For up to 4 items the bottom padding centres them within topHeight. Up to 2
                // items also get that many columns and equal side padding: 2 items of 273 on 1080
                // give (1080 - 546 - 36) / 2 = 249.
                if (photos.size() <= 4) {
                    int bottomHeight = (int) (((topHeight - itemWidth) / 2.0d) - (3.0f * Variables.density));
                    int rightWidth;
                    if (photos.size() <= 2) {
                        rightWidth = (int) (((Variables.screenWidthForPortrait - (photos.size() * itemWidth)) - (12.0f * Variables.density)) / 2.0d);
                        this.outerFragment.mGridView.setNumColumns(photos.size());
                    } else {
                        rightWidth = 0;
                    }
                    this.outerFragment.mGridView.setPadding(rightWidth, 0, rightWidth, bottomHeight);
                } else {
                    // More than 4 items need a taller 240dp cover and only 5dp of bottom padding.
                    topHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240.0f, this.outerFragment.getResources().getDisplayMetrics());
                    this.outerFragment.mGridView.setPadding(0, 0, 0, (int) (Variables.density * 5.0f));
                }
            }
            // true only when isShowAllPhotos returns true and there are more than 8 photos.
            LbsGroupInfoFragment.setShowAllPhotos(this.outerFragment, LbsGroupInfoFragment.isShowAllPhotos(this.outerFragment) && showDown);
        }
        // An empty list hides the grid and overrides topHeight with 104dp.
        if (photos.size() > 0) {
            this.outerFragment.mGridView.setVisibility(View.VISIBLE);
            this.outerFragment.photoAdapter.setData(photos);
        } else {
            topHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 104.0f, this.outerFragment.getResources().getDisplayMetrics());
            this.outerFragment.mGridView.setVisibility(View.GONE);
        }
        // coverView gets the full portrait width and whichever topHeight the branches above
        // settled on.
        ViewGroup.LayoutParams layoutParams = this.outerFragment.coverView.getLayoutParams();
        layoutParams.width = Variables.screenWidthForPortrait;
        layoutParams.height = topHeight;
        this.outerFragment.coverView.setLayoutParams(layoutParams);
        this.outerFragment.coverView.setCoverHeight(topHeight);
        this.outerFragment.coverListView.setHeaderView(this.outerFragment.headerView);
        this.outerFragment.coverListView.setNewScrollValue(this.outerFragment.activity);
        // The placeholder image shows only for groupVipType 1.
        if (this.outerFragment.groupInfo.groupVipType == 1) {
            this.outerFragment.placeholderImage.setVisibility(View.VISIBLE);
        } else {
            this.outerFragment.placeholderImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.outerFragment.groupInfo.coverImageUrl)) {
            this.outerFragment.albumCoverImage.setVisibility(View.VISIBLE);
            this.outerFragment.albumCoverImage.loadImage(this.outerFragment.groupInfo.coverImageUrl);
        } else {
            this.outerFragment.albumCoverImage.setVisibility(View.GONE);
        }
        if (this.outerFragment.shouldRefreshCovers) {
            // The flag is cleared before the adapter is set to null, so a later run will not clear
            // it again.
            LbsGroupInfoFragment.setShouldRefreshCovers(this.outerFragment, false);
            this.outerFragment.coverListView.setAdapter(null);
        }
    }
}
