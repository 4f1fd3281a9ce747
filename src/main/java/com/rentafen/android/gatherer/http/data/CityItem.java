/*
 * Row model for the city list, where each row is an ITEM with a WCity or a SECTION header. Each
 * row also carries a group id, a local-city flag and the texts for the slide index, section header
 * and content. match filters rows by a keyword.
 */
package com.rentafen.android.gatherer.http.data;

public class CityItem {

    /**
     * Values for type; the constructor does not check that type is one of them.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;
    // ITEM or SECTION
    private int type;
    private WCity city;
    private int groupId;
    // isLocCity : is local city?
    private boolean isLocCity;
    // 内容部分第一个条目，索引部分展示的文字
    private String slideText;
    // 内容部分的secadapter展示的文字
    private String sectionText;
    // 内容部分加载的内容
    private String contentText;

    public CityItem(int type, WCity city, boolean isLocCity, String contentText, String sectionText,
                    String slideText, int groupId) {
        super();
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

    /**
     * @return 本地定位城市？
     */
    public boolean isLocCity() {
        return isLocCity;
    }

    public void setIsLocCity(boolean isLocCity) {
        this.isLocCity = isLocCity;
    }

    /**
     * @return 按顺序排下来的每组字符串的第一个索引
     */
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
     * Matches when the name, pinyin or getPy() text from getCt() contains the keyword in
     * all-lowercase or all-uppercase form. For example, "bj" matches a pinyin that contains "bj"
     * or "BJ", but a pinyin that contains only "Bj" does not. A null keyword, city or getCt()
     * gives false.
     */
    public boolean match(String adjustKeyword) {
        if (adjustKeyword != null && city != null && city.getCt() != null) {
            if (city.getCt().getName() != null) {
                boolean contains = city.getCt().getName().contains(adjustKeyword.toLowerCase());
                boolean contains2 = city.getCt().getName().contains(adjustKeyword.toUpperCase());
                if (contains || contains2) {
                    return true;
                }
            }

            // The fields are tried in the order name, pinyin, getPy(); a null field is skipped and
            // the first hit returns true.
            if (city.getCt().getPinyin() != null) {
                boolean contains = city.getCt().getPinyin().contains(adjustKeyword.toLowerCase());
                boolean contains2 = city.getCt().getPinyin().contains(adjustKeyword.toUpperCase());
                if (contains || contains2) {
                    return true;
                }
            }
            if (city.getCt().getPy() != null) {
                boolean contains = city.getCt().getPy().contains(adjustKeyword.toLowerCase());
                boolean contains2 = city.getCt().getPy().contains(adjustKeyword.toUpperCase());
                if (contains || contains2) {
                    return true;
                }
            }
        }
        return false;
    }

}
