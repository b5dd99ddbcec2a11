/*
 * Holds one subject's name and code together with its years and topics. The two lists start empty,
 * so an instance whose lists are never set returns empty lists from the getters rather than null.
 */
package com.dratemex.rule.the.world.gcepapers.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * One subject's papers by year, and its topics.
 */
public class SubjectDetails {

    private String subject;
    private String subjectCode;
    private List<Year> years = new ArrayList<>();
    private List<Topic> topics = new ArrayList<>();

    public String getSubject() {
        return subject;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public List<Year> getYears() {
        return years;
    }

    public List<Topic> getTopics() {
        return topics;
    }
}
