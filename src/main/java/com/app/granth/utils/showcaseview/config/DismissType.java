/*
 * Three dismiss modes, named by where a tap closes the guide.
 */
package com.app.granth.utils.showcaseview.config;

public enum DismissType {

    /**
     * 点击外部区域关闭
     */
    outside,

    /**
     * 点击任何地方关闭
     */
    anywhere,

    /**
     * 仅点击目标视图关闭引导
     */
    targetView
}
