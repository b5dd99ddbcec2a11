package com.dratemex.rule.the.world.gcepapers.dto;

/**
 * One topic of a subject.
 */
public class Topic {

    private String id;
    private String name;

    public String getName() {
        return name;
    }
}
