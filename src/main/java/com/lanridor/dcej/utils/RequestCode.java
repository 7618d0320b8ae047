/*
 * Integer request codes for starting activities for a result.
 */
package com.lanridor.dcej.utils;

/**
 * activity 请求码的定义
 *
 */
public class RequestCode {
	public final static int GroupBuy_MYORDER_LIST = 0;

    public final static int GroupBuy_USER_INFO = 1;

}
