/*
 * Lets the user file a refund request for an order by typing a description and attaching up to
 * three images picked from the gallery. onCreate calls initPresenter, initView, initListener and
 * initData in that order, because the listener and data setup use the views that initView finds.
 * imageList is shared by the gallery result, the image grid adapter and the delete taps. Commit
 * passes the picked paths and the order id to the presenter, which answers through
 * uploadImageFail, refundFail or refundSuccess. On success a chat message goes to the partner and
 * the screen closes with RESULT_OK.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.adapters.AccompanyPlayApplicationForRefundImageAdapter;
import com.meltavex.mobile.android.accompanyplay.adapters.AccompanyPlayApplicationForRefundImageAdapter$OnItemClickListener;
import com.meltavex.mobile.android.accompanyplay.iviews.IAccompanyPlayApplicationForRefundView;
import com.meltavex.mobile.android.accompanyplay.presenters.AccompanyPlayApplicationForRefundPresenter;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.accompanyplay.utils.PartnerTalkUtils;
import com.meltavex.mobile.android.gallery.GalleryActivity;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款页面
 */
public class AccompanyPlayApplicationForRefundActivity extends BaseActivity implements View.OnClickListener, AccompanyPlayApplicationForRefundImageAdapter$OnItemClickListener, IAccompanyPlayApplicationForRefundView {

    TextView tvActivityAccompanyPlayApplicationForRefundInputTextLength;
    TextView tvActivityAccompanyPlayApplicationForRefundBottomCommit;
    private ImageView ivActivityAccompanyPlayApplicationForRefundLeftBack;
    private EditText etActivityAccompanyPlayApplicationForRefundInputText;//投诉的文字内容
    private RecyclerView rcvActivityAccompanyPlayApplicationForRefundImage;//投诉的图片内容

    /**
     * Request code passed to startActivityForResult for the gallery, and matched again in
     * onActivityResult to tell that result apart.
     */
    private static final int START_GALLERY_ACTIVITY = 203;//跳转相册页面返回标识

    private AccompanyPlayApplicationForRefundPresenter mAccompanyPlayApplicationForRefundPresenter;

    /**
     * Holds PhotoInfoModel.filePath values in the order they were picked. Removal in onItemClick uses
     * the adapter position as an index into this list.
     */
    private List<String> imageList = new ArrayList<>();//退款申请的图片

    private AccompanyPlayApplicationForRefundImageAdapter mAccompanyPlayApplicationForRefundImageAdapter;

    private String mOrderId;

    /**
     * Stays 0 when the intent carries no "partnerId" extra; it is the recipient of the message
     * sent in refundSuccess.
     */
    private int partnerId;//陪伴人的id
    private String mPartnerSkillName;//邀约的技能名称

    private RenrenConceptProgressDialog mRenrenConceptProgressDialog;//进度条

    @Override
    public int getContentLayout() {
        return R.layout.activity_accompany_play_application_for_refund_view;
    }

    @Override
    public void initData() {
        // The extras are read only when a bundle exists; otherwise mOrderId and mPartnerSkillName
        // stay null and partnerId stays 0, and these values are still used on commit and on
        // success.
        if (getIntent().getExtras() != null) {
            mOrderId = getIntent().getStringExtra("OrderId");
            partnerId = getIntent().getIntExtra("partnerId", 0);
            mPartnerSkillName = getIntent().getStringExtra("partnerSkillName");
        }
        // Three columns, which matches the three-image limit computed in onItemClick.
        rcvActivityAccompanyPlayApplicationForRefundImage.setLayoutManager(new GridLayoutManager(this, 3));//设置九宫格布局
        mAccompanyPlayApplicationForRefundImageAdapter = new AccompanyPlayApplicationForRefundImageAdapter(this);
        rcvActivityAccompanyPlayApplicationForRefundImage.setAdapter(mAccompanyPlayApplicationForRefundImageAdapter);
        // Without this listener, taps on the add and delete cells would never reach onItemClick.
        mAccompanyPlayApplicationForRefundImageAdapter.setOnItemClickListener(this);

    }

