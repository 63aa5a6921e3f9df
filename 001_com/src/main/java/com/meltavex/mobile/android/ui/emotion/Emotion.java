/*
 * Holds one emotion's data: a name, optional image bytes, a show status, a URL and a size, each
 * set through its own setter. Two emotions count as equal when their names match, so they behave
 * as keys in hash-based collections.
 */
package com.meltavex.mobile.android.ui.emotion;

public class Emotion {
    private byte[] image2;
    private String image="";
    private int showStatus;//表情是否显示
    private String url;
    private String label;
    private String size;
    public byte[] getImage() {
        return image2;
    }

    public Emotion(String emoName){
        setName(emoName);

    }
    public String getName() {
        return image;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public String getUrl() {
            return url;
    }

    public String getSize() {
        return size;
    }

    /**
     * Only the name string decides equality and hash code, and the bytes, URL and size are
     * ignored. A null name makes hashCode throw, and equals throws when the argument's name is
     * null.
     */
    @Override
    public boolean equals(Object o){
        if(o instanceof Emotion){
            return ((Emotion) o).image.equals(this.image);
        }
        return false;
    }


    public void setImage(byte[] EmotionImg) {
        this.image2 = EmotionImg;
    }

    public void setName(String EmotionName) {
        this.image = EmotionName;
    }

    public void setShowStatus(int EmotionShowStatus) {
        this.showStatus = EmotionShowStatus;
    }

    @Override
    public int hashCode(){
        return image.hashCode();
    }

    public void setUrl(String EmotionUrl) {
        this.url = EmotionUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
