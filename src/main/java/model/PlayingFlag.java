package model;

import java.util.Observable;

/**
 * Classe PlayingFlag, sottoclasse di Observable: indica se il brano e' in
 * riproduzione.
 */
public class PlayingFlag extends Observable{
    private boolean playing = false;

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Ogni set notifica agli osservatori il nuovo valore (Boolean).
     * @param playing
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        setChanged();
        notifyObservers(playing);
    }
}
