/*
 * Hands the injected MyBatis NoteMapper to AbstractMapper through getMapper, so inherited calls
 * such as list, used by DemoRestController, run through it.
 */
package com.synedex.core.pc.app.mapper;

import com.synedex.core.pc.api.mybatis.mapper.impl.AbstractMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class NoteMapperImpl extends AbstractMapper<Note, NoteMapper> {
    @Autowired
    private NoteMapper noteMapper;

    @Override
    protected NoteMapper getMapper() {
        return noteMapper;
    }
}
