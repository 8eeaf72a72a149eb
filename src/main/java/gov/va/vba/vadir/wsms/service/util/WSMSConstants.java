/*
 * Holds the request-attribute keys, fault code and success code that the endpoint, interceptor and
 * resolver share.
 */
package gov.va.vba.vadir.wsms.service.util;

public class WSMSConstants {
	public static String FAULT_CODE = "FAULT_CODE";
	public static String FAULT_STRING = "FAULT_STRING";
	public static String WSMS_SERVICE_FAULT = "10001";
	public static String INPUT_PARAMETERS = "INPUT_PARAMETERS";
	public static String USER_ID = "USER_ID";
	
	public static String SUCCESS_CODE = "200";
}
