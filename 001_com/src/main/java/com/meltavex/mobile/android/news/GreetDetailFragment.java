package com.meltavex.mobile.android.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meltavex.mobile.android.model.GreetModel;
import com.meltavex.mobile.utils.DateFormat;

import java.util.ArrayList;

/**
 * 某个人发来的全部打招呼消息, 从新到旧
 */
public class GreetDetailFragment extends NewsActivity {

    private static final String EXTRA_UID = "uid";
    private static final String EXTRA_USER_NAME = "user_name";

    public static void launch(Context context, String uid, String userName) {
        Intent intent = new Intent(context, GreetDetailFragment.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_USER_NAME, userName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = getIntent().getStringExtra(EXTRA_UID);
        String userName = getIntent().getStringExtra(EXTRA_USER_NAME);
        if (!TextUtils.isEmpty(userName)) {
            setTitle(userName);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, loadGreets(uid)));
        setContentView(listView);
    }

    /** 读出这个人的打招呼内容和时间 */
    private ArrayList<String> loadGreets(String uid) {
        ArrayList<String> rows = new ArrayList<String>();
        if (TextUtils.isEmpty(uid)) {
            return rows;
        }
        Cursor cs = getContentResolver().query(GreetModel.getInstance().getUri(),
                new String[] { "greet_msg", "time" }, "user_id = ?", new String[] { uid }, "time DESC");
        if (cs == null) {
            return rows;
        }
        try {
            while (cs.moveToNext()) {
                String msg = cs.getString(0);
                rows.add((msg == null ? "" : msg) + "  " + DateFormat.formatTime(cs.getLong(1)));
            }
        } finally {
            cs.close();
        }
        return rows;
    }
}
