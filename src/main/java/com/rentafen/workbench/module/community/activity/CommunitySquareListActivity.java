package com.rentafen.workbench.module.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.community.fragment.CommunitySquareListFragment;

/**
 * 小区广场列表页（工作台 → 小区广场）。列表本身由 CommunitySquareListFragment 分页加载，
 * 点行进入详情；标题栏的搜索按钮打开小区搜索。
 */
public class CommunitySquareListActivity extends AppBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_square_list);
        setTitle(R.string.community_square_list_title);
        customTitleBarHome(R.drawable.icon_nav_arrow_l, new TitleBarClickListener() {
            @Override
            public void onHomeClick(MenuItem item) {
                finish();
            }
        });
        UserUtil.getInstance().trackPageWithBp(LogAction.logCode15110001, LogUtils.getPageId(getIntent()));

        // On recreation the fragment manager restores the list fragment itself.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.community_square_list_container, new CommunitySquareListFragment());
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.community_square_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.community_square_search) {
            UserUtil.getInstance().trackPageView(LogAction.logCode15110002);
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode15110000);
            intent.setClass(this, CommunitySquareSearchActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
