/*
 * Opens a Database connection, runs a trivial native query through its session, then checks that
 * Disconnection closes the SessionFactory shared through NewHibernateUtil.
 */
package com.melvenex.library.pekslibrary.Database;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DatabaseTest {

    @Test
    void connectsQueriesAndClosesTheSharedFactory() {
        Database database = new Database();

        assertTrue(database.Connection());
        assertEquals(1, ((Number) database.getSession().createNativeQuery("SELECT 1").getSingleResult()).intValue());

        // NewHibernateUtil rebuilds only while its field is null, so once this factory is closed,
        // later calls in the same JVM get the closed one.
        database.Disconnection();
        assertTrue(NewHibernateUtil.getSessionFactory().isClosed());
    }
}
