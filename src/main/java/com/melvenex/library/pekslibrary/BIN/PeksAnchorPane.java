package com.melvenex.library.pekslibrary.BIN;

import javafx.scene.Node;
import javafx.scene.layout.AnchorPane;

/**
 * AnchorPane'ye ekli bir Node'u tam konumlamak için kullanılır.
 */
public class PeksAnchorPane {

    /**
     * AnchorPane'yi verilen değerler ile konumlandırır.
     *
     * @param node AnchorPanes'i bulunan Node.
     * @param top Üstteki boşluk.
     * @param right Sağdaki boşluk.
     * @param bottom Alttaki boşluk.
     * @param left Soldaki boşluk.
     */
    public static void AnchorPanePosition(Node node, double top, double right, double bottom, double left) {

        // A negative value leaves that side's anchor untouched, so -1 can be passed to skip a
        // side; zero is a valid anchor.
        if(top >= 0)
            AnchorPane.setTopAnchor(node, top);
        
        if(right >= 0)
            AnchorPane.setRightAnchor(node, right);
        
        if(bottom >= 0)
            AnchorPane.setBottomAnchor(node, bottom);
        
        if(left >= 0)
            AnchorPane.setLeftAnchor(node, left);
    }

    /**
     * AnchorPanes'i bulunan Node'u oldukları yerde kullanıcı ekranına tam
     * sığacak şekilde yerleştirir.
     *
     * @param node AnchorPanes'i bulunan Node.
     */
    public static void fullAnchorPane(Node node) {

        // Zero on all four sides stretches the node to fill its AnchorPane parent, and the effect
        // applies only when the parent is an AnchorPane.
        AnchorPane.setBottomAnchor(node, 0.0);
        AnchorPane.setLeftAnchor(node, 0.0);
        AnchorPane.setRightAnchor(node, 0.0);
        AnchorPane.setTopAnchor(node, 0.0);
    }
}
