/*
 * Builds one filter tab: an inflated toggle with an arrow icon, plus a content wrapper chosen by
 * TYPE. For region, house type and price, the constructor fills the wrapper with SelectItemModel
 * options parsed from JSON by Gson; MORE needs no data. When the user changes the check state, the
 * tab is restyled and the change goes to an OnCheckedListener. Changes made through setChecked, or
 * by the popup closing, restyle the tab without passing anything on. The owner reads getView,
 * getContentView, getWrapper and getType to place the tab and fill its popup.
 */
package com.rentafen.workbench.view.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.rentafen.android.framework.http.data.SelectBarDistrictsData;
import com.rentafen.android.framework.http.data.SelectBarHouseTypeData;
import com.rentafen.android.framework.http.data.SelectBarPriceData;
import com.rentafen.android.framework.http.result.SelectBarDistrictResult;
import com.rentafen.android.framework.http.result.SelectBarHouseTypeResult;
import com.rentafen.android.framework.http.result.SelectBarPriceResult;
import com.rentafen.android.framework.network.result.ResponseStatus;
import com.rentafen.workbench.R;
import com.rentafen.workbench.view.selectbar.interfaces.OnCheckedListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SelectBarHouseListTab implements CompoundButton.OnCheckedChangeListener,PopupWindow.OnDismissListener {
	private View view;
	private CompoundButton checkBox;
	private ImageView arrowView;
	/**
	 * Text color when the tab is unchecked; mTextColor is used when it is checked.
	 */
	private int unselectedTextColor;
	private int mTextColor;
	private Context mContext;
	private OnCheckedListener listener;
	/**
	 * Built in the constructor for the tab's TYPE; it supplies the popup content through
	 * getContentView.
	 */
	private SelectWrapperBase wrapper;
	private TYPE type;
	
	public static enum TYPE {
		NEARBY_REGION_SUBWAY,PRICE,HOUSETYPE,MORE
	}

	public SelectBarHouseListTab(Context context,OnCheckedListener listener, TYPE type) {
		this.mContext = context;
		this.type = type;
        // Runs first so that checkBox exists before the switch calls setText.
        init();
        
        SelectBarDistrictsData districtData = null;
        SelectBarPriceData priceData = null;
        SelectBarHouseTypeData houseTypeData = null;
        
        switch (type) {
		case NEARBY_REGION_SUBWAY:
			// flatData holds the top-level entries and data holds the child list for each entry,
			// index for index. The nearby entry pairs with the distance options, the no-limit
			// entry with an empty list, and each district with its blocks. With the built-in
			// district JSON, three districts give five entries and five lists.
			List<SelectItemModel> flatData = new ArrayList<>();
			List<List<SelectItemModel>> data = new ArrayList<>();
			SelectBarDistrictResult districtResult = fetchDistrictResult("");
			// On any other status districtData stays null, and only the two fixed entries and
			// their lists are added.
			if(districtResult.getStatus() == ResponseStatus.SUCCESS){
				districtData = districtResult.getData();
			}
			//region
			SelectItemModel nearBy = new SelectItemModel();
			nearBy.setId("101");
			nearBy.setName("附近");
			nearBy.setSelected(false);
			flatData.add(nearBy);
			//region children
			List<SelectItemModel> firstChild = new ArrayList<>();
			for(int i=0;i<SelectBarWrapperRegion.createDistanceOptions().size();i++){
				SelectItemModel itemModel = new SelectItemModel();
				itemModel.setId(SelectBarWrapperRegion.createDistanceOptions().get(i).getId());
				itemModel.setName(SelectBarWrapperRegion.createDistanceOptions().get(i).getName());
				itemModel.setSelected(false);
				firstChild.add(itemModel);
			}
			data.add(firstChild);
			
			SelectItemModel noLimit = new SelectItemModel();
			noLimit.setId("101");
			noLimit.setName("不限");
			noLimit.setSelected(false);
			flatData.add(noLimit);
			List<SelectItemModel> noLimitChild = new ArrayList<>();
			data.add(noLimitChild);
			
			if(districtData!=null){
				for(int i=0;i<districtData.getDistricts().size();i++){
					List<SelectItemModel> secondChild = new ArrayList<>();
					SelectItemModel dis = new SelectItemModel();
					dis.setId(districtData.getDistricts().get(i).getValue());
					dis.setName(districtData.getDistricts().get(i).getName());
					dis.setSelected(false);
					flatData.add(dis);
					// Each block of the district becomes a child. A district with an empty block
					// list still adds an empty list, which keeps the two lists aligned.
					for(int j=0;j<districtData.getDistricts().get(i).getBlocks().size();j++){
						SelectItemModel dis2 = new SelectItemModel();
						dis2.setId(districtData.getDistricts().get(i).getBlocks().get(j).getValue());
						dis2.setName(districtData.getDistricts().get(i).getBlocks().get(j).getName());
						dis2.setSelected(false);
						secondChild.add(dis2);
					}
					data.add(secondChild);
				}
			}
			
			wrapper =  SelectBarWrapperRegion.create(mContext,data,flatData);
			setText("区域");
			break;
		case HOUSETYPE:
			List<SelectItemModel> houseTypeFlatData = new ArrayList<>();
			SelectBarHouseTypeResult houseTypeResult = fetchHouseTypeResult("");
			if (houseTypeResult.getStatus() == ResponseStatus.SUCCESS) {
				houseTypeData = houseTypeResult.getData();
			}
			// Each layout becomes one flat option, with its value as the id and its name as the
			// label, in JSON order.
			for (int i = 0; i < houseTypeData.getLayouts().size(); i++) {
				SelectItemModel option = new SelectItemModel();
				option.setId(houseTypeData.getLayouts().get(i).getValue());
				option.setName(houseTypeData.getLayouts().get(i).getName());
				option.setSelected(false);
				houseTypeFlatData.add(option);
			}
			wrapper = SelectBarWrapperHouseType.create(mContext, houseTypeFlatData);
			setText("户型");
			break;
		case PRICE:
			SelectBarPriceResult priceResult = fetchPriceResult("");
			if (priceResult.getStatus() == ResponseStatus.SUCCESS) {
				priceData = priceResult.getData();
			}
			List<SelectItemModel> priceModelList = new ArrayList<>();
			
			// Each price entry becomes one option in JSON order, with its value kept as the id
			// string.
			for (int i = 0; i < priceData.getPrices().size(); i++) {
				SelectItemModel option = new SelectItemModel();
				option.setId(priceData.getPrices().get(i).getValue());
				option.setName(priceData.getPrices().get(i).getName());
				option.setSelected(false);
				priceModelList.add(option);
			}
			wrapper = SelectBarWrapperPrice.create(mContext, priceModelList);
			setText("价格");
			break;
		case MORE:
			// The MORE wrapper is built from the context alone, with no fetched options.
			wrapper = SelectBarWrapperMore.create(mContext);
			setText("更多");
			break;
		default:
			wrapper = null;
			break;
		}
        
        
        // Set last. No check event fires during construction, because setText does not change the
        // checked state.
        this.listener = listener;
	}
	
	
	/**
	 * Parses a fixed district JSON text with Gson. The text uses single quotes, which Gson's
	 * lenient string parsing accepts. Each district carries a name, a value and a list of blocks
	 * with the same shape.
	 */
	public SelectBarDistrictResult fetchDistrictResult(String url){
		 String json = "{\n" +
	                "    'status': 200,\n" +
	                "    'code': 0,\n" +
	                "    'msg': '',\n" +
	                "    'data':{\n" +
	                "        'districts': [{\n" +
	                "            'name': '全部',\n" +
	                "            'value': '-1',\n" +
	                "            'blocks': []\n" +
	                "        },\n" +
	                "        {\n" +
	                "            'name': '岳麓',\n" +
	                "            'value': 3470,\n" +
	                "            'blocks': [{\n" +
	                "                'name': '全部',\n" +
	                "                'value': '-1',\n" +
	                "                'blocks': []\n" +
	                "            },\n" +
	                "            {\n" +
	                "                'name': '西湖公园',\n" +
	                "                'value': 3477\n" +
	                "            },\n" +
	                "            {\n" +
	                "                'name': '大学城',\n" +
	                "                'value': 12407\n" +
	                "            }]\n" +
	                "        },\n" +
	                "        {\n" +
	                "            'name': '周边县市',\n" +
	                "            'value': 8345,\n" +
	                "            'blocks': [{\n" +
	                "                'name': '全部',\n" +
	                "                'value': '-1',\n" +
	                "                'blocks': []\n" +
	                "            },\n" +
	                "            {\n" +
	                "                'name': '宁乡',\n" +
	                "                'value': 8354\n" +
	                "            },\n" +
	                "            {\n" +
	                "                'name': '望城',\n" +
	                "                'value': 8355\n" +
	                "            }]\n" +
	                "        }]\n" +
	                "    }\n" +
	                "}";
		 Gson gson = new Gson();
		 return gson.fromJson(json, SelectBarDistrictResult.class);
	}
	
	/**
	 * Parses a fixed price list with Gson. Each value after the first is a comma-joined pair that
	 * matches the range in its name, such as "30,40" for the 30-40 entry.
	 */
	public SelectBarPriceResult fetchPriceResult(String url){
		 String json ="{\n" +
		 		"    \"status\": 200,\n" +
		 		"    \"code\": \"0\",\n" +
		 		"    \"message\": \"\",\n" +
		 		"    \"data\": {\n" +
		 		"        \"prices\": [\n" +
		 		"            {\n" +
		 		"                \"name\": \"全部\",\n" +
		 		"                \"value\": -1\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"30万以下\",\n" +
		 		"                \"value\": \"0,30\"\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"30-40万元\",\n" +
		 		"                \"value\": \"30,40\"\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"40-50万元\",\n" +
		 		"                \"value\": \"40,50\"\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"50-60万元\",\n" +
		 		"                \"value\": \"50,60\"\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"60-80万元\",\n" +
		 		"                \"value\": \"60,80\"\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"80-100万元\",\n" +
		 		"                \"value\": \"80,100\"\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"100-120万元\",\n" +
		 		"                \"value\": \"100,120\"\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"120-150万元\",\n" +
		 		"                \"value\": \"120,150\"\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"150-200万元\",\n" +
		 		"                \"value\": \"150,200\"\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"200万以上\",\n" +
		 		"                \"value\": \"200,-1\"\n" +
		 		"            }\n" +
		 		"        ]\n" +
		 		"    }\n" +
		 		"}";
		 Gson gson = new Gson();
		 return gson.fromJson(json, SelectBarPriceResult.class);
	}
	
	/**
	 * Parses a fixed layout list with Gson. The values are -1 for the 全部 entry and then 1 to 6 in
	 * the order of the entries.
	 */
	public SelectBarHouseTypeResult fetchHouseTypeResult(String url){
		 String json = "{\n" +
		 		"    \"status\": 200,\n" +
		 		"    \"code\": \"0\",\n" +
		 		"    \"message\": \"\",\n" +
		 		"    \"data\": {\n" +
		 		"        \"layouts\": [\n" +
		 		"            {\n" +
		 		"                \"name\": \"全部\",\n" +
		 		"                \"value\": -1\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"一室\",\n" +
		 		"                \"value\": 1\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"二室\",\n" +
		 		"                \"value\": 2\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"三室\",\n" +
		 		"                \"value\": 3\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"四室\",\n" +
		 		"                \"value\": 4\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"五室\",\n" +
		 		"                \"value\": 5\n" +
		 		"            },\n" +
		 		"            {\n" +
		 		"                \"name\": \"五室以上\",\n" +
		 		"                \"value\": 6\n" +
		 		"            }\n" +
		 		"        ]\n" +
		 		"    }\n" +
		 		"}";
		 Gson gson = new Gson();
		 return gson.fromJson(json, SelectBarHouseTypeResult.class);
	}

	public void setText(String text) {
		checkBox.setText(text);
	}

	/**
	 * Inflates the tab layout without a parent, so the owner supplies layout params when it adds
	 * getView. It also registers this as the toggle's listener and reads both text colors.
	 */
	private void init() {
		view = View.inflate(mContext, R.layout.select_bar_house_list_ll_tab, null);
		checkBox = (CompoundButton) view.findViewById(R.id.ui_content_tb);
		arrowView = (ImageView) view.findViewById(R.id.ui_arrow_view);
		checkBox.setOnCheckedChangeListener(this);
		unselectedTextColor = mContext.getResources().getColor(R.color.jkjH2GYColor);
		mTextColor = mContext.getResources().getColor(R.color.jkjOGColor);
	}

	public View getView() {
		return view;
	}

	/**
	 * Detaches the listener around setChecked so this change does not reach onCheckedChanged.
	 * Otherwise the owner would be notified again and call back here through its setTabChecked.
	 * The method then applies the arrow icon and text color for the new state.
	 */
	public void setChecked(boolean isChecked) {
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(isChecked);
		checkBox.setOnCheckedChangeListener(this);
		if(isChecked){
			arrowView.setImageResource(R.drawable.icon_filter_arrow_h);
			checkBox.setTextColor(mTextColor);
		}else{
			arrowView.setImageResource(R.drawable.icon_filter_arrow_n);
			checkBox.setTextColor(unselectedTextColor);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		setChecked(isChecked);
		listener.onTabChecked(this,isChecked);
	}

	/**
	 * Delegates to the wrapper built in the constructor.
	 */
	public View getContentView() {
		return wrapper.getView();
	}

	@Override
	public void onDismiss() {
		setChecked(false);
	}

	/**
	 * The owner casts this to OnCloseImmListener for PRICE tabs.
	 */
	public SelectWrapperBase getWrapper() {
		return wrapper;
	}

	public TYPE getType() {
		return type;
	}
}
