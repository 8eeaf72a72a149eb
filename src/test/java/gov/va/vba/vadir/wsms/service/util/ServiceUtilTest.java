/*
 * Checks ServiceUtil's conversions between Date, XMLGregorianCalendar and yyyy-MM-dd strings, and
 * that number parsing gives null on bad input.
 */
package gov.va.vba.vadir.wsms.service.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.Test;

public class ServiceUtilTest {

	@Test
	public void convertsDatesAndNumbers() throws Exception {
		// The time of day set here is dropped by convertToDateString but kept by convertToXMLDate.
		Date date = new GregorianCalendar(1990, Calendar.MARCH, 5, 14, 30, 15).getTime();
		assertEquals("1990-03-05", ServiceUtil.convertToDateString(date));
		// November, month index 10 in Calendar, must come out as 11.
		assertEquals("1990-11-25", ServiceUtil.convertToDateString(new GregorianCalendar(1990, Calendar.NOVEMBER, 25).getTime()));

		XMLGregorianCalendar xmlDate = ServiceUtil.convertToXMLDate(date);
		// The XML form carries no time zone offset.
		assertEquals("1990-03-05T14:30:15", xmlDate.toXMLFormat());
		assertEquals("1990-03-05", ServiceUtil.convertToDateString(ServiceUtil.convertDateFromXML(xmlDate)));
		assertEquals(xmlDate.getYear(), ServiceUtil.convertDate("1990-03-05").getYear());
		assertNull(ServiceUtil.convertDate(""));

		assertEquals(Long.valueOf(1234567890L), ServiceUtil.getLongValue("1234567890"));
		assertNull(ServiceUtil.getLongValue("12a"));
		assertNull(ServiceUtil.getIntegerValue("x"));
	}
}
