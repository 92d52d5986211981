/*
 * Mutable holder for a logged-in user's profile, with every value stored as a String. Fields start
 * as null, unlike Driver's empty-string defaults. userId is the only field with a getter, so the
 * other values can be set here but not read back through this class.
 */
package MyMessage;

/** 登录用户 */
public class User {
	private String userId;
	private String name;
	private String img;
	private String isOnline;
	private String address;
	private String telNumber;
	private String time;
	private String x;
	private String y;
	private String passwd;
	private String city;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setX(String x) {
		this.x = x;
	}

	public void setY(String y) {
		this.y = y;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
