/*
 * Shows the message list for one category. onCreate reads the integer category from the launching
 * intent before building the view. initView then hosts a NotifyDetailsListFragment that carries
 * the category in its arguments, and picks the title from the category. The fragment reads the
 * category back by looking itself up under NOTIFY_DETAILS_LIST_FRAGMENT, so the tag used when
 * adding it here must stay the same.
 */
package com.rentafen.android.gatherer.module.message.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.home.fragment.MessageFragment;
import com.rentafen.android.gatherer.module.message.fragment.NotifyDetailsListFragment;

/**
 * 集客家消息二级界面
 */
public class NotifyDetailsActivity extends AppBarActivity {
    /**
     * Stays 0 when the intent has no extras, and then initView sets no title.
     */
    private int category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(TrackEvents.NOTIFY_DETAILS_PAGE,
                TrackEvents.NOTIFY_DETAILS_ON_VIEW);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifydetails);

        // Must run before initView, which puts category into the fragment arguments and chooses
        // the title from it.
        getPreviousData();
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        final Fragment fragment = new NotifyDetailsListFragment();

        Bundle bundle = new Bundle();
        // The int is autoboxed to Integer, which the fragment reads back with getInt.
        bundle.putSerializable(MessageFragment.CATEGORY, category);
        fragment.setArguments(bundle);
        // A fragment restored under this tag after recreation is kept, and the new instance is
        // dropped, so two lists are never stacked.
        if (fm.findFragmentByTag(NotifyDetailsListFragment.NOTIFY_DETAILS_LIST_FRAGMENT) == null) {
            ft.add(R.id.notify_fl, fragment, NotifyDetailsListFragment.NOTIFY_DETAILS_LIST_FRAGMENT);
            ft.commit();
        }

        // Only 1 and 2 set a title; any other value leaves the title as it was.
        if (category == 1) {
            setTitle("集客家消息");
        } else if (category == 2) {
            setTitle("系统消息");
        }
    }

    /**
     * 获取上个界面传递的参数
     */
    private void getPreviousData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            category = getIntent().getExtras().getInt(MessageFragment.CATEGORY);
        }
    }

}
