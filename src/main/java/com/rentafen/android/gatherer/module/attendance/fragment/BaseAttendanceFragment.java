/*
 * Common parent for the attendance fragments; adds nothing to BaseFragment.
 */
package com.rentafen.android.gatherer.module.attendance.fragment;

import com.rentafen.android.framework.base.fragment.BaseFragment;

public class BaseAttendanceFragment extends BaseFragment {
}
