package com.belnetec.yinyuan.bean;

/**
 * The report reasons: an answer whose data is a list of texts.
 */
public class ReportList extends ResultArray<String> {
}
