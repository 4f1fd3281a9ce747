/*
 * Display model for districts and their blocks, shaped like SelectBarDistrictsData but adding a
 * district-level districtsSelectOff flag. It is marked Serializable and has no copy method. Gson
 * maps the same name, value, blocks and selectedOff keys, so one JSON district list can be read
 * into either class.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 区域的展示模型
 */
public class SelectedBlockModel implements Serializable {

	@SerializedName("districts")
	private List<DistrictsBean> districts = new ArrayList<DistrictsBean>();

	public List<DistrictsBean> getDistricts() {
		return districts;
	}

	public void setDistricts(List<DistrictsBean> districts) {
		this.districts = districts;
	}

	public static class DistrictsBean extends BaseData {
		@SerializedName("name")
		private String name;
		@SerializedName("value")
		private String value;
		@SerializedName("blocks")
		private List<DistrictBlock> blocks = new ArrayList<DistrictBlock>();
		/**
		 * Primitive, so false when the key is absent. Nothing in this class derives it from the
		 * blocks' flags or updates those flags when it changes.
		 */
		@SerializedName("districtsSelectOff")
		private boolean districtsSelectOff;

		public void setDistrictsSelectOff(boolean districtsSelectOff) {
			this.districtsSelectOff = districtsSelectOff;
		}

		public boolean isDistrictsSelectOff() {
			return this.districtsSelectOff;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public List<DistrictBlock> getBlocks() {
			return blocks;
		}

		public void setBlocks(List<DistrictBlock> blocks) {
			this.blocks = blocks;
		}
	}

	public static class DistrictBlock extends BaseData {
		@SerializedName("name")
		private String name;
		@SerializedName("value")
		private String value;
		/**
		 * The field name differs from its JSON key selectedOff, and its accessors are named
		 * getSelectedOff and setSelectedOff. Renaming the field leaves the JSON form unchanged as
		 * long as the annotation stays.
		 */
		@SerializedName("selectedOff")
		private boolean blockSelectedOff = false;

		public void setName(String name) {
			this.name = name;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public void setSelectedOff(boolean selectedOff) {
			this.blockSelectedOff = selectedOff;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public boolean getSelectedOff() {
			return blockSelectedOff;
		}
	}
}
