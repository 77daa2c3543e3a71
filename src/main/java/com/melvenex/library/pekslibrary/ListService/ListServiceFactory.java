package com.melvenex.library.pekslibrary.ListService;

import com.melvenex.library.pekslibrary.Database.DataType;
import com.melvenex.library.pekslibrary.Database.DatabaseManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Predicate;

import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

/**
 * Builder entry point for ListService instances.
 */
public class ListServiceFactory {
    
    public static class CreateService{
        private Pane vBox;
        private HBox hBox;
        private Predicate<DataType> filter;
        private DatabaseManager<DataType> manager;
        private Class cardClass;
        private TextField search;
        private ScheduledExecutorService service;
        
        /**
         * Default delay between syncs, in milliseconds.
         */
        private int circleTime = 200;

        public ListService build(){
            // The pane kept as vBox wins if both were set; the fields are never cleared, so
            // calling listType twice can leave a stale pane.
            if(this.vBox != null)
                return new com.melvenex.library.pekslibrary.ListService.CreateService(manager,this.vBox,this.filter,cardClass,search,service,circleTime);
            else
                return new com.melvenex.library.pekslibrary.ListService.CreateService(manager,this.hBox,this.filter,cardClass,search,service,circleTime);
        }
        
        
        
        public CreateService listType(Pane type){
            // An HBox, or a subclass of it, is kept as hBox; any other Pane is kept as vBox.
            if(type.getClass().equals(VBox.class)){
                this.vBox = type;
            }
            else if(type instanceof HBox){
                this.hBox = (HBox) type;
            }
            else
                this.vBox = type;
            
            return this;
        }
        
        public CreateService DatabaseManager(DatabaseManager manager){
            this.manager = manager;
            return this;
        }
        
        /**
         * 
         * @param <E> Databasemanager kullanacağı db datası normalde dataType extedntsler
         * @param filter Databaseden hangi verilerin çekileceğini belli eden  predicatal
         * @return 
         */
        public <E extends DataType> CreateService filter(Predicate<E> filter){
            // Unchecked widening; the predicate's real type must match the rows the manager
            // returns.
            this.filter = (Predicate<DataType>) (Predicate) filter;
            return this;
        }
        
        public CreateService objectType(Class cardClass){
            this.cardClass = cardClass;
            return this;
        }
        
        public CreateService search(TextField search){
            this.search = search;
            return this;
        }
        
        public CreateService ScheduledService(ScheduledExecutorService service){
            this.service = service;
            return this;
        }
        
        public CreateService circleTime(int time){
            this.circleTime = time;
            return this;
        }
        
        
    }
    
    /**
     * Each call gives a fresh builder with a 200 ms default delay.
     */
    public static CreateService buildCreateService(){
        return new CreateService();
    }
    
}
