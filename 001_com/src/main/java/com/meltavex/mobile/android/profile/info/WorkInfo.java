/*
 * Holds a user's work entries. It parses them from a JSON array string, sorts them newest first,
 * and writes them back out in two JSON shapes. loadFromJson replaces the list and sorts it once
 * parsing succeeds. toJsonString emits a bare array. toString wraps the array in an object under
 * "workplace_list" and also writes each entry's type. The two writers drop the quit fields on
 * different sentinel values.
 */
package com.meltavex.mobile.android.profile.info;

import android.text.TextUtils;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkInfo {

    public List<NewWork> works = new ArrayList<NewWork>();
    public WorkInfo(){
    }
    /**
     * 
     * @param month 月份, 如1
     * @return 把月份格式化成两位数，如01
     */
    private String formatMonth(int month)
    {
        if(month < 10)
        {
            return "0" + month;
        }
        return String.valueOf(month);
    }
    
    private String formatYear(int year)
    {
        // An end year of 0 becomes "5000", which compares greater than any real four-digit year,
        // so such entries sort as the most recent.
        if(year == 0)
        {
            return "5000";
        }
        return String.valueOf(year);
    }
    
    private void sortWorks()
    {
    	// Sorts descending by end key, and entries with equal end keys descending by start key;
    	// both comparisons are negated to reverse the natural string order.
    	Collections.sort(works, new Comparator<NewWork>() {

			@Override
			public int compare(NewWork lhs, NewWork rhs) {
			    String lassem = String.valueOf(lhs.startYear) + formatMonth(lhs.startMonth);
			    String lsassem = formatYear(lhs.endYear) + formatMonth(lhs.endMonth);
			    String rassem = String.valueOf(rhs.startYear) + formatMonth(rhs.startMonth);
			    String rsassem = formatYear(rhs.endYear) + formatMonth(rhs.endMonth);
			    int enddiff = lsassem.compareTo(rsassem);
			    int lrdiff = lassem.compareTo(rassem);
			    if(enddiff == 0)
			    {
		            return -lrdiff;
			    }
				return -enddiff;
			}
		});
    }

    /**
     * 从json反序列化工作列表
     * 
     * @param json
     */
    public void loadFromJson(String json) {
        // Cleared first, so empty or unparsable input leaves an empty list.
        works.clear();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray ja = new JSONArray(json);
            for (int i = 0; i < ja.length(); i++) {
                // optJSONObject returns null for non-object elements, which are skipped.
                JSONObject jo = ja.optJSONObject(i);
                if (jo != null) {
                    NewWork work = new NewWork();
                    work.fromJson(jo);
                    works.add(work);
                }
            }
            this.sortWorks();
        } catch (JSONException jsonerror) {
            jsonerror.printStackTrace();
        }
    }

    /**
     * 
     * @return 生成工作列表的json数组串
     */
    public String toJsonString()
    {
        JsonArray arr=new JsonArray();
        if(works!=null&&works.size()>0){
            for(int j=0;j<works.size();j++){
                JsonObject jo = new JsonObject();
                NewWork work = works.get(j);
                jo.put("workplace_name", work.workplaceName);
                jo.put("join_year",work.startYear);
                jo.put("join_month", work.startMonth);
                jo.put("job_title_id",work.jobTitleId);
                jo.put("is_for_vocation", work.forVocation);
                // Both quit fields are omitted when either the quit year or the quit month is -1.
                if(work.endYear!=-1&&work.endMonth!=-1){
                  jo.put("quit_year",work.endYear);
                  jo.put("quit_month", work.endMonth);
                }
                arr.add(jo);
            }
        }
        return arr.toJsonString();	
    }
    /**
     * 
     * @return 生成包含workplace_list的json串
     */
    @Override
    public String toString()
    {
        JsonObject infoUser = new JsonObject();
        JsonArray arr=new JsonArray();
        if(works!=null&&works.size()>0){
            for(int j=0;j<works.size();j++){
                JsonObject jo = new JsonObject();
                NewWork work = works.get(j);
                jo.put("workplace_name", work.workplaceName);
                jo.put("join_year",work.startYear);
                jo.put("join_month", work.startMonth);
                jo.put("type",work.type);
                jo.put("job_title_id",work.jobTitleId);
                jo.put("is_for_vocation", work.forVocation);
                // Here the quit fields are omitted when either value is 0, and each entry also
                // carries its type.
                if(work.endYear!=0&&work.endMonth!=0){
                  jo.put("quit_year",work.endYear);
                  jo.put("quit_month", work.endMonth);
                }
                arr.add(jo);
            }
        }
        infoUser.put("workplace_list", arr);
        return infoUser.toJsonString();	
    }
}
