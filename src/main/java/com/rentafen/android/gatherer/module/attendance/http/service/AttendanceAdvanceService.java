package com.rentafen.android.gatherer.module.attendance.http.service;

import com.rentafen.android.gatherer.module.attendance.http.result.AttendSettingListResult;
import com.rentafen.android.gatherer.module.attendance.http.result.AttendWorkGroupResult;
import com.rentafen.android.gatherer.module.attendance.http.result.AttendanceCountResult;
import com.rentafen.android.gatherer.module.attendance.http.result.AttendanceDetailsResult;
import com.rentafen.android.gatherer.module.attendance.http.result.AttendanceSettingConfResult;
import com.rentafen.android.gatherer.module.attendance.http.result.HandInNoteResult;
import com.rentafen.android.gatherer.module.attendance.http.result.NoteDetailsResult;
import com.rentafen.android.gatherer.module.attendance.http.result.PunchCardDetailsResult;
import com.rentafen.android.gatherer.module.attendance.http.result.PunchCardResult;
import com.rentafen.android.gatherer.module.attendance.http.result.SaveWorkSettingResult;
import com.rentafen.android.gatherer.module.attendance.http.result.SettingAuthorityResult;
import com.rentafen.android.gatherer.module.attendance.http.result.TimeResult;
import com.rentafen.android.gatherer.module.attendance.http.result.WorkSettingDetailResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * desc: 考勤service
 * use: 通过 retrofit 注解 增加数据的请求请在此处添加
 */

public interface AttendanceAdvanceService {
    /**
     * 考勤配置 - 获取员工配置列表
     */
    @GET("/attendance/work/setting/list")
    Observable<AttendSettingListResult> getAttendSettingList(@QueryMap Map<String, Object> params);

    /**
     * 考勤配置 - 获取分组列表
     */
    @GET("/attendance/work/group")
    Observable<AttendWorkGroupResult> getAttendWorkGroup(@QueryMap Map<String, Object> params);

    /**
     * 考勤配置 - 获取考勤配置详情接口
     */
    @GET("/attendance/work/setting/details")
    Observable<WorkSettingDetailResult> getSettingDetail(@QueryMap Map<String, Object> params);

    /**
     * 考勤信息详情
     */
    @GET("/attendance/work/statistics/day")
    Observable<AttendanceDetailsResult> getAttendanceDetails(@QueryMap Map<String, Object> params);

    /**
     * 考勤数据统计
     */
    @GET("/attendance/work/statistics/month")
    Observable<AttendanceCountResult> getAttendanceCountData(@QueryMap Map<String, Object> params);


    /**
     * 提交说明数据
     */
    @POST("/attendance/work/illustration/add")
    Observable<HandInNoteResult> handInNote(@Body Map<String, Object> params);

    /**
     * 请求打卡服务
     */
    @POST("/attendance/work/punchCard")
    Observable<PunchCardResult> punchCard(@Body Map<String, Object> params);

    /**
     * 获取打卡详情数据
     */
    @GET("/attendance/work/home")
    Observable<PunchCardDetailsResult> getPunchCardDetails(@QueryMap Map<String, Object> params);

    /**
     * 说明详情
     */
    @GET("/attendance/work/illustration/view")
    Observable<NoteDetailsResult> getNoteDetails(@QueryMap Map<String, Object> params);

    /**
     * 获取打卡、说明基础数据
     */
    @GET("/attendance/work/setting/configuration")
    Observable<AttendanceSettingConfResult> getAttendanceConf(@QueryMap Map<String, Object> params);

    /**
     * 暂存考勤配置
     */
    @POST("/attendance/work/setting/save")
    Observable<SaveWorkSettingResult> saveWorkSetting(@Body Map<String, Object> params);

    /**
     * 服务器时间
     */
    @GET("/server/time")
    Observable<TimeResult> requestServiceTime(@QueryMap Map<String, Object> params);

    /**
     * 删除考勤配置
     */
    @POST("/attendance/work/setting/delete")
    Observable<SaveWorkSettingResult> delWorkSetting(@Body Map<String, Object> params);

    /**
     * 修改考勤配置
     */
    @POST("/attendance/work/setting/edit")
    Observable<SaveWorkSettingResult> modWorkSetting(@Body Map<String, Object> params);


    /**
     * 请求员工设置考勤信息的权限
     */
    @GET("/attendance/work/setting/permission")
    Observable<SettingAuthorityResult> requestSettingAuthority(@QueryMap Map<String, Object> params);
}
