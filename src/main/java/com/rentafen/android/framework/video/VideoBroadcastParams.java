/*
 * Parcelable carrier for the state of one video upload: property id, progress, speed, remaining
 * time, video id, and error code and message. The shown code exposes no accessors, so fields are
 * filled only when rebuilt from a Parcel.
 */
package com.rentafen.android.framework.video;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBroadcastParams implements Parcelable {

    /**
     * 房源id
     */
    private String propId;

    /**
     * 上传进度
     */
    private int progress;

    /**
     * 网络速度
     */
    private String speed;

    /**
     * 剩余时间
     */
    private String remainTime;

    /**
     * 视频id
     */
    private String videoId;

    /**
     * 上传出错 错误码
     */
    private int errorCode;

    /**
     * 上传出错 错误信息
     */
    private String errorMessage;


    /**
     * Reads must follow the exact order of writeToParcel; swapping two readString calls silently
     * swaps values, and mixing a readInt with a readString misreads every later field.
     */
    protected VideoBroadcastParams(Parcel in) {
        this.propId = in.readString();
        this.progress = in.readInt();
        this.speed = in.readString();
        this.remainTime = in.readString();
        this.videoId = in.readString();
        this.errorCode = in.readInt();
        this.errorMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propId);
        dest.writeInt(progress);
        dest.writeString(speed);
        dest.writeString(remainTime);
        dest.writeString(videoId);
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<VideoBroadcastParams> CREATOR = new Creator<VideoBroadcastParams>() {
        @Override
        public VideoBroadcastParams createFromParcel(Parcel parcel) {
            return new VideoBroadcastParams(parcel);
        }

        @Override
        public VideoBroadcastParams[] newArray(int size) {
            return new VideoBroadcastParams[size];
        }
    };


    /**
     * Leaves both ints at 0 and every string null.
     */
    public VideoBroadcastParams() {

    }


}
