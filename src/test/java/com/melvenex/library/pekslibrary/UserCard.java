package com.melvenex.library.pekslibrary;

import com.melvenex.library.pekslibrary.Card.ICards;
import com.melvenex.library.pekslibrary.ListService.ListService;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;

/**
 * The tests' card class: a Label showing the user's name, searched on that name.
 */
public class UserCard extends Label implements ICards<User> {

    private User data;
    private ListService service;

    @Override
    public void setData(User data) {
        // JavaFX's rule: a card that is in a pane is changed on the FX application thread only.
        if (getParent() != null && !Platform.isFxApplicationThread())
            throw new IllegalStateException("Not on FX application thread");
        this.data = data;
        setText(data.name);
    }

    @Override
    public User getData() {
        return data;
    }

    @Override
    public void setListService(ListService service) {
        this.service = service;
    }

    @Override
    public ListService getListService() {
        return service;
    }

    @Override
    public void setMouseEvent(EventHandler<? super MouseEvent> e) {
        // setOnMouseClicked replaces any earlier handler, so a card holds only one.
        setOnMouseClicked(e);
    }

    @Override
    public String searchData() {
        // This is the text the search box is matched against.
        return data.name;
    }
}
