package com.melvenex.library.pekslibrary.Database;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Veritabanı ile bağlantı kurmak burada yapılır. SessionFactory
 * NewHibernateUtil'den alınır.
 */
public class Database
{

    /**
     * The factory is shared through NewHibernateUtil, so closing it here affects every other user
     * of that factory.
     */
    private SessionFactory factory;
    private Session session;

    /**
     * Veritabanı ile bağlantiyi başlatır.
     * 
     * @return başarılı olup olmadığı
     */
    public boolean Connection()
    {
        // Always returns true; a failure to get the factory or open the session surfaces as an
        // exception instead of a false result.
        factory = NewHibernateUtil.getSessionFactory();

        this.session = this.factory.openSession();

        return true;
    }

    /**
     * Veirtabanı bağlantısını keser.
     */
    public void Disconnection()
    {
        // The session opened in Connection is closed, then the shared factory.
        this.session.close();
        this.factory.close();
    }

    /**
     * Returns null until Connection has been called.
     */
    public Session getSession()
    {
        return this.session;
    }
}
