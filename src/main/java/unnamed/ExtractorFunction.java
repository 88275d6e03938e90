/*
 * Adapts seven static helpers of YoutubeSuggestionExtractor and YoutubeTrendingExtractor to
 * java.util.function.Function. One selector, fixed when the object is built, chooses which helper
 * apply calls, so one class can stand in for several mapping functions.
 */
package unnamed;

import java.util.function.Function;

import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeSuggestionExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.kiosk.YoutubeTrendingExtractor;

public final class ExtractorFunction implements Function {
    /**
     * Fixed per instance; it picks the branch that apply takes.
     */
    public final int selector;

    public ExtractorFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(Object o) {
        // Selector 0 expects a SuggestionEntry and selectors 1 to 5 a TrendingEntry. Any other
        // value, negative ones included, falls to the default and calls h. An input of the wrong
        // type throws ClassCastException at the cast.
        switch (selector) {
            case 0:
                var suggestionExtractor = (SuggestionEntry) o;
                return YoutubeSuggestionExtractor.a(suggestionExtractor);
            case 1:
                var trendingExtractor = (TrendingEntry) o;
                return YoutubeTrendingExtractor.m(trendingExtractor);
            case 2:
                var trendingExtractor2 = (TrendingEntry) o;
                return YoutubeTrendingExtractor.e(trendingExtractor2);
            case 3:
                var trendingExtractor3 = (TrendingEntry) o;
                return YoutubeTrendingExtractor.a(trendingExtractor3);
            case 4:
                var trendingExtractor4 = (TrendingEntry) o;
                return YoutubeTrendingExtractor.g(trendingExtractor4);
            case 5:
                var trendingExtractor5 = (TrendingEntry) o;
                return YoutubeTrendingExtractor.d(trendingExtractor5);
            default:
                var trendingExtractor6 = (TrendingEntry) o;
                return YoutubeTrendingExtractor.h(trendingExtractor6);
        }
    }
}
