/*
 * Binds a bottom details bar. The constructor gathers the views from the root into six slots, and
 * two generated click callbacks send taps on contentLayout and hintTv to onItemClick. onItemClick
 * hands the telephone or house id of the current house details to the listener. Setting the data
 * or the listener records a dirty bit under the object lock and asks for a rebind, and
 * executeBindings later takes and clears those bits. The click handlers read the data and listener
 * fields at tap time, so a new value reaches the next click without any view being rebound.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;

import com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.generated.callback.OnClickListener;
import com.rentafen.workbench.module.base.details.listener.RentHouseDetailsListener;

public class ViewDetailsBottomBindingImpl extends ViewDetailsBottomBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    /*android:id=xml的ID映射为该sViewsWithIds的key，它的value是数组中的索引*/
    static {
        // Slots 0 to 2 have no id entry here; mapBindings fills them from tagged views, and 3 to 5
        // come from these ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headicon_iv, 3);
        sViewsWithIds.put(R.id.owner_tv, 4);
        sViewsWithIds.put(R.id.department_tv, 5);
    }

    // listeners
    private final android.view.View.OnClickListener houseIdClickListener;
    /**
     * Both listeners are built once in the constructor, this one with callback id 2 and
     * houseIdClickListener with id 1; those ids are the sourceId values that onItemClick switches
     * on.
     */
    private final android.view.View.OnClickListener telephoneClickListener;
    /**
     * The bits are 0x1 for house details changed, 0x2 for listener changed and 0x4 for a full
     * invalidate. The all-ones start value is replaced by 0x4 when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ViewDetailsBottomBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings walks root and returns six view slots, indexed 0 to 5 as the private
        // constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));

    }

    private ViewDetailsBottomBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, slot 0, which
        // setRentHouseDetailsData fills with the house details.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[0], (android.widget.LinearLayout) bindings[2]
                , (com.rentafen.android.framework.view.TextViewDealNull) bindings[5]
                , (android.widget.ImageView) bindings[3], (com.rentafen.android.framework.view.TextViewDealNull) bindings[4]
                , (android.widget.TextView) bindings[1]);
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.hintTv.setTag(null);
        setRootTag(root);
        // listeners
        houseIdClickListener = new com.rentafen.workbench.generated.callback.OnClickListener(this, 1);
        telephoneClickListener = new com.rentafen.workbench.generated.callback.OnClickListener(this, 2);
        // 通知绑定框架属性已更新
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending 0x1 or 0x2 bits are dropped; 0x4 alone
            // makes the next executeBindings attach both click listeners.
            dirtyFlags = 0x4L;
        }
        // 用于绑定框架在适当的时间刷新UI
        requestRebind();
    }

    /**
     * dirtyFlags是否在等待刷新
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置Binding变量
     *
     * @param variableId
     * @param variable
     * @return
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the two variable ids are accepted, and any other id returns false without changing
        // state. A value of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (BR.rentHouseDetailsData == variableId) {
            setRentHouseDetailsData((com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData) variable);
        } else if (BR.listener == variableId) {
            setListener((com.rentafen.workbench.module.base.details.listener.RentHouseDetailsListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 底层数据、监听等set方法
     *
     * @param houseDetails
     */
    public void setRentHouseDetailsData(CompanyRentHouseDetailsData houseDetails) {
        // Points observable slot 0 at the new object, so its property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, houseDetails);
        this.houseDetails = houseDetails;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rentHouseDetailsData);
        // 数据已更新需要刷新UI
        super.requestRebind();
    }

    /**
     * 底层数据、监听等set方法
     *
     * @param listener
     */
    public void setListener(RentHouseDetailsListener listener) {
        // The listener is not registered as an observable; only the field and the 0x2 bit change.
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    /**
     * 接收ViewDataBinding中的onFieldChange()时回调
     *
     * @param localFieldId
     * @param observable
     * @param fieldId
     * @return
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((CompanyRentHouseDetailsData) observable, fieldId);
        }
        return false;
    }

    /**
     * 数据属性变化时标记需要刷新
     *
     * @param data
     * @param fieldId
     * @return
     */
    private boolean onChangeData(CompanyRentHouseDetailsData data, int fieldId) {
        // Only BR.all marks the details dirty; other property ids return false.
        switch (fieldId) {
            case BR.all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing under the lock means a change that arrives while binding
            // runs sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        /*底层数据,用于UI与数据绑定*/
        CompanyRentHouseDetailsData houseDetails = this.houseDetails;
        /*房间详情监听*/
        RentHouseDetailsListener listener = this.listener;
        // Only the full-invalidate bit wires the listeners. A pass with just 0x1 or 0x2 set
        // changes no view, because the click handlers read both fields when a tap happens.
        if ((dirtyFlags & 0x4L) != 0) {
            this.contentLayout.setOnClickListener(this.telephoneClickListener);
            this.hintTv.setOnClickListener(this.houseIdClickListener);
        }
    }

    /**
     * Listener 回调接口
     *
     * @param sourceId
     * @param callbackArg_0
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId 1 comes from the hintTv listener and 2 from the contentLayout listener. A tap
        // does nothing while either the listener or the house details is null.
        switch (sourceId) {
            case 1: {
                com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData rentHouseDetailsDataVariable = this.houseDetails;
                // listener
                com.rentafen.workbench.module.base.details.listener.RentHouseDetailsListener rentHouseDetailsListener = this.listener;
                // listener != null
                boolean rentHouseDetailsListenerJavaLangObjectNull = false;
                // houseDetails != null
                boolean rentHouseDetailsDataVarJavaLangObjectNull = false;

                rentHouseDetailsListenerJavaLangObjectNull = (rentHouseDetailsListener) != (null);
                rentHouseDetailsDataVarJavaLangObjectNull = (rentHouseDetailsDataVariable) != (null);
                if (rentHouseDetailsListenerJavaLangObjectNull && rentHouseDetailsDataVarJavaLangObjectNull) {
                    // For example, with both fields set, a tap on hintTv passes getHouseId() of
                    // the current details to submitRequest.
                    rentHouseDetailsListener.submitRequest(rentHouseDetailsDataVariable.getHouseId());
                }
                break;
            }
            case 2: {
                com.rentafen.android.framework.http.data.CompanyRentHouseDetailsData rentHouseDetailsDataVariable = this.houseDetails;
                // listener
                com.rentafen.workbench.module.base.details.listener.RentHouseDetailsListener rentHouseDetailsListener = this.listener;
                // listener != null
                boolean rentHouseDetailsListenerJavaLangObjectNull = false;
                // houseDetails != null
                boolean rentHouseDetailsDataVarJavaLangObjectNull = false;

                // listener != null
                rentHouseDetailsListenerJavaLangObjectNull = (rentHouseDetailsListener) != (null);
                // houseDetails != null
                rentHouseDetailsDataVarJavaLangObjectNull = (rentHouseDetailsDataVariable) != (null);
                // listener != null && houseDetails != null
                if (rentHouseDetailsListenerJavaLangObjectNull && rentHouseDetailsDataVarJavaLangObjectNull) {
                    // A tap on contentLayout passes the telephone of the current details to
                    // onCallPhone.
                    rentHouseDetailsListener.onCallPhone(rentHouseDetailsDataVariable.getTelephone());
                }
                break;
            }
        }
    }
}
