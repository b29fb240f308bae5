package model;

import java.util.Observable;

/**
 * Classe TimeInstant, sottoclasse di Observable.
 * 
 *
 */
public class TimeInstant extends Observable{
    private long millis = 0;
    
    /**
     * Metodo che permette di ottenere i millisecondi di TimeInstant
     * @return long millis.
     */
    public long getMillis() {
        return millis;
    }

    /**
     * Metodo che permette settare i millisecondi di TimeInstant.
     * @param millis
     */
    public void setMillis(long millis) {
        this.millis = millis;
        setChanged();
        notifyObservers(this.millis);
    }
}
