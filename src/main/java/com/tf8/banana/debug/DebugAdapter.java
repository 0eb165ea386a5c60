/*
 * Feeds recorded requests to an ExpandableListView for the debug screen. setDebugList stores a
 * reversed copy and redraws, and the group and child methods read that copy by position. Each
 * group has at most one child, whose text is built by pretty. Ids are plain positions and are
 * reported as unstable, and a recycled view is reused whenever it is a TextView.
 */
package com.tf8.banana.debug;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.tf8.banana.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One group per recorded request (operation and time) with one child: the request and the
 * answer, the answer pretty-printed when it is JSON.
 */
public class DebugAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ExpandableListView listView;
    /**
     * Starts empty, so all counts are 0 until the first setDebugList.
     */
    private List<DebugGroup> debugList = new ArrayList<>();

    public DebugAdapter(Context context, ExpandableListView listView) {
        this.context = context;
        this.listView = listView;
    }

    /**
     * Copies the list, newest entry first, and collapses every group, since positions change.
     */
    public void setDebugList(List<DebugGroup> list) {
        // Uses the old list's size, read before the list is replaced below.
        for (int i = 0; i < debugList.size(); i++) {
            listView.collapseGroup(i);
        }
        debugList = new ArrayList<>();
        // Walks backwards, so a list [a, b, c] is stored as [c, b, a]; the caller's list itself is
        // not kept.
        for (int i = list.size() - 1; i >= 0; i--) {
            debugList.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return debugList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child leaves the group empty, so getChildView is only asked for groups whose
        // child is set, and getChild can ignore childPosition.
        return debugList.get(groupPosition).child == null ? 0 : 1;
    }

    @Override
    public DebugGroup getGroup(int groupPosition) {
        return debugList.get(groupPosition);
    }

    @Override
    public DebugChild getChild(int groupPosition, int childPosition) {
        return debugList.get(groupPosition).child;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled view when it is a TextView, otherwise builds a new one styled for a
        // group.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : createText(true);
        DebugGroup group = getGroup(groupPosition);
        // For a request recorded at 14:03:09 with method m, the row reads "14:03:09  m".
        tv.setText(DateUtil.format(group.time, "HH:mm:ss") + "  " + group.method);
        return tv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : createText(false);
        DebugChild child = getChild(groupPosition, childPosition);
        tv.setText(child.url + "\n\n" + pretty(child.result));
        return tv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private TextView createText(boolean group) {
        TextView tv = new TextView(context);
        // Density turns dp into pixels: at density 2.0 a group gets pad 24 and left padding 72,
        // and a child gets pad 16; the cast drops any fraction.
        int pad = (int) (context.getResources().getDisplayMetrics().density * (group ? 12 : 8));
        // Groups leave room on the left for the expand indicator.
        tv.setPadding(group ? pad * 3 : pad, pad, pad, pad);
        // The size is in sp, the default unit of setTextSize.
        tv.setTextSize(group ? 15 : 12);
        if (group) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return tv;
    }

    private static String pretty(String result) {
        if (result == null) {
            return "";
        }
        String text = result.trim();
        // Only text whose trimmed start is { or [ is parsed; anything else is returned as given,
        // untrimmed.
        if (!text.startsWith("{") && !text.startsWith("[")) {
            return result;
        }
        try {
            // Parses into a tree and writes it back with DebugGroup's shared Gson; malformed JSON
            // lands in the catch, and the raw text is shown.
            return DebugGroup.gson.toJson(new JsonParser().parse(result));
        } catch (Exception e) {
            return result;
        }
    }
}
