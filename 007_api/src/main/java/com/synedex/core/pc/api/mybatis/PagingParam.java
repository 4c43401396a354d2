/*
 * Holds the page number (1 by default) and page size for paged queries, built from fixed values,
 * from defaults, or from the page_num and page_size request parameters.
 */
package com.synedex.core.pc.api.mybatis;

import com.google.common.base.Strings;

import javax.servlet.http.HttpServletRequest;

public class PagingParam {

    /**
     * 当前第几页
     */
    private int pageNum;
    
    /**
     * 分页查询时每页的记录数
     */
    private int pageSize;

    public PagingParam(){
        pageNum = 1;
        // A page size of Integer.MAX_VALUE puts every row on page 1 when no size is given.
        pageSize = Integer.MAX_VALUE;
    }

    public PagingParam(final int pageNum, final int pageSize){
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public PagingParam(final HttpServletRequest request){
        this();
        final String num = request.getParameter("page_num");
        if(!Strings.isNullOrEmpty(num)){
            // Integer.parseInt throws NumberFormatException for non-numeric text; a missing or
            // empty parameter keeps the default.
            this.pageNum = Integer.parseInt(num);
        }
        final String size = request.getParameter("page_size");
        if(!Strings.isNullOrEmpty(size)){
            this.pageSize = Integer.parseInt(size);
        }
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
