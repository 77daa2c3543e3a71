/*
 * Puts one User table through every DatabaseManager write path against the database set in
 * hibernate.cfg.xml, and checks each change by a fresh read, since each manager call opens its own
 * session.
 */
package com.melvenex.library.pekslibrary.Database;

import static org.junit.jupiter.api.Assertions.*;

import com.melvenex.library.pekslibrary.User;

import org.junit.jupiter.api.Test;

class DatabaseManagerTest {

    @Test
    void savesReadsChangesAndDeletesRows() {
        DatabaseManager<User> manager = new DatabaseManager<>(User.class);
        // Deletes what earlier runs left, so the row counts below start from zero.
        manager.gets().forEach(manager::delete);

        User ada = new User("Ada");
        User alan = new User("Alan");
        manager.save(ada);
        manager.save(alan);

        // The test relies on save writing the generated id back into alan.
        assertEquals("Alan", manager.get(alan.id).name);
        assertEquals(2, manager.gets().size());

        ada.name = "Ada L.";
        manager.update(ada);
        alan.name = "Alan T.";
        // alan is already saved, so this is an update; grace has never been saved, so the next
        // call inserts her and the count goes from 2 to 3.
        manager.saveorupdate(alan);
        User grace = new User("Grace");
        manager.saveorupdate(grace);
        assertEquals("Ada L.", manager.get(ada.id).name);
        assertEquals("Alan T.", manager.get(alan.id).name);
        assertEquals(3, manager.gets().size());

        manager.delete(ada);
        assertNull(manager.get(ada.id));
        assertEquals(2, manager.gets().size());
    }
}
