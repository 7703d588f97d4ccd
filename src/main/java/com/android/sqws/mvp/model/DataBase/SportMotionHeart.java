/*
 * Plain bean for one heart-rate reading taken during a workout. Readings belong to a workout
 * through fparentId, which holds that workout's fid. Unlike ContactBean it is not Serializable.
 */
package com.android.sqws.mvp.model.DataBase;

/*
 *运动过程中采集的心率
 */
public class SportMotionHeart {

    private Long id;
    private String fid;    //记录ID
    /**
     * Matches the fid of a workout, so all readings of one workout share this value.
     */
    private String fparentId;    //所属运动记录fid
    private String ftime;    //测量时间
    /**
     * Held as text, so parse it before any arithmetic or comparison.
     */
    private String fvalue;    //心率值

    /**
     * Sets every column as given, in table order; the DAO builds loaded rows through it.
     */
    public SportMotionHeart(Long id, String fid, String fparentId, String ftime, String fvalue) {
        this.id = id;
        this.fid = fid;
        this.fparentId = fparentId;
        this.ftime = ftime;
        this.fvalue = fvalue;
    }

    public SportMotionHeart() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFid() {
        return this.fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFparentId() {
        return this.fparentId;
    }

    public void setFparentId(String fparentId) {
        this.fparentId = fparentId;
    }

    public String getFtime() {
        return this.ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getFvalue() {
        return this.fvalue;
    }

    public void setFvalue(String fvalue) {
        this.fvalue = fvalue;
    }
}
