package com.litesuits.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiteOrmTest {
    private final LiteOrm db = LiteOrm.newSingleInstance(App.getContext(), "test.db");

    private static DownloadItem item(String id, int status) {
        DownloadItem item = new DownloadItem();
        item.setMovie_id(id);
        item.downStatus = status;
        item.setProgress(40);
        return item;
    }

    @Test
    public void rowsAreStoredQueriedUpdatedAndDeleted() {
        DownloadItem a = item("a", 1);
        db.insert(a, ConflictAlgorithm.Replace);
        db.insert(item("b", 2), ConflictAlgorithm.Replace);
        assertTrue(a.id > 0);
        DownloadItem read = db.query(QueryBuilder.create(DownloadItem.class).whereIn("movie_id", "a")).get(0);
        assertEquals(1, read.downStatus);
        assertEquals(40, read.getProgress());

        read.downStatus = 8;
        db.update(read, ConflictAlgorithm.Replace);
        assertEquals(8, db.query(QueryBuilder.create(DownloadItem.class).whereIn("movie_id", "a")).get(0).downStatus);

        assertEquals(1, db.delete(new WhereBuilder(DownloadItem.class, "id=?", new String[]{"" + a.id})));
        assertEquals(1, db.query(DownloadItem.class).size());
    }

    @Test
    public void aFailingStatementGivesNothingAsLiteOrmDoes() {
        db.insert(item("a", 1), ConflictAlgorithm.Replace);
        assertEquals(0, db.query(QueryBuilder.create(DownloadItem.class).whereIn("", "a")).size());
        assertEquals(-1, db.delete(new WhereBuilder(DownloadItem.class, "", new String[]{"1"})));
        assertEquals(1, db.query(DownloadItem.class).size());
    }
}
