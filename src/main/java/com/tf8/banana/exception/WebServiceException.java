/*
 * A checked exception that carries nothing but its detail message, passed straight to Exception.
 */
package com.tf8.banana.exception;

/**
 * 接口异常
 */
public class WebServiceException extends Exception {
	
	public WebServiceException(String detailMessage) {
		super(detailMessage);
	}
}
