/*
 * Value object of two Integer and two String fields whose equals and hashCode both cover all four,
 * so instances with the same field values compare equal and hash alike in sets and maps. toString
 * prints the hash next to every field. The class has no other behaviour, and every field starts
 * null until set.
 */
package com.android.sqws.mvp.model;

import java.io.Serializable;

public class Diseasestate implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer fid;
    private String fdisCode;
    private String fdisName;
    private Integer fweight;

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getFdisCode() {
        return fdisCode;
    }

    public void setFdisCode(String fdisCode) {
        this.fdisCode = fdisCode;
    }

    public String getFdisName() {
        return fdisName;
    }

    public void setFdisName(String fdisName) {
        this.fdisName = fdisName;
    }

    public Integer getFweight() {
        return fweight;
    }

    public void setFweight(Integer fweight) {
        this.fweight = fweight;
    }

    /**
     * Equal only when both have exactly the same runtime class and each field is equal or null on
     * both sides, so a subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        if (getClass() != that.getClass()) {
            return false;
        }
        Diseasestate other = (Diseasestate) that;
        // Integer fields compare by value through equals, so separately boxed 200s still match.
        return (this.getFid() == null ? other.getFid() == null : this
                .getFid().equals(other.getFid()))
                && (this.getFdisCode() == null ? other.getFdisCode() == null
                : this.getFdisCode().equals(other.getFdisCode()))
                && (this.getFdisName() == null ? other.getFdisName() == null
                : this.getFdisName().equals(other.getFdisName()))
                && (this.getFweight() == null ? other.getFweight() == null
                : this.getFweight().equals(other.getFweight()));
    }

    /**
     * Folds the same four fields as equals with multiplier 31, so equal objects get equal hashes;
     * with every field null it runs 1, 31, 961, 29791, 923521.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((getFid() == null) ? 0 : getFid().hashCode());
        result = prime
                * result
                + ((getFdisCode() == null) ? 0 : getFdisCode().hashCode());
        result = prime
                * result
                + ((getFdisName() == null) ? 0 : getFdisName().hashCode());
        result = prime * result
                + ((getFweight() == null) ? 0 : getFweight().hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Because the hash is recomputed here, the printed value changes whenever a setter changes
        // any of the four fields.
        sb.append("Hash = ").append(hashCode());
        sb.append(", fid=").append(fid);
        sb.append(", fdisCode=").append(fdisCode);
        sb.append(", fdisName=").append(fdisName);
        sb.append(", fweight=").append(fweight);
        // serialVersionUID is the static constant 1, printed the same for every instance.
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
