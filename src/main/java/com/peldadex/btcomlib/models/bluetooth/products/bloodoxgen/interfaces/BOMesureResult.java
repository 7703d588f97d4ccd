package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean;

/**
 * 血氧测量回调，在主线程回调
 */
public interface BOMesureResult {

    /** 测量中：only the oxygen value so far, the pulse is still 0. */
    void mesureing(int bloodOxygen);

    /** 测量结果 */
    void mesureResult(BOMesureResultBean boMesureResultBean);
}
