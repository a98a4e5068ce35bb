/*
 * Saves and restores game progress in numbered DataBase records, and keeps plane stats both in a
 * second set of records and in Android SharedPreferences. saveGame writes the map level, date,
 * time and money, then has each registered Saveable in needStore append its own data. loadGame
 * reads the same fields in the same order, so needStore must hold the same objects in the same
 * order at both times. The static plane methods work on Global.planeParameter for the current
 * Global.planeId and on the static Plane fields.
 */
package framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordanex.ShanZhaiActivity;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.bll.Plane;
import framework.bll.WorldMap;
import framework.util.CatLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * 保存和读取游戏
 *
 */
public class SaveManager {

    /**
     * Holds the most recently constructed instance, set in the constructor for static access.
     */
    public static SaveManager sm;

    public SimpleGame main;

    public Vector needStore = new Vector();

    public SaveManager(SimpleGame main) {

        this.main = main;
        sm = this;
    }

    /**
     * The record key is Global.rmsRoot followed by the slot number. After storing, the slot's
     * entries in Global.rmsExists, rmsDate and rmsTime are updated, so saveId must be a valid
     * index into those arrays.
     */
    public void saveGame(int saveId) {

    	DataBase dataBase = new DataBase(Global.rmsRoot + saveId);


        dataBase.putInt(WorldMap.mapLevel);

        String saveDate = getDate();

        dataBase.putUTF(saveDate);

        String saveTime = getTime();

        dataBase.putUTF(saveTime);

        dataBase.putInt(Global.money);
        if (Sys.ENABLE_LOG) {
			System.out.println("put money"+Global.money);
		}

        for (int i = 0; i < needStore.size(); i++) {
            Saveable sub = (Saveable) needStore.elementAt(i);
            sub.save(dataBase);
        }
        dataBase.storeRec();
        Global.rmsExists[saveId] = true;
        Global.rmsDate[saveId] = saveDate;
        Global.rmsTime[saveId] = saveTime;
    }

    /**
     * 取得游戏当前日期
     */
    private String getDate() {
        // Uses the GMT+8 zone whatever the device setting is. Calendar.MONTH counts from 0, hence
        // the +1, and the result has the form year.month.day with a trailing dot.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        StringBuffer sb = new StringBuffer();
        sb.append(c.get(Calendar.YEAR));
        sb.append(".");
        sb.append(c.get(Calendar.MONTH) + 1);
        sb.append(".");
        sb.append(c.get(Calendar.DAY_OF_MONTH));
        sb.append(".");
        return sb.toString();

    }
    private String getTime() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        StringBuffer stringbuffer=new StringBuffer();

        int minute=c.get(Calendar.MINUTE);
        String t=":";
        // Only the minute is padded: hour 9 and minute 7 give "9:07".
        if (minute<10) {
        	t+=0;
		}



        // The 24-hour field, so 21:05 gives "21:05".
        stringbuffer.append(c.get(Calendar.HOUR_OF_DAY));
        stringbuffer.append(t);
        stringbuffer.append(minute);
        return stringbuffer.toString();
    }
    /**
     * 游戏读取
     *
     */
    public void loadGame(int saveId) {
        DataBase dataBase = new DataBase(Global.rmsRoot + saveId);
        DataInputStream din = new DataInputStream(new ByteArrayInputStream(dataBase.getRec()));
        // The map level is read in its own try, so a failure there is logged and reading still
        // goes on; the two readUTF calls skip the stored date and time.
        try{
        	WorldMap.mapLevel = din.readInt();
        }catch (Exception e) {
        	CatLog.printError(e);
		}
        
        try {
            din.readUTF();
            din.readUTF();
			Global.money = din.readInt();
            // An IOException from any Saveable stops the rest of the loop and skips closing the
            // stream.
            for (int i = 0; i < needStore.size(); i++) {
                Saveable sub = (Saveable) needStore.elementAt(i);
                sub.load(din);
            }
            din.close();
		} catch (IOException e) {
			CatLog.printError(e);
		}

    }

    //存储飞机属性
	public static void saveGame1(int saveId)
  {
    // Uses the separate Global.rmsRoot11 key and writes the current plane's five parameters at
    // indexes 0 to 4; loadGame1 reads them back as lv, hp, hpLimit, lvMax and value, in that
    // order.
    DataBase dataBase = new DataBase(Global.rmsRoot11 + saveId);

    dataBase.putInt(Global.planeParameter[Global.planeId][0]);
    dataBase.putInt(Global.planeParameter[Global.planeId][1]);
    dataBase.putInt(Global.planeParameter[Global.planeId][2]);
    dataBase.putInt(Global.planeParameter[Global.planeId][3]);
    dataBase.putInt(Global.planeParameter[Global.planeId][4]);
    dataBase.storeRec();

  }
