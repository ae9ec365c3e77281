// Replacement for the SOOMLA store library (com.soomla.store), which no registry serves: a catalog category.
package com.soomla.store.domain.data;

public class VirtualCategory {
    /** The store reads nothing of a category. */
    public VirtualCategory(String name, int id) { }
}
