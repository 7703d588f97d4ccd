/*
 * Turns a flat list of monitoring records into a two-level tree list. Each public method passes
 * its record type to the generic addParentNode. That method finds the tree fields by annotation
 * and the date by the field name fdate, rewrites each record as a child of its day, and emits a
 * new day node before each day's records.
 */
package com.android.sqws.utils;

import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeId;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeLabel;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodePid;
import com.android.sqws.mvp.model.MonitorBean.ExpandNode.TreeNodeValue;
import com.android.sqws.mvp.model.MonitorBean.UserRecBfat;
import com.android.sqws.mvp.model.MonitorBean.UserRecBp;
import com.android.sqws.mvp.model.MonitorBean.UserRecBpIndex;
import com.android.sqws.mvp.model.MonitorBean.UserRecBua;
import com.android.sqws.mvp.model.MonitorBean.UserRecGlu;
import com.android.sqws.mvp.model.MonitorBean.UserRecSpo2Group;
import com.android.sqws.mvp.model.MonitorBean.UserRecSteps;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 监测记录列表的两级整理：按测量日期（fdate 的日期部分）分组，每组前插入一个日期节点。
 * 日期节点：id 与显示文字为日期（yyyy-MM-dd），父 id 为 "0"；
 * 记录节点：id 为记录 ID（带到节点 fbatch 的字段），父 id 为所属日期，显示文字为时间（HH:mm）。
 * 日期按第一次出现的先后排列（服务器已按时间排好），同一日期的记录排在一起，保持原有先后。
 * 翻页时新一页第一个日期与上一页最后一个相同，两个日期节点 id 相同，列表会把新记录接到原来的日期下。
 */
public class MonitorDataDealingUtil {

    public static List<UserRecBp> sortGradeByAddParentNode(List<UserRecBp> list) {
        return addParentNode(list);
    }

    public static List<UserRecGlu> sortBloodGlucoseGradeByAddParentNode(List<UserRecGlu> list) {
        return addParentNode(list);
    }

    public static List<UserRecBfat> sortBloodFatGradeByAddParentNode(List<UserRecBfat> list) {
        return addParentNode(list);
    }

    public static List<UserRecBua> sortBloodUricAcidGradeByAddParentNode(List<UserRecBua> list) {
        return addParentNode(list);
    }

    public static List<UserRecBpIndex> sortRecBpIndexGradeByAddParentNode(List<UserRecBpIndex> list) {
        return addParentNode(list);
    }

    public static List<UserRecSteps> sortRecStepsGradeByAddParentNode(List<UserRecSteps> list) {
        return addParentNode(list);
    }

    public static List<UserRecSpo2Group> sortUserRecSpo2GroupGradeByAddParentNode(List<UserRecSpo2Group> list) {
        return addParentNode(list);
    }

    /**
     * 记录对象本身被改写（id、父 id、显示文字），返回的是新列表；null 或空列表得到空列表
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> addParentNode(List<T> records) {
        List<T> result = new ArrayList<>();
        if (records == null || records.isEmpty()) {
            return result;
        }
        try {
            // This one class supplies every field lookup and each new day node, so the first
            // element must not be null. Only that class's own declared fields are searched, not
            // inherited ones.
            Class<T> clazz = (Class<T>) records.get(0).getClass();
            Field id = annotated(clazz, TreeNodeId.class);
            Field pid = annotated(clazz, TreeNodePid.class);
            Field label = annotated(clazz, TreeNodeLabel.class);
            Field recordId = null;
            for (Field f : clazz.getDeclaredFields()) {
                TreeNodeValue value = f.getAnnotation(TreeNodeValue.class);
                // When more than one field is marked fbatch, the last one found wins.
                if (value != null && "fbatch".equals(value.value())) {
                    recordId = f;
                    recordId.setAccessible(true);
                }
            }
            Field date = clazz.getDeclaredField("fdate");
            date.setAccessible(true);

            Map<String, List<T>> groups = new LinkedHashMap<>();
            for (T record : records) {
                if (record == null) {
                    continue;
                }
                String fdate = (String) date.get(record);
                // A null fdate gives day "" and an empty time, so such records gather under one
                // day node with an empty label. Without a record id, their id is null too.
                String[] parts = fdate == null ? new String[]{""} : fdate.trim().split(" ");
                String day = parts[0];
                String time = parts.length > 1 ? parts[1] : "";
                // Cuts the time to HH:mm, so "08:30:15" becomes "08:30". Shorter times are kept as
                // they are.
                if (time.length() > 5) {
                    time = time.substring(0, 5);
                }
                Object rid = recordId == null ? null : recordId.get(record);
                id.set(record, rid != null ? rid : fdate);
                pid.set(record, day);
                label.set(record, time);
                // Days keep the order in which they were first seen. A day that reappears later in
                // the input joins its earlier group instead of getting a second node.
                List<T> group = groups.get(day);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(day, group);
                }
                group.add(record);
            }
            // Records A 09:00, A 08:00, B 10:00 come out as [A, A 09:00, A 08:00, B, B 10:00],
            // with A and B being new day nodes.
            for (Map.Entry<String, List<T>> entry : groups.entrySet()) {
                // The record class needs an accessible no-argument constructor, or newInstance
                // throws and the whole call fails.
                T dayNode = clazz.newInstance();
                id.set(dayNode, entry.getKey());
                pid.set(dayNode, "0");
                label.set(dayNode, entry.getKey());
                result.add(dayNode);
                result.addAll(entry.getValue());
            }
            return result;
        } catch (Exception e) {
            throw new IllegalStateException("记录类缺少树节点字段", e);
        }
    }

    /**
     * Returns the first declared field that carries the annotation and makes it writable. If none
     * has it, NoSuchFieldException is thrown, which addParentNode turns into
     * IllegalStateException.
     */
    private static Field annotated(Class<?> clazz, Class<? extends java.lang.annotation.Annotation> annotation)
            throws NoSuchFieldException {
        for (Field f : clazz.getDeclaredFields()) {
            if (f.isAnnotationPresent(annotation)) {
                f.setAccessible(true);
                return f;
            }
        }
        throw new NoSuchFieldException(annotation.getSimpleName());
    }
}
