package com.melvenex.library.pekslibrary.HTTPService;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * HTTP client tasarımı
 * 
 * @param <T> Database/dataType içerisinde bulunan tüm veritabanı objeleri(POJO)
 */
public class HTTPManager<T extends Serializable> implements IHTTP<T> {
    
    /**
     * Path appended to the shared host from NewHTTPUtils, so the host must be set before any
     * request is sent.
     */
    private String requestAdress;
    private Class<T> clazz;

    
    /**
     * HTTP connection managerı başlatırken ona webservice yolunu göndermemiz gerekir.
     * iki param alır webservis adresi ve geri dönüştüreceği veri pojo'sunun clazs'ı
     * 
     * @param requestAdress Webservice address
     * @param clazz         Dönüştüreceği veri objesi
     */
    public HTTPManager(String requestAdress, Class clazz){
        
        this.requestAdress = requestAdress;
        this.clazz = clazz;
       
    }

    /**
     * Sisteme bir tane veri yada objesi yollayacağı zamanlardır
     * @return Objeyi geri döndürür.
     */
    @Override
    public T Get() {
        
        try {
            // The URL is plain concatenation, so the host and path must supply their own
            // separating slash; an unset host yields the text "null" at the start.
            HttpGet request = new HttpGet(NewHTTPUtils.getHost() + this.requestAdress);
            request.addHeader("Content-Type", "application/json");
            HttpResponse response = NewHTTPUtils.getHTTPFactory().execute(request);
            
            HttpEntity en = response.getEntity();
            // The body is read as UTF-8 whatever charset the server declares.
            final String responseString = EntityUtils.toString(en, "UTF-8");
            final Gson gson = new Gson();
            // The response must be a single JSON object; an array or a primitive makes
            // getAsJsonObject throw IllegalStateException, which the IOException handler below
            // does not catch.
            final JsonObject jsonObject = new JsonParser().parse(responseString).getAsJsonObject();
            return gson.fromJson(jsonObject, this.clazz);
            
        } catch (IOException ex) {
            // On an I/O failure the error is logged and the method returns null, so callers must
            // handle a null result.
            Logger.getLogger(HTTPManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return null;
       
    }

    /**
     * Sisteme yığılralı obje atmak istediğimiz zaman list dönderir...
     * @return Liste döner
     */
    @Override
    public List<T> Gets() {
        try {
            HttpGet request = new HttpGet(NewHTTPUtils.getHost() + this.requestAdress);
            request.addHeader("Content-Type", "application/json");
            HttpResponse response = NewHTTPUtils.getHTTPFactory().execute(request);
            
            HttpEntity en = response.getEntity();
            final String responseString = EntityUtils.toString(en, "UTF-8");
            final Gson gson = new Gson();
            final List<T> list = new ArrayList<>();
            // The response must be a JSON array, and each element is converted separately into the
            // class given to the constructor.
            final JsonArray arry = new JsonParser().parse(responseString).getAsJsonArray();
            for (JsonElement jsonElement : arry) {
                list.add(gson.fromJson(jsonElement, this.clazz));
            }
            return list;
        } catch (IOException ex) {
            Logger.getLogger(HTTPManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Null, not an empty list, on an I/O failure; an empty JSON array gives an empty list.
        return null;
    }

    @Override
    public void Post(T t) {
        try {
            // The body is whatever t.toString() produces, so the data class must make toString
            // return valid JSON.
            StringEntity entity = new StringEntity(t.toString(), ContentType.APPLICATION_JSON);
            HttpPost request = new HttpPost(NewHTTPUtils.getHost() + this.requestAdress);
            request.setEntity(entity);
            // The response is consumed so that its pooled connection is given back; its status is
            // not checked, so a server-side error status is silently ignored.
            EntityUtils.consume(NewHTTPUtils.getHTTPFactory().execute(request).getEntity());
            
        } catch (IOException ex) {
            Logger.getLogger(HTTPManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
}
