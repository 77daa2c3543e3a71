package com.melvenex.library.pekslibrary.Database;

import java.io.Serializable;

/**
 * Tüm data pojo'ları için abstract bir implementation olup
 * tabledata birleştirilmesinde oluşacak problemi giderir.
 *
 */
public abstract class DataType implements Serializable
{
    /**
     * Cards are matched by this id when lists are compared, so two objects with equal ids count as
     * the same row; a null id matches only another null id.
     */
    public Integer id; //Veri tablosunda bulunan primary key.

}
