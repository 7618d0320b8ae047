/*
 * Single-method callback that receives an Integer count through onScrollToLast.
 */
package com.lanridor.dcej.utils;

public interface ScrollToLastCallBack {
	
	 //回调函数
    public void onScrollToLast(Integer count);
}
