/*
 * Builds expandable-list nodes from any records whose fields carry TreeNode* annotations.
 * convertDatas2Nodes reads each record by reflection into a Node and links parents and children by
 * id. getSortedNodes then walks each root depth-first, listing every node right after its parent
 * and expanding nodes down to the default level. filterVisibleNodes expects a list in that order
 * and keeps that order in its result.
 */
package com.android.sqws.mvp.adapter.expandAdapter;

import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeId;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeLabel;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodePid;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeValue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 可展开列表的节点工具：由带 TreeNode* 注解的记录生成节点树，并过滤出可见节点
 */
class ExpandHelper {

    /**
     * 生成排好序的节点：每个节点后面紧跟它的子节点；层级不大于 defaultExpandLevel 的节点默认展开
     */
    static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        List<Node> result = new ArrayList<>();
        // Only nodes reported as roots start a walk; any other node enters the result only through
        // its parent's children list.
        for (Node node : convertDatas2Nodes(datas)) {
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel, 1);
            }
        }
        return result;
    }

    /**
     * 过滤出可见的节点：根节点，以及父节点已展开的节点
     */
    static List<Node> filterVisibleNodes(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            // The result stays in the order of the input, so parents still come before their
            // visible children.
            if (node.isRoot() || node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }

    /**
     * Preorder walk with roots at level 1: defaultExpandLevel 1 expands the roots only, 2 also
     * expands their children, and 0 expands nothing. Deeper nodes are left in whatever expand
     * state they already had.
     */
    private static void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
        result.add(node);
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, currentLevel + 1);
        }
    }

    /**
     * 按注解读出每条记录的 id、父 id、显示文字和数据字段，再按父 id 连成树
     */
    private static <T> List<Node> convertDatas2Nodes(List<T> datas) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        if (datas == null) {
            return nodes;
        }
        for (T data : datas) {
            // Reset for each record, so an annotation missing from one record leaves that value
            // null, not the previous record's value.
            String id = null;
            String pid = null;
            String label = null;
            List<Field> valueFields = new ArrayList<>();
            // getDeclaredFields covers only fields declared by the record's own class, so
            // annotated fields in a superclass are not read; if two fields carry the same id, pid
            // or label annotation, the later one in reflection order wins.
            for (Field field : data.getClass().getDeclaredFields()) {
                if (field.getAnnotation(TreeNodeId.class) != null) {
                    id = asText(read(field, data));
                } else if (field.getAnnotation(TreeNodePid.class) != null) {
                    pid = asText(read(field, data));
                } else if (field.getAnnotation(TreeNodeLabel.class) != null) {
                    label = asText(read(field, data));
                } else if (field.getAnnotation(TreeNodeValue.class) != null) {
                    valueFields.add(field);
                }
            }
            // A missing parent id becomes "0".
            Node node = new Node(id, pid == null ? "0" : pid, label);
            for (Field field : valueFields) {
                // The annotation's value names the Node property to fill, and setValue maps that
                // name to a setter.
                setValue(node, field.getAnnotation(TreeNodeValue.class).value(), read(field, data));
            }
            nodes.add(node);
        }
        // 连接父子节点
        for (Node parent : nodes) {
            for (Node child : nodes) {
                if (child != parent && parent.getId() != null && parent.getId().equals(child.getParentId())) {
                    parent.getChildren().add(child);
                    child.setParent(parent);
                }
            }
        }
        return nodes;
    }

    private static Object read(Field field, Object data) throws IllegalAccessException {
        // setAccessible lets private fields be read; IllegalAccessException is passed on to the
        // caller.
        field.setAccessible(true);
        return field.get(data);
    }

    private static String asText(Object value) {
        // Null stays null rather than becoming the text "null".
        return value == null ? null : value.toString();
    }

    private static void setValue(Node node, String name, Object value) {
        String text = asText(value);
        // Names not listed are ignored; fvalue4 receives the raw object, and every other property
        // receives its toString text.
        switch (name) {
            case "fbatch": node.setFbatch(text); break;
            case "fflag": node.setFflag(text); break;
            case "finType": node.setFinType(text); break;
            case "fisDel": node.setFisDel(text); break;
            case "fvalue1": node.setFvalue1(text); break;
            case "fvalue2": node.setFvalue2(text); break;
            case "fvalue3": node.setFvalue3(text); break;
            case "fvalue4": node.setFvalue4(value); break;
            case "fvalue5": node.setFvalue5(text); break;
            case "fvalue6": node.setFvalue6(text); break;
            case "fvalue7": node.setFvalue7(text); break;
            case "fvalue8": node.setFvalue8(text); break;
            case "fvalue9": node.setFvalue9(text); break;
            case "fvalue10": node.setFvalue10(text); break;
            case "fvalue11": node.setFvalue11(text); break;
            case "fvalue12": node.setFvalue12(text); break;
            case "fvalue13": node.setFvalue13(text); break;
            default: break;
        }
    }
}
