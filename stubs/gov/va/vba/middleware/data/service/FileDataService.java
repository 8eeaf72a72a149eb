/*
 * Stand-in for the VADIR framework's data service, which can't be had here: it looks persons up in
 * the plain data file VADIRPersonData.txt in stubs/ instead of the VADIR data store.
 */
package gov.va.vba.middleware.data.service;

import gov.va.vba.middleware.service.input.Facade;
import gov.va.vba.vadir.data.VADIRData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileDataService implements IDataService {
	private static final String DATA_FILE = "VADIRPersonData.txt";

	/**
	 * This method reads the data file on each call and returns the records whose SSN equals the
	 * search criteria's SSN. A line holds ssn|firstName|middleName|lastName|branch|dateOfBirth|
	 * deathIndicator|deathDate|dodEdiPnId; an empty field is null and '#' starts a comment.
	 * 
	 * @param facade Facade carrying the client authentication key and the search criteria.
	 * @return List of VADIRData, empty when no record matches.
	 * @throws Exception when the facade has no client authentication key or a matching record
	 * can't be read.
	 */
	@Override
	public List<VADIRData> getVADIRData(Facade facade) throws Exception {
		String key = facade.getClientAuthenticationKey();
		if (key == null || key.isEmpty())
			throw new Exception("Request refused: no client authentication key was given.");

		String ssn = facade.getSearchCriteria().getSsn();
		List<VADIRData> records = new ArrayList<VADIRData>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				FileDataService.class.getClassLoader().getResourceAsStream(DATA_FILE), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] field = line.split("\\|", -1);
				if (line.startsWith("#") || !field[0].equals(ssn))
					continue;
				if (field.length != 9)
					throw new Exception("Malformed record in " + DATA_FILE + ": " + field.length + " fields, 9 expected.");
				records.add(new VADIRData(value(field[1]), value(field[2]), value(field[3]), value(field[4]),
						date(field[5]), value(field[6]), date(field[7]),
						field[8].isEmpty() ? null : Long.valueOf(field[8])));
			}
		}
		return records;
	}

	private static String value(String field) {
		return field.isEmpty() ? null : field;
	}

	private static Date date(String field) {
		return field.isEmpty() ? null
				: Date.from(LocalDate.parse(field).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}
