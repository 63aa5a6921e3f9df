package com.meltavex.mobile.android.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The phrases voice input recognised: tapping one puts it into the status at the cursor and
 * closes the list.
 */
class VoiceResultAdapter extends BaseAdapter {
    private final Context context;
    private final RapidPubActivity activity;
    private final ArrayList results;

    VoiceResultAdapter(Context context, RapidPubActivity activity, ArrayList results) {
        this.context = context;
        this.activity = activity;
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
        row.setText(String.valueOf(results.get(position)));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= results.size()) {
                    return;
                }
                String phrase = String.valueOf(results.get(position));
                Editable text = activity.mEditText.getText();
                int start = Math.max(activity.mEditText.getSelectionStart(), 0);
                if (text.length() + phrase.length() <= 140) {
                    text.insert(start, phrase);
                }
                RapidPubActivity.hideVoiceResult(activity);
            }
        });
        return row;
    }
}
