/*
 * Shows filter options in an ExpandableListView from `groups`: each BaseTextValueBean is a group,
 * its Items are the children, and each row shows the bean's Value. Callers mark selections by
 * adding entries to `checkedItems` and then asking the list to refresh, because getChildView draws
 * the check icon only from that map. For IphoneTreeView's pinned header, the adapter supplies the
 * header text and a state worked out from the row's position and whether its group is expanded. It
 * also keeps the last header click status reported for each group.
 */
package com.master.vhunter.ui.update.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.view.IphoneTreeView;
import com.master.jian.R;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公共筛选项列表适配器
 */
public class FilterExpandableAdapter extends BaseExpandableListAdapter implements IphoneTreeView.IphoneTreeHeaderAdapter {
    /**
     * Public and read directly by position in every lookup, so a group position outside its range
     * throws rather than returning null.
     */
    public List<BaseTextValueBean> groups;
    /**
     * The outer key is the group position and the inner key is the child position; the presence of
     * a key pair alone decides whether the check mark shows.
     */
    public HashMap<Integer, HashMap<Integer, BaseTextValueBean>> checkedItems = new HashMap<>();//选中条目
    private LayoutInflater inflater;
    /**
     * Filled only by onHeadViewClick; a group with no entry reads as status 0.
     */
    private HashMap<Integer, Integer> headClickStatus = new HashMap<>();
    /**
     * Used only to ask whether a group is expanded when working out the header state.
     */
    private ExpandableListView listView;

    public FilterExpandableAdapter(LayoutInflater inflater, ExpandableListView listView){
        this.listView = listView;
        this.inflater = inflater;
        this.groups = new ArrayList<>();
    }

    /**
     * 获取筛选项
     */
    public BaseTextValueBean getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * 获取过滤项条目
     */
    public BaseTextValueBean getChildItem(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this does not guard against a group whose Items is null.
        return groups.get(groupPosition).Items.get(childPosition);
    }

    @Override
    public void configureTreeHeader(View view, int groupPosition, int childPosition, int alpha) {
        ((TextView) view.findViewById(R.id.tvOptionGroup)).setText(getGroupItem(groupPosition).Value);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain child positions, so the same id appears in every group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        //设置子条目
        if (convertView == null) {
            // A recycled row is reused as is; a layout is inflated only when there is none to
            // reuse.
            convertView = inflater.inflate(R.layout.filter_two_child, null);
        }

        TextView childText = (TextView) convertView.findViewById(R.id.tvOptionChild);
        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
        BaseTextValueBean baseTextValueBean = getChildItem(groupPosition, childPosition);
        if (baseTextValueBean != null)
            childText.setText(baseTextValueBean.Value);
        // With checkedItems {2: {0: bean}}, group 2 child 0 shows the icon and group 2 child 1
        // does not; GONE is set explicitly so a recycled row drops an icon left from its earlier
        // position.
        ivCheck.setVisibility(checkedItems.containsKey(groupPosition) && checkedItems.get(groupPosition).containsKey(childPosition) ? View.VISIBLE : View.GONE);

        return convertView;


    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // An empty group list, a null group or null Items all count as 0 children.
        if (groups.size() > 0) {
            BaseTextValueBean baseTextValueBean = groups.get(groupPosition);
            if (baseTextValueBean != null && baseTextValueBean.Items != null) {
                count = baseTextValueBean.Items.size();
            }
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filter_two_group, null);
        }
        TextView groupText = (TextView) convertView.findViewById(R.id.tvOptionGroup);
        BaseTextValueBean baseTextValueBean = getGroupItem(groupPosition);
        if (baseTextValueBean != null)
            groupText.setText(baseTextValueBean.Value);
        return convertView;

    }

    @Override
    public int getHeadViewClickStatus(int groupPosition) {
        if (headClickStatus.containsKey(groupPosition)) {
            return headClickStatus.get(groupPosition);
        } else {
            return 0;
        }
    }

    @Override
    public int getTreeHeaderState(int groupPosition, int childPosition) {
        final int childCount = getChildrenCount(groupPosition);
        // For a group with 3 children, childPosition 2 gives 2; a collapsed group's own row
        // (childPosition -1) gives 0; other rows give 1. For a group with no children, childCount
        // - 1 is -1, so its group row gives 2 before the expanded check is reached.
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onHeadViewClick(int groupPosition, int status) {
        // Replaces any status stored earlier for the group.
        headClickStatus.put(groupPosition, status);
    }

}
