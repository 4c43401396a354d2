/*
 * Declares app settings as annotated getter and setter pairs that share an item key. The global
 * title falls back to spring.application.name; the open-platform secret takes an appid, so one
 * value is kept per appid.
 */
package com.synedex.core.pc.app.setting;

import com.synedex.core.pc.api.redis.annotation.Setting;
import com.synedex.core.pc.api.redis.annotation.SettingItem;
import com.synedex.core.pc.api.redis.enums.MethodTypeEnum;
import com.synedex.core.pc.api.redis.operation.SettingSessionOperations;

/**
 * 服务设置：全局的标题，按企业（开放平台appid）的密钥
 */
@Setting(title = "应用设置", description = "标题与开放平台密钥")
public interface AppSetting extends SettingSessionOperations {

    @SettingItem(method = MethodTypeEnum.GET, item = "title", title = "标题", sort = 1, defaultValue = "${spring.application.name}")
    String getTitle();

    @SettingItem(method = MethodTypeEnum.SET, item = "title")
    void setTitle(String title);

    /**
     * Pattern allows 8 to 64 word characters, so the test's five-letter "short" is rejected with
     * code 10000.
     */
    @SettingItem(method = MethodTypeEnum.GET, item = "appsecret", title = "开放平台密钥", sort = 2, regular = "^\\w{8,64}$")
    String getAppsecret(String appid);

    @SettingItem(method = MethodTypeEnum.SET, item = "appsecret")
    void setAppsecret(String appid, String appsecret);
}
