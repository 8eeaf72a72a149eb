/* Stand-in for the VADIR framework, which can't be had here: only the members this project calls. */
package gov.va.vba.middleware.data.service;

import gov.va.vba.middleware.service.input.Facade;
import gov.va.vba.vadir.data.VADIRData;

import java.util.List;

public interface IDataService {
	/**
	 * This method returns the VADIR records that match the facade's search criteria.
	 * 
	 * @param facade Business service, operation, client key and search criteria.
	 * @return List of VADIRData
	 * @throws Exception when the request is refused or a record can't be read.
	 */
	List<VADIRData> getVADIRData(Facade facade) throws Exception;
}
