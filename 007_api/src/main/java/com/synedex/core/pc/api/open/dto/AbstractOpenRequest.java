/*
 * Shared fields that identify and sign an open-API request, each required under bean validation:
 * NotBlank for the strings and NotNull for the timestamp.
 */
package com.synedex.core.pc.api.open.dto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public abstract class AbstractOpenRequest {
    @ApiModelProperty(value = "应用ID")
    @NotBlank
    private String appid;

    /**
     * Boxed so a missing value stays null and NotNull can reject it; a primitive would silently
     * default to 0.
     */
    @ApiModelProperty(value = "时间戳（秒）")
    @NotNull
    private Long time_stamp;

    @ApiModelProperty(value = "随机字符串")
    @NotBlank
    private String nonce_str;

    @ApiModelProperty(value = "签名")
    @NotBlank
    private String sign;

    public String getAppid() {
        return appid;
    }

    public Long getTime_stamp() {
        return time_stamp;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getSign() {
        return sign;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setTime_stamp(Long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
