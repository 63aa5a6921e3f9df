/*
 * Screen for viewing and editing a profile's four contact fields: qq, msn, mobile and website.
 * onCreate reads a ProfileModel and a ContactInfo from args and finishes the activity if either is
 * missing. onCreateView fills the edit boxes, which are editable when the profile's uid equals
 * Variables.user_id; otherwise they are read-only and empty rows are hidden. The done button calls
 * submitChanges, which compares, validates and sends the update through
 * ServiceProvider.updateInfo. EditContactFragment$2 and its runnable handle the reply, saving the
 * model and popping back with the result, while the back key and the title back button both go
 * through hasNoChanges and the discard dialog.
 */
package com.meltavex.mobile.android.profile.info;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.HashMap;

public class EditContactFragment extends BaseFragment{
	private static final String TAG = "EditContactFragment";
	
	private static int maxItems = 5;

	private EditText qqEdit;
	private EditText msnEdit;
	private EditText mobileEdit;
	private EditText websiteEdit;
	private RelativeLayout qqRow;
	private RelativeLayout msnRow;
	private RelativeLayout mobileRow;
	private RelativeLayout websiteRow;
	private View qqDivider;
	private View msnDivider;
	private View mobileDivider;
	private View websiteDivider;
	/**
	 * Latest text of each edit box. hasNoChanges refreshes these, and submitChanges and the
	 * response runnable read them.
	 */
	String qq;
	String msn;
	String mobile;
	String website;
	/**
	 * True when the shown profile belongs to the current user; it decides between the editable and
	 * read-only layouts and whether the done button shows.
	 */
	private boolean isSelf;
	/**
	 * Set by the response runnable after a successful save, so that it returns the new contact
	 * string to the caller.
	 */
	boolean isChange = false;
	ProfileDataHelper profileDataHelper;
	/**
	 * Stored contact values taken from args. They are the baseline for change checks and are
	 * overwritten only after the server reports success.
	 */
	ContactInfo contactInfo;
	ProfileModel profileModel;

	private RenrenConceptProgressDialog progressDialog;

	private Handler mHandler;

	public EditContactFragment() {
		// The handler is created but never stored
		new EditContactFragment$1(this);
	}

	private void saveContactInfo() {
		contactInfo.qq = qq;
		contactInfo.msn = msn;
		contactInfo.mobile = mobile;
		contactInfo.homepage = website;
		profileModel.contactInfo = contactInfo.toString();
		getActivity();
		profileDataHelper.saveModel(profileModel);
	}
	
