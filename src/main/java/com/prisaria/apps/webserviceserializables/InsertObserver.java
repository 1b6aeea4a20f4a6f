/*
 * Declares an empty class with no fields or methods.
 */
package com.prisaria.apps.webserviceserializables;

public class InsertObserver
{
}
