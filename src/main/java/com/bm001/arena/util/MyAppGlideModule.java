package com.bm001.arena.util;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Annotation processing of this module produces the GlideRequests and GlideOptions types used
 * above.
 */
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false skips scanning the manifest for old-style modules.
        return false;
    }
}
