/*
 * Stores a host and copies it into the static host in NewHTTPUtils, which HTTPManager puts in
 * front of every request address; connection only fetches the shared client and disconnection only
 * drops this reference to it.
 */
package com.melvenex.library.pekslibrary.HTTPService;

import org.apache.http.client.HttpClient;

/**
 * HTTP server tasarım
 */
public class HTTPServer implements HTTPs{
    
    private HttpClient httpClient;
    private String host;
    
    
    
    public HTTPServer(String host){
        this.host = host;
        // The host is process-wide, so whichever HTTPServer was built or updated last decides it
        // for all callers.
        NewHTTPUtils.setHost(host);
    }

    @Override
    public void setHost(String host) {
        this.host = host;
        NewHTTPUtils.setHost(host);
    }

    @Override
    public String getHost() {
        return this.host;
    }
    
    
    @Override
    public void connection() {
        this.httpClient = NewHTTPUtils.getHTTPFactory();
    }

    @Override
    public void disconnection() {
        this.httpClient = null;
    }

    @Override
    public HttpClient getHTTPClient() {
        return this.httpClient;
    }
    
}
