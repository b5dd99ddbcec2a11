/*
 * Holds one exam session: its name, its session, the display text shown for it, and its papers.
 * The paper list starts empty, so getPapers never returns null for an instance whose papers were
 * never set.
 */
package com.dratemex.rule.the.world.gcepapers.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * One exam session of a year, with its papers.
 */
public class Year {

    private String name;
    private String session;
    private String displayText;
    private List<Paper> papers = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getSession() {
        return session;
    }

    public String getDisplayText() {
        return displayText;
    }

    public List<Paper> getPapers() {
        return papers;
    }
}
