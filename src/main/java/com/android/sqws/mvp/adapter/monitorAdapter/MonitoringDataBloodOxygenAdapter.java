/*
 * Blood-oxygen list: the base adapter gets the oxygen field, % and the range 90–100, so 89 is
 * highlighted, 90 is not, and any reading above 100 is highlighted too.
 */
package com.android.sqws.mvp.adapter.monitorAdapter;

import android.content.Context;

import com.android.sqws.mvp.model.MonitorBean.AiMultiple;

import java.util.List;

/**
 * 血氧记录列表：低于 90% 的读数高亮
 */
public class MonitoringDataBloodOxygenAdapter extends MonitoringDataAiValueAdapter {

    public MonitoringDataBloodOxygenAdapter(List<AiMultiple> list, Context mContext) {
        super(list, mContext);
    }

    @Override
    protected String value(AiMultiple obj) {
        return obj.getFbloodOxygen();
    }

    @Override
    protected String unit() {
        return "%";
    }

    @Override
    protected double low() {
        return 90;
    }

    @Override
    protected double high() {
        return 100;
    }
}
