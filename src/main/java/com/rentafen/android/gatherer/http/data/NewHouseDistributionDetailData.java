/*
 * Models the JSON detail response. Gson reads the single fxloupan object into FxloupanBean, which
 * in turn fills nested PriceShownBean and YouhuiBean objects and three lists of LoupanImageBean,
 * SellingPointsBean and HuxingBean elements. Data only flows in through Gson or the setters and
 * out through the getters, with nothing derived or validated along the way. HuxingBean is the one
 * type here that implements Parcelable, so single huxing entries can be written to a Parcel while
 * the enclosing beans cannot as they stand.
 */
package com.rentafen.android.gatherer.http.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extends BaseData and adds only the one fxloupan object, so all detail fields sit one level down
 * rather than on this class.
 */
public class NewHouseDistributionDetailData extends BaseData {

    /**
     * If the response lacks fxloupan, this stays null, so every caller must check getFxloupan
     * before reading any nested field.
     */
    @SerializedName("fxloupan")
    private FxloupanBean fxloupan;

    public FxloupanBean getFxloupan() {
        return fxloupan;
    }

    public void setFxloupan(FxloupanBean fxloupan) {
        // Replacing fxloupan swaps in the whole nested object; no fields are merged from the old
        // one.
        this.fxloupan = fxloupan;
    }

    /**
     * Being static, it needs no enclosing NewHouseDistributionDetailData, so Gson creates it
     * directly from the fxloupan object. It does not implement Parcelable, unlike HuxingBean, so
     * it cannot be written to a Parcel as it stands.
     */
    public static class FxloupanBean {

        /**
         * fx_id is a String, so a JSON number such as 15 is stored as the text "15" and compares
         * as text.
         */
        @SerializedName("fx_id")
        private String fxId;
        @SerializedName("loupan_name")
        private String loupanName;
        @SerializedName("region_title")
        private String regionTitle;
        @SerializedName("subregion_title")
        private String subregionTitle;
        @SerializedName("status_sale")
        private String statusSale;
        @SerializedName("address")
        private String address;
        @SerializedName("yongjin")
        private String yongjin;
        /**
         * price_shown and youhui are JSON objects. If the server sends a plain string for either,
         * Gson throws instead of leaving the field null.
         */
        @SerializedName("price_shown")
        private PriceShownBean priceShown;
        @SerializedName("youhui")
        private YouhuiBean youhui;
        @SerializedName("end_time")
        private String endTime;
        /**
         * fxCustomerNum, bookProtectTime and propNum are the only int fields of this bean. Absent
         * keys give 0, which cannot be told apart from a real zero.
         */
        @SerializedName("fx_customer_num")
        private int fxCustomerNum;
        @SerializedName("yongjin_rule")
        private String yongjinRule;
        @SerializedName("jiangjin_rule")
        private String jiangjinRule;
        /**
         * deal_duration_time, mode and the two rule texts are stored exactly as received; nothing
         * here limits mode to a set of values.
         */
        @SerializedName("deal_duration_time")
        private String dealDurationTime;
        @SerializedName("mode")
        private String mode;
        /**
         * fx_rule_url and app_fx_rule_url arrive as two independent Strings, and neither replaces
         * the other when one is null.
         */
        @SerializedName("fx_rule_url")
        private String fxRuleUrl;
        /**
         * kaipan_date, jiaofang_date and end_time stay raw Strings; no date parsing happens here,
         * so formatting them is left to the reader.
         */
        @SerializedName("kaipan_date")
        private String kaipanDate;
        @SerializedName("jiaofang_date")
        private String jiaofangDate;
        @SerializedName("property_type")
        private String propertyType;
        @SerializedName("build_type")
        private String buildType;
        @SerializedName("fitment_type")
        private String fitmentType;
        @SerializedName("chanquan")
        private String chanquan;
        @SerializedName("lvhua")
        private String lvhua;
        /**
         * villaRongji, rongji and businesRongji are three independent Strings, as are the three
         * price_min fields below; none falls back to another when it is null.
         */
        @SerializedName("villa_rongji")
        private String villaRongji;
        @SerializedName("rongji")
        private String rongji;
        /**
         * The field keeps the key's own spelling, busines_rongji; it is the annotation, not the
         * field name, that decides which key is read.
         */
        @SerializedName("busines_rongji")
        private String businesRongji;
        @SerializedName("price_min")
        private String priceMin;
        @SerializedName("villa_price_min")
        private String villaPriceMin;
        @SerializedName("business_price_min")
        private String businessPriceMin;
        @SerializedName("developer")
        private String developer;
        /**
         * book_type and manager_phone keep snake_case Java names, so their accessors are
         * getBook_type and getManager_phone. book_type is a String here but an int in the list
         * response's FxloupansBean.
         */
        @SerializedName("book_type")
        private String book_type;
        @SerializedName("book_protect_time")
        private int bookProtectTime;
        @SerializedName("manager_phone")
        private String manager_phone;
        @SerializedName("app_fx_rule_url")
        private String appFxRuleUrl;
        @SerializedName("prop_num")
        private int propNum;
        /**
         * tw_loupan_url, like the other URL fields, is a plain String; nothing checks that it is
         * well-formed.
         */
        @SerializedName("tw_loupan_url")
        private String twLoupanUrl;
        /**
         * Each of the three lists is null when its key is absent and empty when the array is
         * empty. Each element becomes its own nested bean, in array order.
         */
        @SerializedName("loupan_image")
        private List<LoupanImageBean> loupanImage;
        @SerializedName("selling_points")
        private List<SellingPointsBean> sellingPoints;
        @SerializedName("huxing")
        private List<HuxingBean> huxing;

