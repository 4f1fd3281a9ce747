/*
 * Static entry points for the attendance HTTP calls: each builds a parameter map, calls the
 * matching method on a Retrofit service created from AttendanceAdvanceService, and hands the
 * Observable and callback to RetrofitHelper. Most start from RequestParams.createParams and then
 * put fields in or pass the caller's map to HouseConstantUtil.copyMap, and only that new map is
 * sent. handInNote, getAttendConf and saveWorkSetting send the caller's map itself. The two
 * settings list calls go through requestForFragment with the given Fragment, the rest through
 * request; whether a map becomes a query string or a POST body is set by the service annotations.
 */
package com.rentafen.android.gatherer.module.attendance.http.service;

import android.support.v4.app.Fragment;

import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.request.RequestParams;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.retrobase.RetrofitHelper;
import com.rentafen.android.gatherer.module.attendance.http.result.NoteDetailsResult;
import com.rentafen.android.gatherer.module.attendance.http.result.PunchCardDetailsResult;
import com.rentafen.android.gatherer.module.attendance.http.result.SaveWorkSettingResult;
import com.rentafen.android.gatherer.module.attendance.http.result.WorkSettingDetailResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.Map;

public class AttendGatherApis {
    /**
     * 打卡配置成员
     */
    public static void getAttendSettingList(Fragment mFragment, Map<String, Object> params, HttpCallback httpCallback) {
        // The caller's params are handed to copyMap together with the map from createParams, and
        // that map, not params, is what the service receives; getAttendWorkGroup, punchCard,
        // getWorkSettingDetail, deleteWorkSetting and modWorkSetting follow the same pattern.
        Map<String, Object> maps = RequestParams.createParams();
        HouseConstantUtil.copyMap(params, maps);
        RetrofitHelper.requestForFragment(mFragment, RetrofitHelper.createService(AttendanceAdvanceService.class).getAttendSettingList(maps), httpCallback);
    }

    /**
     * 考勤配置 - 获取分组列表
     */
    public static void getAttendWorkGroup(Fragment mFragment, Map<String, Object> params, HttpCallback httpCallback) {
        Map<String, Object> maps = RequestParams.createParams();
        HouseConstantUtil.copyMap(params, maps);
        RetrofitHelper.requestForFragment(mFragment, RetrofitHelper.createService(AttendanceAdvanceService.class).getAttendWorkGroup(maps), httpCallback);
    }

    /**
     * 考勤信息详情
     */
    public static void getAttendanceDetails(String account_id, String time, HttpCallback httpCallback) {
        // Both values become query parameters of the day statistics GET; account_id is already a
        // String here, while getAttendanceCountData takes a long and converts it.
        Map<String, Object> params = RequestParams.createParams();
        params.put("account_id", account_id);
        params.put("time", time);
        RetrofitHelper.request(RetrofitHelper.createService(AttendanceAdvanceService.class).getAttendanceDetails(params), httpCallback);
    }

    /**
     * 考勤数据统计
     */
    public static void getAttendanceCountData(long account_id, String time, HttpCallback httpCallback) {
        Map params = RequestParams.createParams();
        // String.valueOf turns a long id such as 1024 into "1024", so the month statistics query
        // carries the id in the same text form as the String ids elsewhere.
        params.put("account_id", String.valueOf(account_id));
        params.put("time", time);
        RetrofitHelper.request(RetrofitHelper.createService(AttendanceAdvanceService.class).getAttendanceCountData(params), httpCallback);
    }

    /**
     * 提交说明
     *
     * @param params       client的各种参数
     * @param httpCallback 返回的callback结果
     */
    public static void handInNote(Map<String, Object> params, HttpCallback httpCallback) {
        // No createParams map is built here: the caller's map itself is serialized as the POST
        // body, so it has to carry everything the note request sends.
        RetrofitHelper.request(RetrofitHelper.createService(AttendanceAdvanceService.class).handInNote(params), httpCallback);
    }

    /**
     * 请求打卡
     */
    public static void punchCard(Map<String, Object> params, HttpCallback httpCallback) {
        Map<String, Object> maps = RequestParams.createParams();
        HouseConstantUtil.copyMap(params, maps);
        // The new map, not the caller's, becomes the punch POST body because the service marks
        // that parameter @Body.
        RetrofitHelper.request(RetrofitHelper.createService(AttendanceAdvanceService.class).punchCard(maps), httpCallback);
    }

