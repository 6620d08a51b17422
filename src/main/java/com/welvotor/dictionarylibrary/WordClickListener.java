/*
 * Callback that receives the text of a word a user tapped.
 */
package com.welvotor.dictionarylibrary;

public interface WordClickListener {
    void onWordClick(String word);
}
