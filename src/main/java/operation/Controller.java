package operation;

import java.io.FileNotFoundException;
import java.util.Observer;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

import model.LoopEnd;
import model.LoopFlag;
import model.LoopStart;
import model.PlayingFlag;
import model.SongInfo;
import model.SongTime;

import virtualcsound.VirtualCSound;

/**
 *CLasse Controller, sottoclasse di VirtualCsound.
 *
 */

public class Controller extends VirtualCSound {

    public static final int MAX_TRACKS = 20;
    public static final int DEFAULT_SKIP = 3;
    public static final int SHIFT_SKIP = 10;
    public static final double DEFAULT_STRETCH = 0.03;
    public static final double SHIFT_STRETCH = 0.1;
    private boolean fileOpened;
    private PlayingFlag playing = new PlayingFlag();
    private double stretch = 1;
    private float volume[];
    private int pan[];
    private SongInfo info;
    private static final Logger log = Logger.getLogger("MusicaParlata2");
    /**
     * Static: every Controller shares a single time value and the same observers.
     */
    private static SongTime time = new SongTime();
    private Timer t = null;
    private long skip = 0;
    private LoopStart loopStart = new LoopStart();
    private LoopEnd loopEnd = new LoopEnd();
    private LoopFlag loop = new LoopFlag();
    /**
     * Static although it is assigned through this; the latest Controller's duration applies to all
     * of them. The value is in milliseconds, as returned by getLength.
     */
    private static double duration;
    private boolean active[];

    /**
     * Costruttore di Controller, che richiama quello di Virtual CSound e gli passa
     * un istanza della classe SongInfo.
     * @param csdPath: stringa relativa al csd da passare a VirtualCsound
     * @param info: istanza della classe SongInfo.
     * @throws FileNotFoundException
     */
    public Controller(String csdPath, SongInfo info) throws FileNotFoundException{
        super(csdPath);
        this.info=info;
        // A copy: the song keeps the volumes of its XML for DefaultSettingsRestorer.
        this.volume=info.getVolume().clone();
        this.active=info.getActive();
        this.pan=info.getPan();
        // The loop end starts at the full duration, in milliseconds like the other loop bounds.
        this.duration=info.getLength();
        this.loopStart.setMillis(0);
        this.loopEnd.setMillis(Math.round(duration));
        skip=0;
        this.loop.setLoop(false);
        this.playing.setPlaying(false);
    }

    /**
     * Ottiene lo SongInfo.
     * @return info: lo SongInfo
     */
    public SongInfo getSongInfo() {
        return info;
    }

        /**
     * Setta lo SongInfo.
     * @param info: lo SongInfo
     */
    public void setSongInfo(SongInfo info) {
        this.info = info;
    }

        /**
     *Ottiene i millisecondi del LoopEnd
     * @return loopEnd
     */
    public long getLoopEnd() {
        return loopEnd.getMillis();
    }

        /**
     *Setta i millisecondi del LoopEnd
     * @param loopEnd
     */
    public void setLoopEnd(long loopEnd) {
        this.loopEnd.setMillis(loopEnd);
        // The loop bounds are kept in milliseconds but sent to Csound in whole seconds, e.g. 12500
        // becomes 12.
        setDoubleParameter("endloop", loopEnd/1000);
       
    }

        /**
     * Ottiene i millisecondi del LoopStart
     * @return loopStart
     */
    public long getLoopStart() {
        return loopStart.getMillis();
    }

    /**
     * Setta i millisecondi del LoopStart
     * @param loopStart
     */    
    public void setLoopStart(long loopStart) {
        // The new bound is sent to Csound and time jumps to it only while the loop is active;
        // otherwise it is applied by loop().
        this.loopStart.setMillis(loopStart);
        if(isLoop()) {
            setDoubleParameter("startloop", loopStart/1000);
            setTime(loopStart);
        }
    }

    /**
     * Restituisce il flag del loop
     * @return loop.isloop: true o false
     */
    public boolean isLoop() {
        return loop.isLoop();
    }

    /*
     * Setta il flag del loop
     */
    public void setLoop(boolean loop) {
        this.loop.setLoop(loop);
        if(loop) {
            setDoubleParameter("loop", 1);
        } else {
            setDoubleParameter("loop", 0);
        }
    }

