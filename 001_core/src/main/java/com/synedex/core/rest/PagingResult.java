/*
 * Holds one page of query results together with the total row count and the page size and number,
 * as a serializable model bean. Fields start as a null list and zeros and are filled through the
 * constructor or the setters.
 */
package com.synedex.core.rest;

import com.synedex.core.model.ModelBean;

import java.util.List;

public class PagingResult<T> implements ModelBean {


    private static final long serialVersionUID = 348446930993267422L;

    private List<T> results = null;
    private long total = 0L;
    private int page_size = 0;
    private int page_num = 0;

    public PagingResult() {
    }

    /**
     * Parameters come as pageNum then pageSize, the reverse of the field order; the list is stored
     * as passed, not copied.
     */
    public PagingResult(List<T> results, long total, int pageNum, int pageSize) {
        this.results = results;
        this.total = total;
        this.page_size = pageSize;
        this.page_num = pageNum;
    }

    public List<T> getResults() {
        return this.results;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getPage_size() {
        return this.page_size;
    }

    public void setPage_size(int pageSize) {
        this.page_size = pageSize;
    }

    public int getPage_num() {
        return this.page_num;
    }

    public void setPage_num(int pageNum) {
        this.page_num = pageNum;
    }
}
