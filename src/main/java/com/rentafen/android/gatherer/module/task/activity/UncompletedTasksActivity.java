/*
 * Lists uncompleted tasks for one house or client record and offers a skip action into the task
 * editor. start() packs the view type, resource type, resource id and follow-up model into an
 * Intent. onCreate reads them back, sends a page-view event, and hands the same extras to
 * UncompletedTaskListFragment as its arguments. View type and resource type together select one of
 * four event and page ids in logOnView, logskip and getPageId. The "跳过" menu item opens
 * TaskBuildEditActivity in mode 2 with the follow-up model, then finishes this screen.
 */
package com.rentafen.android.gatherer.module.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.renthouse.fragment.UncompletedTaskListFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.AbsCheckInListFragment;
import com.rentafen.android.gatherer.module.task.model.FollowUpInfoModel;

import java.util.HashMap;
import java.util.Map;

public class UncompletedTasksActivity extends AppBarActivity {
    /**
     * Branches compare against the second-hand value with ==, so any other view type is treated as
     * rent.
     */
    public static int VIEW_TYPE_UNCOMPLETED_SECONDHOUSE = 1;
    public static int VIEW_TYPE_UNCOMPLETED_RENTHOUSE = 2;

    /**
     * Only RES_TYPE_HOUSE counts as a house; any other value takes the client branches.
     */
    public static int RES_TYPE_CLIENT = 1;
    public static int RES_TYPE_HOUSE = 2;

    /**
     * Extra keys written by start, read in onCreate, and seen by the list fragment through its
     * arguments.
     */
    public static String VIEW_TYPE_KEY = "taskListViewType";
    public static String RES_TYPE_KEY = "taskListRESType";
    public static String RES_ID_KEY = "resssiiiiiid";
    public static String EXTRA_DATA = "this_is_extra_data";

    /**
     * Defaults kept when a key is absent from the launching Intent.
     */
    private int viewType = VIEW_TYPE_UNCOMPLETED_SECONDHOUSE;
    private int resType = RES_TYPE_HOUSE;
    private String resId = "";

    private AbsCheckInListFragment listFragment;

