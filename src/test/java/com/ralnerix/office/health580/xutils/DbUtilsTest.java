/*
 * Exercises the DbUtils ORM on a real SQLite database, with DBCacheEntity and DBGroupListData as
 * tables. Each test opens the database cloudMany at version 29 with transactions allowed, then
 * saves, queries, updates or deletes through Selector and WhereBuilder and reads the rows back.
 * Opening the same name at a higher version drops the existing tables, and operations on a table
 * not yet created read as empty and leave it absent.
 */
package com.ralnerix.office.health580.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The ORM's rules on real SQLite: tables from entities, ids, where/and/like/orderBy/limit,
 * named-column updates, the delete forms and absent tables.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbUtilsTest {
    private DbUtils db;

    @Before
    public void setUp() {
        db = open(29);
    }

    /**
     * Also called with 30 in the first test to check that the upgrade drops the table.
     */
    private static DbUtils open(int version) {
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(RuntimeEnvironment.getApplication());
        config.setDbName("cloudMany");
        config.setDbVersion(version);
        DbUtils db = DbUtils.create(config);
        db.configAllowTransaction(true);
        return db;
    }

    @Test
    public void absentTableReadsEmptyAndIgnoresWrites() throws Exception {
        assertFalse(db.tableIsExist(DBCacheEntity.class));
        assertNull(db.findFirst(Selector.from(DBCacheEntity.class).where("u_id", "=", "u1")));
        assertTrue(db.findAll(DBCacheEntity.class).isEmpty());
        // update and delete on the absent table must do nothing, not create it, as the next check
        // shows.
        db.update(new DBCacheEntity("{}", 1, "u1"), WhereBuilder.b("u_id", "=", "u1"), "jsonStr");
        db.delete(DBCacheEntity.class, WhereBuilder.b("u_id", "=", "u1"));
        assertFalse(db.tableIsExist(DBCacheEntity.class));

        db.createTableIfNotExist(DBCacheEntity.class);
        assertTrue(db.tableIsExist(DBCacheEntity.class));
        // a new version drops the old tables
        assertFalse(open(30).tableIsExist(DBCacheEntity.class));
    }

    @Test
    public void savedEntitiesReadBackThroughWhereOrderAndLimit() throws Exception {
        db.saveAll(Arrays.asList(new DBCacheEntity("a", 1, "u1"), new DBCacheEntity("b", 2, "u1"),
                new DBCacheEntity("c", 2, "u1", "circle9"), new DBCacheEntity("d", 2, "u2")));
        DBCacheEntity e = new DBCacheEntity("e", 2, "u1");
        db.save(e);
        // saveAll assigns ids 1 to 4 in list order, so this row gets 5, and save writes it back to
        // the object.
        assertEquals(5, e.getId());

        // typeCode 2 with u_id like u1 matches b (id 2), c (3) and e (5); descending by id and
        // limited to two gives e, then c.
        List<DBCacheEntity> found = db.findAll(Selector.from(DBCacheEntity.class).where("typeCode", "=", 2)
                .and("u_id", "like", "u1").orderBy("id", true).limit(2));
        assertEquals(2, found.size());
        assertEquals("e", found.get(0).getJsonStr());
        assertEquals("c", found.get(1).getJsonStr());
        assertEquals("circle9", found.get(1).getCircle_id());
        assertEquals(3, found.get(1).getId());
        // a null value matches NULL; '<>' and '<' bind their values
        DBCacheEntity first = db.findFirst(Selector.from(DBCacheEntity.class).where("circle_id", "=", null)
                .and("u_id", "<>", "u2").and("id", "<", 5L).orderBy("id", false));
        assertEquals("a", first.getJsonStr());
        assertEquals("a", db.<DBCacheEntity>findFirst(DBCacheEntity.class).getJsonStr());

        // Long id set back; List fields are not columns and read back as null
        DBGroupListData group = new DBGroupListData();
        group.setMember_array(Arrays.asList("x", "y"));
        group.setMember_array_string("x,y");
        db.save(group);
        // A Long id field is filled in too, as the first row of its own table.
        assertEquals(Long.valueOf(1), group.getId());
        DBGroupListData read = db.findFirst(Selector.from(DBGroupListData.class).where("id", "=", group.getId()));
        assertEquals("x,y", read.getMember_array_string());
        assertNull(read.getMember_array());
    }

    @Test
    public void updateWritesOnlyTheNamedColumns() throws Exception {
        DBGroupListData group = new DBGroupListData();
        group.setData_key("k1");
        group.setTitle("old");
        group.setUnread_count("0");
        db.save(group);

        group.setTitle("new");
        group.setUnread_count("3");
        group.setIs_at("1");
        // member_array is a List field with no column, yet naming it does not stop the update.
        db.update(group, WhereBuilder.b("data_key", "=", "k1"), "unread_count", "is_at", "member_array");
        DBGroupListData read = db.findFirst(Selector.from(DBGroupListData.class).where("data_key", "=", "k1"));
        assertEquals("3", read.getUnread_count());
        assertEquals("1", read.getIs_at());
        // The title was changed on the object but not named, so the row keeps old.
        assertEquals("old", read.getTitle());

        db.update(group, "title");
        assertEquals("new", db.<DBGroupListData>findFirst(DBGroupListData.class).getTitle());
        // With no column names every column is written, and the title stays new.
        db.update(group);
        assertEquals("new", db.<DBGroupListData>findFirst(DBGroupListData.class).getTitle());
    }

    @Test
    public void eachDeleteFormRemovesItsRows() throws Exception {
        DBCacheEntity a = new DBCacheEntity("a", 1, "u1");
        DBCacheEntity b = new DBCacheEntity("b", 1, "u1");
        DBCacheEntity c = new DBCacheEntity("c", 2, "u2");
        db.saveAll(Arrays.asList(a, b, c, new DBCacheEntity("d", 3, "u3")));

        db.delete(a);
        db.deleteById(DBCacheEntity.class, b.getId());
        // Of b's and a's survivors only c and d are left; c (typeCode 2, u2) matches, and d (u3)
        // is spared by the != condition.
        db.delete(DBCacheEntity.class, WhereBuilder.b("typeCode", ">=", 2).and("u_id", "!=", "u3"));
        List<DBCacheEntity> left = db.findAll(DBCacheEntity.class);
        assertEquals(1, left.size());
        assertEquals("d", left.get(0).getJsonStr());

        db.deleteAll(DBCacheEntity.class);
        assertTrue(db.findAll(DBCacheEntity.class).isEmpty());
        // deleteAll empties the table but keeps it.
        assertTrue(db.tableIsExist(DBCacheEntity.class));
    }
}
