/*
 * Plain holder for a group member's sort letters, name and phone number, filled through one of
 * three constructors or through the setters.
 */
package com.meltavex.mobile.android.lib.chat.bean;

public class GroupMemberBean {

    private String sortLetters;  //显示的数据
    private String name;  //显示的数据
    private String telPhone;  //显示的数据

    public GroupMemberBean(String sortLetters,String name, String telPhone) {
        this.sortLetters = sortLetters;
        this.name = name;
        this.telPhone = telPhone;
    }

    /**
     * This constructor leaves sortLetters null, so getSortLetters returns null until
     * setSortLetters is called.
     */
    public GroupMemberBean(String name, String telPhone) {

        this.name = name;
        this.telPhone = telPhone;
    }

    public GroupMemberBean() {
    }

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }
}
