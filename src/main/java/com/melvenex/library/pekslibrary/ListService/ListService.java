package com.melvenex.library.pekslibrary.ListService;

import com.melvenex.library.pekslibrary.Database.DataType;
import com.melvenex.library.pekslibrary.Database.DatabaseManager;

import java.util.function.Predicate;

import javafx.beans.property.BooleanProperty;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

/**
 * ListServiceFactory ile oluşturulan Sınıflara uygulanan Arayüzdür.
 * 
 */
public interface ListService {

    /**
     * Tüm Databaseye bağlı datayı bir arrayliste(obslist) getirir ve listemize yükler.
     */
    public void readAllData();

    /**
     * Starts the periodic sync between the database and the pane.
     */
    public void StartService();

    /**
     * Cancels the running sync, resets the compared list and starts again.
     */
    public void RestartService();

    /**
     * Listemizde yolanan Node'ları geri döndürür.
     * @return Listemize yollanan verileri döndürür.
     */
    public ObservableList<Node> getAllData();

    /**
     * DatabaseManager'i değiştirdiğimizden thread'e göre tekrar filtre atmamız gerekicektir.
     * 
     * @param manager 
     */
    public void setDatabaseManager(DatabaseManager manager);

    /**
     * Returns the manager that the service reads from.
     */
    public DatabaseManager getDatabaseManager();

    /**
     * Filterimizdeki işlemi metot temelli olarak yapmak istersek burda isteriz
     * yani değişmesini istediğimiz filterin başına ? koysak olur.
     * 
     * @param <E>
     *
     * @param filter
     */
    public <E extends DataType> void setFilter(Predicate<E> filter);
    /**
     * The handler is given to cards created from now on; cards that already exist keep their old
     * handler.
     */
    public void setMouseEvent(EventHandler<? super MouseEvent> event);
    
    /**
     * Eğer değişme olucak ise burada haber verir.
     * Yani testlerde if(booleanProperttys().get())
     *  
     * @return veri gelmişse true döner.
     */
    public BooleanProperty listProperty();
    
    /**
     *  ListServisi sonlandırmak
     */
    public void closeService();

    /**
     * Returns the current filter under an unchecked generic type.
     */
    public <E extends DataType> Predicate<E> getFilter();

    /**
     * Clears the compared data list.
     */
    void setNull();
}
