package com.mirotro.photoframes.London;

/**
 * Whitby only declares a field of this type.
 */
public class Burnaby {
}
