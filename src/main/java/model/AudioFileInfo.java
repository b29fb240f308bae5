package model;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Classe AudioFileInfo: durata dei file audio letti da javax.sound.sampled
 * (per esempio WAV).
 */
public class AudioFileInfo {

    /**
     * Calcola la durata di un file audio
     * @param path: percorso del file
     * @return la durata in secondi
     */
    public static double getDuration(String path) throws UnsupportedAudioFileException, IOException {
        AudioInputStream stream = AudioSystem.getAudioInputStream(new File(path));
        try {
            return stream.getFrameLength() / stream.getFormat().getFrameRate();
        } finally {
            stream.close();
        }
    }
}
