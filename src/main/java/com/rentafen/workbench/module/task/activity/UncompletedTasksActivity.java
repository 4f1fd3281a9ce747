/*
 * Lists a user's uncompleted tasks, with a "跳过" menu item that opens the task editor. onCreate
 * reads view type, source type, vpid and a FollowUpInfoModel from the intent extras; fields keep
 * their defaults for absent keys. It then logs a page view, sets the title and hosts an
 * UncompletedTaskListFragment that receives the same extras. The sourceType and viewType pair
 * picks one of four analytics codes each for page view, menu click and page id. A
 * "task_uncomplete_task_finish" bus event closes the screen; bus registration runs from onCreate
 * to onDestroy.
 */
package com.rentafen.workbench.module.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.renthouse.fragment.UncompletedTaskListFragment;
import com.rentafen.workbench.module.secondhandhouse.fragment.AbsCheckInListFragment;
import com.rentafen.workbench.module.task.model.FollowUpInfoModel;
import com.rentafen.workbench.module.task.model.NullModel;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.HashMap;
import java.util.Map;

public class UncompletedTasksActivity extends AppBarActivity {

    /**
     * Key for the serialized FollowUpInfoModel passed by start.
     */
    public static String EXTRA_DATA = "this_is_extra_data";

    public static int VIEW_TYPE_OTHER = 2;
    public static int VIEW_TYPE_DEFAULT = 1;
    public static int SOURCE_TYPE_DEFAULT = 1;
    public static int SOURCE_TYPE_FOLLOW_UP = 2;
    public static String VIEW_TYPE_EXTRA_KEY = "taskListViewType";
    public static String SOURCE_TYPE_EXTRA_KEY = "taskListRESType";
    public static String VPID_EXTRA_KEY = "resssiiiiiid";
    private AbsCheckInListFragment listFragment;
    /**
     * Defaults apply when a key is absent: default view type and follow-up source type.
     */
    private int viewType = VIEW_TYPE_DEFAULT;
    private int sourceType = SOURCE_TYPE_FOLLOW_UP;
    private String vpid = "";
    private FollowUpInfoModel followUpInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uncompleted_task_list);
        RxBus.get().register(this);

        // Expects the intent to carry extras, as every intent built by start does.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey(VIEW_TYPE_EXTRA_KEY)) {
            viewType = extras.getInt(VIEW_TYPE_EXTRA_KEY, VIEW_TYPE_DEFAULT);
        }
        if (extras.containsKey(VPID_EXTRA_KEY)) {
            vpid = extras.getString(VPID_EXTRA_KEY);
        }
        if (extras.containsKey(SOURCE_TYPE_EXTRA_KEY)) {
            sourceType = extras.getInt(SOURCE_TYPE_EXTRA_KEY, SOURCE_TYPE_FOLLOW_UP);
        }
        if (extras.containsKey(EXTRA_DATA)) {
            followUpInfo = (FollowUpInfoModel) extras.getSerializable(EXTRA_DATA);
        }

        // Must come after the extras are read, because logPageView uses vpid, sourceType and
        // viewType.
        initViews();
        setTitle("未完成任务");
        initFragments();
    }

    private void initViews() {
        logPageView();
    }

    private void initFragments() {
        listFragment = new UncompletedTaskListFragment();
        Bundle extras = getIntent().getExtras();
        // The fragment gets the same Bundle as its arguments, so it sees the same keys read above.
        listFragment.setArguments(extras);
        listFragment.setNoDataTip(getString(R.string.no_company_task_for_today));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.list_frameLayout, listFragment);
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        // The first item of the shared menu is reused: its icon is removed and its title replaced.
        MenuItem menuItem = menu.getItem(0);
        menuItem.setIcon(null);
        menuItem.setTitle("跳过");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.common_item) {
            logMenuClick();
            // Opens the editor with this screen's page id, mode 2 and the follow-up data; this
            // screen stays open until the finish event arrives.
            TaskBuildEditActivity.start(this, getPageId(), 2, followUpInfo, null);
        }

        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context, String pageId, int viewType, int sourceType, String vpid, FollowUpInfoModel followUpInfo) {
        // The page id goes into the intent through LogUtils. All four extras are put even when
        // null, so every containsKey check in onCreate passes.
        Intent intent = LogUtils.createPageIdIntent(pageId);
        intent.putExtra(VIEW_TYPE_EXTRA_KEY, viewType);
        intent.putExtra(SOURCE_TYPE_EXTRA_KEY, sourceType);
        intent.putExtra(VPID_EXTRA_KEY, vpid);
        intent.putExtra(EXTRA_DATA, followUpInfo);
        intent.setClass(context, UncompletedTasksActivity.class);
        context.startActivity(intent);
    }

    /**
     * Follow-up source with default view logs 8160001, follow-up with any other view 10160001,
     * other source with default view 9150001, otherwise 11150001. Any viewType other than
     * VIEW_TYPE_DEFAULT takes the second branch, not only VIEW_TYPE_OTHER.
     */
    private void logPageView() {
        Map<String, Object> logParams = new HashMap<>();
        logParams.put("vpid", vpid);
        if (sourceType == SOURCE_TYPE_FOLLOW_UP) {
            if (viewType == VIEW_TYPE_DEFAULT) {
                UserUtil.trackPageWithParams(LogAction.logCode8160001, LogUtils.getPageId(getIntent()), logParams);
            } else {
                UserUtil.trackPageWithParams(LogAction.logCode10160001, LogUtils.getPageId(getIntent()), logParams);
            }
        } else {
            if (viewType == VIEW_TYPE_DEFAULT) {
                UserUtil.trackPageWithParams(LogAction.logCode9150001, LogUtils.getPageId(getIntent()), logParams);
            } else {
                UserUtil.trackPageWithParams(LogAction.logCode11150001, LogUtils.getPageId(getIntent()), logParams);
            }
        }
    }

    /**
     * Same source and view matrix as logPageView, using the codes ending in 2.
     */
    private void logMenuClick() {
        if (sourceType == SOURCE_TYPE_FOLLOW_UP) {
            if (viewType == VIEW_TYPE_DEFAULT) {
                UserUtil.trackPageView(LogAction.logCode8160002);
            } else {
                UserUtil.trackPageView(LogAction.logCode10160002);
            }
        } else {
            if (viewType == VIEW_TYPE_DEFAULT) {
                UserUtil.trackPageView(LogAction.logCode9150002);
            } else {
                UserUtil.trackPageView(LogAction.logCode11150002);
            }
        }
    }

    @Override
    public String getPageId() {
        if (sourceType == SOURCE_TYPE_FOLLOW_UP) {
            return viewType == VIEW_TYPE_DEFAULT ? LogAction.logCode8160000 : LogAction.logCode10160000;
        } else {
            return viewType == VIEW_TYPE_DEFAULT ? LogAction.logCode9150000 : LogAction.logCode11150000;
        }
    }


    @Subscribe(tags = {@Tag("task_uncomplete_task_finish")}, thread = EventThread.MAIN_THREAD)
    public void getFollowUpCallBack(NullModel isOk) {
        // The event payload is ignored; any post on this tag closes the screen.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
