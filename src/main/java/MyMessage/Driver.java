/*
 * Plain serializable holder for one driver's record: each field is a String with a getter and a
 * setter, and there are no checks or conversions. Every field starts as an empty string, so a
 * getter returns non-null until a setter is given null. Numeric values such as coordinates, counts
 * and ratings stay as text, so callers parse them themselves.
 */
package MyMessage;

import java.io.Serializable;

/** 司机 */
public class Driver implements Serializable {
	/**
	 * Defaults to empty rather than null, so DriverDB.getADriver hands back a Driver with every
	 * field at this default when no row matches.
	 */
	private String uid = ""; // 编号
	private String name = ""; // 姓名
	private String data = "";
	private String telNumber = ""; // 电话
	private String img = ""; // 头像
	private String x = ""; // 纬度
	private String y = ""; // 经度
	private String address = "";
	/**
	 * Kept as text, so checks against the state codes must be string comparisons such as
	 * "3".equals(...).
	 */
	private String isState = ""; // 状态（3：空闲，5：忙碌）
	private String fuwu = ""; // 服务次数
	private String jialing = ""; // 驾龄
	private String dengji = ""; // 星级
	private String haopinlv = ""; // 好评率
	private String distance = ""; // 距离

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTelNumber() {
		return telNumber;
	}

	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsState() {
		return isState;
	}

	public void setIsState(String isState) {
		this.isState = isState;
	}

	public String getFuwu() {
		return fuwu;
	}

	public void setFuwu(String fuwu) {
		this.fuwu = fuwu;
	}

	public String getJialing() {
		return jialing;
	}

	public void setJialing(String jialing) {
		this.jialing = jialing;
	}

	public String getDengji() {
		return dengji;
	}

	public void setDengji(String dengji) {
		this.dengji = dengji;
	}

	public String getHaopinlv() {
		return haopinlv;
	}

	public void setHaopinlv(String haopinlv) {
		this.haopinlv = haopinlv;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
