package com.meltavex.mobile.android.feed.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obvadex.renren.android.lib.base.utils.T;
import com.meltavex.mobile.android.feed.activitys.contracts.ReportActivityContract;
import com.meltavex.mobile.android.feed.activitys.presenters.ReportActivityPresenter;
import com.meltavex.mobile.android.feed.beans.ReportListBean;

/**
 * Report screen: the server's report reasons as a single-choice list, an optional description
 * and a submit button. The presenter reads the target uid, content id and report type from the
 * extras.
 */
public class ReportActivity extends FragmentActivity implements ReportActivityContract.View {

    private ReportActivityContract.Presenter presenter;
    private RadioGroup reasonGroup;
    private EditText descriptionInput;

    /**
     * contentId is the reported content (a room, a feed), targetUid its owner, reportType the kind
     * of content.
     */
    public static void start(Context context, long contentId, int targetUid, long reportType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("type", (int) reportType);
        intent.putExtra("uid", (long) targetUid);
        intent.putExtra("contentId", contentId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());
        presenter = new ReportActivityPresenter(this);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        presenter.initData(extras == null ? new Bundle() : extras);
        presenter.loadReportOptions();
    }

    private View buildContentView() {
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        scrollView.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(this);
        title.setText("举报原因");
        title.setTextColor(Color.parseColor("#282828"));
        title.setTextSize(16);
        root.addView(title);

        reasonGroup = new RadioGroup(this);
        reasonGroup.setOrientation(RadioGroup.VERTICAL);
        root.addView(reasonGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        descriptionInput = new EditText(this);
        descriptionInput.setHint("补充说明(选填)");
        descriptionInput.setMinLines(3);
        root.addView(descriptionInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button submitButton = new Button(this);
        submitButton.setText("提交");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(submitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    private void submit() {
        int checkedId = reasonGroup.getCheckedRadioButtonId();
        if (checkedId == -1) {
            T.show("请选择举报原因");
            return;
        }
        Object reasonId = reasonGroup.findViewById(checkedId).getTag();
        String description = descriptionInput.getText() == null ? "" : descriptionInput.getText().toString().trim();
        presenter.submitReport((Integer) reasonId, TextUtils.isEmpty(description) ? "" : description);
    }

    @Override
    public void showReportList(ReportListBean.ReportListDataBean listDataBean) {
        reasonGroup.removeAllViews();
        if (listDataBean == null || listDataBean.reasons == null) {
            return;
        }
        // Each option carries its report id as its tag; submitReport sends it back.
        for (ReportListBean.ReportListReasonBean reason : listDataBean.reasons) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setTag(reason.id);
            button.setText(reason.reason);
            reasonGroup.addView(button);
        }
    }

    @Override
    public void showRootLayoutStatus(int status) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unBindPresenter();
        }
    }
}
