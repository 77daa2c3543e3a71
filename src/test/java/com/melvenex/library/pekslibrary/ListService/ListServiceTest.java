/*
 * Drives ListService and ServiceSets on a started FX toolkit against the User table: cards built
 * from rows, filtered, searched, kept in step with table changes by a scheduled poll, and stopped.
 * Every read or change of FX nodes goes through onFx. Because updates land on the FX thread later,
 * the waits poll the shown texts instead of sleeping for a fixed time. Each test starts from an
 * empty table.
 */
package com.melvenex.library.pekslibrary.ListService;

import static org.junit.jupiter.api.Assertions.*;

import com.melvenex.library.pekslibrary.Database.DataType;
import com.melvenex.library.pekslibrary.Database.DatabaseManager;
import com.melvenex.library.pekslibrary.User;
import com.melvenex.library.pekslibrary.UserCard;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ListServiceTest {

    /**
     * Shared by all tests; one instance is enough, since each DatabaseManager call opens its own
     * session.
     */
    private static final DatabaseManager<User> manager = new DatabaseManager<>(User.class);
    /**
     * The scheduler handed to each ListService for its repeated work.
     */
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

    @BeforeAll
    static void startToolkit() {
        // Platform.startup may be called only once per JVM, so it sits in a BeforeAll; the empty
        // runnable just lets the toolkit start.
        Platform.startup(() -> {
        });
    }

    @BeforeEach
    void emptyTable() {
        manager.gets().forEach(manager::delete);
    }

    private static <R> R onFx(Callable<R> call) throws Exception {
        // Wrapping the call lets its result or exception come back to the test thread; task.get
        // blocks until the FX thread has run it.
        FutureTask<R> task = new FutureTask<>(call);
        Platform.runLater(task);
        return task.get();
    }

    /** The shown card texts, sorted. */
    private static String shown(List<Node> nodes) throws Exception {
        // Each node is cast to Label, which fits UserCard and the message label alike; sorting
        // makes the result independent of card order, e.g. Alan then Ada gives "Ada,Alan".
        return onFx(() -> nodes.stream().map(node -> ((Label) node).getText()).sorted().collect(Collectors.joining(",")));
    }

    /** Polls until the pane shows exactly these texts, 15 s at most. */
    private static void awaitShown(Pane pane, String texts) {
        awaitShown(pane.getChildren(), texts);
    }

    private static void awaitShown(List<Node> nodes, String texts) {
        // The message supplier runs only on timeout and shows what was on screen at that moment.
        assertTimeoutPreemptively(Duration.ofSeconds(15), () -> {
            while (!shown(nodes).equals(texts)) {
                Thread.sleep(50);
            }
        }, () -> "shown: " + assertDoesNotThrow(() -> shown(nodes)));
    }

    private static void type(TextField search, String text) throws Exception {
        onFx(() -> {
            search.setText(text);
            return null;
        });
    }

    @Test
    void readAllDataLoadsFilteredCardsAndSearchesThem() throws Exception {
        // Grace is saved, but the filter below drops her, so only Ada and Alan become cards.
        List.of("Ada", "Alan", "Grace").forEach(name -> manager.save(new User(name)));
        VBox box = new VBox();
        TextField search = new TextField();
        ListService service = ListServiceFactory.buildCreateService().listType(box).DatabaseManager(manager)
                .filter((User user) -> !user.name.equals("Grace")).objectType(UserCard.class).search(search)
                .ScheduledService(executor).build();

        service.readAllData();
        awaitShown(box, "Ada,Alan");
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            // The test waits until listProperty turns true, reading it on the FX thread.
            while (!onFx(service.listProperty()::get)) {
                Thread.sleep(50);
            }
        });

        // "aL" must match Alan but not Ada, so the search ignores case; clearing the field must
        // bring back every filtered card.
        type(search, "aL");
        awaitShown(box, "Alan");
        type(search, "");
        awaitShown(box, "Ada,Alan");
    }

    @Test
    void startServiceFollowsTheTable() throws Exception {
        User ada = new User("Ada");
        User alan = new User("Alan");
        manager.save(ada);
        manager.save(alan);
        HBox box = new HBox();
        TextField search = new TextField();
        ListService service = ListServiceFactory.buildCreateService().listType(box).DatabaseManager(manager)
                .filter((User user) -> true).objectType(UserCard.class).search(search)
                .ScheduledService(executor).circleTime(100).build();

        // The service keeps following the table, so the saves, updates and deletes below show up
        // without any further call.
        service.StartService();
        awaitShown(box, "Ada,Alan");

        AtomicReference<Object> clicked = new AtomicReference<>();
        // A handler set after the first cards exist must also reach Grace's card, which is created
        // later.
        service.setMouseEvent(event -> clicked.set(((UserCard) event.getSource()).getData().name));
        manager.save(new User("Grace"));
        awaitShown(box, "Ada,Alan,Grace");
        onFx(() -> {
            Node grace = box.getChildren().stream().filter(node -> ((Label) node).getText().equals("Grace")).findFirst().get();
            // A synthetic single primary click; its source is the card, which the handler casts to
            // UserCard.
            grace.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, false, false, false, null));
            return null;
        });
        assertEquals("Grace", clicked.get());

        alan.name = "Alan T.";
        manager.update(alan);
        awaitShown(box, "Ada,Alan T.,Grace");
        manager.delete(ada);
        awaitShown(box, "Alan T.,Grace");

        type(search, "GR");
        awaitShown(box, "Grace");
        type(search, "");
        awaitShown(box, "Alan T.,Grace");

        service.RestartService();
        // The pause lets the restarted service run before the check that the cards are unchanged.
        Thread.sleep(1000);
        awaitShown(box, "Alan T.,Grace");

        service.closeService();
        manager.save(new User("Linus"));
        // After closeService, Linus must not appear, so this compares once after the pause instead
        // of waiting for a match.
        Thread.sleep(1000);
        assertEquals("Alan T.,Grace", shown(box.getChildren()));
    }

    /**
     * Builds a row with a fixed id, so a later setData can present the same row again with another
     * name.
     */
    private static User user(int id, String name) {
        User user = new User(name);
        user.id = id;
        return user;
    }

    @Test
    void syncAddsRemovesAndUpdatesInOnePassBesideMessagesAndSearches() throws Exception {
        VBox box = new VBox();
        ObservableList<Node> cards = FXCollections.observableArrayList();
        // The cards list given here is checked on its own at the end, apart from box, which also
        // holds the message label.
        ServiceSets sets = new ServiceSets(box, UserCard.class, null, null, new SimpleBooleanProperty(), cards);
        // The message label stays in box through every setData below, so each expected text
        // includes it.
        sets.Message("Kayıt yok");
        sets.setData(FXCollections.<DataType>observableArrayList(user(1, "Ada"), user(2, "Alan")));
        awaitShown(box, "Ada,Alan,Kayıt yok");

        // one row edited, one deleted and one added: the same count as before
        sets.setData(FXCollections.<DataType>observableArrayList(user(1, "Ada L."), user(3, "Grace")));
        awaitShown(box, "Ada L.,Grace,Kayıt yok");
        // a row added while another is edited
        sets.setData(FXCollections.<DataType>observableArrayList(user(1, "Ada"), user(3, "Grace"), user(4, "Linus")));
        awaitShown(box, "Ada,Grace,Kayıt yok,Linus");

        // a search hides Linus, whose row is then deleted
        onFx(() -> box.getChildren().removeIf(node -> ((Label) node).getText().equals("Linus")));
        sets.setData(FXCollections.<DataType>observableArrayList(user(1, "Ada"), user(3, "Grace")));
        // Read from cards, which must now hold Ada and Grace alone.
        awaitShown(cards, "Ada,Grace");
    }

    @Test
    void messageAddsACentredLabel() throws Exception {
        VBox box = new VBox();

        new ServiceSets(box, UserCard.class, null, null, new SimpleBooleanProperty(), FXCollections.observableArrayList()).Message("Kayıt yok");

        awaitShown(box, "Kayıt yok");
        // The message label must be centred.
        assertEquals(Pos.CENTER, onFx(() -> ((Label) box.getChildren().get(0)).getAlignment()));
    }
}
