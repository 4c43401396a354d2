/*
 * Stamps audit and ownership fields on an entity from the current token context, choosing each
 * field by which support interface the object implements. fillCurrentWhenCreate sets creation-only
 * fields and then calls fillCurrentWhenEdit, so a new object also gets editor, edit time,
 * enterprise and device values. The deleted flag and creation times are set only when still null;
 * creator, names and edit times are overwritten on every call. currentTokenContent must be
 * non-null whenever the object implements an interface whose field is read from it.
 */
package com.synedex.core.pc.api.context;

import com.google.common.base.Strings;
import com.synedex.core.enums.YesOrNoEnum;
import com.synedex.core.model.support.CreateNameSupport;
import com.synedex.core.model.support.CreateTimeSupport;
import com.synedex.core.model.support.CreatorSupport;
import com.synedex.core.model.support.DeletedSupport;
import com.synedex.core.model.support.DeviceSupport;
import com.synedex.core.model.support.EditNameSupport;
import com.synedex.core.model.support.EditTimeSupport;
import com.synedex.core.model.support.EditorSupport;
import com.synedex.core.model.support.EnterpriseSupport;
import com.synedex.core.pc.api.context.proxy.AbstractTokenContextWrap;
import com.synedex.core.pc.api.jwt.context.proxy.JwtTokenContextWrap;
import com.synedex.core.pc.data.AbstractObject;
import com.synedex.core.pc.model.support.CreateLocalDateTimeSupport;
import com.synedex.core.pc.model.support.EditLocalDateTimeSupport;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.Objects;

/**
 * 默认当前令牌的填充
 */
public class DefaultCurrentTokenFiller extends AbstractObject implements CurrentTokenFillable {

    @Override
    public void fillCurrentWhenCreate(Object object, AbstractTokenContextWrap currentTokenContent) {

        if (object instanceof DeletedSupport) {
            DeletedSupport deletedSupport = (DeletedSupport) object;

            // A deleted flag set by the caller is kept; only null becomes NO.
            if (Objects.isNull(deletedSupport.getDeleted())) {
                deletedSupport.setDeleted(YesOrNoEnum.NO);
            }
        }

        if (object instanceof CreatorSupport) {
            CreatorSupport creatorSupport = (CreatorSupport) object;
            // Always overwritten with the token's id, even when the object already has a creator.
            creatorSupport.setCreator(currentTokenContent.getId());
        }

        if (object instanceof CreateNameSupport) {
            CreateNameSupport createNameSupport = (CreateNameSupport) object;
            createNameSupport.setCreate_name(currentTokenContent.getName());
        }

        if (object instanceof CreateTimeSupport) {
            CreateTimeSupport createTimeSupport = (CreateTimeSupport) object;
            // Keeps a creation time supplied by the caller.
            if (Objects.isNull(createTimeSupport.getCreate_time())) {
                createTimeSupport.setCreate_time(new Date());
            }
        }

        // Checked independently of the Date variant, so an object implementing both gets both
        // times filled.
        if (object instanceof CreateLocalDateTimeSupport) {
            CreateLocalDateTimeSupport createLocalDateTimeSupport = (CreateLocalDateTimeSupport) object;
            if (Objects.isNull(createLocalDateTimeSupport.getCreate_time())) {
                createLocalDateTimeSupport.setCreate_time(LocalDateTime.now());
            }
        }

        // The edit time is read after the creation time, so on create the two stamps may differ
        // slightly.
        this.fillCurrentWhenEdit(object, currentTokenContent);
    }

    @Override
    public void fillCurrentWhenEdit(Object object, AbstractTokenContextWrap currentTokenContent) {
        if (object instanceof EditorSupport) {
            EditorSupport editorSupport = (EditorSupport) object;
            editorSupport.setEditor(currentTokenContent.getId());
        }

        if (object instanceof EditNameSupport) {
            EditNameSupport editNameSupport = (EditNameSupport) object;
            editNameSupport.setEdit_name(currentTokenContent.getName());
        }

        if (object instanceof EditTimeSupport) {
            EditTimeSupport editTimeSupport = (EditTimeSupport) object;
            // Overwritten on every call, unlike the creation time.
            editTimeSupport.setEdit_time(new Date());
        }

        if (object instanceof EditLocalDateTimeSupport) {
            EditLocalDateTimeSupport editLocalDateTimeSupport = (EditLocalDateTimeSupport) object;
            editLocalDateTimeSupport.setEdit_time(LocalDateTime.now());
        }

        if (object instanceof EnterpriseSupport) {
            String enterprise_kid = currentTokenContent.getEnterprise_kid();
            // A null or empty enterprise id leaves the object's existing value.
            if (!Strings.isNullOrEmpty(enterprise_kid)) {
                EnterpriseSupport enterpriseSupport = (EnterpriseSupport) object;
                enterpriseSupport.setEnterprise_kid(enterprise_kid);
            }
        }

        // Filled only for JWT contexts; the token's id becomes device_kid, the same id also
        // written to editor and creator.
        if (object instanceof DeviceSupport && currentTokenContent instanceof JwtTokenContextWrap) {
            String device_kid = currentTokenContent.getId();
            if (!Strings.isNullOrEmpty(device_kid)) {
                DeviceSupport deviceSupport = (DeviceSupport) object;
                deviceSupport.setDevice_kid(device_kid);
            }
        }
    }

}
