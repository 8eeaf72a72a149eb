/* Stand-in for the VADIR framework, which can't be had here: only the members this project calls. */
package gov.va.vba.vadir.data;

import java.util.Date;

/**
 * One person's demographic record as the data service returns it.
 */
public class VADIRData {
	private String firstName;
	private String middleName;
	private String lastName;
	private String branch;
	private Date dateOfBirth;
	private String deathIndicator;
	private Date deathDate;
	private Long dodEdiPnId;

	public VADIRData(String firstName, String middleName, String lastName, String branch, Date dateOfBirth,
			String deathIndicator, Date deathDate, Long dodEdiPnId) {
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.branch = branch;
		this.dateOfBirth = dateOfBirth;
		this.deathIndicator = deathIndicator;
		this.deathDate = deathDate;
		this.dodEdiPnId = dodEdiPnId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getBranch() {
		return branch;
	}

	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public String getDeathIndicator() {
		return deathIndicator;
	}

	public Date getDeathDate() {
		return deathDate;
	}

	public Long getDodEdiPnId() {
		return dodEdiPnId;
	}
}
