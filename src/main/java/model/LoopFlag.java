package model;

import java.util.Observable;

/**
 * Classe LoopFlag, sottoclasse di Observable: indica se il loop e' attivo.
 */
public class LoopFlag extends Observable{
    private boolean loop = false;

    public boolean isLoop() {
        return loop;
    }

    /**
     * Ogni set notifica agli osservatori il nuovo valore (Boolean).
     * @param loop
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
        setChanged();
        notifyObservers(loop);
    }
}
