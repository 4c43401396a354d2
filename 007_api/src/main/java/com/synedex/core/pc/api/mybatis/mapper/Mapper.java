package com.synedex.core.pc.api.mybatis.mapper;

import com.synedex.core.pc.api.dao.DAO;
import com.synedex.core.pc.api.dao.DAOException;

import java.util.List;
import java.util.Map;

/**
 * 基础接口
 *
 * @param <E> Model
 */
public interface Mapper<E> extends DAO {

    /**
     * 单条查询
     *
     * @param params 查询参数
     * @return E
     * @throws DAOException DAO Exception
     */
    E get(Map<String, Object> params) throws DAOException;

    /**
     * 列表查询
     *
     * @param params 查询参数
     * @return 列表
     * @throws DAOException DAO Exception
     */
    List<E> list(Map<String, Object> params) throws DAOException;

    /**
     * 根据查询参数判断是否已经存在，返回数量
     *
     * @param params 查询参数
     * @return 数量
     * @throws DAOException DAO Exception
     */
    int exists(Map<String, Object> params) throws DAOException;

    /**
     * 根据查询条件判断是否已经存在，返回数量
     *
     * @param condition 查询参数
     * @return 数量
     * @throws DAOException DAO Exception
     */
    int exists(E condition) throws DAOException;

    /**
     * 新增
     *
     * @param data 新增参数
     * @return 0/1
     * @throws DAOException DAO Exception
     */
    int insert(E data) throws DAOException;
    
    /**
     * 批量新增，返回受影响的条数
     * 
     * @param datas 新增参数
     * @return 受影响的条数
     * @throws DAOException DAO Exception
     */
    int inserts(List<E> datas) throws DAOException;

    /**
     * 新增，返回新增的数据
     *
     * @param data 新增参数
     * @return 新增的数据
     * @throws DAOException DAO Exception
     */
    E insertr(E data) throws DAOException;

    /**
     * 修改
     *
     * @param data 修改参数
     * @return 0/1
     * @throws DAOException DAO Exception
     */
    int update(E data) throws DAOException;
    
    /**
     * 批量修改，返回受影响的条数
     * 
     * @param datas 修改参数
     * @return 受影响的条数
     * @throws DAOException DAO Exception
     */
    int updates(List<E> datas) throws DAOException;

    /**
     * 替换（不存在-新增， 存在-修改）
     *
     * @param data 参数
     * @return 0/1
     * @throws DAOException DAO Exception
     */
    int replace(E data) throws DAOException;

    /**
     * 批量替换（不存在-新增， 存在-修改）
     * 
     * @param datas 参数
     * @return 成功的条数
     * @throws DAOException DAO Exception
     */
    int replaces(List<E> datas) throws DAOException;

    /**
     * 物理删除
     * 
     * @param params 删除参数
     * @return 0/1
     * @throws DAOException DAO Exception
     */
    int delete(Map<String, Object> params) throws DAOException;

    /**
     * 逻辑删除
     *
     * @param params 参数
     * @return 0/1
     * @throws DAOException DAO Exception
     */
    int tdelete(Map<String, Object> params) throws DAOException;

}
