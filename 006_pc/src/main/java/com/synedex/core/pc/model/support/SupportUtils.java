/*
 * Copies common bookkeeping fields from one model object to another, extending the inherited
 * helpers with LocalDateTime create, edit and sync times. Each time is copied only when both
 * objects implement the matching interface.
 */
package com.synedex.core.pc.model.support;

import com.synedex.core.model.support.SupportJDK7Utils;

import java.time.LocalDateTime;
import java.util.Objects;

public class SupportUtils extends SupportJDK7Utils {

	/**
	 * Runs the copies in this order; the create and edit calls resolve to the versions in this
	 * class, not the base ones.
	 */
	public static void copy(Object src, Object target) {
		copyDeleted(src, target);
		copyDeviceInfo(src, target);
		copyEnterpriseInfo(src, target);
		copyCreateInfo(src, target);
		copyEditInfo(src, target);
	}
	
	public static void copyCreateInfo(Object src, Object target) {
		SupportJDK7Utils.copyCreateInfo(src, target);
		if(src instanceof CreateLocalDateTimeSupport && target instanceof CreateLocalDateTimeSupport) {
			LocalDateTime create_time = ((CreateLocalDateTimeSupport)src).getCreate_time();
			// A missing create time falls back to the edit time: create null and edit 10:00 gives
			// the target create 10:00. The edit copy mirrors this.
			if(Objects.isNull(create_time) && src instanceof EditLocalDateTimeSupport) {//兼容
				create_time = ((EditLocalDateTimeSupport)src).getEdit_time();
			}
			((CreateLocalDateTimeSupport)target).setCreate_time(create_time);
		}
	}
	
	public static void copyEditInfo(Object src, Object target) {
		SupportJDK7Utils.copyEditInfo(src, target);
		if(src instanceof EditLocalDateTimeSupport && target instanceof EditLocalDateTimeSupport) {
			LocalDateTime edit_time = ((EditLocalDateTimeSupport)src).getEdit_time();
			if(Objects.isNull(edit_time) && src instanceof CreateLocalDateTimeSupport) {//兼容
				edit_time = ((CreateLocalDateTimeSupport)src).getCreate_time();
			}
			((EditLocalDateTimeSupport)target).setEdit_time(edit_time);
		}
		// The sync time is copied unchanged, null included.
		if(src instanceof SyncLocalDateTimeSupport && target instanceof SyncLocalDateTimeSupport) {
			((SyncLocalDateTimeSupport)target).setSync_time(((SyncLocalDateTimeSupport)src).getSync_time());
		}
	}
		
}
