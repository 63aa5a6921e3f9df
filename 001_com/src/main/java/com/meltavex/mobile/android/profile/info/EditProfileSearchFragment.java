/*
 * Lets the user pick a school by typing its name and returns the choice to the calling activity.
 * Each edit of two or more characters that differs from the current selection clears that
 * selection and calls searchSchool. The response fills the parallel schoolNames and schoolIds
 * lists that SchoolAdapter displays. Tapping a row stores its name and id, writes the name into
 * the input and hides the list. That write fires the text watcher again, which now sees the
 * selected name and hides the keyboard instead of searching. The title bar's right button sends
 * the selection back with result code 733 and finishes the activity.
 */
package com.meltavex.mobile.android.profile.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class EditProfileSearchFragment extends  BaseFragment {
	
    /**
     * Search type passed to ServiceProvider.searchProfileInfo for every query made here.
     */
    public static final int SEARCH_TYPE_SCHOOL = 4;
    EditText searchInput;
    ListView schoolList;
    SchoolAdapter schoolAdapter;
    LayoutInflater layoutInflater ;
    /**
     * Set only by a list tap and cleared by any differing text. A non-empty name therefore means
     * the input still holds a name picked from the list.
     */
    String selectedSchoolName ;
    long selectedSchoolId;
    private int schoolType;
    private ImageView topBorder, bottomBorder;
    private ImageView middleBorder;
    private LinearLayout.LayoutParams listLayoutParams;
    private InputMethodManager inputMethodManager;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. Message 0 shows the list with its top and bottom borders and refreshes it; any
     * other message value is ignored.
     */
    private Handler uiHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 0:
                    schoolList.setVisibility(View.VISIBLE);
                    topBorder.setVisibility(View.VISIBLE);
                    middleBorder.setVisibility(View.GONE);
                    bottomBorder.setVisibility(View.VISIBLE);
                    schoolAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the JSON request parameters for a school search.
     */
    private String buildSearchParams(String schoolName) {
        // For example, the name "ab" with schoolType 2 yields an object holding school_name "ab",
        // school_type 2 and parse_type 1.
        JsonObject jsonObject = new JsonObject();
        jsonObject.put("school_name", schoolName);
        jsonObject.put("school_type", schoolType);
        jsonObject.put("parse_type", 1L);
        return jsonObject.toJsonString();
    }
    
	private void searchSchool(final String schoolName) {

		String searchParams = buildSearchParams(schoolName);

		INetResponse response = new INetResponse() {

			@Override
			public void response(INetRequest request, JsonValue response,
					Throwable error) {
				JsonObject jsonObject = (JsonObject) response;
				// A rejected response, or one without a university_list array, changes nothing on
				// screen, so the previous results stay visible.
				if (!Methods.noError(request, jsonObject)) {
					return;
				}
				JsonArray jsonArray = jsonObject.getJsonArray("university_list");
				if (jsonArray == null) {
					return;
				}
				final JsonValue[] jsonValues = jsonArray.getValue();
				if (jsonValues == null) {
					return;
				}
				// names and ids are parallel arrays: index i of each describes the same entry. An
				// entry whose id part is not all digits leaves null at that index in both arrays,
				// and those nulls are removed from both lists together.
				int size = jsonValues.length;
				final String[] names = new String[size];
				final Long[] ids = new Long[size];

				// Each entry has the form "id,name"
				for (int i = 0; i < size; i++) {
					final String val = jsonValues[i].toString();
					String[] splits = val.split(",");
					// An entry like "1024,Some College" stores 1024 and "Some College" at index i.
					// An entry like "x7,Other" is skipped and leaves null at index i in both
					// arrays.
					if (!TextUtils.isDigitsOnly((splits[0]))) {
						continue;
					}
					ids[i] = Long.parseLong(splits[0]);
					names[i] = splits[1];
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Both lists are cleared and refilled inside this runnable, and the
						// adapter is notified only at its end, after the two lists are aligned
						// again.
						schoolIds.clear();
						schoolNames.clear();
						schoolNames.addAll(Arrays.asList(names));
						schoolIds.addAll(Arrays.asList(ids));
						schoolNames.removeAll(Collections.singleton(null));
						schoolIds.removeAll(Collections.singleton(null));
						
						// Three or more results cap the list at 133 converted by
						// Methods.computePixelsWithDensity, so the list scrolls. Fewer results let
						// the list wrap its rows; for example, two names give a two-row list.
						if (schoolNames.size() >= 3) {
							listLayoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,Methods.computePixelsWithDensity(133));
						}else{
							listLayoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						}
				        schoolList.setLayoutParams(listLayoutParams);
						schoolList.setVisibility(View.VISIBLE);
				        topBorder.setVisibility(View.VISIBLE);
				        middleBorder.setVisibility(View.GONE);
				        bottomBorder.setVisibility(View.VISIBLE);
				        schoolAdapter.notifyDataSetChanged();
					}
				});
			}
		};
		ServiceProvider.searchProfileInfo(response, SEARCH_TYPE_SCHOOL, searchParams, 1,
				false);
	}
    
    /**
     * Position i of schoolNames labels a row and position i of schoolIds is that row's id. This is
     * why the item click reads both lists with the same index.
     */
    ArrayList<Long> schoolIds = new ArrayList<Long>();
    ArrayList<String> schoolNames = new ArrayList<String>();

    
    /**
     * Rows show only the names. getItemId returns 0 for every row, so selection depends on the
     * position alone.
     */
    class SchoolAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return schoolNames.size();
        }

        @Override
        public Object getItem(int position) {
            return schoolNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row view keeps its ViewHolder in the tag, so findViewById runs only when
            // a row is first inflated.
            if(convertView == null){
                convertView = View.inflate(getActivity(), R.layout.vc_0_0_1_profile_search_school_item , null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.schoolname);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(schoolNames.get(position));
            return convertView;
        }
        
        class ViewHolder{
            TextView nameView;
        }
    }
    
    @Override
    public View getLeftView(Context context, ViewGroup parentView) {
        View view = TitleBarUtils.getLeftBackView(context);
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first, then the fragment is popped.
                hideKeyboard();
                getActivity().popFragment();
            }
        });
        return view;
    }
    
    @Override
    public View getMiddleView(Context context, ViewGroup view) {
        TextView textView = TitleBarUtils.getTitleView(context);
        textView.setText("查询学校");
        return textView;
    }

    @Override
    public View getRightView(Context context, ViewGroup parentView) {
        View view = TitleBarUtils.getRightTextButton(context , "完成" , getResources().getColor(R.color.white) , R.drawable.common_btn_blue_selector);
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Done does nothing until a school has been picked from the list, because typing
                // any other text clears selectedSchoolName. The result carries schoolName as a
                // String and schoolId as a long under code 733.
                if(!TextUtils.isEmpty(selectedSchoolName)){
                    Intent intent = new Intent();
                    intent.putExtra("schoolName", selectedSchoolName);
                    intent.putExtra("schoolId", selectedSchoolId);
                    getActivity().setResult(733,intent);
                    getActivity().finish();
                }
            }
        });
        return view;
    }

    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The int "type" from the inherited args bundle becomes the school_type of every search.
        schoolType = args.getInt("type");
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // The keyboard is requested 200 ms later on the Timer's own thread. showKeyboard returns
        // early if the manager or the input view is not set yet.
        new Timer().schedule(new TimerTask() {
            
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200);
    }
    
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        layoutInflater = inflater;
        
        View contentView = inflater.inflate(R.layout.vc_0_0_1_profile_info_search,
                null);
        searchInput = (EditText) contentView.findViewById(R.id.searchkey);
        schoolList = (ListView) contentView.findViewById(R.id.schoollist);
        topBorder = (ImageView) contentView.findViewById(R.id.profile_2015_school_search_list_top_border);
        bottomBorder = (ImageView) contentView.findViewById(R.id.profile_2015_school_search_list_bottom_border);
        middleBorder = (ImageView) contentView.findViewById(R.id.border_middle);
        searchInput.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // Zero or one character hides the list and empties both lists. Two or more start a
                // search unless the text equals the picked name; for example, "a" clears and "ab"
                // searches.
                if(key.length() > 1){
                    // Search again only when the text differs from the selected school
                    if(!key.equals(selectedSchoolName)){
                        selectedSchoolName="";
                        selectedSchoolId = 0;
                        searchSchool(key);
                    }else{
                        schoolList.setVisibility(View.INVISIBLE);
                        topBorder.setVisibility(View.GONE);
                        middleBorder.setVisibility(View.VISIBLE);
                        bottomBorder.setVisibility(View.GONE);
                        hideKeyboard();
                    }
                }else{
                    schoolList.setVisibility(View.INVISIBLE);
                    topBorder.setVisibility(View.GONE);
                    middleBorder.setVisibility(View.VISIBLE);
                    bottomBorder.setVisibility(View.GONE);
                    schoolNames.clear();
                    schoolIds.clear();
                    schoolAdapter.notifyDataSetChanged();
                }
            }
        });
        schoolAdapter =  new SchoolAdapter();
        schoolList.setAdapter(schoolAdapter);
        schoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                selectedSchoolId = schoolIds.get(arg2);
                // selectedSchoolName must be set before setText. setText triggers
                // afterTextChanged, which would otherwise see a different key and start a new
                // search.
                selectedSchoolName = schoolNames.get(arg2);
                searchInput.setText(selectedSchoolName);
                searchInput.setSelection(selectedSchoolName.length());
                schoolList.setVisibility(View.INVISIBLE);
                topBorder.setVisibility(View.GONE);
                middleBorder.setVisibility(View.VISIBLE);
                bottomBorder.setVisibility(View.GONE);
            }
            
        });
        return contentView;
    }
    
    private void hideKeyboard() {
        // Without a focused view there is no window token to pass, so the method returns.
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        View focusView = getActivity().getCurrentFocus();
        if(null == focusView )
            return;
        InputMethodManager imm = ( InputMethodManager )getActivity().getSystemService(Context.INPUT_METHOD_SERVICE );  
        imm.hideSoftInputFromWindow(focusView.getWindowToken() ,InputMethodManager.HIDE_NOT_ALWAYS) ;
    }
    
    private void showKeyboard(){
        if(null == inputMethodManager || null == searchInput)
            return;
        inputMethodManager.showSoftInput(searchInput, 0);
    }

    @Override
    public void postTitleBar(ViewGroup titleBar) {
    }
}
