/*
 * Holds one reading taken during a workout. It points to its workout through fparentId, which
 * holds a workout record's fid, and to its user through fuserId. Every column is a plain field
 * with a getter and a setter, and nothing is checked.
 */
package com.android.sqws.mvp.model.DataBase;

/*
 *运动过程中采集的心电/血氧记录
 */
public class SportMotionXD {

    /**
     * Boxed so the key can stay null on a new object, which a primitive long could not do.
     */
    private Long id;
    private String fparentId;    //所属运动记录fid
    private String fuserId;    //用户ID
    /**
     * Kept as text, so nothing here parses, validates or orders the measuring times.
     */
    private String ftime;    //测量时间

    /**
     * Sets every column as given, in table order; the DAO builds loaded rows through it.
     */
    public SportMotionXD(Long id, String fparentId, String fuserId, String ftime) {
        this.id = id;
        this.fparentId = fparentId;
        this.fuserId = fuserId;
        this.ftime = ftime;
    }

    public SportMotionXD() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFparentId() {
        return this.fparentId;
    }

    public void setFparentId(String fparentId) {
        this.fparentId = fparentId;
    }

    public String getFuserId() {
        return this.fuserId;
    }

    public void setFuserId(String fuserId) {
        this.fuserId = fuserId;
    }

    public String getFtime() {
        return this.ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }
}
