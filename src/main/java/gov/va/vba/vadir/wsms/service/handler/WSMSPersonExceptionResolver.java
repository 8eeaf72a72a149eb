/*
 * Turns the SOAP fault that Spring WS builds from an endpoint exception into one that uses the
 * service's own fault code. It does this only when the endpoint stored a FAULT_CODE attribute on
 * the current HTTP request. Any error while rewriting the fault is logged, and the default fault
 * is left as it was.
 */
package gov.va.vba.vadir.wsms.service.handler;

import gov.va.vba.vadir.wsms.service.util.ServiceUtil;
import gov.va.vba.vadir.wsms.service.util.WSMSConstants;

import javax.servlet.http.HttpServletRequest;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import org.springframework.ws.context.MessageContext;
import org.springframework.ws.soap.SoapFault;
import org.springframework.ws.soap.saaj.SaajSoapMessage;
import org.springframework.ws.soap.server.endpoint.SimpleSoapExceptionResolver;

public class WSMSPersonExceptionResolver extends SimpleSoapExceptionResolver{
	
	/**
	 * This method customizes the Fault String in the Fault Response.
	 */
    @Override
	protected void customizeFault(MessageContext messageContext, Object endpoint, Exception ex, SoapFault fault){
		try{
			SaajSoapMessage msg = (SaajSoapMessage)messageContext.getResponse();
			SOAPMessage soapMsg = msg.getSaajMessage();
			SOAPBody body = soapMsg.getSOAPBody();
			SOAPFault flt = body.getFault();
			
			// The existing prefix is kept so the new code stays in the fault's namespace; for
			// example, a prefix of soapenv and a code of 10001 give soapenv:10001.
			QName qName = flt.getFaultCodeAsQName();			
			HttpServletRequest request = ServiceUtil.getHttpServletRequest();
			String faultCode = (String)request.getAttribute(WSMSConstants.FAULT_CODE);
			
			// With no stored code, the default fault code and fault string are left untouched.
			if(faultCode != null && !faultCode.equals("")){
				flt.setFaultCode(qName.getPrefix()+ ":" +faultCode);
				flt.setFaultString(ex.getMessage());
			}
		}catch(Exception e){
			logger.error("Error in Exception Resolver ", e);
		}
	}
}
