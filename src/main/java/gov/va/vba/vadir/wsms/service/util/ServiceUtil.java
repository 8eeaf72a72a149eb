package gov.va.vba.vadir.wsms.service.util;

import com.sun.org.apache.xerces.internal.jaxp.datatype.XMLGregorianCalendarImpl;

import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.soap.SOAPHeader;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ws.transport.context.TransportContext;
import org.springframework.ws.transport.context.TransportContextHolder;
import org.springframework.ws.transport.http.HttpServletConnection;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ServiceUtil {
	private static final Logger logger = LoggerFactory.getLogger("vadir.ws.logger");
	
	/**
	 * This method gets HTTPRequest object, which can be used to pass attributes 
	 * to different layers of the Application.
	 * 
	 * @return HttpServletRequest
	 */
	public static HttpServletRequest getHttpServletRequest(){
		// The holder is thread-bound and is filled only while a transport request is being
		// handled; the cast assumes an HTTP servlet transport.
		TransportContext ctx = TransportContextHolder.getTransportContext();
		return null != ctx 
				? ((HttpServletConnection) ctx.getConnection()).getHttpServletRequest() 
				: null;
	}
	
	/**
	 * This method is used to get the userId information from the message header.
	 * 
	 * @param header Message Header, which contains the users information.
	 * @return String
	 */
	public static String getUserNameFromHeader(SOAPHeader header){
		String userId = "";

		try{
			NodeList nodes = header.getChildNodes(); 
			if(nodes.getLength() > 0){
				// Walks every child; whitespace text nodes have no local name and are passed over.
				for(Node securityNode = nodes.item(0); 
					securityNode != null; securityNode = securityNode.getNextSibling()){
					if(securityNode.getLocalName() != null && securityNode.getLocalName().equalsIgnoreCase("Security")){
						NodeList securityChildNodes = securityNode.getChildNodes();
						if(securityChildNodes.getLength() > 0){
							for(Node userTokenNode = securityChildNodes.item(0); 
								userTokenNode != null; userTokenNode = userTokenNode.getNextSibling()){
								if(userTokenNode.getLocalName() != null && userTokenNode.getLocalName().equalsIgnoreCase("UsernameToken")){
									NodeList userTokenChildNodes = userTokenNode.getChildNodes();
									if(userTokenChildNodes.getLength() > 0){
										for(Node userNameNode = userTokenChildNodes.item(0); 
											userNameNode != null; userNameNode = userNameNode.getNextSibling()){
											if(userNameNode.getLocalName() != null && userNameNode.getLocalName().equalsIgnoreCase("Username")){
												userId = userNameNode.getTextContent(); 
												break;
											}
										}
									}
									// Only the first UsernameToken is searched, whether or not it
									// holds a Username.
									break;
								}
							}
						}
						// Only the first Security header is considered.
						break;
					}
				}
			}
		}catch(Exception ignore){
			
		}
		
		return userId;
	}
	
	/**
	 * This method converts String Date to XMLGregorianCalendar format.
	 * 
	 * @param dateStr Date represented in String.
	 * @return XMLGregorianCalendar
	 */
	public static XMLGregorianCalendar convertDate(String dateStr) throws Exception{
		// Null and empty input both give null.
		if(dateStr == null)
			return null;
		
		DatatypeFactory dtf = null;
		try{
			logger.debug("**** Date in convertDate() : " + dateStr);
			dtf = DatatypeFactory.newInstance();
		}catch(Exception e){
			logger.error("***** Exception in convertDate() : " + e.getMessage());
		}
		
		// If the factory could not be created, dtf is null and a non-empty date string throws
		// here.
		return dateStr != null && StringUtils.isNotEmpty(dateStr)
       			   ? dtf.newXMLGregorianCalendar(dateStr)
       			   : null;
	}
	
	/**
	 * This method converts input String to Long format.
	 * 
	 * @param longStr input String value.
	 * @return Long
	 */
	public static Long getLongValue(String longStr){
		// Returns null for null or non-numeric input instead of throwing.
		Long longObj =  null;
		try{
			if(longStr != null)
				longObj = Long.valueOf(longStr);
		}catch(NumberFormatException nfe){}
		
		return longObj;
	}
	
	/**
	 * This method converts input String to Integer format.
	 * 
	 * @param intStr input String value.
	 * @return Integer
	 */
	public static Integer getIntegerValue(String intStr){
		Integer intObj =  null;
		try{
			if(intStr != null)
				intObj = Integer.valueOf(intStr);
		}catch(NumberFormatException nfe){}
		
		return intObj;
	}
	
	/**
	 * This method converts input XMLGregorianCalendar to Date format.
	 * 
	 * @param xmlDate input Date value.
	 * @return Date
	 */
	public static Date convertDateFromXML(XMLGregorianCalendar xmlDate){
		// Time of day is not cleared, so the result keeps the current hour, minute and second; a
		// null xmlDate throws.
		Calendar c = Calendar.getInstance();
		
		c.set(Calendar.DATE, xmlDate.getDay());
		// XML months run 1 to 12, Calendar months 0 to 11.
		c.set(Calendar.MONTH, xmlDate.getMonth()-1);
		c.set(Calendar.YEAR, xmlDate.getYear());
		
		return new Date(c.getTimeInMillis());
	}
	
	/**
	 * This method converts input Date to XMLGregorianCalendar format.
	 * 
	 * @param date input Date value.
	 * @return XMLGregorianCalendar
	 */
	@SuppressWarnings("restriction")
	public static XMLGregorianCalendar convertToXMLDate(Date date){
		if(date == null)
			return null;
		
		Calendar c =  Calendar.getInstance();
		c.setTimeInMillis(date.getTime());
		
		// The Calendar month is shifted back to 1-based, e.g. MONTH 0 becomes 1 for January; the
		// default time zone is used.
		return XMLGregorianCalendarImpl.createDateTime (c.get(Calendar.YEAR),c.get(Calendar.MONTH)+1, 
				                                        c.get(Calendar.DATE),c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE), 
				                                        c.get(Calendar.SECOND));
	}
	
	/**
	 * This method converts input Date to String format.
	 * 
	 * @param date input Date value.
	 * @return String
	 */
	public static String convertToDateString(Date date){
		if(date == null)
			return null;

		// Uses the default time zone, e.g. 1990-03-05 formats as "1990-03-05".
		Calendar c =  Calendar.getInstance();
		c.setTimeInMillis(date.getTime());
		
		return c.get(Calendar.YEAR) + "-" + getDoubleDigitString(c.get(Calendar.MONTH)+1) + "-" + 
		       getDoubleDigitString(c.get(Calendar.DATE));
	}
	
	/**
	 * This method checks whether a string is null or empty.
	 * 
	 * @param str String value
	 * @return boolean
	 */
	public static boolean isNull(String str){
		return str == null || str.equals("");
	}
	
	/**
	 * This method place a "0" for single digit date values.
	 * 
	 * @param val single/double digit value
	 * @return String
	 */
	public static String getDoubleDigitString(int val){
		// Values 0 to 9 get a leading zero, e.g. 7 becomes "07"; a negative value gives "0-1".
		if(val > 9)
			return val+ "";
		
		return "0" + val;
	}
}