    /**
     * Fa il controllo sul flag fileOpened
     * @return sempre false
     */
    public boolean isFileOpened() {
        return false;
    }

    /**
     * Setta il flag per vedere se il file è aperto o meno
     * @param fileOpened
     */
    public void setFileOpened(boolean fileOpened) {
        this.fileOpened = fileOpened;
    }

    /**
     * controlla il flag del PlayingFlag
     * @return playing.isPlaying: true o false
     */
    public boolean isPlaying() {
        return playing.isPlaying();
    }

    /**
     * setta il flag del PlayingFlag
     * @param playing
     */
    public void setPlaying(boolean playing) {
        this.playing.setPlaying(playing);
    }

    /**
     * The field keeps the full value, while Csound receives it rounded to 2 decimals, e.g. 1.037
     * becomes 1.04.
     */
    public void setStretch(double stretch) {
        this.stretch = stretch;
        stretch = Math.round(stretch*100);
        stretch = stretch/100;
        setDoubleParameter("stretch", stretch);
    }

    public double getStretch() {
        return stretch;
    }

    public double getVolume(int channel) {
        return volume[channel];
    }

    /**
     * No range check; an index outside 0..MAX_TRACKS-1 throws.
     */
    public void setVolume(int channel, float value) {
        volume[channel] = value;
        setDoubleParameter("vol" + channel, value);
        log.log(Level.INFO, "Volume sent to Controller for channel {0}: {1}", new Object[] {channel, value});
    }
    
    public void setDefaultVolume(float value) {
        for(int i=0; i<MAX_TRACKS; i++){
            setVolume(i, value);
        }
    }

    public void setVolumes() {
        for(int i=0; i<MAX_TRACKS; i++){
            setVolume(i,volume[i]);
        }
    }

        /*
         * play redefinito
         */
    
    @Override
    public void play(){
        // All mixer parameters are sent again before starting, so values set while stopped take
        // effect; the loop is turned off for normal play.
        setStretch(this.getStretch());
        setVolumes();
        setPans();
        setLoop(false);
        setPlaying(true);
        super.play();
        // Must follow super.play(): it sends the resume point in seconds and sets time to that
        // point in milliseconds. Playing starts where the time position stands.
        setSkipPoint((long) getTime());
        log.info("Skip point: " + skip);
        // Only one updater Timer may run at a time; otherwise time would advance twice per second.
        if (t != null) {
            t.cancel();
        }

        t = new Timer();
        // Each tick advances time by stretch*1000 ms, so the clock follows the playback speed.
        t.scheduleAtFixedRate(new TimerUpdaterTask(this), 0, 1000);
    }

    public void setTime(double time) {
        Controller.time.setMillis((long) time);
        log.info(""+Controller.time.getMillis());
    }

    public double getTime() {
        return time.getMillis();
    }

        /*
         * stop redefinito
         */
    
    @Override
    public void stop(){
        // The update Timer is cancelled first, so that no tick moves time after the reset; the
        // skip point is reset before stopping, so the next play restarts from 0.
        if (t != null) {
            t.cancel();
        }
        setLoop(false);
        setSkipPoint(0);
        super.stop();
        log.info("E' stato chiamato STOP");
        setPlaying(false);

    }

    /**
     * richiama il metodo abstractMOve con parametro secondi
     */
    public void rew(){
        abstractMove(-DEFAULT_SKIP);
    }

    /**
     * richiama lo Shiftrew con abstractMove con parametro secondi
     */
    public void shiftRew(){
        abstractMove(-SHIFT_SKIP);
    }

    /**
     * sposta il punto di skip di value secondi rispetto al tempo corrente
     * @param value
     */
    private void abstractMove(int value){
        // Time is in milliseconds, so the offset is scaled by 1000, e.g. 42000 + 3*1000 gives
        // 45000.
        setSkipPoint((int)getTime() + value*1000);
    }

    /**
     * richiama il metodo abstractMove con parametro secondi
     */
    public void ff(){
        abstractMove(DEFAULT_SKIP);
    }

    /**
     * richiama lo ShiftFf con abstractMove con parametro secondi
     */
    public void shiftFf(){
        abstractMove(SHIFT_SKIP);
    }

    /*
     * pause redefinito
     */
    
