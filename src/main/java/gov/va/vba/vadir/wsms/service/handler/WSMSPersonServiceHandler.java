/*
 * Intercepts every request to the endpoint so that each call produces one audit log line.
 * handleRequest stores the caller's user name from the WS-Security header on the HTTP request.
 * handleResponse or handleFault then records a return code there. afterCompletion runs last and
 * joins the user, namespace, operation, input parameters and return code into a single
 * pipe-separated audit line. Every value passes between these calls as a request attribute.
 */
package gov.va.vba.vadir.wsms.service.handler;

import gov.va.vba.vadir.wsms.service.util.ServiceUtil;
import gov.va.vba.vadir.wsms.service.util.WSMSConstants;

import javax.servlet.http.HttpServletRequest;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.dom.DOMSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ws.context.MessageContext;
import org.springframework.ws.server.EndpointInterceptor;
import org.springframework.ws.soap.saaj.SaajSoapMessage;
import org.w3c.dom.Node;

/**
 * This class is responsible for auditing all requests and errors
 * for WSMS Service.
 */
public class WSMSPersonServiceHandler implements EndpointInterceptor{

  	private static final Logger auditLogger = LoggerFactory.getLogger("vadir.ws.audit.logger");
	private static final Logger logger = LoggerFactory.getLogger("vadir.ws.logger");
	/**
	 * Prefixed with the class name so this attribute key is kept apart from the keys defined in
	 * WSMSConstants.
	 */
	private static final String RETURN_CODE = WSMSPersonServiceHandler.class.getName() + ".RETURN_CODE";
	
	/**
	 * Used only as fallbacks when no value is stored on the request; nothing here assigns them, so
	 * they stay empty.
	 */
	private String returnCode = "";
	private String userId = "";
	
	@Override
	public void afterCompletion(MessageContext msgContext, Object endpoint, Exception exception) throws Exception {
		try{
			SaajSoapMessage msg = (SaajSoapMessage)msgContext.getRequest();
			DOMSource source = (DOMSource)msg.getPayloadSource();
			Node node = source.getNode();
			String serviceName = node.getLocalName();
			String serviceUri = node.getNamespaceURI();
			
			HttpServletRequest request = ServiceUtil.getHttpServletRequest();
			String inputParams = request != null ? (String)request.getAttribute(WSMSConstants.INPUT_PARAMETERS) : "";
			String requestUserId = request != null ? (String)request.getAttribute(WSMSConstants.USER_ID) : null;
			String requestReturnCode = request != null ? (String)request.getAttribute(RETURN_CODE) : null;
			if(requestUserId == null)
				requestUserId = userId;
			if(requestReturnCode == null)
				requestReturnCode = returnCode;
			
			// Gives a line such as " | jdoe | <namespace> | getWSMSDemographicInfo | <ssn> | 200".
			String auditMessage = " | "+ requestUserId + " | " + serviceUri + " | " + serviceName + " | " + inputParams + " | " + requestReturnCode;
			auditLogger.info(toSingleLine(auditMessage));
		}catch(Exception ex){
			logger.error("Error while audit logging afterCompletion method : " , ex);
		}
	}

	/**
	 * This method sets the return Code information by appending Fault Code and Fault String.
	 */
	private void setReturnCode(){
		try{
			HttpServletRequest request = ServiceUtil.getHttpServletRequest();
			String faultCode = (String)request.getAttribute(WSMSConstants.FAULT_CODE);
			String faultString = (String)request.getAttribute(WSMSConstants.FAULT_STRING);
			// Concatenation gives, for example, "10001, No record"; when the endpoint set neither
			// attribute the result is "null, null".
			request.setAttribute(RETURN_CODE, faultCode + ", " + faultString);
		}catch(Exception ex){
			logger.error("Error while audit logging handleFault method : " , ex);
		}
	}

	private static String toSingleLine(String value){
		// Replaces each carriage return and line feed with an underscore so every audit entry
		// stays on one log line; "a\r\nb" becomes "a__b".
		return value == null ? null : value.replaceAll("[\\r\\n]", "_");
	}
	
	@Override
	public boolean handleFault(MessageContext msgContext, Object endpoint) throws Exception {
		setReturnCode();
		// Returning true lets the remaining interceptors process the fault as well.
		return true;
	}

	/**
	 * This method is used to extract userId from Header and sets to request object so 
	 * that it can be later used while auditing the information.
	 */
	@Override
	public boolean handleRequest(MessageContext msgContext, Object endpoint) throws Exception {
		try{
			SaajSoapMessage msg = (SaajSoapMessage)msgContext.getRequest();
			SOAPMessage soapMsg = msg.getSaajMessage();
			SOAPHeader header = soapMsg.getSOAPHeader();
			
			String requestUserId = ServiceUtil.getUserNameFromHeader(header);

			HttpServletRequest request = ServiceUtil.getHttpServletRequest();
			// Stored so afterCompletion can log the caller; when the header has no Username
			// element, the stored value is an empty string.
			if(request != null)
				request.setAttribute(WSMSConstants.USER_ID, requestUserId);
		}catch(Exception ignore){}
		
		// Returns true even if reading the header failed, so a bad header never blocks the
		// request.
		return true;
	}

	@Override
	public boolean handleResponse(MessageContext msgContext, Object endpoint) throws Exception {
		HttpServletRequest request = ServiceUtil.getHttpServletRequest();
		// Spring WS calls this only for responses without a fault, so successful calls are audited
		// with SUCCESS_CODE.
		if(request != null)
			request.setAttribute(RETURN_CODE, WSMSConstants.SUCCESS_CODE);
		return true;
	}
}
