/*
 * Exercises the generic data layer against a Spring Boot context: ItemMapperImpl's CRUD calls, the
 * raw ItemMapper select, the NotExist check declared on Item, and CleaningManager's ordered
 * dispatch to ItemCleanser. The two data tests first empty the item table through JdbcTemplate, so
 * counts and code lookups start from a known state. The tests share one database and the static
 * ItemCleanser.calls list, so that reset matters whatever order JUnit runs them in.
 */
package com.synedex.core.pc.api.jobs;

import com.synedex.core.pc.api.cleaning.CleaningManager;
import com.synedex.core.pc.api.dao.DAOException;
import com.synedex.core.pc.api.validation.NotExist;
import com.synedex.core.util.lang.MapUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.validation.Validator;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class DataJobsTest {
    @Autowired
    ItemMapperImpl itemMapperImpl;
    @Autowired
    ItemMapper itemMapper;
    @Autowired
    Validator validator;
    @Autowired
    CleaningManager cleaningManager;
    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * Sets only code and name and leaves kid null, so insert has to assign the kid, as genericCrud
     * checks.
     */
    static Item item(String code, String name) {
        Item item = new Item();
        item.setCode(code);
        item.setName(name);
        return item;
    }

    @Test
    void genericCrud() throws Exception {
        jdbcTemplate.update("delete from item");
        Item pen = item("P1", "pen");
        assertEquals(1, itemMapperImpl.insert(pen));
        // insert is expected to write a 32-character kid back into the passed object, because pen
        // is read again afterwards.
        assertEquals(32, pen.getKid().length());
        // A null code is expected to be filled in by insert too.
        Item ink = item(null, "ink");
        itemMapperImpl.insert(ink);
        assertNotNull(ink.getCode());

        assertEquals("pen", itemMapperImpl.get(MapUtils.makeMap("code", "P1")).getName());
        assertEquals(2, itemMapperImpl.list(Collections.emptyMap()).size());
        // exists counts rows by kid, so 1 means pen's assigned kid was found.
        assertEquals(1, itemMapperImpl.exists(pen));

        pen.setName("pencil");
        assertEquals(1, itemMapperImpl.update(pen));
        Item cup = item("C1", "cup");
        // replace on an unsaved item inserts it and returns 1. The second replace, after the
        // rename, changes that same row, which the read-back by kid proves.
        assertEquals(1, itemMapperImpl.replace(cup));
        cup.setName("mug");
        assertEquals(1, itemMapperImpl.replace(cup));
        assertEquals("mug", itemMapperImpl.get(MapUtils.makeMap("kid", cup.getKid())).getName());

        // Code P1 is already stored, so a second insert with it must fail with a DAOException
        // carrying the result code checked next.
        DAOException duplicate = assertThrows(DAOException.class, () -> itemMapperImpl.insert(item("P1", "again")));
        assertEquals(40060, duplicate.getResultcode());

        // The map's sql entry is the statement handed to OmnipotentProvider, with #{code} bound
        // from the same map. The row shows the earlier rename to pencil.
        List<Map<String, Object>> rows = itemMapper.select(MapUtils.makeMap("sql", "select name from item where code = #{code}", "code", "P1"));
        assertEquals("pencil", rows.get(0).get("name"));

        assertEquals(1, itemMapperImpl.delete(MapUtils.makeMap("code", "P1")));
        assertNull(itemMapperImpl.get(MapUtils.makeMap("code", "P1")));
    }

    @Test
    void notExistRejectsADuplicateOnly() throws Exception {
        jdbcTemplate.update("delete from item");
        Item stored = item("N1", "stored");
        itemMapperImpl.insert(stored);
        Item copy = item("N1", "copy");
        copy.setKid("other");
        // copy shares code N1 with the stored row but has another kid, so NotExist reports one
        // violation. stored passes because the matching row carries its own kid.
        assertEquals(1, validator.validate(copy).size());
        assertTrue(validator.validate(stored).isEmpty());
        assertTrue(validator.validate(item("N2", "new")).isEmpty());
        // A null kid with a code that is already taken still counts as a duplicate. An unused code
        // such as N2 gives no violation.
        assertEquals(1, validator.validate(item("N1", "fresh")).size());
        // Unmapped names a mapper bean that does not exist, and validation is expected to pass
        // rather than fail.
        assertTrue(validator.validate(new Unmapped()).isEmpty());
    }

    @NotExist(mapperImpl = "noSuchMapperImpl", keys = "kid", uniques = "code")
    static class Unmapped {
    }

    @Test
    void cleaningRunsInOrder() throws Exception {
        // calls is static and shared, so it is cleared first to record only this run.
        ItemCleanser.calls.clear();
        cleaningManager.execute(item("X", "box"));
        // second is declared before first in ItemCleanser, yet order 1 runs before order 2.
        assertEquals(Arrays.asList("first box", "second box"), ItemCleanser.calls);
    }
}
