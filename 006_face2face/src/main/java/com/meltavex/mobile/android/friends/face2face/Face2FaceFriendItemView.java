/*
 * Shows one friend slot made of a round avatar, a name and a status icon. bindData fills the slot,
 * and setRelationStatus changes its status later. bindData stores the item, writes the name,
 * forces the status, starts the avatar load and plays a grow-and-fade-in entrance. Each status
 * change is also copied into the bound item, so the item handed to the click listener carries the
 * status last shown. The child views are looked up in onFinishInflate, so bindData and
 * setRelationStatus need the layout to be inflated first.
 */
package com.meltavex.mobile.android.friends.face2face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.utils.Methods;

public class Face2FaceFriendItemView extends LinearLayout implements View.OnClickListener 
{
    /**
     * Item this slot shows. bindData sets it and the parent's clear() sets it to null, which stops
     * both clicks and status changes.
     */
    public Face2FaceConstant.Face2FaceFriendItem friendItem;

    private OnFriendItemViewClickListener clickListener;
    private RoundedImageView          avatarView;
    private ImageView                 statusIcon;
    private TextView                  nameText;
    /**
     * Last status applied. clear() does not reset it, which is why bindData forces the next
     * status.
     */
    private RelationStatus            relationStatus;

    @SuppressLint("NewApi")
    public Face2FaceFriendItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public Face2FaceFriendItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        this.avatarView = (RoundedImageView)this.findViewById(R.id.image_face2face_friend_indicator_item_avatar);
        this.statusIcon = (ImageView)this.findViewById(R.id.image_face2face_friend_indicator_statusicon);
        this.nameText = (TextView)this.findViewById(R.id.text_face2face_friend_indicator_item_name);
        this.avatarView.setOnClickListener(this);
        this.avatarView.setCornerRadius(Methods.dpToPx(29));
    }

    /**
     * Shows the icon for the given status and records that status in the bound item.
     */
    public final void setRelationStatus(final RelationStatus relationStatus, final boolean force) {
        // A request being sent is only replaced when the update is forced
        if (this.friendItem != null && (force || this.relationStatus != RelationStatus.SENDING_REQUEST)) {
            // Both copies are written so the item passed to onItemClick matches what the icon
            // shows.
            this.relationStatus = relationStatus;
            this.friendItem.relationStatus = relationStatus;
            switch (relationStatus) {
                default: {
                    // GONE, so statuses without their own case take no room for the icon.
                    this.statusIcon.setVisibility(View.GONE);
                    break;
                }
                case SENDING_REQUEST: {
                    // Each case with its own drawable makes the icon visible first, since an
                    // earlier GONE would otherwise keep it hidden.
                    this.statusIcon.setVisibility(View.VISIBLE);
                    this.statusIcon.setImageResource(2130837520);
                    break;
                }
                case APPLY_WATCH: {
                    this.statusIcon.setVisibility(View.VISIBLE);
                    this.statusIcon.setImageResource(2130837521);
                    break;
                }
                case APPLY_WATCHED: {
                    this.statusIcon.setVisibility(View.VISIBLE);
                    this.statusIcon.setImageResource(2130837523);
                    break;
                }
                case DOUBLE_WATCH: {
                    this.statusIcon.setVisibility(View.VISIBLE);
                    this.statusIcon.setImageResource(2130837522);
                    break;
                }
                case NO_WATCH: {
                    this.statusIcon.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    /**
     * Points the slot at a new item and refreshes the name, status, avatar and entrance animation.
     */
    public final void bindData(final Face2FaceConstant.Face2FaceFriendItem friendItem) {
        this.friendItem = friendItem;
        this.nameText.setText(this.friendItem.name);
        // Forced so a SENDING_REQUEST left from the slot's previous item cannot block the new
        // status. For example, a slot last showing SENDING_REQUEST that gets an item with NO_WATCH
        // ends with the icon hidden.
        this.setRelationStatus(friendItem.relationStatus, true);
        // The same drawable is used while loading and on failure, so a pending avatar and a failed
        // one look alike.
        final LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.com_bg_head;
        loadOptions.imageOnFail = R.drawable.com_bg_head;
        this.avatarView.loadImage(friendItem.headUrl, loadOptions, null);
        // A RELATIVE_TO_SELF pivot at 0.0 scales from the view's top-left corner. The avatar grows 0.86 to
        // 1.19 in 360 ms, then settles 1.19 to 1.0.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0.86f, 1.19f, 0.86f, 1.19f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setDuration(360L);
        // The set composes both scales, so the second one runs from 1.0 to 1 / 1.19 on top of the first.
        final ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 1.0f / 1.19f, 1.0f, 1.0f / 1.19f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation2.setDuration(300L);
        scaleAnimation2.setStartOffset(360L);
        // The fade lasts 660 ms, which is the 360 ms grow plus the 300 ms settle that starts at
        // offset 360. The slot therefore reaches full opacity just as it reaches full size.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(660L);
        // Passing false lets each child keep its own interpolator instead of sharing the set's.
        final AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnimation);
        set.addAnimation(scaleAnimation2);
        set.addAnimation(alphaAnimation);
        // clear() leaves slots INVISIBLE, so the view must be shown before
        // animating.
        this.setVisibility(View.VISIBLE);
        this.startAnimation(set);
    }

    @Override
    public void onClick(final View view) {
        // Reports a tap only when a listener is set and the slot is both shown and still bound.
        if (this.clickListener != null && this.getVisibility() == View.VISIBLE && this.friendItem != null) {
            this.clickListener.onItemClick(this.friendItem);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up here, after inflation has added them. setRelationStatus and
        // bindData rely on these fields.
        this.avatarView = (RoundedImageView)this.findViewById(R.id.image_face2face_friend_indicator_item_avatar);
        this.statusIcon = (ImageView)this.findViewById(R.id.image_face2face_friend_indicator_statusicon);
        this.nameText = (TextView)this.findViewById(R.id.text_face2face_friend_indicator_item_name);
        this.avatarView.setOnClickListener(this);
        // 29 dp is converted to pixels so the rounding looks the same at any screen density.
        this.avatarView.setCornerRadius(Methods.dpToPx(29));
    }

    /**
     * Face2FaceFriendView sets the same listener on each of its slots.
     */
    public void setOnFriendItemViewClickListener(final OnFriendItemViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the bound item, carrying the relation status last shown for it.
     */
    public interface OnFriendItemViewClickListener
    {
        void onItemClick(final Face2FaceConstant.Face2FaceFriendItem item);
    }
}
