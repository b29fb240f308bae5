package operation;

import java.io.File;
import java.io.FileFilter;

/**
 * Accetta i file audio che un progetto contiene: WAV e OGG.
 */
public class AudioFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".wav") || name.endsWith(".ogg"));
    }
}
