package com.cybeto.cloudprinter.business.home.library;

import com.cybeto.cloudprinter.model.SubjectModel;

import java.util.List;

/**
 * Paging state for a subject list. It holds the list by reference along with the current page, the
 * page size and whether more pages exist. currentPage and pageSize start at 0 and hasMore at false
 * until set.
 */
public class SubjectPageState {

    private int currentPage;
    private boolean hasMore;
    private int pageSize;


    private List<SubjectModel> subjects;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public SubjectPageState(List<SubjectModel> subjects) {
        this.subjects = subjects;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<SubjectModel> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectModel> subjects) {
        this.subjects = subjects;
    }
}
