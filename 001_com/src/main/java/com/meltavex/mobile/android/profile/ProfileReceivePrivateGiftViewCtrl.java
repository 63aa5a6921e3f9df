/*
 * Binds one received gift to a single gift cell: the picture, the name, a count badge, and up to
 * three sender heads that each have a status icon. initViews looks up the cell's views under
 * rootView. setModel rebuilds the image load options and then lets bindModel fill the views. The
 * views must therefore be attached before setModel is called, as the adapter does by calling
 * attachTo first.
 */
package com.meltavex.mobile.android.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageLoaderUtils;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.CommonViewControl;

public class ProfileReceivePrivateGiftViewCtrl extends CommonViewControl {

    // 图片加载模块
    private LoadOptions giftImageOptions;
    private LoadOptions headOptions;
    private AutoAttachRecyclingImageView giftImage;
    private RoundedImageView head1;
    private RoundedImageView head2;
    private RoundedImageView head3;
    private ImageView headStatus1;
    private ImageView headStatus2;
    private ImageView headStatus3;
    private RelativeLayout headLayout1;
    private RelativeLayout headLayout2;
    private RelativeLayout headLayout3;
    private TextView giftName;
    private TextView giftNumber;

    @Override
    protected void initViews() {
        super.initViews();
        giftImage = (AutoAttachRecyclingImageView) rootView
                .findViewById(R.id.gift_image);
        headLayout1 = (RelativeLayout) rootView
                .findViewById(R.id.send_gift_head_1_layout);
        headLayout2 = (RelativeLayout) rootView
                .findViewById(R.id.send_gift_head_2_layout);
        headLayout3 = (RelativeLayout) rootView
                .findViewById(R.id.send_gift_head_3_layout);
        head1 = (RoundedImageView) rootView.findViewById(R.id.send_gift_head_1);
        head2 = (RoundedImageView) rootView.findViewById(R.id.send_gift_head_2);
        head3 = (RoundedImageView) rootView.findViewById(R.id.send_gift_head_3);
        headStatus1 = (ImageView) rootView.findViewById(R.id.send_gift_head_status_1);
        headStatus2 = (ImageView) rootView.findViewById(R.id.send_gift_head_status_2);
        headStatus3 = (ImageView) rootView.findViewById(R.id.send_gift_head_status_3);
        giftName = (TextView) rootView.findViewById(R.id.gift_name);
        giftNumber = (TextView) rootView.findViewById(R.id.gift_number);
    }

    /**
     * Fills the name, count badge and gift picture, then one head slot for each of the first three
     * senders, with its status icon.
     */
    private void bindModel(ReceiveGiftModel model) {
        if (!TextUtils.isEmpty(model.giftName)) {
            giftName.setText(model.giftName);
        }
        // Count badge: a count of 3 gives "×3", and a count of 1 or less hides the badge.
        if (model.giftCount > 1) {
            giftNumber.setVisibility(View.VISIBLE);
            giftNumber.setText("×" + model.giftCount);
        } else {
        	giftNumber.setVisibility(View.GONE);
        }
        giftImage.loadImage(model.picUrl, giftImageOptions, null);

        // Head slots follow the sender count: one sender hides the second and third layouts, two
        // hide only the third, and three or more show all three; the first layout is never hidden
        // here. For example, two senders load heads 1 and 2 and set layout 3 to GONE.
        if (model.senderList.size() > 0) {
            for (int i = 0; i < model.senderList.size(); i++) {
                if (i == 0) {
                    head1.loadImage(model.senderHeadUrl1, headOptions, null);
                    setStatusIcon(headStatus1, model.senderRedHostFlag1, model.senderStarIconFlag1);
                    if (model.senderList.size() == 1) {
                        headLayout2.setVisibility(View.GONE);
                        headLayout3.setVisibility(View.GONE);
                    }
                }
                if (i == 1) {
                    headLayout2.setVisibility(View.VISIBLE);
                    head2.loadImage(model.senderHeadUrl2, headOptions, null);
                    setStatusIcon(headStatus2, model.senderRedHostFlag2, model.senderStarIconFlag2);
                    if (model.senderList.size() == 2) {
                        headLayout3.setVisibility(View.GONE);
                    }
                }
                if (i == 2) {
                    headLayout3.setVisibility(View.VISIBLE);
                    head3.loadImage(model.senderHeadUrl3, headOptions, null);
                    setStatusIcon(headStatus3, model.senderRedHostFlag3, model.senderStarIconFlag3);
                }
            }
        }
    }

    /**
     * A red value of 6 takes priority, so red 6 with live 1 still shows the first icon. Otherwise
     * live 1 shows the second icon, and any other values hide the view and clear its drawable, so
     * a recycled cell shows no old icon. A null view is ignored.
     */
    public void setStatusIcon(ImageView headStatus, int red, int live) {
        if (headStatus != null) {
            if (red == 6) {
                headStatus.setVisibility(View.VISIBLE);
                headStatus
                        .setImageResource(R.drawable.common_vj_icon_32_32);
            } else if (live == 1) {
                headStatus.setVisibility(View.VISIBLE);
                headStatus
                        .setImageResource(R.drawable.common_s_icon_32_32);
            } else {
                headStatus.setVisibility(View.INVISIBLE);
                headStatus.setImageDrawable(null);
            }
        }
    }

    /**
     * Fresh load options are built on every call before binding. Gift pictures use a transparent
     * placeholder and failure image, a middle crop and an async animation, and heads fall back to
     * the default head drawable.
     */
    public void setModel(ReceiveGiftModel model) {
        giftImageOptions = new LoadOptions();
        giftImageOptions.imageOnFail = R.color.transparent;
        giftImageOptions.stubImage = R.color.transparent;
        giftImageOptions.cropType = ImageLoaderUtils.CropType.CROP_MIDDLE;
        giftImageOptions.animationForAsync = true;

        headOptions = new LoadOptions();
        headOptions.stubImage = R.drawable.common_default_head;
        headOptions.imageOnFail = R.drawable.common_default_head;
        bindModel(model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_receive_private_gift_single_view;
    }
}
