/*
 * Declares an empty public class with no fields or methods.
 */
package com.prisaria.apps.classes;

public class DataArray {


}
