package gov.va.vba.vadir.wsms.service.util;

import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertyLoader{
	private static final Logger logger = LoggerFactory.getLogger("vadir.ws.logger");
	private static final String CONFIG_FILE = "VADIRFrameworkConfig.properties";
	
	public static final String CLIENT_AUTHENTICATION = "client.auth.key";

	/**
	 * Loaded lazily on first use, under the class lock, so a concurrent first call waits for the
	 * load.
	 */
	private static Properties props;

	/**
	 * This method returns the property value that is specified by property name
	 * field.
	 * 
	 * @param property name of the property to be read from CONFIG_FILE.
	 * @return String
	 */
	public static synchronized String getPropertyValue(String property){
		// After a failed load props is still non-null but empty, so later lookups return null and
		// the load is not retried.
		if(props == null)
			loadProperties();
		
		return props.getProperty(property);
	}

	/**
	 * This method loads all properties from a configuration file.
	 */
	private static void loadProperties() {
		InputStream is = null;
		
		try {
			is = PropertyLoader.class.getClassLoader()
					.getResourceAsStream(CONFIG_FILE);
			
			// Created before the load so an absent file leaves an empty set rather than null.
			props = new Properties();
			
			if (is != null)
				props.load(is);
		} catch (Exception e) {
			logger.error("****Exception in Load Property() : " + e.getMessage());
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
			}
		}
	}
}
