package com.rentafen.workbench.module.video.manage.model;

import com.google.gson.Gson;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity
public class VideoSaveModel {

    @Id
    private Long id;

    private String resourceId;

    @Convert(converter = VideoModelConverter.class, columnType = String.class)
    private VideoModel uploadVideoModel;
    @Convert(converter = VideoUpInfoModelConverter.class, columnType = String.class)
    private VideoUpInfoModel videoUpInfoModel;

    @org.greenrobot.greendao.annotation.Generated(hash = 1877142110)
    public VideoSaveModel(Long id, String resourceId, VideoUpInfoModel videoUpInfoModel, VideoModel uploadVideoModel) {
        this.id = id;
        this.resourceId = resourceId;
        this.videoUpInfoModel = videoUpInfoModel;
        this.uploadVideoModel = uploadVideoModel;
    }

    @org.greenrobot.greendao.annotation.Generated(hash = 1227840345)
    public VideoSaveModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public VideoModel getUploadVideoModel() {
        return this.uploadVideoModel;
    }

    public void setUploadVideoModel(VideoModel uploadVideoModel) {
        this.uploadVideoModel = uploadVideoModel == null ? new VideoModel() : uploadVideoModel;
    }

    public VideoUpInfoModel getVideoUpInfoModel() {
        return this.videoUpInfoModel;
    }

    public void setVideoUpInfoModel(VideoUpInfoModel videoUpInfoModel) {
        this.videoUpInfoModel = videoUpInfoModel == null ? new VideoUpInfoModel() : videoUpInfoModel;
    }

    public static class VideoModelConverter implements PropertyConverter<VideoModel, String> {
        @Override
        public VideoModel convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return new Gson().fromJson(databaseValue, VideoModel.class);
            }
        }

        @Override
        public String convertToDatabaseValue(VideoModel videoModel) {
            if (videoModel == null) {
                return null;
            } else {
                Gson gson = new Gson();
                return gson.toJson(videoModel);
            }
        }
    }

    public static class VideoUpInfoModelConverter implements PropertyConverter<VideoUpInfoModel, String> {

        @Override
        public VideoUpInfoModel convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return new Gson().fromJson(databaseValue, VideoUpInfoModel.class);
            }
        }

        @Override
        public String convertToDatabaseValue(VideoUpInfoModel videoModel) {
            if (videoModel == null) {
                return null;
            } else {
                Gson gson = new Gson();
                return gson.toJson(videoModel);
            }
        }
    }
}