//读取飞机属性
  public static void loadGame1(int saveId) {
    DataBase dataBase = new DataBase(Global.rmsRoot11 + saveId);
    DataInputStream din = new DataInputStream(new ByteArrayInputStream(dataBase.getRec()));
	try {
		 Plane.lv=din.readInt();
	     Plane.hp=din.readInt();
	     Plane.hpLimit=din.readInt();
	     Plane.lvMax=din.readInt();
	     Plane.value=din.readInt();
	    din.close();
	} catch (IOException e) {
		e.printStackTrace();
	}

  }
  /**
   * Each plane id owns five keys in the "PAY" preferences, pay(5*id+1) to pay(5*id+5), so id 1
   * writes pay6 to pay10. A plane id outside 0 to 2 writes nothing, but the editor still commits.
   */
  public static void savePlane(){
		SharedPreferences perference=ShanZhaiActivity.instance.getSharedPreferences("PAY", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=perference.edit();
		switch (Global.planeId) {
		case 0:
			editor.putInt("pay1", Global.planeParameter[Global.planeId][0]);
			editor.putInt("pay2", Global.planeParameter[Global.planeId][1]);
			editor.putInt("pay3", Global.planeParameter[Global.planeId][2]);
			editor.putInt("pay4", Global.planeParameter[Global.planeId][3]);
			editor.putInt("pay5", Global.planeParameter[Global.planeId][4]);
			
			break;

		case 1:
			editor.putInt("pay6", Global.planeParameter[Global.planeId][0]);
			editor.putInt("pay7", Global.planeParameter[Global.planeId][1]);
			editor.putInt("pay8", Global.planeParameter[Global.planeId][2]);
			editor.putInt("pay9", Global.planeParameter[Global.planeId][3]);
			editor.putInt("pay10", Global.planeParameter[Global.planeId][4]);
			
			break;
		case 2:
			editor.putInt("pay11", Global.planeParameter[Global.planeId][0]);
			editor.putInt("pay12", Global.planeParameter[Global.planeId][1]);
			editor.putInt("pay13", Global.planeParameter[Global.planeId][2]);
			editor.putInt("pay14", Global.planeParameter[Global.planeId][3]);
			editor.putInt("pay15", Global.planeParameter[Global.planeId][4]);
			
			break;
		}
		
		editor.commit();
	}
  public static void readPlane(){
		SharedPreferences perference=ShanZhaiActivity.instance.getSharedPreferences("PAY", Context.MODE_PRIVATE);
		perference.edit();
		//当前读取的飞机
		switch (Global.planeId) {
		case 0:
			// Missing keys fall back to defaults: lv 1, hpLimit 50, lvMax 1, value 0, and hp 6, 8
			// or 10 for plane 0, 1 or 2. A plane id outside 0 to 2 leaves the Plane fields
			// unchanged.
			Plane.lv=perference.getInt("pay1", 1);
			Plane.hp=perference.getInt("pay2", 6);
			Plane.hpLimit=perference.getInt("pay3", 50);
			Plane.lvMax=perference.getInt("pay4", 1);
			Plane.value=perference.getInt("pay5", 0);
			break;

		case 1:
			Plane.lv=perference.getInt("pay6", 1);
			Plane.hp=perference.getInt("pay7", 8);
			Plane.hpLimit=perference.getInt("pay8", 50);
			Plane.lvMax=perference.getInt("pay9", 1);
			Plane.value=perference.getInt("pay10", 0);
			break;
		case 2:
			Plane.lv=perference.getInt("pay11", 1);
			Plane.hp=perference.getInt("pay12", 10);
			Plane.hpLimit=perference.getInt("pay13", 50);
			Plane.lvMax=perference.getInt("pay14", 1);
			Plane.value=perference.getInt("pay15", 0);
			
			break;
		}
		System.out.println("aaaaaaaaaa1=="+Plane.lv);
		System.out.println("aaaaaaaaaa2=="+Plane.hp);
		System.out.println("aaaaaaaaaa3=="+Plane.hpLimit);
		System.out.println("aaaaaaaaaa4=="+Plane.lvMax);
		System.out.println("aaaaaaaaaa5=="+Plane.value);

	}


}
