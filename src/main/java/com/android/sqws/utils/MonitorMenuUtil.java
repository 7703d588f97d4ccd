/*
 * Builds the two fixed groups of the filter menu as FiltrateBean objects. Each option carries the
 * value sent with the query as its id and the display text as its value.
 */
package com.android.sqws.utils;

import android.content.Context;

import com.android.sqws.widget.ScreenPopupWindow.FiltrateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 监测记录列表"更多条件"筛选菜单的内容。
 * 组的顺序固定：第 0 组为录入方式（finType），第 1 组为数据状态（fisDel）；选项的 id 就是查询时上传的值，
 * 一组都不选时筛选框回传 "-1"，表示不按该条件筛选。
 */
public class MonitorMenuUtil {

    public static List<FiltrateBean> initFiltrateBeans(Context context) {
        List<FiltrateBean> list = new ArrayList<>();
        list.add(group("录入方式", new String[][]{{"0", "设备测量"}, {"1", "手动录入"}}));
        list.add(group("数据状态", new String[][]{{"0", "未删除"}, {"1", "已删除"}}));
        return list;
    }

    private static FiltrateBean group(String typeName, String[][] options) {
        FiltrateBean bean = new FiltrateBean();
        bean.setTypeName(typeName);
        List<FiltrateBean.Children> children = new ArrayList<>();
        // Each inner array is read as {id, text}, and the options keep the order given.
        for (String[] option : options) {
            FiltrateBean.Children child = new FiltrateBean.Children();
            child.setId(option[0]);
            child.setValue(option[1]);
            children.add(child);
        }
        bean.setChildren(children);
        return bean;
    }
}
