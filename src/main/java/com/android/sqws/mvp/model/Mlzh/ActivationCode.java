/*
 * A serializable bean with ten nullable properties, each read and written through a plain
 * getter/setter pair that does no checking. equals and hashCode both read all ten properties
 * through their getters, so two instances are equal, and hash alike, only when every property
 * matches or is null on both sides. toString embeds that hash. Because the hash depends on mutable
 * fields, an instance stored as a HashMap key or HashSet element must not be changed while it is
 * stored, or the collection can no longer find it.
 */
package com.android.sqws.mvp.model.Mlzh;

import java.io.Serializable;
import java.util.Date;

public class ActivationCode implements Serializable {
    private String fid;

    private String fcode;

    private String fstate;

    private String fvalid;

    /**
     * The getter hands back this same Date object and the setter stores the caller's object.
     * Calling setTime on either one therefore changes this bean's equals and hashCode results.
     */
    private Date factivetime;

    /**
     * This is an Integer wrapper, so it can be null. equals compares it with Integer.equals and
     * never with ==, so equal values held in two separate Integer objects still match.
     */
    private Integer fvaliddate;

    private String fuserid;

    private String forg;

    private String fauthority;

    private Integer fservicesid;

    /**
     * Fixed at 1L so serialized forms stay readable after compatible edits. Changing it makes
     * older streams fail with InvalidClassException on deserialization.
     */
    private static final long serialVersionUID = 1L;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public String getFstate() {
        return fstate;
    }

    public void setFstate(String fstate) {
        this.fstate = fstate;
    }

    public String getFvalid() {
        return fvalid;
    }

    public void setFvalid(String fvalid) {
        this.fvalid = fvalid;
    }

    public Date getFactivetime() {
        return factivetime;
    }

    public void setFactivetime(Date factivetime) {
        this.factivetime = factivetime;
    }

    public Integer getFvaliddate() {
        return fvaliddate;
    }

    public void setFvaliddate(Integer fvaliddate) {
        this.fvaliddate = fvaliddate;
    }

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getForg() {
        return forg;
    }

    public void setForg(String forg) {
        this.forg = forg;
    }

    public String getFauthority() {
        return fauthority;
    }

    public void setFauthority(String fauthority) {
        this.fauthority = fauthority;
    }

    public Integer getFservicesid() {
        return fservicesid;
    }

    public void setFservicesid(Integer fservicesid) {
        this.fservicesid = fservicesid;
    }

    @Override
    public boolean equals(Object that) {
        // The same reference is always equal to itself, so the ten field comparisons are skipped.
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Compares exact runtime classes instead of using instanceof, so an instance of a subclass
        // is never equal to a plain ActivationCode. This keeps equals symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        ActivationCode other = (ActivationCode) that;
        // Each clause is null-safe: a null field matches only another null, and otherwise the
        // field's own equals decides. && stops at the first mismatch, so later fields are not
        // read.
        return (this.getFid() == null ? other.getFid() == null : this.getFid().equals(other.getFid()))
            && (this.getFcode() == null ? other.getFcode() == null : this.getFcode().equals(other.getFcode()))
            && (this.getFstate() == null ? other.getFstate() == null : this.getFstate().equals(other.getFstate()))
            && (this.getFvalid() == null ? other.getFvalid() == null : this.getFvalid().equals(other.getFvalid()))
            && (this.getFactivetime() == null ? other.getFactivetime() == null : this.getFactivetime().equals(other.getFactivetime()))
            && (this.getFvaliddate() == null ? other.getFvaliddate() == null : this.getFvaliddate().equals(other.getFvaliddate()))
            && (this.getFuserid() == null ? other.getFuserid() == null : this.getFuserid().equals(other.getFuserid()))
            && (this.getForg() == null ? other.getForg() == null : this.getForg().equals(other.getForg()))
            && (this.getFauthority() == null ? other.getFauthority() == null : this.getFauthority().equals(other.getFauthority()))
            && (this.getFservicesid() == null ? other.getFservicesid() == null : this.getFservicesid().equals(other.getFservicesid()));
    }

    @Override
    public int hashCode() {
        // Folds the ten fields in a fixed order with multiplier 31, and a null field adds 0. If
        // every field is null the loop yields 31^10, which wraps silently in int to -1797951359.
        // Reordering these lines changes every hash value.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getFid() == null) ? 0 : getFid().hashCode());
        result = prime * result + ((getFcode() == null) ? 0 : getFcode().hashCode());
        result = prime * result + ((getFstate() == null) ? 0 : getFstate().hashCode());
        result = prime * result + ((getFvalid() == null) ? 0 : getFvalid().hashCode());
        result = prime * result + ((getFactivetime() == null) ? 0 : getFactivetime().hashCode());
        result = prime * result + ((getFvaliddate() == null) ? 0 : getFvaliddate().hashCode());
        result = prime * result + ((getFuserid() == null) ? 0 : getFuserid().hashCode());
        result = prime * result + ((getForg() == null) ? 0 : getForg().hashCode());
        result = prime * result + ((getFauthority() == null) ? 0 : getFauthority().hashCode());
        result = prime * result + ((getFservicesid() == null) ? 0 : getFservicesid().hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The output includes hashCode(), so the text changes whenever any field changes. A null
        // field prints as "null".
        return getClass().getSimpleName() + " [Hash = " + hashCode() + ", fid=" + fid + ", fcode=" + fcode + ", fstate=" + fstate + ", fvalid=" + fvalid + ", factivetime=" + factivetime + ", fvaliddate=" + fvaliddate + ", fuserid=" + fuserid + ", forg=" + forg + ", fauthority=" + fauthority + ", fservicesid=" + fservicesid + ", serialVersionUID=" + serialVersionUID + "]";
    }
}
