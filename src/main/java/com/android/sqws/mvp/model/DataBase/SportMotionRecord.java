package com.android.sqws.mvp.model.DataBase;

/*
 *运动记录表
 */
public class SportMotionRecord {

    private Long id;
    private String master;    //所属用户ID
    private String fid;    //运动记录ID

    /**
     * Sets every column as given, in table order; the DAO builds loaded rows through it.
     */
    public SportMotionRecord(Long id, String master, String fid) {
        this.id = id;
        this.master = master;
        this.fid = fid;
    }

    public SportMotionRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMaster() {
        return this.master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getFid() {
        return this.fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
