package com.rentafen.workbench.module.home.jsinteraction.result;

import java.util.List;

/**
 * H5 扫码页通过 TransImage.config(json) 交给客户端的参数。
 * action 为 "uploadImage" 时传图，为 "uploadVideo" 时传视频；para 是二维码携带的房源信息，
 * config 给出每类图片（roomPic/modelPic/outsidePic）的张数上限。
 */
public class TransImageResult {
    public static final String ACTION_UPLOAD_IMAGE = "uploadImage";
    public static final String ACTION_UPLOAD_VIDEO = "uploadVideo";

    private String action;
    private ParaBean para;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public ParaBean getPara() {
        return para;
    }

    public void setPara(ParaBean para) {
        this.para = para;
    }

    public boolean isUploadImage() {
        return ACTION_UPLOAD_IMAGE.equals(action);
    }

    public boolean isUploadVideo() {
        return ACTION_UPLOAD_VIDEO.equals(action);
    }

    public static class ParaBean {
        private String id;
        private int type;
        private String accountId;
        private String propId;
        private List<ConfigBean> config;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getPropId() {
            return propId;
        }

        public void setPropId(String propId) {
            this.propId = propId;
        }

        public List<ConfigBean> getConfig() {
            return config;
        }

        public void setConfig(List<ConfigBean> config) {
            this.config = config;
        }

        public static class ConfigBean {
            private String category;
            private int limit;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public int getLimit() {
                return limit;
            }

            public void setLimit(int limit) {
                this.limit = limit;
            }
        }
    }
}
