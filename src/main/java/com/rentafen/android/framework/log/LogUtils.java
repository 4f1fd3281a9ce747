package com.rentafen.android.framework.log;

import android.content.Intent;
import android.os.Bundle;

/**
 * 埋点用的页面 id 传递：打开新页面时把当前页面的 pageId 放进 Intent 或 Bundle（键 "pageId"），
 * 新页面读出后作为埋点的 bp（来源页面）
 */
public class LogUtils {

    /** 页面 id 的键 */
    public static final String KEY_PAGE_ID = "pageId";

    /**
     * 带 pageId 的 Intent
     */
    public static Intent createPageIdIntent(String pageId) {
        Intent intent = new Intent();
        intent.putExtra(KEY_PAGE_ID, pageId);
        return intent;
    }

    public static Intent createLogIntent(String pageId) {
        return createPageIdIntent(pageId);
    }

    public static Intent getLogIntent(String pageId) {
        return createPageIdIntent(pageId);
    }

    /**
     * 带 pageId 的 Bundle
     */
    public static Bundle createPageIdBundle(String pageId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAGE_ID, pageId);
        return bundle;
    }

    /**
     * Intent 中的 pageId，没有时为 ""
     */
    public static String getPageId(Intent intent) {
        if (intent != null && intent.hasExtra(KEY_PAGE_ID)) {
            return intent.getStringExtra(KEY_PAGE_ID);
        }
        return "";
    }

    /**
     * Bundle 中的 pageId，没有时为 ""
     */
    public static String getPageId(Bundle bundle) {
        if (bundle != null && bundle.containsKey(KEY_PAGE_ID)) {
            return bundle.getString(KEY_PAGE_ID);
        }
        return "";
    }

    public static String getPageIdFromIntent(Intent intent) {
        return getPageId(intent);
    }

    public static String getBp(Bundle bundle) {
        return getPageId(bundle);
    }

    public static String getBp(Intent intent) {
        return getPageId(intent);
    }

    public static String getBpFromIntent(Intent intent) {
        return getPageId(intent);
    }

    public static String getFrom(Intent intent) {
        return getPageId(intent);
    }

    public static String getLogSource(Intent intent) {
        return getPageId(intent);
    }
}
