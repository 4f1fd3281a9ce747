/*
 * Models one page of a paged listing result: count, page and pagesize as plain ints, plus a list
 * of ResourcesBean items. Each item is a mutable bean for one sale listing and extends BaseData.
 * Data goes in through setters or reflective filling and comes out through getters that return the
 * stored references unchanged. No method computes, validates or copies anything, and the outer
 * class and the nested class share no state.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;

import java.util.List;

public class MatchSecondHouseSaleListData extends BaseData{

	/**
	 * count, page and pagesize are stored independently of each other and of resources. Nothing
	 * here checks that the list size is at most pagesize or that page falls within the range
	 * implied by count.
	 */
	private int count;
	private int page;
	private int pagesize;

	/**
	 * The class is static, so items can be created without an outer instance. Its fields overlap
	 * the details class, and it adds city_id, status, new_message_hint, is_delete, update_time,
	 * illegal_copy_writing, resource_type and contact_time.
	 */
	public static class ResourcesBean extends BaseData {

		/**
		 * This id is a long here, while the details class holds sale_resource_id as an int. Values
		 * above Integer.MAX_VALUE cannot be carried into that class without narrowing.
		 */
		private long sale_resource_id;
		private int publisher_id;
		private int city_id;
		private String community_name;
		private int room;
		private int hall;
		private int toilet;
		/**
		 * Price, area and commission rate are kept as text, with their units in price_unit and
		 * area_unit. Sorting or comparing them needs parsing first, and null must be handled when
		 * a key is missing.
		 */
		private String price;
		private String district_name;
		private String block_name;
		private String address;
		private String commission_rate;
		private String area;
		/**
		 * status and is_delete are plain ints with no constants defined here, so any meaning comes
		 * from whatever fills them. Both read as 0 when unset.
		 */
		private int status;
		/**
		 * Reads false until something sets it, so a missing value looks the same as an explicit
		 * false.
		 */
		private boolean new_message_hint;
		private int is_delete;
		private String instruction;
		private long publish_time;
		private long update_time;
		private int cooperative_resource_num;
		private String publisher_name;
		private String company_name;
		private int type;
		private String copy_writing;
		private int remainder_num;
		private boolean is_first;
		private String telephone;
		private int cooperation_state;
		private String illegal_copy_writing;// 不合法文案
		private int resource_type;
		/**
		 * contact_time is an int, unlike publish_time and update_time, which are longs. It
		 * therefore cannot exceed Integer.MAX_VALUE.
		 */
		private int contact_time;

		private String price_unit;
		private String area_unit;

		public long getSale_resource_id() {
			return sale_resource_id;
		}

		public void setSale_resource_id(long sale_resource_id) {
			this.sale_resource_id = sale_resource_id;
		}

		public int getPublisher_id() {
			return publisher_id;
		}

		public void setPublisher_id(int publisher_id) {
			this.publisher_id = publisher_id;
		}

		public int getCity_id() {
			return city_id;
		}

		public void setCity_id(int city_id) {
			this.city_id = city_id;
		}

		public String getCommunity_name() {
			return community_name;
		}

		public void setCommunity_name(String community_name) {
			this.community_name = community_name;
		}

		public int getRoom() {
			return room;
		}

		public void setRoom(int room) {
			this.room = room;
		}

		public int getHall() {
			return hall;
		}

		public void setHall(int hall) {
			this.hall = hall;
		}

		public int getToilet() {
			return toilet;
		}

		public void setToilet(int toilet) {
			this.toilet = toilet;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getDistrict_name() {
			return district_name;
		}

		public void setDistrict_name(String district_name) {
			this.district_name = district_name;
		}

		public String getBlock_name() {
			return block_name;
		}

		public void setBlock_name(String block_name) {
			this.block_name = block_name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getCommission_rate() {
			return commission_rate;
		}

		public void setCommission_rate(String commission_rate) {
			this.commission_rate = commission_rate;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public boolean isNew_message_hint() {
			return new_message_hint;
		}

		public void setNew_message_hint(boolean new_message_hint) {
			this.new_message_hint = new_message_hint;
		}

		public int getIs_delete() {
			return is_delete;
		}

		public void setIs_delete(int is_delete) {
			this.is_delete = is_delete;
		}

		public String getInstruction() {
			return instruction;
		}

		public void setInstruction(String instruction) {
			this.instruction = instruction;
		}

		public long getPublish_time() {
			return publish_time;
		}

		public void setPublish_time(long publish_time) {
			this.publish_time = publish_time;
		}

		public long getUpdate_time() {
			return update_time;
		}

		public void setUpdate_time(long update_time) {
			this.update_time = update_time;
		}

		public int getCooperative_resource_num() {
			return cooperative_resource_num;
		}

		public void setCooperative_resource_num(int cooperative_resource_num) {
			this.cooperative_resource_num = cooperative_resource_num;
		}

		public String getPublisher_name() {
			return publisher_name;
		}

		public void setPublisher_name(String publisher_name) {
			this.publisher_name = publisher_name;
		}

		public String getCompany_name() {
			return company_name;
		}

		public void setCompany_name(String company_name) {
			this.company_name = company_name;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getCopy_writing() {
			return copy_writing;
		}

		public void setCopy_writing(String copy_writing) {
			this.copy_writing = copy_writing;
		}

		public int getRemainder_num() {
			return remainder_num;
		}

		public void setRemainder_num(int remainder_num) {
			this.remainder_num = remainder_num;
		}

		public boolean isIs_first() {
			return is_first;
		}

		public void setIs_first(boolean is_first) {
			this.is_first = is_first;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		public int getCooperation_state() {
			return cooperation_state;
		}

		public void setCooperation_state(int cooperation_state) {
			this.cooperation_state = cooperation_state;
		}

		public String getIllegal_copy_writing() {
			return illegal_copy_writing;
		}

		public void setIllegal_copy_writing(String illegal_copy_writing) {
			this.illegal_copy_writing = illegal_copy_writing;
		}

		public int getResource_type() {
			return resource_type;
		}

		public void setResource_type(int resource_type) {
			this.resource_type = resource_type;
		}

		public int getContact_time() {
			return contact_time;
		}

		public void setContact_time(int contact_time) {
			this.contact_time = contact_time;
		}

		public String getPrice_unit() {
			return price_unit;
		}

		public void setPrice_unit(String price_unit) {
			this.price_unit = price_unit;
		}

		public String getArea_unit() {
			return area_unit;
		}

		public void setArea_unit(String area_unit) {
			this.area_unit = area_unit;
		}
	}

	/**
	 * This is an instance field of the outer class even though it is declared after the nested
	 * class. It stays null until set, so callers that iterate it must check for null first.
	 */
	private List<ResourcesBean> resources;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * Returns the stored list itself, so adding or removing items through the result changes this
	 * object.
	 */
	public List<ResourcesBean> getResources() {
		return resources;
	}

	/**
	 * Stores the caller's list reference without copying it, so later changes made by the caller
	 * are visible here.
	 */
	public void setResources(List<ResourcesBean> resources) {
		this.resources = resources;
	}
}
