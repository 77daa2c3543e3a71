/*
 * Keeps the last synced database list in an object property and turns each change of it into card
 * changes on a pane. setData stores a new list, and the property's listener compares it with the
 * previous one by id. It then starts background Services whose tasks queue card creation, removal
 * and data updates to the FX thread with Platform.runLater. Each card is built from clazz and
 * added to both the pane and searchList. listProperty turns true after a load into an empty list,
 * and the lock flag marks that a comparison is running.
 */
package com.melvenex.library.pekslibrary.ListService;

import com.melvenex.library.pekslibrary.Card.ICards;
import com.melvenex.library.pekslibrary.Database.DataType;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;

/**
 * Veritabanı kısımlarında değişiklikler olduğu zaman karşılaştırma yaparak
 * mantık yapıyoruz.
 *
 */
public class ServiceSets {
        
        /**
         * The list from the latest setData call; its old and new values are what the listener
         * compares, and restartProperty resets it to an empty list.
         */
        ObjectProperty<ObservableList<DataType>> list = new SimpleObjectProperty<>();
        private Pane pane;
        /**
         * True while the listener body runs; CreateService reads it through isLock and skips a
         * scheduled read while it is set. The Services the listener starts run on their own
         * threads, so their queued card changes can still be pending after it is reset.
         */
        private boolean lock;
        private Class clazz;
        private ListService service;
        private EventHandler<? super MouseEvent> event;
        private BooleanProperty listProperty;
        private ObservableList<Node> searchList;
        
        
        /**
         * The pane, searchList and listProperty are the same objects CreateService holds, so cards
         * added here are the ones its search field filters.
         */
        public ServiceSets(Pane pane, Class clazz, ListService service, EventHandler<? super MouseEvent> event, BooleanProperty listProperty,ObservableList<Node> searchList){
            this.pane = pane;
            this.lock = false;
            this.clazz = clazz;
            this.event = event;
            this.service = service;
            this.listProperty = listProperty;
            this.searchList = searchList;
            this.list.addListener((observable, oldList, newList) -> {

                this.lock = true;

                // Added, deleted and kept rows are each looked for, so one sync can add, remove and
                // update cards together.
                if (oldList != null && !oldList.isEmpty()) {
                    // added holds new rows whose id is not in the old list, and removed holds old
                    // rows whose id is not in the new one. With old ids 1,2 and new ids 2,3, added
                    // is [3] and removed is [1], and row 2 is left to the update branch below.
                    ObservableList<DataType> added = this.missingFrom(oldList, newList);
                    ObservableList<DataType> removed = this.missingFrom(newList, oldList);
                    //add
                    if (!added.isEmpty()) {
                        
                        // A new Service may be started once off the FX application thread, and this
                        // listener normally runs on the scheduler thread.
                        Service services = new Service() {
                            @Override
                            protected Task createTask() {
                                return new Task() {
                                    @Override
                                    protected Object call() throws Exception {
                                        
                                        // Each row gets its own runLater call, so cards are built
                                        // and placed one per queued FX step, in the order of the
                                        // added list.
                                        added.forEach((t) -> {
                                            Platform.runLater(() -> {
                                                Node node = ServiceSets.this.NewCard(t);
                                                ServiceSets.this.pane.getChildren().add(node);
                                                ServiceSets.this.searchList.add(node);
                                            });
                                        });
                                        return null;
                                    }
                                };
                            }
                        };
                        
                        // Each branch starts its own Service with its own task, so the FX steps of
                        // the add, remove and update branches are not ordered against one another.
                        services.start();
                        
                    }
                    //remove
                    if (!removed.isEmpty()) {
                    
                        Service services = new Service() {
                            @Override
                            protected Task createTask() {
                                return new Task() {
                                    @Override
                                    protected Object call() throws Exception {
                                        
                                        removed.forEach((t) -> {
                                            Platform.runLater(() -> {
                                                // Looks the card up by id in searchList, so a card
                                                // hidden by a search is found too.
                                                Node node = ServiceSets.this.RemoveCard(t);
                                                ServiceSets.this.pane.getChildren().remove(node);
                                                ServiceSets.this.searchList.remove(node);
                                            });
                                        });
                                        return null;
                                    }
                                };
                            }
                        };
                        
                        services.start();
                
                    }
                    //update
                    if (!newList.isEmpty()) {
                    
                        // Covers every row of the new list, the newly added ones included;
                        // UpdateCard pushes the current data into any card already holding the
                        // same id.
                        Service services = new Service() {
                            @Override
                            protected Task createTask() {
                                return new Task() {
                                    @Override
                                    protected Object call() throws Exception {
                                        // The cards are shown, so they are updated on the FX
                                        // thread.
                                        Platform.runLater(() -> {
                                            newList.forEach((t) -> {
                                                ServiceSets.this.UpdateCard(t);
                                            });
                                        });
                                        return null;
                                    }
                                };
                            }
                        };
                        
                        services.start();
                        
                    }

                } else {
                 
                    // Taken when there was no previous list or it was empty, as after
                    // restartProperty; every row of the new list becomes a new card without any
                    // comparison.
                    Service services = new Service() {
                        @Override
                        protected Task createTask() {
                            return new Task() {
                                @Override
                                protected Object call() throws Exception {
                                    
                                    newList.forEach((t) -> {
                                        Platform.runLater(() -> {
                                            Node node = ServiceSets.this.NewCard(t);
                                            ServiceSets.this.pane.getChildren().add(node);
                                            ServiceSets.this.searchList.add(node);
                                        });
                                    });
                                    return null;
                                }
                            };
                        }
                    };
                    
                    // The task reports success to the FX thread only after call has queued every
                    // card, so this runs after those cards are added, and it sets true even when
                    // the new list is empty.
                    services.setOnSucceeded((events) -> {
                        ServiceSets.this.listProperty.set(true);
                    });
                    
                    services.start();
                     
                }

                // Cleared as soon as the Services are started, not when their cards are in place.
                this.lock = false;

            });
            
        }
        
