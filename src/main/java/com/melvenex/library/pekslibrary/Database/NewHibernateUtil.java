package com.melvenex.library.pekslibrary.Database;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Tüm program için tek bir SessionFactory tutar; ayarlar çağıran programın
 * classpath'indeki hibernate.cfg.xml'den okunur.
 */
public class NewHibernateUtil
{

    private static SessionFactory sessionFactory;

    /**
     * Built on the first call and shared from then on.
     */
    public static synchronized SessionFactory getSessionFactory()
    {
        // Only null triggers a build. A factory that has been closed is still returned and never
        // rebuilt. If the build throws, the next call tries again.
        if (sessionFactory == null)
            sessionFactory = new Configuration().configure().buildSessionFactory();

        return sessionFactory;
    }
}
