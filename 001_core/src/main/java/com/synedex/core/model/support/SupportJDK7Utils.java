/*
 * Copies shared audit and ownership fields from one model object to another, driven by which
 * support interfaces each object implements. Each step runs only when both src and target
 * implement the interface in question, so objects lacking it pass through untouched. Create and
 * edit fields fall back on each other when the source value is null, so the target gets a value if
 * either one is set on the source. copy runs every group in one call.
 */
package com.synedex.core.model.support;

import java.util.Date;
import java.util.Objects;

public class SupportJDK7Utils {
    /**
     * Helpers read only src and write distinct target fields, so their order does not change the
     * result; sync time travels inside copyEditInfo.
     */
    public static void copy(Object src, Object target) {
        copyDeleted(src, target);
        copyDeviceInfo(src, target);
        copyEnterpriseInfo(src, target);
        copyCreateInfo(src, target);
        copyEditInfo(src, target);
    }

    public static void copyDeleted(Object src, Object target) {
        if ((src instanceof DeletedSupport) && (target instanceof DeletedSupport)) {
            ((DeletedSupport) target).setDeleted(((DeletedSupport) src).getDeleted());
        }
    }

    public static void copyEnterpriseInfo(Object src, Object target) {
        if ((src instanceof EnterpriseSupport) && (target instanceof EnterpriseSupport)) {
            ((EnterpriseSupport) target).setEnterprise_kid(((EnterpriseSupport) src).getEnterprise_kid());
        }
    }

    public static void copyDeviceInfo(Object src, Object target) {
        if ((src instanceof DeviceSupport) && (target instanceof DeviceSupport)) {
            ((DeviceSupport) target).setDevice_kid(((DeviceSupport) src).getDevice_kid());
        }
    }

    /**
     * Each of the three create fields has its own check, so a target may receive the time but not
     * the name. A null source value falls back to the matching edit value; if that is also null,
     * or src lacks the edit interface, null is written over whatever the target held. Example: src
     * with create_time null and edit_time 10:00 gives the target create_time 10:00.
     */
    public static void copyCreateInfo(Object src, Object target) {
        Date create_time;
        if ((src instanceof CreateTimeSupport) && (target instanceof CreateTimeSupport)) {
            create_time = ((CreateTimeSupport) src).getCreate_time();
            if (Objects.isNull(create_time)) {
                if (src instanceof EditTimeSupport) {
                    create_time = ((EditTimeSupport) src).getEdit_time();
                }
            }
            ((CreateTimeSupport) target).setCreate_time(create_time);
        }
        if ((src instanceof CreateNameSupport) && (target instanceof CreateNameSupport)) {
            String create_name = ((CreateNameSupport) src).getCreate_name();
            if (Objects.isNull(create_name)) {
                if (src instanceof EditNameSupport) {
                    create_name = ((EditNameSupport) src).getEdit_name();
                }
            }
            ((CreateNameSupport) target).setCreate_name(create_name);
        }
        if ((src instanceof CreatorSupport) && (target instanceof CreatorSupport)) {
            String creator = ((CreatorSupport) src).getCreator();
            if (Objects.isNull(creator)) {
                if (src instanceof EditorSupport) {
                    creator = ((EditorSupport) src).getEditor();
                }
            }
            ((CreatorSupport) target).setCreator(creator);
        }
    }

    /**
     * Mirror of copyCreateInfo: a null edit value is replaced by the create value, so a source
     * carrying only creator "u1" leaves editor "u1" on the target.
     */
    public static void copyEditInfo(Object src, Object target) {
        Date edit_time;
        if ((src instanceof EditTimeSupport) && (target instanceof EditTimeSupport)) {
            edit_time = ((EditTimeSupport) src).getEdit_time();
            if (Objects.isNull(edit_time)) {
                if (src instanceof CreateTimeSupport) {
                    edit_time = ((CreateTimeSupport) src).getCreate_time();
                }
            }
            ((EditTimeSupport) target).setEdit_time(edit_time);
        }
        if ((src instanceof EditNameSupport) && (target instanceof EditNameSupport)) {
            String edit_name = ((EditNameSupport) src).getEdit_name();
            if (Objects.isNull(edit_name)) {
                if (src instanceof CreateNameSupport) {
                    edit_name = ((CreateNameSupport) src).getCreate_name();
                }
            }
            ((EditNameSupport) target).setEdit_name(edit_name);
        }
        if ((src instanceof EditorSupport) && (target instanceof EditorSupport)) {
            String editor = ((EditorSupport) src).getEditor();
            if (Objects.isNull(editor)) {
                if (src instanceof CreatorSupport) {
                    editor = ((CreatorSupport) src).getCreator();
                }
            }
            ((EditorSupport) target).setEditor(editor);
        }
        // Sync time has no fallback: a null on src is copied as null.
        if ((src instanceof SyncTimeSupport) && (target instanceof SyncTimeSupport)) {
            ((SyncTimeSupport) target).setSync_time(((SyncTimeSupport) src).getSync_time());
        }
    }
}
