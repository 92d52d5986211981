/*
 * Stores order records in the app's private daijia.db, one table per user id named "_" plus the
 * id. saveOrder creates that table on demand and inserts a row. Every other method first asks
 * sqlite_master through tableCount whether the table exists, and does nothing, returns an empty
 * list or returns "0" when it does not. The connection opened in the constructor stays open for
 * all calls until closeDB. getOrder and getAllOrder rebuild the shared list field, so a list
 * returned by an earlier call is emptied by the next one.
 */
package Tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDB {
	/**
	 * Opened once per instance and shared by every method; only closeDB closes it.
	 */
	private SQLiteDatabase db;

	public MyOrderDB(Context context) {
		db = context.openOrCreateDatabase("daijia.db", Context.MODE_PRIVATE,
				null);
	}

	/**
	 * Builds the quoted table name for SQL text, doubling any double quote so the id cannot end
	 * the identifier early. For example id 12 gives "_12" and id a"b gives "_a""b". A null id
	 * becomes "_null", which matches the name tableCount looks up.
	 */
	private static String table(String id) {
		return "\"_" + String.valueOf(id).replace("\"", "\"\"") + "\"";
	}

	/**
	 * Counts tables whose name is "_" plus the id. The name is bound as a parameter, so it is
	 * compared without the quotes that table() adds. The cursor holds one row with a count of 0 or
	 * 1, and callers must close it.
	 */
	private Cursor tableCount(String id) {
		return db.rawQuery(
				"SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { "_" + id });
	}

	/**
	 * CREATE IF NOT EXISTS makes this the only method that works on a user with no table yet; rows
	 * are appended, so saving the same OrderNu twice stores two rows.
	 */
	public void saveOrder(String id, OrderEntity entity) {
		db.execSQL(
				"CREATE table IF NOT EXISTS "
						+ table(id)
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,OrderNu TEXT,uname TEXT, uimg TEXT,BeginTime TEXT,telNumber TEXT,"
						+ "drivermobilenu TEXT,fromx TEXT,fromy TEXT,fromaddress TEXT,"
						+ "driverx TEXT,drivery TEXT,driveraddress TEXT,"
						+ "EndTime TEXT,Route TEXT,ordertime TEXT,drivernu TEXT,Price TEXT,isOver TEXT,why TEXT,"
						+ "toaddress TEXT,toX TEXT,toY TEXT,date TEXT,month TEXT,"
						+ "evaluate TEXT,weekdate TEXT,waitTime TEXT,waitMoney TEXT,"
						+ "Time TEXT,Ssmoney TEXT,youhuijuan TEXT,youhuijin TEXT,isxianjin TEXT,ispingjia TEXT)");

		// The insert lists its columns in a different order from the CREATE statement. Each value
		// must stay paired with its own column name, not with its position in the table.
		db.execSQL(
				"insert into "
						+ table(id)
						+ " (OrderNu,uname,uimg,BeginTime,telNumber,drivermobilenu,fromx,fromy,driverx,fromaddress,drivery,"
						+ "driveraddress,toX,toY,toaddress,EndTime,Route,ordertime,drivernu,Price,isOver,why,evaluate,date,month,"
						+ "weekdate,waitTime,waitMoney,Time,Ssmoney,youhuijuan,youhuijin,isxianjin,ispingjia) "
						+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { entity.getOrderNu(), entity.getName(),
						entity.getImg(), entity.getBeginTime(),
						entity.getTelNumber(), entity.getDrivermobilenu(),
						entity.getFromx(), entity.getFromy(),
						entity.getDriverx(), entity.getFromaddress(),
						entity.getDrivery(), entity.getDriveraddress(),
						entity.getToX(), entity.getToY(), entity.getToaddress(),
						entity.getEndTime(), entity.getRoute(),
						entity.getOrdertime(), entity.getDrivernu(),
						entity.getPrice(), entity.getIsOver(),
						entity.getWhy(), entity.getEvaluate(),
						entity.getDate(), entity.getMonth(),
						entity.getWeekdate(), entity.getWaitTime(),
						entity.getWaitMoney(), entity.getTime(), entity.getSsmoney(), entity.getYouhuijuan(), entity.getYouhuijin(), 
						entity.getIsxianjin(), entity.getIspingjia()});
	}

	/**
	 * Changes isOver and why on every row of the user's table whose OrderNu matches, and does
	 * nothing if the table does not exist.
	 */
	public void updateOrder(String uid, String isOver, String cancelWhy,
			String ordernu) {
		Cursor c1 = tableCount(uid);
		while (c1.moveToNext()) {
			// The cursor has a single row, so the loop body runs once and the count decides
			// whether the table is there.
			if (c1.getInt(c1.getColumnIndex("count(*)")) > 0) {
				db.execSQL("update " + table(uid)
						+ " set isOver=?,why=? where OrderNu=?",
						new Object[] { isOver, cancelWhy, ordernu });
			}
		}
		c1.close();
	}

	/**
	 * Removes every row with the given OrderNu from the user's table, if the table exists.
	 */
	public void deleteOrder(String id, String ordernu) {
		Cursor c1 = tableCount(id);
		while (c1.moveToNext()) {
			if (c1.getInt(c1.getColumnIndex("count(*)")) > 0) {
				db.execSQL("delete from  " + table(id) + " where OrderNu=?",
						new Object[] { ordernu });
			}
		}
		c1.close();
	}

	/**
	 * Shared by getOrder and getAllOrder; each call clears the previous list before replacing it.
	 */
	List<OrderEntity> list;

	/**
	 * Returns the user's orders whose isOver is not '0', '1' or '5', newest BeginTime first. For
	 * example rows with isOver '2' and '3' are returned, while '1' is left out.
	 */
	public List<OrderEntity> getOrder(String uid) {
		if (null != list) {
			list.clear();
			list = null;
		}
		list = new ArrayList<OrderEntity>();
		Cursor c1 = tableCount(uid);
		while (c1.moveToNext()) {
			if (c1.getInt(c1.getColumnIndex("count(*)")) > 0) {
				// BeginTime is TEXT, so the order is by string comparison, not by parsed time.
				Cursor c = db.rawQuery("SELECT * from " + table(uid) + " where isOver!='0' AND isOver!='1' AND isOver!='5' ORDER BY BeginTime DESC ", null);
				while (c.moveToNext()) {
					String uname = c.getString(c.getColumnIndex("uname"));
					String uimg = c.getString(c.getColumnIndex("uimg"));
					String BeginTime = c
							.getString(c.getColumnIndex("BeginTime"));
					String telNumber = c.getString(c
							.getColumnIndex("telNumber"));
					String drivermobilenu = c.getString(c
							.getColumnIndex("drivermobilenu"));
					String fromx = c.getString(c.getColumnIndex("fromx"));
					String fromy = c.getString(c.getColumnIndex("fromy"));
					String driverx = c.getString(c.getColumnIndex("driverx"));
					String drivery = c.getString(c.getColumnIndex("drivery"));
					String fromaddress = c.getString(c
							.getColumnIndex("fromaddress"));
					String driveraddress = c.getString(c
							.getColumnIndex("driveraddress"));
					String toX = c.getString(c.getColumnIndex("toX"));
					String toY = c.getString(c.getColumnIndex("toY"));
					String toaddress = c.getString(c
							.getColumnIndex("toaddress"));
					String EndTime = c.getString(c.getColumnIndex("EndTime"));
					String Route = c.getString(c.getColumnIndex("Route"));
					String Price = c.getString(c.getColumnIndex("Price"));
					String isOver = c.getString(c.getColumnIndex("isOver"));
					String why = c.getString(c.getColumnIndex("why"));
					String evaluate = c.getString(c.getColumnIndex("evaluate"));
					String date = c.getString(c.getColumnIndex("date"));
					String month = c.getString(c.getColumnIndex("month"));
					// Only this method trims OrderNu; getAllOrder keeps it as stored. A null
					// OrderNu would throw here.
					String OrderNu = c.getString(c.getColumnIndex("OrderNu"))
							.trim();
					String weekdate = c
							.getString(c.getColumnIndex("weekdate"));

					String ordertime = c.getString(c
							.getColumnIndex("ordertime"));
					String drivernu = c.getString(c.getColumnIndex("drivernu"));
					String waitTime = c.getString(c.getColumnIndex("waitTime"));
					String waitMoney = c
							.getString(c.getColumnIndex("waitMoney"));
					String Time = c.getString(c.getColumnIndex("Time"));
					String Ssmoney = c.getString(c.getColumnIndex("Ssmoney"));
					String youhuijuan = c
							.getString(c.getColumnIndex("youhuijuan"));
					String youhuijin = c.getString(c
							.getColumnIndex("youhuijin"));
					String isxianjin = c.getString(c
							.getColumnIndex("isxianjin"));
					String ispingjia = c.getString(c
							.getColumnIndex("ispingjia"));

					// The constructor takes the first 27 values and the remaining seven are set
					// afterwards, so any new column needs a matching setter call here and in
					// getAllOrder.
					OrderEntity entity = new OrderEntity(OrderNu, uname,
							BeginTime, EndTime, telNumber, drivernu,
							drivermobilenu, uimg, driverx, drivery,
							driveraddress, fromx, fromy, fromaddress, Route,
							Price, toX, toY, toaddress, isOver, why, evaluate,
							date, month,  weekdate, ordertime,
							waitTime);
					entity.setWaitMoney(waitMoney);
					entity.setTime(Time);
					entity.setSsmoney(Ssmoney);
						entity.setYouhuijuan(youhuijuan);
						entity.setYouhuijin(youhuijin);
						entity.setIsxianjin(isxianjin);
						entity.setIspingjia(ispingjia);
					list.add(entity);
				}
				// Returns from inside the outer loop after the first existing-table row, after
				// closing both cursors.
				c1.close();
				c.close();
				return list;
			}

		}
		c1.close();
		return list;
	}

	/**
	 * Same read as getOrder but with no isOver filter, so every stored order of the user is
	 * returned.
	 */
	public List<OrderEntity> getAllOrder(String uid) {
		if (null != list) {
			list.clear();
			list = null;
		}
		list = new ArrayList<OrderEntity>();
		Cursor c1 = tableCount(uid);
		while (c1.moveToNext()) {
			if (c1.getInt(c1.getColumnIndex("count(*)")) > 0) {
				Cursor c = db.rawQuery("SELECT * from " + table(uid) + " ORDER BY BeginTime DESC ", null);
				while (c.moveToNext()) {
					String uname = c.getString(c.getColumnIndex("uname"));
					String uimg = c.getString(c.getColumnIndex("uimg"));
					String BeginTime = c
							.getString(c.getColumnIndex("BeginTime"));
					String telNumber = c.getString(c
							.getColumnIndex("telNumber"));
					String drivermobilenu = c.getString(c
							.getColumnIndex("drivermobilenu"));
					String fromx = c.getString(c.getColumnIndex("fromx"));
					String fromy = c.getString(c.getColumnIndex("fromy"));
					String driverx = c.getString(c.getColumnIndex("driverx"));
					String drivery = c.getString(c.getColumnIndex("drivery"));
					String fromaddress = c.getString(c
							.getColumnIndex("fromaddress"));
					String driveraddress = c.getString(c
							.getColumnIndex("driveraddress"));
					String toX = c.getString(c.getColumnIndex("toX"));
					String toY = c.getString(c.getColumnIndex("toY"));
					String toaddress = c.getString(c
							.getColumnIndex("toaddress"));
					String EndTime = c.getString(c.getColumnIndex("EndTime"));
					String Route = c.getString(c.getColumnIndex("Route"));
					String Price = c.getString(c.getColumnIndex("Price"));
					String isOver = c.getString(c.getColumnIndex("isOver"));
					String why = c.getString(c.getColumnIndex("why"));
					String evaluate = c.getString(c.getColumnIndex("evaluate"));
					String date = c.getString(c.getColumnIndex("date"));
					String month = c.getString(c.getColumnIndex("month"));
					String OrderNu = c.getString(c.getColumnIndex("OrderNu"));
					String weekdate = c
							.getString(c.getColumnIndex("weekdate"));

					String ordertime = c.getString(c
							.getColumnIndex("ordertime"));
					String drivernu = c.getString(c.getColumnIndex("drivernu"));
					String waitTime = c.getString(c.getColumnIndex("waitTime"));
					String waitMoney = c
							.getString(c.getColumnIndex("waitMoney"));
					String Time = c.getString(c.getColumnIndex("Time"));
					String Ssmoney = c.getString(c.getColumnIndex("Ssmoney"));
					String youhuijuan = c
							.getString(c.getColumnIndex("youhuijuan"));
					String youhuijin = c.getString(c
							.getColumnIndex("youhuijin"));
					String isxianjin = c.getString(c
							.getColumnIndex("isxianjin"));
					String ispingjia = c.getString(c
							.getColumnIndex("ispingjia"));

					OrderEntity entity = new OrderEntity(OrderNu, uname,
							BeginTime, EndTime, telNumber, drivernu,
							drivermobilenu, uimg, driverx, drivery,
							driveraddress, fromx, fromy, fromaddress, Route,
							Price, toX, toY, toaddress, isOver, why, evaluate,
							date, month,  weekdate, ordertime,
							waitTime);
					entity.setWaitMoney(waitMoney);
					entity.setTime(Time);
					entity.setSsmoney(Ssmoney);
						entity.setYouhuijuan(youhuijuan);
						entity.setYouhuijin(youhuijin);
						entity.setIsxianjin(isxianjin);
						entity.setIspingjia(ispingjia);
					list.add(entity);
				}
				c1.close();
				c.close();
				return list;
			}

		}
		c1.close();
		return list;
	}

	/**
	 * Counts rows with ispingjia '0' whose isOver is '0' or '1', returned as text; "0" when the
	 * table is missing.
	 */
	public String getCount(String id) {
		int count = 0;
		Cursor c1 = tableCount(id);
		while (c1.moveToNext()) {
			if (c1.getInt(c1.getColumnIndex("count(*)")) > 0) {
				Cursor c = db
						.rawQuery("SELECT count(*) FROM  " + table(id) + " WHERE ispingjia='0' and ( isOver='0' or isOver='1' )" , null);

				while (c.moveToNext()) {
					// count(*) yields exactly one row, so the value read last is the total.
					count = c.getInt(c.getColumnIndex("count(*)"));

				}
				c.close();
				c1.close();
			}
		}
		c1.close();
		return String.valueOf(count);
	}
	
	/**
	 * Counts the user's orders of any isOver whose date column equals the given text.
	 */
	public String getDaOrderCount(String id, String data) {
		int count = 0;
		Cursor c1 = tableCount(id);
		while (c1.moveToNext()) {
			if (c1.getInt(c1.getColumnIndex("count(*)")) > 0) {
				Cursor c = db
						.rawQuery("SELECT count(*) FROM  " + table(id) + " WHERE date=?" , new String[] { String.valueOf(data) });

				while (c.moveToNext()) {
					count = c.getInt(c.getColumnIndex("count(*)"));

				}
				c.close();
				c1.close();
			}
		}
		c1.close();
		return String.valueOf(count);
	}
	
	/**
	 * Adds up Price for rows with the given date and isOver '1'. The Price text is read as a
	 * double, so "30" and "45.5" give 75.5, returned as "75.5". With no match the result is "0.0".
	 */
	public String getDaOrderMoney(String id, String data) {
		double count = 0;
		Cursor c1 = tableCount(id);
		while (c1.moveToNext()) {
			if (c1.getInt(c1.getColumnIndex("count(*)")) > 0) {
				Cursor c = db
						.rawQuery("SELECT Price FROM  " + table(id) + " WHERE date=? AND isOver='1'" , new String[] { String.valueOf(data) });

				while (c.moveToNext()) {
					count+=c.getDouble(c.getColumnIndex("Price"));

				}
				c.close();
				c1.close();
			}
		}
		c1.close();
		return String.valueOf(count);
	}
	
	/**
	 * Counts rows for the given month whose isOver is '0', '1' or '5', the three values getOrder
	 * leaves out.
	 */
	public String getMonthOrderCount(String id, String data) {
		int count = 0;
		Cursor c1 = tableCount(id);
		while (c1.moveToNext()) {
			if (c1.getInt(c1.getColumnIndex("count(*)")) > 0) {
				Cursor c = db
						.rawQuery("SELECT count(*) FROM  " + table(id) + " WHERE month=? AND ( isOver='0' or isOver='1' or isOver='5' )" , new String[] { String.valueOf(data) });

				while (c.moveToNext()) {
					count = c.getInt(c.getColumnIndex("count(*)"));

				}
				c.close();
				c1.close();
			}
		}
		c1.close();
		return String.valueOf(count);
	}

	/**
	 * After this call every other method fails, because the instance never reopens its connection.
	 */
	public void closeDB() {
		if (null != db) {
			db.close();
		}
	}

	/**
	 * Empties the user's table but keeps it, so saveOrder can insert again without recreating it.
	 */
	public void delOrder(String id) {
		Cursor c1 = tableCount(id);
		while (c1.moveToNext()) {
			if (c1.getInt(c1.getColumnIndex("count(*)")) > 0) {
				db.execSQL("delete from  " + table(id) );

			}
		}
		c1.close();
	}
	
	/**
	 * Drops the user's table entirely; the next saveOrder recreates it with the full schema.
	 */
	public void dropOrder(String id) {
		Cursor c1 = tableCount(id);
		while (c1.moveToNext()) {
			if (c1.getInt(c1.getColumnIndex("count(*)")) > 0) {
				db.execSQL("drop table  " + table(id) );

			}
		}
		c1.close();
	}
}