    /**
     * 考勤打卡详情
     */
    public static void requestAttendanceDetails(long account_id, String current_latitude, String current_longitude, HttpCallback<PunchCardDetailsResult> httpCallback) {
        // The coordinate strings are passed through unchecked; together with the converted id they
        // form the query of the punch-card home GET.
        Map params = RequestParams.createParams();
        params.put("account_id", String.valueOf(account_id));
        params.put("current_latitude", current_latitude);
        params.put("current_longitude", current_longitude);
        RetrofitHelper.request(RetrofitHelper.createService(AttendanceAdvanceService.class).getPunchCardDetails(params), httpCallback);
    }

    /**
     * 请求说明详情
     *
     * @param httpCallback    返回的callback结果
     */
    public static void requestNoteDetails(String illustration_id, String time, RequestCallback<NoteDetailsResult> httpCallback) {
        Map<String, Object> params = RequestParams.createParams();
        params.put("illustration_id", illustration_id);
        params.put("time", time);

        RetrofitHelper.request(RetrofitHelper.createService(AttendanceAdvanceService.class).getNoteDetails(params), httpCallback);
    }

    /**
     * 请求打卡、说明基础数据
     */
    public static void getAttendConf(Map<String, Object> params, RequestCallback httpCallback) {
        // The caller's map goes out as the query unchanged, so no createParams entries are present
        // unless the caller put them there.
        RetrofitHelper.request(RetrofitHelper.createService(AttendanceAdvanceService.class).getAttendanceConf(params), httpCallback);
    }

    /**
     * 保存考勤配置
     */
    public static void saveWorkSetting(Map<String, Object> params, HttpCallback<SaveWorkSettingResult> httpCallback) {
        // The caller's map becomes the POST body unchanged; the reply type SaveWorkSettingResult
        // is shared with deleteWorkSetting and modWorkSetting.
        RetrofitHelper.request(RetrofitHelper.createService(AttendanceAdvanceService.class).saveWorkSetting(params), httpCallback);
    }

    /**
     * 服务器时间
     */
    public static void requestServiceTime(HttpCallback httpCallback) {
        Map<String, Object> params = RequestParams.createParams();

        // No fields are added, so the server time GET carries only what createParams returned.
        RetrofitHelper.request(RetrofitHelper.createService(AttendanceAdvanceService.class).requestServiceTime(params), httpCallback);
    }

    /**
     * 获取考勤配置详情
     */
    public static void getWorkSettingDetail(Map<String, Object> params, HttpCallback<WorkSettingDetailResult> httpCallback) {
        Map<String, Object> maps = RequestParams.createParams();
        HouseConstantUtil.copyMap(params, maps);
        RetrofitHelper.request(RetrofitHelper.createService(AttendanceAdvanceService.class).getSettingDetail(maps), httpCallback);
    }

    /**
     * 删除考勤配置
     */
    public static void deleteWorkSetting(Map<String, Object> params, HttpCallback<SaveWorkSettingResult> httpCallback) {
        Map<String, Object> maps = RequestParams.createParams();
        HouseConstantUtil.copyMap(params, maps);
        RetrofitHelper.request(RetrofitHelper.createService(AttendanceAdvanceService.class).delWorkSetting(maps), httpCallback);
    }

    /**
     * 修改考勤配置
     */
    public static void modWorkSetting(Map<String, Object> params, HttpCallback<SaveWorkSettingResult> httpCallback) {
        Map<String, Object> maps = RequestParams.createParams();
        HouseConstantUtil.copyMap(params, maps);
        RetrofitHelper.request(RetrofitHelper.createService(AttendanceAdvanceService.class).modWorkSetting(maps), httpCallback);
    }

    /**
     * 请求设置考勤信息的权限
     */
    public static void requestSettingAuthority(String account_id, HttpCallback httpCallback) {
        Map<String, Object> params = RequestParams.createParams();
        // account_id is the only field added before the permission GET.
        params.put("account_id", account_id);
        RetrofitHelper.request(RetrofitHelper.createService(AttendanceAdvanceService.class).requestSettingAuthority(params), httpCallback);
    }
}