        public ObjectProperty<ObservableList<DataType>> listProperty(){
            return this.list;
        }

        /**
         * Setting the value runs the listener at once on the calling thread; CreateService calls
         * this from its scheduled task with the filtered rows.
         */
        public void setData(ObservableList<DataType> list){
            this.list.set(list);
        }
        
        public ObservableList<DataType> getData(){
            return this.list.get();
        }

        public boolean isLock() {
            return lock;
        }

        public void setLock(boolean lock) {
            this.lock = lock;
        }

        public void setClazz(Class clazz) {
            this.clazz = clazz;
        }

        public void setEvent(EventHandler<? super MouseEvent> event) {
            this.event = event;
        }
        
        /**
         * Builds one card through the no-argument constructor of clazz and hands it the row, the
         * ListService and the mouse handler. If the class cannot be instantiated, it logs and
         * returns null. clazz must implement ICards and extend Node, or the casts throw.
         */
        private Node NewCard(DataType data){
            try {
                ICards card = (ICards) this.clazz.newInstance();
                card.setData(data);
                card.setListService(this.service);
                card.setMouseEvent(this.event);
                return (Node) card;
            } catch (InstantiationException | IllegalAccessException ex) {
                Logger.getLogger(ServiceSets.class.getName()).log(Level.SEVERE, null, ex);
            }

            return null;
        }
        
        /**
         * Returns the first card in searchList whose data has the same id, or null if there is none.
         */
        private Node RemoveCard(DataType data){
            
            for(Node node : this.searchList){
                // searchList holds the cards alone, not the Labels that Message adds to the pane.
                ICards card = (ICards) node;

                // Objects.equals compares the Integer ids by value, so two separately boxed ids of
                // 300 match, and two null ids match as well.
                if(Objects.equals(card.getData().id, data.id))
                    return node;
            }
            
            return null;
        }
        
        private void UpdateCard(DataType data){
            
            // Every shown card with a matching id receives the new data; Labels from Message are
            // skipped.
            this.pane.getChildren().stream().filter((node) -> (node instanceof ICards)).map((node) -> (ICards) node).filter((card) -> (Objects.equals(card.getData().id, data.id))).forEachOrdered((card) -> {
                card.setData(data);
            });
            
            // searchList also holds the shown cards, so a visible card receives the same data a
            // second time here.
            this.searchList.stream().map((node) -> (ICards) node).filter((card) -> (Objects.equals(card.getData().id, data.id))).forEachOrdered((card) -> {
                card.setData(data);
            });
        }
        
        /**
         * Returns the elements of items whose id matches no element of list, in the order of
         * items. An empty list keeps all of items, and an empty items gives an empty result. Each
         * element is checked against the whole of list, so the cost grows with the product of both
         * sizes.
         */
        private ObservableList<DataType> missingFrom(ObservableList<DataType> list, ObservableList<DataType> items){
            
            ObservableList<DataType> clearList = FXCollections.observableArrayList();
            
            boolean add = false;
            for(DataType dataType : items){
                // an element with no match in list (also when list is empty) is kept
                add = true;
                for(DataType dataType1 : list){
                    if(Objects.equals(dataType.id, dataType1.id)){
                        add = false;
                        break;
                    }
                    else{
                        add = true;
                    }
                }
                
                if(add)
                    clearList.add(dataType);
            }
            
            return clearList;
        }
        
        /**
         * Adds a centred text Label to the end of the pane on the FX thread. It is not put in
         * searchList, so a search refresh, which clears the pane and refills it from searchList,
         * drops it.
         */
        public void Message(String message){
        
            Platform.runLater(() -> {
                Label label = new Label(message);
                label.setMaxWidth(Double.MAX_VALUE); 
                label.setAlignment(Pos.CENTER);

                this.pane.getChildren().add(label);
            });
        }

        /**
         * An empty list makes the listener remove every card of the old list, since all its rows
         * are missing from the new one. The next setData then meets an empty old list and rebuilds
         * every card.
         */
        public void restartProperty() {
            this.list.set(FXCollections.observableArrayList());   
        }
                 
}
