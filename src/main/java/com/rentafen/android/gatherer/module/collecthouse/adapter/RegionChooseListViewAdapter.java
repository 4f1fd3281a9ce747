/*
 * Backs a ListView of region groups, where each row has a title bar and a flow layout of
 * multi-check tags that the title toggles open or shut. The constructor walks every group once,
 * writes a comma-joined string of its selected tag names into the group model and adds those tags
 * to a shared counter. When a tag is clicked, the flow layout calls back ChangeState, which edits
 * that string, shortens it with a trailing " ..." once it grows past 14 characters, and adjusts
 * the counter. It then calls notifyDataSetChanged so getView rebinds the rows. Each row's expanded
 * state is kept in the group model, so changeRTFLBat can restore it on recycled views.
 */
package com.rentafen.android.gatherer.module.collecthouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.collecthouse.model.GatherHouseChooseRegionModel;
import com.rentafen.android.gatherer.module.collecthouse.model.RadioSelectTabBaseModel;
import com.rentafen.android.gatherer.view.customtitle.PassChangeToListViewListener;
import com.rentafen.android.gatherer.view.customtitle.RadioTabFlowLayoutSelf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * 区域选择页面的adapter
 */
public class RegionChooseListViewAdapter extends AbsBaseHolderAdapter implements
		PassChangeToListViewListener {

	
	/**
	 * The caller's list itself, not a copy; the constructor and ChangeState write selected names
	 * straight into these group models.
	 */
	private List<GatherHouseChooseRegionModel> mData;
	private Context mContext;
	/**
	 * Only read through getSelectedPos, which resets any out-of-range value to 0.
	 */
	private int mSelectedPos = 0; // 选中的位置
	/**
	 * Total of selected tags across all groups: set by the constructor, moved by ±1 in
	 * ChangeState, and overwritable through setCounter.
	 */
	private int counter = 0;										// 已选中标签的计数器
	/**
	 * Return codes of checkString; ChangeState switches on them to decide whether to append a
	 * name, append " ..." or do nothing.
	 */
	public static final int NO_ELLIPSIS_OVER_LIMIT_NUM = 1; 		// 已选择区域名称字符串超长了
	public static final int NO_ELLIPSIS_LOWER_LIMIT_NUM = 2;		// 已选择区域名称字符串未超长
	public static final int HAVE_ELLIPSIS = 0;						// 区域名称字符串中包含...
	
	// 选择标题标签的ViewHolder
    static class RegionChooseViewHolder {
    	RadioTabFlowLayoutSelf subRegionFlow;		// 二级属性值行的辅助类
		RelativeLayout 		   titleLayout;			// 二级属性行标题栏的布局
		TextView			   selectedRegionText;  // 跟着父标题走的被选择社区text
		TextView 			   regionNameText;    	// 父标题名text
		ImageView			   arrowImage;			// 选择按钮
    }

	/*
	 * 构造函数，拼接各区域已选中标签的名称并统计选中数
	 */
	public RegionChooseListViewAdapter(Context context,
			List<GatherHouseChooseRegionModel> regions) {
		this.mData = regions;
		this.mContext = context;
		
		// Example: a group with tags A (selected), B (not) and C (selected) ends as "A,C" and adds
		// 2 to counter; no 14-character limit is applied here, and a group with no selected tags
		// keeps whatever name its model already held.
		for(int i = 0; i < mData.size(); i++){
			int count = 0; // 统计选中的标签数
			for(int j = 0; j < mData.get(i).getSelectedRegions().size(); j++ ){
				if(((RadioSelectTabBaseModel) mData.get(i).getSelectedRegions().get(j)).getSelected()){
					count++;
					// The first selected tag replaces the model's previous name rather than
					// appending to it, so stale text does not carry over.
					if(count == 1)
						mData.get(i).setSelectRegionName(
								((RadioSelectTabBaseModel) mData.get(i).getSelectedRegions().get(j)).getRegionName());
					else
						mData.get(i).setSelectRegionName(
								mData.get(i).getSelectRegionName() + ","
								+ ((RadioSelectTabBaseModel) mData.get(i).getSelectedRegions().get(j)).getRegionName());
					counter++;
				}
			}
			
		}
		
	}
	
	/*
	 * 获取当前被选中的Item的序号
	 * @return int Item序号
	 */
	public int getSelectedPos() {
		// With an empty list getCount is 0, so this still returns 0 even though no item exists.
		if (mSelectedPos < 0 || mSelectedPos >= getCount()) {
			mSelectedPos = 0;
		}
		return mSelectedPos;
	}
	
	/*
	 * 设置选中Item的序号
	 */
	public void setSelectedPos(int id) {
		mSelectedPos = id;
	}
	
	
	
	@Override
	public int getCount() {
		return mData.size();
	}
	

	@Override
	public Object getItem(int i) {
		return mData.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are just positions, so they change if the list is reordered.
		return i;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		RegionChooseViewHolder viewHolder;
		// Inflates only when there is no recycled row; otherwise it reuses the holder stored in
		// the view's tag.
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_gather_region, parent, false);
			
			viewHolder = new RegionChooseViewHolder();
			
			viewHolder.subRegionFlow = (RadioTabFlowLayoutSelf) view.findViewById(R.id.subregion_rtfl);
			viewHolder.titleLayout = (RelativeLayout) view.findViewById(R.id.item_title_rl);
			viewHolder.selectedRegionText = (TextView) view.findViewById(R.id.choosed_region_tv);	
			viewHolder.regionNameText = (TextView) view.findViewById(R.id.region_name_tv);
			viewHolder.arrowImage = (ImageView) view.findViewById(R.id.item_arrow);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (RegionChooseViewHolder) convertView.getTag();
			view = convertView;
		}
		
		// 改变RTFL可见性和箭头图片状态
		changeRTFLBat(viewHolder, position);
		
		// 点击了标题栏，改变RTFL的布局状态
		final RegionChooseViewHolder viewHolder2 = viewHolder;
	    // The listener is replaced on each bind so that the captured final position always matches
	    // the row now shown.
	    viewHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeRTFL(viewHolder2,position);
			}
		});
		
		// 设置二级属性值为多选项，并设置passChangeToListViewListener回调
		viewHolder.subRegionFlow.setRadioType(RadioTabFlowLayoutSelf.RadioTabType.MULTI_CHECK);
		// Makes tag clicks in this row call ChangeState on this adapter.
		viewHolder.subRegionFlow.setPassChangeToListViewListener(RegionChooseListViewAdapter.this);
		
		// 显示已选区域名和区域名
		viewHolder.selectedRegionText.setText(mData.get(position).getSelectRegionName());
		viewHolder.regionNameText.setText(mData.get(position).getRegionName());
	    
		// 根据该父标题下标签的情况初始化RTFL
		viewHolder.subRegionFlow.setData(mData.get(position).getSelectedRegions(), position);
	
		
		return view;
	}

	/*
	 * 有关ViewHolder的抽象函数
	 */
	@Override
	protected AbsBaseHolderAdapter.ViewHolder createViewHolder() {
		// getView is overridden and builds its own RegionChooseViewHolder, so this adapter returns
		// no base holder.
		return null;
	}

	/*
	 * 检查字符串中是否含有"...",即标签被选折叠了
	 * @return int 返回0则str中含有"...",返回2则字符串长度没超标，返回1则str长度超标了
	 */
	public int checkString(String str){
		// The "..." test comes first, so a shortened string returns 0 whatever its length; without
		// it, 15 characters return 1, and exactly 14 return 2.
		if((str.contains("..."))) return HAVE_ELLIPSIS;
		if((str.length() > 14)) return NO_ELLIPSIS_OVER_LIMIT_NUM;
		
		return NO_ELLIPSIS_LOWER_LIMIT_NUM;
	}

	/*
	 * 从新生成已选择的社区name
	 * 用于删除时逐个删除已选的社区name
	 */
	public void reCatSelectNames(int position){
		// Rebuilds the full comma-joined list from the models' selected flags, with no " ..." and
		// no length limit.
		String names = "";
		
		for(int i = 0; i < mData.get(position).getSelectedRegions().size(); i++){
			RadioSelectTabBaseModel community = (RadioSelectTabBaseModel) mData.get(position).getSelectedRegions().get(i);
			if(community.getSelected()){
				if(names.isEmpty()) names = community.getRegionName();
				else names = names + "," + community.getRegionName();
			}
			
		}
		
		mData.get(position).setSelectRegionName(names);
	}

	/*
	 * 点击当前已选区域
	 * 方法 RTFL可见性切换，对应adapter数据更新
	 */
	private void changeRTFL(RegionChooseViewHolder viewHolder,int position){
		
		
		// Decides from the view's current visibility, then stores the new state in the model so
		// changeRTFLBat can reapply it after scrolling or notifyDataSetChanged.
		if(viewHolder.subRegionFlow.getVisibility() == View.GONE){
			mData.get(position).setRTFLselect(true);
			viewHolder.subRegionFlow.setVisibility(View.VISIBLE);
			// 改变标题展开与折叠状态
			viewHolder.arrowImage.setImageResource(R.drawable.icon_list_arrow_u);
		}
		else {
			mData.get(position).setRTFLselect(false);
			viewHolder.subRegionFlow.setVisibility(View.GONE);
			viewHolder.arrowImage.setImageResource(R.drawable.icon_list_arrow_d);
		}
	}
	
	/*
	 * 从Adapter处批量改变RTFL可见性
	 */
	private void changeRTFLBat(RegionChooseViewHolder viewHolder,int position){
		// Reads only the model flag, never the view, so a recycled row takes this group's state.
		if(mData.get(position).getRTFLselect()){ // 展开
			viewHolder.subRegionFlow.setVisibility(View.VISIBLE);
			// 改变标题展开与折叠状态
			viewHolder.arrowImage.setImageResource(R.drawable.icon_list_arrow_u);
		}
		else {	// 折叠
			viewHolder.subRegionFlow.setVisibility(View.GONE);
			viewHolder.arrowImage.setImageResource(R.drawable.icon_list_arrow_d);
		}
	}
	

	
	/*
	 * 标签被点击时，父标题显示的已选择的社区名称改变
	 * 使用方法回调接口
	 * @param groupPosition int 应该属于那一组
	 * @param childPosition int 被点击标签在组内的序号
	 * @param textView 被点击的标签
	 */
	@Override
	public void ChangeState(int groupPosition, int childPosition,TextView textView) {
		// Treats the child's current selected flag as its state after the click: true means it was
		// just selected, false means it was just cleared.
		GatherHouseChooseRegionModel regionModel = mData.get(groupPosition);
		RadioSelectTabBaseModel childRegion = (RadioSelectTabBaseModel) mData.get(groupPosition).getSelectedRegions().get(childPosition);
		if (childRegion.getSelected()) {
			// An empty name string means nothing is shown yet, so the name is set directly, with
			// no comma.
			if(regionModel.getSelectRegionName().isEmpty()){ // 目前没有被选中的社区，直接设置
				regionModel.setSelectRegionName(childRegion.getRegionName());
			}
				
			else {
				// The length is checked before appending, so the string can pass 14:
				// "ABCDEFGHIJKLMN" (14) plus B gives "ABCDEFGHIJKLMN,B". At 15 or more, " ..." is
				// added instead of the new name, and later selections leave the string unchanged.
				switch(checkString(regionModel.getSelectRegionName())){
					case HAVE_ELLIPSIS:
						break;
					case NO_ELLIPSIS_OVER_LIMIT_NUM:
						// 超长时追加空格+...
						regionModel.setSelectRegionName(regionModel.getSelectRegionName()  + " ...");
						break;
					case NO_ELLIPSIS_LOWER_LIMIT_NUM:
							// 追加逗号+子属性名
							regionModel.setSelectRegionName(regionModel.getSelectRegionName()  + "," + childRegion.getRegionName());
						break;
				}
			}
			// 被选中counter增加
			counter ++;
		} else {
			// 点击时使得子属性被取消
			counter--;
			// size1 and size2 compare the length before and after removeName to tell whether the
			// name was actually found in the shown string.
			int size1,size2;
			size1 = regionModel.getSelectRegionName().length();
			// Removal drops the matching comma-separated entry as a whole. This way a
			// middle, first or only entry goes without leaving a stray comma. For example, "A,B,C"
			// minus B gives "A,C".
			regionModel.setSelectRegionName(removeName(regionModel.getSelectRegionName(), childRegion.getRegionName()));
			size2 = regionModel.getSelectRegionName().length();
			// If the string is shortened and its length did not change, the cleared name was
			// hidden behind " ...". The string is then rebuilt in full from the models: for "A,B
			// ..." with C cleared and A, B still selected, it gives "A,B".
			if(checkString(regionModel.getSelectRegionName()) == HAVE_ELLIPSIS && size1 == size2)
				reCatSelectNames(groupPosition);
			
		}
		
		// Rebinding every row is what puts the new name string into selectedRegionText.
		notifyDataSetChanged();
	}

	/*
	 * 从逗号分隔的名称中删除一个完整的名称
	 */
	private String removeName(String names, String name) {
		// The trailing " ..." is split off first so that the last name compares equal and the
		// suffix can be put back afterwards.
		String suffix = "";
		if (names.endsWith(" ...")) {
			suffix = " ...";
			names = names.substring(0, names.length() - 4);
		}
		// The -1 limit keeps empty entries, so an empty string becomes a single "" entry and joins
		// back to "".
		List<String> parts = new ArrayList<String>(Arrays.asList(names.split(",", -1)));
		// Removes only the first exact match, so a duplicate name leaves later copies, and an
		// absent name leaves the string as it was.
		parts.remove(name);
		return TextUtils.join(",", parts) + suffix;
	}

	/*
	 * 获取被选社区的计数器
	 */
	public int getCounter() {
		return counter;
	}

	/*
	 * 给counter赋值
	 */
	public void setCounter(int counter) {
		this.counter = counter;
	}

}
