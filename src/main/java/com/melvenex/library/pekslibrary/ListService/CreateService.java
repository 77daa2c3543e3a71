package com.melvenex.library.pekslibrary.ListService;

import com.melvenex.library.pekslibrary.Card.ICards;
import com.melvenex.library.pekslibrary.Database.DataType;
import com.melvenex.library.pekslibrary.Database.DatabaseManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

/**
 * Create Service yaygın bir kullanıma sahip olup
 * veritabanınndan arrayliste yani javafx uyumlu observable arraylist'e attıktan
 * sonra veritabanındaki değişiklikleri belirli aralıklarla listeye yansıtır.
 */
public class CreateService implements ListService {

    /**
     * The service holds its lists as DataType, so typed filters and managers are widened with
     * unchecked casts.
     */
    private DatabaseManager<DataType> manager;
    private Predicate<DataType> filter;
    private Pane pane;
    private Class cardClass;
    private EventHandler<? super MouseEvent> event;
    private ScheduledExecutorService service;
    private boolean AddRemove;
    private ScheduledFuture future;
    private boolean isSearch = false;
    private BooleanProperty listProperty;
    private TextField search;
    private ObservableList<Node> searchList;
    private int circleTime;
    private ServiceSets serviceSet;

    /**
     * Observable listlere veritabanındaki veri ekler.
     * @param manager DatabaseManagerFactory ile üretilen kontrollerdir.
     * @param pane Veri listemizi bulunduruğumuz Panedir.
     * @param filter Veritabanındaki verilere uygulanacak kriterdir.
     * @param cardClass Card'leri kullanan Classfile'ımızdır.
     * @param search Aranan xxxFielddir.
     * @param service Scheduled servicedir her seferinde birsürü thread açmamak için.
     * @param circleTime İki sync işlemi arasındaki sürensh
     */
    public CreateService(DatabaseManager<DataType> manager, Pane pane, Predicate<DataType> filter, Class cardClass, TextField search, ScheduledExecutorService service,int circleTime) {

        this.manager = manager;
        this.pane = pane;
        this.filter = filter;
        this.cardClass = cardClass;
        this.service = service;
        this.AddRemove = false;
        this.listProperty = new SimpleBooleanProperty(false);
        this.search = search;
        this.searchList = FXCollections.observableArrayList();
        this.circleTime = circleTime;
        
        // event is still null at this point; setMouseEvent later passes the handler on to
        // serviceSet.
        this.serviceSet = new ServiceSets(pane, cardClass, this, event, listProperty, searchList);

        if (this.search != null) {
            this.search.textProperty().addListener((observable, oldValue, text) -> {

                // This condition is true for any non-null text, including the empty string, so
                // isSearch turns on at every keystroke and is reset below only when the text is
                // empty.
                if (text != null || !"".equals(text))
                    this.isSearch = true;

                // The visible pane is rebuilt from searchList, which keeps every card, so clearing
                // here does not lose cards.
                pane.getChildren().clear();

                searchList.filtered((t) -> {
                    ICards card = (ICards) t;
                    // Matching is a case-insensitive substring test on each card's searchData, and
                    // it expects every node in searchList to be an ICards.
                    return card.searchData().toLowerCase().contains(text.toLowerCase());
                }).forEach((t) -> {
                    pane.getChildren().add(t);
                });

                // An empty box restores the full list and lets the periodic sync run again.
                if (text == null || "".equals(text)) {
                    pane.getChildren().clear();
                    pane.getChildren().addAll(searchList);
                    this.isSearch = false;
                }

            });
        }

    }