    @Override
    public void initListener() {
        ivActivityAccompanyPlayApplicationForRefundLeftBack.setOnClickListener(this);
        tvActivityAccompanyPlayApplicationForRefundBottomCommit.setOnClickListener(this);

        etActivityAccompanyPlayApplicationForRefundInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Uses the trimmed text, so input of only spaces counts as empty and resets the
                // counter; for example "  ok " shows "2/140". The grey or highlighted button style
                // follows the same check that onClick applies.
                if (TextUtils.isEmpty(getInputText())) {
                    tvActivityAccompanyPlayApplicationForRefundInputTextLength.setText("0/140");
                    tvActivityAccompanyPlayApplicationForRefundBottomCommit.setTextColor(getResources().getColor(R.color.black_40));
                    tvActivityAccompanyPlayApplicationForRefundBottomCommit.setBackgroundResource(R.drawable.shape_round_cornor_300c_grey_857_bg);
                } else {
                    tvActivityAccompanyPlayApplicationForRefundBottomCommit.setTextColor(getResources().getColor(R.color.white));
                    tvActivityAccompanyPlayApplicationForRefundBottomCommit.setBackgroundResource(R.drawable.shape_round_cornor_600c_sup_bg);
                    tvActivityAccompanyPlayApplicationForRefundInputTextLength.setText(String.valueOf(getInputText().length()) + "/140");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void initPresenter() {
        mAccompanyPlayApplicationForRefundPresenter = new AccompanyPlayApplicationForRefundPresenter(this);
    }

    @Override
    public void initView() {
        ivActivityAccompanyPlayApplicationForRefundLeftBack = findViewById(R.id.iv_activity_accompany_play_application_for_refund_left_back);
        etActivityAccompanyPlayApplicationForRefundInputText = findViewById(R.id.et_activity_accompany_play_application_for_refund_input_text);
        tvActivityAccompanyPlayApplicationForRefundInputTextLength = findViewById(R.id.tv_activity_accompany_play_application_for_refund_input_text_length);
        rcvActivityAccompanyPlayApplicationForRefundImage = findViewById(R.id.rcv_activity_accompany_play_application_for_refund_image);
        tvActivityAccompanyPlayApplicationForRefundBottomCommit = findViewById(R.id.tv_activity_accompany_play_application_for_refund_bottom_commit);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled gallery or a missing result Intent is ignored, so imageList keeps what was
        // already picked.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case START_GALLERY_ACTIVITY:
                    ArrayList<PhotoInfoModel> photos = data.getParcelableArrayListExtra("photo_info_list");
                    if (!ListUtils.isEmpty(photos)) {
                        for (PhotoInfoModel model : photos) {
                            if (model != null) {
                                // Recreates the list if it is null so that the add below cannot
                                // throw.
                                if (imageList == null) {
                                    imageList = new ArrayList<>();
                                }
                                // New picks are appended after earlier ones, so images from
                                // several gallery trips build up in imageList.
                                imageList.add(model.filePath);
                            }
                        }

                        // The adapter is handed the whole accumulated list, not just this batch.
                        if (mAccompanyPlayApplicationForRefundImageAdapter != null)
                            mAccompanyPlayApplicationForRefundImageAdapter.setData(imageList);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_accompany_play_application_for_refund_left_back:
                AccompanyPlayApplicationForRefundActivity.this.finish();
                break;
            case R.id.tv_activity_accompany_play_application_for_refund_bottom_commit:
                // The button style is only a visual hint; this trimmed-text check is what actually
                // blocks an empty description from being submitted.
                if (TextUtils.isEmpty(getInputText())) {//描述什么都没写
                    return;
                }
                // A new progress dialog is created for each commit. Only the two failure callbacks
                // dismiss it; on success the activity finishes.
                mRenrenConceptProgressDialog = new RenrenConceptProgressDialog(this);
                mRenrenConceptProgressDialog.show();
                // imageList may be empty here when the user attached no pictures.
                mAccompanyPlayApplicationForRefundPresenter.uploadImage(imageList, mOrderId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        initPresenter();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The presenter is unbound before super.onDestroy so that it stops holding this view.
        mAccompanyPlayApplicationForRefundPresenter.unBind();
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, int isClickLastPhoto) {
        // isClickLastPhoto is 1 for the add cell and 2 for a delete mark. Other values are
        // ignored.
        if (isClickLastPhoto == 1) {//点击的是+

            Intent intent = new Intent(this, GalleryActivity.class);
            // Asks the gallery only for the remaining slots: with one image already picked,
            // max_count is 3 - 1 = 2, and with none it is 3.
            intent.putExtra("max_count", !ListUtils.isEmpty(imageList) ? 3 - imageList.size() : 3);
            this.startActivityForResult(intent, START_GALLERY_ACTIVITY);
        } else if (isClickLastPhoto == 2) {//点击的是x
            if (!ListUtils.isEmpty(imageList)) {
                // The adapter position is used directly as the index into imageList, so the
                // adapter rows must stay in the same order as the list given to setData.
                imageList.remove(position);
                if (mAccompanyPlayApplicationForRefundImageAdapter != null) {
                    mAccompanyPlayApplicationForRefundImageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public String getInputText() {
        // Trimmed so that leading and trailing spaces count neither toward the counter nor toward
        // the non-empty check.
        return etActivityAccompanyPlayApplicationForRefundInputText.getText().toString().trim();
    }

    @Override
    public void uploadImageFail() {
        // Dismissing the progress dialog here lets the user try the commit again.
        if (mRenrenConceptProgressDialog != null) {
            mRenrenConceptProgressDialog.dismiss();
        }
        Methods.showToast("上传图片失败,请稍后再试", false);
    }

    @Override
    public void refundSuccess() {
        Methods.showToast("已申请退款", false);
        // The partner is told of the refund through a chat message that carries the skill name and
        // the order id. It is sent before the screen finishes.
        PartnerTalkUtils.getInstance().sendMessageToPartener(partnerId, "[订单]已申请" + mPartnerSkillName + "订单退款,戳>>", MessageType.REFUND_ORDER, mOrderId);
        // RESULT_OK lets the calling screen know that a refund was requested.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void refundFail(String errorString) {
        if (mRenrenConceptProgressDialog != null) {
            mRenrenConceptProgressDialog.dismiss();
        }
        Methods.showToast(errorString, false);

    }
}
