package model;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classe per la gestione dei path utilizzati dal programma
 * 
 *
 */
public class SystemPaths{
    
    /**
     * Static, so every SystemPaths instance overwrites the paths shared by the whole program.
     */
    private static String program_path = "", appdata_path = "", temp_path = "";
    private static String app_name = "MusicaParlata2";
    
    private static final Logger log = Logger.getLogger("MusicaParlata2");
    
    /**
     * Il costruttore della classe setta i path relativi al programma, al 
     * salvataggio dei dati esterni utilizzati dal programma ed al folder
     * per i file temporanei del programma(entrambi coincidono nel costruttore)
     */

    public SystemPaths(String dirName) {
        // A null name keeps the previous app_name, which starts as "MusicaParlata2".
        if(dirName != null)
            app_name = dirName;
        String OS = System.getProperty("os.name");
        // Matched by prefix and case-insensitively, so any Windows version takes this branch.
        if (OS.toLowerCase().startsWith("windows")) {
            //gestione dell'uso delle barre orizzontali ed inverse
            Map<String, String> env = System.getenv();
            // If the variable is missing, get returns null and the path begins with the text
            // "null".
            program_path = env.get("ProgramFiles");
            String file_separator = System.getProperty("file.separator");
            program_path = program_path + file_separator + app_name + 
                    file_separator;
            // Backslashes are turned into forward slashes so that one separator style is used
            // throughout; each path ends with "/".
            program_path = program_path.replace('\\','/');
            appdata_path = env.get("APPDATA");
            appdata_path = appdata_path + file_separator + app_name + 
                    file_separator;
            appdata_path = appdata_path.replace("\\","/");
            // The temp path is the same as appdata_path on Windows.
            temp_path = env.get("APPDATA");
            temp_path = temp_path + file_separator + app_name + file_separator;
            temp_path = temp_path.replace("\\","/");
        } else {
            // Outside Windows, all three paths are the working directory, without app_name; each
            // ends with "/", as on Windows.
            program_path = System.getProperty("user.dir") + "/";
            appdata_path = System.getProperty("user.dir") + "/";
            temp_path = System.getProperty("user.dir") + "/";
        }
        
        log.log(Level.INFO,"OS: {0}",OS);
        log.log(Level.INFO,"program_path: {0}",program_path);
        log.log(Level.INFO,"appdata_path: {0}",appdata_path);
        log.log(Level.INFO,"temp_path: {0}",temp_path);
    }

    /**
     * 
     * @return appdata_path: il path utilizzato per salvare gli uscenti del programma
     */
    
    public static String getApp_data() {
        return appdata_path;
    }

     /**
     * 
     * @param app_data : il path utilizzato per per salvare gli uscenti del programma
     */
    
    public static void setApp_data(String app_data) {
        appdata_path = app_data;
    }

    /**
     * 
     * @return program_path
     */
      
    public static String getProgram_path() {
        return program_path;
    }
    /**
     * 
     * @param program_path : quello del programma settato
     */
    
    public static void setProgram_path(String program_path) {
        SystemPaths.program_path = program_path;
    }

    /**
     * 
     * @return temp_path : quello per i file temporanei del programma
     */
    
    public static String getTemp() {
        return temp_path;
    }

    /**
     * 
     * @param temp : quello per i file temporanei del programma settato
     */
    
    public static void setTemp(String temp) {
        temp_path = temp;
    }
   
}
