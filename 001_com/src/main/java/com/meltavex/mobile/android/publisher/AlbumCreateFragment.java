/*
 * Lets the user create a photo album from a name field, a tappable type label and a password field
 * that is shown only for the password type. Tapping the label opens a single-choice dialog. The
 * dialog stages the user's pick in pendingTypeName/pendingTypeId and copies it into
 * selectedTypeName/selectedTypeId only when OK is pressed; cancelling resets the staged pair from
 * the committed one. The title-bar confirm view checks the inputs and calls
 * ServiceProvider.createAlbum. When the server returns a result of 1, it sets an Intent with the
 * new album's id, title and a visibility code, then finishes the activity. createContentView must
 * run before getRightView so that the confirm listener exists when the button is built.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.lbs.LbsBaseFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenSingleChoiceDialog;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class AlbumCreateFragment extends LbsBaseFragment {
    /**
     * Request code that show passes to startFragmentForResult; the Intent built after a successful
     * create comes back under this code.
     */
    public static final int REQUEST_CODE_ALBUM_CREATE = 1351;

    /** Opens the album creation page; the new album comes back with REQUEST_CODE_ALBUM_CREATE. */
    public static void show(Activity activity) {
        TerminalIAcitvity.startFragmentForResult(activity, AlbumCreateFragment.class, null, REQUEST_CODE_ALBUM_CREATE);
    }
    private static final String TAG = "AlbumCreateFragment";
    /**
     * Resolved once, when the class loads, through the application context, so RenrenApplication
     * must already hold a context by then.
     */
    private static final String dialogTitle = RenrenApplication.getContext().getResources().getString(R.string.AlbumCreateFragment_java_1);
    private TextView albumTypeView;
    private EditText albumNameEdit;
    private EditText passwordEdit;
    private LinearLayout passwordLayout;
    
    View rootView;
    private View.OnClickListener confirmClickListener;
    private ProgressDialog progressDialog;
    
    private final int defaultTypeId = 1;
    /**
     * Filled by initViews in dialog order: public, friends, password, private. The dialog rebuilds
     * its item arrays from this list each time it opens.
     */
    private ArrayList<AlbumType> albumTypes = new ArrayList<AlbumType>();
    
    /**
     * 99 is the id stored for both the public and the password entries, and also the visible extra
     * returned for a public or empty type.
     */
    private final int VISIBILITY_ALL = 99;
    /**
     * The only id for which createTypeDialog builds a dialog; any other id returns null.
     */
    private final int TYPE_DEFAULT = 1;
    private final int TYPE_NONE = -1;
    private final int VISIBILITY_DEFAULT = 99;

	private final String labelPublic = RenrenApplication.getContext().getResources().getString(R.string.AlbumCreateFragment_java_2);
	private final String labelFriendsCanSee = RenrenApplication.getContext().getResources().getString(R.string.publisher_friends_can_see);
	private final String labelPrivate = RenrenApplication.getContext().getResources().getString(R.string.AlbumCreateFragment_java_3);
	private final String labelPassword = RenrenApplication.getContext().getResources().getString(R.string.AlbumCreateFragment_java_4);
	private final String labelUnselected = RenrenApplication.getContext().getResources().getString(R.string.AlbumCreateFragment_java_5);
    /**
     * Committed type choice; it stays null and 0 until OK is pressed with an item staged.
     */
    private String selectedTypeName = null;
    private int selectedTypeId = 0;						//这个Id是相册类型id（visibility）
    /**
     * Staged choice from item taps; OK copies it into the selected pair, and cancel resets it from
     * that pair.
     */
    private String pendingTypeName = null;
    private int pendingTypeId = 0;
    private View rightView;
  //处理中文输入
    private boolean isChineseChar(char ch) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);
        return (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub ==Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub ==Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub ==Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub ==Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
    }
    
    /**
     * Keeps such characters out of the password: onTextChanged remembers the run just inserted,
     * and afterTextChanged deletes that whole run if any character in it matches. For example,
     * pasting "ab中" at offset 2 gives start 2, count 3 and pendingEnd 5, so all three characters
     * are removed, the plain "ab" included, and the cursor goes back to 2.
     */
    class ChineseBlocker implements TextWatcher {
        private CharSequence pendingText;
        private int pendingStart;
        private int pendingEnd;

        @Override
        public void afterTextChanged(Editable s){
            if (pendingText == null || pendingText.length() == 0)
                return;
            boolean hasChinese = false;
            int pendingLen = pendingText.length();
            for (int i = 0; i < pendingLen; ++i) {
                if (isChineseChar(pendingText.charAt(i))) {
                    hasChinese = true;
                    break;
                }
            }
            if (hasChinese) {
                // The delete itself fires onTextChanged with count 0, which clears pendingText, so
                // the nested afterTextChanged returns at once instead of deleting again.
                s.delete(pendingStart, pendingEnd);
                passwordEdit.setSelection(pendingStart);
                pendingStart = 0;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A pure deletion (count 0) clears the pending run, leaving afterTextChanged nothing
            // to check.
            if (count > 0) {
                pendingStart = start;
                pendingEnd = start + count;
                pendingText = s.subSequence(start, pendingEnd);
            } else {
                pendingText = null;
                pendingEnd = 0;
            }
        }
    }
    
    /**
     * Builds a fresh dialog on every open and preselects the entry whose name matches
     * selectedTypeName, ignoring case. When nothing is committed, the comparison against null
     * fails and index stays -1, so no item is checked.
     */
    private Dialog createTypeDialog(int id){
    	switch(id){
    	case TYPE_DEFAULT:
    		 final String[] itemNames = new String[albumTypes.size()];
    		 final int[] itemIds = new int[albumTypes.size()];
    		 int index = -1;
    	     for (int i = 0; i < itemNames.length; ++i) {
    	          itemNames[i] = albumTypes.get(i).name;
    	          // AlbumType ids are longs narrowed to int; the ids set in initViews (99, 1 and
    	          // -1) all fit.
    	          itemIds[i] = (int)albumTypes.get(i).id;
    	          if (itemNames[i].equalsIgnoreCase(selectedTypeName)) {
    	              index = i;
    	          }
    	      }
    	     RenrenSingleChoiceDialog mDialog = new RenrenSingleChoiceDialog(activity);
	         mDialog.setTitleText(dialogTitle);
	         mDialog.setItemList(itemNames, index, new AdapterView.OnItemClickListener(){
	        	  @Override
	        	  public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

	                    if (index == -1) {    //点击了范围之外
	                        pendingTypeName = null;
	                        pendingTypeId = 0;
	                        return;
	                    }
	                    pendingTypeName = itemNames[index];
	                    pendingTypeId = itemIds[index];
	        	  } 
	         });
	         mDialog.setOkButton(RenrenApplication.getContext().getResources().getString(R.string.publisher_back_dialog_ok_btn), new View.OnClickListener() {
		          @Override
		          public void onClick(View v) {
		               // OK commits whatever is staged. If no item was tapped, the staged pair is
		               // whatever the last commit or cancel left; on a first open that is null, so
		               // the label shows the unselected text.
		               selectedTypeName = pendingTypeName;
		               selectedTypeId = pendingTypeId;
		               if (selectedTypeName == null || selectedTypeName.equals("")) {
		                   albumTypeView.setText(labelUnselected);
		               } else {
		                   albumTypeView.setText(selectedTypeName);
		               }
		               //私有的相册有密码设置
		               if (labelPassword.equals(selectedTypeName)) {
		                    passwordLayout.setVisibility(View.VISIBLE);
		               } else {
		                    passwordLayout.setVisibility(View.GONE);
		               }
		          }
		     });
	         // Cancelling the dialog without the cancel button goes through the same reset.
	         mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	              @Override
	              public void onCancel(DialogInterface dialog) {
	                  restoreSelectedType();
	              }
	         });
	         mDialog.setCancelButton(RenrenApplication.getContext().getResources().getString(R.string.publisher_back_dialog_cancel_btn), new View.OnClickListener() {
		          @Override
		          public void onClick(View v) {
		              restoreSelectedType();
		          }
		     });
			return mDialog;
    	}
    	return null;
    }
    
    /**
     * Throws away the staged choice by copying the committed pair back, then redraws the label
     * from the committed name on the UI thread.
     */
    private void restoreSelectedType() {
        pendingTypeName = selectedTypeName;
        pendingTypeId = selectedTypeId;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectedTypeName == null || selectedTypeName.equals("")) {
                    albumTypeView.setText(labelUnselected);
                } else {
                    albumTypeView.setText(selectedTypeName);
                }
            }
        });
    }
    
    /**
     * Checks run in order: a non-blank name (error shown on the field), a type other than the
     * unselected label (toast), and for the password type a non-blank password. The first failing
     * check returns before any request is sent.
     */
    private void createConfirmListener() {
        confirmClickListener = new View.OnClickListener() {
           @Override
           public void onClick(View v){
               final String albumName = albumNameEdit.getText().toString().trim();
               String password = passwordEdit.getText().toString();
               String typeText = albumTypeView.getText().toString();
               if(albumName.trim().length() == 0 ) {
            	   albumNameEdit.requestFocus();
            	   showFieldError(albumNameEdit,RenrenApplication.getContext().getResources().
                          getString(R.string.CreatePoiFragment_java_9));
                      return;
               } else if (labelUnselected.equals(typeText)) {
                   Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.AlbumCreateFragment_java_5), false);
                   return;
               }
               //私有的相册有密码设置
               if((password.trim().length() == 0 ) && (labelPassword.equals(selectedTypeName))) {
            	   passwordEdit.requestFocus();
            	   showFieldError(passwordEdit, RenrenApplication.getContext().getResources().
                          getString(R.string.please_input_password));
                   return;
               }
               progressDialog.show();
               // Sends selectedTypeId as the visibility (99, 1 or -1 from initViews) together with
               // two empty strings. The password text is sent whatever type is chosen.
               ServiceProvider.createAlbum(albumName, selectedTypeId == 0 ? 0 : selectedTypeId, password, "", "", new INetResponse(){
                   @Override
                   public void response(INetRequest request, final JsonValue response, Throwable error){
                       if(response != null && response instanceof JsonObject){
                           final JsonObject result = (JsonObject)response;
                           if (Methods.noError(request, result)) {
                               Methods.logInfo(result.toJsonString());
                               //清除缓存
                               JasonFileUtil.clearCache(JasonFileUtil.JASONCACHETYPE.albumInfoType, null);
                               runOnUiThread(new Runnable() {
			                            @Override
			                            public void run() {
			                                 // Only a result of 1 sets the activity result and
			                                 // finishes; any other value leaves the page open with
			                                 // the inputs intact.
			                                 if (1 == result.getNum("result")) {
			                                      Intent itn = new Intent();
			                                      itn.putExtra("id", result.getNum("album_id"));
			                                      itn.putExtra("title", albumName);
			                                      itn.putExtra("type", 0);
			                                      // Maps the chosen label to the visible extra: none
			                                      // or public gives 99, friends gives 0, password
			                                      // gives 4 plus has_password 1, and private gives -1.
			                                      if (TextUtils.isEmpty(selectedTypeName)) {
			                                           itn.putExtra("visible", VISIBILITY_ALL);
			                                      } else if (selectedTypeName.equals(labelPublic)) {            //公开
			                                           itn.putExtra("visible", VISIBILITY_ALL);
			                                      } else if (selectedTypeName.equals(labelFriendsCanSee)) {     //朋友可见
			                                           itn.putExtra("visible", 0);
			                                      } else if (selectedTypeName.equals(labelPassword)) {          //密码
			                                           itn.putExtra("visible", 4);
			                                           itn.putExtra("has_password", 1);
			                                      } else if (selectedTypeName.equals(labelPrivate)) {           //私有
			                                           itn.putExtra("visible", -1);
			                                      }
			                                      activity.setResult(Activity.RESULT_OK, itn);
			
			                                      Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.CreatePoiFragment_java_13), true);
			                                      activity.finish();
			                                 }
			                            }
			                       });
                           }
                       }
                       // Posted for every response, including errors and non-JSON replies, so the
                       // progress dialog shown before the request is dismissed whatever the
                       // outcome.
                       runOnUiThread(new Runnable() {
			                      @Override
			                      public void run() {
			                          if (progressDialog != null) {
			                              try {
			                                   progressDialog.dismiss();
			                              } catch (Exception e) {
			                              }
			                          }
			                      }
			           });
                   }
               },false);
               // Hides the keyboard right after sending, without waiting for the response.
               InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
               imm.hideSoftInputFromWindow(albumNameEdit.getWindowToken(), 0);
           }
       };
    }
    
    /**
     * Wraps the message in a black foreground span covering its full length before setError, so
     * the error text is drawn in black.
     */
    private void showFieldError(EditText view , String strError) {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(strError);
        ssbuilder.setSpan(fgcspan, 0, strError.length(), 0);
        view.setError(ssbuilder);
    }
    
    
    /**
     * Every lookup goes through rootView, so this must run after inflation. The order of the adds
     * below is the order shown in the dialog.
     */
    private void initViews(){
    	 AlbumType publicType = new AlbumType(VISIBILITY_ALL, labelPublic);
    	 albumTypes.add(publicType);
    	 AlbumType friendType = new AlbumType(1, labelFriendsCanSee);
    	 albumTypes.add(friendType);
    	 // The password entry carries id 99, the same as public; in this code only the label tells
    	 // the two apart.
    	 AlbumType passwordType = new AlbumType(VISIBILITY_ALL, labelPassword);
    	 albumTypes.add(passwordType);
    	 AlbumType privateType = new AlbumType(TYPE_NONE, labelPrivate);
    	 albumTypes.add(privateType);
         //相册名称
    	 albumNameEdit = (EditText)rootView.findViewById(R.id.album_create_albumname_edittext);
    	 albumTypeView = (TextView)rootView.findViewById(R.id.album_create_albumtype_edittext);
         //相册密码
    	 passwordEdit =(EditText)rootView.findViewById(R.id.album_create_albumpassword_edittext);
    	 // Attached only to the password field; the album name accepts any characters.
    	 passwordEdit.addTextChangedListener(new ChineseBlocker());
         //相册密码区域
    	 passwordLayout = (LinearLayout)rootView.findViewById(R.id.album_create_albumpassword_layout);
         //相册名称输入不支持多行
    	 albumNameEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);
         //设置相册类型
         albumTypeView.setClickable(true);
         albumTypeView.setText(labelUnselected);
         albumTypeView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // TYPE_DEFAULT is the id that yields a dialog, so show is not called on null
                 // here.
                 createTypeDialog(TYPE_DEFAULT).show();
             }
         });
    }
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.createContentView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.v5_0_1_album_create, container, false);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(RenrenApplication.getContext().getResources().getString(R.string.AlbumCreateFragment_java_6));
       
        // initViews needs rootView, and createConfirmListener must run here so that getRightView
        // finds a listener to bind.
        initViews();
        createConfirmListener();
        return rootView;
    }
    
    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
		// Built once and cached. The listener bound is whatever confirmClickListener held on the
		// first call, so createContentView must have run before that call.
		if (rightView == null) {
			rightView = TitleBarUtils.createTitleBarTextView(context,
					getActivity().getString(R.string.publisher_back_dialog_ok_btn));
			rightView.setOnClickListener(confirmClickListener);
			
		}
		return rightView;
	}

    @Override
    public void clear() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
    }
    
    @Override
    public String onSetTitleString() {
            return getActivity().getString(R.string.AlbumCreateFragment_java_7);
    }
    
    @Override
    public void onDestroy() {
    	 // Uses albumNameEdit's window token, so it depends on initViews having run.
    	 InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(albumNameEdit.getWindowToken(), 0);
         super.onDestroy();
    }

    /**
     * Pairs the id sent to the server as visibility with its display label; the dialog matches
     * selections by name, not by id.
     */
    class AlbumType {
        public long id = 0;
        public String name = null;
        public AlbumType(long id ,String name) {
            this.id = id;
            this.name = name;
        }
    }
}
