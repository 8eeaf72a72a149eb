/*
 * Runs the person web service end to end through a MessageDispatcherServlet built once for all
 * tests, posting hand-built SOAP envelopes and checking each response's status and body. Each post
 * replaces the shared request and log fields, so fault attributes and audit lines checked
 * afterwards come only from the most recent post.
 */
package gov.va.vba.vadir.wsms.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.va.vba.vadir.wsms.service.util.WSMSConstants;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.ws.transport.http.MessageDispatcherServlet;

/**
 * Posts SOAP requests through the MessageDispatcherServlet loaded with the webapp's own WEB-INF
 * configuration, the data service being the stand-in that reads stubs/VADIRPersonData.txt.
 */
public class WSMSPersonServiceTest {
	private static MessageDispatcherServlet servlet;
	private MockHttpServletRequest request;
	private String log;

	@BeforeClass
	public static void startServlet() throws Exception {
		servlet = new MessageDispatcherServlet();
		// Resources resolve against src/main/webapp, and the servlet name spring-ws makes Spring
		// load /WEB-INF/spring-ws-servlet.xml by its default naming rule.
		servlet.init(new MockServletConfig(new MockServletContext("file:src/main/webapp"), "spring-ws"));
	}

	private MockHttpServletResponse post(String ssn) throws Exception {
		return post(ssn, "\n");
	}

	/**
	 * headerSpace goes between every element of the WS-Security header; an empty string gives a
	 * header with no whitespace text between its elements.
	 */
	private MockHttpServletResponse post(String ssn, String headerSpace) throws Exception {
		request = new MockHttpServletRequest("POST", "/");
		request.setContentType("text/xml; charset=utf-8");
		request.addHeader("SOAPAction", "\"\"");
		request.setContent(("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
				+ " <soapenv:Header>" + headerSpace + "<wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">"
				+ headerSpace + "<wsse:UsernameToken>" + headerSpace + "<wsse:Username>wsmsuser</wsse:Username>" + headerSpace + "</wsse:UsernameToken>"
				+ headerSpace + "</wsse:Security>" + headerSpace + "</soapenv:Header>\n <soapenv:Body>\n"
				+ "  <getWSMSDemographicInfo xmlns=\"" + WSMSPersonService.NAMESPACE_URI + "\"><ssn>" + ssn + "</ssn></getWSMSDemographicInfo>\n"
				+ " </soapenv:Body>\n</soapenv:Envelope>").getBytes(StandardCharsets.UTF_8));
		MockHttpServletResponse response = new MockHttpServletResponse();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream systemErr = System.err;
		// The audit line is read from System.err, so it is swapped for a buffer; the finally block
		// restores the real stream even when dispatch throws.
		System.setErr(new PrintStream(err, true, "UTF-8"));
		try {
			servlet.service(request, response);
		} finally {
			System.setErr(systemErr);
		}
		log = err.toString("UTF-8");
		return response;
	}

	private void assertAudited(String ssn, String returnCode) {
		assertTrue(log, log.contains("vadir.ws.audit.logger -  | wsmsuser | " + WSMSPersonService.NAMESPACE_URI
				+ " | getWSMSDemographicInfo | " + ssn + " | " + returnCode));
	}

	@Test
	public void returnsLookedUpPersonAndAuditsSuccess() throws Exception {
		MockHttpServletResponse response = post("123456789");
		String body = response.getContentAsString();
		assertEquals(200, response.getStatus());
		for (String field : new String[] { "firstName>JOHN<", "middleName>QUINCY<", "lastName>PUBLIC<", "branch>ARMY<",
				"dateOfBirth>1950-03-05<", "deathIndicator>Y<", "deathDate>2010-11-20<", "dodEdiPnId>1234567890<" })
			assertTrue(body, body.contains(field));
		// The trailing newline makes 200 the last thing on the audit line, so a longer code such
		// as 2001 would not match.
		assertAudited("123456789", "200\n");
		// The same lookup with no whitespace in the header must still audit the user wsmsuser.
		post("123456789", "");
		assertAudited("123456789", "200\n");

		// 111223333 matches no record: the response element is sent, but with no return element in
		// it.
		body = post("111223333").getContentAsString();
		assertTrue(body, body.contains("getWSMSDemographicInfoResponse") && !body.contains("getWSMSDemographicInfoReturn"));
	}

	@Test
	public void invalidSsnGetsNoPayloadAndIsNotLookedUp() throws Exception {
		for (String ssn : new String[] { "", "12345678", "12345678A" }) {
			MockHttpServletResponse response = post(ssn);
			// 202 with zero content length means no response payload was written, while the fault
			// code is left on the request as an attribute.
			assertEquals(ssn, 202, response.getStatus());
			assertEquals(ssn, 0, response.getContentLength());
			assertEquals(ssn, WSMSConstants.WSMS_SERVICE_FAULT, request.getAttribute(WSMSConstants.FAULT_CODE));
		}
	}

	@Test
	public void unreadableRecordGetsFaultWithOwnCodeAndIsAudited() throws Exception {
		// The record for 555443333 holds the date 1970-13-45; its parse error becomes the fault
		// string under code 10001, and the audit line joins both with a comma.
		MockHttpServletResponse response = post("555443333");
		String body = response.getContentAsString();
		assertEquals(500, response.getStatus());
		assertTrue(body, body.contains("<faultcode>SOAP-ENV:10001</faultcode>"));
		assertTrue(body, body.contains("<faultstring>Text '1970-13-45' could not be parsed"));
		assertAudited("555443333", "10001, Text '1970-13-45' could not be parsed");
	}
}
