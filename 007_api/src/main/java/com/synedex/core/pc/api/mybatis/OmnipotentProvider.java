package com.synedex.core.pc.api.mybatis;

import com.synedex.core.pc.data.AbstractObject;

import java.util.Map;

/**
 * SQL Provider：从参数中按关键字取出 SQL 语句
 *
 */
public class OmnipotentProvider extends AbstractObject {

    private static final String SELECT = "select";
    private static final String UPDATE = "update";
    private static final String INSERT = "insert";
    private static final String DELETE = "delete";

    private static final String SQL = "sql";

    /**
     * SQL : SELECT
     *
     * @param params 参数
     * @return SQL statement : SELECT
     */
    public String select(Map<String, Object> params){
        return getSql(params, SELECT);
    }

    /**
     * SQL : UPDATE
     *
     * @param params 参数
     * @return SQL statement : UPDATE
     */
    public String update(Map<String, Object> params) {
        return getSql(params, UPDATE);
    }

    /**
     * SQL : INSERT
     *
     * @param params 参数
     * @return SQL statement : INSERT
     */
    public String insert(Map<String, Object> params) {
        return getSql(params, INSERT);
    }

    /**
     * SQL : DELETE
     *
     * @param params 参数
     * @return SQL statement : DELETE
     */
    public String delete(Map<String, Object> params) {
        return getSql(params, DELETE);
    }

    /**
     * 根据关键字获取SQL语句，找不到时取 "sql"
     */
    private String getSql(final Map<String, Object> params, final String key) {
        String sql = null;
        // The operation's own key wins over the generic "sql" entry. A key that is present but
        // maps to null throws NullPointerException from toString().
        if(params.containsKey(key)){
            sql = params.get(key).toString();
        }else if(params.containsKey(SQL)){
            sql = params.get(SQL).toString();
        }
        getLogger().trace(sql);
        // Returns null when neither key is present. Callers get no SQL rather than an exception in
        // that case.
        return sql;
    }

}
