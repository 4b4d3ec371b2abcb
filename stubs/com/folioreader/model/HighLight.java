// Stand-in for FolioReader (an EPUB reader, not served), written from this app's calls only.
package com.folioreader.model;

/**
 * A highlight in a book. The stand-in renders no book, so none is ever made.
 */
public class HighLight {
    public enum HighLightAction {
    }
}
