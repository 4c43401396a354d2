/*
 * Row model for the note table read and written by NoteMapper. enterprise_kid and shop_kid are the
 * columns its clear methods delete by.
 */
package com.synedex.core.pc.app.mapper;

import com.synedex.core.model.support.CodeSupport;
import com.synedex.core.model.support.KidSupport;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 企业门店的便签
 */
@Getter
@Setter
public class Note implements KidSupport, CodeSupport, Serializable {
    private String kid;
    private String code;
    private String enterprise_kid;
    private String shop_kid;
    private String title;
}
