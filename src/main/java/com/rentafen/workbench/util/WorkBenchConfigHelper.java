/*
 * Loads the workbench configuration from the server and stores each piece through
 * HouseConstantUtil. fetchConfig starts all the requests one after another without waiting for
 * replies, so the replies can arrive in any order. Each success handler calls its own save method.
 * Every request ignores failures except the attendance request, which saves a built-in default,
 * and the follow-up config request, which is handled by FollowConfigHelper. The instance is a
 * lazily created singleton.
 */
package com.rentafen.workbench.util;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.result.AttendanceSettingConfResult;
import com.rentafen.android.framework.http.result.CustomerConfigurationResult;
import com.rentafen.android.framework.http.result.HouseResourceConfigurationResult;
import com.rentafen.android.framework.http.result.RentClientConfigurationResult;
import com.rentafen.android.framework.http.result.RentHouseParameterListResult;
import com.rentafen.android.framework.http.result.RentResourceConfigurationResult;
import com.rentafen.android.framework.http.result.SecondHouseParameterListResult;
import com.rentafen.android.framework.model.community.CommunitySquareRegConfResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.google.gson.Gson;

import java.util.Map;

public class WorkBenchConfigHelper {
    /**
     * This field is null until the first getInstance call and holds the same object after that.
     */
    private static WorkBenchConfigHelper instance;

    private WorkBenchConfigHelper() {

    }

    /**
     * The double null check means the class lock is taken only while the instance has not been
     * created yet.
     */
    public static WorkBenchConfigHelper getInstance() {
        if (instance == null) {
            synchronized (WorkBenchConfigHelper.class) {
                if (instance == null) {
                    instance = new WorkBenchConfigHelper();
                }
            }
        }
        return instance;
    }

    public void fetchConfig() {
        // The refresh flag is set to false before any request is sent, and none of the callbacks
        // in this class change it.
        HouseConstantUtil.setConfigRefreshing(false);
        //二手房样式
        loadSecondHouseParameters();

        //租房样式
        loadRentHouseParameters();

        //二手房资源配置
        loadHouseResourceConfig();

        //客服配置
        loadCompanyCustomerConfig();

        //租房资源配置
        loadRentResourceConfig();

        //租房客服配置
        loadRentCustomerConfig();

        //小区广场配置信息
        loadCommunitySquareConfig();

        //请求考勤配置
        loadAttendanceConfig();

        //获取跟进记录配置
        FollowConfigHelper.fetchFollowConfig();
    }

    /**
     * 加载二手房样式
     */
    private void loadSecondHouseParameters() {
        // The two style list requests start from createParamMap, while the configuration requests
        // below start from createAccountParams.
        Map<String, Object> params = HouseConstantUtil.createParamMap();
        CommonApi.loadSecondHouseParameterList(params, new RequestCallback<SecondHouseParameterListResult>() {
            @Override
            public void onSuccess(SecondHouseParameterListResult result) {
                // result.getData() is saved as it comes back, with no null check at this point.
                HouseConstantUtil.saveSecondHouseParamList(result.getData());
            }

            // On failure nothing is saved, so whatever this code saved earlier stays in place. The
            // same holds for every empty onError below.
            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });

    }

    /**
     * 加载租房样式
     */
    private void loadRentHouseParameters() {
        Map<String, Object> params = HouseConstantUtil.createParamMap();

        CommonApi.loadRentHouseParameterList(params, new RequestCallback<RentHouseParameterListResult>() {
            @Override
            public void onSuccess(RentHouseParameterListResult result) {
                HouseConstantUtil.saveRentHouseParamList(result.getData());

            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });

    }

    /**
     * 加载公司二手房客服配置信息
     */
    private void loadCompanyCustomerConfig() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        // The four configuration requests built from createAccountParams put an empty version
        // value. The community square and attendance requests add no version key, and only the
        // follow-up request sends a cached version.
        params.put("version", "");
        CommonApi.loadCompanyCustomerConfiguration(params, new RequestCallback<CustomerConfigurationResult>() {
            @Override
            public void onSuccess(CustomerConfigurationResult result) {
                HouseConstantUtil.saveCustomerConfiguration(result.getData());
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * 加载二手房资源配置
     */
    private void loadHouseResourceConfig() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("version", "");
        CommonApi.loadHouseResourceConfiguration(params, new RequestCallback<HouseResourceConfigurationResult>() {
            @Override
            public void onSuccess(HouseResourceConfigurationResult result) {
                HouseConstantUtil.saveHouseConfiguration(result.getData());
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * 加载租房资源配置
     */
    private void loadRentResourceConfig() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("version", "");
        CommonApi.loadRentResourceConfiguration(params, new RequestCallback<RentResourceConfigurationResult>() {
            @Override
            public void onSuccess(RentResourceConfigurationResult result) {
                HouseConstantUtil.saveRentHouseConfiguration(result.getData());
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * 加载租房客服配置
     */
    private void loadRentCustomerConfig() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("version", "");
        CommonApi.loadRentCustomerConfiguration(params, new RequestCallback<RentClientConfigurationResult>() {
            @Override
            public void onSuccess(RentClientConfigurationResult result) {
                HouseConstantUtil.saveRentClientConfiguration(result.getData());
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * 加载小区广场配置
     */
    private void loadCommunitySquareConfig() {
        // The account params go in unchanged, with no extra keys.
        CommonApi.loadCommunitySquareConf(HouseConstantUtil.createAccountParams(),
                new RequestCallback<CommunitySquareRegConfResult>() {

                    @Override
                    public void onSuccess(CommunitySquareRegConfResult result) {
                        HouseConstantUtil.saveCommunitySquareConfiguration(result.getData());
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }
                });
    }

    /**
     * 获取考勤配置
     */
    private void loadAttendanceConfig() {
        CommonApi.getAttendanceConf(HouseConstantUtil.createAccountParams(),
                new RequestCallback<AttendanceSettingConfResult>() {
                    @Override
                    public void onSuccess(AttendanceSettingConfResult result) {
                        HouseConstantUtil.saveAttendanceSettingConfiguration(result.getData());
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // 获取失败时使用默认配置
                        String data = "{\n" +
                                "    \"status\": 200,\n" +
                                "    \"code\": \"0\",\n" +
                                "    \"message\": \"\",\n" +
                                "    \"data\": {\n" +
                                "        \"date\": [\n" +
                                "            {\n" +
                                "                \"enumId\": \"1\",\n" +
                                "                \"enumValue\": \"每周一\"\n" +
                                "            }\n" +
                                "        ],\n" +
                                "        \"effective_range\": [\n" +
                                "            {\n" +
                                "                \"enumId\": \"1\",\n" +
                                "                \"enumValue\": \"100米\"\n" +
                                "            }\n" +
                                "        ],\n" +
                                "        \"version\": \"\"\n" +
                                "    }\n" +
                                "}";
                        // The default JSON is parsed into the same result class used on success,
                        // so it is saved the same way. It holds one date entry, one effective
                        // range entry and an empty version.
                        Gson gson = new Gson();
                        AttendanceSettingConfResult result = gson.fromJson(data, AttendanceSettingConfResult.class);
                        HouseConstantUtil.saveAttendanceSettingConfiguration(result.getData());
                    }
                });
    }
}
