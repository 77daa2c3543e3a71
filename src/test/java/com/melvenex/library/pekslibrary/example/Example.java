/*
 * Saves each command-line argument as a User row before launch, then shows every row as a
 * clickable UserCard in a VBox that keeps up with the table, with a search field above it. Next it
 * posts a row to a web service, prints that service's list and starts a PLC connection; stop shuts
 * the executors and the PLC connections down. The hosts come from the http.host and plc.ip system
 * properties.
 */
package com.melvenex.library.pekslibrary.example;

import com.melvenex.library.pekslibrary.BIN.PeksAnchorPane;
import com.melvenex.library.pekslibrary.Card.ICards;
import com.melvenex.library.pekslibrary.Database.DatabaseManager;
import com.melvenex.library.pekslibrary.HTTPService.HTTPManager;
import com.melvenex.library.pekslibrary.HTTPService.HTTPServer;
import com.melvenex.library.pekslibrary.ListService.ListService;
import com.melvenex.library.pekslibrary.ListService.ListServiceFactory;
import com.melvenex.library.pekslibrary.PLCService.Connection;
import com.melvenex.library.pekslibrary.PLCService.PLCFactory;
import com.melvenex.library.pekslibrary.PLCService.PLCType;
import com.melvenex.library.pekslibrary.Service.PeksService;
import com.melvenex.library.pekslibrary.User;
import com.melvenex.library.pekslibrary.UserCard;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * One short program that joins the library's parts: rows saved and shown as live cards, the web
 * service client and the PLC connection. Arguments: names to save as rows.
 */
public class Example extends Application {

    private static final DatabaseManager<User> manager = new DatabaseManager<>(User.class);

    public static void main(String[] args) {
        for (String name : args) {
            // Saving before launch puts these rows in the table before the list is first read.
            manager.save(new User(name));
        }
        launch(args);
    }

    @Override
    public void start(Stage stage) {
        TextField search = new TextField();
        VBox cards = new VBox(4);
        AnchorPane root = new AnchorPane(search, cards);
        // Anchored 8 from the top, right and left; -1 leaves the bottom free, so the field keeps
        // its own height.
        PeksAnchorPane.AnchorPanePosition(search, 8, 8, -1, 8);
        // Starting 44 from the top leaves room for the search field above.
        PeksAnchorPane.AnchorPanePosition(cards, 44, 8, 8, 8);

        // Must come before the build, since getGenaralService supplies the executor that the list
        // runs on.
        PeksService.CreateGenaralService(2);
        ListService list = ListServiceFactory.buildCreateService().listType(cards).DatabaseManager(manager)
                .filter((User user) -> true).objectType(UserCard.class).search(search)
                .ScheduledService(PeksService.getGenaralService()).circleTime(500).build();
        // Printing the card's data goes through User.toString, so each click shows the row as
        // JSON.
        list.setMouseEvent(event -> System.out.println("Clicked: " + ((ICards) event.getSource()).getData()));
        list.StartService();

        stage.setTitle("pekslibrary");
        stage.setScene(new Scene(root, 360, 420));
        stage.show();

        // Construction sets the base address that the HTTPManager below uses.
        new HTTPServer(System.getProperty("http.host", "http://localhost:8080"));
        HTTPManager<User> users = new HTTPManager<>("/users", User.class);
        users.Post(new User("Example"));
        System.out.println("Web service: " + users.Gets());

        PLCFactory.connectionBuild().IP(System.getProperty("plc.ip", "127.0.0.1")).Type(PLCType.S71200)
                .ConnectionTimeOut(2000).build().start();
    }

    @Override
    public void stop() {
        // Runs when the application exits; it ends the list's executors and every PLC connection.
        PeksService.DisconnectedAllService();
        Connection.stop();
    }
}
