package model;

/**
 * Classe LoopStart, sottoclasse di TimeInstant. 
 * 
 *
 */

public class LoopStart extends TimeInstant{

}
