package model;

/**
 * Classe SongTime, che estende la classe TimeInstant.
 * 
 *
 * 
 */

public class SongTime extends TimeInstant{

}
