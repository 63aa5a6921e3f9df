package com.meltavex.mobile.android.feed.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.meltavex.mobile.android.feed.activitys.contracts.PublishFeedActivityContract;
import com.meltavex.mobile.android.feed.activitys.presenters.PublishFeedActivityPresenter;
import com.obvadex.renren.android.lib.base.beans.LocationBean;
import com.obvadex.renren.android.lib.camera.utils.ImageBundleBuilder;
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean;

import java.util.List;

/**
 * 发动态页: 文字加图片或视频、位置、可见范围; 草稿状态在 presenter 里, 点发布时由 presenter 校验并发出。
 */
public class PublishFeedActivity extends FragmentActivity implements PublishFeedActivityContract.View {

    private static final int REQUEST_CODE_ALBUM = 60202;
    private static final int MAX_IMAGE_COUNT = 9;

    private PublishFeedActivityPresenter presenter;

    private EditText contentEdit;
    private TextView mediaText;
    private TextView locationText;
    private TextView visibilityText;
    private ProgressBar loadingView;

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PublishFeedActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        start(context);
    }

    public static void show(Context context) {
        start(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PublishFeedActivityPresenter(this);
        setContentView(buildContentView());
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        presenter.initData(extras == null ? new Bundle() : extras);
    }

    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(15), dp(10), dp(15), dp(10));

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(cancel, new LinearLayout.LayoutParams(0, dp(48), 1f));
        cancel.setGravity(Gravity.CENTER_VERTICAL);
        TextView publish = new TextView(this);
        publish.setText("发布");
        publish.setGravity(Gravity.CENTER_VERTICAL);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublishClick();
            }
        });
        titleBar.addView(publish, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(titleBar);

        contentEdit = new EditText(this);
        contentEdit.setHint("分享新鲜事...");
        contentEdit.setGravity(Gravity.TOP | Gravity.LEFT);
        contentEdit.setMinLines(5);
        root.addView(contentEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView addMedia = new TextView(this);
        addMedia.setText("添加图片");
        addMedia.setPadding(0, dp(10), 0, dp(10));
        addMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 相册选图, 结果("ResultData")由 presenter 的 onActivityResult 接收
                ImageBundleBuilder.doAlbum()
                        .setMaxCheckImage(MAX_IMAGE_COUNT)
                        .startActivityForResult(PublishFeedActivity.this, REQUEST_CODE_ALBUM);
            }
        });
        root.addView(addMedia);
        mediaText = new TextView(this);
        root.addView(mediaText);
        locationText = new TextView(this);
        root.addView(locationText);
        visibilityText = new TextView(this);
        root.addView(visibilityText);

        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(loadingView, loadingParams);
        return root;
    }

    /** 空内容且没有图片视频时 presenter 提示并不发出; 发出后关闭本页 */
    private void onPublishClick() {
        String content = contentEdit.getText() == null ? "" : contentEdit.getText().toString().trim();
        if (presenter.validateContent(content)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.unBindPresenter();
        }
        super.onDestroy();
    }

    @Override
    public void showMedia(List<LocalMediaInfoBean> media) {
        int count = media == null ? 0 : media.size();
        mediaText.setText(count == 0 ? "" : "已选 " + count + " 项");
    }

    @Override
    public void addMedia(LocalMediaInfoBean media) {
        if (media != null) {
            mediaText.setText("视频: " + (TextUtils.isEmpty(media.editPath) ? media.path : media.editPath));
        }
    }

    @Override
    public void showVisibility(int visibility) {
        visibilityText.setText(visibility == 0 ? "公开" : "仅自己可见");
    }

    @Override
    public void showLocation(LocationBean locationBean) {
        if (locationBean == null || locationBean.noLocation) {
            locationText.setText("");
        } else {
            locationText.setText(TextUtils.isEmpty(locationBean.poiName) ? locationBean.city : locationBean.poiName);
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showRootLayoutStatus(int status) {
        loadingView.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
    }
}
