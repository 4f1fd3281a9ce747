package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Option lists for the filter bar, each a list of SelectModel. Each list is null until set and is
 * returned by reference, so editing a returned list edits this object's list.
 */
public class FilterBarData extends BaseData {

	@SerializedName("districts")
	private List<SelectModel> districts;
	@SerializedName("areas")
	private List<SelectModel> areas;
	@SerializedName("prices")
	private List<SelectModel> prices;
	@SerializedName("layouts")
	private List<SelectModel> layouts;
	/**
	 * The field is opStates, but its accessors are getOpState and setOpState, in the singular.
	 */
	@SerializedName("opStates")
	private List<SelectModel> opStates;
	@SerializedName("sites")
	private List<SelectModel> sites;
	@SerializedName("operations")
	private List<SelectModel> operations;

	/**
	 * @return the districts
	 */
	public List<SelectModel> getDistricts() {
		return districts;
	}

	/**
	 * @param districts
	 *            the districts to set
	 */
	public void setDistricts(List<SelectModel> districts) {
		this.districts = districts;
	}

	/**
	 * @return the areas
	 */
	public List<SelectModel> getAreas() {
		return areas;
	}

	/**
	 * @param areas
	 *            the areas to set
	 */
	public void setAreas(List<SelectModel> areas) {
		this.areas = areas;
	}

	/**
	 * @return the prices
	 */
	public List<SelectModel> getPrices() {
		return prices;
	}

	/**
	 * @param prices
	 *            the prices to set
	 */
	public void setPrices(List<SelectModel> prices) {
		this.prices = prices;
	}

	/**
	 * @return the layouts
	 */
	public List<SelectModel> getLayouts() {
		return layouts;
	}

	/**
	 * @param layouts
	 *            the layouts to set
	 */
	public void setLayouts(List<SelectModel> layouts) {
		this.layouts = layouts;
	}

	/**
	 * @return the opStates
	 */
	public List<SelectModel> getOpState() {
		return opStates;
	}

	/**
	 * @param opStates
	 *            the opStates to set
	 */
	public void setOpState(List<SelectModel> opStates) {
		this.opStates = opStates;
	}

	/**
	 * @return the sites
	 */
	public List<SelectModel> getSites() {
		return sites;
	}

	/**
	 * @param sites
	 *            the sites to set
	 */
	public void setSites(List<SelectModel> sites) {
		this.sites = sites;
	}

	/**
	 * @return the operations
	 */
	public List<SelectModel> getOperations() {
		return operations;
	}

	/**
	 * @param operations
	 *            the operations to set
	 */
	public void setOperations(List<SelectModel> operations) {
		this.operations = operations;
	}

}
