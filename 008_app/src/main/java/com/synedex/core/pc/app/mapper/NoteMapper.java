/*
 * MyBatis mapper for the note table, found by ApiApplication's MapperScan. It fills the generic
 * Mapper<Note> contract and the two clear contracts, which remove all notes of an enterprise or of
 * one of its shops.
 */
package com.synedex.core.pc.app.mapper;

import com.synedex.core.pc.api.mybatis.mapper.Mapper;
import com.synedex.core.pc.api.mybatis.mapper.support.ClearEnterpriseMapper;
import com.synedex.core.pc.api.mybatis.mapper.support.ClearEnterpriseShopMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface NoteMapper extends Mapper<Note>, ClearEnterpriseMapper, ClearEnterpriseShopMapper {
    /**
     * The kid, enterprise and shop filters are each added only when non-null. Unlike ItemMapper,
     * code is never a filter, and with no filter get and list cover the whole table.
     */
    String WHERE = "<where><if test='kid != null'>kid = #{kid}</if><if test='enterprise_kid != null'> and enterprise_kid = #{enterprise_kid}</if>"
            + "<if test='shop_kid != null'> and shop_kid = #{shop_kid}</if></where>";

    @Select("<script>select * from note" + WHERE + "</script>")
    Note get(Map<String, Object> params);

    @Select("<script>select * from note" + WHERE + " order by code</script>")
    List<Note> list(Map<String, Object> params);

    @Select("select count(*) from note where kid = #{kid}")
    int exists(Note condition);

    @Insert("insert into note (kid, code, enterprise_kid, shop_kid, title) values (#{kid}, #{code}, #{enterprise_kid}, #{shop_kid}, #{title})")
    int insert(Note data);

    /**
     * Only the title can change. Code, enterprise and shop stay as inserted.
     */
    @Update("update note set title = #{title} where kid = #{kid}")
    int update(Note data);

    /**
     * Returns the number of rows deleted. A null enterprise_kid matches nothing, because = null is
     * never true in SQL.
     */
    @Delete("delete from note where enterprise_kid = #{enterprise_kid}")
    int clear1(@Param("enterprise_kid") String enterpriseKid);

    /**
     * Both conditions must match, so only the given shop's notes are removed.
     */
    @Delete("delete from note where enterprise_kid = #{enterprise_kid} and shop_kid = #{shop_kid}")
    int clear2(@Param("enterprise_kid") String enterpriseKid, @Param("shop_kid") String shopKid);
}
