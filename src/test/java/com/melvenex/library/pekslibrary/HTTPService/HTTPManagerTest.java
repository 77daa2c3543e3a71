/*
 * Runs HTTPManager against the WebService store from stubs on a free local port: three posts, then
 * reads of the whole list and of one row by id, plus the case where no server answers.
 */
package com.melvenex.library.pekslibrary.HTTPService;

import static org.junit.jupiter.api.Assertions.*;

import com.melvenex.library.pekslibrary.User;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import stubs.WebService;

/**
 * Caps each test at 10 seconds, so a request that hangs fails instead of blocking the run.
 */
@Timeout(10)
class HTTPManagerTest {

    @Test
    void postsRowsThenGetsThemAllAndOne() throws Exception {
        HttpServer server = WebService.start(0);
        try {
            // The object is not kept; the test relies on construction alone setting the base
            // address that the HTTPManager objects below use.
            new HTTPServer("http://localhost:" + server.getAddress().getPort());
            HTTPManager<User> users = new HTTPManager<>("/users", User.class);

            users.Post(new User("Ada"));
            users.Post(new User("Alan"));
            users.Post(new User("Grace"));

            List<User> all = users.Gets();
            assertEquals(3, all.size());
            assertEquals("Grace", all.get(2).name);
            // The store numbers rows 1, 2, 3 in post order, so "/users/2" is Alan.
            User second = new HTTPManager<User>("/users/2", User.class).Get();
            assertEquals(2, second.id);
            assertEquals("Alan", second.name);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void getsReturnsNullWhenNothingListens() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once gives a port where nothing listens.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        new HTTPServer("http://localhost:" + port);

        assertNull(new HTTPManager<User>("/users", User.class).Gets());
    }
}
