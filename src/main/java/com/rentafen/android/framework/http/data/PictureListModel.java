/*
 * Gson maps the response's "list" array of PictureData onto this class. getList returns the stored
 * list itself, which is null if the key is absent.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PictureListModel extends BaseData {
    @SerializedName("list")
    private List<PictureData> list;

    public void setList(List<PictureData> list) {
        this.list = list;
    }

    public List<PictureData> getList() {
        return this.list;
    }
}
