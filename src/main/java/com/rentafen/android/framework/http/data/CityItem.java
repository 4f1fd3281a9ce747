/*
 * One row of a sorted city list, either a city entry or a section header, as chosen by type. Each
 * row carries a WCity, whether it is the located city, the header, side-index and content texts,
 * and a group id. match filters rows against a search query.
 */
package com.rentafen.android.framework.http.data;

/**
 * 排序列表显示
 */
public class CityItem {
    /**
     * Values for type: ITEM for a city row and SECTION for a header row.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;

    private WCity city;
    private boolean isLocCity;
    private String sectionText;
    private String slideText;
    private String contentText;
    private int groupId;
    private int type;

    /**
     * The argument order differs from the field order: contentText comes before sectionText and
     * slideText.
     */
    public CityItem(int type, WCity city, boolean isLocCity, String contentText, String sectionText,
                    String slideText, int groupId) {
        this.type = type;
        this.city = city;
        this.isLocCity = isLocCity;
        this.contentText = contentText;
        this.sectionText = sectionText;
        this.slideText = slideText;
        this.groupId = groupId;
    }


    public WCity getCity() {
        return city;
    }

    public void setCity(WCity city) {
        this.city = city;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }


    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public boolean isLocCity() {
        return isLocCity;
    }

    public void setIsLocCity(boolean isLocCity) {
        this.isLocCity = isLocCity;
    }

    public String getSectionText() {
        return sectionText;
    }

    public void setSectionText(String sectionText) {
        this.sectionText = sectionText;
    }

    public String getSlideText() {
        return slideText;
    }

    public void setSlideText(String slideText) {
        this.slideText = slideText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Tries the query against the name, then the pinyin, then the Py text of city.getCt(), each in
     * its all-lower and all-upper forms, and returns true on the first hit. So "sh" matches
     * "shanghai" or "SHANGHAI" but not "Shanghai", and an empty query matches any non-null text. A
     * null query, city or getCt() gives false. The parameter named type is the search text, not
     * the row type.
     */
    public boolean match(String type) {
        if (type == null || city == null || city.getCt() == null)
            return false;

        // A null text is skipped so the next text is still tried.
        if (city.getCt().getName() != null) {
            boolean contains_1 = city.getCt().getName().contains(type.toLowerCase());
            boolean contains_2 = city.getCt().getName().contains(type.toUpperCase());
            if (contains_1 || contains_2) {
                return true;
            }
        }
        if (city.getCt().getPinyin() != null) {
            boolean contains_pinyin_1 = city.getCt().getPinyin().contains(type.toLowerCase());
            boolean contains_pinyin_2 = city.getCt().getPinyin().contains(type.toUpperCase());
            if (contains_pinyin_1 || contains_pinyin_2) {
                return true;
            }
        }
        if (city.getCt().getPy() != null) {
            boolean contains_py_1 = city.getCt().getPy().contains(type.toLowerCase());
            boolean contains_py_2 = city.getCt().getPy().contains(type.toUpperCase());
            if (contains_py_1 || contains_py_2) {
                return true;
            }
        }

        return false;

    }


}
