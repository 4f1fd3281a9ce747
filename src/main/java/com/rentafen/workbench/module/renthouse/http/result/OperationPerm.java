package com.rentafen.workbench.module.renthouse.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the follow/publish permission check. The permission arrives as a string; a value
 * that parses to non-zero grants the operation.
 */
public class OperationPerm extends BaseData {
    @SerializedName("permission")
    private String permission;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
