package com.rentafen.android.framework.refresh.helper;

/**
 * Page bookkeeping of a paged list: pages run from the start page (1) up to the max page.
 */
public class Pager {

    /** 第一页的页码 */
    private static final int START_PAGE = 1;

    private int currentPage = START_PAGE;
    private int maxPage = START_PAGE;

    public int getStart() {
        return START_PAGE;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    /**
     * Whether a page after the current one exists.
     */
    public boolean hasNext() {
        return currentPage < maxPage;
    }

    /**
     * The number of the page after the current one. The current page itself is not changed.
     */
    public int next() {
        return currentPage + 1;
    }
}
