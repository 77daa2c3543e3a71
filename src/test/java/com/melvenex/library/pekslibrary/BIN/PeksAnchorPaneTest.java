/*
 * Checks the two anchor helpers of PeksAnchorPane by reading back the AnchorPane constraints they
 * leave on a plain Pane, which needs no parent and no running FX toolkit.
 */
package com.melvenex.library.pekslibrary.BIN;

import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.Test;

class PeksAnchorPaneTest {

    @Test
    void setsGivenSidesSkipsNegativeOnesAndKeepsZero() {
        Pane node = new Pane();

        // The asserts read the arguments as top, right, bottom, left: -1 leaves the right side
        // unset (null), while 0 is kept as a real anchor.
        PeksAnchorPane.AnchorPanePosition(node, 5, -1, 0, 10);

        assertEquals(5.0, AnchorPane.getTopAnchor(node));
        assertNull(AnchorPane.getRightAnchor(node));
        assertEquals(0.0, AnchorPane.getBottomAnchor(node));
        assertEquals(10.0, AnchorPane.getLeftAnchor(node));
    }

    @Test
    void fullAnchorPaneSetsAllSidesToZero() {
        Pane node = new Pane();

        PeksAnchorPane.fullAnchorPane(node);

        assertEquals(0.0, AnchorPane.getTopAnchor(node));
        assertEquals(0.0, AnchorPane.getRightAnchor(node));
        assertEquals(0.0, AnchorPane.getBottomAnchor(node));
        assertEquals(0.0, AnchorPane.getLeftAnchor(node));
    }
}
