/*
 * Response envelope over RestResult whose overridden getters add Swagger property descriptions and
 * return the inherited values unchanged.
 */
package com.synedex.core.pc.api.rest.result;

import com.alibaba.fastjson.annotation.JSONType;
import com.synedex.core.rest.RestResult;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "条码库")
@JSONType(ignores = "resultMessage")
public class RestResultImpl extends RestResult {

    @Override
    @ApiModelProperty("返回状态码")
    public int getResultcode() {
        return super.getResultcode();
    }

    @Override
    @ApiModelProperty("返回结果信息")
    public String getMessage() {
        // Reads the inherited message field directly rather than calling super.
        return message;
    }

    @Override
    @ApiModelProperty("返回状影响行数")
    public String getDetail() {
        return detail;
    }


    public RestResultImpl(int resultcode) {
        super(resultcode);
    }

    public RestResultImpl(int resultcode, String message) {
        super(resultcode, message);
    }

    public RestResultImpl(int resultcode, String message, String detail) {
        super(resultcode, message, detail);
    }

    public RestResultImpl(Throwable e) {
        super(e);
    }
}
