/*
 * Stand-in for the class Glide's annotation processor (com.github.bumptech.glide:compiler, not run
 * by this build) generates for the app's @GlideModule: Glide looks it up by this name at start-up
 * and hands component registration on to com.dorvomex.player.SvgGlideModule (SVG logos).
 * Delete it if the build runs that annotation processor.
 */
package com.bumptech.glide;

import android.content.Context;

import com.dorvomex.player.SvgGlideModule;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final SvgGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new SvgGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
