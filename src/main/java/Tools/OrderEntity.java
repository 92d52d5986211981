/*
 * Holds one order as plain strings and converts server timestamps into a fixed yyyy-MM-dd HH:mm:ss
 * layout. Values come in through the positional constructor or the setters and are read back
 * unchanged. The exceptions are getBeginTime and getEndTime, which pass the stored text through
 * getDateTime on every call. getDateTime, getInDate and getInMonth read no fields, so OrderAffirm
 * calls them on a fresh empty instance to derive the date and month before construction. The class
 * is Serializable, and every field is a String.
 */
package Tools;

import android.annotation.SuppressLint;

import java.io.Serializable;

public class OrderEntity implements Serializable{
	private String name;
	private String telNumber;
	private String img;
	private String OrderNu;//订单号码
	private String BeginTime;//起开行驶时间
	private String EndTime;//行驶结束时间
	private String fromy;
	private String fromx;
	private String drivermobilenu;
	private String driverx;
	private String drivery;
	private String driveraddress;
	private String fromaddress;
	/**
	 * Route, Price and the wait fields start at "0", so a no-arg instance reports zero distance
	 * and cost.
	 */
	private String Route="0";//实际路程
	private String Price="0";//实际路程费用
	private String isOver;
	private String toX;
	private String toY;
	private String toaddress;
	/**
	 * why starts as null, unlike the "0" defaults of the amount fields.
	 */
	private String why=null;
	private String evaluate;
	private String date;
	private String month;
	private String weekdate;
	private String ordertime;
	private String drivernu;//记录司机
	private String spname;
	private String waitTime="0";//等待时间
	private String waitMoney="0";//等待费用
	private String Ssmoney="0";
	/**
	 * The constructor never sets Time; its ordertime parameter goes to the ordertime field.
	 */
	private String Time="00:00:00";
	private String ispingjia="0";//订单是否有评价信息
	private String youhuijuan="0";
	private String youhuijin="0";
	private String isxianjin="0";  //是否要用现金支付
    private String juli;//距离
    private String type="0";
    
	/**
	 * Empty instance, used either for filling through setters or only to call the date helpers.
	 */
	public OrderEntity() {}
	
	
	/**
	 * All 27 parameters are Strings, so a swapped argument still compiles; UserName goes to name
	 * and uimg to img. spname, waitMoney, Ssmoney, Time, ispingjia, youhuijuan, youhuijin,
	 * isxianjin, juli and type are not parameters and keep their initial values.
	 */
	public OrderEntity(String OrderNu,String UserName,String BeginTime,String EndTime,String telNumber,String drivernu,String drivermobilenu,
			String uimg,String driverx,String drivery,String driveraddress,String fromx,String fromy,String fromaddress,String Route, String Price,
			String toX,String toY,String toaddress,String isOver,String why,String evaluate,String date,String month,String weekdate, 
			String ordertime,String waitTime) {
		this.name=UserName;
		this.telNumber=telNumber;
		this.img=uimg;
		this.OrderNu = OrderNu;
		this.BeginTime = BeginTime;
		this.EndTime = EndTime;
		this.fromy = fromy;
		this.fromx = fromx;
		this.drivermobilenu = drivermobilenu;
		this.driverx = driverx;
		this.drivery = drivery;
		this.driveraddress = driveraddress;
		this.fromaddress = fromaddress;
		this.Route = Route;
		this.isOver = isOver;
		this.why=why;
		this.Price=Price;
		this.toX = toX;
		this.toY = toY;
		this.toaddress = toaddress;
		this.evaluate = evaluate;
		this.date=date;
		this.month=month;
		this.weekdate=weekdate;
		this.ordertime=ordertime;
		this.drivernu=drivernu;
		this.waitTime=waitTime;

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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDate(String date){
		this.date=date;
	}
	public String getDate(){
		return date;
	}
	public String getOrderNu() {
		return OrderNu;
	}
	public void setOrderNu(String orderNu) {
		OrderNu = orderNu;
	}
	/**
	 * Returns the normalised form, not the stored text; it throws if BeginTime is null or too
	 * short for the positions getDateTime reads.
	 */
	public String getBeginTime() {
		return getDateTime(BeginTime);
	}
	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}
	public String getEndTime() {
		return getDateTime(EndTime);
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
   
	public String getDrivermobilenu() {
		return drivermobilenu;
	}
	public void setDrivermobilenu(String drivermobilenu) {
		this.drivermobilenu = drivermobilenu;
	}
	public String getDriverx() {
		return driverx;
	}
	public void setDriverx(String driverx) {
		this.driverx = driverx;
	}
	public String getDrivery() {
		return drivery;
	}
	public void setDrivery(String drivery) {
		this.drivery = drivery;
	}
	public String getDriveraddress() {
		return driveraddress;
	}
	public void setDriveraddress(String driveraddress) {
		this.driveraddress = driveraddress;
	}
	
	public String getFromx() {
		return fromx;
	}
	public void setFromx(String fromx) {
		this.fromx = fromx;
	}
	public String getFromy() {
		return fromy;
	}
	public void setFromy(String fromy) {
		this.fromy = fromy;
	}
	public String getFromaddress() {
		return fromaddress;
	}
	public void setFromaddress(String fromaddress) {
		this.fromaddress = fromaddress;
	}
	public String getRoute() {
		return Route;
	}
	public void setRoute(String route) {
		Route = route;
	}
	
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getToX() {
		return toX;
	}
	public void setToX(String toX) {
		this.toX = toX;
	}
	public String getToY() {
		return toY;
	}
	public void setToY(String toY) {
		this.toY = toY;
	}
	public String getToaddress() {
		return toaddress;
	}
	public void setToaddress(String toaddress) {
		this.toaddress = toaddress;
	}
	public String getIsOver() {
		return isOver;
	}
	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}
	public String getWhy() {
		return why;
	}
	public void setWhy(String why) {
		this.why = why;
	}
	
