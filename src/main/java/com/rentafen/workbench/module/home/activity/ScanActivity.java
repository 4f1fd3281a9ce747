package com.rentafen.workbench.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.workbench.R;

/**
 * 扫一扫（工作台标题栏扫码按钮，/workbench/scanner）。
 * <p>
 * 相机是设备，这里没有取景器：本页是扫码器的替身，扫到的二维码文本取自 Java 系统属性
 * "stub.scan.code"。取到文本后把它显示出来，再像真正的扫码器一样交给 ScanHandleActivity
 * （extra "intentUrl"）并关闭本页；属性为空时停在提示页，等同于还没有扫到二维码。
 */
@Route(path = "/workbench/scanner")
public class ScanActivity extends AppBarActivity {

    public static final String SCAN_CODE_PROPERTY = "stub.scan.code";

    private TextView codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        setTitle(R.string.scan_title);
        customTitleBarHome(R.drawable.icon_nav_arrow_l, new TitleBarClickListener() {
            @Override
            public void onHomeClick(MenuItem item) {
                finish();
            }
        });
        codeText = (TextView) findViewById(R.id.scan_code_tv);

        String code = System.getProperty(SCAN_CODE_PROPERTY);
        if (TextUtils.isEmpty(code)) {
            codeText.setText(R.string.scan_tip);
        } else {
            codeText.setText(code);
            handleScanResult(code);
        }
    }

    /**
     * 扫码结果交给扫码处理页（H5 页面 + TransImage 交互），本页随即关闭。
     */
    private void handleScanResult(String code) {
        Intent intent = LogUtils.createPageIdIntent(LogUtils.getPageId(getIntent()));
        intent.setClass(this, ScanHandleActivity.class);
        intent.putExtra("intentUrl", code);
        startActivity(intent);
        finish();
    }
}
