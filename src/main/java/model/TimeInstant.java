package model;

import java.util.Observable;

/**
 * Classe TimeInstant, sottoclasse di Observable.
 * 
 *
 */
public class TimeInstant extends Observable{
    private long sec = 0;
    
    /**
     * Metodo che permette di ottenere i secondi di TimeInstant
     * @return long sec.
     */
    public long getSeconds() {
        return sec;
    }

    /**
     * Metodo che permette settare i secondi di TimeInstant.
     * @param seconds
     */
    public void setSeconds(long seconds) {
        this.sec = seconds;
        setChanged();
        notifyObservers(sec);
    }
}