    /**
     * Asks whether to cancel editing: "yes" pops the fragment without saving, and "no" uses the
     * empty listener.
     */
    final void showDiscardDialog() {
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getActivity());
        builder.setMessage("是否取消编辑")
        		.setPositiveButton("是", new EditContactFragment$6(this))
            	.setNegativeButton("否", new EditContactFragment$5(this))
            	.create().show();
        
    }

	/**
	 * This also reloads qq, msn, mobile and website from the edit boxes, and later steps read
	 * those fields. Both sides are HTML-decoded before comparing, because the boxes were filled
	 * with decoded text. For example, a stored "a&amp;b" equals a typed "a&b".
	 */
	final boolean hasNoChanges() {
		qq = qqEdit.getText().toString();
		msn = msnEdit.getText().toString();
		mobile = mobileEdit.getText().toString();
		website = websiteEdit.getText().toString();
		// Every field must match for true; the && chain stops at the first mismatch.
		return Html.fromHtml(qq).toString().equals(
				Html.fromHtml(contactInfo.qq).toString())
				&& Html.fromHtml(msn).toString().equals(
						Html.fromHtml(contactInfo.msn).toString())
				&& Html.fromHtml(mobile).toString().equals(
						Html.fromHtml(contactInfo.mobile).toString())
				&& Html.fromHtml(website).toString().equals(
						Html.fromHtml(contactInfo.homepage).toString());
	}

	/**
	 * Shows only when the dialog exists and is not already visible, so a second submit does not
	 * show it again.
	 */
	private void showProgress() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.setMessage("处理中，请稍后...");
			progressDialog.show();
		}
	}

	private void initViews(View view) {
		qqEdit = (EditText) view.findViewById(R.id.edit_info_qq_edit);
		msnEdit = (EditText) view.findViewById(R.id.edit_info_msn_edit);
		mobileEdit = (EditText) view.findViewById(R.id.edit_info_mobile_edit);
		websiteEdit = (EditText) view.findViewById(R.id.edit_info_website_edit);
		qqRow = (RelativeLayout) view.findViewById(R.id.edit_info_qq);
		msnRow = (RelativeLayout) view.findViewById(R.id.edit_info_msn);
		mobileRow = (RelativeLayout) view.findViewById(R.id.edit_info_mobile);
		websiteRow = (RelativeLayout) view.findViewById(R.id.edit_info_website);
		qqDivider = view.findViewById(R.id.edit_info_qq_divider);
		msnDivider = view.findViewById(R.id.edit_info_msn_divider);
		mobileDivider = view.findViewById(R.id.edit_info_mobile_divider);
		websiteDivider = view.findViewById(R.id.edit_info_website_divider);
		if (isSelf) {
			qqEdit.setText(Html.fromHtml(contactInfo.qq).toString());
			msnEdit.setText(Html.fromHtml(contactInfo.msn).toString());
			mobileEdit.setText(Html.fromHtml(contactInfo.mobile).toString());
			websiteEdit.setText(Html.fromHtml(contactInfo.homepage).toString());
		} else {
			View[] views = new View[] {qqRow, msnRow, mobileRow, websiteRow };
			EditText[] edits = new EditText[] { qqEdit, msnEdit, mobileEdit, websiteEdit };
			View[] dividers = new View[] { qqDivider, msnDivider, mobileDivider, websiteDivider };
			String[] data = new String[] {contactInfo.qq, contactInfo.msn, contactInfo.mobile, contactInfo.homepage};
			for(int i=0; i<4;++i){
				if (TextUtils.isEmpty(data[i])) {
					views[i].setVisibility(View.GONE);
					dividers[i].setVisibility(View.GONE);
				} else {
					edits[i].setText(Html.fromHtml(data[i]).toString());
					edits[i].setEnabled(false);
				}
			}
		}
	}

    /**
     * Hides the keyboard for whichever view has focus; with no focused view it does nothing.
     */
    final void hideSoftInput() {
        View focused = getActivity().getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

	/**
	 * Order matters: hasNoChanges runs first because it refreshes qq, msn, mobile and website,
	 * which the checks below read.
	 */
	public final void submitChanges() {
		HashMap<String, String> args = new HashMap<String, String>();
		// When nothing changed, it leaves with a toast rather than sending an identical update.
		if(hasNoChanges()){
			Methods.showToast("本次没有修改", false);
			hideSoftInput();
			getActivity().popFragment();			
			return;
		}
		// qq and mobile may be blank, but a non-blank value must pass Methods.isNumeric after
		// trimming; msn and website are not checked. A blank qq skips the check because isEmpty is
		// tested first, and a failed check returns with the screen still open.
		if (!TextUtils.isEmpty(qq.trim()) && !Methods.isNumeric(qq.trim())) {
			Methods.showToast("QQ号不合法，请重新输入", false);
			return;
		}
		if (!TextUtils.isEmpty(mobile.trim()) && !Methods.isNumeric(mobile.trim())) {
			Methods.showToast("手机号不合法，请重新输入", false);
			return;
		}
		// The description is built but never used
		new StringBuilder("afterQQ = ").append(qq).append(" afterMsn = ").append(msn).append(" afterMobile = ")
				.append(mobile).append(" afterWebsite = ").append(website);
		// The untrimmed values are sent, serialized by ContactInfo.toString under the
		// "save_contactinfo" key.
		args.put("save_contactinfo", (new ContactInfo(qq, msn, mobile, website)).toString());
		EditContactFragment$2 response = new EditContactFragment$2(this);
		// Progress is shown before the request starts, and every path in the response runnable
		// dismisses it.
		this.showProgress();
		ServiceProvider.updateInfo(4, args,response);
	}

    /**
     * Does nothing when the dialog is missing or already hidden, so several callers can call it in
     * turn.
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
    }
    
    @Override
	public String onSetTitleString() {
		return "联系方式";
	}

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
    	// This back view hides the keyboard and then either leaves or asks to discard, through
    	// EditContactFragment$4.
    	View cancel = TitleBarUtils.createBackView(context);
    	cancel.setOnClickListener(new EditContactFragment$4(this));
		return cancel;
    }
    
    @Override
    public View getRightView(Context context, ViewGroup parent) {
    	View view = TitleBarUtils.createTextButton(context, "完成",
    			getResources().getColor(2131100365), 2131231178);
    	// The done button appears only on the user's own profile; for anyone else it is GONE and
    	// gets no listener.
    	if(isSelf)
    	{
    		view.setVisibility(View.VISIBLE);
    		view.setOnClickListener(new EditContactFragment$3(this));
    	}
    	else
    	{
    		view.setVisibility(View.GONE);
    	}
    	return view;
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new RenrenConceptProgressDialog(getActivity());

		profileDataHelper = ProfileDataHelper.getInstance();
		// args must hold serializable "model" and "contactInfo" entries. Without either one, the
		// activity finishes and isSelf stays false.
		profileModel = (ProfileModel) args.getSerializable("model");
		contactInfo = (ContactInfo) args.getSerializable("contactInfo");
		if (profileModel == null || contactInfo == null) {
			getActivity().finish();
			return;
		}
		isSelf = profileModel.uid == Variables.user_id;
	}

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(2131428727, null);
    	qqEdit = (EditText) view.findViewById(R.id.edit_info_qq_edit);
        msnEdit = (EditText) view.findViewById(R.id.edit_info_msn_edit);
        mobileEdit = (EditText) view.findViewById(R.id.edit_info_mobile_edit);
        websiteEdit = (EditText) view.findViewById(R.id.edit_info_website_edit);
        qqRow = (RelativeLayout) view.findViewById(R.id.edit_info_qq);
        msnRow = (RelativeLayout) view.findViewById(R.id.edit_info_msn);
        mobileRow = (RelativeLayout) view.findViewById(R.id.edit_info_mobile);
        websiteRow = (RelativeLayout) view.findViewById(R.id.edit_info_website);
        qqDivider = view.findViewById(R.id.edit_info_qq_divider);
        msnDivider = view.findViewById(R.id.edit_info_msn_divider);
        mobileDivider = view.findViewById(R.id.edit_info_mobile_divider);
        websiteDivider = view.findViewById(R.id.edit_info_website_divider);
        // When onCreate found missing data, the inflated layout is returned unfilled.
        if (profileModel == null || contactInfo == null) {
        	return view;
        }
        if(isSelf)
        {
        	// On the user's own profile, all four boxes get HTML-decoded stored text and stay
        	// editable.
        	qqEdit.setText(Html.fromHtml(contactInfo.qq).toString());
        	msnEdit.setText(Html.fromHtml(contactInfo.msn).toString());
            mobileEdit.setText(Html.fromHtml(contactInfo.mobile).toString());
            websiteEdit.setText(Html.fromHtml(contactInfo.homepage).toString());
        }
        else
        {
        	View[] views = new View[] {qqRow, msnRow, mobileRow, websiteRow };
        	EditText[] edits = new EditText[] { qqEdit, msnEdit, mobileEdit, websiteEdit };
        	View[] dividers = new View[] { qqDivider, msnDivider, mobileDivider, websiteDivider };
        	String[] data = new String[] {contactInfo.qq, contactInfo.msn, contactInfo.mobile, contactInfo.homepage};
        	// On another user's profile, a field that is null or empty has its row and divider
        	// hidden, and a non-empty field shows decoded text and is disabled. For example, qq ""
        	// and mobile "138" hide the qq row and show a disabled mobile box.
        	for(int i=0; i<4;++i){
				if (TextUtils.isEmpty(data[i])) {
					views[i].setVisibility(View.GONE);
					dividers[i].setVisibility(View.GONE);
				} else {
					edits[i].setText(Html.fromHtml(data[i]).toString());
					edits[i].setEnabled(false);
				}
			}
        }
        return view;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {    
        // Back with unsaved edits hides the keyboard, shows the discard dialog and returns true to
        // consume the key. Other keys, or back with no edits, go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && !hasNoChanges()) {
            hideSoftInput();
            showDiscardDialog();
            return true;
        }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public void postTitleBar(ViewGroup titleBarView) {
	}
}
