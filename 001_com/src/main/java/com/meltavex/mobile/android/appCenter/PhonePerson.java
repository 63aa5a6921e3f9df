/*
 * Holds one phone contact entry (name, number, optional avatar URI) with value equality over all
 * three fields. The contact adapter relies on that equality to track selection.
 */
package com.meltavex.mobile.android.appCenter;

public class PhonePerson {
	public String name;
	public String phoneNumber;
	public String avatarUrl;

	
	
    public void setAvatarUrl(String avatarUrl_) {
        avatarUrl = avatarUrl_;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PhonePerson))
            return false;
        PhonePerson that = (PhonePerson) o;
        if (avatarUrl != null ? !avatarUrl.equals(that.avatarUrl)
                : that.avatarUrl != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (phoneNumber != null ? !phoneNumber.equals(that.phoneNumber)
                : that.phoneNumber != null)
            return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        return result;
    }
}
