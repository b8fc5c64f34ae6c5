/*
 * Plain holder for a status code, a message and a detail text.
 */
package com.garnorio.ccpay.model;

public class StatusInfo {
	public int statusCode;
	public String message;
	public String detail;
}
