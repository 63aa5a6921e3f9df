/*
 * Lists recommended contacts passed in through the fragment arguments under the key "recommend",
 * which showRecommend fills before pushing the fragment. With contacts, it builds a
 * ContactRecommendAdapter over the list view. With none, it shows an empty-view stub instead. The
 * title bar's right button finishes the activity, and onDestroy releases the adapter and list
 * references through clear.
 */
package com.meltavex.mobile.android.contact;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;

/**
 * The annotation names returnTop by string, so renaming that method means changing the string as
 * well.
 */
@BackTop(method = "returnTop")
public class ContactRecommendFragment extends MiniPublishFragment {

    @Override
    protected final View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

        activity = getActivity();
        resources = activity.getResources();
        // args comes from the base fragment; without it contacts stays null and the empty branch
        // below runs.
        if (args != null) {
            contacts = ContactSyncInfoResultContentFragment.toContacts(args.getParcelableArray("recommend"));
        }
        View view = inflater.inflate(R.layout.contact_recommend, container, false);
        title = (TextView) view.findViewById(R.id.contacttitle_text);
        listView = (ListView) view.findViewById(R.id.recommend_listview);
        if (contacts != null && contacts.length > 0) {
            String string = resources.getString(R.string.Recommend_String_4);
            title.setText(string);

            adapter = new ContactRecommendAdapter(activity, this, listView, contacts);
            listView.setAdapter(adapter);
        } else {
            title.setText(resources.getText(R.string.Recommend_String_1));
            if (button != null) {
                button.setEnabled(false);
            }
            ViewStub stub = (ViewStub)view.findViewById(R.id.view_stub_resid);
            stub.inflate();
            listView.setAdapter(null);
            listView.setEmptyView(stub);
        }
        // Focus is taken so that the key listener below receives key events.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.requestFocus();

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back key events reaching this view are consumed, both press and release; all
                // other keys are passed on.
                return keyCode == KeyEvent.KEYCODE_BACK ? true : false;
            }
        });

        return view;

    }

    /**
     * Pushes a new instance of this fragment with the contacts stored under the same key that
     * onCreateContentView reads.
     */
    public static void showRecommend(BaseActivity baseActivity, Contact[] contacts) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("recommend", contacts);
        baseActivity.pushFragment(ContactRecommendFragment.class, bundle, null);
    }


    /**
     * The adapter is cleared first, then the list is detached from it and each child's tag, which
     * holds a ContactRecommendHolder, is dropped, so no row keeps a holder or adapter reachable.
     */
    @Override
    public void clear() {
        if (adapter != null) {
            adapter.clear();
        }
        if (contacts != null) {
            contacts = null;
        }
        if (listView != null) {
            listView.setAdapter(null);
            int count = listView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = listView.getChildAt(i);
                child.setTag(null);
            }
            listView = null;
        }

    }

    private void finishActivity() {
        activity.finish();
    }

    private TextView title;

    private ListView listView;

    private Button button;

    private ContactRecommendAdapter adapter;

    private Contact[] contacts;

    Activity activity;

    private Resources resources;

    @ProguardKeep
    public void returnTop() {
        // Does nothing after clear has set the list to null.
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    private View rightView;

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        // Built once and cached, so later title-bar requests return the same view.
        if(rightView == null){
            rightView = TitleBarUtils.createTextButton(context, getActivity().getString(R.string.ContactsAndInvite_java_6));
            rightView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    activity.finish();
                }
            });
        }
        return rightView;
    }

    @Override
    public String onSetTitleString() {
        return getActivity().getString(R.string.Recommend_String_2);
    }

    @Override
    public void onDestroy() {
        // Releases references before the base class finishes its own destruction.
        clear();
        super.onDestroy();
    }
}
