/*
 * Request codes for activity results; onActivityResult treats REQ_CODE_BUYWITHPRICE and
 * REQ_CODE_BUY as payment results.
 */
package com.telnodex.channeladapter;

/** 常量类 */
public class Constants {
  public static final int REQ_CODE_LOGIN = 2001; // aarsdk_login_code

  public static final int REQ_CODE_BUYWITHPRICE = 4001; // buyWithPrice
  public static final int REQ_CODE_BUYWITHPRICE_CONTINUE = 4005; // buyWithPriceContinue
  public static final int REQ_CODE_BUY = 4002; // buy
}
