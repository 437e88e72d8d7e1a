/*
 * Holds one subject's name, with a getter only.
 */
package com.cybeto.cloudprinter.model;

/**
 * 专业
 */
public class SubjectModel {
    private String name;

    public String getName() {
        return name;
    }
}
