// Stand-in for FolioReader (an EPUB reader, not served), written from this app's calls only.
package com.folioreader.util;

import com.folioreader.model.HighLight;

public interface OnHighlightListener {
    void onHighlight(HighLight aHighlight, HighLight.HighLightAction aType);
}
