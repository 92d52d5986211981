/*
 * Wraps one named SharedPreferences file with a typed getter and setter for each key. PostOrder
 * and PostEvaluate open it under the name saveUser to share login, location, order and driver
 * state. One Editor is obtained in the constructor and reused, and every setter puts one value and
 * calls commit, so each write is stored synchronously before the setter returns. Getters return a
 * per-key default when the key is missing, mostly "0", false or "". Callers such as PostOrder
 * treat "0" as unset. Keys are plain string literals, so a getter and its setter see the same
 * value only while their literals match exactly.
 */
package Tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lint suppression covers the Editor taken in the constructor, which each setter commits
 * rather than the code that obtains it.
 */
@SuppressLint("CommitPrefEdits")
public class SharePreferenceUtil {

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public SharePreferenceUtil(Context context, String sharedName) {
        // MODE_MULTI_PROCESS asks Android to recheck the file for changes made by other processes
        // when it is opened.
        sp = context.getSharedPreferences(sharedName, Context.MODE_MULTI_PROCESS);
        // One Editor serves every setter. Since each setter commits at once, no change is left
        // pending between calls.
        editor = sp.edit();
    }

    // 密码
    public void setPasswd(String passwd) {
        editor.putString("passwd", passwd);
        editor.commit();
    }

    public String getPasswd() {
        // With no stored password this returns an empty string, not "0".
        return sp.getString("passwd", "");
    }

    //司机id
    public void setDriverId(String id) {
        editor.putString("id", id);
        editor.commit();
    }

    public String getDriverId() {
        // Defaults to "0". PostOrder writes "0" back when an order succeeds and the user confirms
        // the dialog.
        return sp.getString("id", "0");
    }

    public String getName() {
        return sp.getString("name","");
    }
    public void setName(String name) {
        editor.putString("name",name);
        editor.commit();
    }


    public void setIsStart(boolean isStart) {
        editor.putBoolean("isStart", isStart);
        editor.commit();
    }

    public boolean getIsStart() {
        return sp.getBoolean("isStart", false);
    }

    public void setIsFirst(boolean isFirst) {
        editor.putBoolean("isFirst", isFirst);
        editor.commit();
    }

    public boolean getisFirst() {
        // Reads true until setIsFirst(false) has been called, unlike most flags here, which
        // default to false.
        return sp.getBoolean("isFirst", true);
    }

    public boolean getIsself() {
        // Isself is only read in this class, so with nothing stored under it this returns false.
        return sp.getBoolean("Isself", false);
    }

    public String getCode() {

        return sp.getString("Code", "");
    }
    public void setCode(String i) {
        editor.putString("Code", i);
        editor.commit();
    }

    public boolean getIsOnline() {
        return sp.getBoolean("IsOnline", false);
    }
    public void setIsOnline(boolean i) {
        editor.putBoolean("IsOnline", i);
        editor.commit();
    }

    public String getLongitude() {
        // Current coordinates default to "0". PostOrder sends them only when Longlatitude is "0".
        return sp.getString("Longitude", "0");
    }

    public void setLongitude(String i) {
        editor.putString("Longitude", i);
        editor.commit();
    }

    public String getLatitude() {
        return sp.getString("Latitude", "0");
    }

    public void setLatitude(String i) {
        editor.putString("Latitude", i);
        editor.commit();
    }

    public String getTelNumber() {

        // Defaults to "0". PostOrder files saved orders under this number.
        return sp.getString("TelNumber", "0");
    }

    public void setTelNumber(String i) {

        editor.putString("TelNumber", i);
        editor.commit();
    }
    public String getAddress() {

        // Defaults to a fixed placeholder text rather than "0", so "0" cannot be used to tell
        // whether an address was stored.
        return sp.getString("Address", "未获取到您的地址");
    }

    public void setAddress(String i) {
        editor.putString("Address", i);
        editor.commit();
    }

    public String getCity() {

        // Defaults to a fixed city name, which PostOrder sends when LongCity is "0".
        return sp.getString("City", "深圳");
    }

    public void setCity(String i) {
        editor.putString("City", i);
        editor.commit();
    }
    public String getBalance() {

        return sp.getString("Balance", "0");
    }

    public void setBalance(String i) {
        editor.putString("Balance", i);
        editor.commit();
    }
    public String getYouhui() {

        return sp.getString("Youhui", "0");
    }

    public void setYouhui(String i) {
        editor.putString("Youhui", i);
        editor.commit();
    }

    public String getYouhuiMa() {

        return sp.getString("YouhuiMa", "0");
    }

    public void setYouhuiMa(String i) {
        editor.putString("YouhuiMa", i);
        editor.commit();
    }

    public boolean getnoGet() {
        // PostOrder sets this true when an order is saved and false on status 2 or 3.
        return sp.getBoolean("noGet", false);
    }

    public void setnoGet(boolean i) {
        editor.putBoolean("noGet", i);
        editor.commit();
    }

    public Integer getin() {
        // Returns the stored int boxed as an Integer, 0 when absent.
        return sp.getInt("in", 0);
    }

    public void setin(int i) {
        editor.putInt("in", i);
        editor.commit();
    }

