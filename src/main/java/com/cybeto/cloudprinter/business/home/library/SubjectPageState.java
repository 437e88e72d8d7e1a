package com.cybeto.cloudprinter.business.home.library;

import com.cybeto.cloudprinter.model.SubjectModel;

import java.util.List;

/**
 * Selector state for a subject list. It holds the list by reference along with the checked
 * category and new/hot button ids and whether recommendations replace the filters. The ids start at
 * 0 and showRecommendations at false until set.
 */
public class SubjectPageState {

    private int checkedCategoryId;
    private boolean showRecommendations;
    private int checkedSortId;


    private List<SubjectModel> subjects;

    public int getCheckedSortId() {
        return checkedSortId;
    }

    public void setCheckedSortId(int checkedSortId) {
        this.checkedSortId = checkedSortId;
    }

    public int getCheckedCategoryId() {
        return checkedCategoryId;
    }

    public void setCheckedCategoryId(int checkedCategoryId) {
        this.checkedCategoryId = checkedCategoryId;
    }

    public SubjectPageState(List<SubjectModel> subjects) {
        this.subjects = subjects;
    }

    public boolean isShowRecommendations() {
        return showRecommendations;
    }

    public void setShowRecommendations(boolean showRecommendations) {
        this.showRecommendations = showRecommendations;
    }

    public List<SubjectModel> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectModel> subjects) {
        this.subjects = subjects;
    }
}
