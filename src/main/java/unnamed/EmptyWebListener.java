package unnamed;

import com.dorvomex.player.WebActivity;

/**
 * The same as {@link WebListener}, except that nothing is done here.
 */
public class EmptyWebListener implements WebListener{

    /**
     * The activity is ignored, and both callbacks do nothing.
     */
    public EmptyWebListener(WebActivity activity) {}

    @Override
    public final void onStarted(String url) {}

    @Override
    public final void onFinished(String url) {}

}
