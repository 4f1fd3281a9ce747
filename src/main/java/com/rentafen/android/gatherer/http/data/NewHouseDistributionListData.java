/*
 * Describes one page of results. Gson maps the top-level count, page, pagesize and total_cnt keys
 * to ints and the fxloupans array to a list of FxloupansBean, each with its own nested
 * PriceShownBean. Data flows only from JSON into fields and out through getters. No method
 * computes or validates anything, so any paging arithmetic is left to callers.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewHouseDistributionListData extends BaseData{

    /**
     * All four paging counters are ints that read 0 when the key is missing, so a response without
     * paging info cannot be told apart from one reporting zero.
     */
    @SerializedName("count")
    private int count;
    /**
     * Null when fxloupans is absent and an empty list when the array is empty; a caller iterating
     * it must handle both.
     */
    @SerializedName("fxloupans")
    private List<FxloupansBean> fxloupans;
    @SerializedName("total_cnt")
    private int totalCnt;
    @SerializedName("page")
    private int page;
    @SerializedName("pagesize")
    private int pagesize;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this object's contents.
     */
    public List<FxloupansBean> getFxloupans() {
        return fxloupans;
    }

    public void setFxloupans(List<FxloupansBean> fxloupans) {
        this.fxloupans = fxloupans;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    /**
     * Static, so Gson creates one instance per element of the fxloupans array without needing an
     * enclosing NewHouseDistributionListData.
     */
    public static class FxloupansBean {

        @SerializedName("fx_id")
        private String fxId;
        @SerializedName("loupan_name")
        private String loupanName;
        @SerializedName("region_title")
        private String regionTitle;
        @SerializedName("subregion_title")
        private String subregionTitle;
        @SerializedName("address")
        private String address;
        /**
         * Here loupan_image is a single String, while the detail response maps the same key to a
         * list of objects, so the two types cannot share parsing for that key.
         */
        @SerializedName("loupan_image")
        private String loupanImage;
        @SerializedName("yongjin")
        private String yongjin;
        /**
         * propNum, fxCustomerNum, bookType and bookProtectTime are ints. A missing key gives 0 and
         * a non-numeric value makes Gson throw, whereas the String fields accept numbers as text.
         */
        @SerializedName("prop_num")
        private int propNum;
        @SerializedName("fx_customer_num")
        private int fxCustomerNum;
        /**
         * start_time and end_time stay raw Strings; no date parsing happens here, so format checks
         * fall to whoever reads them.
         */
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("end_time")
        private String endTime;
        @SerializedName("price_shown")
        private PriceShownBean priceShown;
        /**
         * book_type is an int here but a String in NewHouseDistributionDetailData.FxloupanBean, so
         * comparing the two needs a conversion, e.g. 2 here against "2" there.
         */
        @SerializedName("book_type")
        private int bookType;
        @SerializedName("book_protect_time")
        private int bookProtectTime;
        @SerializedName("download_pdf_url")
        private String downloadPdfUrl;
        @SerializedName("fx_rule_url")
        private String fxRuleUrl;
        @SerializedName("app_fx_rule_url")
        private String appFxRuleUrl;
        /**
         * The JSON key is status_sale, but the field and its accessors are named saleStatus. The
         * annotation, not the field name, fixes which key is read.
         */
        @SerializedName("status_sale")
        private String saleStatus;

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

        public String getYongjin() {
            return yongjin;
        }

        public void setYongjin(String yongjin) {
            this.yongjin = yongjin;
        }

        public String getRegionTitle() {
            return regionTitle;
        }

        public void setRegionTitle(String regionTitle) {
            this.regionTitle = regionTitle;
        }

        public String getSaleStatus() {
            return saleStatus;
        }

        public void setSaleStatus(String saleStatus) {
            this.saleStatus = saleStatus;
        }

        public String getSubregionTitle() {
            return subregionTitle;
        }

        public void setSubregionTitle(String subregionTitle) {
            this.subregionTitle = subregionTitle;
        }

        public PriceShownBean getPriceShown() {
            return priceShown;
        }

        public void setPriceShown(PriceShownBean priceShown) {
            this.priceShown = priceShown;
        }

        public String getLoupanImage() {
            return loupanImage;
        }

        public void setLoupanImage(String loupanImage) {
            this.loupanImage = loupanImage;
        }

        public int getFxCustomerNum() {
            return fxCustomerNum;
        }

        public void setFxCustomerNum(int fxCustomerNum) {
            this.fxCustomerNum = fxCustomerNum;
        }

        public int getBookProtectTime() {
            return bookProtectTime;
        }

        public void setBookProtectTime(int bookProtectTime) {
            this.bookProtectTime = bookProtectTime;
        }

        public int getBookType() {
            return bookType;
        }

        public void setBookType(int bookType) {
            this.bookType = bookType;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDownloadPdfUrl() {
            return downloadPdfUrl;
        }

        public void setDownloadPdfUrl(String downloadPdfUrl) {
            this.downloadPdfUrl = downloadPdfUrl;
        }

        public String getFxRuleUrl() {
            return fxRuleUrl;
        }

        public void setFxRuleUrl(String fxRuleUrl) {
            this.fxRuleUrl = fxRuleUrl;
        }

        public String getAppFxRuleUrl() {
            return appFxRuleUrl;
        }

        public void setAppFxRuleUrl(String appFxRuleUrl) {
            this.appFxRuleUrl = appFxRuleUrl;
        }

        /**
         * A separate type from the detail file's PriceShownBean despite having identical keys, so
         * an instance of one cannot be assigned to the other.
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
    }
}
