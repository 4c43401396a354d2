/*
 * Repository that supplies AbstractMapper with its ItemMapper for the generic insert, replace, get
 * and delete calls. Item's NotExist annotation refers to this bean by its name itemMapperImpl.
 */
package com.synedex.core.pc.api.jobs;

import com.synedex.core.pc.api.mybatis.mapper.impl.AbstractMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ItemMapperImpl extends AbstractMapper<Item, ItemMapper> {
    @Autowired
    ItemMapper itemMapper;

    @Override
    protected ItemMapper getMapper() {
        return itemMapper;
    }
}
