/*
 * Gson maps a paged list response onto this class: a "fxloupans" array of FxloupansBean entries
 * plus four int paging values. Each entry carries its own field set, which only partly overlaps
 * the detail model's FxloupanBean. For the same keys, some field types and names differ from the
 * detail model: loupan_image is a single string, book_type is an int, and status_sale is stored as
 * saleStatus. Nothing here computes paging; callers read the numbers as sent.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The paging ints stay 0 when their keys are missing. Nothing here checks them against each other
 * or against the size of the list.
 */
public class NewHouseDistributionListData extends BaseData {
    /**
     * Null when the key is absent, and empty when the response sends an empty array. Callers
     * should handle both before iterating.
     */
    @SerializedName("fxloupans")
    private List<FxloupansBean> fxloupans;
    /**
     * Both totalCnt and count are stored exactly as received, and no code here relates either one
     * to fxloupans.size().
     */
    @SerializedName("total_cnt")
    private int totalCnt;
    @SerializedName("count")
    private int count;
    /**
     * Stored as sent, with no check on whether the first page is numbered 0 or 1.
     */
    @SerializedName("page")
    private int page;
    @SerializedName("pagesize")
    private int pagesize;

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
     * Static nested entry type, so Gson can build each list element without an outer instance.
     */
    public static class FxloupansBean {
        @SerializedName("prop_num")
        private int propNum;
        @SerializedName("fx_id")
        private String fxId;
        @SerializedName("loupan_name")
        private String loupanName;
        @SerializedName("yongjin")
        private String yongjin;
        @SerializedName("region_title")
        private String regionTitle;
        /**
         * The JSON key status_sale is stored as saleStatus, with accessors getSaleStatus and
         * setSaleStatus. The detail bean maps the same key to getStatusSale, so code shared
         * between the two must use different accessor names.
         */
        @SerializedName("status_sale")
        private String saleStatus;
        @SerializedName("subregion_title")
        private String subregionTitle;
        @SerializedName("price_shown")
        private PriceShownBean priceShown;
        /**
         * A single URL string here, while the detail response sends the same key as an array of
         * objects.
         */
        @SerializedName("loupan_image")
        private String loupanImage;
        @SerializedName("fx_customer_num")
        private int fxCustomerNum;
        @SerializedName("book_protect_time")
        private int bookProtectTime;
        /**
         * Read as an int here, though the detail bean reads the same key as a String. If the JSON
         * value cannot be read as an int, Gson fails the whole parse.
         */
        @SerializedName("book_type")
        private int bookType;
        @SerializedName("address")
        private String address;
        /**
         * Start and end times are kept as raw text and are not parsed.
         */
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("end_time")
        private String endTime;
        /**
         * Present only in the list entry; the detail bean has no field for this key.
         */
        @SerializedName("download_pdf_url")
        private String downloadPdfUrl;
        @SerializedName("fx_rule_url")
        private String fxRuleUrl;
        @SerializedName("app_fx_rule_url")
        private String appFxRuleUrl; ///< app分销规则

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

        /**
         * One-line accessors that behave the same as the other getters and setters.
         */
        public int getBookType() { return bookType;  }

        public void setBookType(int bookType) { this.bookType = bookType;}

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
         * Has the same four keys as the detail model's PriceShownBean but is a distinct class, so
         * an instance of one cannot be passed where the other is expected.
         */
        public static class PriceShownBean {
            @SerializedName("price")
            private String price;
            @SerializedName("desc")
            private String desc;
            @SerializedName("property")
            private String property;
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
