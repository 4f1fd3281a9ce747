package com.rentafen.workbench.module.secondhandhouse.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Clients found by the follow-up client search. The list comes under data.persion and stays null
 * when the key is absent.
 */
public class FollowUpPersonResult extends BaseResult {
    @SerializedName("data")
    private FollowUpPersonData data;

    public FollowUpPersonData getData() {
        return data;
    }

    public void setData(FollowUpPersonData data) {
        this.data = data;
    }

    public static class FollowUpPersonData extends BaseData {
        @SerializedName("persion")
        private List<FollowUpPersonModel> persion;

        public List<FollowUpPersonModel> getPersion() {
            return persion;
        }

        public void setPersion(List<FollowUpPersonModel> persion) {
            this.persion = persion;
        }
    }
}
