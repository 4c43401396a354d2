/*
 * Exercises the DAO base and DaoUtils against the fixture schema: column lookup, inserts, queries
 * by map, updates, sorted reads and deletes through ShopRepository, then a multi-table sync keyed
 * by entity class name. Each test builds its own Manager, and names() reduces rows to their NAME
 * values for list comparisons.
 */
package com.synedex.core.android.dao;

import com.synedex.core.android.BaseApplication;
import com.synedex.core.android.dao.util.DaoUtils;
import com.synedex.core.util.lang.MapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DaoJobsTest {

    static List<String> names(List<? extends DaoFixtures.Named> rows) {
        List<String> names = new ArrayList<>();
        for (DaoFixtures.Named row : rows) {
            names.add(row.NAME);
        }
        return names;
    }

    @Test
    public void crudThroughTheDaoBases() {
        DaoFixtures.Manager manager = new DaoFixtures.Manager(BaseApplication.getAppContext());
        DaoFixtures.ShopRepository shops = new DaoFixtures.ShopRepository(manager);
        // Column lookup needs the exact name: NAM, a prefix of NAME, is reported missing.
        assertTrue(DaoUtils.checkColumnExists(manager.getHelper().getWritableDb(), "GOODS", "NAME"));
        assertFalse(DaoUtils.checkColumnExists(manager.getHelper().getWritableDb(), "GOODS", "NAM"));

        // The keys are null, so SQLite assigns them, and three inserted rows give three rows back.
        assertTrue(shops.insertOrReplace((Shop) new Shop().with(null, "north")));
        assertTrue(shops.insertOrReplaceMultObject(Arrays.asList((Shop) new Shop().with(null, "south"), (Shop) new Shop().with(null, "east"))));
        assertEquals(3, shops.queryAll().size());
        assertEquals("SHOP", shops.getTablename());

        // The map acts as a column-to-value filter; the first match is taken and renamed.
        Shop north = shops.queryObject(MapUtils.makeMap("NAME", "north")).get(0);
        north.NAME = "north2";
        shops.updateObject(north);
        assertEquals("north2", shops.queryById(north._id).NAME);
        // The first map selects rows by column value and the second holds the new values; the test
        // expects true.
        assertTrue(shops.update(MapUtils.makeMap("NAME", "south"), MapUtils.makeMap("NAME", "south2")));
        // true for NAME is expected to sort descending: south2, north2, east is reverse string
        // order.
        Map<String, Boolean> desc = Collections.singletonMap("NAME", true);
        assertEquals(Arrays.asList("south2", "north2", "east"), names(shops.queryBySort(null, desc)));

        shops.deleteObject(north);
        assertEquals(2, shops.queryAll().size());
        assertTrue(shops.deleteAll());
        assertTrue(shops.queryAll().isEmpty());
    }

    @Test
    public void replacesWritesEachClassIntoItsOwnTable() {
        DaoFixtures.Manager manager = new DaoFixtures.Manager(BaseApplication.getAppContext());
        DaoFixtures.ShopRepository shops = new DaoFixtures.ShopRepository(manager);
        Map<String, ArrayList<Map<String, Object>>> sync = new HashMap<>();
        // The extra key has no matching column and the apostrophe in the name has to survive
        // quoting; neither may break the write.
        sync.put("Shop", new ArrayList<>(Arrays.asList(MapUtils.makeMap("_id", 1, "NAME", "O'Hara", "extra", "x"))));
        sync.put("Goods", new ArrayList<>(Arrays.asList(MapUtils.makeMap("_id", 7, "NAME", "tea"), MapUtils.makeMap("_id", 8, "NAME", "rice"), MapUtils.makeMap("_id", 9, "NAME", null))));
        // A name with no matching entity class and an empty list is expected not to fail the sync.
        sync.put("Missing", new ArrayList<>());
        assertTrue(DaoUtils.replaces(shops, Shop.class.getPackage().getName(), sync));

        assertEquals(Arrays.asList("O'Hara"), names(shops.queryAll()));
        // Goods rows land in their own table in list order, and the null NAME is kept as null.
        assertEquals(Arrays.asList("tea", "rice", null), names((List<Goods>) manager.getDaoSession().getDao(Goods.class).loadAll()));
        // a page that SQLite refuses fails the sync
        sync.put("Shop", new ArrayList<>(Arrays.asList(MapUtils.makeMap("_id", "x", "NAME", "bad"))));
        assertThrows(DaoException.class, () -> DaoUtils.replaces(shops, Shop.class.getPackage().getName(), sync));
    }
}
