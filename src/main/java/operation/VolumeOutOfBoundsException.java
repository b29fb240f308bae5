package operation;

/**
 * 
 * Eccezzione di OutOfBound per VolumeOutOfBoundsException.
 * 
 */

public class VolumeOutOfBoundsException extends Exception{

}
