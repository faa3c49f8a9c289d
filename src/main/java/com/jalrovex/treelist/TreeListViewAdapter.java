package com.jalrovex.treelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zalvolin.operation.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of annotated beans as a tree: each bean becomes a {@link Node}, nodes are linked by
 * their @TreeNodeId/@TreeNodePid ints and only the roots and the children of expanded nodes are
 * shown. Subclasses build the row in {@link #a(Node, int, View, ViewGroup)}.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    private static final int ICON_EXPAND = R.mipmap.pull_down_arrow;
    private static final int ICON_COLLAPSE = R.mipmap.pull_up_arrow;
    /**
     * Left padding per tree level, in dp.
     */
    private static final int LEVEL_INDENT_DP = 15;

    protected Context a;
    /**
     * The visible nodes, in row order.
     */
    protected List<Node> b;
    protected LayoutInflater c;
    /**
     * All nodes, in tree order.
     */
    protected List<Node> d;

    /**
     * @param defaultExpandLevel nodes above this level start expanded; 0 shows only the roots
     * @throws IllegalAccessException if an annotated field cannot be read
     */
    public TreeListViewAdapter(ListView listView, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalAccessException {
        a = context;
        c = LayoutInflater.from(context);
        d = sortNodes(toNodes(datas), defaultExpandLevel);
        b = visibleNodes(d);
    }

    /**
     * Builds the row view for a node.
     */
    public abstract View a(Node node, int position, View convertView, ViewGroup parent);

    /**
     * Expands or collapses the node shown at position; a leaf is left as it is.
     */
    public void a(int position) {
        Node node = b.get(position);
        if (node != null && !node.o()) {
            node.setExpand(!node.isExpand());
            b = visibleNodes(d);
            notifyDataSetChanged();
        }
    }

    /**
     * Makes a click on a row of listView expand or collapse that row's node.
     */
    public void attachToList(ListView listView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                a(position);
            }
        });
    }

    /**
     * Same as {@link #attachToList(ListView)}.
     */
    public void bindListView(ListView listView) {
        attachToList(listView);
    }

    @Override
    public int getCount() {
        return b.size();
    }

    @Override
    public Object getItem(int position) {
        return b.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = b.get(position);
        convertView = a(node, position, convertView, parent);
        int indent = (int) (node.getLevel() * LEVEL_INDENT_DP * a.getResources().getDisplayMetrics().density);
        convertView.setPadding(indent, convertView.getPaddingTop(), convertView.getPaddingRight(),
                convertView.getPaddingBottom());
        return convertView;
    }

    private static <T> List<Node> toNodes(List<T> datas) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T t : datas) {
            int id = -1;
            int pId = -1;
            String label = null;
            String mobile = null;
            String image = null;
            int count = 0;
            String sId = null;
            boolean isDepart = false;
            boolean isSelected = false;
            for (Field f : t.getClass().getDeclaredFields()) {
                if (f.getAnnotation(TreeNodeId.class) != null) {
                    f.setAccessible(true);
                    id = f.getInt(t);
                } else if (f.getAnnotation(TreeNodePid.class) != null) {
                    f.setAccessible(true);
                    pId = f.getInt(t);
                } else if (f.getAnnotation(TreeNodeLabel.class) != null) {
                    f.setAccessible(true);
                    label = (String) f.get(t);
                } else if (f.getAnnotation(TreeNodeMobile.class) != null) {
                    f.setAccessible(true);
                    mobile = (String) f.get(t);
                } else if (f.getAnnotation(TreeNodeImage.class) != null) {
                    f.setAccessible(true);
                    image = (String) f.get(t);
                } else if (f.getAnnotation(TreeNodeCount.class) != null) {
                    f.setAccessible(true);
                    count = f.getInt(t);
                } else if (f.getAnnotation(TreeNodeSId.class) != null) {
                    f.setAccessible(true);
                    sId = (String) f.get(t);
                } else if (f.getAnnotation(TreeNodeIsDepart.class) != null) {
                    f.setAccessible(true);
                    isDepart = f.getBoolean(t);
                } else if (f.getAnnotation(TreeNodeSelect.class) != null) {
                    f.setAccessible(true);
                    isSelected = f.getBoolean(t);
                }
            }
            nodes.add(new Node(id, pId, label, mobile, image, count, sId, isDepart, isSelected));
        }
        for (Node child : nodes) {
            for (Node parent : nodes) {
                if (parent != child && child.getpId() == parent.getId()) {
                    parent.getChildren().add(child);
                    child.setParent(parent);
                    break;
                }
            }
        }
        return nodes;
    }

    /**
     * Orders the nodes depth first from the roots and expands those above defaultExpandLevel.
     */
    private static List<Node> sortNodes(List<Node> nodes, int defaultExpandLevel) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel);
            }
        }
        return result;
    }

    private static void addNode(List<Node> result, Node node, int defaultExpandLevel) {
        result.add(node);
        if (node.getLevel() < defaultExpandLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel);
        }
    }

    /**
     * The roots and every node whose parent is expanded, with their arrows set.
     */
    private static List<Node> visibleNodes(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRoot() || node.isParentExpand()) {
                if (node.o()) {
                    node.setIcon(-1);
                } else {
                    node.setIcon(node.isExpand() ? ICON_EXPAND : ICON_COLLAPSE);
                }
                result.add(node);
            }
        }
        return result;
    }
}
