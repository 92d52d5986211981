/*
 * Opens login.db at version 1 and creates the login table on first use. onUpgrade does nothing, so
 * raising the version would leave the old table unchanged.
 */
package Tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 登录信息数据库 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, "login.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists login (id TEXT, name TEXT, img TEXT, telNumber TEXT, isOnline TEXT,"
				+ " sex TEXT, x TEXT, y TEXT, NativePlace TEXT, address TEXT, city TEXT, passwd TEXT, time TEXT,"
				+ " IdNumber TEXT, Licensenu TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