    @Override
    public void pause() {
        super.pause();
        if (t != null) {
            t.cancel();
        }
        // Stores time in milliseconds.
        skip = time.getMillis();
    }

    /**
     * Setta gli skip point dividendo start per 1000; se il risultato è negativo
     * lo porta a 0, se supera la duration lo riporta alla fine e stoppa. Poi richiama
     * il setDoubleParameter per eseguire l'operazione su CSound e poi setTime.
     *
     * @param start
     */
    public void setSkipPoint(long start){
        // Input in milliseconds; skip holds whole seconds, e.g. 45600 gives 45.
        skip = start/1000;
        if (skip <= 0){
            skip = 0;
        }
        // skip is in seconds and duration in milliseconds, so skip is scaled before the check.
        if (skip * 1000 > duration) {
            skip = (int)duration / 1000 - 1;
            stop();
        }

        setDoubleParameter("startloop", skip);

        // Time is stored back in milliseconds, truncated to whole seconds, e.g. 45 becomes 45000.
        setTime(skip*1000);
    }

    /**
     * Ritorna skip
     * @return skip: punto di skip
     */
    public long getSkipPoint(){
        return skip;
    }

    /**
     * ritorna duration
     * @return duration: durata del brano.
     */
    public double getDuration() {
        return duration;
    }

        /**
     * setta la duration
     * @param duration
     */
    public void setDuration(double duration) {
        // Expects seconds and stores milliseconds.
        this.duration = duration * 1000;
    }

    /**
     * converte i secondi per l'interfaccia in durata ore:minuti:secondi
     * @param aTime
     * @return hours:minutes:seconds.
     */
    public static String convertFromSecToMin(double aTime){
        int hours, minutes, seconds;
        int secsIn = (int) Math.round(aTime);
        hours = secsIn / 3600;
        secsIn = secsIn % 3600;
        minutes = secsIn / 60;
        seconds = secsIn % 60;

        return (hours<10 ? "0" : "")+hours+":"+(minutes<10 ? "0":"")+ minutes+":"+(seconds<10 ? "0" : "")+seconds;
    }

        /**
     * setta tutti i valori del loop
     */
    
    public void loop() {
        setLoop(true);
        setPlaying(true);
        setPans();
        setStretch(this.getStretch());
        setVolumes();
        // Setting each bound to itself sends it to Csound; because the loop flag was set first,
        // setLoopStart also moves time to the start.
        setLoopStart(getLoopStart());
        setLoopEnd(getLoopEnd());
        super.play();
        if (t != null) {
            t.cancel();
        }
        t = new Timer();
        t.scheduleAtFixedRate(new LoopTimerUpdaterTask(this), 0, 1000);
    }

    /**
     * osservatore per LoopStart
     * @param observer
     */
    public void registerLoopStartObserver(Observer observer){
        loopStart.addObserver(observer);
    }

        /**
     * osservatore per LoopEnd
     * @param observer
     */
    public void registerLoopEndObserver(Observer observer){
        loopEnd.addObserver(observer);
    }

        /**
     * osservatore per TimeInstant
     * @param observer 
     */
    public void registerTimeObserver(Observer observer){
        time.addObserver(observer);
    }

    /**
     * osservatore per PlayingFlag
     * @param obs
     */
    public void registerPlayingObserver(Observer obs){
        playing.addObserver(obs);
    }
    
    /**
     * osservatore di LoopFlag.
     * @param obs
     */
    public void registerLoopObserver(Observer obs){
        loop.addObserver(obs);
    }

    private void setPans() {
        for(int i=0; i<MAX_TRACKS; i++){
            setPan(i,pan[i]);
        }
    }

    private void setPan(int channel, int value) {
        pan[channel] = value;
        // Pan ranges from -100 to 100; the opposite side is attenuated linearly, e.g. -30 gives
        // left 1.0, right 0.7, and 0 leaves both at 1.
        double valueDouble = (double)value/100;
        double panLeft = 1, panRight = 1;
        if(valueDouble < 0)
            panRight = 1-Math.abs(valueDouble);
        else if(valueDouble>0)
            panLeft = 1-Math.abs(valueDouble);
        setDoubleParameter("panLeft"+channel, panLeft);
        setDoubleParameter("panRight"+channel, panRight);
        log.info("panLeft: "+panLeft+" panRight: "+panRight);
    }
}
