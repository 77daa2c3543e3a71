/*
 * Holds one static HttpClient and one static host string, shared by every caller in the process.
 */
package com.melvenex.library.pekslibrary.HTTPService;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * HTTP utils
 */
public class NewHTTPUtils {
    
    /**
     * Built once at class load; each getHTTPFactory call returns this same client.
     */
    private static final HttpClient httpClient = HttpClientBuilder.create().build();
    private static String host;
    
    
    public static HttpClient getHTTPFactory(){
        return httpClient;
    }

    public static String getHost() {
        return host;
    }

    public static void setHost(String host) {
        NewHTTPUtils.host = host;
    }
    
    
    
}
