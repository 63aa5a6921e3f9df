/*
 * Serializable work-history record that fromJson fills from a JSON object and formatPeriod shows
 * as a date range; fields fromJson does not set keep their defaults.
 */
package com.meltavex.mobile.android.profile.info;

import com.meltavex.mobile.android.utils.Methods;

import java.io.Serializable;

import org.json.JSONObject;

public class NewWork implements Serializable{
	public long workplaceId;
	public long jobTitleId;
    public int type = 0;
	public int forVocation;
    public int startYear;
	public int startMonth;
	public int endYear = 0;
	public int endMonth = 0;
	public long createTime;
	public long updateTime;
	public String workplaceName = "";
	public String department;
	public String position;
	public String location; // 地区
	public String description;
	public String remark;
	// 1: an entry without a workplace name, kept only as a placeholder
	public int emptyFlag = 0;


	// 格式化日期信息
	public String formatPeriod() {
		StringBuilder workPeriod = new StringBuilder();
		workPeriod.append(startYear);
		workPeriod.append("年");
		workPeriod.append(startMonth);
		workPeriod.append("月");

		// Both end fields at zero or below mean the job is current. Otherwise negating endYear
		// supplies the dash: start 2010/3 and end 2015/6 give "2010年3月-2015年6月".
		if (endYear <= 0 && endMonth <= 0) {
			workPeriod.append("-至今");
		} else {
			workPeriod.append(-endYear);
			workPeriod.append("年");
			workPeriod.append(endMonth);
			workPeriod.append("月");
		}
		return workPeriod.toString();
	}

	// 从JSON中解析工作信息
	public void fromJson(JSONObject json) {
		workplaceName = json.optString("workplace_name");
		startYear = json.optInt("join_year");
		startYear = Methods.checkData(startYear, Methods.DataCheckType.Type_Year);

		startMonth = json.optInt("join_month");
		startMonth = Methods.checkData(startMonth, Methods.DataCheckType.Type_Month);
		
		// End year and month are stored as read, without the checkData pass the start values get.
		endYear = json.optInt("quit_year");
		endMonth = json.optInt("quit_month");
        type = json.optInt("type");
		jobTitleId=json.optInt("job_title_id");
		forVocation=json.optInt("is_for_vocation");
		// A blank or all-space workplace name marks the entry as a placeholder.
		emptyFlag = workplaceName == null || workplaceName.trim().length() == 0 ? 1 : 0;
	}
}
