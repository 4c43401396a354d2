/*
 * Row model for the item table used by ItemMapper. Its NotExist annotation points at the
 * itemMapperImpl bean, checking kid against code as DataJobsTest exercises.
 */
package com.synedex.core.pc.api.jobs;

import com.synedex.core.model.support.CodeSupport;
import com.synedex.core.model.support.KidSupport;
import com.synedex.core.pc.api.validation.NotExist;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@NotExist(mapperImpl = "itemMapperImpl", keys = "kid", uniques = "code")
public class Item implements KidSupport, CodeSupport, Serializable {
    private String kid;
    private String code;
    private String name;
    private String enterprise_kid;
}
