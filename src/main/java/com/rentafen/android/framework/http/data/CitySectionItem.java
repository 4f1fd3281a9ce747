/*
 * A row for a sectioned city list: type marks either a header carrying sectionContent or a city
 * row carrying a CityJKJ. Values are set only through the constructor, because there are no
 * setters.
 */
package com.rentafen.android.framework.http.data;

/**
 * 排序列表显示
 */
public class CitySectionItem {
    public static final int ITEM = 0;
    public static final int SECTION = 1;

    private CityJKJ cityJKJ;
    private String sectionContent;
    private int type;

    public CitySectionItem(int type, String sectionContent, CityJKJ cityJKJ) {
        this.type = type;
        this.cityJKJ = cityJKJ;
        this.sectionContent = sectionContent;
    }


    public int getType() {
        return type;
    }

    public String getSectionContent() {
        return sectionContent;
    }

    public CityJKJ getCityJKJ() {
        return cityJKJ;
    }

}
