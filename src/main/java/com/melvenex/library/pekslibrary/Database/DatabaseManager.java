package com.melvenex.library.pekslibrary.Database;

import java.util.function.Consumer;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Bir veri türünün (T) tablosu üzerinde işlem yapar. Her çağrı
 * NewHibernateUtil'den kendi Session'ını açar ve kapatır, böylece başka bir
 * programın yaptığı değişiklikler de görülür.
 *
 * @param <T> DataType'tan türeyen veri pojo'su
 */
public class DatabaseManager<T extends DataType> implements IDatabase<T>
{

    /**
     * The mapped entity class. It is used both as the type for session.get and as the entity name
     * in the HQL query.
     */
    private final Class<T> clazz;

    public DatabaseManager(Class<T> clazz)
    {
        this.clazz = clazz;
    }

    /**
     * Returns null where there is no row with this id.
     */
    @Override
    public T get(int id)
    {
        try (Session session = NewHibernateUtil.getSessionFactory().openSession()) {
            // The int id is boxed to an Integer, so the mapping's id must be an int or Integer.
            return session.get(this.clazz, id);
        }
    }

    @Override
    public ObservableList<T> gets()
    {
        try (Session session = NewHibernateUtil.getSessionFactory().openSession()) {
            // "from <full class name>" loads every row of T. The rows are copied into a new
            // ObservableList, and any lazy field not loaded here can no longer be loaded once the
            // session closes.
            return FXCollections.observableArrayList(session.createQuery("from " + this.clazz.getName(), this.clazz).list());
        }
    }

    @Override
    public void delete(T data)
    {
        write(session -> session.delete(data));
    }

    @Override
    public void update(T data)
    {
        write(session -> session.update(data));
    }

    @Override
    public void save(T data)
    {
        write(session -> session.save(data));
    }

    @Override
    public void saveorupdate(T data)
    {
        write(session -> session.saveOrUpdate(data));
    }

    /**
     * Runs the change in its own transaction, rolled back when it fails.
     */
    private void write(Consumer<Session> change)
    {
        try (Session session = NewHibernateUtil.getSessionFactory().openSession()) {
            Transaction transaction = session.beginTransaction();
            try {
                // Only a RuntimeException can leave the Consumer. The rollback runs while the
                // session is still open, and the same exception then reaches the caller.
                change.accept(session);
                transaction.commit();
            } catch (RuntimeException ex) {
                transaction.rollback();
                throw ex;
            }
        }
    }
}
