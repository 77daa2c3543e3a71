package com.melvenex.library.pekslibrary.HTTPService;

import java.util.List;

/**
 * HTTP clientlerinda bulunması gereken metod tanımlarının olduğu kısımdır.
 * 
 * @param <T> Database/dataType içerisinde bulunan tüm veritabanı objeleri(POJO)
 */
public interface IHTTP<T> {
    
    /**
     * T obje dönüşümü yapmaya yarıyor
     * @return Objeyi geri dönderiyor.
     */
    public T Get();
    
    /**
     * Fetches a JSON array and turns each element into T.
     */
    public List<T> Gets();
    
    /**
     * Sends t as the JSON body of a POST request.
     */
    public void Post(T t);
    
}
