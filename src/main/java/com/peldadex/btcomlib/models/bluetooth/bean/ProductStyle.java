package com.peldadex.btcomlib.models.bluetooth.bean;

/**
 * 设备类型
 */
public enum ProductStyle {
    SCALE,              // 体脂秤
    BLOODOXYGEN,        // 血氧仪
    EAR_THERMOMETER,    // 耳温枪
    THREE_IN_ONE,       // 三合一（血糖、尿酸、胆固醇）
    BRACELET            // 手环
}
