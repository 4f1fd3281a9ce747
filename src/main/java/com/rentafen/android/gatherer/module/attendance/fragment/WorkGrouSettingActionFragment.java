/*
 * Lets the user browse a tree of work groups level by level, check one group, and post the choice
 * together with its ancestor chain over RxBus. Each level is fetched from AttendGatherApis by
 * group id, starting from a root item with an empty id, and cached in storedGroups under its
 * parent item. lookPath is the stack of levels being viewed, and its top is the parent of the
 * level that has just arrived. selectedPath holds the checked item followed by its ancestors up
 * to, but not including, the root. Newly loaded items are matched against that path so they carry
 * the selection passed in. onBack pops one level, or saves when already at the root.
 */
package com.rentafen.android.gatherer.module.attendance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.attendance.activity.SettingItemActionActivity;
import com.rentafen.android.gatherer.module.attendance.adapter.SettingGroupRecyclerViewAdapter;
import com.rentafen.android.gatherer.module.attendance.http.data.AttendWorkGroupItem;
import com.rentafen.android.gatherer.module.attendance.http.data.SelectedWorkGroup;
import com.rentafen.android.gatherer.module.attendance.http.result.AttendWorkGroupResult;
import com.rentafen.android.gatherer.module.attendance.http.service.AttendGatherApis;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class WorkGrouSettingActionFragment extends BaseSettingActionFragment implements SettingGroupRecyclerViewAdapter.SubItemOnClicked {

    private RecyclerView recyclerView;
    private SettingGroupRecyclerViewAdapter recyclerViewAdapter;

    /**
     * The order is the checked item first, then each parent towards the root, as built in
     * refreshSelected.
     */
    private List<AttendWorkGroupItem> selectedPath;
    /**
     * rootItem is compared by identity in isRootItem; lastCheckItem starts as an empty item, may
     * be replaced from the arguments, and becomes null when unchecked.
     */
    private AttendWorkGroupItem lastCheckItem, rootItem;
    /**
     * Keyed by the parent item, so returning to a level reuses its list without another request.
     */
    private Map<AttendWorkGroupItem, List<AttendWorkGroupItem>> storedGroups;
    private Stack<AttendWorkGroupItem> lookPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_recyclerView);
        initView();
        return view;
    }

    private void initView() {

        recyclerViewAdapter = new SettingGroupRecyclerViewAdapter(getContext());
        // The list starts empty until the first level loads.
        recyclerViewAdapter.setData(new ArrayList<AttendWorkGroupItem>());
        recyclerViewAdapter.setClickListener(this);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        storedGroups = new HashMap<>();
        lookPath = new Stack<>();
        selectedPath = new ArrayList<>();
        lastCheckItem = new AttendWorkGroupItem();

        Bundle bundle = getArguments();
        if (bundle != null) {
            SelectedWorkGroup workGroup = (SelectedWorkGroup) bundle.getSerializable(SettingItemActionActivity.SETTING_ACTION_DATA_KEY);
            // When arguments exist, they are expected to contain a SelectedWorkGroup.
            if (workGroup.getLastItem() != null) {
                lastCheckItem = workGroup.getLastItem();
            }
            if (workGroup.getSelectedPath() != null) {
                selectedPath = workGroup.getSelectedPath();
            }

        }

        EventTracker.trackWithParams(TrackEvents.SETTING_WORK_GROUP_PAGE, IntentFactory.bundleToMap(bundle));

        // The root has an empty id and name. Its id is sent for the first request, and it is never
        // shown or added to selectedPath.
        rootItem = new AttendWorkGroupItem();
        rootItem.setGroupId("");
        rootItem.setGroupName("");
        requestData(rootItem);
    }

    private void requestData(final AttendWorkGroupItem workGroupItem) {
        // The item is pushed before the cache check so the response handler can read it back
        // through lookPath.peek as the parent; a failed response removes it again.
        lookPath.push(workGroupItem);
        List<AttendWorkGroupItem> data = storedGroups.get(workGroupItem);
        if (data != null) {
            refreshList(data);
        } else {
            Map<String, Object> param = HouseConstantUtil.buildUserParams();
            param.put("group_id", workGroupItem.getGroupId());
            AttendGatherApis.getAttendWorkGroup(this, param, new HttpCallback<AttendWorkGroupResult>(getContext(), true) {
                @Override
                public void onResponse(AttendWorkGroupResult baseResult) {
                    super.onResponse(baseResult);
                    if (baseResult.isSuccess()) {
                        List<AttendWorkGroupItem> data = baseResult.getData().getGroup();
                        storStringedNewList(data);
                        refreshList(data);
                    } else {
                        // Removing the item keeps lookPath in line with the list actually on
                        // screen.
                        lookPath.remove(workGroupItem);
                    }
                }

                @Override
                public void onErrorResponse() {
                    // After the error toast, the JSON string below is parsed and run through the
                    // same caching and display steps as a successful response.
                    super.onErrorResponse();
                    ToastUtil.showError(R.string.request_submited_to_server_error);
                    // 数据错误，使用假数据
                    String sample = "{\n" +
                            "    \"status\": 200,\n" +
                            "    \"code\": \"0\",\n" +
                            "    \"message\": \"\",\n" +
                            "    \"data\": {\n" +
                            "        \"group\":[\n" +
                            "            {\n" +
                            "                \"group_id\":\"safas\",\n" +
                            "                \"group_name\":\"徐汇一区\",\n" +
                            "                \"next_level\":\"1\"\n" +
                            "            },\n" +
                            "            {\n" +
                            "                \"group_id\":\"safas\",\n" +
                            "                \"group_name\":\"徐汇二区\",\n" +
                            "                \"next_level\":\"1\"\n" +
                            "            }\n" +
                            "        ]\n" +
                            "    }\n" +
                            "}\n";
                    AttendWorkGroupResult result = new Gson().fromJson(sample, AttendWorkGroupResult.class);
                    List<AttendWorkGroupItem> data = result.getData().getGroup();
                    storStringedNewList(data);
                    refreshList(data);
                }
            });
        }
    }

    private void storStringedNewList(List<AttendWorkGroupItem> data) {
        // The steps run in this order: the selection is reconciled, the list is cached under the
        // parent on top of lookPath, then each item is linked to that parent. refreshSelected
        // walks up those links.
        refreshSelectedPath(data, selectedPath);
        AttendWorkGroupItem parentGroup = lookPath.peek();
        storedGroups.put(parentGroup, data);
        for (AttendWorkGroupItem workGroupItem : data) {
            workGroupItem.setParenItem(parentGroup);
        }
    }

    /**
     * Finds the first item in data whose group id matches any entry of selectedPath, swaps that
     * entry in place for the new item and marks the new item selected. For example, with path [B,
     * A] and data [A2, C], where A2 has A's id, the path becomes [B, A2] and A2 shows as selected.
     * At most one entry is swapped per call.
     */
    private void refreshSelectedPath(List<AttendWorkGroupItem> data, List<AttendWorkGroupItem> selectedPath) {
        AttendWorkGroupItem newListItem = null, oldPathItem = null;
        for (AttendWorkGroupItem temp : data) {
            newListItem = temp;
            boolean isSelectedPlace = false;
            for (AttendWorkGroupItem pathItem : selectedPath) {
                oldPathItem = pathItem;
                if (temp.getGroupId().equals(pathItem.getGroupId())) {
                    isSelectedPlace = true;
                    break;
                }
            }
            if (isSelectedPlace) {
                break;
            } else {
                // Both are reset on a miss so that, when nothing matches, the swap below is
                // skipped.
                newListItem = null;
                oldPathItem = null;
            }
        }
        if (newListItem != null && oldPathItem != null) {
            // The position is kept so the path order (checked item, then ancestors) is preserved.
            int pos = selectedPath.indexOf(oldPathItem);
            selectedPath.remove(oldPathItem);
            newListItem.setSelected(true);
            this.selectedPath.add(pos, newListItem);
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }

    private void refreshList(List<AttendWorkGroupItem> data) {
        recyclerViewAdapter.setData(data);
        recyclerViewAdapter.notifyDataSetChanged();
    }

    private boolean hasSelected() {
        // A null lastCheckItem means nothing is checked.
        return lastCheckItem == null ? false : lastCheckItem.isSelected();
    }

    @Override
    public void onItemClickeAction(AttendWorkGroupItem workGroupItem, int position) {
        // Tapping an item opens the level below it.
        requestData(workGroupItem);
    }

    @Override
    public void checkChangeAction(AttendWorkGroupItem workGroupItem, int position) {
        refreshSelected(workGroupItem);
    }

    /**
     * Clears the selected flag on every entry of the old path except the item itself, then
     * rebuilds the path. If the item is now checked, the path becomes the item followed by each
     * ancestor until the root, and each ancestor gets the item's name as desc and is marked
     * selected. For example, checking C under B under A gives [C, B, A], with B and A showing C's
     * name. If the item is unchecked, the path stays empty.
     */
    private void refreshSelected(AttendWorkGroupItem workGroupItem) {
        for (AttendWorkGroupItem temp : selectedPath) {
            if (temp != workGroupItem)
                temp.setSelected(false);
        }
        selectedPath.clear();
        if (workGroupItem.isSelected()) {
            lastCheckItem = workGroupItem;
            selectedPath.add(lastCheckItem);
            AttendWorkGroupItem parent = workGroupItem.getParenItem();
            while (!isRootItem(parent)) {
                parent.setDesc(workGroupItem.getGroupName());
                parent.setSelected(true);
                selectedPath.add(parent);
                parent = parent.getParenItem();
            }
        } else {
            lastCheckItem = null;
        }
    }

    private boolean isRootItem(AttendWorkGroupItem workGroupItem) {
        // Uses reference equality, so only the exact root instance stops the walk up.
        return workGroupItem == rootItem;
    }

    @Override
    public void onBack() {
        // Above the root, back pops one level and shows the cached list of the new top; at the
        // root it acts as save.
        if (lookPath.size() > 1) {
            lookPath.pop();
            AttendWorkGroupItem previousItem = lookPath.peek();
            refreshList(storedGroups.get(previousItem));
        } else {
            onSave();
        }
    }

    @Override
    public void onSave() {
        EventTracker.track(TrackEvents.SETTING_WORK_GROUP_SAVE);
        // Only when an item is checked is lookPath unwound to the root before posting.
        if (hasSelected()) {
            while (lookPath.size() > 1) {
                lookPath.pop();
            }
        }
        SelectedWorkGroup workGroup = new SelectedWorkGroup();
        workGroup.setLastItem(lastCheckItem);
        workGroup.setSelectedPath(selectedPath);
        // lastCheckItem may be null or the empty default item when nothing was checked.
        RxBus.get().post("attendance_setting_save_work_group_data", workGroup);
        getActivity().finish();
    }
}
