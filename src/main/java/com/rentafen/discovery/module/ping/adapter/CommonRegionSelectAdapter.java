/*
 * Backs a list of districts, each row showing the district name, the blocks chosen in it, and,
 * when expanded, a grid of tappable block tags. Taps on a row title or a tag go to two shared
 * listeners, which read the district and block back from view tags, update the adapter's state and
 * call notifyDataSetChanged so getView redraws from it. The selection is held in two places that
 * must stay in step: selectedBlocks, keyed by district value, and each block's own selected flag,
 * which the tags use for their look. setData must run before restoreSelection, because
 * restoreSelection walks the loaded districts; getSelectedBlocks reads the result.
 */
package com.rentafen.discovery.module.ping.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.BlockConfigData;
import com.rentafen.android.framework.http.data.DistrictConfigData;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.RentaFenGridLayout;
import com.rentafen.discovery.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 筛选地段adapter
 */
public class CommonRegionSelectAdapter extends BaseAdapter {
    private Context         context;
    private LayoutInflater  inflater;

    /**
     * Owned by the adapter and refilled by setData; getCount, getItem and getView all index into
     * it.
     */
    private List<DistrictConfigData>            districts;          // 所有行政区
    /**
     * Keyed by district value; each list holds that district's chosen blocks in tap order, and
     * every block in it also has its selected flag set.
     */
    private Map<Integer, List<BlockConfigData>> selectedBlocks;     // 已选中商圈
    /**
     * Keyed by district value; a district with no entry counts as collapsed (see isExpanded).
     */
    private Map<Integer, Boolean>               expandedMap;        // 展开状态

    /**
     * The limit applies to all districts combined, because countSelectedBlocks sums every list in
     * selectedBlocks; setBlockMax rejects values below 1.
     */
    private int                                 blockMax   = 1;     // 商圈最大可选数
    /**
     * Built on the first tap of the district whose value is -1, copying that district's value and
     * name, and reused after that.
     */
    private BlockConfigData                     allBlock;           // “不限”商圈
    /**
     * While true, getSelectedBlocks returns only allBlock; a successful block selection or
     * clearSelection sets it back to false.
     */
    private boolean                             allSelected;        // “不限”选中

