/*
 * Shared logic behind the settings endpoints, built on setting groups found by
 * SettingScannerConfigurer. Each group carries a proxy implementing SettingSessionOperations and
 * per-item reflective getter, setter and clear methods. list filters groups and items by text,
 * invokes each item's getter and pages the groups. set validates and converts a string before
 * invoking the setter, clear calls an item's clear method or falls back to clearItem, and reset
 * calls resetAll on the whole group. A non-empty subject switches each operation to the
 * subject-scoped method variant, which takes the subject as its first argument.
 */
package com.synedex.core.pc.api.rest.controller;

import com.synedex.core.pc.convertor.TypeConverters;
import com.synedex.core.exception.ServiceException;
import com.synedex.core.pc.api.bean.dto.SettingItemDTO;
import com.synedex.core.pc.api.bean.dto.SettingsDTO;
import com.synedex.core.pc.api.i18n.I18nServiceException;
import com.synedex.core.pc.api.redis.SettingScannerConfigurer;
import com.synedex.core.pc.api.redis.data.SettingClassInfo;
import com.synedex.core.pc.api.redis.data.SettingItemInfo;
import com.synedex.core.pc.api.redis.data.SettingMethodInfo;
import com.synedex.core.pc.api.redis.operation.SettingSessionOperations;
import com.synedex.core.pc.api.rest.AbstractRestController;
import com.synedex.core.rest.FailureResultConsts;
import com.synedex.core.rest.PagingResult;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.util.StringUtils;

/**
 * 配置相关接口
 */
public abstract class AbstractSettingRestController extends AbstractRestController {

    /**
     * Source of the scanned setting groups; every lookup below searches its list.
     */
    @Autowired
    SettingScannerConfigurer settingScannerConfigurer;
    /**
     * Used only for its Environment, to resolve ${...} placeholders in item default values.
     */
    @Autowired
    ApplicationContext applicationContext;

