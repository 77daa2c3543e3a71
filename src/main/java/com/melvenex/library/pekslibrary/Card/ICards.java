package com.melvenex.library.pekslibrary.Card;

import com.melvenex.library.pekslibrary.Database.DataType;
import com.melvenex.library.pekslibrary.ListService.ListService;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

/**
 * ListService ile oluşturulan Card classlarına uygulanan arayüzdür.
 * 
 * @param <T> DatabaseManager'e ekline veri türü..
 */
public interface ICards<T extends DataType>
{
    
    /**
     * Card'e veri eklemek için kullanılan metottur..
     * @param data Card'e eklenecek olan veridir.
     */
    public void setData(T data);

    /**
     * Card'e eklenen veriyi almakta kullanılır.
     * 
     * @return Card'e eklenen veri.
     */
    public T getData();
    
    /**
     * Card'in listservice classından almakla görevlendirilmiş haberleşme protokolüdür.
     * @param service ListService Factory ile üretilen kontrollerdir.
     */
    public void setListService(ListService service);
    
    /**
     * Card'in listservice classından almakla görevlendirilmiş haberleşme protokolüdür.
     * @see com.melvenex.library.pekslibrary.ListService.ListService 
     * @return  ListService Factory ile üretilen kontrollerdir.
     */
    public ListService getListService();
    
    /**
     * Card'in mouse eventlerini burada kullanıcaz.
     * @param e Kullanıcı olaylarını kontrol edicek
     */
    public void setMouseEvent(EventHandler<? super MouseEvent> e);
    
    /**
     * Card'in içinde yer alan eleman kriterlere göre aranıcak datadlar 
     * arama içine koyulub burada return edilicektir.
     * 
     * @return String olarak return edilir.
     */
    public String searchData();
    
}
