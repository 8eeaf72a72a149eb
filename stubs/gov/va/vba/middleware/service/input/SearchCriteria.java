/* Stand-in for the VADIR framework, which can't be had here: only the members this project calls. */
package gov.va.vba.middleware.service.input;

public class SearchCriteria {
	private String ssn;
	/** 0 asks for the records whose SSN equals ssn exactly. */
	private int socialSecurityNumberSrchTyp;

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	public void setSocialSecurityNumberSrchTyp(int socialSecurityNumberSrchTyp) {
		this.socialSecurityNumberSrchTyp = socialSecurityNumberSrchTyp;
	}
}
