/*
 * Entry of a sectioned city list: type 0 (ITEM) holds a CityJKJ and type 1 (SECTION) holds header
 * text; only the constructor sets the fields.
 */
package com.rentafen.android.gatherer.http.data;

public class CitySectionItem {
    public static final int ITEM = 0;
    public static final int SECTION = 1;
    private int type;//0 ,1
    private CityJKJ cityJKJ;
    private String sectionContent;

    /**
     * The arguments come in the order type, section text, city, unlike the field order.
     */
    public CitySectionItem(int type, String sectionContent, CityJKJ cityJKJ) {
        super();
        this.type = type;
        this.cityJKJ = cityJKJ;
        this.sectionContent = sectionContent;
    }

    public int getType() {
        return type;
    }

    //每组不同的字符串，如"A","C"
    //itemView:首字母头字，滑块展示
    public String getSectionContent() {
        return sectionContent;
    }

    public CityJKJ getCityJKJ() {
        return cityJKJ;
    }

}
