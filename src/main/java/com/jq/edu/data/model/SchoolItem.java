/*
 * Plain public-field holder for one school's ranking entry: names, grade and counts as text, with
 * complaint rate and pass percentage kept as doubles.
 */
package com.jq.edu.data.model;

public class SchoolItem {
    public String areaname;
    public double complaintRate;
    public String grade;
    public String insname;
    public String evaluateCount;
    public String examCount;
    public double percentOfPass;
    public int rankingType;
    public String serviceQuality;
    public String stuEvaluate;
    public String trainngcarCount;
}
