/*
 * Maps the records that the data service returns onto the demographic response. Only the first
 * record is used, and its name, branch, dates, death indicator and identifier are copied across. A
 * null or empty list gives a response with no demographic info set.
 */
package gov.va.vba.vadir.wsms.service.output;

import gov.va.schema.wsmsperson.NameType;
import gov.va.schema.wsmsperson.WSMSDemographicInfo;
import gov.va.schema.wsmspersonservice.GetWSMSDemographicInfoResponse;
import gov.va.vba.vadir.data.VADIRData;
import gov.va.vba.vadir.wsms.service.util.ServiceUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersonServiceOutputTransformer {
	private static final Logger logger = LoggerFactory.getLogger("vadir.ws.logger");
	
	/**
	 * This method transforms results returned by the data service to Response Object.
	 * 
	 * @param vadirData Results retrieved by the data service.
	 * @return GetWSMSDemographicInfoResponse - Response populated with the first result, if any.
	 */
	public static GetWSMSDemographicInfoResponse transformGetWSMSDemographicInfoOutput(List<VADIRData> vadirData){
		GetWSMSDemographicInfoResponse response = new GetWSMSDemographicInfoResponse();
		
		if(vadirData != null && !vadirData.isEmpty()){
			// Any records after the first are ignored.
			VADIRData vData = vadirData.get(0);
			WSMSDemographicInfo info = new WSMSDemographicInfo();
			
			info.setName(getName(vData));
			info.setBranch(vData.getBranch());
			// Dates become yyyy-MM-dd text with zero-padded month and day, so 5 March 1970 gives
			// "1970-03-05"; a null date stays null.
			info.setDateOfBirth(ServiceUtil.convertToDateString(vData.getDateOfBirth()));
			info.setDeathIndicator(vData.getDeathIndicator());
			info.setDeathDate(ServiceUtil.convertToDateString(vData.getDeathDate()));
			// String concatenation turns the identifier into text, whatever its type.
			info.setDodEdiPnId(vData.getDodEdiPnId()+"");
			
			response.setGetWSMSDemographicInfoReturn(info);
		}
		
		return response;
	}
	
	private static NameType getName(VADIRData vData){
		NameType name = new NameType();
		
		name.setFirstName(vData.getFirstName());
		name.setLastName(vData.getLastName());
		name.setMiddleName(vData.getMiddleName());
		
		return name;
	}
}