    /**
     * Starts with empty collections, so getCount is 0 until setData is called.
     */
    public CommonRegionSelectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        districts = new ArrayList<>(0);
        selectedBlocks = new ArrayMap<>(0);
        expandedMap = new ArrayMap<>(0);
    }

    @Override
    public int getCount() {
        return districts.size();
    }

    @Override
    public Object getItem(int position) {
        return getDistrict(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DistrictConfigData district = getDistrict(position);

        RegionViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_region_config, parent, false);
            holder = new RegionViewHolder();
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.title_RelativeLayout);
            holder.regionNameView = (TextView) convertView.findViewById(R.id.regionName_TextView);
            holder.chosenRegionView = (TextView) convertView.findViewById(R.id.choseRegion_TextView);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow_ImageView);
            holder.gridLayout = (RentaFenGridLayout) convertView.findViewById(R.id.rentafenGridLayout);
            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }

        // The shared districtClickListener finds its district only through this tag, so the tag is
        // set on every bind, including recycled rows.
        holder.titleLayout.setTag(district);
        holder.titleLayout.setOnClickListener(districtClickListener);
        holder.regionNameView.setText(district.getName());

        // A district with no entry gets an empty string from joinBlockNames, which also clears
        // text left on a recycled row.
        String blockNames = joinBlockNames(selectedBlocks.get(district.getValue()));
        holder.chosenRegionView.setText(blockNames);

        // Value -1 marks the "unlimited" district, which never expands because its click selects
        // the unlimited choice, so its arrow is hidden.
        holder.arrowView.setVisibility(district.getValue() == -1 ? View.INVISIBLE : View.VISIBLE);

        // Expanded rows rebuild their tags on every bind, so tag selection always follows the
        // current block flags.
        if (isExpanded(district)) {
            holder.arrowView.setImageResource(R.drawable.icon_list_arrow_u);
            renderBlockTags(holder.gridLayout, district);
        } else {
            holder.arrowView.setImageResource(R.drawable.icon_list_arrow_d);
            holder.gridLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 渲染商圈标签列表
     */
    private void renderBlockTags(ViewGroup gridView, DistrictConfigData district) {
        // A recycled row's grid may still hold another district's tags, so it is emptied before
        // new tags are added.
        gridView.removeAllViews();

        gridView.setVisibility(View.VISIBLE);

        List<BlockConfigData> blocks = district.getBlocks();
        if (!ListUtils.isEmpty(blocks)) {
            for (BlockConfigData block : blocks) {
                TextView tag = (TextView) inflater.inflate(R.layout.item_common_block_tag,
                    gridView, false);
                // The block is the default tag and its district is stored under pfpk_block_parent;
                // blockClickListener reads both back to find the list it must update.
                tag.setTag(block);
                tag.setTag(R.id.pfpk_block_parent, district);
                tag.setText(block.getName());
                // The tag's selected look comes from the block's own flag, which the click
                // listeners and clearSelection keep in step with selectedBlocks.
                tag.setSelected(block.isSelected());
                tag.setOnClickListener(blockClickListener);

                gridView.addView(tag);
            }
        }
    }

    /**
     * 获取第position位置上的District
     */
    public DistrictConfigData getDistrict(int position) {
        return districts.get(position);
    }

    /**
     * Copies the items into the adapter's own list; a null or empty argument leaves the list
     * empty. No notifyDataSetChanged is called here.
     */
    public void setData(List<DistrictConfigData> districts) {
        this.districts.clear();

        if (!ListUtils.isEmpty(districts)) {
            this.districts.addAll(districts);
        }
    }

    /**
     * 商圈选择最大个数
     */
    public void setBlockMax(int blockMax) {
        // Zero or negative limits are refused, so at least one block can always be picked.
        if (blockMax < 1) {
            throw new IllegalArgumentException("blockMax must be >= 1");
        }

        this.blockMax = blockMax;
    }

    /**
     * 恢复选中状态
     */
    public void restoreSelection(List<BlockConfigData> blocks) {
        // Blocks are matched with List.contains, so matching depends on BlockConfigData.equals.
        // Each match gets its flag set and is appended to its district's list, on top of any
        // selection already held. With no districts loaded, nothing happens.
        if (!ListUtils.isEmpty(districts) && !ListUtils.isEmpty(blocks)) {
            for (DistrictConfigData district : districts) {
                List<BlockConfigData> blocksOfDistrict = district.getBlocks();
                if (!ListUtils.isEmpty(blocksOfDistrict)) {
                    for (BlockConfigData block : blocksOfDistrict) {
                        if (blocks.contains(block)) {
                            block.setSelected(true);

                            List<BlockConfigData> selectedBlocksOfDistrict = selectedBlocks
                                    .get(district.getValue());
                            // An empty list is treated like a missing one and replaced by a new
                            // list that is stored under the district value.
                            if (ListUtils.isEmpty(selectedBlocksOfDistrict)) {
                                selectedBlocksOfDistrict = new ArrayList<BlockConfigData>();
                                selectedBlocks.put(district.getValue(), selectedBlocksOfDistrict);
                            }

                            selectedBlocksOfDistrict.add(block);
                        }
                    }
                }
            }
        }
    }

    public void clearSelection() {
        // The flags are reset first because selectedBlocks is the only record of which blocks were
        // flagged; once the map is cleared they could no longer be found.
        for (Map.Entry<Integer, List<BlockConfigData>> entry : selectedBlocks.entrySet()) {
            List<BlockConfigData> selectedBlocksOfDistrict = entry.getValue();
            if (!ListUtils.isEmpty(selectedBlocksOfDistrict)) {
                for (BlockConfigData selectedBlockOfDistrict : selectedBlocksOfDistrict) {
                    selectedBlockOfDistrict.setSelected(false);
                }
            }
        }

        selectedBlocks.clear();
        // Collapses every district as well, so the next redraw shows only the titles.
        expandedMap.clear();
        allSelected = false;

        notifyDataSetChanged();
    }

    /**
     * 获取已选择的商圈
     */
    public List<BlockConfigData> getSelectedBlocks() {
        // Returns a new list each time. If the unlimited choice is active, it holds only allBlock.
        // Otherwise it is every district's list joined in the map's iteration order; for example,
        // two blocks in one district and one in another give three entries.
        List<BlockConfigData> data = new ArrayList<BlockConfigData>();

        if (allSelected) {
            data.add(allBlock);
        } else {
            for (Map.Entry<Integer, List<BlockConfigData>> entry : selectedBlocks.entrySet()) {
                List<BlockConfigData> blocks = entry.getValue();
                if (!ListUtils.isEmpty(blocks)) {
                    data.addAll(blocks);
                }
            }
        }

        return data;
    }

    /**
     * 地段标题点击事件
     */
    private View.OnClickListener districtClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            DistrictConfigData district = (DistrictConfigData) v.getTag();
            // The -1 district clears all block selections (clearSelection also collapses the rows
            // and redraws) and then marks the unlimited choice as active.
            if (district.getValue() == -1) {
                clearSelection();

                // allBlock is created only once; later taps reuse the same object.
                if (allBlock == null) {
                    allBlock = new BlockConfigData();
                    allBlock.setValue(district.getValue());
                    allBlock.setName(district.getName());
                }
                allSelected = true;
            } else {
                // A missing entry counts as collapsed, so the first tap on a district expands it.
                boolean expanded = !isExpanded(district);
                expandedMap.put(district.getValue(), expanded);

                notifyDataSetChanged();
            }
        }
    };

    /**
     * 商圈标签点击事件
     */
    private View.OnClickListener blockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            DistrictConfigData district = (DistrictConfigData) v.getTag(R.id.pfpk_block_parent);
            BlockConfigData block = (BlockConfigData) v.getTag();
            // The current state is read from the block's own flag, not from selectedBlocks.
            boolean selected = block.isSelected();

            List<BlockConfigData> blocksOfDistrict = selectedBlocks.get(district.getValue());
            // Deselecting is never limited: the flag is cleared and the block is removed from its
            // district's list. allSelected is left as it is.
            if (selected) {
                // block取消选中
                block.setSelected(!selected);

                // 从该地段选择商圈中移除
                if (!ListUtils.isEmpty(blocksOfDistrict)) {
                    blocksOfDistrict.remove(block);
                }

                notifyDataSetChanged();
            } else {
                // 判断商圈选择个数是否过多
                if (countSelectedBlocks() >= blockMax) {
                    // The count covers all districts. For example, with blockMax 3 and three
                    // blocks already chosen anywhere, tapping a fourth shows the toast formatted
                    // with 3 and changes nothing.
                    PopupUtils.showShortToast(context.getString(
                        R.string.region_block_max_limit,
                        blockMax));
                } else {
                    // Choosing a concrete block cancels the unlimited choice.
                    allSelected = false;

                    // block选中
                    block.setSelected(!selected);

                    // 尝试取出该地段已经选择过商圈
                    if (ListUtils.isEmpty(blocksOfDistrict)) {
                        // The first block chosen in a district creates that district's list in
                        // selectedBlocks.
                        blocksOfDistrict = new ArrayList<BlockConfigData>();
                        selectedBlocks.put(district.getValue(), blocksOfDistrict);
                    }

                    // 将Block加入选择列表
                    blocksOfDistrict.add(block);

                    notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Appends a comma after every name, then drops the last character: ["A","B"] builds "A,B," and
     * returns "A,B". A null or empty list returns "" and skips the delete, which would fail on an
     * empty builder.
     */
    private String joinBlockNames(List<BlockConfigData> blocks) {
        StringBuilder result = new StringBuilder();

        if (!ListUtils.isEmpty(blocks)) {
            for (BlockConfigData block : blocks) {
                result.append(block.getName()).append(",");
            }

            result.deleteCharAt(result.length() - 1);
        }

        return result.toString();
    }

    /**
     * An absent entry maps to false, so every district starts collapsed.
     */
    private boolean isExpanded(DistrictConfigData district) {
        Boolean value = expandedMap.get(district.getValue());
        return value == null ? false : value;
    }

    /**
     * 当前用户选择商圈数量
     */
    private int countSelectedBlocks() {
        // Sums list sizes, so the result is the number of entries across all districts.
        int count = 0;
        for (Map.Entry<Integer, List<BlockConfigData>> entry : selectedBlocks.entrySet()) {
            List<BlockConfigData> blocksOfDistrict = entry.getValue();
            if (!ListUtils.isEmpty(blocksOfDistrict)) {
                count += blocksOfDistrict.size();
            }
        }
        return count;
    }

    /**
     * Caches one row's views; it is stored as the convertView tag and read back when a row is
     * recycled.
     */
    class RegionViewHolder {
        RelativeLayout    titleLayout;
        TextView          regionNameView;
        TextView          chosenRegionView;
        RentaFenGridLayout  gridLayout;
        ImageView         arrowView;
    }
}
