package model;

/**
 * Classe LoopEnd, sottoclasse di TimeInstant. 
 * 
 *
 */

public class LoopEnd extends TimeInstant{

}