    public String getWaitTime(){
        // The stored key is spelled WiatTime, unlike the method name. Changing the literal would
        // hide values saved under the old key.
        return sp.getString("WiatTime", "00:00:00:0");
    }

    public void setWaitTime(String i) {
        editor.putString("WiatTime", i);
        editor.commit();
    }
    public String getLonglongitude() {
        // The long-distance coordinate pair; PostOrder uses it only when Longlatitude is not "0".
        return sp.getString("Longlongitude", "0");
    }

    public void setLonglongitude(String i) {
        editor.putString("Longlongitude", i);
        editor.commit();
    }
    public String getLonglatitude() {
        return sp.getString("Longlatitude", "0");
    }

    public void setLonglatitude(String i) {
        editor.putString("Longlatitude", i);
        editor.commit();
    }
    public String getLongaddress() {
        return sp.getString("Longaddress", "0");
    }

    public void setLongaddress(String i) {
        editor.putString("Longaddress", i);
        editor.commit();
    }

    //远距离的订单城市
    public String getLongCity() {
        // "0" works as the not-set marker that PostOrder checks before choosing a city.
        return sp.getString("LongCity", "0");
    }

    public void setLongCity(String i) {
        editor.putString("LongCity", i);
        editor.commit();
    }

    //当前订单的订单号
    public String getOrdernu() {
        // Stored under the literal Oerdernu. PostOrder writes the first returned order number
        // here, or "0" on status 2 or 3.
        return sp.getString("Oerdernu", "0");
    }

    public void setOrdernu(String i) {
        editor.putString("Oerdernu", i);
        editor.commit();
    }
    public boolean getOkey() {
        return sp.getBoolean("Okey", false);
    }
    public void setOkey(boolean i) {
        editor.putBoolean("Okey", i);
        editor.commit();
    }
    public boolean getIsdroy() {
        return sp.getBoolean("Isdroy", false);
    }
    public void setIsdroy(boolean i) {
        editor.putBoolean("Isdroy", i);
        editor.commit();
    }
    public boolean getIsout() {
        // Defaults to true when nothing is stored.
        return sp.getBoolean("Isout", true);
    }
    public void setIsout(boolean i) {
        editor.putBoolean("Isout", i);
        editor.commit();
    }
    public boolean getIsover() {
        // Uses the key Isover with a default of true. This flag is separate from getIsOver, which
        // uses the key Over with a default of false.
        return sp.getBoolean("Isover", true);
    }
    public void setIsover(boolean i) {
        editor.putBoolean("Isover", i);
        editor.commit();
    }

    public void setNoticeId(String id) {
        editor.putString("NoticeId", id);
        editor.commit();
    }

    public String getNoticeId() {
        return sp.getString("NoticeId", "0");

    }
    public void setJuli(String id) {
        editor.putString("Juli", id);
        editor.commit();
    }
    public String getJuli() {
        return sp.getString("Juli", "0");

    }


    public void setDriLatitude(String id) {
        editor.putString("DriLatitude", id);
        editor.commit();
    }

    public String getDriLatitude() {
        // Driver position, phone and id all default to "0" and are reset to "0" by PostOrder.
        return sp.getString("DriLatitude", "0");

    }
    public void setDriLongitude(String id) {
        editor.putString("DriLongitude", id);
        editor.commit();
    }

    public String getDriLongitude() {
        return sp.getString("DriLongitude", "0");

    }

    public void setDritel(String id) {
        editor.putString("Dritel", id);
        editor.commit();
    }

    public String getDritel() {
        return sp.getString("Dritel", "0");

    }
    public void setDriimg(String id) {
        editor.putString("Driimg", id);
        editor.commit();
    }

    public String getDriimg() {
        return sp.getString("Driimg", "0");

    }
    public boolean getIsget() {
        return sp.getBoolean("Isget", false);
    }
    public void setIsget(boolean i) {
        editor.putBoolean("Isget", i);
        editor.commit();
    }
    public void setJiFen(String id) {
        editor.putString("JiFen", id);
        editor.commit();
    }

    public String getJiFen() {
        return sp.getString("JiFen", "0");
    }

    public boolean getIsJied() {
        // Defaults to true. PostOrder sets it to false for each order it saves.
        return sp.getBoolean("IsJied", true);
    }
    public void setIsJied(boolean i) {
        editor.putBoolean("IsJied", i);
        editor.commit();
    }
    //服务完成
    public boolean getIsOver() {
        // Key Over, default false. PostOrder clears it when an order is placed.
        return sp.getBoolean("Over", false);
    }
    public void setIsOver(boolean i) {
        editor.putBoolean("Over", i);
        editor.commit();
    }
    public boolean getIsMainDroy() {
        return sp.getBoolean("IsMainDroy", false);
    }
    public void setIsMainDroy(boolean i) {
        editor.putBoolean("IsMainDroy", i);
        editor.commit();
    }
    public boolean getIsPingjia() {
        return sp.getBoolean("IsPingjia", false);
    }
    public void setIsPingjia(boolean i) {
        editor.putBoolean("IsPingjia", i);
        editor.commit();
    }


}
