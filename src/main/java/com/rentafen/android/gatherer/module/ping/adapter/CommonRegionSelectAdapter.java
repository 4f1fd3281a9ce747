/*
 * Backs a list of districts whose rows expand into a grid of tappable block tags, letting the user
 * pick up to blockMax blocks or a single select-all entry. getView reads two maps keyed by a
 * district's value: one holds the picked blocks, which it joins into the row's summary text, and
 * one holds whether the row is expanded. The block and title click listeners change those maps and
 * then trigger notifyDataSetChanged so getView redraws the rows. A block's own selected flag is
 * kept in step with its presence in selectedBlockMap. setData must run before setAlreadyBlocks,
 * which walks districtList to find the blocks to mark.
 */
package com.rentafen.android.gatherer.module.ping.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.BlockConfigData;
import com.rentafen.android.gatherer.http.data.DistrictConfigData;
import com.rentafen.android.gatherer.view.RentaFenGridLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 区域可勾选 adapter
 */
public class CommonRegionSelectAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Rows in display order; setData refills this list and it is never null, so getCount is 0
     * until data arrives.
     */
    private List<DistrictConfigData> districtList;

    /**
     * key : areaId ; value : 板块 list
     */
    private Map<Integer, List<BlockConfigData>> selectedBlockMap;

    /**
     * key : areaId ; value : true为打开板块列表，false为关闭
     */
    private Map<Integer, Boolean> blockStateMap;

    /**
     * Single entry returned by getSelectedBlocks while select-all is on; it is built on the first
     * title click of the value -1 district, from that district's value and name, and reused after
     * that.
     */
    private BlockConfigData allBlockData;

    // 定制板块个数 , 默认为1
    private int blockMax = 1;

    // 是否选中全部
    private boolean isSelectAll;

    /**
     * All collections start empty rather than null, so getView and the listeners can read them
     * before any data is set.
     */
    public CommonRegionSelectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        districtList = new ArrayList<>(0);
        selectedBlockMap = new ArrayMap<>(0);
        blockStateMap = new ArrayMap<>(0);
    }

    @Override
    public int getCount() {
        return districtList.size();
    }

    @Override
    public DistrictConfigData getItem(int position) {
        return districtList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled, so every bind resets the title tag and listener, the summary text, the
     * arrow and the grid from the maps instead of relying on the view's earlier state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DistrictConfigData districtData = getItem(position);

        RegionViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_region_config, parent, false);

            holder = new RegionViewHolder();
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.title_RelativeLayout);
            holder.regionNameView = (TextView) convertView.findViewById(R.id.regionName_TextView);
            holder.chosenRegionView = (TextView) convertView.findViewById(R.id.choseRegion_TextView);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow_ImageView);
            holder.blockGridLayout = (RentaFenGridLayout) convertView.findViewById(R.id.rentafenGridLayout);

            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }

        // title click
        holder.titleLayout.setTag(districtData);
        // The shared listener reads the district back from this tag, which is why the tag is set
        // on every bind.
        holder.titleLayout.setOnClickListener(titleClickListener);

        // region name
        holder.regionNameView.setText(districtData.getName());

        // region content name
        List<BlockConfigData> blocks = selectedBlockMap.get(districtData.getValue());
        // With no entry for this district the map returns null and the summary is empty.
        String blocksStr = genBlocksString(blocks);
        holder.chosenRegionView.setText(blocksStr);

        // 下拉箭头
        holder.arrowView.setVisibility(districtData.getValue() == -1 ? View.INVISIBLE : View.VISIBLE);

        // 设置板块
        if (getBlockOpenState(districtData)) {
            // Open rows show the up arrow and rebuild the grid; closed rows only hide the grid.
            holder.arrowView.setImageResource(R.drawable.icon_list_arrow_u);
            setBlockViews(holder.blockGridLayout, districtData);
        } else {
            holder.arrowView.setImageResource(R.drawable.icon_list_arrow_d);
            holder.blockGridLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 设置数据
     */
    public void setData(List<DistrictConfigData> datas) {
        // Clears first, so a null or empty list leaves the adapter empty; no notifyDataSetChanged
        // is called here.
        districtList.clear();
        if (!CollectionUtil.isEmpty(datas)) {
            districtList.addAll(datas);
        }
    }

    /**
     * 设置板块最大定制数量
     */
    public void setBlockMax(int blockMax) {
        // Zero or negative limits are rejected because the block click check would then refuse
        // every selection.
        if (blockMax < 1) {
            throw new IllegalArgumentException("blockMax must be >= 1");
        }

        this.blockMax = blockMax;
    }

    /**
     * 设置已经定制的板块
     */
    public void setAlreadyBlocks(List<BlockConfigData> datas) {
        if (!CollectionUtil.isEmpty(districtList) && !CollectionUtil.isEmpty(datas)) {
            for (DistrictConfigData districtData : districtList) {
                List<BlockConfigData> blocks = districtData.getBlocks();
                if (!CollectionUtil.isEmpty(blocks)) {
                    for (BlockConfigData blockData : blocks) {
                        // 如果数据中存在当前板块数据 , 则设置为已定制
                        if (datas.contains(blockData)) {
                            // Matching uses List.contains, so a block counts when equals says so;
                            // the flag is set on the district's own block object so the grid shows
                            // it as picked.
                            blockData.setSelected(true);

                            // Blocks are grouped under their district's value; a list is created
                            // on the first match and appended to after that, with no limit check
                            // and no redraw.
                            List<BlockConfigData> blockList = selectedBlockMap.get(districtData.getValue());

                            if (CollectionUtil.isEmpty(blockList)) {
                                blockList = new ArrayList<>();
                                selectedBlockMap.put(districtData.getValue(), blockList);
                            }

                            blockList.add(blockData);
                        }
                    }
                }
            }
        }
    }

    /**
     * 清除所有的已选中板块
     */
    public void clearBlocks() {
        // Each picked block's flag is unset before the lists are dropped, otherwise the shared
        // block objects would still render as selected after the map is emptied.
        Iterator<Map.Entry<Integer, List<BlockConfigData>>> iterator = selectedBlockMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, List<BlockConfigData>> entry = iterator.next();
            List<BlockConfigData> blockDataList = entry.getValue();

            if (!CollectionUtil.isEmpty(blockDataList)) {
                for (BlockConfigData blockData : blockDataList) {
                    blockData.setSelected(false);
                }
            }
        }

        // Also collapses every row and ends select-all.
        selectedBlockMap.clear();
        blockStateMap.clear();
        isSelectAll = false;

        notifyDataSetChanged();
    }

    /**
     * 得到当前选中的板块列表
     */
    public List<BlockConfigData> getSelectedBlocks() {
        // Returns a new list on each call: only allBlockData while select-all is on, otherwise the
        // blocks of every district in map order, possibly empty.
        List<BlockConfigData> selectedBlocks = new ArrayList<>();

        if (isSelectAll) {
            selectedBlocks.add(allBlockData);
        } else {
            for (Map.Entry<Integer, List<BlockConfigData>> entry : selectedBlockMap.entrySet()) {
                List<BlockConfigData> blockDataList = entry.getValue();

                if (!CollectionUtil.isEmpty(blockDataList)) {
                    selectedBlocks.addAll(blockDataList);
                }
            }
        }

        return selectedBlocks;
    }

    /**
     * 设置板块
     */
    private void setBlockViews(ViewGroup blockGridLayout, DistrictConfigData districtData) {
        // The grid may come from a recycled row of another district, so old tags are removed
        // before the current district's blocks are added.
        blockGridLayout.removeAllViews();
        blockGridLayout.setVisibility(View.VISIBLE);

        List<BlockConfigData> blockDataList = districtData.getBlocks();
        if (!CollectionUtil.isEmpty(blockDataList)) {
            for (BlockConfigData blockData : blockDataList) {
                TextView blockView = (TextView) inflater.inflate(R.layout.item_common_block_tag, blockGridLayout, false);
                // The default tag carries the block and the keyed tag carries its district, which
                // the click listener reads back to find the map entry.
                blockView.setTag(blockData);

                // 板块所属的区域
                blockView.setTag(R.id.pfpk_block_parent, districtData);

                // 文字
                blockView.setText(blockData.getName());

                // 是否选中
                blockView.setSelected(blockData.isSelected());

                // click
                blockView.setOnClickListener(blockViewClickListener);

                blockGridLayout.addView(blockView);
            }
        }
    }

    /**
     * region 的 view holder
     */
    class RegionViewHolder {
        RelativeLayout titleLayout;

        TextView regionNameView;

        TextView chosenRegionView;

        ImageView arrowView;

        RentaFenGridLayout blockGridLayout;
    }

    /**
     * 拼接 blocks , 生成区域的文字
     */
    private String genBlocksString(List<BlockConfigData> blocks) {
        // Each name is followed by a comma and the last comma is cut, e.g. blocks A and B give
        // "A,B," then "A,B"; null or empty input gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();

        if (!CollectionUtil.isEmpty(blocks)) {
            for (BlockConfigData block : blocks) {
                stringBuilder.append(block.getName());
                stringBuilder.append(",");
            }

            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }

    /**
     * 板块view 的click listener
     */
    private OnClickListener blockViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            DistrictConfigData districtData = (DistrictConfigData) v.getTag(R.id.pfpk_block_parent);
            BlockConfigData block = (BlockConfigData) v.getTag();

            // The block's own flag decides whether this click removes or adds it.
            boolean selected = block.isSelected();

            int areaId = districtData.getValue();

            List<BlockConfigData> selectedBlocks = selectedBlockMap.get(areaId);

            // Unselecting never checks the limit, and an emptied list left in the map counts as
            // zero.
            if (selected) {
                // 取消选择
                block.setSelected(!selected);

                if (!CollectionUtil.isEmpty(selectedBlocks)) {
                    selectedBlocks.remove(block);
                }

                notifyDataSetChanged();
            } else {
                // 检查是否超过限定数, 计数
                int selectedNum = calcSelectedBlockNum();

                // The count covers every district: with blockMax 3 and two blocks picked in one
                // district and one in another, selectedNum is 3, so a toast shows the limit and
                // nothing changes.
                if (selectedNum >= blockMax) {
                    ToastUtil.showToast(context.getString(R.string.region_block_max_limit, blockMax));
                    return;
                }

                // 勾选
                isSelectAll = false;

                // Picking any block ends select-all, so getSelectedBlocks returns individual
                // blocks again.
                block.setSelected(!selected);

                // The first pick in a district creates its list under the district's value.
                if (CollectionUtil.isEmpty(selectedBlocks)) {
                    selectedBlocks = new ArrayList<>();
                    selectedBlockMap.put(areaId, selectedBlocks);
                }

                selectedBlocks.add(block);
                notifyDataSetChanged();
            }
        }
    };

    /**
     * title 的 click listener
     */
    private OnClickListener titleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // getView stored the district on this tag.
            DistrictConfigData data = (DistrictConfigData) v.getTag();

            // The district with value -1 is the select-all entry: it wipes all picks and open rows
            // and then sets the flag; the redraw comes from clearBlocks.
            if (data.getValue() == -1) {
                // 全部
                clearBlocks();

                if (allBlockData == null) {
                    allBlockData = new BlockConfigData();
                    allBlockData.setValue(data.getValue());
                    allBlockData.setName(data.getName());
                }

                isSelectAll = true;
            } else {
                // Any other title toggles its row's open state, which getView reads to show or
                // hide the grid.
                boolean open = !getBlockOpenState(data);

                blockStateMap.put(data.getValue(), open);

                notifyDataSetChanged();
            }
        }
    };

    /**
     * 得到districtData的open状态
     */
    private boolean getBlockOpenState(DistrictConfigData data) {
        Boolean open = blockStateMap.get(data.getValue());

        // A district that was never toggled has no entry and counts as closed.
        open = open == null ? false : open;

        return open;
    }

    /**
     * 计算选中的数量
     */
    private int calcSelectedBlockNum() {
        // Sums the sizes of all non-empty lists; clicks add a block only after this check, so
        // clicks alone keep the total at or below blockMax, while setAlreadyBlocks can load more.
        int selectedNum = 0;

        Iterator<Map.Entry<Integer, List<BlockConfigData>>> iterator = selectedBlockMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, List<BlockConfigData>> entry = iterator.next();
            List<BlockConfigData> list = entry.getValue();

            if (!CollectionUtil.isEmpty(list)) {
                selectedNum += list.size();
            }
        }

        return selectedNum;
    }
}
