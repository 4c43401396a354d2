package com.synedex.core.pc.api.mybatis.mapper.support;

import com.synedex.core.pc.api.dao.DAO;
import com.synedex.core.pc.api.dao.DAOException;

import org.apache.ibatis.annotations.Param;

/**
 * Implementations remove one enterprise's resources. The id is bound by the name enterprise_kid in
 * the SQL.
 */
public interface ClearEnterpriseMapper extends DAO {

    /**
     * 根据企业ID清理资源
     * 
     * @param enterpriseKid 企业ID
     * @return 0/1
     * @throws DAOException DAO Exception
     */
    int clear1(@Param("enterprise_kid") String enterpriseKid) throws DAOException;
    
}
