/*
 * Builds a TaskBuildEditModel from a TaskDetailDataModel. Account, city, company and department
 * come from AppUserUtil, and the rest comes from the detail. List fields are copied as they are,
 * and are also flattened into comma-joined id strings for houses and attendance.
 */
package com.rentafen.workbench.module.task.util;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.utils.DateUtils;
import com.rentafen.workbench.module.task.model.AttendanceBean;
import com.rentafen.workbench.module.task.model.TaskBuildEditModel;
import com.rentafen.workbench.module.task.model.TaskDetailDataModel;
import com.rentafen.workbench.module.task.model.TaskHousesBean;

import java.util.List;

/**
 * 两对象间转化的Util
 *
 */

public class DataUtils {

    /**
     * Creates a new model on each call. The detail must not be null, because its getters are
     * called unconditionally.
     */
    public static TaskBuildEditModel toBuildEditModel(TaskDetailDataModel taskDetailDataModel) {

        TaskBuildEditModel taskBuildEditModel = new TaskBuildEditModel();
        long accountId = AppUserUtil.getAccountId();
        // The AppUserUtil values become strings by appending an empty string, so 42 becomes "42".
        taskBuildEditModel.setAccountId(accountId + "");
        taskBuildEditModel.setCityId(AppUserUtil.getCityId() + "");
        taskBuildEditModel.setCompanyId(AppUserUtil.getCompanyId() + "");
        taskBuildEditModel.setDepartmentId(AppUserUtil.getDepartmentId()+"");
        taskBuildEditModel.setWorkId(taskDetailDataModel.getWorkId());
        taskBuildEditModel.setWorkStatus(taskDetailDataModel.getWorkStatus());
        taskBuildEditModel.setWorkTypeId(taskDetailDataModel.getWorkTypeId());
        taskBuildEditModel.setWorkTime(DateUtils.parseMinuteDate(taskDetailDataModel.getWorkTime()));

        taskBuildEditModel.setRemind(taskDetailDataModel.getRemind());//特别提醒
        taskBuildEditModel.setTitle(taskDetailDataModel.getTitle());//任务主题
        taskBuildEditModel.setNote(taskDetailDataModel.getNote());
        taskBuildEditModel.setBusinessTypeId(taskDetailDataModel.getBusinessTypeId());

        //跟进方式
        taskBuildEditModel.setSubWorkType(taskDetailDataModel.getSubWorkType());

        //同行合作楼盘
        if (taskDetailDataModel.getHouses()!=null) {
            // Joins ids with commas and no trailing separator: houses with ids 3 and 7 give "3,7".
            // An empty list gives "", while a null list leaves houseIds unset.
            String houseIds = "";
            for (int i = 0; i < taskDetailDataModel.getHouses().size(); i++) {
                if (i == 0) {
                    houseIds += taskDetailDataModel.getHouses().get(i).getHouseId();
                } else {
                    houseIds += "," + taskDetailDataModel.getHouses().get(i).getHouseId();

                }

            }
            taskBuildEditModel.setHouseIds(houseIds);
        }





            // The house list is copied even when it is null, so the edit model mirrors the
            // detail's list either way.
            taskBuildEditModel.setHouses(taskDetailDataModel.getHouses());

        // The client id is taken only when a client exists; the client object itself is copied
        // below whether or not it is null.
        if (taskDetailDataModel.getClient() != null) {
            taskBuildEditModel.setClientId(taskDetailDataModel.getClient().getId());
        }

        taskBuildEditModel.setClient(taskDetailDataModel.getClient());//客源

        taskBuildEditModel.setNote(taskDetailDataModel.getNote());


        String attendanceArray = "";
        //同事

        if (taskDetailDataModel.getAttendance() != null) {
            // Joins the same way as for houses: the first id is assigned and later ones get a
            // leading comma, so ids "a" and "b" give "a,b". A null attendance list leaves
            // attendanceIds unset.
            for (int i = 0; i < taskDetailDataModel.getAttendance().size(); i++) {
                if (i == 0) {
                    attendanceArray = taskDetailDataModel.getAttendance().get(i).getAttendanceId();
                } else {
                    attendanceArray += "," + taskDetailDataModel.getAttendance().get(i).getAttendanceId();
                }
            }

            taskBuildEditModel.setAttendanceIds(attendanceArray);
        }


        return taskBuildEditModel;
    }

}
