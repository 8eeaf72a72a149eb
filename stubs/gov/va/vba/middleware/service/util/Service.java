/* Stand-in for the VADIR framework, which can't be had here: only the members this project calls. */
package gov.va.vba.middleware.service.util;

public enum Service {
	WSMS
}
