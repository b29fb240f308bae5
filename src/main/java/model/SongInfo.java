package model;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import operation.MaxTracksOverflow;
import operation.VolumeOutOfBoundsException;

import org.tritonus.share.sampled.file.TAudioFileFormat;

/**
 *Classe SongInfo
 *classe che contiene tutti gli attributi del brano
 */

public class SongInfo extends Observable{
    
    /**
     * Track index range for every per-track array; setSingleTrack and setSingleVolume reject
     * indexes outside 0..MAX_TRACKS-1.
     */
    public static final int MAX_TRACKS = 20;
    /**
     * Upper bound accepted by setSingleVolume, on a 0..200 scale that is stored divided by 100, so
     * the stored gain ranges from 0.0 to 2.0.
     */
    public static final int MAX_VOLUME = 200;

    private String title, subtitle, author, programmer;
    /**
     * All per-track arrays are parallel: index i in volume, bpm, track, active, isStereo and pan
     * refers to the same track.
     */
    private float volume[] = new float[MAX_TRACKS]; 
    private int bpm[] = new int[MAX_TRACKS];
    /**
     * A null entry marks an unused slot; getFiles and getLength skip it.
     */
    private String track[] = new String[MAX_TRACKS];
    private double length;
    private boolean active[] = new boolean[MAX_TRACKS];
    private String path; 
    private String id;
    private boolean isStereo[] = new boolean[MAX_TRACKS];
    private int pan[] = new int[MAX_TRACKS];

    /**
     * Returns the live array, not a copy; Controller keeps this reference and writes into it.
     */
    public int[] getPan() {
        return pan;
    }

    public void setPan(int[] pan) {
        this.pan = pan;
    }

    /**
     * No bounds check here, unlike setSingleTrack: an out-of-range track throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setSinglePan(int track, int value) {
        this.pan[track] = value;
    }
    
    public boolean[] getIsStereo() {
        return isStereo;
    }

    public void setIsStereo(boolean[] isStereo) {
        this.isStereo = isStereo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
    
    public SongInfo() {
    }            

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int[] getBpm() {
        return bpm;
    }

    public void setBpm(int[] bpm) {
        this.bpm = bpm;
    }

    public String getProgrammer() {
        return programmer;
    }

    public void setProgrammer(String programmer) {
        this.programmer = programmer;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the live array; callers that modify it change this SongInfo.
     */
    public String[] getTracks() {
        return track;
    }

    /**
     * Replaces the whole array; a shorter array makes getFiles throw when it reaches MAX_TRACKS
     * indexes.
     */
    public void setTrack(String[] track) {
        this.track = track;
    }

    public float[] getVolume() {
        return volume;
    }

    public void setVolume(float[] volume) {
        this.volume = volume;
    }
    
    public void setSingleTrack(int i, String track) throws MaxTracksOverflow{
        if(i>=MAX_TRACKS || i < 0){
            throw new MaxTracksOverflow();
        }
        this.track[i] = track;
    }
    
    private static final Logger log = Logger.getLogger("MusicaParlata2");
    
    /**
     * Stores value/100, e.g. 150 becomes 1.5; 0 and 200 are both accepted.
     */
    public void setSingleVolume(int i, float volume) throws MaxTracksOverflow, VolumeOutOfBoundsException{
        if (i >= MAX_TRACKS || i < 0) {
            throw new MaxTracksOverflow();
        }
        if(volume<0 || volume > MAX_VOLUME){
            throw new VolumeOutOfBoundsException();
        }
        this.volume[i] = volume/100;
        log.log(Level.INFO, "SONGINFO: il volume {0} è settato a {1}", new Object[]{i, this.volume[i]});
    }

    public boolean[] getActive() {
        return active;
    }

    public void setActive(boolean[] active) {
        this.active = active;
    }

    /**
     * No bounds check; an index outside 0..MAX_TRACKS-1 throws ArrayIndexOutOfBoundsException.
     */
    public void setSingleActive(int i, boolean isActive) {
        this.active[i] = isActive;
    }
    
    public void setSingleIsStereo(int i, boolean stereo) {
        this.isStereo[i] = stereo;
    }