    /**
     * Service başlatıldığında servis kendi başına çalışacak.
     * ve biz cancel olmadığı sürece arayüzdeki verileri günceller durur.
     * 
     */
    @Override
    public void StartService() {

        // Runs off the FX thread and repeats circleTime milliseconds after each run ends; the
        // initial delay is 0, so the first sync starts at once.
        this.future = this.service.scheduleWithFixedDelay(() -> {
          
            // Syncing is skipped while a search is active or while the previous change is still
            // being processed.
            if(!this.isSearch && !this.serviceSet.isLock()){
                // A null filter throws here, and setDatabaseManager sets it to null, so setFilter
                // must be called after changing the manager.
                ObservableList<DataType> readDatabase = manager.gets().filtered(filter);
                
                // Setting a new list fires the ServiceSets listener, which compares it with the
                // previous one and adds, removes or updates cards.
                this.serviceSet.setData(readDatabase);
                
            }

        }, 0, circleTime, TimeUnit.MILLISECONDS);

    }

    @Override
    public void RestartService(){
        
        // Throws NullPointerException if StartService has not run yet.
        this.future.cancel(true);
        // Replaces the old list with an empty one, so the next sync counts every row as new.
        this.serviceSet.restartProperty();
        
        this.StartService();
    }
    
    /**
     * Filtrelanmiş tüm veritabanı verilerini listemize atar.
     * thread kullanır çünkü farklı bir işlem yapadabilsin.
     * 
     */
    @Override
    public void readAllData() {

        // Runs on the executor; cards are created here, but they are added to the pane only
        // through Platform.runLater.
        this.service.submit(() -> {
            System.out.println("Başladı..");
            this.manager.gets().filtered(filter).forEach((t) -> {
                System.out.println(t.toString());
                try {
                    // cardClass must have an accessible no-argument constructor and must implement
                    // ICards and extend Node.
                    ICards card = (ICards) this.cardClass.newInstance();
                    card.setData(t);
                    card.setListService(this);
                    card.setMouseEvent(this.event);
                    Platform.runLater(() -> {
                        pane.getChildren().add((Node) card);
                        searchList.add((Node) card);
                    });
                } catch (InstantiationException | IllegalAccessException ex) {
                    Logger.getLogger(CreateService.class.getName()).log(Level.SEVERE, null, ex);
                }
            });

            // Queued after the runLater additions above, so it is checked once they have run.
            Platform.runLater(() -> {
                if(!this.pane.getChildren().isEmpty())
                    this.listProperty.set(true);
            });

        });

    }

    /**
     * Listemizde yolanan Node'ları geri döndürür.
     * 
     * @return the pane
     */
    @Override
    public ObservableList<Node> getAllData() {
        // Returns the live children of the pane, not a copy.
        return pane.getChildren();
    }

    @Override
    public void setDatabaseManager(DatabaseManager manager) {
        this.manager = manager;
        // The filter is cleared, and the sync calls filtered(filter) with it, so a new filter must
        // be supplied before the next sync.
        this.filter = null;
    }

    /**
     * @return the manager
     */
    @Override
    public DatabaseManager getDatabaseManager() {
        return manager;
    }

    @Override
    public void setMouseEvent(EventHandler<? super MouseEvent> event) {
        this.event = event;
        this.serviceSet.setEvent(event);
    }

    /**
     * Eğer değişme olucak ise burada haber verir.
     * Yani testlerde if(booleanProperttys().get())
     */
    @Override
    public BooleanProperty listProperty() {
        return this.listProperty;
    }

    @Override
    public void closeService() {
        // Interrupts a sync that is running; the executor itself stays open.
        this.future.cancel(true);
    }

    /**
     * @param <E> Örnek olmak üzere User extends DataType
     * @param filter Predicate gelmesi gereken class extends Datatype
     */
    @Override
    public <E extends DataType> void setFilter(Predicate<E> filter) {
        // Unchecked cast; the predicate fails with ClassCastException if the manager returns rows
        // of another type.
        this.filter = (Predicate<DataType>) (Predicate) filter;
    }

    @Override
    public void setNull() {
        // Setting null fires the listener with newList null, and its else branch then throws when
        // it walks the list.
        this.serviceSet.setData(null);
    }

    /**
     * Service'e gonderilen filtreyi Predicate class'tipinde geri döndürür
     * 
     * @return Gönderilen filtreyi döndürür. 
     */
    @Override
    public Predicate<DataType> getFilter() {
        return this.filter;
    }

}
