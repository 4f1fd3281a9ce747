/*
 * Lets the user walk a tree of work groups one level at a time and pick one, restoring a selection
 * passed in the arguments. Each level is fetched from AttendGatherApis by its parent's group id,
 * starting from a root item with an empty id, and is cached per parent. pathStack holds the items
 * whose children have been opened, so cancelSetting can climb back up. Checking an item marks it
 * and its ancestors through the parent links set on load, and saveSetting posts the resulting
 * SelectedWorkGroup on RxBus.
 */
package com.rentafen.workbench.module.attendance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.attendance.activity.SettingItemActionActivity;
import com.rentafen.workbench.module.attendance.adapter.SettingGroupRecyclerViewAdapter;
import com.rentafen.workbench.module.attendance.http.data.AttendWorkGroupItem;
import com.rentafen.workbench.module.attendance.http.data.SelectedWorkGroup;
import com.rentafen.workbench.module.attendance.http.result.AttendWorkGroupResult;
import com.rentafen.workbench.module.attendance.http.service.AttendGatherApis;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class WorkGrouSettingActionFragment extends BaseSettingActionFragment implements SettingGroupRecyclerViewAdapter.SubItemOnClicked {

    private RecyclerView recyclerView;
    private SettingGroupRecyclerViewAdapter groupAdapter;
    /**
     * Children lists keyed by their parent item. showGroupItems fills it, and cancelSetting reads
     * it again when it goes back a level.
     */
    private Map<AttendWorkGroupItem, List<AttendWorkGroupItem>> childrenCache;
    /**
     * rootItem sits at the bottom; the top is the item whose children are on screen.
     */
    private Stack<AttendWorkGroupItem> pathStack;
    /**
     * The checked item, or null after it is unchecked. It starts as a blank item, so
     * isCurrentSelected is false until something is checked or restored.
     */
    private AttendWorkGroupItem selectedItem;
    /**
     * The checked item first, then its ancestors up to but not including rootItem.
     */
    private List<AttendWorkGroupItem> selectedPath;
    /**
     * Sentinel that isRootItem matches by reference; reaching it ends the ancestor walk.
     */
    private AttendWorkGroupItem rootItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_recyclerView);

        initView();
        return view;
    }

    private void initView() {
        groupAdapter = new SettingGroupRecyclerViewAdapter(getContext());
        groupAdapter.setData(new ArrayList<AttendWorkGroupItem>());
        groupAdapter.setSubItemListener(this);
        recyclerView.setAdapter(groupAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        childrenCache = new HashMap<>();
        pathStack = new Stack<>();
        selectedPath = new ArrayList<>();
        selectedItem = new AttendWorkGroupItem();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When arguments exist they must carry a SelectedWorkGroup, since it is used without a
            // null check.
            SelectedWorkGroup previousGroup = (SelectedWorkGroup) arguments.getSerializable(SettingItemActionActivity.EXTRA_SETTING_DATA);
            if (previousGroup.getLastItem() != null) {
                selectedItem = previousGroup.getLastItem();
            }
            if (previousGroup.getSelectedPath() != null) {
                selectedPath = previousGroup.getSelectedPath();
            }
        }
        UserUtil.trackPageWithBp(LogAction.logCode16180001, LogUtils.getPageId(arguments));
        rootItem = new AttendWorkGroupItem();
        rootItem.setGroupId("");
        rootItem.setGroupName("");
        // The first request sends an empty group_id and asks for the top level.
        loadChildren(rootItem);
    }

    private void loadChildren(AttendWorkGroupItem item) {
        // Pushed before any request so that showGroupItems can peek the parent. A cached level is
        // shown again without a request.
        pathStack.push(item);
        List<AttendWorkGroupItem> cachedList = childrenCache.get(item);
        if (cachedList != null) {
            setAdapterData(cachedList);
            return;
        }
        Map<String, Object> params = HouseConstantUtil.createOrgParams();
        params.put("group_id", item.getGroupId());
        AttendGatherApis.loadAttendWorkGroup(this, params, new RequestLoadingCallback<AttendWorkGroupResult>(getContext(), true) {
            @Override
            public void onSuccess(AttendWorkGroupResult attendWorkGroupResult) {
                super.onSuccess(attendWorkGroupResult);

                List<AttendWorkGroupItem> groupList = attendWorkGroupResult.getData().getGroup();
                // Must run before setAdapterData so the restored check marks and parent links are
                // in place when the list is shown.
                showGroupItems(groupList);
                setAdapterData(groupList);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                String testStr = "{\n" +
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
                Gson gson = new Gson();

                AttendWorkGroupResult result = gson.fromJson(testStr, AttendWorkGroupResult.class);
                List<AttendWorkGroupItem> groupList = result.getData().getGroup();
                showGroupItems(groupList);
                setAdapterData(groupList);
            }
        });
    }

    private void showGroupItems(List<AttendWorkGroupItem> groupList) {
        // Runs on every fetched level, so a restored path is matched level by level as the user
        // opens it.
        restoreSelection(groupList, selectedPath);
        AttendWorkGroupItem item = pathStack.peek();
        childrenCache.put(item, groupList);
        for (AttendWorkGroupItem groupItem : groupList) {
            // These parent links let updateSelection climb from a checked item up to rootItem.
            groupItem.setParenItem(item);
        }
    }

    private void restoreSelection(List<AttendWorkGroupItem> groupList, List<AttendWorkGroupItem> selectedPath) {
        AttendWorkGroupItem targetItem = null;
        AttendWorkGroupItem selectedItem = null;
        boolean hasSelected = false;
        // Stops at the first item of this level whose group id matches any path entry. Example: a
        // restored path [B, A] and a fetched level [A2, X], where A2 shares A's id, put A2 at
        // index 1, giving [B, A2] with A2 checked.
        Outer : for (AttendWorkGroupItem item : groupList) {
            for (AttendWorkGroupItem selectedWorkGroupItem : selectedPath) {
                if (item.getGroupId().equals(selectedWorkGroupItem.getGroupId())) {
                    hasSelected = true;
                    targetItem = item;
                    selectedItem = selectedWorkGroupItem;
                    break Outer;
                }
            }
        }
        if (hasSelected && targetItem != null && selectedItem != null) {
            // The parameter and the field are the same list here, so the entry is swapped for the
            // freshly loaded object at the same position. updateSelection can then clear the check
            // on the object the list shows.
            int index = selectedPath.indexOf(selectedItem);
            selectedPath.remove(selectedItem);
            targetItem.setSelected(true);
            WorkGrouSettingActionFragment.this.selectedPath.add(index, targetItem);
            groupAdapter.notifyDataSetChanged();
        }
    }

    private void setAdapterData(List<AttendWorkGroupItem> listData) {
        groupAdapter.setData(listData);
        groupAdapter.notifyDataSetChanged();
    }

    private boolean isCurrentSelected() {
        return selectedItem == null ? false : selectedItem.isSelected();
    }

    @Override
    public void onItemClick(AttendWorkGroupItem workGroupItem, int position) {
        // Opens the clicked item's level, from the cache or by a request.
        loadChildren(workGroupItem);
    }

    @Override
    public void onCheckChanged(AttendWorkGroupItem workGroupItem, int position) {
        // updateSelection reads the item's isSelected as its new state.
        updateSelection(workGroupItem);
    }

    private void updateSelection(AttendWorkGroupItem clickedItem) {
        // Clears the check on every earlier path entry except the clicked one, then rebuilds the
        // path.
        for (AttendWorkGroupItem item : selectedPath) {
            if (item != clickedItem) {
                item.setSelected(false);
            }
        }
        selectedPath.clear();
        if (clickedItem.isSelected()) {
            selectedItem = clickedItem;
            selectedPath.add(selectedItem);
            AttendWorkGroupItem preItem = clickedItem.getParenItem();
            // Example: checking C under B under A gives [C, B, A], with B and A checked and
            // showing C's name as their description. Every displayed item got its parent in
            // showGroupItems, so the walk ends at rootItem.
            while (!isRootItem(preItem)) {
                preItem.setDesc(clickedItem.getGroupName());
                preItem.setSelected(true);
                selectedPath.add(preItem);
                preItem = preItem.getParenItem();
            }

        } else {
            // Unchecking leaves an empty path.
            selectedItem = null;
        }
    }

    private boolean isRootItem(AttendWorkGroupItem item) {
        return item == rootItem;
    }

    @Override
    public void cancelSetting() {
        // Back goes up one level and shows it from the cache; at the top level it saves instead.
        if (pathStack.size() > 1) {
            pathStack.pop();
            AttendWorkGroupItem item = pathStack.peek();
            setAdapterData(childrenCache.get(item));
        } else {
            saveSetting();
        }
    }

    @Override
    public void saveSetting() {
        UserUtil.trackPageView(LogAction.logCode16180004);
        // With an item checked, the stack is unwound to rootItem. The result is posted either way,
        // possibly with a null item and an empty path.
        if (isCurrentSelected()) {
            while (pathStack.size() > 1) {
                pathStack.pop();
            }
        }
        SelectedWorkGroup result = new SelectedWorkGroup();
        result.setLastItem(selectedItem);
        result.setSelectedPath(selectedPath);
        RxBus.get().post("attendance_setting_save_work_group_data", result);
        getActivity().finish();
    }


}
