package operation;

/**
 * Classe MaxTracksOverflow, sottoclasse di Exception.
 * 
 *
 */

public class MaxTracksOverflow extends Exception{
    
}
