package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Customer option configuration. price and room each hold a single CompanyConfUnlimitedModel. The
 * other five hold lists of its nested ConfItemBean.
 */
public class CustomerConfiguration extends BaseData {

	/**
	 * version is a String, and nothing here parses or compares it.
	 */
	@SerializedName("version")
	private String version;
	@SerializedName("price")
	private CompanyConfUnlimitedModel price;
	@SerializedName("room")
	private CompanyConfUnlimitedModel room;
	/**
	 * Every list field is null until set and is returned by reference, not copied, so editing a
	 * returned list edits this object's list.
	 */
	@SerializedName("source")
	private List<CompanyConfUnlimitedModel.ConfItemBean> source;
	/**
	 * This field's accessors are getStatusX and setStatusX, not getStatus and setStatus.
	 */
	@SerializedName("status")
	private List<CompanyConfUnlimitedModel.ConfItemBean> status;
	@SerializedName("follow_status")
	private List<CompanyConfUnlimitedModel.ConfItemBean> followStatus;
	@SerializedName("communication_stage")
	private List<CompanyConfUnlimitedModel.ConfItemBean> communicationStage;
	@SerializedName("invalid_reason")
	private List<CompanyConfUnlimitedModel.ConfItemBean> invalidReason;

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the price
	 */
	public CompanyConfUnlimitedModel getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(CompanyConfUnlimitedModel price) {
		this.price = price;
	}

	/**
	 * @return the room
	 */
	public CompanyConfUnlimitedModel getRoom() {
		return room;
	}

	/**
	 * @param room
	 *            the room to set
	 */
	public void setRoom(CompanyConfUnlimitedModel room) {
		this.room = room;
	}

	/**
	 * @return the source
	 */
	public List<CompanyConfUnlimitedModel.ConfItemBean> getSource() {
		return source;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(List<CompanyConfUnlimitedModel.ConfItemBean> source) {
		this.source = source;
	}

	/**
	 * @return the status
	 */
	public List<CompanyConfUnlimitedModel.ConfItemBean> getStatusX() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatusX(List<CompanyConfUnlimitedModel.ConfItemBean> status) {
		this.status = status;
	}

	/**
	 * @return the followStatus
	 */
	public List<CompanyConfUnlimitedModel.ConfItemBean> getFollowStatus() {
		return followStatus;
	}

	/**
	 * @param followStatus the followStatus to set
	 */
	public void setFollowStatus(List<CompanyConfUnlimitedModel.ConfItemBean> followStatus) {
		this.followStatus = followStatus;
	}

	/**
	 * @return the communicationStage
	 */
	public List<CompanyConfUnlimitedModel.ConfItemBean> getCommunicationStage() {
		return communicationStage;
	}

	/**
	 * @param communicationStage the communicationStage to set
	 */
	public void setCommunicationStage(
			List<CompanyConfUnlimitedModel.ConfItemBean> communicationStage) {
		this.communicationStage = communicationStage;
	}

	/**
	 * @return the invalidReason
	 */
	public List<CompanyConfUnlimitedModel.ConfItemBean> getInvalidReason() {
		return invalidReason;
	}

	/**
	 * @param invalidReason the invalidReason to set
	 */
	public void setInvalidReason(
			List<CompanyConfUnlimitedModel.ConfItemBean> invalidReason) {
		this.invalidReason = invalidReason;
	}

}