    /**
     * 查询配置
     *
     * @param subject    主体ID
     * @param name       配置名过滤
     * @param itemSearch 配置项过滤
     * @param page_size  每页数量
     * @param page_no    页码
     * @return 分页结果
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    protected PagingResult<SettingsDTO> list(String subject, String name, String itemSearch, int page_size, int page_no) throws InvocationTargetException, IllegalAccessException {
        // Groups are ordered by their annotation's sort value, a group without an annotation
        // counting as 0; List.sort is stable, so ties keep the scanned order.
        List<SettingClassInfo> list = settingScannerConfigurer.getSettingClassInfos();// sort by annotation
        list.sort(Comparator.comparingInt(a->Objects.isNull(a.getSetting())?0:a.getSetting().sort()));
        List<SettingsDTO> settingsDTOs = new ArrayList<>();
        // index counts qualifying groups and starts at -1, so it holds the zero-based position of
        // the latest one and index + 1 is the total after the loop.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            SettingClassInfo settingClassInfo = list.get(i);
            // A group matches when no name filter is given or the filter is a substring of its
            // name, title or description.
            boolean ok = !StringUtils.hasLength(name) || settingClassInfo.getName().contains(name)
                    || settingClassInfo.getSetting().title().contains(name)
                    || settingClassInfo.getSetting().description().contains(name);
            if (ok) {
                SettingSessionOperations settingSessionOperations = (SettingSessionOperations) settingClassInfo.getProxyObject();
                List<SettingItemDTO> settingItemDTOS = new ArrayList<>();
                for (Map.Entry<String, SettingItemInfo> entry : settingClassInfo.getMethods().entrySet()) {
                    SettingItemInfo settingItemInfo = entry.getValue();
                    // With a subject the subject-scoped getter is used, otherwise the plain one;
                    // an item lacking the chosen getter is skipped entirely.
                    SettingMethodInfo settingMethodInfo = StringUtils.hasLength(subject) ? settingItemInfo.getGetSubjectMethod() : settingItemInfo.getGetMethod();
                    if (Objects.isNull(settingMethodInfo)) continue;
                    String item = settingItemInfo.getItem();
                    // Item filter works like the group filter, on the item key, title and
                    // description.
                    boolean childOK = !StringUtils.hasLength(itemSearch) || item.contains(itemSearch)
                            || settingItemInfo.getTitle().contains(itemSearch)
                            || settingItemInfo.getDescription().contains(itemSearch);
                    if (childOK) {
                        Object value = null;
                        if (StringUtils.hasLength(subject)) {
                            // An exception thrown inside the getter arrives wrapped in
                            // InvocationTargetException, which list passes on to its caller.
                            value = settingMethodInfo.getMethod().invoke(settingSessionOperations, subject);
                        } else {
                            value = settingMethodInfo.getMethod().invoke(settingSessionOperations);
                        }
                        // Default value has its placeholders resolved against the Spring
                        // environment; the current value is rendered with toString, or null when
                        // the getter returned null.
                        settingItemDTOS.add(new SettingItemDTO(item, settingItemInfo.getTitle(), settingItemInfo.getDescription(), settingItemInfo.getSort(),
                                applicationContext.getEnvironment().resolvePlaceholders(settingItemInfo.getDefaultValue()),
                                settingItemInfo.getDataType(), settingItemInfo.getRegular(),
                                Objects.nonNull(value) ? value.toString() : null));
                    }
                }
                // Groups whose items were all filtered out or lack a getter are left out of both
                // the page and the total. Getters still run for every matching group, even those
                // outside the page, because the item count decides whether a group counts.
                if (ok && settingItemDTOS.size() > 0) {
                    index++;
                    // Pages are 1-based: with page_size 10 and page_no 3, groups at positions 20
                    // to 29 are kept and the size check stops after ten. Later groups still raise
                    // index, so the total stays complete.
                    if (index >= page_size * (page_no - 1) && settingsDTOs.size() < page_size) {
                        // Items are sorted by their sort value only for groups placed on the page.
                        settingItemDTOS.sort(Comparator.comparingInt((a)->a.getSort()));
                        SettingsDTO settingsDTO = new SettingsDTO(settingClassInfo.getName(), settingClassInfo.getSetting().title(),
                                settingClassInfo.getSetting().description(), settingClassInfo.getSetting().sort(),
                                settingClassInfo.getSetting().scope(), settingItemDTOS);
                        settingsDTOs.add(settingsDTO);
                    }
                }
            }
        }
        PagingResult<SettingsDTO> pagingResult = new PagingResult<>();
        pagingResult.setPage_num(page_no);
        pagingResult.setPage_size(page_size);
        // Total counts qualifying groups, not items; with no matches index stays -1 and the total
        // is 0.
        pagingResult.setTotal(index + 1);
        pagingResult.setResults(settingsDTOs);
        return pagingResult;
    }

    /**
     * 更新配置
     *
     * @param subject 主体ID
     * @param name    配置名
     * @param item    配置项
     * @param value   配置值
     * @return 调用结果
     * @throws ServiceException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    protected Object set(String subject, String name, String item, String value) throws ServiceException, InvocationTargetException, IllegalAccessException {
        // Group lookup is by exact name and the first match wins; an unknown name becomes
        // INVALID_PARAMETER quoting the given value.
        Optional<SettingClassInfo> optional = settingScannerConfigurer.getSettingClassInfos().stream().filter(p -> p.getName().equals(name)).findFirst();
        if (!optional.isPresent()) {
            throw new I18nServiceException(FailureResultConsts.INVALID_PARAMETER, "name(" + name + ")");
        }
        SettingClassInfo settingClassInfo = optional.get();
        // Items are keyed by their item name in the group's method map.
        SettingItemInfo settingItemInfo = settingClassInfo.getMethods().get(item);
        if (Objects.isNull(settingItemInfo)) {
            throw new I18nServiceException(FailureResultConsts.INVALID_PARAMETER, "item(" + item + ")");
        }
        // A missing setter for the chosen scope (with or without subject) is reported as an
        // invalid item rather than as a server error.
        SettingMethodInfo settingMethodInfo = StringUtils.hasLength(subject) ? settingItemInfo.getSetSubjectMethod() : settingItemInfo.getSetMethod();
        if (Objects.isNull(settingMethodInfo)) {
            throw new I18nServiceException(FailureResultConsts.INVALID_PARAMETER, "item(" + item + ")");
        }
        String regular = settingItemInfo.getRegular();
        // When the item defines a regular expression, the whole raw string must match it, since
        // Pattern.matches anchors both ends, and this check runs before any conversion.
        if (StringUtils.hasLength(regular) && !Pattern.matches(regular, value)) {
            throw new I18nServiceException(FailureResultConsts.INVALID_PARAMETER, "value(" + value + ")");
        }
        SettingSessionOperations settingSessionOperations = (SettingSessionOperations) settingClassInfo.getProxyObject();
        Object val = null;
        // When the setter carries an item annotation, conversion uses its declared dataType and
        // the setter's value parameter type, which follows the subject parameter when a subject is
        // given; otherwise conversion targets the setter's first parameter type.
        if (Objects.nonNull(settingMethodInfo.getSettingItem())) {
            val = TypeConverters.convert(value, settingMethodInfo.getSettingItem().dataType(), settingMethodInfo.getMethod().getParameterTypes()[StringUtils.hasLength(subject) ? 1 : 0]);
        } else {
            val = TypeConverters.convert(value, settingMethodInfo.getMethod().getParameterTypes()[0]);
        }
        // The setter's return value is handed back unchanged.
        if (StringUtils.hasLength(subject)) {
            return settingMethodInfo.getMethod().invoke(settingSessionOperations, subject, val);
        } else {
            return settingMethodInfo.getMethod().invoke(settingSessionOperations, val);
        }
    }

    /**
     * 清空配置
     *
     * @param subject 主体ID
     * @param name    配置名
     * @param item    配置项
     * @return 调用结果
     * @throws ServiceException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    protected Object clear(String subject, String name, String item) throws ServiceException, InvocationTargetException, IllegalAccessException {
        Optional<SettingClassInfo> optional = settingScannerConfigurer.getSettingClassInfos().stream().filter(p -> p.getName().equals(name)).findFirst();
        if (!optional.isPresent()) {
            throw new I18nServiceException(FailureResultConsts.INVALID_PARAMETER, "name(" + name + ")");
        }
        SettingClassInfo settingClassInfo = optional.get();
        SettingItemInfo settingItemInfo = settingClassInfo.getMethods().get(item);
        if (Objects.isNull(settingItemInfo)) {
            throw new I18nServiceException(FailureResultConsts.INVALID_PARAMETER, "item(" + item + ")");
        }
        // Unlike set, a missing clear method is not an error: the group's clearItem handles the
        // item and receives subject unchanged, even when it is null or empty.
        SettingMethodInfo settingMethodInfo = StringUtils.hasLength(subject) ? settingItemInfo.getClearSubjectMethod() : settingItemInfo.getClearMethod();
        SettingSessionOperations settingSessionOperations = (SettingSessionOperations) settingClassInfo.getProxyObject();
        if (Objects.isNull(settingMethodInfo)) {
            // 没有清空方法时按配置项清空
            return settingSessionOperations.clearItem(subject, item);
        }
        // The clear method's return value is handed back unchanged.
        if (StringUtils.hasLength(subject)) {
            return settingMethodInfo.getMethod().invoke(settingSessionOperations, subject);
        } else {
            return settingMethodInfo.getMethod().invoke(settingSessionOperations);
        }
    }

    /**
     * 重置配置
     *
     * @param subject 主体ID
     * @param name    配置名
     * @return 重置结果
     * @throws ServiceException
     */
    protected boolean reset(String subject, String name) throws ServiceException {
        // Resets the whole group rather than one item; an unknown name fails as in set, and
        // subject goes to resetAll unchanged.
        Optional<SettingClassInfo> optional = settingScannerConfigurer.getSettingClassInfos().stream().filter(p -> p.getName().equals(name)).findFirst();
        if (!optional.isPresent()) {
            throw new I18nServiceException(FailureResultConsts.INVALID_PARAMETER, "name(" + name + ")");
        }
        SettingClassInfo settingClassInfo = optional.get();
        SettingSessionOperations settingSessionOperations = (SettingSessionOperations) settingClassInfo.getProxyObject();
        return settingSessionOperations.resetAll(subject);
    }
}
