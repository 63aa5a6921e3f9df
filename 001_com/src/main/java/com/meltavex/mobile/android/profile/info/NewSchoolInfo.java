/*
 * Holds a user's education history as one list of schools grouped into blocks by level, with a
 * running count per level, and converts it to and from JSON. parseSchools rebuilds the list and
 * counts from a JSON string, then sorts it; addSchool and removeSchool edit it in place. addSchool
 * works out insert positions from the counts, so the counts and the list must change together,
 * through these methods or parseSchools. toString writes all five lists under the same keys
 * parseSchools reads. schoolListJson and schoolListJsonExcluding emit a single level under a
 * different set of keys.
 */
package com.meltavex.mobile.android.profile.info;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Level codes stored in NewSchool.schoolType. List order follows the blocks university, college,
 * high school, junior high, elementary, so COLLEGE_TYPE (2) sorts before HIGH_SCHOOL_TYPE (1).
 */
public class NewSchoolInfo implements Serializable{

	public static final int UNIVERSITY_TYPE = 0;
	public static final int HIGH_SCHOOL_TYPE = 1;
	public static final int COLLEGE_TYPE = 2;
	public static final int JUNIOR_HIGH_TYPE = 3;
	public static final int ELEMENTARY_TYPE = 4;
	
	/**
	 * Kept as contiguous blocks in level order. addSchool's index arithmetic depends on this
	 * layout.
	 */
	public ArrayList<NewSchool> schools = new ArrayList<NewSchool>();

	/**
	 * Per-level sizes of the blocks in schools. They are used as insert offsets and summed by
	 * getTotalCount, so they must match the list.
	 */
	public int universityCount = 0;
	public int collegeCount = 0;
	public int highSchoolCount = 0;
	public int juniorHighCount = 0;
	public int elementaryCount = 0;

	/**
	 * Single-level form used by schoolToJsonByType. Unlike hightSchoolRecordToJson, it omits id
	 * and uses the "high_school_*" keys.
	 */
	private JsonObject hightSchoolToJson(NewSchool school) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("high_school_name", school.schoolName);
		jsonObject.put("enroll_year", school.enrollYear);
		jsonObject.put("high_school_id", school.schoolId);
		jsonObject.put("h_class1", school.classOne);
		jsonObject.put("h_class2", school.classTwo);
		jsonObject.put("h_class3", school.classThree);

