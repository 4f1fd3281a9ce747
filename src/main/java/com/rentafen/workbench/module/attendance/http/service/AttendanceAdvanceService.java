/*
 * Retrofit declaration of the attendance HTTP endpoints, each returning an RxJava Observable that
 * AttendGatherApis hands to RetrofitFactory. GET methods carry their map through @QueryMap, so its
 * entries become URL query parameters. POST methods carry it through @Body, so the configured
 * converter serializes the whole map as the request body. Every path begins with a slash, which
 * Retrofit resolves against the host root of the base URL rather than appending it to any path the
 * base URL holds.
 */
package com.rentafen.workbench.module.attendance.http.service;

import com.rentafen.workbench.module.attendance.http.result.AttendSettingListResult;
import com.rentafen.workbench.module.attendance.http.result.AttendWorkGroupResult;
import com.rentafen.workbench.module.attendance.http.result.AttendanceCountResult;
import com.rentafen.workbench.module.attendance.http.result.AttendanceDetailsResult;
import com.rentafen.workbench.module.attendance.http.result.HandInNoteResult;
import com.rentafen.workbench.module.attendance.http.result.NoteDetailsResult;
import com.rentafen.workbench.module.attendance.http.result.PunchCardDetailsResult;
import com.rentafen.workbench.module.attendance.http.result.PunchCardResult;
import com.rentafen.workbench.module.attendance.http.result.SaveWorkSettingResult;
import com.rentafen.workbench.module.attendance.http.result.SettingAuthorityResult;
import com.rentafen.workbench.module.attendance.http.result.TimeResult;
import com.rentafen.workbench.module.attendance.http.result.WorkSettingDetailResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AttendanceAdvanceService {

    /**
     * 打卡
     */
    @POST("/attendance/work/punchCard")
    Observable<PunchCardResult> punchCard(@Body Map<String, Object> params);

    /**
     * 获取月统计
     */
    @GET("/attendance/work/statistics/month")
    Observable<AttendanceCountResult> getAttendanceCountData(@QueryMap Map<String, Object> params);

    /**
     * 获取日统计详情
     */
    @GET("/attendance/work/statistics/day")
    Observable<AttendanceDetailsResult> getAttendanceDetails(@QueryMap Map<String, Object> params);

    /**
     * 提交手记
     */
    @POST("/attendance/work/illustration/add")
    Observable<HandInNoteResult> handInNote(@Body Map<String, Object> parms);


    /**
     * 获取打卡详情
     */
    @GET("/attendance/work/home")
    Observable<PunchCardDetailsResult> getPunchCardDetails(@QueryMap Map<String, Object> params);

    /**
     * 获取手记详情
     */
    @GET("/attendance/work/illustration/view")
    Observable<NoteDetailsResult> getNoteDetails(@QueryMap Map<String, Object> params);

    /**
     * 获取考勤工作组
     */
    @GET("/attendance/work/group")
    Observable<AttendWorkGroupResult> getAttendWorkGroup(@QueryMap Map<String, Object> params);

    /**
     * 打卡设置列表
     */
    @GET("/attendance/work/setting/list")
    Observable<AttendSettingListResult> getAttendSettingList(@QueryMap Map<String, Object> params);

    /**
     * 保存打卡设置
     */
    @POST("/attendance/work/setting/save")
    Observable<SaveWorkSettingResult> saveWorkSetting(@Body Map<String, Object> parms);

    /**
     * 删除打卡设置
     */
    @POST("/attendance/work/setting/delete")
    Observable<SaveWorkSettingResult> delWorkSetting(@Body Map<String, Object> parms);

    /**
     * 编辑保存打卡设置
     */
    @POST("/attendance/work/setting/edit")
    Observable<SaveWorkSettingResult> modWorkSetting(@Body Map<String, Object> parms);

    /**
     * 获取服务器时间
     */
    @GET("/server/time")
    Observable<TimeResult> requestServiceTime(@QueryMap Map<String, Object> params);

    /**
     * 获取打卡设置详情
     */
    @GET("/attendance/work/setting/details")
    Observable<WorkSettingDetailResult> getSettingDetail(@QueryMap Map<String, Object> params);

    /**
     * 获取设置考勤权限
     */
    @GET("/attendance/work/setting/permission")
    Observable<SettingAuthorityResult> requestSettingAuthority(@QueryMap Map<String, Object> params);

}