    private FollowUpInfoModel followUpInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uncompleted_task_list);

        Bundle bundle = getIntent().getExtras();
        // Each field changes only if its key is present; start always puts all four keys.
        if (bundle.containsKey(VIEW_TYPE_KEY)) {
            viewType = bundle.getInt(VIEW_TYPE_KEY, VIEW_TYPE_UNCOMPLETED_SECONDHOUSE);
        }
        if (bundle.containsKey(RES_ID_KEY)) {
            resId = bundle.getString(RES_ID_KEY);
        }
        if (bundle.containsKey(RES_TYPE_KEY)) {
            resType = bundle.getInt(RES_TYPE_KEY, RES_TYPE_HOUSE);
        }
        if (bundle.containsKey(EXTRA_DATA)) {
            followUpInfoModel = (FollowUpInfoModel) bundle.getSerializable(EXTRA_DATA);
        }

        // Runs after the extras are parsed, because logOnView reads resType, viewType and resId.
        initViews();
        setTitle("未完成任务");
        addFragment();
    }

    private void initViews() {
        logOnView();
    }

    private void addFragment() {
        listFragment = new UncompletedTaskListFragment();

        Bundle bundle = getIntent().getExtras();
        // The fragment gets the activity's own extras bundle, so it reads the same keys as this
        // activity.
        listFragment.setArguments(bundle);
        listFragment.setNoDatatip(getString(R.string.no_company_task_for_today));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.list_frameLayout, listFragment);

        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        // The shared one-item menu is reused, with its icon removed and its title changed to a
        // text skip action.
        MenuItem menuItemSkip = menu.getItem(0);
        menuItemSkip.setIcon(null);
        menuItemSkip.setTitle("跳过");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.common_item:
                // The skip event is logged before navigating, and this page's id is passed as the
                // editor's source. finish() keeps Back from returning to this list.
                logskip();
                TaskBuildEditActivity.start(
                        this,
                        getPageId(),
                        2,
                        followUpInfoModel,
                        null);
                finish();
                break;
            default:
                break;
        }
        // Returns the superclass result even after handling the skip item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts all four extras, so onCreate finds every key the activity reads.
     */
    public static void start(Context context, String fromPageId, int viewType, int resType, String resId, FollowUpInfoModel followUpInfoModel) {
        Intent intent = IntentFactory.newIntent(fromPageId);
        intent.putExtra(VIEW_TYPE_KEY, viewType);
        intent.putExtra(RES_TYPE_KEY, resType);
        intent.putExtra(RES_ID_KEY, resId);
        intent.putExtra(EXTRA_DATA, followUpInfoModel);
        intent.setClass(context, UncompletedTasksActivity.class);
        context.startActivity(intent);
    }

    private void logOnView() {
        //埋点逻辑
        Map<String, Object> params = new HashMap<>();
        // "vpid" carries the resource id with every page-view event; for example, a house resource
        // with view type 2 sends the rent-house event.
        params.put("vpid", resId);
        if (resType == RES_TYPE_HOUSE) {
            if (viewType == VIEW_TYPE_UNCOMPLETED_SECONDHOUSE) {
                EventTracker.sendPageEventWithParams(TrackEvents.SECOND_HOUSE_UNCOMPLETED_TASKS_ON_VIEW, IntentFactory.getFromPageId(getIntent()), params);
            } else {
                EventTracker.sendPageEventWithParams(TrackEvents.RENT_HOUSE_UNCOMPLETED_TASKS_ON_VIEW, IntentFactory.getFromPageId(getIntent()), params);
            }
        } else {
            if (viewType == VIEW_TYPE_UNCOMPLETED_SECONDHOUSE) {
                EventTracker.sendPageEventWithParams(TrackEvents.SECOND_CLIENT_UNCOMPLETED_TASKS_ON_VIEW, IntentFactory.getFromPageId(getIntent()), params);
            } else {
                EventTracker.sendPageEventWithParams(TrackEvents.RENT_CLIENT_UNCOMPLETED_TASKS_ON_VIEW, IntentFactory.getFromPageId(getIntent()), params);
            }
        }
    }

    private void logskip() {
        if (resType == RES_TYPE_HOUSE) {
            if (viewType == VIEW_TYPE_UNCOMPLETED_SECONDHOUSE) {
                EventTracker.sendEvent(TrackEvents.SECOND_HOUSE_UNCOMPLETED_TASKS_SKIP);
            } else {
                EventTracker.sendEvent(TrackEvents.RENT_HOUSE_UNCOMPLETED_TASKS_SKIP);
            }
        } else {
            if (viewType == VIEW_TYPE_UNCOMPLETED_SECONDHOUSE) {
                EventTracker.sendEvent(TrackEvents.SECOND_CLIENT_UNCOMPLETED_TASKS_SKIP);
            } else {
                EventTracker.sendEvent(TrackEvents.RENT_CLIENT_UNCOMPLETED_TASKS_SKIP);
            }
        }
    }

    @Override
    public String getPageId() {
        // Same four-way choice as the logging methods; the result also serves as the source page
        // id when skip opens the editor.
        if (resType == RES_TYPE_HOUSE) {
            if (viewType == VIEW_TYPE_UNCOMPLETED_SECONDHOUSE) {
                return TrackEvents.SECOND_HOUSE_UNCOMPLETED_TASKS_PAGE;
            } else {
                return TrackEvents.RENT_HOUSE_UNCOMPLETED_TASKS_PAGE;
            }
        } else {
            if (viewType == VIEW_TYPE_UNCOMPLETED_SECONDHOUSE) {
                return TrackEvents.SECOND_CLIENT_UNCOMPLETED_TASKS_PAGE;
            } else {
                return TrackEvents.RENT_CLIENT_UNCOMPLETED_TASKS_PAGE;
            }
        }
    }
}
