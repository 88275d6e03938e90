package unnamed;

import com.dorvomex.player.WebActivity;

/**
 * То же самое как и {@link WebListener} только
 * здесь ничего выполнятся не будет
 */
public class EmptyWebListener implements WebListener{

    /**
     * The activity is ignored, and both callbacks do nothing.
     */
    public EmptyWebListener(WebActivity activity) {}

    @Override
    public final void onStarted(String s) {}

    @Override
    public final void onFinished(String s) {}

}
