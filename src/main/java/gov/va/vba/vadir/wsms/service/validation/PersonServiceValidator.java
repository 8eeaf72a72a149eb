package gov.va.vba.vadir.wsms.service.validation;

import gov.va.vba.vadir.wsms.service.util.ServiceUtil;
import gov.va.vba.vadir.wsms.service.util.WSMSConstants;

import javax.servlet.http.HttpServletRequest;

/**
 * Only failures touch the request: a valid SSN returns true and leaves the fault attributes unset.
 */
public class PersonServiceValidator {
	
	/**
	 * This method checks that the SSN holds exactly nine digits. When it does not, the fault
	 * code and fault string are recorded on the request for auditing.
	 * 
	 * @param ssn The Social Security Number.
	 * @param req Request that carries the fault attributes.
	 * @return boolean - true if the SSN is valid.
	 */
	public static boolean validateSSN(String ssn, HttpServletRequest req){
		String faultString = null;
		
		if(ServiceUtil.isNull(ssn))
			faultString = "SSN is required.";
		else if(!ssn.matches("[0-9]{9}"))
			faultString = "SSN must be exactly nine digits, with no dashes or letters.";
		
		if(faultString == null)
			return true;
		
		req.setAttribute(WSMSConstants.FAULT_CODE, WSMSConstants.WSMS_SERVICE_FAULT);
		req.setAttribute(WSMSConstants.FAULT_STRING, faultString);
		return false;
	}
}
