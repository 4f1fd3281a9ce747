/*
 * Collects a log tag and five action name strings for upload progress, pause, failure, success and
 * a switch to mobile network; interface fields are implicitly public static final.
 */
package com.rentafen.video.upload.model;

public interface CommunityUploadConst {

    String TAG = "communityVideoUpload";

    String ACTION_UPLOAD_PROGRESS = "action_upload_progress_community";

    String ACTION_UPLOAD_PAUSED = "action_upload_paused_community";

    String ACTION_UPLOAD_FAILED = "action_upload_failed_community";

    String ACTION_UPLOAD_SUCCESS = "action_upload_success_community";

    String ACTION_NETWORK_CHANGE_TO_MOBILE = "action_network_change_to_mobile_community";
}
