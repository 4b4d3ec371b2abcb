// Stand-in for FolioReader (an EPUB reader, not served), written from this app's calls only.
package com.folioreader;

/**
 * Reader settings; the app only declares a field of this type.
 */
public class Config {
}
