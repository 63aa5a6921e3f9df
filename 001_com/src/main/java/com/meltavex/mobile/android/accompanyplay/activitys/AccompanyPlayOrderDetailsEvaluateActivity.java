/*
 * Lets the user rate and review an order, using the PartnerOrderInfo passed in the "data" extra.
 * The screen shows the order's avatar, name, skill, price and count, and loads the partner's tag
 * list into a tag layout. Submit checks the star rating, the text and the chosen tags, then posts
 * them. When the server returns result 1, a dialog appears, and its button closes the screen with
 * RESULT_OK. dataSource links the asynchronous tag load to submit, because selected positions are
 * turned into tag ids through it.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.PartnerOrderInfo;
import com.meltavex.mobile.android.accompanyplay.beans.PartnerTagInfo;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.accompanyplay.views.flowTagLayout.FlowTagLayout;
import com.meltavex.mobile.android.accompanyplay.views.flowTagLayout.OnTagSelectListener;
import com.meltavex.mobile.android.accompanyplay.views.flowTagLayout.TagAdapter;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class AccompanyPlayOrderDetailsEvaluateActivity extends BaseActivity {

    private AutoAttachRecyclingImageView mHeadView;
    private TextView mNameText;

    private TextView mPriceText;

    private TextView mPriceTypeName;

    private TextView mPlayCount;

    /**
     * Read in onCreate before initView and initData; initData reads its fields directly.
     */
    PartnerOrderInfo mInfo;

    EditText mContentEdit;

    RatingBar mRatingBar;

    FlowTagLayout mFlowTagLayout;

    TagAdapter<PartnerTagInfo> mMobileTagAdapter;

    private TextView tvAccompanyPlayOrderDetailsUserIsAccreditation;// 技能名称

    private void initData() {
        mHeadView.loadImage(mInfo.headUrl);
        mNameText.setText(mInfo.name);
        tvAccompanyPlayOrderDetailsUserIsAccreditation.setText(mInfo.partnerSkillName);
        mPriceText.setText(String.valueOf(mInfo.price));
        mPriceTypeName.setText("果/" + mInfo.priceTypeName);
        // For example, a payCount of 2 is shown as "X2".
        mPlayCount.setText("X" + String.valueOf(mInfo.payCount));
        loadTagList();
    }

    private void initView() {
        mHeadView = (AutoAttachRecyclingImageView) findViewById(R.id.iv_activity_accompany_play_order_details_evaluate_avatar);
        mNameText = (TextView) findViewById(R.id.tv_activity_accompany_play_order_details_evaluate_name);
        mPriceText = (TextView) findViewById(R.id.tv_activity_accompany_play_order_details_evaluate_price);
        mPriceTypeName = (TextView) findViewById(R.id.tv_activity_accompany_play_order_details_evaluate_price_type_name);
        mPlayCount = (TextView) findViewById(R.id.tv_activity_accompany_play_order_details_evaluate_play_count);
        mContentEdit = (EditText) findViewById(R.id.et_activity_accompany_play_order_details_evaluate_input_text);
        mRatingBar = (RatingBar) findViewById(R.id.rtb_activity_accompany_play_order_details_evaluate_ratingBar);


        View v = findViewById(R.id.fl_activity_accompany_play_order_details_evaluate_base_ratingBar);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);

        // The rating bar's height is taken from the star drawable's bitmap height. If decoding
        // throws, size stays 0 and the bar is given a height of 0.
        int size = 0;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audio_neteast_five_stars);
            size = bitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast assumes the rating bar sits inside a LinearLayout; with a different parent it
        // throws a ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRatingBar.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = size;
        mRatingBar.setLayoutParams(layoutParams);

        mFlowTagLayout = (FlowTagLayout) findViewById(R.id.ftl_activity_accompany_play_order_details_evaluate_flowTagLayout);
        mMobileTagAdapter = new TagAdapter<PartnerTagInfo>(this);
        mFlowTagLayout.setTagCheckedMode(2);
        mFlowTagLayout.setAdapter(mMobileTagAdapter);
        mFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {

            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // Stores the positions the layout reports, replacing the earlier selection each
                // time. Submit later maps these positions to ids.
                mSelectTag = selectedList;
            }
        });

        findViewById(R.id.iv_activity_accompany_play_order_details_evaluate_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_activity_accompany_play_order_details_evaluate_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The float rating is truncated, so 3.5 stars is sent as 3, and anything below 1
                // becomes 0 and is rejected.
                int scoreIndex = (int) mRatingBar.getRating();
                if (scoreIndex == 0) {
                    Toast.makeText(AccompanyPlayOrderDetailsEvaluateActivity.this, "请选择星级", Toast.LENGTH_SHORT).show();
                    return;
                }
                String contentEdit = mContentEdit.getText().toString().trim();
                String selectTtg = "";
                // Builds a comma-separated id string. For example, selected positions [0, 2] whose
                // tags have ids 5 and 9 give "5,9".
                if (mSelectTag != null && !mSelectTag.isEmpty()) {
                    for (int i = 0; i < mSelectTag.size(); i++) {
                        // Positions index into dataSource, so they only match when the adapter
                        // holds tags in the same order clearAndAddAll received them.
                        selectTtg += dataSource.get((Integer) mSelectTag.get(i)).id;
                        if (i != mSelectTag.size() - 1)
                            selectTtg += ",";
                    }
                }
                // The checks run in the order stars, then text, then tags, and the first one that
                // fails shows its toast and stops the submit.
                if (TextUtils.isEmpty(contentEdit)) {
                    Toast.makeText(AccompanyPlayOrderDetailsEvaluateActivity.this, "请输入点评内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(selectTtg)) {
                    Toast.makeText(AccompanyPlayOrderDetailsEvaluateActivity.this, "请选择标签", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The evaluation event is tracked only once all checks have passed, just before
                // the request is sent.
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackEvent("zb_app_evaluation_evaluate");

                skillComment(scoreIndex, selectTtg, contentEdit);
            }
        });

        this.tvAccompanyPlayOrderDetailsUserIsAccreditation = (TextView) this.findViewById(R.id.tv_activity_accompany_play_order_details_evaluate_user_is_accreditation);
    }

    private void loadTagList() {
        if (mInfo == null) {
            return;
        }
        // Returns at once when mInfo is null, so no tags load and submit cannot get past the tag
        // check.
        AccompanyPlayNetUtils.getTagList(false, mInfo.partnerId, 0, mInfo.partnerSkillId, new INetResponseWrapper() {
            @Override
            public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                super.onFailed(iNetRequest, jsonValue, throwable);

            }

            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject response) {
                // A response without "tagList" leaves dataSource and the adapter unchanged.
                JsonArray jsonArray = response.getJsonArray("tagList");
                if (jsonArray == null) {
                    return;
                }
                for (int i = 0; i < jsonArray.size(); i++) {
                    PartnerTagInfo info = new PartnerTagInfo();
                    info.tagName = ((JsonObject) jsonArray.get(i)).getString("tagName");
                    info.id = ((JsonObject) jsonArray.get(i)).getInt("id");
                    info.partnerSkillId = ((JsonObject) jsonArray.get(i)).getInt("partnerSkillId");
                    // Tags are appended, never cleared. This relies on loadTagList being called
                    // only once, from initData during onCreate.
                    dataSource.add(info);
                }
                // The response is handled off the main thread here, so the adapter is updated on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMobileTagAdapter.clearAndAddAll(dataSource);
                    }
                });
            }
        });

    }

    /**
     * Full-width, transparent-backed dialog that ignores outside touches, so only its button ends
     * the flow.
     */
    final void showCommentSuccessDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_evaluate_success);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.tv_dialog_evaluate_success_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AccompanyPlayOrderDetailsEvaluateActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                // RESULT_OK is set before finishing so the caller learns that the review was
                // saved.
                setResult(RESULT_OK);
                AccompanyPlayOrderDetailsEvaluateActivity.this.finish();
            }
        });
        dialog.show();
    }

    final void skillComment(int score, String tag, String content) {
        AccompanyPlayNetUtils.addSkillCommentScoreAndTag(false, mInfo.orderId, score, tag, content, new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                // Only a result of 1 counts as success; any other value shows the retry toast and
                // keeps the screen open for another try.
                final int result = jsonObject.getInt("result");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 1) {
                            showCommentSuccessDialog();
                        } else {
                            Toast.makeText(AccompanyPlayOrderDetailsEvaluateActivity.this, "评价失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                super.onFailed(iNetRequest, jsonValue, throwable);
                jsonValue.toString();
            }
        });
    }

    /**
     * Filled by the tag-list callback and read on submit to turn selected positions into tag ids.
     */
    final List<PartnerTagInfo> dataSource = new ArrayList<PartnerTagInfo>();

    /**
     * Raw list of Integer positions from the tag layout; it is null until the first selection,
     * which submit checks for.
     */
    List mSelectTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accompany_play_order_details_evaluate);
        // Must be set before initView and initData, since initData uses it right away.
        mInfo = (PartnerOrderInfo) getIntent().getSerializableExtra("data");
        initView();
        initData();
    }
}
