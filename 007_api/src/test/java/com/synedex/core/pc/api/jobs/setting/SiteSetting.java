/*
 * Settings interface whose @SettingItem annotations map each method to a get, set or clear of one
 * named item. Overloads that take a subject address that subject's entry, while those without a
 * subject use the global one, as SettingJobsTest shows.
 */
package com.synedex.core.pc.api.jobs.setting;

import com.synedex.core.convertor.DataTypeEnum;
import com.synedex.core.pc.api.redis.annotation.Setting;
import com.synedex.core.pc.api.redis.annotation.SettingItem;
import com.synedex.core.pc.api.redis.enums.MethodTypeEnum;
import com.synedex.core.pc.api.redis.operation.SettingSessionOperations;

@Setting(title = "站点")
public interface SiteSetting extends SettingSessionOperations {
    /**
     * When the item is unset, the default is resolved from the spring.application.name property.
     */
    @SettingItem(method = MethodTypeEnum.GET, item = "title", defaultValue = "${spring.application.name}")
    String getTitle();

    @SettingItem(method = MethodTypeEnum.GET, item = "title", defaultValue = "${spring.application.name}")
    String getTitle(String subject);

    @SettingItem(method = MethodTypeEnum.SET, item = "title")
    void setTitle(String title);

    @SettingItem(method = MethodTypeEnum.SET, item = "title")
    void setTitle(String subject, String title);

    /**
     * dataType INTEGER converts the stored value to Integer, and the default 10 is used when the
     * item is unset.
     */
    @SettingItem(method = MethodTypeEnum.GET, item = "size", defaultValue = "10", dataType = DataTypeEnum.INTEGER)
    Integer getSize();

    @SettingItem(method = MethodTypeEnum.SET, item = "size", dataType = DataTypeEnum.INTEGER)
    void setSize(Integer size);

    /**
     * Returns how many entries were removed.
     */
    @SettingItem(method = MethodTypeEnum.CLEAR, item = "size")
    Long clearSize();
}
