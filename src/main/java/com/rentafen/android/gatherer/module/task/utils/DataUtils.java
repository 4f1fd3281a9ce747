/*
 * Converts a loaded task detail into the edit model used to build or update a task. Scalar fields
 * are copied one by one. The house, colleague and attendance lists are reduced to comma-joined id
 * strings, and the lists themselves are passed along too. The account, city and company ids come
 * from UserSession rather than from the detail, so the edit model always carries the current
 * session's values.
 */
package com.rentafen.android.gatherer.module.task.utils;

import com.rentafen.android.commonutils.TimeUtil;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.module.task.model.AttendanceBean;
import com.rentafen.android.gatherer.module.task.model.TaskBuildEditModel;
import com.rentafen.android.gatherer.module.task.model.TaskColleaguesBean;
import com.rentafen.android.gatherer.module.task.model.TaskDetailDataModel;
import com.rentafen.android.gatherer.module.task.model.TaskHousesBean;

public class DataUtils {

    /**
     * Builds a new TaskBuildEditModel on each call and never changes the input. Each nested object
     * or list is null-checked before its id is read, so a detail with no client, houses,
     * colleagues, intentional house or attendance still converts; the matching id field is then
     * simply left unset.
     */
    public static TaskBuildEditModel taskDetailDataModelToTaskBuildEditModel(TaskDetailDataModel taskDetailDataModel) {
        TaskBuildEditModel taskBuildEditModel = new TaskBuildEditModel();

        // The session ids are concatenated with an empty string, so whatever their type they reach
        // the edit model as strings.
        taskBuildEditModel.setAccountId(UserSession.getAccountId() + "");
        taskBuildEditModel.setCityId(UserSession.getCityId() + "");
        taskBuildEditModel.setCompanyId(UserSession.getCompanyId() + "");
        taskBuildEditModel.setWorkId(taskDetailDataModel.getWorkId());
        taskBuildEditModel.setWorkStatus(taskDetailDataModel.getWorkStatus());
        taskBuildEditModel.setWorkType(taskDetailDataModel.getWorkType());
        // The detail's work time goes through TimeUtil.formatTime before it is stored, so the edit
        // model holds the formatted form rather than the raw value.
        taskBuildEditModel.setWorkTime(TimeUtil.formatTime(taskDetailDataModel.getWorkTime()));
        taskBuildEditModel.setRemind(taskDetailDataModel.getRemind());
        taskBuildEditModel.setWorkContent(taskDetailDataModel.getWorkContent());
        taskBuildEditModel.setNote(taskDetailDataModel.getNote());
        taskBuildEditModel.setBusinessType(taskDetailDataModel.getBusinessType());

        // Joins house ids with commas and no trailing separator: houses with ids 3, 7 and 9 give
        // "3,7,9". An empty list leaves the string as "", while a null list skips setHouseIds
        // entirely.
        if (taskDetailDataModel.getHouses() != null) {
            String houseIds = "";
            for (int i = 0; i < taskDetailDataModel.getHouses().size(); i ++) {
                if (i == 0) {
                    houseIds = taskDetailDataModel.getHouses().get(i).getHouseId() + "";
                } else {
                    houseIds = houseIds + "," + taskDetailDataModel.getHouses().get(i).getHouseId();
                }
            }
            taskBuildEditModel.setHouseIds(houseIds);
        }

        // The original list is set whether or not it was null, so the model carries both the
        // joined ids and the objects.
        taskBuildEditModel.setHouses(taskDetailDataModel.getHouses());

        // The client id is derived only when a client exists; setClient below still runs and may
        // store null.
        if (taskDetailDataModel.getClient() != null) {
            taskBuildEditModel.setClientId(taskDetailDataModel.getClient().getId() + "");
        }

        taskBuildEditModel.setClient(taskDetailDataModel.getClient());

        // Same joining rule as the houses: ids 12 and 15 become "12,15".
        if (taskDetailDataModel.getColleagues() != null) {
            String colleagueIds = "";
            for (int i = 0; i < taskDetailDataModel.getColleagues().size(); i ++) {
                if (i == 0) {
                    colleagueIds = taskDetailDataModel.getColleagues().get(i).getId() + "";
                } else {
                    colleagueIds = colleagueIds + "," + taskDetailDataModel.getColleagues().get(i).getId() ;
                }
            }
            taskBuildEditModel.setColleagueIds(colleagueIds);
        }

        taskBuildEditModel.setColleagues(taskDetailDataModel.getColleagues());
        // isValid is stored as its string form through the same empty-string concatenation.
        taskBuildEditModel.setIsValid(taskDetailDataModel.getIsValid() + "");
        taskBuildEditModel.setInvalidReason(taskDetailDataModel.getInvalidReason());

        if (taskDetailDataModel.getIntentionalHouse() != null) {
            taskBuildEditModel.setIntentionalHouseId(taskDetailDataModel.getIntentionalHouse().getId() + "");
        }

        taskBuildEditModel.setIntentionalHouse(taskDetailDataModel.getIntentionalHouse());
        taskBuildEditModel.setIntention(taskDetailDataModel.getIntention());
        taskBuildEditModel.setInstruction(taskDetailDataModel.getInstruction());

        // Attendance ids are joined the same way, but the first one is used as returned by
        // getAttendanceId, with no empty-string concatenation.
        if (taskDetailDataModel.getAttendance() != null) {
            String attendance = "";
            for (int i = 0; i < taskDetailDataModel.getAttendance().size(); i ++) {
                if (i == 0) {
                    attendance = taskDetailDataModel.getAttendance().get(i).getAttendanceId();
                } else {
                    attendance = attendance + "," + taskDetailDataModel.getAttendance().get(i).getAttendanceId();
                }
            }

            taskBuildEditModel.setAttendanceIds(attendance);
        }

        return taskBuildEditModel;
    }
}
