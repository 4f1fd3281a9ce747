/*
 * Wraps the JSON array under the key "list" into a List of PictureData for Gson; when the key is
 * missing the list stays null rather than empty.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PictureListModel extends BaseData {

    @SerializedName(value = "list")
    private List<PictureData> list;

    public void setList(List<PictureData> list) {
        this.list = list;
    }

    public List<PictureData> getList() {
        return list;
    }

}
