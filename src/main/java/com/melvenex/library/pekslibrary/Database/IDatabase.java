package com.melvenex.library.pekslibrary.Database;

import javafx.collections.ObservableList;

/**
 * Contract for a per-type data store; despite the parameter name, the write methods take the whole
 * object, not an id.
 */
public interface IDatabase<T> {
    
    public T get(int id);
    
    public ObservableList<T> gets();
    
    public void delete(T id);
    
    public void update(T id);
    
    public void save(T id);
    
    public void saveorupdate(T id);
    
}
