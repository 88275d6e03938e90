/*
 * Adapts two YouTube description helper routines to the Consumer interface. Two lists are fixed at
 * construction, and each accepted value is cast to LoadResult and passed with both lists to helper
 * d when kind is 0, or to helper b otherwise.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

import org.schabi.newpipe.extractor.services.youtube.YoutubeDescriptionHelper;

public final class DescriptionConsumer implements Consumer {
    public final int kind;
    public final List linkHandlerFactories;
    public final List parsers;

    public DescriptionConsumer(List linkHandlerFactories, List parsers, int kind) {
        this.kind = kind;
        this.linkHandlerFactories = linkHandlerFactories;
        this.parsers = parsers;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object serviceInfo) {
        // A value that is not a LoadResult fails the cast with ClassCastException before any
        // helper runs.
        switch (this.kind) {
            case 0:
                List linkHandlerFactories = this.linkHandlerFactories;
                List parsers = this.parsers;
                LoadResult loadResult = (LoadResult) serviceInfo;
                YoutubeDescriptionHelper.d(linkHandlerFactories, parsers, loadResult);
                return;
            default:
                List linkHandlerFactories2 = this.linkHandlerFactories;
                List parsers2 = this.parsers;
                LoadResult loadResult2 = (LoadResult) serviceInfo;
                YoutubeDescriptionHelper.b(linkHandlerFactories2, parsers2, loadResult2);
                return;
        }
    }
}
