/*
 * Binds the building-info wheel layout. Fourteen ids map to slots 1 to 14, mapBindings fills a
 * 15-slot array with the root LinearLayout at slot 0, and the constructor casts each slot to the
 * type of the parent's field. Nothing is observed and no variable is stored, so the dirty flag
 * only marks a pending rebind, and executeBindings just clears it.
 */
package com.rentafen.workbench.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.view.EditTextWithCheck;
import com.rentafen.workbench.R;

public class ActivityBuildingInfoWheelBindingImpl extends ActivityBuildingInfoWheelBinding {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // The slot numbers fixed here need not match the parent's alphabetical parameter order.
        // The constructor below is what joins the two.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.dong_select_layout, 1);
        viewIdMap.put(R.id.zhuang_et, 2);
        viewIdMap.put(R.id.dong_label, 3);
        viewIdMap.put(R.id.danyuan_select_layout, 4);
        viewIdMap.put(R.id.danyuan_et, 5);
        viewIdMap.put(R.id.danyuan_label, 6);
        viewIdMap.put(R.id.shi_select_layout, 7);
        viewIdMap.put(R.id.shi_et, 8);
        viewIdMap.put(R.id.shi_label, 9);
        viewIdMap.put(R.id.search_result_rl, 10);
        viewIdMap.put(R.id.success_view, 11);
        viewIdMap.put(R.id.title_tv, 12);
        viewIdMap.put(R.id.list_view, 13);
        viewIdMap.put(R.id.loading_view, 14);
    }
    // views
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public ActivityBuildingInfoWheelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 15, includedLayouts, viewIdMap));
    }

    private ActivityBuildingInfoWheelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument picks its slot by id. For example, the first parameter, danyuanEt, reads
        // slot 5 (danyuan_et), and the last, zhuangEt, reads slot 2 (zhuang_et). Pointing at the
        // wrong slot would store the wrong view or throw a ClassCastException.
        super(bindingComponent, root, 0
                , (EditTextWithCheck) bindings[5]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[1]
                , (ListView) bindings[13]
                , (ImageView) bindings[14]
                , (RelativeLayout) bindings[10]
                , (EditTextWithCheck) bindings[8]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[12]
                , (EditTextWithCheck) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared once the view is held in rootLayout, and setRootTag then tags
        // the root view with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
