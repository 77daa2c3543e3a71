package com.melvenex.library.pekslibrary.Database;

import javafx.collections.ObservableList;

/**
 * Contract for a per-type data store; the write methods take the whole object.
 */
public interface IDatabase<T> {
    
    public T get(int id);
    
    public ObservableList<T> gets();
    
    public void delete(T data);
    
    public void update(T data);
    
    public void save(T data);
    
    public void saveorupdate(T data);
    
}
