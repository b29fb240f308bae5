package operation;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro per la finestra di apertura: mostra le cartelle e i progetti .mpp2 e .mpp.
 */
public class Mpp2FileFilter extends FileFilter {

    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase();
        return file.isDirectory() || name.endsWith(".mpp2") || name.endsWith(".mpp");
    }

    @Override
    public String getDescription() {
        return "MP-Player2 project (.mpp2, .mpp)";
    }
}
