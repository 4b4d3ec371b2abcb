// Stand-in for FolioReader (an EPUB reader, not served), written from this app's calls only.
package com.folioreader.model.locators;

/**
 * A reading position. The stand-in renders no book, so none is ever made.
 */
public class ReadLocator {
}
