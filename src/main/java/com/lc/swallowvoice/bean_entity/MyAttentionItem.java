/*
 * Empty class with no fields or methods.
 */
package com.lc.swallowvoice.bean_entity;

public class MyAttentionItem {
}
