/*
 * Stores nearby drivers and driver reviews in the private driver.db database. Every public method
 * opens the database through open(), runs one statement or query, and closes it again, so no
 * connection is held between calls. Rows are written from DriverEntity getters and read back into
 * plain Driver objects by query.
 */
package Tools;

import MyMessage.Driver;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 附近司机和司机评价的本地保存 */
public class DriverDB {
	private Context context;

	public DriverDB(Context context) {
		this.context = context;
	}

	/**
	 * Runs both CREATE TABLE IF NOT EXISTS statements on every open. The tables therefore appear
	 * on first use, but a column added here would not reach a table that already exists.
	 */
	private SQLiteDatabase open() {
		SQLiteDatabase db = context.openOrCreateDatabase("driver.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS driver (uid TEXT, name TEXT, data TEXT, telNumber TEXT, img TEXT,"
				+ " x TEXT, y TEXT, address TEXT, isState TEXT, fuwu TEXT, jialing TEXT, dengji TEXT,"
				+ " haopinlv TEXT, distance TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS evaluate (driverId TEXT, Time TEXT, Remark TEXT, Stars TEXT)");
		return db;
	}

	public void saveDriver(DriverEntity d) {
		SQLiteDatabase db = open();
		// Plain insert with no key, so saving the same uid twice stores two rows; getADriver then
		// returns whichever row the cursor yields first.
		db.execSQL("insert into driver (uid,name,data,telNumber,img,x,y,address,isState,fuwu,jialing,dengji,haopinlv,distance)"
				+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { d.getUid(), d.getName(), d.getData(), d.getTelNumber(), d.getImg(), d.getX(), d.getY(),
						d.getAddress(), d.getIsState(), d.getFuwu(), d.getJialing(), d.getDengji(), d.getHaopinlv(),
						d.getDistance() });
		db.close();
	}

	public List<Driver> getDriver() {
		return query("select * from driver", new String[0]);
	}

	/** 按编号取司机，没有时返回空司机 */
	public Driver getADriver(String uid) {
		List<Driver> list = query("select * from driver where uid=?", new String[] { uid });
		return list.isEmpty() ? new Driver() : list.get(0);
	}

	/**
	 * Maps each row to a Driver by column name. getColumnIndex returns -1 for an unknown column
	 * and the read then throws, so these names must match the table. The cursor and the database
	 * are closed before the list is returned.
	 */
	private List<Driver> query(String sql, String[] args) {
		SQLiteDatabase db = open();
		Cursor c = db.rawQuery(sql, args);
		List<Driver> list = new ArrayList<Driver>();
		while (c.moveToNext()) {
			Driver d = new Driver();
			d.setUid(c.getString(c.getColumnIndex("uid")));
			d.setName(c.getString(c.getColumnIndex("name")));
			d.setData(c.getString(c.getColumnIndex("data")));
			d.setTelNumber(c.getString(c.getColumnIndex("telNumber")));
			d.setImg(c.getString(c.getColumnIndex("img")));
			d.setX(c.getString(c.getColumnIndex("x")));
			d.setY(c.getString(c.getColumnIndex("y")));
			d.setAddress(c.getString(c.getColumnIndex("address")));
			d.setIsState(c.getString(c.getColumnIndex("isState")));
			d.setFuwu(c.getString(c.getColumnIndex("fuwu")));
			d.setJialing(c.getString(c.getColumnIndex("jialing")));
			d.setDengji(c.getString(c.getColumnIndex("dengji")));
			d.setHaopinlv(c.getString(c.getColumnIndex("haopinlv")));
			d.setDistance(c.getString(c.getColumnIndex("distance")));
			list.add(d);
		}
		c.close();
		db.close();
		return list;
	}

	/**
	 * Removes every driver row but leaves the evaluate table untouched.
	 */
	public void delDriver() {
		SQLiteDatabase db = open();
		db.execSQL("delete from driver");
		db.close();
	}

	public void saveEvaluate(String driverId, String time, String remark, String stars) {
		SQLiteDatabase db = open();
		db.execSQL("insert into evaluate (driverId,Time,Remark,Stars) values(?,?,?,?)",
				new Object[] { driverId, time, remark, stars });
		db.close();
	}

	/**
	 * Returns each review for the driver as a map with the keys Time, Remark and Stars; the
	 * driverId column isn't copied. No match gives an empty list.
	 */
	public List<HashMap<String, String>> getEvaluate(String driverId) {
		SQLiteDatabase db = open();
		Cursor c = db.rawQuery("select * from evaluate where driverId=?", new String[] { driverId });
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		while (c.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("Time", c.getString(c.getColumnIndex("Time")));
			map.put("Remark", c.getString(c.getColumnIndex("Remark")));
			map.put("Stars", c.getString(c.getColumnIndex("Stars")));
			list.add(map);
		}
		c.close();
		db.close();
		return list;
	}

	public void delEvaluate(String driverId) {
		SQLiteDatabase db = open();
		db.execSQL("delete from evaluate where driverId=?", new Object[] { driverId });
		db.close();
	}
}
