/*
 * Base fragment that reports hidden changes, pause, resume and user-visible hints to WmdaAgent
 * before the normal Fragment handling. Subclasses that call super are tracked without extra code.
 */
package com.rentafen.android.framework.base.fragment;

import android.support.v4.app.Fragment;

import com.dortefen.wmda.autobury.WmdaAgent;

public class BaseFragment extends Fragment {
    @Override
    public void onHiddenChanged(boolean hidden) {
        WmdaAgent.onSupportFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        WmdaAgent.onSupportFragmentPaused(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        WmdaAgent.onSupportFragmentResumed(this);
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        WmdaAgent.setSupportFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

}
