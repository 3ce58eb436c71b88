/*
 * Declares a native string method from the pay66 library, loaded at class load.
 */
package com.dalrerio.pay66;

/**
 *  网络连接
 *
 */
public class HttpMethodNDK {
	
	private  String tag = "HttpMethod";
	
	public HttpMethodNDK(){
	}
	
	public native String connectHttp(String postParam);
	
	static{
		// Runs once when the class initializes, so connectHttp can be called on any instance
		// without further setup.
		System.loadLibrary("pay66");
	}
}
