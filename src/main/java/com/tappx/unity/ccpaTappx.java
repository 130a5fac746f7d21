/*
 * Declares an empty public class with no fields or methods.
 */
package com.tappx.unity;

public class ccpaTappx {

}
