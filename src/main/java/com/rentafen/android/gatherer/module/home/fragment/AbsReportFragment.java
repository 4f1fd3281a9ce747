/*
 * An empty fragment type that adds nothing to BaseFragment.
 */
package com.rentafen.android.gatherer.module.home.fragment;

import com.rentafen.android.framework.base.fragment.BaseFragment;

public class AbsReportFragment extends BaseFragment {

}
