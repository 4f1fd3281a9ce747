/*
 * Builds full request URLs by joining the current ApiHostUtil host with fixed API paths, once per
 * instance. The single instance is created when the class loads, and ApiHostUtil.setEnvironment
 * calls reset to replace it after a host change.
 */
package com.rentafen.android.framework.http;

public class Urls {
    /**
     * Built when Urls first loads. The getHost call in the constructor also runs ApiHostUtil's
     * static block first, so the first instance uses the default host.
     */
    private static Urls instance = new Urls();
    public String captchaUrl;
    public String housePublishedSitesUrl;
    public String rentPublishDetailsUrl;
    public String housePublishableSitesUrl;
    public String houseCheckStocksUrl;
    public String housePublishUrl;
    public String houseUnpublishUrl;
    public String rentPublishableSitesUrl;
    public String rentCheckStocksUrl;
    public String rentPublishUrl;
    public String rentUnpublishUrl;

    /**
     * The strings are snapshots: with host H, captchaUrl becomes H + "/Kaptcha.jpg", and a later
     * host change reaches them only through reset.
     */
    private Urls() {
        captchaUrl = ApiHostUtil.getHost() + "/Kaptcha.jpg";

        housePublishedSitesUrl = ApiHostUtil.getHost() + "/house/broker/show/publishedSites";
        rentPublishDetailsUrl = ApiHostUtil.getHost() + "/rent/publish/details";
        housePublishableSitesUrl = ApiHostUtil.getHost() + "/house/broker/v2/publishableSites";
        houseCheckStocksUrl = ApiHostUtil.getHost() + "/house/broker/checkStocks";
        housePublishUrl = ApiHostUtil.getHost() + "/house/broker/v2/publish";
        houseUnpublishUrl = ApiHostUtil.getHost() + "/house/broker/v2/unpublish";
        rentPublishableSitesUrl = ApiHostUtil.getHost() + "/rent/v2/publishableSites";
        rentCheckStocksUrl = ApiHostUtil.getHost() + "/rent/checkStocks";
        rentPublishUrl = ApiHostUtil.getHost() + "/rent/v2/publish";
        rentUnpublishUrl = ApiHostUtil.getHost() + "/rent/v2/unpublish";
    }

    public static synchronized Urls getInstance() {
        if (instance == null) {
            instance = new Urls();
        }
        return instance;
    }

    /**
     * Clearing the instance first forces getInstance to build a new one from the host as it is
     * now.
     */
    public static void reset() {
        instance = null;
        instance = Urls.getInstance();
    }
}
