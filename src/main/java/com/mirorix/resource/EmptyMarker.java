/*
 * Declares a class with no fields or methods.
 */
package com.mirorix.resource;

public class EmptyMarker {
}
