/*
 * Represents one row of an expandable tree list. Each node links up through parent and down
 * through children; these links are set from outside through setParent and the live children list.
 * Root, leaf, level and visibility are computed from the links on every call rather than stored.
 * Collapsing a node collapses its whole subtree, so a later expand shows only its direct children.
 * The f-prefixed fields carry record data, filled through setters.
 */
package com.android.sqws.mvp.model.MonitorBean.ExpandNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开列表的树节点
 *
 * A node is built from one record: its id, parent id and label come from the fields marked
 * {@link TreeNodeId}, {@link TreeNodePid} and {@link TreeNodeLabel}, and the values from the
 * fields marked {@link TreeNodeValue}. Root nodes have the parent id "0" and level 1; each child
 * is one level below its parent. fvalue4 carries an object (a list of readings), all other values
 * are text.
 */
public class Node {

    private String id;
    /**
     * The constructor always overwrites this default, so a null passed there leaves parentId null,
     * not "0".
     */
    private String parentId = "0";     // 根节点为"0"
    private String name;                // 显示文字
    private boolean isExpand = false;   // 是否展开
    private boolean selected = false;   // 是否选中
    /**
     * Set only by setParent; isRoot, getLevel and isParentExpand read it, so a node counts as root
     * until this link is set, whatever its parentId says.
     */
    private Node parent;
    /**
     * Never null; getChildren hands out this list itself, so children are attached by adding to
     * it, and setParent must also be called on each child for both links to agree.
     */
    private List<Node> children = new ArrayList<>();

    private String fbatch;      // 记录ID或批次号，删除、查询时使用
    private String fflag;       // 预警，1=黄，2=红
    private String finType;     // 录入方式，1=手动录入
    private String fisDel;      // 1=已删除
    private String fvalue1;
    private String fvalue2;
    private String fvalue3;
    /**
     * The only value not typed as text; a reader must cast it to the list type it expects, and a
     * wrong cast fails with ClassCastException at run time.
     */
    private Object fvalue4;
    private String fvalue5;
    private String fvalue6;
    private String fvalue7;
    private String fvalue8;
    private String fvalue9;
    private String fvalue10;
    private String fvalue11;
    private String fvalue12;
    private String fvalue13;

    /**
     * Only id, parentId and name are set here; links and the f-fields come later through setters,
     * and isExpand and selected start false.
     */
    public Node(String id, String parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    /**
     * Tests the parent link, not parentId, so the "0" rule holds only after linking.
     */
    public boolean isRoot() {
        return parent == null;
    }

    /**
     * 父节点是否展开；根节点总是可见
     */
    public boolean isParentExpand() {
        // Checks the direct parent only, not every ancestor; this is enough while collapsing goes
        // through setExpand, which also collapses every descendant.
        return parent == null || parent.isExpand();
    }

    /**
     * 是否叶子节点
     */
    public boolean isLeaft() {
        // True for any node with an empty children list, including one whose children have not
        // been linked yet.
        return children.size() == 0;
    }

    /**
     * 层级，根节点为1
     */
    public int getLevel() {
        // Walks up the parent chain on every call, one step per ancestor: a child of a child of a
        // root returns 3.
        return parent == null ? 1 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时一并收起所有子节点
     */
    public void setExpand(boolean isExpand) {
        // Expanding changes only this node, so children keep the false state set when it was
        // collapsed.
        this.isExpand = isExpand;
        if (!isExpand) {
            // Recursion reaches every descendant: collapsing a root whose child has an expanded
            // child sets all three to false.
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Independent of expansion; collapsing a node leaves its children's selection as it was.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public String getFbatch() {
        return fbatch;
    }

    public void setFbatch(String fbatch) {
        this.fbatch = fbatch;
    }

    public String getFflag() {
        return fflag;
    }

    public void setFflag(String fflag) {
        this.fflag = fflag;
    }

    public String getFinType() {
        return finType;
    }

    public void setFinType(String finType) {
        this.finType = finType;
    }

    public String getFisDel() {
        return fisDel;
    }

    public void setFisDel(String fisDel) {
        this.fisDel = fisDel;
    }

    public String getFvalue1() {
        return fvalue1;
    }

    public void setFvalue1(String fvalue1) {
        this.fvalue1 = fvalue1;
    }

    public String getFvalue2() {
        return fvalue2;
    }

    public void setFvalue2(String fvalue2) {
        this.fvalue2 = fvalue2;
    }

    public String getFvalue3() {
        return fvalue3;
    }

    public void setFvalue3(String fvalue3) {
        this.fvalue3 = fvalue3;
    }

    public Object getFvalue4() {
        return fvalue4;
    }

    /**
     * Takes any object with no type check, so a wrong type only shows up when a reader casts it.
     */
    public void setFvalue4(Object fvalue4) {
        this.fvalue4 = fvalue4;
    }

    public String getFvalue5() {
        return fvalue5;
    }

    public void setFvalue5(String fvalue5) {
        this.fvalue5 = fvalue5;
    }

    public String getFvalue6() {
        return fvalue6;
    }

    public void setFvalue6(String fvalue6) {
        this.fvalue6 = fvalue6;
    }

    public String getFvalue7() {
        return fvalue7;
    }

    public void setFvalue7(String fvalue7) {
        this.fvalue7 = fvalue7;
    }

    public String getFvalue8() {
        return fvalue8;
    }

    public void setFvalue8(String fvalue8) {
        this.fvalue8 = fvalue8;
    }

    public String getFvalue9() {
        return fvalue9;
    }

    public void setFvalue9(String fvalue9) {
        this.fvalue9 = fvalue9;
    }

    public String getFvalue10() {
        return fvalue10;
    }

    public void setFvalue10(String fvalue10) {
        this.fvalue10 = fvalue10;
    }

    public String getFvalue11() {
        return fvalue11;
    }

    public void setFvalue11(String fvalue11) {
        this.fvalue11 = fvalue11;
    }

    public String getFvalue12() {
        return fvalue12;
    }

    public void setFvalue12(String fvalue12) {
        this.fvalue12 = fvalue12;
    }

    public String getFvalue13() {
        return fvalue13;
    }

    public void setFvalue13(String fvalue13) {
        this.fvalue13 = fvalue13;
    }
}
