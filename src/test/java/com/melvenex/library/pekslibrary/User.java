package com.melvenex.library.pekslibrary;

import com.google.gson.Gson;
import com.melvenex.library.pekslibrary.Database.DataType;

/**
 * The tests' row class: a user with a name, mapped by User.hbm.xml.
 */
public class User extends DataType {

    /**
     * A public field, so tests set it directly. Gson also writes the id inherited from DataType.
     */
    public String name;

    /**
     * A no-argument constructor for Hibernate and Gson.
     */
    public User() {
    }

    public User(String name) {
        this.name = name;
    }

    /**
     * JSON, as HTTPManager.Post sends it.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
