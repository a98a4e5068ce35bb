package cn.cmgame.billing.api;

/** Test support (not a test): the billing stand-in answers every later purchase as paid. */
public class Paid {
	public static void answerPaid() {
		GameInterface.resultCode = 1;
	}
}
