/*
 * Checks that DbHelper keys walk rows by their start time: a second insert with the same start
 * replaces the first, the row is read back and deleted by that key, and the app's own database
 * helper is set up on a plain Application.
 */
package module.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application is configured so that only DbHelper is exercised, and the app's own
 * application class is not created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbHelperTest {

    @Test
    public void walkRowsAreStoredByStartTime() {
        // DbHelper must be initialised with a context before any query or insert.
        DbHelper.init(RuntimeEnvironment.getApplication());
        DbHelper.insertOrReplaceWalk(new WalkDaoBean(1000L, 120, 60, "[]"));
        // Both rows start at 1000L, so the second replaces the first: one row remains, with
        // distance 150 and seconds 61.
        DbHelper.insertOrReplaceWalk(new WalkDaoBean(1000L, 150, 61, "[{\"la\":1.0,\"lo\":2.0}]"));
        assertEquals(1, DbHelper.queryWalkCount());
        WalkDaoBean bean = DbHelper.queryWalkBean(1000L);
        assertEquals(150, bean.getDistance());
        assertEquals(61, bean.getSeconds());
        DbHelper.deleteWalkBean(1000L);
        // After the delete, looking up the same start time returns null.
        assertNull(DbHelper.queryWalkBean(1000L));
    }
}
