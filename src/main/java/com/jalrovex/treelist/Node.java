package com.jalrovex.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the tree, built from the annotated fields of a bean. id/pId link the tree (a pId that
 * matches no id makes a root); level comes from the parent chain. icon is -1 for a leaf, otherwise
 * the drawable of the expanded or collapsed arrow.
 */
public class Node {

    private int id;
    private int pId;
    private String name;
    private String mobile;
    private String image;
    private int count;
    /**
     * The bean's own String id, as opposed to the int id used to link the tree.
     */
    private String sId;
    private boolean isDepart;
    private boolean isSelected;
    private boolean isExpand;
    private int icon = -1;
    private List<Node> children = new ArrayList<>();
    private Node parent;

    public Node(int id, int pId, String name, String mobile, String image, int count, String sId,
                boolean isDepart, boolean isSelected) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.mobile = mobile;
        this.image = image;
        this.count = count;
        this.sId = sId;
        this.isDepart = isDepart;
        this.isSelected = isSelected;
    }

    /**
     * The arrow drawable, or -1 for a leaf.
     */
    public int a() {
        return icon;
    }

    /**
     * Sets the selected flag.
     */
    public void a(boolean selected) {
        isSelected = selected;
    }

    /**
     * The label.
     */
    public String d() {
        return name;
    }

    /**
     * The mobile number.
     */
    public String e() {
        return mobile;
    }

    /**
     * The image url.
     */
    public String f() {
        return image;
    }

    /**
     * The bean's String id.
     */
    public String g() {
        return sId;
    }

    /**
     * The count.
     */
    public int h() {
        return count;
    }

    /**
     * Whether the node is selected.
     */
    public boolean i() {
        return isSelected;
    }

    /**
     * Whether the node is a department (a group) rather than a person.
     */
    public boolean j() {
        return isDepart;
    }

    /**
     * Whether the node is a leaf, that is has no children.
     */
    public boolean o() {
        return children.isEmpty();
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Collapsing a node also collapses its whole subtree.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isParentExpand() {
        return parent != null && parent.isExpand();
    }
}
