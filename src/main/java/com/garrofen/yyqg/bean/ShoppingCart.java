/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.garrofen.yyqg.bean;

public class ShoppingCart {
}
