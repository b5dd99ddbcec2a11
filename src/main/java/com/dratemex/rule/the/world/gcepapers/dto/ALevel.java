package com.dratemex.rule.the.world.gcepapers.dto;

import java.io.Serializable;

/**
 * One A level subject of the subject list.
 */
public class ALevel implements Serializable {

    private String subject;
    private String code;

    public String getSubject() {
        return subject;
    }

    public String getCode() {
        return code;
    }
}
