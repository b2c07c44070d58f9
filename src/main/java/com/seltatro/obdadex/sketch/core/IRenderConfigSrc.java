package com.seltatro.obdadex.sketch.core;

/**
 * Gives the render config (zoom, font, link strategy, verbosity) that drawing should use.
 */
public interface IRenderConfigSrc {
    RenderConfig getRenderConfig();
}
