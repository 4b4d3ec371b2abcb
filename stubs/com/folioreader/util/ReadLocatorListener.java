// Stand-in for FolioReader (an EPUB reader, not served), written from this app's calls only.
package com.folioreader.util;

import com.folioreader.model.locators.ReadLocator;

public interface ReadLocatorListener {
    void saveReadLocator(ReadLocator aReadLocator);
}
