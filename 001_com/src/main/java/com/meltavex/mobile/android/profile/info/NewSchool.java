/*
 * Holds one school entry of a profile and formats it for display. toDisplayText puts the name,
 * decoded from HTML by Html.fromHtml, the department and, when set, the enrolment year on separate
 * lines, while toShortText always shows the year. The other constructors chain through the
 * four-argument form and then fill type-specific fields.
 */
package com.meltavex.mobile.android.profile.info;

import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;

public class NewSchool implements Serializable {

    public static final String UNIVERSITY_LABEL = "大学";
    public static final String HIGH_SCHOOL_LABEL = "高中";
    public static final String JUNIOR_SCHOOL_LABEL = "初中";
    public static final String PRIMARY_SCHOOL_LABEL = "小学";
    public static final String TECHNICAL_SCHOOL_LABEL = "专科技校";


    public long id;
    public String typeName;
    /**
     * 0 means no year; toDisplayText leaves out the year line for any value below 1901, and the
     * edit fragment compares an empty year field with this 0.
     */
    public int enrollYear = 0;
    public String schoolName = "";
    /**
     * -1 means no school is selected; the edit fragment loads departments only for a positive id.
     */
    public long schoolId = -1;
    public String department = "";
    public String dorm;
    public String classOne, classTwo, classThree;
    public int schoolType;
    public int sequence;

    public NewSchool() {
    }

    public String toDisplayText() {
        StringBuilder builder = new StringBuilder();
        builder.append(Html.fromHtml(schoolName));
        builder.append("\n");
        builder.append(department);
        // With enrollYear 0 the text has two lines, name and department, while a year of 1901 or
        // later adds a third line ending in 年入学.
        if (enrollYear >= 1901) {
            builder.append("\n");
            builder.append(enrollYear);
            builder.append("年入学");
        }
        return builder.toString();
    }

    public String toShortText() {
        return new StringBuilder().append(Html.fromHtml(schoolName)).append("\n")
                .append(enrollYear).append("年入学").toString();
    }

    public NewSchool(long id, int enrollYear, String schoolName, long schoolId) {
        this.id = id;
        this.enrollYear = enrollYear;
        this.schoolName = schoolName;
        this.schoolId = schoolId;
    }

    public NewSchool(long id, int enrollYear, String schoolName, long schoolId,
                     String classOne, String classTwo, String classThree) {
        this(id, enrollYear, schoolName, schoolId);
        this.classOne = classOne;
        this.classTwo = classTwo;
        this.classThree = classThree;
    }

    public NewSchool(long id, int enrollYear, String schoolName, long schoolId,
                     String dorm, String department, String type, int schoolType) {
        this(id, enrollYear, schoolName, schoolId);
        this.dorm = dorm;
        // A null or empty department is replaced by the 其他院系 label, so entries built here always
        // carry department text.
        this.department = TextUtils.isEmpty(department) ? "其他院系" : department;
        this.typeName = type;
        this.schoolType = schoolType;
    }

    public NewSchool(long id, int enrollYear, String schoolName,
                     long schoolId, String department) {
        this(id, enrollYear, schoolName, schoolId);
        this.department = department;
    }
}
