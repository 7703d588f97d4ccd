/*
 * Static helpers the trend pages call to fill hellocharts ring and line views. renderEmptyIndexes
 * draws the three rings at their starting values, and renderRate later redraws one ring from an
 * API percentage; both go through renderIndex. For the line chart, axisLabels turns timestamps
 * into tick texts, and renderLines takes those labels together with per-series value lists indexed
 * by the same point position, so labels and values must line up index for index. Nothing is kept
 * between calls.
 */
package com.android.sqws.mvp.view.monitor.MonitorData;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.android.sqws.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * 趋势页（基础生理、运动、睡眠）共用的画法，与血压趋势页相同：三个环形指标和一张可横向滑动的折线图。
 */
final class MonitorChartRender {

    /** 折线图同时显示的点数 */
    private static final int VISIBLE_POINTS = 7;

    /**
     * The private constructor keeps the class from being instantiated; callers use only its static
     * methods.
     */
    private MonitorChartRender() {
    }

    /**
     * 环形指标：value1 用 color1，余下的 value2 用 color2（value2 不大于 0 时整环一色），
     * 中间显示 value1（percent 时带 %）和名称。
     */
    static void renderIndex(Resources res, PieChartView view, String name, double value1, double value2,
                            int color1, int color2, boolean percent) {
        List<SliceValue> values = new ArrayList<>();
        // Slices are drawn in proportion to their values: 66.67 and 33.33 fill two-thirds of the
        // ring with color1, while a value2 of 0 leaves a single slice that fills the whole ring.
        values.add(new SliceValue((float) value1, res.getColor(color1)));
        if (value2 > 0) {
            values.add(new SliceValue((float) value2, res.getColor(color2)));
        }
        PieChartData data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasCenterCircle(true);
        data.setCenterCircleScale(0.8f);
        // NumberFormat follows the default locale: 66.67 with percent shows "66.67%", and a count
        // of 5.0 shows "5".
        data.setCenterText1(NumberFormat.getInstance().format(value1) + (percent ? "%" : ""));
        // Dimension resources are in pixels, so they are converted to sp using the scaled density
        // before being used as font sizes.
        data.setCenterText1FontSize(ChartUtils.px2sp(res.getDisplayMetrics().scaledDensity, (int) res.getDimension(R.dimen.lay_16)));
        data.setCenterText2(name);
        data.setCenterText2FontSize(ChartUtils.px2sp(res.getDisplayMetrics().scaledDensity, (int) res.getDimension(R.dimen.lay_12)));
        view.setPieChartData(data);
    }

    /** 三个环形指标的初始状态：次数 count，两个比率为 0 */
    static void renderEmptyIndexes(Resources res, PieChartView times, PieChartView target, PieChartView achieving, int count) {
        // With a count above 0 the remainder is 0 and the ring is entirely the count color; with 0
        // the ring is the default color, drawn from the 100 remainder, and shows "0".
        renderIndex(res, times, "监测次数", count, count > 0 ? 0 : 100, R.color.monitor_data_times, R.color.monitor_data_defaut, false);
        // Both rate rings start at 0 against 100, so they appear empty and read "0%".
        renderIndex(res, target, "达标率", 0, 100, R.color.monitor_data_target_rate, R.color.monitor_data_defaut, true);
        renderIndex(res, achieving, "达成率", 0, 100, R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, true);
    }

    /** 接口返回的百分数文本（如 "66.67"），空或非数值时不改动环形图 */
    static void renderRate(Resources res, PieChartView view, String name, String rate, int color) {
        try {
            // "66.67" draws slices of 66.67 and 33.33; a value above 100 makes 100 - v negative,
            // so renderIndex draws one full ring. Double.parseDouble throws NullPointerException
            // on null, which is why that exception is caught too.
            double v = Double.parseDouble(rate);
            renderIndex(res, view, name, v, 100 - v, color, R.color.monitor_data_defaut, true);
        } catch (NumberFormatException | NullPointerException e) {
            // 没有数据时保持 0%
        }
    }

    /** 图例色块染成对应折线的颜色（先 mutate，不影响同一图片的其他控件） */
    static void tintLegend(Resources res, TextView legend, int color) {
        // The cast requires the legend background to be a GradientDrawable (a shape drawable);
        // mutate gives this view its own copy before it is recolored.
        GradientDrawable drawable = (GradientDrawable) legend.getBackground().mutate();
        drawable.setColor(res.getColor(color));
    }

