/*
 * Static entry points that build parameter maps for the attendance endpoints and dispatch each one
 * through RetrofitFactory. Most methods start from ApiParamsUtils.createBaseParams(). They then
 * either put named keys such as account_id and time, or pass the caller's map to
 * HouseConstantUtil.copyParameters with the base map as the second argument. Each call obtains a
 * fresh AttendanceAdvanceService from RetrofitFactory.createDefault. Results arrive only through
 * the supplied callback, and no method returns a value.
 */
package com.rentafen.workbench.module.attendance.http.service;

import android.support.v4.app.Fragment;

import com.rentafen.android.framework.http.retrobase.RetrofitFactory;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.request.ApiParamsUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.module.attendance.http.result.NoteDetailsResult;
import com.rentafen.workbench.module.attendance.http.result.PunchCardDetailsResult;
import com.rentafen.workbench.module.attendance.http.result.SaveWorkSettingResult;
import com.rentafen.workbench.module.attendance.http.result.WorkSettingDetailResult;

import java.util.Map;

public class AttendGatherApis {

    /**
     * This loader and the next go through requestForFragment with the given Fragment, while every
     * other method here uses request; pars is handed to copyParameters with the base map before
     * the GET is built.
     */
    public static void loadAttendSettingList(Fragment fragment, Map<String, Object> pars, RequestLoadingCallback callback) {
        Map<String, Object> map = ApiParamsUtils.createBaseParams();
        HouseConstantUtil.copyParameters(pars, map);
        RetrofitFactory.requestForFragment(fragment, RetrofitFactory.createDefault(AttendanceAdvanceService.class).getAttendSettingList(map), callback);
    }

    public static void loadAttendWorkGroup(Fragment fragment, Map<String, Object> pars, RequestLoadingCallback callback) {
        Map<String, Object> map = ApiParamsUtils.createBaseParams();
        HouseConstantUtil.copyParameters(pars, map);
        RetrofitFactory.requestForFragment(fragment, RetrofitFactory.createDefault(AttendanceAdvanceService.class).getAttendWorkGroup(map), callback);
    }

    /**
     * brokerId and dataDayStr become the account_id and time query parameters. The date string is
     * sent exactly as passed, so its format must match what the daily endpoint expects.
     */
    public static void loadAttendanceDetails(String brokerId, String dataDayStr, RequestLoadingCallback callback) {
        Map<String, Object> map = ApiParamsUtils.createBaseParams();
        map.put("account_id", brokerId);
        map.put("time", dataDayStr);
        RetrofitFactory.request(RetrofitFactory.createDefault(AttendanceAdvanceService.class).getAttendanceDetails(map), callback);
    }

    /**
     * The long id is turned into text by string concatenation, so 1024 becomes "1024", and it is
     * sent beside the month string.
     */
    public static void loadAttendanceCountData(long brokerId, String dataMonthStr, RequestLoadingCallback callback) {
        Map<String, Object> map = ApiParamsUtils.createBaseParams();
        map.put("account_id", brokerId + "");
        map.put("time", dataMonthStr);
        RetrofitFactory.request(RetrofitFactory.createDefault(AttendanceAdvanceService.class).getAttendanceCountData(map), callback);
    }

    /**
     * The caller's map is posted as the body unchanged, with no base parameters added here, so
     * anything the endpoint needs must already be in it.
     */
    public static void handInNote(Map<String, Object> map, RequestLoadingCallback callback) {
        RetrofitFactory.request(RetrofitFactory.createDefault(AttendanceAdvanceService.class).handInNote(map), callback);
    }

    /**
     * Unlike handInNote, base params are built here and combined with the caller's map before
     * posting.
     */
    public static void punchCard(Map<String, Object> map, RequestLoadingCallback callback) {
        Map<String, Object> pars = ApiParamsUtils.createBaseParams();
        HouseConstantUtil.copyParameters(map, pars);
        RetrofitFactory.request(RetrofitFactory.createDefault(AttendanceAdvanceService.class).punchCard(pars), callback);
    }

