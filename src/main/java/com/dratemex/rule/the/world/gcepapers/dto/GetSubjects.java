/*
 * Serializable data object holding a status code, a tagline and two subject lists, one per level,
 * with plain getters and setters. getParentCount reports how many of the two lists are non-empty,
 * giving 0, 1 or 2 groups. toString prints all four fields.
 */
package com.dratemex.rule.the.world.gcepapers.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetSubjects implements Serializable {


    private Integer status;
    private String tagline;
    /**
     * Both lists start empty, but the constructor and the setters replace them with whatever is
     * passed, including null.
     */
    private List<OLevel> oLevel = new ArrayList<>();
    private List<ALevel> aLevel = new ArrayList<>();

    public GetSubjects(Integer status, String tagline, List<OLevel> oLevel, List<ALevel> aLevel) {
        this.status = status;
        this.tagline = tagline;
        this.oLevel = oLevel;
        this.aLevel = aLevel;
    }

    /**
     *
     * @return
     * The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The tagline
     */
    public String getTagline() {
        return tagline;
    }

    /**
     *
     * @param tagline
     * The tagline
     */
    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    /**
     *
     * @return
     * The oLevel
     */
    public List<OLevel> getoLevel() {
        return oLevel;
    }

    /**
     *
     * @param oLevel
     * The O_LEVEL
     */
    public void setoLevel(List<OLevel> oLevel) {
        this.oLevel = oLevel;
    }

    /**
     *
     * @return
     * The aLevel
     */
    public List<ALevel> getaLevel() {
        return aLevel;
    }

    /**
     *
     * @param aLevel
     * The A_LEVEL
     */
    public void setaLevel(List<ALevel> aLevel) {
        this.aLevel = aLevel;
    }

    /**
     * Reads the lists of the argument, not of this, and calls size() on each, so a null list
     * throws NullPointerException. Example: three O level entries and no A level entries give 1.
     */
    public int getParentCount(GetSubjects mSubject){
        int mCount = 0;
        if(mSubject.getoLevel().size() > 0){
            mCount++;
        }
        if(mSubject.getaLevel().size() > 0){
            mCount++;
        }
        return mCount;
    }
    @Override
    public String toString() {
        return "GetSubjects{" +
                "status=" + status +
                ", tagline='" + tagline + '\'' +
                ", oLevel=" + oLevel +
                ", aLevel=" + aLevel +
                '}';
    }
}
