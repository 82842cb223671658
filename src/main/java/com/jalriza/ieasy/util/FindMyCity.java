/*
 * Declares an empty utility class with no fields or methods.
 */
package com.jalriza.ieasy.util;

public class FindMyCity {

}
