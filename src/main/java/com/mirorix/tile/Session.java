package com.mirorix.tile;

/**
 * Holds no members; one is made for every board reset.
 */
public class Session {
}