    /**
     * Latitude and longitude are sent as the strings passed in. brokerId is stringified the same
     * way as in loadAttendanceCountData.
     */
    public static void loadPunchCardDetails(long brokerId, String currentLatitude, String currentLongitude, RequestLoadingCallback<PunchCardDetailsResult> requestLoadingCallback) {
        Map map = ApiParamsUtils.createBaseParams();
        map.put("account_id", brokerId + "");
        map.put("current_latitude", currentLatitude);
        map.put("current_longitude", currentLongitude);
        RetrofitFactory.request(RetrofitFactory.createDefault(AttendanceAdvanceService.class).getPunchCardDetails(map), requestLoadingCallback);
    }

    /**
     * Takes a plain RequestCallback rather than the loading variant used elsewhere; noteId is sent
     * as illustration_id and date as time.
     */
    public static void loadNoteDetails(String noteId, String date, RequestCallback<NoteDetailsResult> callback) {
        Map<String, Object> map = ApiParamsUtils.createBaseParams();
        map.put("illustration_id", noteId);
        map.put("time", date);
        RetrofitFactory.request(RetrofitFactory.createDefault(AttendanceAdvanceService.class).getNoteDetails(map), callback);
    }

    /**
     * Like handInNote, no base parameters are added, so the caller's map is the whole POST body.
     */
    public static void saveWorkSetting(Map<String, Object> map, RequestLoadingCallback<SaveWorkSettingResult> callback) {
        RetrofitFactory.request(RetrofitFactory.createDefault(AttendanceAdvanceService.class).saveWorkSetting(map), callback);
    }

    /**
     * Sends only the base parameters; the reply is parsed as TimeResult.
     */
    public static void requestServiceTime(RequestLoadingCallback callback) {
        Map<String, Object> pars = ApiParamsUtils.createBaseParams();
        RetrofitFactory.request(RetrofitFactory.createDefault(AttendanceAdvanceService.class)
                .requestServiceTime(pars), callback);
    }

    /**
     * Setting detail, delete and edit share one shape: base map first, caller's pars copied in,
     * then the request.
     */
    public static void loadWorkSettingDetail(Map<String, Object> pars, RequestLoadingCallback<WorkSettingDetailResult> callback) {
        Map<String, Object> map = ApiParamsUtils.createBaseParams();
        HouseConstantUtil.copyParameters(pars, map);
        RetrofitFactory.request(RetrofitFactory.createDefault(AttendanceAdvanceService.class).getSettingDetail(map), callback);
    }

    /**
     * Delete reports through SaveWorkSettingResult, the same type that saveWorkSetting and
     * modifyWorkSetting use.
     */
    public static void deleteWorkSetting(Map<String, Object> pars, RequestLoadingCallback<SaveWorkSettingResult> callback) {
        Map<String, Object> map = ApiParamsUtils.createBaseParams();
        HouseConstantUtil.copyParameters(pars, map);
        RetrofitFactory.request(RetrofitFactory.createDefault(AttendanceAdvanceService.class).delWorkSetting(map), callback);
    }

    public static void modifyWorkSetting(Map<String, Object> pars, RequestLoadingCallback<SaveWorkSettingResult> callback) {
        Map<String, Object> map = ApiParamsUtils.createBaseParams();
        HouseConstantUtil.copyParameters(pars, map);
        RetrofitFactory.request(RetrofitFactory.createDefault(AttendanceAdvanceService.class).modWorkSetting(map), callback);
    }

    /**
     * brokerId is already a string here and is the only key added to the base map, as account_id.
     */
    public static void requestSettingAuthority(String brokerId, RequestLoadingCallback callback) {
        Map<String, Object> map = ApiParamsUtils.createBaseParams();
        map.put("account_id", brokerId);
        RetrofitFactory.request(RetrofitFactory.createDefault(AttendanceAdvanceService.class).requestSettingAuthority(map), callback);

    }
}
