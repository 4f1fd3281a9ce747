/*
 * Empty base type, so report fragments share one list type in the pager adapter.
 */
package com.rentafen.workbench.module.home.fragment;

import com.rentafen.android.framework.base.fragment.BaseFragment;

public class AbsReportFragment extends BaseFragment {
}
