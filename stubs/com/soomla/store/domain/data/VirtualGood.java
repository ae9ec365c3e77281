// Replacement for the SOOMLA store library (com.soomla.store), which no registry serves: a good of the game
// (the catalog has none).
package com.soomla.store.domain.data;

public class VirtualGood {
}
