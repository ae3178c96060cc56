/*
 * Forwards a context and database file name to the greenDAO DaoMaster open helper, adding nothing
 * of its own.
 */
package com.belriria.weather.model.db;

import android.content.Context;

import com.belriria.weather.model.db.dao.DaoMaster;

public class CityOpenHelper extends DaoMaster.OpenHelper {

    public CityOpenHelper(Context context, String name) {
        super(context, name);
    }

}
