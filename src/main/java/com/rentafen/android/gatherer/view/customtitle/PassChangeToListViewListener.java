/*
 * Callback giving a click as group position, item position and the clicked TextView.
 */
package com.rentafen.android.gatherer.view.customtitle;

import android.widget.TextView;

/*
记录列表使用转递点击事件的接口
 */
public interface PassChangeToListViewListener {
    public void ChangeState(int groupPosition, int position, TextView textView);
}
