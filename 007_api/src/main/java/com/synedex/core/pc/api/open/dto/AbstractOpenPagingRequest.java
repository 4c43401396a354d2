/*
 * Adds paging to open requests through bean-validation rules: page_size is required and must lie
 * in 10..100, and page_no is required and at least 1 with no upper bound. The setters accept any
 * value, and the limits apply only when a validator checks the object.
 */
package com.synedex.core.pc.api.open.dto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public abstract class AbstractOpenPagingRequest extends AbstractOpenRequest {
    @ApiModelProperty(value = "页大小")
    @Min(10)
    @Max(100)
    @NotNull
    private Integer page_size;

    @ApiModelProperty(value = "页码")
    @Min(1)
    @NotNull
    private Integer page_no;

    public Integer getPage_size() {
        return page_size;
    }

    public Integer getPage_no() {
        return page_no;
    }

    public void setPage_size(Integer page_size) {
        this.page_size = page_size;
    }

    public void setPage_no(Integer page_no) {
        this.page_no = page_no;
    }
}
