/*
 * Receives the three-in-one meter's results, or an out-of-range error.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;

/**
 * 三合一测量回调
 */
public interface ThreeOneMesureResult {

    void mesureResult(ThreeOneMesureResultBean resultBean);

    /** 1 测量值过低, 2 测量值过高 */
    void error(int error);
}
