package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 语音识别的候选结果, 点一条插入输入框并收起结果面板
 */
public class VoiceResultAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList results;
    /** 选中结果插入的输入框 */
    private final EditText target;
    /** 选中后收起结果面板 */
    private final Runnable hide;

    public VoiceResultAdapter(Context context, final InputEditorActivity activity, ArrayList results) {
        this(context, activity.inputEditor, results, new Runnable() {
            @Override
            public void run() {
                activity.hideVoiceResult();
            }
        });
    }

    public VoiceResultAdapter(Context context, final UploadPhotoPreview preview, ArrayList results) {
        this(context, preview.descEdit, results, new Runnable() {
            @Override
            public void run() {
                UploadPhotoPreview.hideVoiceResults(preview);
            }
        });
    }

    private VoiceResultAdapter(Context context, EditText target, ArrayList results, Runnable hide) {
        this.context = context;
        this.target = target;
        this.hide = hide;
        this.results = results == null ? new ArrayList() : results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(20, 20, 20, 20);
        final String text = String.valueOf(results.get(position));
        row.setText(text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int start = Math.max(target.getSelectionStart(), 0);
                target.getText().insert(start, text);
                hide.run();
            }
        });
        return row;
    }
}
