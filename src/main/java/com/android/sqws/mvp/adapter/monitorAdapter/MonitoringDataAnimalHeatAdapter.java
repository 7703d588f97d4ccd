/*
 * Temperature list: the base adapter gets the temperature field, ℃ and the range 36.0–37.3, so
 * 37.5 is highlighted while 37.3 and 36.0 are not.
 */
package com.android.sqws.mvp.adapter.monitorAdapter;

import android.content.Context;

import com.android.sqws.mvp.model.MonitorBean.AiMultiple;

import java.util.List;

/**
 * 体温记录列表：超出 36.0～37.3℃ 的读数高亮
 */
public class MonitoringDataAnimalHeatAdapter extends MonitoringDataAiValueAdapter {

    public MonitoringDataAnimalHeatAdapter(List<AiMultiple> list, Context mContext) {
        super(list, mContext);
    }

    @Override
    protected String value(AiMultiple obj) {
        return obj.getFtemp();
    }

    @Override
    protected String unit() {
        return "℃";
    }

    @Override
    protected double low() {
        // Together with high() these bounds are inclusive; only 35.9 or 37.4 and beyond turn red.
        return 36.0;
    }

    @Override
    protected double high() {
        return 37.3;
    }
}
