/*
 * Respiratory-rate list: the base adapter gets the rate field, the 次/分 unit and the range 12–20,
 * so 12 and 20 show normal, while 11 and 21 are highlighted.
 */
package com.android.sqws.mvp.adapter.monitorAdapter;

import android.content.Context;

import com.android.sqws.mvp.model.MonitorBean.AiMultiple;

import java.util.List;

/**
 * 呼吸率记录列表：超出 12～20 次/分 的读数高亮
 */
public class MonitoringDataRespiratoryRateAdapter extends MonitoringDataAiValueAdapter {

    public MonitoringDataRespiratoryRateAdapter(List<AiMultiple> list, Context mContext) {
        super(list, mContext);
    }

    @Override
    protected String value(AiMultiple obj) {
        return obj.getFrespiratoryRate();
    }

    @Override
    protected String unit() {
        // Appended with no space, so a reading of 16 shows as "16次/分".
        return "次/分";
    }

    @Override
    protected double low() {
        return 12;
    }

    @Override
    protected double high() {
        return 20;
    }
}
