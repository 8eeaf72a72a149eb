/*
 * Answers the getWSMSDemographicInfo SOAP request by validating the SSN, building a search request
 * for the data service and turning the first returned record into the response. The raw SSN and
 * any error details are stored as attributes on the current HTTP request. The interceptor and
 * exception resolver in the handler package read those attributes later, to write the audit line
 * and to set the SOAP fault code. A failed validation returns null without calling the data
 * service.
 */
package gov.va.vba.vadir.wsms.service;

import gov.va.schema.wsmspersonservice.GetWSMSDemographicInfo;
import gov.va.schema.wsmspersonservice.GetWSMSDemographicInfoResponse;
import gov.va.vba.middleware.data.service.IDataService;
import gov.va.vba.middleware.service.input.Facade;
import gov.va.vba.middleware.service.input.SearchCriteria;
import gov.va.vba.middleware.service.util.Service;
import gov.va.vba.middleware.service.util.ServiceOperation;
import gov.va.vba.vadir.data.VADIRData;
import gov.va.vba.vadir.wsms.service.output.PersonServiceOutputTransformer;
import gov.va.vba.vadir.wsms.service.util.PropertyLoader;
import gov.va.vba.vadir.wsms.service.util.ServiceUtil;
import gov.va.vba.vadir.wsms.service.util.WSMSConstants;
import gov.va.vba.vadir.wsms.service.validation.PersonServiceValidator;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ws.server.endpoint.annotation.Endpoint;
import org.springframework.ws.server.endpoint.annotation.PayloadRoot;
import org.springframework.ws.server.endpoint.annotation.RequestPayload;
import org.springframework.ws.server.endpoint.annotation.ResponsePayload;

@Endpoint
public class WSMSPersonService {
	private static final Logger logger = LoggerFactory.getLogger("vadir.ws.logger");
	public static final String NAMESPACE_URI = "http://www.va.gov/schema/WSMSPersonService";
	
	/**
	 * Must equal the local name of the request's root element, together with NAMESPACE_URI, for
	 * Spring WS to route the payload to this method.
	 */
	public static final String GET_WSMS_DEMOGRAPHIC_INFO_REQUEST = "getWSMSDemographicInfo";
	
    @Autowired
	private IDataService frameworkService;
	
	private String clientAuthentication;
	/**
	 * This method receives a getWSMSDemographicInfo request and retrieves the
	 * demographic information for the given SSN through the data service.
	 * 
	 * @param request - Request Bean containing the SSN.
	 * @return GetWSMSDemographicInfoResponse Bean containing the Response values, or null if the SSN is invalid.
	 * @throws Exception
	 */
	@PayloadRoot(localPart = GET_WSMS_DEMOGRAPHIC_INFO_REQUEST, namespace = NAMESPACE_URI)
	@ResponsePayload
	public GetWSMSDemographicInfoResponse getWSMSDemographicInfo
		(@RequestPayload GetWSMSDemographicInfo request) throws Exception{
		
		// This starting list is always replaced by the data service result before it is used.
		List<VADIRData> vadirData = new ArrayList<VADIRData>();
		HttpServletRequest req = ServiceUtil.getHttpServletRequest();
		// Recorded before validation so the audit line shows the input even when it is rejected;
		// string concatenation turns a null SSN into the text "null".
		req.setAttribute(WSMSConstants.INPUT_PARAMETERS, request.getSsn() + "");
		
		// The validator also gets the request; when it returns false the method stops here and the
		// data service is never called.
		if(!PersonServiceValidator.validateSSN(request.getSsn(), req)){
			return null;
		}

		Facade facade = getFacadeBySsn(request.getSsn(), ServiceOperation.getWSMSDemographicInfo);
	    try{
		    // The data service result goes straight to the transformer, which reads only the first
		    // record and returns an empty response for a null or empty list.
		    vadirData = frameworkService.getVADIRData(facade);
		    return PersonServiceOutputTransformer.transformGetWSMSDemographicInfoOutput(vadirData);
	    }catch(Exception e){
	    	logger.error("Error while calling WSMS:getWSMSDemographicInfo service ", e);
	    	// FAULT_CODE makes the exception resolver replace the fault code, and both attributes
	    	// become the audit return code, for example "10001, <message>".
	    	req.setAttribute(WSMSConstants.FAULT_CODE, WSMSConstants.WSMS_SERVICE_FAULT);
	    	req.setAttribute(WSMSConstants.FAULT_STRING, e.getMessage());
	    	// Rethrown unchanged so the exception resolver builds the SOAP fault from this
	    	// exception's message.
	    	throw e;
	    }catch(Throwable t){
	    	logger.error("Error while calling WSMS:getWSMSDemographicInfo service ", t);
	    	req.setAttribute(WSMSConstants.FAULT_CODE, WSMSConstants.WSMS_SERVICE_FAULT);
	    	req.setAttribute(WSMSConstants.FAULT_STRING, t.getMessage());
	    	// The client gets only this generic text as the fault string, while the FAULT_STRING
	    	// attribute keeps the real message for the audit log.
	    	throw new Exception("Internal  Error : Please contact VADIR administrator for more information.");
	    }
	}
	
	/**
	 * This method creates Facade for SSN and Operation, which can be input for
	 * calling the Data Service.
	 * 
	 * @param ssn The Social Security Number.
	 * @param operation Operation that is getWSMSDemographicInfo
	 * @return Facade
	 */
	private Facade getFacadeBySsn(String ssn, ServiceOperation operation){
		Facade facade = new Facade();
		SearchCriteria criteria = new SearchCriteria();
		
		criteria.setSsn(ssn);
		criteria.setSocialSecurityNumberSrchTyp(0);
		
		facade.setBusinessService(Service.WSMS);
		facade.setServiceOperation(operation);
		// The key is read through PropertyLoader, which loads the properties file once on first
		// use; a missing key yields null.
		facade.setClientAuthenticationKey(PropertyLoader.getPropertyValue(PropertyLoader.CLIENT_AUTHENTICATION));
		facade.setSearchCriteria(criteria);
		
		return facade;
	}

	public IDataService getFrameworkService() {
		return frameworkService;
	}

	public void setFrameworkService(IDataService frameworkService) {
		this.frameworkService = frameworkService;
	}

	public String getClientAuthentication() {
		return clientAuthentication;
	}

	public void setClientAuthentication(String clientAuthentication) {
		this.clientAuthentication = clientAuthentication;
	}
}
