package com.synedex.core.pc.api.mybatis.mapper.support;

import com.synedex.core.pc.api.dao.DAO;
import com.synedex.core.pc.api.dao.DAOException;

import org.apache.ibatis.annotations.Param;

/**
 * Implementations remove one shop's resources within an enterprise. The ids are bound by the names
 * enterprise_kid and shop_kid in the SQL.
 */
public interface ClearEnterpriseShopMapper extends DAO {

    /**
     * 根据企业ID和商铺ID清理资源
     * 
     * @param enterpriseKid 企业ID
     * @param shopKid 商铺ID
     * @return 0/1
     * @throws DAOException DAO Exception
     */
    int clear2(@Param("enterprise_kid") String enterpriseKid, @Param("shop_kid") String shopKid) throws DAOException;
    
}
