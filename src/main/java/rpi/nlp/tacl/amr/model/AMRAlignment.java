/*
 * Declares an empty class with no fields or methods.
 */
package rpi.nlp.tacl.amr.model;

public class AMRAlignment {

}
