/*
 * Holds one form field's value under a map key and remembers the first non-null value ever set, so
 * a caller can ask whether the field still matches it. Subclasses supply init(), which the
 * constructor calls. toMap() wraps the current value as a single key-value entry.
 */
package com.rentafen.workbench.view.customitemview;

import com.rentafen.android.framework.view.customitemview.model.StrcutedHouseDesc;
import com.rentafen.android.framework.view.customitemview.model.ThreeNetCommunity;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsSecondHouseRegisterSuiteInput {
    private Object initialValue;
    private Object value;
    private String key;
    private boolean modified = false;

    public abstract void init();

    public AbsSecondHouseRegisterSuiteInput() {
        init();
    }

    public Object getValue() {
        return value;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(key, getValue());
        return map;
    }

    public void setValue(Object value) {
        // the first value ever set is kept as the initial value
        if (this.initialValue == null) {
            initialValue = value;
        }
        this.value = value;
    }

    /**
     * Returns false only when both values are non-null, the initial value is a String,
     * ThreeNetCommunity or StrcutedHouseDesc, and equals says they differ. Every other case counts
     * as unchanged, including a null on either side. Example: initial "3" then "4" gives false.
     */
    public boolean isUnchanged() {
        if (this.initialValue != null && this.value != null) {
            if (this.initialValue instanceof String) {
                return initialValue.equals(value);
            }
            if (this.initialValue instanceof ThreeNetCommunity) {
                return initialValue.equals(value);
            }
            if (this.initialValue instanceof StrcutedHouseDesc) {
                return initialValue.equals(value);
            }
        }
        return true;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
