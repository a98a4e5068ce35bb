/*
 * STAND-IN for the maker's SMS payment parameters (com.duole.sms.QQ, not shipped): the price and
 * description of each SMS send type 0..8 that SimpleGame.send_Set uses (see SimpleGame.smsLogic).
 */
package com.duole.sms.QQ;

public class SMSParameter {
	/** Price in yuan of each send type. */
	public static int[] price = { 2, 2, 2, 4, 2, 4, 2, 2, 2 };
	public static String[] STR_DESC = {
			"首充：获得1000能量",
			"原地复活",
			"购买2枚炸弹和5000能量",
			"购买20枚炸弹",
			"恢复血量并复活",
			"复活，获得2枚炸弹和5000能量",
			"复活并获得2枚炸弹",
			"获得5000能量和2枚炸弹",
			"首充：获得2枚炸弹" };
}
