/*
 * Reads version.properties from the classpath root into a fresh instance on each getProductVersion
 * call and serves its product.name entry.
 */
package com.company.product.services.version;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Product name of this build, from version.properties that Maven fills in.
 */
public class VersionService {

    private final Properties properties = new Properties();

    public static VersionService getProductVersion() throws IOException {
        VersionService version = new VersionService();
        // A missing resource gives a null stream, which Properties.load rejects with
        // NullPointerException.
        try (InputStream input = VersionService.class.getResourceAsStream("/version.properties")) {
            version.properties.load(input);
        }
        return version;
    }

    public String getProductName() {
        return properties.getProperty("product.name");
    }
}
