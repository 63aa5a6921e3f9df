/*
 * Switches the create form to a private group; a tap while private is already selected does
 * nothing. Otherwise the tab state, label and hint change and the position chooser is hidden. The
 * name and intro fields are swapped: the text typed for public is saved, and the private text
 * saved earlier by LbsGroupCreateFragment$9 is restored. The head image comes from the private map
 * that LbsGroupCreateFragment$5 fills.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

    class LbsGroupCreateFragment$8 implements View.OnClickListener {
        private LbsGroupCreateFragment fragment;

        @Override
        public void onClick(View view) {
            if (!this.fragment.mIsPrivateGroup) {
                this.fragment.mIsPrivateGroup = true;
                Methods.hideInputMethod(this.fragment.view);
                this.fragment.mPrivateGroup.setSelected(true);
                this.fragment.mPrivateGroupLine.setVisibility(View.VISIBLE);
                this.fragment.mPublicGroup.setSelected(false);
                this.fragment.mPublicGroupLine.setVisibility(View.INVISIBLE);
                this.fragment.mGroupChooseShowText.setText(2131756049);
                this.fragment.mShowCreatePublicGroup.setVisibility(View.VISIBLE);
                this.fragment.mShowHasNoPermissionCreategroup.setVisibility(View.GONE);
                this.fragment.mChoosePositionDividerLine.setVisibility(View.GONE);
                this.fragment.mChoosePositionLayout.setVisibility(View.GONE);
                // Enabled unconditionally, which undoes the disable that LbsGroupCreateFragment$9
                // applies when public creation is denied.
                this.fragment.mCreateButton.setEnabled(true);
                String headUrl;
                // The stored private img_main URL is shown when present. Otherwise the default
                // head drawable is set, for example before any private upload.
                if (!TextUtils.isEmpty(((String) this.fragment.mPrivateGroupHeadImages.get("img_main")))) {
                    headUrl = (String) this.fragment.mPrivateGroupHeadImages.get("img_main");
                    LbsGroupCreateFragment.showHeadImage(this.fragment, this.fragment.mGroupHeadImg, headUrl);
                } else {
                    this.fragment.mGroupHeadImg.setImageResource(2131231413);
                }

                // keep the public group's name and restore the private group's one
                if (!TextUtils.isEmpty(this.fragment.mGroupName.getText())) {
                    // Empty text is stored as "" rather than left stale. For example, a public
                    // name "Hiking" is saved here, and the field is then cleared if no private
                    // name exists.
                    this.fragment.mPublicGroupName = this.fragment.mGroupName.getText().toString();
                } else {
                    this.fragment.mPublicGroupName = "";
                }

                if (!TextUtils.isEmpty(this.fragment.mPrivateGroupName)) {
                    this.fragment.mGroupName.setText(this.fragment.mPrivateGroupName);
                    // Setting the selection to the text length places the cursor at the end of the
                    // restored name.
                    this.fragment.mGroupName.setSelection(this.fragment.mPrivateGroupName.length());
                } else {
                    this.fragment.mGroupName.setText("");
                }

                // The hint is set on every switch, even when restored text hides it.
                this.fragment.mGroupIntro.setHint(this.fragment.getResources().getString(2131756145));
                if (!TextUtils.isEmpty(this.fragment.mGroupIntro.getText())) {
                    this.fragment.mPublicGroupIntro = this.fragment.mGroupIntro.getText().toString();
                } else {
                    this.fragment.mPublicGroupIntro = "";
                }

                if (!TextUtils.isEmpty(this.fragment.mPrivateGroupIntro)) {
                    this.fragment.mGroupIntro.setText(this.fragment.mPrivateGroupIntro);
                    this.fragment.mGroupIntro.setSelection(this.fragment.mPrivateGroupIntro.length());
                } else {
                    this.fragment.mGroupIntro.setText("");
                }
            }

        }

        LbsGroupCreateFragment$8(LbsGroupCreateFragment fragment) {
            this.fragment = fragment;
        }
    }