		return jsonObject;
	}
	
	private JsonObject collegeToJson(NewSchool school) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("college_name", school.schoolName);
		jsonObject.put("enroll_year", school.enrollYear);
		jsonObject.put("id", school.id);
		jsonObject.put("college_id", school.schoolId);
		jsonObject.put("department", school.department);

		return jsonObject;
	}
		
	/**
	 * Full-record form written by toString. Its "hight_school_*" keys are the ones parseSchools
	 * reads back.
	 */
	private JsonObject hightSchoolRecordToJson(NewSchool school) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("hight_school_name", school.schoolName);
		jsonObject.put("enroll_year", school.enrollYear);
		jsonObject.put("id", school.id);
		jsonObject.put("hight_school_id", school.schoolId);
		jsonObject.put("h_class1", school.classOne);
		jsonObject.put("h_class2", school.classTwo);
		jsonObject.put("h_class3", school.classThree);

		return jsonObject;
	}
	
	/**
	 * Uses "juniorhigh_school_year" for the year, matching parseSchools. juniorMiddleToJson writes
	 * the year as "enroll_year" instead.
	 */
	private JsonObject juniorHighToJson(NewSchool school) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("juniorhigh_school_name", school.schoolName);
		jsonObject.put("juniorhigh_school_year", school.enrollYear);
		jsonObject.put("id", school.id);
		jsonObject.put("juniorhigh_school_id", school.schoolId);

		return jsonObject;
	}
	
	private JsonObject elementarySchoolToJson(NewSchool school) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("elementary_school_name", school.schoolName);
		jsonObject.put("elementary_school_year", school.enrollYear);
		jsonObject.put("id", school.id);
		jsonObject.put("elementary_school_id", school.schoolId);

		return jsonObject;
	}

	private JsonObject universityToJson(NewSchool school) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("university_name", school.schoolName);
		jsonObject.put("enroll_year", school.enrollYear);
		jsonObject.put("id", school.id);
		jsonObject.put("dorm", school.dorm);
		jsonObject.put("university_id", school.schoolId);
		jsonObject.put("department", school.department);
		jsonObject.put("type_of_course", school.typeName);

		return jsonObject;
	}
	
	/**
	 * College record for single-level output, under "technical_school_*" keys rather than the
	 * "college_*" keys used by collegeToJson.
	 */
	private JsonObject technicalSchoolToJson(NewSchool school) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("technical_school_name", school.schoolName);
		jsonObject.put("enroll_year", school.enrollYear);
		jsonObject.put("technical_school_id", school.schoolId);
		jsonObject.put("department", school.department);

		return jsonObject;
	}
	
	private JsonObject juniorMiddleToJson(NewSchool school) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("juniormiddle_school_name", school.schoolName);
		jsonObject.put("enroll_year", school.enrollYear);
		jsonObject.put("id", school.id);
		jsonObject.put("juniormiddle_school_id", school.schoolId);

		return jsonObject;
	}
	
	private JsonObject elementarySchoolRecordToJson(NewSchool school) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.put("elementary_school_name", school.schoolName);
		jsonObject.put("enroll_year", school.enrollYear);
		jsonObject.put("id", school.id);
		jsonObject.put("elementary_school_id", school.schoolId);

		return jsonObject;
	}

	/**
	 * Orders by sequence ascending. Within one sequence, the later enroll year comes first. For
	 * example, years 2010 and 2014 at the same level give yearRet = -4, so compare returns 4 and
	 * 2014 sorts ahead.
	 */
	private void sortSchools() {
		// Lists of zero or one element are already sorted.
		if(schools.size() == 0 || schools.size() == 1) {
			return;
		}

		Collections.sort(schools, new Comparator<NewSchool>() {

			@Override
			public int compare(NewSchool s1, NewSchool s2) {
				int ret = s1.sequence - s2.sequence;
				int yearRet = s1.enrollYear - s2.enrollYear;

				return 	(ret == 0) ? -yearRet : ret;
			}
		});
	}

	/**
	 * Inserts the school at the front of its level's block, so the newest entry at a level appears
	 * first. Only the count for the passed type changes. removeSchool decrements by the stored
	 * schoolType, so the counts stay consistent only when that field equals type. Out-of-range
	 * types and null schools are ignored.
	 */
	public void addSchool(int type, NewSchool school) {
		if((type < 0 || type > ELEMENTARY_TYPE) || school == null) {
			return ;
		}

		int index = 0;
		switch(type) {
		case UNIVERSITY_TYPE:
			// Universities form the first block, so index 0 is always the front of that block.
			schools.add(0, school);
			universityCount++;
			break;
		case COLLEGE_TYPE:
			// With 2 universities, index becomes 2; with none, a college goes to the front.
			index = universityCount;
			// Clamps to 0 in case a count has gone negative, so the add call never receives a
			// negative index.
			index = index > 0 ? index : 0;
			
			schools.add(index, school);
			collegeCount++;
			break;
		case HIGH_SCHOOL_TYPE:
			// With 2 universities and 1 college, index is 3.
			index = universityCount + collegeCount;
			index = index > 0 ? index : 0;
			
			schools.add(index, school);
			highSchoolCount++;
			break;
		case JUNIOR_HIGH_TYPE:
			// Example: 2 universities, 1 college and 1 high school give index 4, the slot just
			// after the high-school block.
			index = universityCount + collegeCount + highSchoolCount;
			index = index > 0 ? index : 0;
			
			schools.add(index, school);
			juniorHighCount++;
			break;
		case ELEMENTARY_TYPE:
			// Sums every earlier block. The new elementary school lands ahead of any existing
			// elementary entries.
			index = universityCount + collegeCount + highSchoolCount + juniorHighCount;
			index = index > 0 ? index : 0;
			
			schools.add(index, school);
			elementaryCount++;
			break;
			
		default: break;
		}
	}
	
	/**
	 * Decrements the count matching the removed school's schoolType before removing it. A type
	 * outside the five codes removes the entry but changes no count. Invalid indexes leave both
	 * the list and the counts unchanged.
	 */
	public void removeSchool(int index) {
		if(schools == null) {
			return;
		}
		if(index < 0 || index >= schools.size()) {
			return;
		}
		
		int schoolType = schools.get(index).schoolType;
		
		if(schoolType == COLLEGE_TYPE) {
			collegeCount--;
		} else if(schoolType == HIGH_SCHOOL_TYPE) {
			highSchoolCount--;
		} else if(schoolType == JUNIOR_HIGH_TYPE) {
			juniorHighCount--;
		} else if(schoolType == ELEMENTARY_TYPE) {
			elementaryCount--;
		} else if(schoolType == UNIVERSITY_TYPE) {
			universityCount--;
		}
		
		schools.remove(index);
	}
	
	/**
	 * Builds the single-level JSON for the level of the school at deletedSchoolIndex, leaving that
	 * one school out, so a server can receive the list as it would be after deletion. The list
	 * itself is not modified. The index must be valid, since it is read with no bounds check.
	 * Example: [U0, U1, C0] with index 1 gives a university_list holding only U0.
	 */
	public String schoolListJsonExcluding(int deletedSchoolIndex) {
		JsonObject jsonObject = new JsonObject();
		JsonArray jArray = new JsonArray();
		NewSchool school = null;
		int type = schools.get(deletedSchoolIndex).schoolType;
		
		int size = schools.size();
		for(int i = 0; i < size; i++) {
			// Skips by position, not by value, so an equal school at another index is still
			// included.
			if(i == deletedSchoolIndex) {
				continue;
			}
			school = schools.get(i);
			if(school.schoolType == type) {
				jArray.add(schoolToJsonByType(school, type));
			}
		}
		
		switch(type) {
		case UNIVERSITY_TYPE:
			jsonObject.put("university_list", jArray);
			break;
	
		case COLLEGE_TYPE:
			jsonObject.put("technical_school_list", jArray);
			break;
			
		case HIGH_SCHOOL_TYPE:
			jsonObject.put("high_school_list", jArray);
			break;
			
		case JUNIOR_HIGH_TYPE:
			jsonObject.put("juniormiddle_school_list", jArray);
			break;
			
		case ELEMENTARY_TYPE:
			jsonObject.put("elementary_school_list", jArray);
			break;
			
		default: break;
		}
		
		return jsonObject.toJsonString();
	}
	
	/**
	 * Sums the counters rather than using schools.size(). The two agree only while the counts
	 * track the list.
	 */
	public int getTotalCount() {
		int ret = 0;
		ret = universityCount + highSchoolCount + juniorHighCount + elementaryCount + collegeCount;
		
		return ret;
	}
	
	/**
	 * Dispatches to the single-level serializers. A type outside the five codes returns an empty
	 * object.
	 */
	public JsonObject schoolToJsonByType(NewSchool school, int type) {
		JsonObject jsonObject = new JsonObject();
		switch(type) {
		case UNIVERSITY_TYPE:
			jsonObject = universityToJson(school);
			break;
	
		case COLLEGE_TYPE:
			jsonObject = technicalSchoolToJson(school);
			break;
			
		case HIGH_SCHOOL_TYPE:
			jsonObject = hightSchoolToJson(school);
			break;
			
		case JUNIOR_HIGH_TYPE:
			jsonObject = juniorMiddleToJson(school);
			break;
			
		case ELEMENTARY_TYPE:
			jsonObject = elementarySchoolRecordToJson(school);
			break;
			
		default: break;
		}
		
		return jsonObject;
	}
	
	/**
	 * Collects every school of the given level in list order and wraps them under that level's
	 * key. An unknown type yields an object with no key. A level with no schools yields an empty
	 * array under its key.
	 */
	public String schoolListJson(int type) {
		JsonObject jsonObject = new JsonObject();
		JsonArray jArray = new JsonArray();
		NewSchool school = null;
		
		for(int i = 0; i < schools.size(); i++) {
			school = schools.get(i);
			if(school.schoolType == type) {
				jArray.add(schoolToJsonByType(school, type));
			}
		}
		
		switch(type) {
		case UNIVERSITY_TYPE:
			jsonObject.put("university_list", jArray);
			break;
	
		case COLLEGE_TYPE:
			jsonObject.put("technical_school_list", jArray);
			break;
			
		case HIGH_SCHOOL_TYPE:
			jsonObject.put("high_school_list", jArray);
			break;
			
		case JUNIOR_HIGH_TYPE:
			jsonObject.put("juniormiddle_school_list", jArray);
			break;
			
		case ELEMENTARY_TYPE:
			jsonObject.put("elementary_school_list", jArray);
			break;
			
		default: break;
		}
		
		return jsonObject.toJsonString();
	}
	
	public void parseJson(String info) {
		parseSchools(info);
	}

	/**
	 * A null or empty string returns early and leaves the current list and counts untouched.
	 * Otherwise the list is cleared, and each level's count is reset just before its array is
	 * read. A missing array therefore leaves that level at zero.
	 */
	public void parseSchools(String info) {
		if (TextUtils.isEmpty(info)) {
			return;
		}

		schools.clear();
		JsonObject jsonObject = JsonObject.parseObject(info);
		JsonArray schoolsArray = null;
		// 大学
		schoolsArray = jsonObject.getJsonArray("university_list");
		universityCount = 0;
		
		if (schoolsArray != null && schoolsArray.size() > 0) {
			int length = schoolsArray.size();
			JsonObject jo = null;
			int enrollYear = 0;
			long id = 0;
			long schoolId = 0;
			String dorm = null;
			String schoolName = null;
			String department = null;
			String typeName = null;

			for (int i = 0; i < length; i++) {
				// Each element is cast to JsonObject, so a non-object entry in the array throws
				// ClassCastException.
				jo = (JsonObject) schoolsArray.get(i);
				// The year is narrowed to int and then passed through Methods.checkData before it
				// is stored.
				enrollYear = (int) jo.getNum("enroll_year");
				enrollYear = Methods.checkData(enrollYear, Methods.DataCheckType.Type_Year);
				
				id = jo.getNum("id");
				dorm = jo.getString("dorm");
				schoolName = jo.getString("university_name");
				// Entries with no name are dropped before the count is incremented, so the count
				// only covers schools that are added.
				if (TextUtils.isEmpty(schoolName)) {
					continue ;
				}
				universityCount++;
				schoolId	= jo.getNum("university_id");
				department = jo.getString("department");
				typeName = jo.getString("type_of_course");
				
				// The type is passed to this constructor, and no sequence is assigned here, unlike
				// the other levels below.
				NewSchool university = new NewSchool(id, enrollYear, schoolName, schoolId, dorm, department, typeName, UNIVERSITY_TYPE);
				schools.add(university);
			}
			
		}

		// 高职大学
		schoolsArray = jsonObject.getJsonArray("college_list");
		collegeCount = 0;
		
		if (schoolsArray != null && schoolsArray.size() > 0) {
			int length = schoolsArray.size();
			JsonObject jo = null;
			int enrollYear = 0;
			long id = 0;
			long schoolId = 0;
			String schoolName = null;
			String department = null;

			for (int i = 0; i < length; i++) {
				jo = (JsonObject) schoolsArray.get(i);
				enrollYear = (int) jo.getNum("enroll_year");
				enrollYear = Methods.checkData(enrollYear, Methods.DataCheckType.Type_Year);

				id = jo.getNum("id");
				schoolName = jo.getString("college_name");
				if (TextUtils.isEmpty(schoolName)) {
					continue ;
				}
				collegeCount++;
				schoolId = jo.getNum("college_id");
				department = jo.getString("department");
				
				NewSchool college = new NewSchool(id, enrollYear, schoolName, schoolId, department);
				college.schoolType = COLLEGE_TYPE;
				// The sequence values 1 to 4 set for the non-university levels drive sortSchools.
				// They rebuild the block order that addSchool relies on after the schools were
				// appended level by level.
				college.sequence = 1;
				schools.add(college);
			}
		}
		
		// 高中
		schoolsArray = jsonObject.getJsonArray("highschool_list");
		highSchoolCount = 0;

		if (schoolsArray != null && schoolsArray.size() > 0) {
			int length = schoolsArray.size();
			JsonObject jo = null;
			int enrollYear = 0;
			long id = 0;
			long schoolId = 0;
			String schoolName = null;
			String classOne = null;
			String classTwo = null;
			String classThree = null;

			for (int i = 0; i < length; i++) {
				jo = (JsonObject) schoolsArray.get(i);
				enrollYear = (int) jo.getNum("enroll_year");
				enrollYear = Methods.checkData(enrollYear, Methods.DataCheckType.Type_Year);

				id = jo.getNum("id");
				schoolName = jo.getString("hight_school_name");
				if (TextUtils.isEmpty(schoolName)) {
					continue ;
				}
				highSchoolCount++;
				schoolId = jo.getNum("hight_school_id");
				classOne = jo.getString("h_class1");
				classTwo = jo.getString("h_class2");
				classThree = jo.getString("h_class3");
				
				NewSchool hightSchool = new NewSchool(id, enrollYear, schoolName, schoolId, classOne, classTwo, classThree);
				hightSchool.schoolType = HIGH_SCHOOL_TYPE;
				hightSchool.sequence = 2;
				schools.add(hightSchool);
			}
		}

		// 初中
		schoolsArray = jsonObject.getJsonArray("junior_high_school_list");
		juniorHighCount = 0;

		if (schoolsArray != null && schoolsArray.size() > 0) {
			int length = schoolsArray.size();
			JsonObject jo = null;
			int enrollYear = 0;
			long id = 0;
			long schoolId = 0;
			String schoolName = null;

			for (int i = 0; i < length; i++) {
				jo = (JsonObject) schoolsArray.get(i);
				// Junior-high and elementary records carry their year under level-specific keys
				// rather than "enroll_year".
				enrollYear = (int) jo.getNum("juniorhigh_school_year");
				enrollYear = Methods.checkData(enrollYear, Methods.DataCheckType.Type_Year);

				id = jo.getNum("id");
				schoolName = jo.getString("juniorhigh_school_name");
				if (TextUtils.isEmpty(schoolName)) {
					continue ;
				}
				juniorHighCount++;
				schoolId = jo.getNum("juniorhigh_school_id");
				
				NewSchool juniorHighSchool = new NewSchool(id, enrollYear, schoolName, schoolId);
				juniorHighSchool.schoolType = JUNIOR_HIGH_TYPE;
				juniorHighSchool.sequence = 3;
				schools.add(juniorHighSchool);
			}
		}

		// 小学
		schoolsArray = jsonObject.getJsonArray("elementary_school_list");
		elementaryCount = 0;

		if (schoolsArray != null && schoolsArray.size() > 0) {
			int length = schoolsArray.size();
			JsonObject jo = null;
			int enrollYear = 0;
			long id = 0;
			long schoolId = 0;
			String schoolName = null;

			for (int i = 0; i < length; i++) {
				jo = (JsonObject) schoolsArray.get(i);
				enrollYear = (int) jo.getNum("elementary_school_year");
				enrollYear = Methods.checkData(enrollYear, Methods.DataCheckType.Type_Year);

				id = jo.getNum("id");
				schoolName = jo.getString("elementary_school_name");
				if (TextUtils.isEmpty(schoolName)) {
					continue ;
				}
				elementaryCount++;
				schoolId = jo.getNum("elementary_school_id");
				
				NewSchool elementarySchool = new NewSchool(id, enrollYear, schoolName, schoolId);
				elementarySchool.schoolType = ELEMENTARY_TYPE;
				elementarySchool.sequence = 4;
				schools.add(elementarySchool);
			}
		}
		
		// Sorting last puts the appended entries into block order and orders each block by year,
		// newest first.
		sortSchools();
	}

	@Override
	public String toString() {
		JsonObject eduInfoJson = new JsonObject();
		JsonArray univArray = new JsonArray();
		JsonArray collegeArray = new JsonArray();
		JsonArray hsArray = new JsonArray();
		JsonArray jhArray = new JsonArray();
		JsonArray elArray = new JsonArray();

		NewSchool school = null;
		int size = this.schools.size();
		for (int i = 0; i < size; i++) {
			school = this.schools.get(i);
			switch(school.schoolType) {
			case UNIVERSITY_TYPE:
				univArray.add(universityToJson(school));
				break;
			case COLLEGE_TYPE:
				collegeArray.add(collegeToJson(school));
				break;
			case HIGH_SCHOOL_TYPE:
				hsArray.add(hightSchoolRecordToJson(school));
				break;
			case JUNIOR_HIGH_TYPE:
				jhArray.add(juniorHighToJson(school));
				break;
			case ELEMENTARY_TYPE:
				elArray.add(elementarySchoolToJson(school));
				break;
			}
		}
		// All five keys are always written, with empty arrays for levels that have no schools.
		eduInfoJson.put("university_list", univArray);
		eduInfoJson.put("college_list", collegeArray);
		eduInfoJson.put("highschool_list", hsArray);
		eduInfoJson.put("junior_high_school_list", jhArray);
		eduInfoJson.put("elementary_school_list", elArray);
		
		return eduInfoJson.toJsonString();
	}
}