    /**
     * The result always has MAX_TRACKS slots, keeping track indexes; empty slots stay null.
     */
    public File[] getFiles(){
        File files [] = new File[MAX_TRACKS];
        for(int i = 0; i< MAX_TRACKS; i++){
            if(track[i]!=null){
                files[i] = new File(track[i]);
            }
        }
        return files;
    }
    
    /**
     * Ottiene la durata complessiva del brano 
     * @return length - durata complessiva del brano, ottenuta controllando 
     * la durata delle singole tracce
     */
    public double getLength(){
        // Starting from 0, an empty song or unreadable files give length 0.
        double filelength, max=0;
        File filelist[]= getFiles();
        for (int i = 0; i< filelist.length; i++){
            if(filelist[i]!=null){            
                // Unreadable files give 0 and are effectively ignored, so the longest readable
                // track wins.
                filelength = getFileLength(filelist[i].getAbsolutePath());
                if(filelength>max){
                    max=filelength;
                }
            }
        }
        // Converts to milliseconds, e.g. a longest track of 185 s gives 185000.0.
        return max*1000;
    }
    
    /**
     * Ottiene la durata del file mp3 o ogg passato in ingresso come stringa
     * @param filepath
     * @return lengthInSeconds - durata del file
     */
    private static double getFileLength(String filepath) {
        
        // Only the extension decides the branch; the check is case-insensitive, so "X.OGG"
        // qualifies, and any name ending in "ogg" does too.
        if(filepath.toLowerCase().endsWith("ogg")){
            double length = 0.0;
            try{
                File f = new File(filepath);
                AudioFileFormat baseFileFormat = AudioSystem.getAudioFileFormat(f);

                if(baseFileFormat instanceof TAudioFileFormat){

                    Map properties = ((TAudioFileFormat) baseFileFormat).properties();
                    // The "duration" property is in microseconds; dividing by 1E06 and rounding
                    // gives whole seconds, e.g. 185400000 becomes 185.
                    length = Math.round(((Long) properties.get("duration")) / 1E06);
                    System.out.println("la lunghezza è " + length);

                }
                else{

                    // Non-Tritonus formats leave length at 0; these properties are read but not
                    // used.
                    AudioFileFormat fileFormat = AudioSystem.getAudioFileFormat(f);
                    fileFormat.properties();

                }
            }    
            catch(Exception e){
                Logger.getLogger(SongInfo.class.getName()).log(Level.SEVERE, null, e);
                e.printStackTrace();
            }
            System.out.println("duration: " + length);
            return length;
        }
        else{
            double duration = 0;
            try{            
                // Every other extension goes through AudioFileInfo; its exceptions are logged and
                // the result falls back to 0.
                duration = AudioFileInfo.getDuration(filepath);
            }
            catch (UnsupportedAudioFileException ex) {
                Logger.getLogger(SongInfo.class.getName()).log(Level.SEVERE, null, ex);
            }
                    catch (IOException ex) {
                          Logger.getLogger(SongInfo.class.getName()).log(Level.SEVERE, null, ex);
            }
            return duration;
        }
    }
    
    /**
     * Calcola la durata di un file audio
     * @param fileName: nome del file
     * @return la durata in secondi
     */
    
    public static long readDuration(String fileName) {
        long duration = 0;
        try {
            File f = new File(fileName);
            AudioFileFormat baseFileFormat = AudioSystem.getAudioFileFormat(f);                    

            if(baseFileFormat instanceof TAudioFileFormat){
            
                Map properties = ((TAudioFileFormat) baseFileFormat).properties();
                // This is integer division on a long, so it truncates before Math.round, e.g.
                // 185900000 gives 185, not 186.
                duration = Math.round(((Long) properties.get("duration")) / 1000000);
                System.out.println("la lunghezza è " + duration);
            
            }
            else{
                
                AudioFileFormat fileFormat = AudioSystem.getAudioFileFormat(f);
                fileFormat.properties();

            }

        }
        catch(Exception e) {
            Logger.getLogger(SongInfo.class.getName()).log(Level.SEVERE, null, e);
            e.printStackTrace();
        }
        return duration;
    }
}
