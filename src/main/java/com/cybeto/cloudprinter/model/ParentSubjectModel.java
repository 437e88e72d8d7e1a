package com.cybeto.cloudprinter.model;

/**
 * 上级专业（按层级获取）
 */
public class ParentSubjectModel {
}
