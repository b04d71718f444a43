/*
 * Defines two callbacks taking a name string, one for selection and one for removal.
 */
package com.fendelix.obsaza.interfac;

public interface NameCallback {
    void onNameSelected(String name);
    
    void onNameRemoved(String name);
}
