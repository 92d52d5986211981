/*
 * Keeps the signed-in user's profile in the local login table and reads it back as a User. Each
 * method gets its own database from the DBHelper, runs one SQL statement and closes it, so no
 * connection is held between calls. addLogin writes a row, getLogin copies a row into a User, the
 * update methods rewrite columns and delLogin empties the table.
 */
package Tools;

import MyMessage.User;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LoginDB {
	private DBHelper helper;

	public LoginDB(Context context) {
		helper = new DBHelper(context);
	}

	/** 获取登陆状态 */
	public User getLogin() {
		// Returned as a blank User when the table has no rows; if several rows exist, only the
		// first the cursor yields is read.
		User u = new User();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from login ", null);
		if (c.moveToFirst()) {
			u.setImg(c.getString(c.getColumnIndex("img")));
			u.setName(c.getString(c.getColumnIndex("name")));
			u.setIsOnline(c.getString(c.getColumnIndex("isOnline")));
			u.setAddress(c.getString(c.getColumnIndex("address")));
			u.setTelNumber(c.getString(c.getColumnIndex("telNumber")));
			u.setTime(c.getString(c.getColumnIndex("time")));
			u.setX(c.getString(c.getColumnIndex("x")));
			u.setY(c.getString(c.getColumnIndex("y")));
			
			u.setUserId(c.getString(c.getColumnIndex("id")));
			u.setPasswd(c.getString(c.getColumnIndex("passwd")));
			u.setCity(c.getString(c.getColumnIndex("city")));
		}
		c.close();
		db.close();
		return u;
	}

	/** 添加登陆状态 */
	public void addLogin(String id,String name, String img, String telNumber, String isOnline, String sex,
			String x, String y, String NativePlace, String address, String city,String passwd,String time,
			String idnumber , String licensenu) {
		// Values bind to the placeholders in the order of the column list. sex, NativePlace,
		// IdNumber and Licensenu are stored here but getLogin never reads them back.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(
				"insert into login (id,name,img,telNumber,isOnline,sex,x , y ,NativePlace, address,city,passwd,time,IdNumber,Licensenu) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] {id, name, img, telNumber, isOnline, sex,x, y, NativePlace, address, city,passwd,time,idnumber,licensenu });
		db.close();
	}

	/** 修改密码 */
	public void updateLoginPw(String pw) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// There is no WHERE clause, so this and the other two update methods rewrite the column in
		// every row of login.
		db.execSQL("update login set passwd=?", new Object[] { pw });
		db.close();
	}
	
	/** 修改当前地址 */
	public void updateLoginaddress(String address,String city) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("update login set address=?,city=?", new Object[] { address, city });
		db.close();
	}
	
	/** 修改当前坐标 */
	public void updateLoginxy(String x,String y) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("update login set x=?,y=?", new Object[] { x, y });
		db.close();
	}
	
	/** 删除登陆状态 */
	public void delLogin() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from login");
		db.close();
	}


}
