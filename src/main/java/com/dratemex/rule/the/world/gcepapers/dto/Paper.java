package com.dratemex.rule.the.world.gcepapers.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One paper; its question numbers name the image files of its pages.
 */
public class Paper implements Serializable {

    private String paper;
    private List<String> questions = new ArrayList<>();

    public String getPaper() {
        return paper;
    }

    public List<String> getQuestions() {
        return questions;
    }
}
