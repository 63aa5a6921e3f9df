/*
 * Shows a report screen: an expandable list with one group per reason string, a single remark
 * editor under each group, and a footer OK button. Picking a group collapses the rest and expands
 * it, so the expanded group is the selection held in selectedGroup, and remarks typed into each
 * editor are kept in remarks by group position. OK checks the choice and the remark length, copies
 * args with the reason code and remark, fills InformParams by reflection, sends through
 * ServiceProvider and pops the fragment. The reply is parsed into InformResult and shown as a
 * custom toast on the UI thread.
 */
package com.meltavex.mobile.android.inform;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.miniPublisher.SelectionEditText;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class InformFragment extends BaseFragment {
    private static final String TAG = "InformFragment";
    /**
     * Remarks longer than this block submission, and the counter under the editor then shows how
     * far over the limit the text is.
     */
    private static final int MAX_REMARK_LENGTH = 50;

    // Report Types
    public static final int REPORT_TYPE_USER = 1;// 人
    public static final int REPORT_TYPE_PHOTO = 2;// 照片
    public static final int REPORT_TYPE_BLOG = 3;// 日志
    public static final int REPORT_TYPE_SHARE = 4;// 分享
    public static final int REPORT_TYPE_PAGE_USER = 5;//公共主页-个人
    public static final int REPORT_TYPE_PAGE_BLOG = 6;//公共主页-日志
    public static final int REPORT_TYPE_PAGE_PHOTO = 7;//公共主页-照片
    public static final int REPORT_TYPE_USER_DOING = 8;//个人doing
    public static final int REPORT_TYPE_VIDEO = 9;//视频
    public static final int REPORT_TYPE_PAGE_USER_DOING = 10;//公共主页-个人doing
    public static final int REPORT_TYPE_LIVE_REPLAY_VIDEO = 11; //直播回放的视频
    public static final int REPORT_TYPE_LIVE_VIDEO = 12; //直播的视频
    public static final int REPORT_TYPE_NEW_VIDEO = 13; //视频（新）


    // Report Forms
    public static final int FORM_TYPE_DEFAULT = 1;
    public static final int FORM_TYPE_THIRD = 3;
    public static final int FORM_TYPE_SECOND = 2;
    /**
     * These are Bundle keys. fillFromBundle copies a value into InformParams only when its key
     * equals a public field name, which holds for remark, count, reportUserName, content, url,
     * name and reason.
     */
    private static final String KEY_VERSION = "v";
    private static final String KEY_REMARK = "remark";
    private static final String KEY_PROSE_CUTOR = "prose_cutor";
    private static final String KEY_PROSE_NAME = "prose_name";
    private static final String KEY_REPORT_USER_ID = "report_user_id";
    private static final String KEY_COUNT = "count";
    private static final String KEY_REPORT_USER_NAME = "reportUserName";
    private static final String KEY_CONTENT_ID = "content_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_URL = "url";
    private static final String KEY_NAME = "name";
    private static final String KEY_OWNER_ID = "owner_id";
    private static final String KEY_REPORT_TYPE = "report_type";
    private static final String KEY_REASON = "reason";
    private static final String KEY_REPLY_ID = "repley_id";
    private static final String KEY_IS_CAMPUS = "isCampus";



    //校园分支的区分
    private boolean isCampus;

    BaseActivity activity;
    ExpandableListView listView;
    String[] reasons;
    InformAdapter adapter;
    /**
     * Holds the group position of the chosen reason, or -1 while none is chosen; only the group
     * click listener sets it.
     */
    private int selectedGroup = -1;
    private InformParams params;
    private InformResult result;
    /**
     * Holds the remark text per group position. onCreate fills it with an empty string for every
     * reason, so a lookup for any valid position returns non-null.
     */
    private Map<Integer, String> remarks = new HashMap<Integer, String>();
    private InputMethodManager inputMethodManager;
    private Button okButton;

    /**
     * Builds arguments for a non-campus report with version 1.0, passing Variables.user_id and
     * Variables.user_name as prose_cutor and prose_name. user_id, count, reply id and reason are
     * left out; the reason is added at send time.
     */
    public static Bundle createArgs(int reportType, Long contentId,
                                    String content, String url, String name, Long ownerId, Long reportUserId,
                                    String reportUserName, String remark) {

        Bundle args = buildArgs(false, reportType, "1.0", remark,
                Variables.user_id, Variables.user_name, reportUserId, null,
                reportUserName, contentId, null, content, url, name, ownerId,
                null, null);
        return args;
    }

    /**
     * Each nullable argument is written only when non-null, so a missing value becomes an absent
     * key rather than a stored null. isCampus and reportType are always written, and Long and
     * Integer values are stored as long and int.
     */
    private static Bundle buildArgs(boolean isCampus, int reportType,
                                    String version, String remark, Long prose_cutor,
                                    String prose_name, Long report_user_id, Integer count,
                                    String reportUserName, Long content_id, Long user_id,
                                    String content, String url, String name, Long owner_id,
                                    Long repley_id, Integer reason) {
        Bundle args = new Bundle();
        if (version != null) {
            args.putString(KEY_VERSION, version);
        }
        if (remark != null) {
            args.putString(KEY_REMARK, remark);
        }
        if (prose_cutor != null) {
            args.putLong(KEY_PROSE_CUTOR, prose_cutor);
        }
        if (prose_name != null) {
            args.putString(KEY_PROSE_NAME, prose_name);
        }
        if (report_user_id != null) {
            args.putLong(KEY_REPORT_USER_ID, report_user_id);
        }
        if (count != null) {
            args.putInt(KEY_COUNT, count);
        }
        if (reportUserName != null) {
            args.putString(KEY_REPORT_USER_NAME, reportUserName);
        }
        if (content_id != null) {
            args.putLong(KEY_CONTENT_ID, content_id);
        }
        if (user_id != null) {
            args.putLong(KEY_USER_ID, user_id);
        }
        if (content != null) {
            args.putString(KEY_CONTENT, content);
        }
        if (url != null) {
            args.putString(KEY_URL, url);
        }
        if (name != null) {
            args.putString(KEY_NAME, name);
        }
        if (owner_id != null) {
            args.putLong(KEY_OWNER_ID, owner_id);
        }
        if (reason != null) {
            args.putInt(KEY_REASON, reason);
        }
        if (repley_id != null) {
            args.putLong(KEY_REPLY_ID, repley_id);
        }
        args.putBoolean(KEY_IS_CAMPUS, isCampus);
        args.putInt(KEY_REPORT_TYPE, reportType);
        return args;
    }

    /**
     * 根据选中的选项的位置（group position）获取选中项的投诉原因代码
     */
    private int getReasonCode(int groupPosition) {
        // Maps a list position to a server reason code by indexing the array for the current
        // report type, so the order of inform_array must match these arrays. Missing args, no
        // array for the type, or a position past the array's end all give 0. For example, type 2
        // at position 1 gives the second value of inform_reason_photo.
        if (args == null)
            return 0;
        int reportType = args.getInt(KEY_REPORT_TYPE);
        int[] reasonArray = getReasonArray(reportType);
        return (reasonArray == null || groupPosition >= reasonArray.length) ? 0
                : reasonArray[groupPosition];
    }


    /**
     * 返回不同报告类型时所对应的投诉原因代码数组
     */
    private int[] getReasonArray(int reportType) {
        // In campus mode only types 1 to 3 have arrays and every other type returns null.
        // Otherwise each type from 1 to 13 has its own array, and unknown types give null.
        int[] ret = null;

        // 校内分支单独处理
        if (isCampus) {
            switch (reportType) {
                case REPORT_TYPE_USER:
                    ret = getResources().getIntArray(R.array.cmapus_inform_reason_client_user);
                    break;
                case REPORT_TYPE_PHOTO:
                    ret = this.getResources().getIntArray(R.array.cmapus_comment_inform_reason_client);
                    break;
                case REPORT_TYPE_BLOG:
                    ret = this.getResources().getIntArray(R.array.cmapus_photo_inform_reason_client);
                    break;
            }

            return ret;
        }

        switch (reportType) {
            case REPORT_TYPE_USER:
                ret = getResources().getIntArray(
                        R.array.inform_reason_client_user);
                break;
            case REPORT_TYPE_BLOG:
                ret = getResources().getIntArray(R.array.inform_reason_blog);
                break;
            case REPORT_TYPE_PHOTO:
                ret = getResources().getIntArray(R.array.inform_reason_photo);
                break;
            case REPORT_TYPE_SHARE:
                ret = getResources().getIntArray(R.array.inform_reason_share);
                break;
            case REPORT_TYPE_PAGE_USER:
                ret = getResources().getIntArray(R.array.inform_reason_page_user);
                break;
            case REPORT_TYPE_PAGE_PHOTO:
                ret = getResources().getIntArray(R.array.inform_reason_page_photo);
                break;
            case REPORT_TYPE_PAGE_BLOG:
                ret = getResources().getIntArray(R.array.inform_reason_page_blog);
                break;
            case REPORT_TYPE_USER_DOING:
                ret = getResources().getIntArray(R.array.inform_reason_user_doing);
                break;
            case REPORT_TYPE_PAGE_USER_DOING:
                ret = getResources().getIntArray(R.array.inform_reason_page_user_doing);
                break;
            case REPORT_TYPE_VIDEO:
                ret = getResources().getIntArray(R.array.inform_reason_video);
                break;
            case REPORT_TYPE_LIVE_REPLAY_VIDEO:
                ret = getResources().getIntArray(R.array.inform_reason_live_replay_video);
                break;
            case REPORT_TYPE_LIVE_VIDEO:
                ret = getResources().getIntArray(R.array.inform_reason_live_video);
                break;
            case REPORT_TYPE_NEW_VIDEO:
                ret = getResources().getIntArray(R.array.inform_fro_video_new);
                break;
        }

        return ret;

    }

    /*
     * 保存请求参数，并发起网络请求
     */
    private void sendReport(int groupPosition) {
        // Works on a copy, so the fragment's own args keep no reason or remark from this send. The
        // version is forced to 1.0 and the remark of the chosen group is attached.
        Bundle args = new Bundle(this.args);
        args.putString(KEY_VERSION, "1.0");
        args.putInt(KEY_REASON, getReasonCode(groupPosition));
        args.putString(KEY_REMARK, remarks.get(groupPosition));
        saveParams(args);

        if (isCampus) {
            ServiceProvider.sendCampusInform(params, responseListener, false);
        } else {
            ServiceProvider.sendInform(params, responseListener, false);
        }
    }

    /**
     * Holds request fields that fillFromBundle fills by name; fields whose names match no Bundle
     * key keep their defaults.
     */
    public class InformParams {

        public String remark;
        public int pageType;
        public long reportUserId;
        public int count;
        public String reportUserName;
        public int contentType;
        public String content;
        public String url;
        public String name;
        public int reason;
        public int sourceType;
        public int ownerType;

        public String proseName;
        public String version;
        public int reportType;
        public Bundle args;

        public void fillFromBundle(Bundle args) {
            if (args == null) {
                return;
            }
            // A missing key yields null and leaves the field as it was, which matters because
            // saveParams reuses one instance across sends. Any exception, such as a value whose
            // type doesn't fit its field, is swallowed and ends the loop, leaving the remaining
            // fields unchanged. args is still stored.
            try {
                // 按字段名从Bundle中取值
                for (Field field : getClass().getFields()) {
                    Object fieldValue = args.get(field.getName());
                    if (fieldValue != null) {
                        field.set(this, fieldValue);
                    }
                }
            } catch (Exception e) {
            }

            this.args = args;
        }

    }

    /**
     * Holds the parsed reply; success starts false and message starts empty until parseResult
     * reads the server object.
     */
    public class InformResult {
        /**
         * This string is compared with the server message to pick the repeat-report wording in the
         * toast.
         */
        public static final String REPEAT_REPORT = "repeat report";
        public boolean success = false;
        public String message = "";
    }

    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_inform_ok) {
                // Checks run in order: first no selection, then a remark over 50 characters (for
                // example 51). Only when both pass is the report sent.
                if (selectedGroup == -1) {
                    // 未选择任何选项
                    Methods.showToast(R.string.inform_no_reason, false);
                } else if (remarks.get(selectedGroup).length() > MAX_REMARK_LENGTH) {
                    // 备注过长
                    Methods.showToast(R.string.inform_remark_too_long, false);
                } else {
                    sendReport(selectedGroup);
                    // The fragment is popped right after the request is started, without waiting
                    // for the reply.
                    activity.popFragment();
                }
            }
        }
    };

    private INetResponse responseListener = new INetResponse() {

        @Override
        public void response(INetRequest req, JsonValue response, Throwable e) {
            // The reply is parsed here, and the toast is then posted with runOnUiThread, since
            // toasts and views must be built on the UI thread.
            parseResult(response);
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showResult();
                }
            });
        }

        private void showResult() {
            showResultToast(getActivity(), result);
        }

    };

    private void initViews(View rootView) {
        setTitle(getActivity(), R.string.inform);
        listView = (ExpandableListView) rootView.findViewById(R.id.elv);
        View bottomView = View.inflate(activity, R.layout.inform_bottom, null);
        okButton = (Button) bottomView.findViewById(R.id.btn_inform_ok);
        okButton.setOnClickListener(okClickListener);
        // 将确认按钮所在的布局作为Footer添加到列表
        listView.addFooterView(bottomView);
        adapter = new InformAdapter();
        listView.setAdapter(adapter);
        // Handles group clicks itself and returns true, so the list's own toggle never runs.
        // Clicking a new group collapses all groups and expands only that one, and clicking the
        // selected group does nothing, so exactly one group stays expanded once any is chosen.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                if (selectedGroup != groupPosition) {
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        listView.collapseGroup(i);
                    }
                    listView.expandGroup(groupPosition);
                    selectedGroup = groupPosition;
                }
                return true;
            }
        });
    }

    /**
     * 从args中提取发送请求所需的参数，保存到InformParams对象中
     */
    private void saveParams(Bundle args) {
        // The InformParams object is created once and refilled on each send.
        if (args == null)
            return;
        if (params == null) {
            params = new InformParams();
        }
        params.fillFromBundle(args);
    }

    /**
     * A null reply leaves result untouched, and a reply that isn't a JSON object leaves its fields
     * at their defaults or previous values. Otherwise message and the boolean result are read.
     */
    private void parseResult(JsonValue value) {
        if (value == null) {
            return;
        }
        if (result == null) {
            result = new InformResult();
        }
        if (value instanceof JsonObject) {
            JsonObject obj = (JsonObject) value;
            result.message = obj.getString("message");
            result.success = obj.getBool("result");
        }
    }

    /**
     * On success the layout's own contents are shown unchanged. On failure the icon and both texts
     * switch to failure wording, and a repeat-report message then swaps the icon and first line
     * and hides the second.
     */
    private void showResultToast(Context context, InformResult result) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        View v = LayoutInflater.from(context).inflate(R.layout.inform_toast,
                null);
        if (!result.success) {
            ImageView icon = (ImageView) v.findViewById(R.id.img_inform_icon);
            TextView tv1 = (TextView) v.findViewById(R.id.text_inform_msg1);
            TextView tv2 = (TextView) v.findViewById(R.id.text_inform_msg2);
            icon.setImageResource(R.drawable.inform_toast_failure);
            tv1.setText(R.string.inform_failure);
            tv2.setText(R.string.inform_failure_msg);
            if (InformResult.REPEAT_REPORT.equals(result.message)) {
                icon.setImageResource(R.drawable.inform_toast_repeat);
                tv1.setText(R.string.inform_repeat);
                tv2.setVisibility(View.GONE);
            }
        }
        toast.setView(v);
        toast.show();
    }

    /**
     * Adapts reasons as groups, each with one child that holds the remark editor for that group.
     */
    private class InformAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return reasons.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return reasons[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are derived from the group: group 2, child 0 gives 62, and with one child
            // per group each group's child id is distinct.
            return groupPosition * 31 + childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            View v = View.inflate(activity, R.layout.inform_reason_item, null);
            ImageView iv = (ImageView) v.findViewById(R.id.iv);
            // The check icon follows expansion; since only the selected group is expanded, it
            // marks the selection.
            iv.setImageResource(isExpanded ? R.drawable.checked
                    : R.drawable.unchecked);
            TextView tv = (TextView) v.findViewById(R.id.tv);
            tv.setText(reasons[groupPosition]);
            return v;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            View v = View.inflate(activity, R.layout.inform_remark_item, null);
            final SelectionEditText et = (SelectionEditText) v.findViewById(R.id.et);
            et.setDisallowInterceptTouchEvent(true);

            final TextView counterView = (TextView) v
                    .findViewById(R.id.inform_counter_tv);

            //设置初始状态
            final String remark = remarks.get(groupPosition);
            // The editor is rebuilt each time the list asks for it, so its text is restored from
            // remarks.
            et.setText(remark);
            updateCounter(counterView, remark);

            //更新字数统计显示以及保存输入的文本
            et.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    updateCounter(counterView, s.toString());
                    // Every change stores the full text under this group, so OK validates and
                    // sends the latest remark.
                    remarks.put(groupPosition, s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }


                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            Methods.logInfo(TAG, "getChildView:" + groupPosition + "--->"
                    + et.hashCode());
            // Focus is cleared on each rebuilt editor and given back only to the selected group's
            // editor, with the cursor placed at the end of its saved text.
            et.clearFocus();
            //恢复焦点和光标选择位置
            if (selectedGroup == groupPosition) {
                et.requestFocus();
                et.setSelection(remark.length());
            }

            return v;
        }

        /**
         * The counter stays invisible, keeping its space, up to 50 characters. Beyond that it
         * shows the negative overflow: 53 characters shows -3.
         */
        private void updateCounter(final TextView counterView, String s) {
            if (s.length() > MAX_REMARK_LENGTH) {
                counterView.setVisibility(View.VISIBLE);
                counterView.setText("" + (MAX_REMARK_LENGTH - s.length()));
            } else {
                counterView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // The adapter reads reasons, which onCreate loads before the view is created.
        View rootView = inflater.inflate(R.layout.inform_fragment, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Adds one remark slot per reason, so remarks holds an entry for each group position.
        reasons = activity.getResources().getStringArray(R.array.inform_array);
        for (int i = 0; i < reasons.length; i++) {
            remarks.put(i, "");
        }
    }


}
