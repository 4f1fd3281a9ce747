/*
 * Holds an image's id, URI, string-valued video and panorama flags and their URLs. It can be
 * passed between Android components as a Parcelable or written with Java serialization. As a
 * Parcel it is six strings in a fixed order, and the Parcel constructor and writeToParcel must
 * both keep that order.
 */
package com.rentafen.android.framework.module.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BaseImage implements Parcelable,Serializable{

	private String id;
	private String uri;
	private String hasVideo;
	private String videoUrl;
	//是否有全景图
	private String hasPanorama;
	//全景图链接地址
	private String panoramaUrl;
	
	public BaseImage(){
		
	}



	public String getHasPanorama() {
		return hasPanorama;
	}



	public void setHasPanorama(String hasPanorama) {
		this.hasPanorama = hasPanorama;
	}



	public String getPanoramaUrl() {
		return panoramaUrl;
	}



	public void setPanoramaUrl(String panoramaUrl) {
		this.panoramaUrl = panoramaUrl;
	}



	public String getId() {
		return id;
	}



	public void setId(String id) {
		this.id = id;
	}



	public String getUri() {
		return uri;
	}



	public void setUri(String uri) {
		this.uri = uri;
	}



	public String getHasVideo() {
		return hasVideo;
	}



	public void setHasVideo(String hasVideo) {
		this.hasVideo = hasVideo;
	}



	public String getVideoUrl() {
		return videoUrl;
	}



	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}



	/**
	 * Reads the six strings back in exactly the order writeToParcel wrote them. A new field has to
	 * go in at the same position in both methods.
	 */
	public BaseImage(Parcel source) {
		id=source.readString();
		uri=source.readString();
		hasVideo=source.readString();
		videoUrl=source.readString();
		hasPanorama=source.readString();
		panoramaUrl=source.readString();
	}

	/**
	 * Lets Android rebuild BaseImage objects, and typed arrays of them, from a Parcel through the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<BaseImage> CREATOR = new Parcelable.Creator<BaseImage>() {

		public BaseImage createFromParcel(Parcel source) {
			return new BaseImage(source);
		}

		public BaseImage[] newArray(int size) {
			return new BaseImage[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(uri);
		dest.writeString(hasVideo);
		dest.writeString(videoUrl);
		dest.writeString(hasPanorama);
		dest.writeString(panoramaUrl);
	}

}
