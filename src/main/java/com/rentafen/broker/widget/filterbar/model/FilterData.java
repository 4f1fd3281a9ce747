/*
 * Abstract base for a filter's data, with a show type fixed at construction plus a public title
 * and check status.
 */
package com.rentafen.broker.widget.filterbar.model;

/**
 * description：筛选主类型数据
 */
public abstract class FilterData {
    private String showType;
    public String title;
    public boolean checkStatus;

    public FilterData(String showType) {
        this.showType = showType;
    }

    /**
     * Does nothing by default; subclasses clear their own selections here.
     */
    public void resetCondition(){
    }

    public String getShowType() {
        return showType;
    }
}
