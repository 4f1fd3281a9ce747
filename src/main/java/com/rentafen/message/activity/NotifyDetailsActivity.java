/*
 * Hosts NotifyDetailsListFragment for one message category read from the launching intent, and
 * titles the screen by that category. onCreate sets the log params, inflates the layout, reads the
 * category and only then builds the fragment, so category is already set when it goes into the
 * fragment's arguments.
 */
package com.rentafen.message.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.message.MessageFragment;
import com.rentafen.message.R;
import com.rentafen.message.log.LogAction;

@Route(path = "/message/notify_detail_activity")
public class NotifyDetailsActivity extends AppBarActivity {

    /**
     * Stays 0 when the intent has no extras or no category key, and that 0 still goes into the
     * fragment's arguments.
     */
    private int category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.ACTION_120000, LogAction.ACTION_120001);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifydetails);
        getPreviousData();
        initView();
    }

    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        NotifyDetailsListFragment notifyDetailsListFragment = new NotifyDetailsListFragment();
        Bundle args = new Bundle();
        // The int is boxed and stored as Serializable; the fragment reads it back with getInt
        // under the same key.
        args.putSerializable(MessageFragment.CATEGORY, category);
        notifyDetailsListFragment.setArguments(args);
        // A recreated activity gets its list fragment back from the fragment manager.
        if (fm.findFragmentByTag(NotifyDetailsListFragment.FRAGMENT_TAG) == null) {
            fragmentTransaction.add(R.id.notify_fl, notifyDetailsListFragment, NotifyDetailsListFragment.FRAGMENT_TAG);
            fragmentTransaction.commit();
        }
        // Only 1, 2 and 3 set a title; any other value keeps the title the activity already has.
        if (category == 1) {
            setTitle(String.format("%s消息", getString(R.string.app_name)));
        } else if (category == 2) {
            setTitle("系统消息");
        } else if (category == 3) {
            setTitle("门店消息");
        }
    }

    private void getPreviousData() {
        if (getIntent().getExtras() != null) {
            category = getIntent().getExtras().getInt(MessageFragment.CATEGORY);
        }
    }

}
