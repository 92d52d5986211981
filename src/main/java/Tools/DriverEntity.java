/*
 * Driver subclass that fills every field from one constructor. The parameters start with name and
 * put uid seventh, so positional arguments must follow this order, not Driver's field order.
 */
package Tools;

import MyMessage.Driver;

/** 附近司机，按服务器返回的字段保存 */
public class DriverEntity extends Driver {

	public DriverEntity(String name, String data, String telNumber, String img, String x, String y,
			String address, String uid, String isState, String fuwu, String jialing, String dengji,
			String haopinlv, String distance) {
		setName(name);
		setData(data);
		setTelNumber(telNumber);
		setImg(img);
		setX(x);
		setY(y);
		setAddress(address);
		setUid(uid);
		setIsState(isState);
		setFuwu(fuwu);
		setJialing(jialing);
		setDengji(dengji);
		setHaopinlv(haopinlv);
		setDistance(distance);
	}
}