    /**
     * 横轴刻度：每天第一条显示日期（yy-MM-dd），同一天后面的显示时间；fdate 为 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd
     */
    static List<String> axisLabels(List<String> fdates) {
        List<String> labels = new ArrayList<>();
        String lastDate = "";
        for (String fdate : fdates) {
            // Splitting on a single space separates date from time; an entry with a date only
            // yields one part.
            String[] parts = fdate.trim().split(" ");
            // A time label is used only for a later entry on the same date that also has a time;
            // date-only entries always show the date, even when repeated.
            if (parts[0].equals(lastDate) && parts.length > 1) {
                // Times are cut to HH:mm, so "08:30:15" becomes "08:30".
                labels.add(parts[1].length() > 5 ? parts[1].substring(0, 5) : parts[1]);
            } else {
                // Dropping the first two characters turns yyyy-MM-dd into yy-MM-dd; remembering
                // the date makes the next entry on the same day show its time.
                labels.add(parts[0].length() > 2 ? parts[0].substring(2) : parts[0]);
                lastDate = parts[0];
            }
        }
        return labels;
    }

    /**
     * 画折线：series.get(i).get(j) 为第 i 条线第 j 个点的值（null 表示该点没有这一项），
     * 横轴第 j 个刻度为 labels.get(j)；点多于 7 个时显示最后 7 个，可左右滑动查看。
     */
    static void renderLines(Resources res, LineChartView chart, List<String> labels, List<List<Float>> series, int[] colors) {
        List<Line> lines = new ArrayList<>();
        // min and max start inverted so the first non-null value sets both; they stay inverted
        // when no series has any value.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < series.size(); i++) {
            List<PointValue> points = new ArrayList<>();
            List<Float> values = series.get(i);
            for (int j = 0; j < values.size(); j++) {
                Float v = values.get(j);
                if (v != null) {
                    // The x value is the list index j, the same position AxisValue(j) uses below,
                    // so each point sits on its label; a null value adds no point at that x.
                    points.add(new PointValue(j, v));
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
            Line line = new Line(points);
            // colors needs at least one entry per series, indexed the same way as series.
            line.setColor(res.getColor(colors[i]));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setHasLabelsOnlyForSelected(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            lines.add(line);
        }
        List<AxisValue> axisValues = new ArrayList<>();
        for (int j = 0; j < labels.size(); j++) {
            axisValues.add(new AxisValue(j).setLabel(labels.get(j)));
        }
        LineChartData data = new LineChartData(lines);
        Axis axisX = new Axis(axisValues).setHasLines(true).setTextSize(11);
        Axis axisY = new Axis().setHasLines(true).setMaxLabelChars(6);
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        data.setBaseValue(Float.NEGATIVE_INFINITY);

        chart.setInteractive(true);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setValueSelectionEnabled(true);
        // With automatic viewport calculation off, the chart uses the viewports set explicitly
        // below instead of fitting itself to the data.
        chart.setViewportCalculationEnabled(false);
        chart.setLineChartData(data);

        // With no points at all, the range falls back to 0 to 1 so the viewport still has a
        // height.
        if (min > max) {
            min = 0;
            max = 1;
        }
        // The margin is a tenth of the range but at least 1: values from 60 to 120 give 6 (y from
        // 54 to 126), and a flat 80 gives 1 (79 to 81).
        float margin = Math.max((max - min) / 10f, 1f);
        // x runs from -0.5 to the label count minus 0.5, leaving half a slot around the outer
        // points and at least 7 slots wide; 3 labels give a right edge of 6.5. The bottom edge
        // never goes below 0.
        Viewport maxViewport = new Viewport(-0.5f, max + margin, Math.max(labels.size() - 0.5f, VISIBLE_POINTS - 0.5f), Math.max(0, min - margin));
        chart.setMaximumViewport(maxViewport);
        Viewport current = new Viewport(maxViewport);
        // Showing the last 7 slots: 20 labels give a right edge of 19.5 and a left edge of 12.5,
        // so points 13 to 19 are visible; with 7 or fewer labels the left edge stays at -0.5.
        current.left = Math.max(-0.5f, maxViewport.right - VISIBLE_POINTS);
        chart.setCurrentViewport(current);
    }
}
