/*
 * Full-screen editor for a text chart's wording that returns the accepted text to its caller.
 * onCreate works out the character limit from the chart parameters, and onViewCreated wires the
 * back button, the submit button and the length watcher. Submitting sends the text to the
 * words-check service. Only a passed check stores the text in chartContent and closes the
 * fragment, and close() puts chartContent into the result intent. Leaving with unchanged text
 * closes at once; edited text raises a discard dialog first.
 */
package com.meltavex.mobile.android.video.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.TopToast;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.video.entity.ChartParams;
import com.meltavex.mobile.android.video.entity.TxtChartParams;

/**
 * 编辑贴图文字
 */
public class ChartTextEditFragment extends BaseFragment {
    private View mRootView;

    TopToast.Option toastOption;
    /**
     * Text returned in the result intent; it stays empty until a check passes, so a discard
     * returns the previous value.
     */
    String chartContent = "";
    EditText mEditText;
    Activity mActivity;
    private ChartParams chartParams;
    /**
     * Limit of 16 used only when no chart parameters arrive; otherwise onCreate recomputes it.
     */
    int maxLength = 16;


    /**
     * onCreate reads the ChartParams from these args under the key text_chart_params.
     */
    public static void launch(Context context, Bundle args, int requestCode) {
        TerminalIAcitvity.show(context, ChartTextEditFragment.class, args, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();

        if (args != null) {
            chartParams = (ChartParams)args.getSerializable("text_chart_params");
            if (chartParams != null) {
                // Starts from 0, so a TYPE5 chart with an empty text list leaves a limit of 0.
                maxLength = 0;

                // TYPE5 uses only the first entry's limit; other types add all entries, so limits
                // 6 and 10 give 16.
                if (chartParams.chartType == TextChartType.TYPE5) {
                    if (chartParams.textCharts.size() > 0) {
                        maxLength = chartParams.textCharts.get(0).maxNum;
                    }
                } else {
                    for (int i = 0; i < chartParams.textCharts.size(); ++i) {
                        TxtChartParams pc = chartParams.textCharts.get(i);
                        maxLength += pc.maxNum;
                    }
                }
            }
        }

    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.chart_text_edit_layout, null);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        showTitleBar(false);

        toastOption = new TopToast.Option();
        toastOption.textColor = 0xffffffff;
        toastOption.backgroundColor = 0xFFFF2F60;

        showTitleBar(false);
        mEditText = (EditText)mRootView.findViewById(R.id.rndb_edit);

        ImageView back = (ImageView)mRootView.findViewById(R.id.rndb_back_btn);
        TextView done = (TextView) mRootView.findViewById(R.id.rndb_submit_tv);

        // The back button makes the same unchanged-or-discard check as the back key.
        back.setOnClickListener(new DoneClickListener(this));
        done.setOnClickListener(new SubmitClickListener(this));
        mEditText.addTextChangedListener(new TextLimitWatcher(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideSoftInput();
    }

    /**
     * Nothing happens once the fragment is detached; the result carries chartContent, not the
     * field's current text.
     */
    void close() {
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("chart_content", chartContent);
            getActivity().popFragment(-1, intent);
        }
    }

    void showDiscardDialog() {
        new RenrenConceptDialog.Builder(mActivity).setMessage("是否取消编辑").setPositiveButton("是", new DiscardConfirmListener(this)).setNegativeButton("否", new CancelDialogListener(this)).create().show();
    }

    private void submitText() {
        String content = mEditText.getText().toString();
        showProgressBar();
        ServiceProvider.tieTuWordsCheck(content, new WordsCheckCallback(this, content), false);
    }

    void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key hides the keyboard, then either closes if the text still equals
        // chartContent or asks before discarding; the event still goes on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInput();
            if (mEditText.getText().toString().equals(chartContent)) {
                close();
            } else {
                showDiscardDialog();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
