/*
 * Switches the create form to a public group, mirroring LbsGroupCreateFragment$8; a tap while
 * public is already selected does nothing. The tab state, label and position chooser change in
 * every case, and the rest depends on mPublicGroupDeniedCode. When allowed, the create button is
 * enabled and the public head image or the default drawable is shown. The hint also changes, and
 * name and intro are swapped, saving the private text and restoring the public text. When denied,
 * the permission notice replaces the form and the create button stays disabled until the private
 * tab is chosen again.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

    class LbsGroupCreateFragment$9 implements View.OnClickListener {
        private LbsGroupCreateFragment fragment;

        @Override
        public void onClick(View view) {
            if (this.fragment.mIsPrivateGroup) {
                this.fragment.mIsPrivateGroup = false;
                Methods.hideInputMethod(this.fragment.view);
                this.fragment.mPrivateGroup.setSelected(false);
                this.fragment.mPrivateGroupLine.setVisibility(View.INVISIBLE);
                this.fragment.mPublicGroup.setSelected(true);
                this.fragment.mPublicGroupLine.setVisibility(View.VISIBLE);
                this.fragment.mGroupChooseShowText.setText(2131756050);
                // The position chooser appears for public even when creation is denied, while the
                // private tab hides it.
                this.fragment.mChoosePositionDividerLine.setVisibility(View.VISIBLE);
                this.fragment.mChoosePositionLayout.setVisibility(View.VISIBLE);
                // a non-zero value means the user may not create a public group
                if (this.fragment.mPublicGroupDeniedCode == 0L) {
                    this.fragment.mShowCreatePublicGroup.setVisibility(View.VISIBLE);
                    this.fragment.mShowHasNoPermissionCreategroup.setVisibility(View.GONE);
                    this.fragment.mCreateButton.setEnabled(true);
                    String headUrl;
                    // Head URLs are not saved here because LbsGroupCreateFragment$5 already files
                    // them per type at upload time, so switching only reads them.
                    if (!TextUtils.isEmpty(((String) this.fragment.mPublicGroupHeadImages.get("img_main")))) {
                        headUrl = (String) this.fragment.mPublicGroupHeadImages.get("img_main");
                        LbsGroupCreateFragment.showHeadImage(this.fragment, this.fragment.mGroupHeadImg, headUrl);
                    } else {
                        this.fragment.mGroupHeadImg.setImageResource(2131231413);
                    }

                    // keep the private group's name and restore the public group's one
                    if (!TextUtils.isEmpty(this.fragment.mGroupName.getText())) {
                        // For example, a private name "Book club" typed before switching is kept
                        // here and put back by LbsGroupCreateFragment$8; an empty field is kept as
                        // "".
                        this.fragment.mPrivateGroupName = this.fragment.mGroupName.getText().toString();
                    } else {
                        this.fragment.mPrivateGroupName = "";
                    }

                    if (!TextUtils.isEmpty(this.fragment.mPublicGroupName)) {
                        this.fragment.mGroupName.setText(this.fragment.mPublicGroupName);
                        // The cursor goes to the end of the restored public name, as
                        // LbsGroupCreateFragment$8 does for the private one.
                        this.fragment.mGroupName.setSelection(this.fragment.mPublicGroupName.length());
                    } else {
                        this.fragment.mGroupName.setText("");
                    }

                    // The hint changes only in the allowed branch; the denied branch leaves the
                    // private hint in place.
                    this.fragment.mGroupIntro.setHint(this.fragment.getResources().getString(2131756069));
                    if (!TextUtils.isEmpty(this.fragment.mGroupIntro.getText())) {
                        this.fragment.mPrivateGroupIntro = this.fragment.mGroupIntro.getText().toString();
                    } else {
                        this.fragment.mPrivateGroupIntro = "";
                    }

                    if (!TextUtils.isEmpty(this.fragment.mPublicGroupIntro)) {
                        this.fragment.mGroupIntro.setText(this.fragment.mPublicGroupIntro);
                        this.fragment.mGroupIntro.setSelection(this.fragment.mPublicGroupIntro.length());
                    } else {
                        this.fragment.mGroupIntro.setText("");
                    }
                } else {
                    // When denied, the type still becomes public and the head image is not
                    // swapped, but name and intro are, so switching back to private restores them.
                    this.fragment.mShowCreatePublicGroup.setVisibility(View.GONE);
                    this.fragment.mShowHasNoPermissionCreategroup.setVisibility(View.VISIBLE);
                    this.fragment.mCreateButton.setEnabled(false);
                    // The text is saved here without the empty check. An empty field still yields
                    // "", so the stored value matches what the allowed branch would store.
                    this.fragment.mPrivateGroupName = this.fragment.mGroupName.getText().toString();
                    this.fragment.mGroupName.setText(this.fragment.mPublicGroupName);
                    this.fragment.mPrivateGroupIntro = this.fragment.mGroupIntro.getText().toString();
                    this.fragment.mGroupIntro.setText(this.fragment.mPublicGroupIntro);
                }
            }

        }

        LbsGroupCreateFragment$9(LbsGroupCreateFragment fragment) {
            this.fragment = fragment;
        }
    }
