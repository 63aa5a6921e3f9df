/*
 * Holds a tag name for a partner skill; each field starts from a preset literal.
 */
package com.meltavex.mobile.android.accompanyplay.beans;

public class PartnerTagInfo {

    public int id = 1;
    public int partnerSkillId = 2;
    public String tagName = "3";
}
