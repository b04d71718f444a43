/*
 * Empty type passed to the chat view holders; it has no members.
 */
package com.fendelix.obsaza.base;

public class ItemContext {
}
