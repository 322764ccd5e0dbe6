/*
 * Creates one LiteOrm for cubohue.db on first use; volatile plus the second null check inside the
 * lock keep racing threads from building two.
 */
package com.braletec.cubohue.data.db;

import com.braletec.cubohue.base.App;
import com.litesuits.orm.LiteOrm;

/** The app's one LiteOrm database. */
public class LiteOrmHelper {
    private static final String DB_NAME = "cubohue.db";
    private static volatile LiteOrm liteOrm;

    public static LiteOrm getInstance() {
        if (liteOrm == null) {
            synchronized (LiteOrmHelper.class) {
                if (liteOrm == null) {
                    liteOrm = LiteOrm.newSingleInstance(App.getContext(), DB_NAME);
                }
            }
        }
        return liteOrm;
    }
}
