/*
 * Holds one university entry from a user-info JSON response, built by the static fromJson factory,
 * which copies each recognised key into the matching field.
 */
package com.meltavex.mobile.android.friends.nearby.data;

import com.meltavex.mobile.utils.json.JsonObject;

public class UsersGetInfoUniversityResponseData {
	
	private int id;
	private int universityId;
	public String name;
	private int enrollYear;
	private String dorm;
	private String department;
	private String typeOfCourse;
	private int userId;
	
	
	/**
	 * Each key is copied only when present, so a missing key leaves its field at the Java default:
	 * 0 for the int fields and null for the strings. For example, an object holding only
	 * university_name yields an instance whose name is set while id, universityId, enrollYear and
	 * userId stay 0.
	 */
	public static UsersGetInfoUniversityResponseData fromJson(
			JsonObject university) {
		UsersGetInfoUniversityResponseData usersGetInfoUniversityResponseData = new UsersGetInfoUniversityResponseData();
		if (university.containsKey("id")) {
			// Numeric keys are read with getNum and cast to int before being stored.
			usersGetInfoUniversityResponseData.id = (int) university
					.getNum("id");
		}

		if (university.containsKey("university_id")) {
			usersGetInfoUniversityResponseData.universityId = (int) university
					.getNum("university_id");
		}
		
		// The JSON key university_name feeds the field name; every other key maps to a field of
		// the same meaning in camel case.
		if (university.containsKey("university_name")) {
			usersGetInfoUniversityResponseData.name = university
					.getString("university_name");
		}
		if (university.containsKey("enroll_year")) {
			usersGetInfoUniversityResponseData.enrollYear = (int) university
					.getNum("enroll_year");
		}
		if (university.containsKey("dorm")) {
			usersGetInfoUniversityResponseData.dorm = university
					.getString("dorm");
		}
		if (university.containsKey("department")) {
			usersGetInfoUniversityResponseData.department = university
					.getString("department");
		}
		if (university.containsKey("type_of_course")) {
			usersGetInfoUniversityResponseData.typeOfCourse = university
					.getString("type_of_course");
		}
		if (university.containsKey("user_id")) {
			usersGetInfoUniversityResponseData.userId = (int) university
					.getNum("user_id");
		}
		
		return usersGetInfoUniversityResponseData;
	}
	
}