        public int getPropNum() {
            return propNum;
        }

        public void setPropNum(int propNum) {
            this.propNum = propNum;
        }

        public String getFxId() {
            return fxId;
        }

        public void setFxId(String fxId) {
            this.fxId = fxId;
        }

        public String getLoupanName() {
            return loupanName;
        }

        public void setLoupanName(String loupanName) {
            this.loupanName = loupanName;
        }

        public String getRegionTitle() {
            return regionTitle;
        }

        public void setRegionTitle(String regionTitle) {
            this.regionTitle = regionTitle;
        }

        public String getSubregionTitle() {
            return subregionTitle;
        }

        public void setSubregionTitle(String subregionTitle) {
            this.subregionTitle = subregionTitle;
        }

        public String getStatusSale() {
            return statusSale;
        }

        public void setStatusSale(String statusSale) {
            this.statusSale = statusSale;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getYongjin() {
            return yongjin;
        }

        public void setYongjin(String yongjin) {
            this.yongjin = yongjin;
        }

        /**
         * Returns the nested object itself, so setting its fields through the result changes this
         * bean too.
         */
        public PriceShownBean getPriceShown() {
            return priceShown;
        }

        public void setPriceShown(PriceShownBean priceShown) {
            this.priceShown = priceShown;
        }

        public YouhuiBean getYouhui() {
            return youhui;
        }

        public void setYouhui(YouhuiBean youhui) {
            this.youhui = youhui;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getFxCustomerNum() {
            return fxCustomerNum;
        }

        public void setFxCustomerNum(int fxCustomerNum) {
            this.fxCustomerNum = fxCustomerNum;
        }

        public String getYongjinRule() {
            return yongjinRule;
        }

        public void setYongjinRule(String yongjinRule) {
            this.yongjinRule = yongjinRule;
        }

        public String getJiangjinRule() {
            return jiangjinRule;
        }

        public void setJiangjinRule(String jiangjinRule) {
            this.jiangjinRule = jiangjinRule;
        }

        public String getDealDurationTime() {
            return dealDurationTime;
        }

        public void setDealDurationTime(String dealDurationTime) {
            this.dealDurationTime = dealDurationTime;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getFxRuleUrl() {
            return fxRuleUrl;
        }

        public void setFxRuleUrl(String fxRuleUrl) {
            this.fxRuleUrl = fxRuleUrl;
        }

        public String getKaipanDate() {
            return kaipanDate;
        }

        public void setKaipanDate(String kaipanDate) {
            this.kaipanDate = kaipanDate;
        }

        public String getJiaofangDate() {
            return jiaofangDate;
        }

        public void setJiaofangDate(String jiaofangDate) {
            this.jiaofangDate = jiaofangDate;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getBuildType() {
            return buildType;
        }

        public void setBuildType(String buildType) {
            this.buildType = buildType;
        }

        public String getFitmentType() {
            return fitmentType;
        }

        public void setFitmentType(String fitmentType) {
            this.fitmentType = fitmentType;
        }

        public String getChanquan() {
            return chanquan;
        }

        public void setChanquan(String chanquan) {
            this.chanquan = chanquan;
        }

        public String getLvhua() {
            return lvhua;
        }

        public void setLvhua(String lvhua) {
            this.lvhua = lvhua;
        }

        public String getVillaRongji() {
            return villaRongji;
        }

        public void setVillaRongji(String villaRongji) {
            this.villaRongji = villaRongji;
        }

        public String getRongji() {
            return rongji;
        }

        public void setRongji(String rongji) {
            this.rongji = rongji;
        }

        public String getBusinesRongji() {
            return businesRongji;
        }

        public void setBusinesRongji(String businesRongji) {
            this.businesRongji = businesRongji;
        }

        public String getPriceMin() {
            return priceMin;
        }

        public void setPriceMin(String priceMin) {
            this.priceMin = priceMin;
        }

        public String getVillaPriceMin() {
            return villaPriceMin;
        }

        public void setVillaPriceMin(String villaPriceMin) {
            this.villaPriceMin = villaPriceMin;
        }

        public String getBusinessPriceMin() {
            return businessPriceMin;
        }

        public void setBusinessPriceMin(String businessPriceMin) {
            this.businessPriceMin = businessPriceMin;
        }

        public String getDeveloper() {
            return developer;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public String getBook_type() {
            return book_type;
        }

        public void setBook_type(String book_type) {
            this.book_type = book_type;
        }

        public int getBookProtectTime() {
            return bookProtectTime;
        }

        public void setBookProtectTime(int bookProtectTime) {
            this.bookProtectTime = bookProtectTime;
        }

        public String getManager_phone() {
            return manager_phone;
        }

        public void setManager_phone(String manager_phone) {
            this.manager_phone = manager_phone;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that sorts or filters it changes
         * what later readers of this bean see.
         */
        public List<LoupanImageBean> getLoupanImage() {
            return loupanImage;
        }

        public void setLoupanImage(List<LoupanImageBean> loupanImage) {
            this.loupanImage = loupanImage;
        }

        public List<SellingPointsBean> getSellingPoints() {
            return sellingPoints;
        }

        public void setSellingPoints(List<SellingPointsBean> sellingPoints) {
            this.sellingPoints = sellingPoints;
        }

        /**
         * Elements are HuxingBean, the Parcelable type, so a single element taken from this list
         * can be written to a Parcel.
         */
        public List<HuxingBean> getHuxing() {
            return huxing;
        }

        public void setHuxing(List<HuxingBean> huxing) {
            this.huxing = huxing;
        }

        public String getAppFxRuleUrl() {
            return appFxRuleUrl;
        }

        public void setAppFxRuleUrl(String appFxRuleUrl) {
            this.appFxRuleUrl = appFxRuleUrl;
        }

        public String getTwLoupanUrl() {
            return twLoupanUrl;
        }

        public void setTwLoupanUrl(String twLoupanUrl) {
            this.twLoupanUrl = twLoupanUrl;
        }

        /**
         * Groups property, desc, price and unit for one displayed price. price stays text, so a
         * value like "1.2" must be parsed by the caller before any arithmetic.
         */
        public static class PriceShownBean {

            @SerializedName("property")
            private String property;
            @SerializedName("desc")
            private String desc;
            @SerializedName("price")
            private String price;
            @SerializedName("unit")
            private String unit;

            public String getProperty() {
                return property;
            }

            public void setProperty(String property) {
                this.property = property;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }

        /**
         * Holds three independent Strings under zhuzhai, bieshu and shangzhu; any of them is null
         * when the server omits it.
         */
        public static class YouhuiBean {

            @SerializedName("zhuzhai")
            private String zhuzhai;
            @SerializedName("bieshu")
            private String bieshu;
            @SerializedName("shangzhu")
            private String shangzhu;

            public String getZhuzhai() {
                return zhuzhai;
            }

            public void setZhuzhai(String zhuzhai) {
                this.zhuzhai = zhuzhai;
            }

            public String getBieshu() {
                return bieshu;
            }

            public void setBieshu(String bieshu) {
                this.bieshu = bieshu;
            }

            public String getShangzhu() {
                return shangzhu;
            }

            public void setShangzhu(String shangzhu) {
                this.shangzhu = shangzhu;
            }
        }

        /**
         * Wraps a single img_url per array element, so a loupan_image array of three objects
         * yields three LoupanImageBean entries with one URL each.
         */
        public static class LoupanImageBean {

            @SerializedName("img_url")
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }

        /**
         * One title and content pair per selling_points element; both are plain text with no
         * length or null checks.
         */
        public static class SellingPointsBean {

            @SerializedName("title")
            private String title;
            @SerializedName("content")
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Besides the Gson mapping, implements Parcelable by writing and reading all thirteen
         * String fields in one fixed order. This lets an instance be placed in an Intent extra or
         * a Bundle and rebuilt through CREATOR.
         */
        public static class HuxingBean implements Parcelable {

            @SerializedName("category_name")
            private String categoryName;
            @SerializedName("name")
            private String name;
            @SerializedName("alias")
            private String alias;
            @SerializedName("area")
            private String area;
            /**
             * sell_num, min_price and max_price are Strings, so comparing them needs parsing
             * first: as text, "900" sorts above "1200" because '9' is greater than '1'.
             */
            @SerializedName("sell_num")
            private String sellNum;
            @SerializedName("min_price")
            private String minPrice;
            @SerializedName("max_price")
            private String maxPrice;
            @SerializedName("unit")
            private String unit;
            @SerializedName("huxing_image")
            private String huxingImage;
            @SerializedName("orientation")
            private String orientation;
            @SerializedName("floor_height")
            private String floorHeight;
            @SerializedName("huxing_youhui")
            private String huxingYouhui;
            @SerializedName("description")
            private String description;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getSellNum() {
                return sellNum;
            }

            public void setSellNum(String sellNum) {
                this.sellNum = sellNum;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public String getMaxPrice() {
                return maxPrice;
            }

            public void setMaxPrice(String maxPrice) {
                this.maxPrice = maxPrice;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getHuxingImage() {
                return huxingImage;
            }

            public void setHuxingImage(String huxingImage) {
                this.huxingImage = huxingImage;
            }

            public String getOrientation() {
                return orientation;
            }

            public void setOrientation(String orientation) {
                this.orientation = orientation;
            }

            public String getFloorHeight() {
                return floorHeight;
            }

            public void setFloorHeight(String floorHeight) {
                this.floorHeight = floorHeight;
            }

            public String getHuxingYouhui() {
                return huxingYouhui;
            }

            public void setHuxingYouhui(String huxingYouhui) {
                this.huxingYouhui = huxingYouhui;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * Returns 0 because every field is a String and none is a file descriptor, the only
             * case that would need CONTENTS_FILE_DESCRIPTOR.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the fields in a fixed order that the Parcel constructor must mirror exactly.
             * A new field has to be inserted at the same position in both, or every later read
             * shifts by one.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null, so a field that Gson left null is carried across and
                // read back as null.
                dest.writeString(this.categoryName);
                dest.writeString(this.name);
                dest.writeString(this.alias);
                dest.writeString(this.area);
                dest.writeString(this.sellNum);
                dest.writeString(this.minPrice);
                dest.writeString(this.maxPrice);
                dest.writeString(this.unit);
                dest.writeString(this.huxingImage);
                dest.writeString(this.orientation);
                dest.writeString(this.floorHeight);
                dest.writeString(this.huxingYouhui);
                dest.writeString(this.description);
            }

            /**
             * An explicit no-argument constructor is needed because declaring HuxingBean(Parcel)
             * removes the implicit default one. Gson calls it when present, and code can still
             * write new HuxingBean().
             */
            public HuxingBean() {
            }

            /**
             * Reads the thirteen strings in the same order writeToParcel wrote them, and is
             * reached through CREATOR. For example, the fourth read returns what was written as
             * area, so swapping the reads of alias and area would put the area text into alias.
             */
            protected HuxingBean(Parcel in) {
                this.categoryName = in.readString();
                this.name = in.readString();
                this.alias = in.readString();
                this.area = in.readString();
                this.sellNum = in.readString();
                this.minPrice = in.readString();
                this.maxPrice = in.readString();
                this.unit = in.readString();
                this.huxingImage = in.readString();
                this.orientation = in.readString();
                this.floorHeight = in.readString();
                this.huxingYouhui = in.readString();
                this.description = in.readString();
            }

            /**
             * Android looks up this public static final field named CREATOR by reflection when
             * unparcelling. Renaming it or making it non-static breaks reading HuxingBean back
             * from an Intent or Bundle.
             */
            public static final Parcelable.Creator<HuxingBean> CREATOR =
                    new Parcelable.Creator<HuxingBean>() {
                        @Override
                        public HuxingBean createFromParcel(Parcel source) {
                            return new HuxingBean(source);
                        }

                        // Allocates an array of the given size with every slot null; Parcel fills
                        // the slots when it reads a typed array of HuxingBean.
                        @Override
                        public HuxingBean[] newArray(int size) {
                            return new HuxingBean[size];
                        }
                    };
        }
    }
}
