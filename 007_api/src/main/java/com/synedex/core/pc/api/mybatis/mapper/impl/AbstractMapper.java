/*
 * Implements every Mapper operation by forwarding to the mapper that getMapper returns, through
 * MapperUtils, which traces each call and turns failures into DAOException. replace and replaces
 * instead choose per object between update and insert by checking exists first.
 */
package com.synedex.core.pc.api.mybatis.mapper.impl;

import com.synedex.core.pc.api.dao.DAOException;
import com.synedex.core.pc.api.mybatis.mapper.Mapper;
import com.synedex.core.pc.api.mybatis.util.MapperUtils;
import com.synedex.core.pc.data.AbstractObject;
import com.synedex.core.pc.data.Logable;
import com.synedex.core.rest.FailureResultConsts;

import java.util.List;
import java.util.Map;

/**
 * @param <E> 模型类型
 * @param <M> MAPPER 接口
 */
public abstract class AbstractMapper<E, M extends Mapper<E>> extends AbstractObject implements Mapper<E>, Logable {

    /**
     * Called anew by each operation; in replace, the instance it returns receives both the exists
     * check and the write that follows.
     */
    protected abstract M getMapper();

    @Override
    public E get(Map<String, Object> params) throws DAOException {
        return MapperUtils.get(this, getMapper(), params);
    }

    @Override
    public List<E> list(Map<String, Object> params) throws DAOException {
        return MapperUtils.list(this, getMapper(), params);
    }

    @Override
    public int exists(Map<String, Object> params) throws DAOException {
        return MapperUtils.exists(this, getMapper(), params);
    }

    @Override
    public int exists(E object) throws DAOException {
        return MapperUtils.exists(this, getMapper(), object);
    }

    @Override
    public int insert(E object) throws DAOException {
        return MapperUtils.insert(this, getMapper(), object);
    }
    
    @Override
    public int inserts(List<E> list) throws DAOException {
        return MapperUtils.inserts(this, getMapper(), list);
    }

    @Override
    public E insertr(E object) throws DAOException {
        return MapperUtils.insertr(this, getMapper(), object);
    }

    @Override
    public int update(E object) throws DAOException {
        return MapperUtils.update(this, getMapper(), object);
    }
    
    @Override
    public int updates(List<E> object) throws DAOException {
        return MapperUtils.updates(this, getMapper(), object);
    }

    @Override
    public int replace(E object) throws DAOException {
        return MapperUtils.handle(this, object, () -> replaceOnly(object), FailureResultConsts.INVALID_DATABASE_REPLACE_FAIL);
    }

    /**
     * Has no handle wrapper of its own, because its callers supply one. exists is the wrapped
     * public method, so a lookup failure is first a find-failure DAOException and is then
     * rewrapped with the replace-fail code. Only the insert branch fills a blank kid, code or
     * deleted.
     */
    private int replaceOnly(E object) throws DAOException {
        int result = 0;
        if (exists(object) > 0) {
            result = getMapper().update(object);
        } else {
            MapperUtils.autoFillField(object);
            result = getMapper().insert(object);
        }
        return result;
    }

    @Override
    public int replaces(List<E> list) throws DAOException {
        // Counts the objects whose write affected at least one row: for three objects where one
        // update matches nothing, the result is 2. The first exception stops the loop, and this
        // code does not undo writes already made.
        return MapperUtils.handle(this, list, () -> {
            int result = 0;
            for(E e : list){
                if(replaceOnly(e) > 0){
                    result++;
                }
            }
            return result;
        }, FailureResultConsts.INVALID_DATABASE_REPLACE_FAIL);
    }

    @Override
    public int delete(Map<String, Object> params) throws DAOException {
        return MapperUtils.delete(this, getMapper(), params);
    }

    @Override
    public int tdelete(Map<String, Object> params) throws DAOException {
        return MapperUtils.tdelete(this, getMapper(), params);
    }

}
