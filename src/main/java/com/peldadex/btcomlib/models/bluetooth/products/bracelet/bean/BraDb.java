/*
 * DBFlow model for one row of stored bracelet history; the fields are public so the table accessor
 * reads and writes them directly.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 手环历史数据：one row per 10-minute slot, stored through BraDb_Table.
 */
public class BraDb extends BaseModel {

    public long id;
    /**
     * Kept as long because a ten-digit yyMMddHHmm value passes Integer.MAX_VALUE as soon as the
     * year part reaches 22.
     */
    public long timeStr;// yyMMddHHmm, e.g. 1803050920
    public long dateType;// 数据类型
    public String affiliationDate;
    public int step;// 步数
    public int heart;// 心率
    public int heart1;
    public int heart2;
    public int heart3;

    @Override
    public String toString() {
        // Gives the full row as text for logging.
        return "BraDb{id=" + id + ", timeStr=" + timeStr + ", dateType=" + dateType + ", affiliationDate=" + affiliationDate
                + ", step=" + step + ", heart=" + heart + ", heart1=" + heart1 + ", heart2=" + heart2 + ", heart3=" + heart3 + "}";
    }
}