	public String getEvaluate() {
		return evaluate;
	}
	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	
	}
	public void setMonth(String month){
		this.month=month;
	}
	public String getMonth(){
		return month;
	}
	//校准时间
	@SuppressLint("NewApi")
	public String getDateTime(String date){
		
		if (date.equals("")) {
			date="0000-00-00 00:00:00";
		}
		String year=date.substring(0, 4);
		String month;
		String datetime;
		String time;
		// A "/" at index 6 means a one-digit month, so every later position shifts one place left.
		// Example: "2019/3/5 8:07:09" gives month "03", a space at 8 gives day "05", and a colon
		// at 10 gives time "08:07:09", so the result is "2019-03-05 08:07:09".
		if (date.substring(6, 7).equals("/")) {
			month="0"+date.substring(5, 6);
			
			// A space right after the day means a one-digit day; a ":" one position after the hour
			// means a one-digit hour.
			if (date.substring(8, 9).equals(" ")) {
				datetime="0"+date.substring(7,8);
				if (date.substring(10,11).equals(":")) {
					time="0"+date.substring(9,date.length());
				}else{
					time=date.substring(9,date.length());
				}
				
			}else {
				datetime=date.substring(7,9);
				if (date.substring(11,12).equals(":")) {
					time="0"+date.substring(10,date.length());
				}else{
					time=date.substring(10,date.length());
				}
			}
		}
		else {
			// Two-digit month, with either separator. For "2019-12-25 18:07:09", index 9 is "5",
			// so the day is "25"; index 12 is "8", so the time stays "18:07:09".
			month=date.substring(5, 7);
			
			if (date.substring(9, 10).equals(" ")) {
				datetime="0"+date.substring(8,9);
				
				if (date.substring(11,12).equals(":")) {
					time="0"+date.substring(10,date.length());
				}else{
					time=date.substring(10,date.length());
				}
			}else {
				datetime=date.substring(8,10);
				if (date.substring(12,13).equals(":")) {
					time="0"+date.substring(11,date.length());
				}else{
					time=date.substring(11,date.length());
				}
				
			}
		}
		return year+"-"+month+"-"+datetime+" "+time;
		
	}
	//得到日期
	@SuppressLint("NewApi")
	public String getInDate(String date){
		if (date.equals("")) {
			date="0000-00-00 00:00:00";
		}
		String year=date.substring(0, 4);
		String month;
		String datetime;
		if (date.substring(6, 7).equals("/")) {
			month="0"+date.substring(5, 6);
			
			if (date.substring(8, 9).equals(" ")) {
				datetime="0"+date.substring(7,8);
			}else {
				datetime=date.substring(7,9);
			}
		}
		else {
			month=date.substring(5, 7);
			
			if (date.substring(9, 10).equals(" ")) {
				datetime="0"+date.substring(8,9);
			}else {
				datetime=date.substring(8,10);
				
			}
		}
		return year+"-"+month+"-"+datetime;
	}
	/**
	 * Returns the year and padded month: "2019/3/5" gives "2019-03", and an empty string gives
	 * "0000-00".
	 */
	public String getInMonth(String date){
		if (date.equals("")) {
			date="0000-00-00 00:00:00";
		}
		String year=date.substring(0, 4);
		String month;
		if (date.substring(6, 7).equals("/")) {
			month="0"+date.substring(5, 6);
		}
		else {
			month=date.substring(5, 7);

		}
		return year+"-"+month;
	}
	public String getWeekdate() {
		return weekdate;
	}
	public void setWeekdate(String weekdate) {
		this.weekdate = weekdate;
	}
	public String getOrdertime() {
		return ordertime;
	}
	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}
	public String getDrivernu() {
		return drivernu;
	}
	public void setDrivernu(String drivernu) {
		this.drivernu = drivernu;
	}
	public String getSpname() {
		return spname;
	}
	public void setSpname(String spname) {
		this.spname = spname;
	}
	public String getWaitTime() {
		return waitTime;
	}
	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}
	public String getWaitMoney() {
		return waitMoney;
	}
	public void setWaitMoney(String waitMoney) {
		this.waitMoney = waitMoney;
	}
	public String getSsmoney() {
		return Ssmoney;
	}
	public void setSsmoney(String ssmoney) {
		Ssmoney = ssmoney;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getIspingjia() {
		return ispingjia;
	}
	public void setIspingjia(String ispingjia) {
		this.ispingjia = ispingjia;
	}
	public String getYouhuijuan() {
		return youhuijuan;
	}
	public void setYouhuijuan(String youhuijuan) {
		this.youhuijuan = youhuijuan;
	}
	public String getYouhuijin() {
		return youhuijin;
	}
	public void setYouhuijin(String youhuijin) {
		this.youhuijin = youhuijin;
	}
	public String getIsxianjin() {
		return isxianjin;
	}
	public void setIsxianjin(String isxianjin) {
		this.isxianjin = isxianjin;
	}
	public String getJuli() {
		return juli;
	}
	public void setJuli(String juli) {
		this.juli = juli;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}
	
	
	
}
