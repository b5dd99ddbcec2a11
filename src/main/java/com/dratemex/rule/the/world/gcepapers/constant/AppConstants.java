/*
 * Collects the app's fixed strings and numbers in static fields: service addresses, a canned JSON
 * reply, key names, tab indices and labels, a base address with separator and extension pieces,
 * and font file names. None of it runs logic; each value is read directly by name.
 */
package com.dratemex.rule.the.world.gcepapers.constant;

public class AppConstants {

    // Download File URL
    public static final String URL_GET_SUBJECTS = "http://www.exam-archive.example/services/GetSubjectsList.php";
    public static final String URL_GET_SUBJECT_DETAIL = "http://exam-archive.example/services/GetSubjectData.php";

    /**
     * Canned reply with status 200, a years list whose entries hold "s" and "w" arrays of name/url
     * items, and a topics list of id/name pairs; every url array holds short numeric strings.
     */
    public static final String SAMPLE_RESPONSE = "{\"status\":200,\"years\":[{\"name\":\"2015\",\"s\":[{\"name\":\"11\",\"url\":[\"1\",\"2\",\"3\",\"4\",\"5\",\"6\",\"7\",\"8\",\"9\",\"10\"]},{\"name\":\"21\",\"url\":[\"0\",\"1\",\"2\",\"3\",\"4\",\"5\",\"6\",\"7\"]}],\"w\":[{\"name\":\"11\",\"url\":[\"1\",\"2\",\"3\",\"4\",\"5\",\"6\",\"7\",\"8\",\"9\",\"10\"]},{\"name\":\"21\",\"url\":[\"0\",\"1\",\"2\",\"3\",\"4\",\"5\",\"6\",\"7\"]}]}],\"topics\":[{\"id\":\"1\",\"name\":\"Data representation\"},{\"id\":\"2\",\"name\":\"Communication and Internet technologies\"},{\"id\":\"3\",\"name\":\"Hardware and software\"},{\"id\":\"4\",\"name\":\"Security\"},{\"id\":\"5\",\"name\":\"Ethics\"},{\"id\":\"6\",\"name\":\"Algorithm design and problem-solving\"},{\"id\":\"7\",\"name\":\"Programming\"},{\"id\":\"8\",\"name\":\"Databases\"}]}";

    public static final String SUBJECTS = "SUBJECTS";
    public static final String SUBJECT_DETAILS = "SUBJECT_DETAILS";

    // tab indices
    public static int tabYearly = 0;
    public static int tabTopical = 1;

    // tab labels
    public static final String tabLabelYearly = "Yearly";
    public static final String tabLabelTopical = "Topical";

    public static String BASE_URL = "http://exam-archive.example/app-data/gce/";
    public static String SLASH = "/";
    public static String PNG_EXTENSION = ".png";

    public static String FONT_USED_MEDIUM = "medium.ttf";
    public static String FONT_USED_ITALIC = "italic.ttf";
    public static String FONT_USED_BOLD = "bold.ttf";
    public static String FONT_USED_BOLD_ITALIC = "bold_italic.ttf";


}
