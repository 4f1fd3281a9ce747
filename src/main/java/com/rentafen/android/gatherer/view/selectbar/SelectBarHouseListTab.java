/*
 * A single filter tab that builds its option lists, according to its TYPE, from embedded JSON
 * parsed with Gson. It hands those lists to a SelectBarWrapper subclass that supplies the popup
 * content. When the user toggles the button, onCheckedChanged updates the tab's text color and
 * arrow and reports to the owning listener. updateChecked changes the same state from code without
 * reporting anything. When the popup is dismissed, the tab is unchecked through onDismiss.
 */
package com.rentafen.android.gatherer.view.selectbar;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.SelectBarDistrictsData;
import com.rentafen.android.gatherer.http.data.SelectBarHouseTypeData;
import com.rentafen.android.gatherer.http.data.SelectBarPriceData;
import com.rentafen.android.gatherer.http.result.SelectBarDistrictResult;
import com.rentafen.android.gatherer.http.result.SelectBarHouseTypeResult;
import com.rentafen.android.gatherer.http.result.SelectBarPriceResult;
import com.rentafen.android.gatherer.view.selectbar.interfaces.OnCheckedListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SelectBarHouseListTab implements CompoundButton.OnCheckedChangeListener, PopupWindow.OnDismissListener {

    public static enum TYPE {
        NEARBY_REGION_SUBWAY, PRICE, HOUSETYPE, MORE
    }

    private Context context;

    private View rootView;

    private CompoundButton toggleButton;

    private ImageView arrowView;

    private TYPE type;

    private OnCheckedListener listener;

    /**
     * Builds the view shown in the popup for this tab; it stays null only for an unmatched TYPE.
     */
    private SelectBarWrapper wrapper;

    private int normalColor, selectedColor;

    public SelectBarHouseListTab(Context context, OnCheckedListener listener, TYPE type) {
        this.context = context;
        this.type = type;
        // This must come before the switch, because setTitle writes into toggleButton. The
        // listener is assigned only at the end of the constructor.
        initTabView();
        switch (type) {
            case NEARBY_REGION_SUBWAY:
                // group holds the parent items and group2 holds a child list at the same index for
                // each parent. With the embedded data there are two fixed entries plus three
                // districts, so both lists have size 5 and the first district's child list is
                // empty.
                List<SelectBarItem> group = new ArrayList<>();
                List group2 = new ArrayList<>();
                SelectBarDistrictResult Districtresult = loadDistricts("");
                SelectBarDistrictsData districtsData = null;
                // Districts are added only for status 200; otherwise the wrapper gets just the two
                // fixed entries.
                if (Districtresult.getStatus() == 200) {
                    districtsData = Districtresult.getData();
                }

                SelectBarItem selectBarItem1 = new SelectBarItem();
                selectBarItem1.setValue("101");
                selectBarItem1.setName("附近");
                selectBarItem1.setChecked(false);
                group.add(selectBarItem1);

                List childItems = new ArrayList();
                // Each pass calls createDistanceList again and reads entry i by index; values and
                // names are copied into fresh unchecked items.
                for (int i = 0; i < SelectBarWrapperRegion.createDistanceList().size(); i++) {
                    SelectBarItem selectBarItem2 = new SelectBarItem();
                    selectBarItem2.setValue(SelectBarWrapperRegion.createDistanceList().get(i).getValue());
                    selectBarItem2.setName(SelectBarWrapperRegion.createDistanceList().get(i).getName());
                    selectBarItem2.setChecked(false);
                    childItems.add(selectBarItem2);
                }
                group2.add(childItems);

                SelectBarItem selectBarItem2 = new SelectBarItem();
                selectBarItem2.setValue("101");
                selectBarItem2.setName("不限");
                selectBarItem2.setChecked(false);
                group.add(selectBarItem2);

                // The second fixed entry has no children, but an empty list still keeps group2
                // index-aligned with group.
                group2.add(new ArrayList<SelectBarItem>());

                if (districtsData != null) {
                    for (int i = 0; i < districtsData.getDistricts().size(); i++) {
                        List blockList = new ArrayList<>();
                        SelectBarItem selectBarItem3 = new SelectBarItem();
                        selectBarItem3.setValue(districtsData.getDistricts().get(i).getValue());
                        selectBarItem3.setName(districtsData.getDistricts().get(i).getName());
                        selectBarItem3.setChecked(false);
                        group.add(selectBarItem3);

                        for (int j = 0; j < districtsData.getDistricts().get(i).getBlocks().size(); j++) {
                            SelectBarItem selectBarItem4 = new SelectBarItem();
                            selectBarItem4.setValue(districtsData.getDistricts().get(i).getBlocks().get(j).getValue());
                            selectBarItem4.setName(districtsData.getDistricts().get(i).getBlocks().get(j).getName());
                            selectBarItem4.setChecked(false);
                            blockList.add(selectBarItem4);
                        }
                        group2.add(blockList);
                    }
                }

                wrapper = SelectBarWrapperRegion.create(context, group2, group);
                setTitle("区域");
                break;
            case PRICE:
                SelectBarPriceResult priceResult = loadPrices("");
                SelectBarPriceData priceData = null;
                if (priceResult.getStatus() == 200) {
                    priceData = priceResult.getData();
                }
                List<SelectBarItem> group4 = new ArrayList<>();
                // Price entries become a flat list with no children; the value strings are copied
                // unchanged.
                for (int i = 0; i < priceData.getPrices().size(); i++) {
                    SelectBarItem selectBarItem3 = new SelectBarItem();
                    selectBarItem3.setValue(priceData.getPrices().get(i).getValue());
                    selectBarItem3.setName(priceData.getPrices().get(i).getName());
                    selectBarItem3.setChecked(false);
                    group4.add(selectBarItem3);
                }
                wrapper = SelectBarWrapperPrice.create(context, group4);
                setTitle("价格");
                break;
            case HOUSETYPE:
                List<SelectBarItem> group3 = new ArrayList<>();
                SelectBarHouseTypeResult typeResult = loadHouseTypes("");
                SelectBarHouseTypeData houseTypeData = null;
                if (typeResult.getStatus() == 200) {
                    houseTypeData = typeResult.getData();
                }

                // House layouts are also flat; each entry's value and name are copied into a new
                // unchecked item.
                for (int i = 0; i < houseTypeData.getLayouts().size(); i++) {
                    SelectBarItem selectBarItem = new SelectBarItem();
                    selectBarItem.setValue(houseTypeData.getLayouts().get(i).getValue());
                    selectBarItem.setName(houseTypeData.getLayouts().get(i).getName());
                    selectBarItem.setChecked(false);
                    group3.add(selectBarItem);
                }
                wrapper = SelectBarWrapperHouseType.create(context, group3);
                setTitle("户型");
                break;
            case MORE:
                wrapper = SelectBarWrapperMore.create(context);
                setTitle("更多");
                break;
            default:
                wrapper = null;
        }
        this.listener = listener;
    }

    /**
     * cityId is not read; the result always comes from the JSON literal below. Gson's
     * fromJson(String) reads leniently, which lets it accept the single-quoted keys and strings.
     */
    public SelectBarDistrictResult loadDistricts(String cityId) {
        String JsonContent = "" +
                "{\n" +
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
        SelectBarDistrictResult result = gson.fromJson(JsonContent, SelectBarDistrictResult.class);
        return result;
    }

    /**
     * type is not read; this parses a fixed list of eleven price ranges into the result object.
     */
    public SelectBarPriceResult loadPrices(String type) {
        String JsonContent = "{\n" +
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
        SelectBarPriceResult result = gson.fromJson(JsonContent, SelectBarPriceResult.class);
        return result;
    }

    /**
     * type is not read; this parses a fixed list of seven layout options.
     */
    public SelectBarHouseTypeResult loadHouseTypes(String type) {
        String JsonContent = "" +
                "{\n" +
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
        SelectBarHouseTypeResult result = gson.fromJson(JsonContent, SelectBarHouseTypeResult.class);
        return result;
    }

    public void setTitle(String title) {
        toggleButton.setText(title);
    }

    private void initTabView() {
        // Inflating with a null root leaves the tab view unattached; SelectBarHouseList adds it
        // with its own layout params.
        rootView = View.inflate(context, R.layout.select_bar_house_list_ll_tab, null);
        toggleButton = ((CompoundButton) rootView.findViewById(R.id.ui_content_tb));
        arrowView = ((ImageView) rootView.findViewById(R.id.ui_arrow_view));
        toggleButton.setOnCheckedChangeListener(this);

        // Both colors are read once and then swapped by updateChecked.
        normalColor = context.getResources().getColor(R.color.jkjH2GYColor);
        selectedColor = context.getResources().getColor(R.color.jkjOGColor);
    }

    public View getRootView() {
        return rootView;
    }

    public void updateChecked(boolean isChecked) {
        // Detaching the listener before setChecked keeps a change made from code from reaching
        // onCheckedChanged. Without it, the bar's selectTab would call updateChecked again and
        // loop back into itself. The listener is reattached right after.
        toggleButton.setOnCheckedChangeListener(null);
        toggleButton.setChecked(isChecked);
        toggleButton.setOnCheckedChangeListener(this);
        if (isChecked) {
            arrowView.setImageResource(R.drawable.icon_filter_arrow_h);
            toggleButton.setTextColor(selectedColor);
        } else {
            arrowView.setImageResource(R.drawable.icon_filter_arrow_n);
            toggleButton.setTextColor(normalColor);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateChecked(isChecked);
        listener.onCheckedChanged(this, isChecked);
    }

    public View getPopupView() {
        return wrapper.getContentView();
    }

    @Override
    public void onDismiss() {
        updateChecked(false);
    }

    public SelectBarWrapper getWrapper() {
        return wrapper;
    }

    public TYPE getType() {
        return type;
    }
}
