/*
 * MyBatis mapper for the item table that fills the Mapper<Item> contract ItemMapperImpl wraps.
 * get, list and delete share the dynamic WHERE fragment inside script blocks. update and exists
 * key on kid only, and select hands the whole statement to OmnipotentProvider.
 */
package com.synedex.core.pc.api.jobs;

import com.synedex.core.pc.api.mybatis.OmnipotentProvider;
import com.synedex.core.pc.api.mybatis.mapper.Mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.Update;

@org.apache.ibatis.annotations.Mapper
public interface ItemMapper extends Mapper<Item> {
    /**
     * Each condition is added only when its parameter is non-null, and <where> drops a leading
     * "and". With both parameters null, list returns every row, as list(emptyMap()) does in the
     * test, and delete removes every row.
     */
    String WHERE = "<where><if test='kid != null'>kid = #{kid}</if><if test='code != null'> and code = #{code}</if></where>";

    @Select("<script>select * from item" + WHERE + "</script>")
    Item get(Map<String, Object> params);

    @Select("<script>select * from item" + WHERE + " order by code</script>")
    List<Item> list(Map<String, Object> params);

    @Select("select count(*) from item where kid = #{kid}")
    int exists(Item condition);

    @Insert("insert into item (kid, code, name, enterprise_kid) values (#{kid}, #{code}, #{name}, #{enterprise_kid})")
    int insert(Item data);

    /**
     * Rows are found by kid, so both code and name can change.
     */
    @Update("update item set code = #{code}, name = #{name} where kid = #{kid}")
    int update(Item data);

    @Delete("<script>delete from item" + WHERE + "</script>")
    int delete(Map<String, Object> params);

    @SelectProvider(type = OmnipotentProvider.class, method = "select")
    List<Map<String, Object>> select(Map<String, Object> params);
}
