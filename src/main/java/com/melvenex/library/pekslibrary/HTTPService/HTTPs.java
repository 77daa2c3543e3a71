/*
 * Contract for an object that keeps a server host and hands out an Apache HttpClient once
 * connected.
 */
package com.melvenex.library.pekslibrary.HTTPService;

import org.apache.http.client.HttpClient;

public interface HTTPs {
    
    public void setHost(String host);
    
    public String getHost();
    
    public void connection();
    
    public void disconnection();
    
    public HttpClient getHTTPClient();
    
}
