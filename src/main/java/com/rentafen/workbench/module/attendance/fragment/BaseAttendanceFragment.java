/*
 * Common base type for the attendance fragments, adding nothing to BaseFragment.
 */
package com.rentafen.workbench.module.attendance.fragment;

import com.rentafen.android.framework.base.fragment.BaseFragment;

public class BaseAttendanceFragment extends BaseFragment {
}
